package com.calsanix.garbhsanskar;

/**
 * Plays premium video content: the free video screen, which hides the ad for IS_PREMIUM_CONTENT.
 */
public class PremiumVideoContentActivity extends FreeVideoContentActivity {
}
