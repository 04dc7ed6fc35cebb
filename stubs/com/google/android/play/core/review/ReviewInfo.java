package com.google.android.play.core.review;

/**
 * Stand-in for Play Core's in-app review token (Play Core 1.x is not served).
 */
public class ReviewInfo {
}
