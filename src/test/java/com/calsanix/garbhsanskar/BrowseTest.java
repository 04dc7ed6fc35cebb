/*
 * Walks the category screens as user 2, who has no running subscription, and as user 1, whose due
 * date lies far ahead. Navigation is checked through started intents: follow checks where each tap
 * leads, and waitForRows polls each list until the adapter holds the given rows. The premium path
 * shows how the app marks and blocks sub categories the subscription does not cover. adFor swaps
 * in a subscription directly to test when the free list shows its ad.
 */
package com.calsanix.garbhsanskar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calsanix.garbhsanskar.model.SubscriptionResponse;
import com.calsanix.garbhsanskar.utility.CommonData;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Browsing: the category list, its sub categories, and the access-forbidden dialog for what the
 * subscription does not cover.
 */
public class BrowseTest extends AppTest {

    /**
     * Gives the drawable resource that a row's background was created from; the grey and pink list
     * gradients are how these tests tell a sub category the subscription does not cover from one
     * it does.
     */
    static int background(TextView row) {
        return shadowOf(row.getBackground()).getCreatedFromResId();
    }

    /**
     * Taps one button of the latest dialog and returns the intent started in reply, consuming it;
     * the showing check makes a tap that opened no dialog fail here rather than on a null intent.
     */
    static Intent tapInDialog(Activity screen, int action) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(action).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void browseFreeThenPremiumCategories() throws Exception {
        MainActivity main = openDashboard("device-bina", 2);
        main.findViewById(R.id.free_content_layout).performClick();
        CategoryActivity categories = follow(CategoryActivity.class);
        waitForRows(categories, "Music", "Prayers");
        // Filtering ignores case: "PRAY" keeps "Prayers" and drops "Music".
        search(categories, "PRAY");
        waitForRows(categories, "Prayers");
        row(categories, 0).performClick();

        SubCategoryActivity subCategories = follow(SubCategoryActivity.class);
        waitForRows(subCategories, "Shlokas");
        row(subCategories, 0).performClick();
        ContentActivity content = follow(ContentActivity.class);
        // The tapped sub category's id, 3 for Shlokas, and its category's name travel as extras
        // into ContentActivity.
        assertEquals(3, content.getIntent().getIntExtra(CommonData.SUBCATEGORY_ID, 0));
        assertEquals("Prayers", content.getIntent().getStringExtra(CommonData.CATEGORY_NAME));

        // The dashboard opened above is still alive, so its premium tile is tapped without
        // reopening it.
        main.findViewById(R.id.premium_layout).performClick();
        categories = follow(CategoryActivity.class);
        waitForRows(categories, "Guided Sessions");
        // The premium list hides its ad view entirely.
        assertEquals(View.GONE, categories.findViewById(R.id.adView).getVisibility());
        row(categories, 0).performClick();
        subCategories = follow(SubCategoryActivity.class);
        waitForRows(subCategories, "First Trimester", "Second Trimester");
        // User 2 has no running subscription, so premium rows come back grey.
        assertEquals(R.drawable.final_list_gradient_grey, background(row(subCategories, 0)));

        // Tapping a grey row opens a dialog instead of content; the row is tapped again before
        // each button so that a fresh dialog is showing for tapInDialog.
        row(subCategories, 0).performClick();
        Intent call = tapInDialog(subCategories, R.id.call);
        // ACTION_DIAL only fills in the dialer; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+910000000000", call.getDataString());
        row(subCategories, 0).performClick();
        Intent email = tapInDialog(subCategories, R.id.email);
        // The email button's intent carries the mail intent itself under EXTRA_INTENT, and its
        // text holds user 2's name and mobile as loaded by openDashboard.
        Intent mail = email.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Name:Bina Shah\nMobileNumber:9000000002"));
        row(subCategories, 0).performClick();
        Intent whatsApp = tapInDialog(subCategories, R.id.whatsapp);
        // The WhatsApp button opens a wa.me link whose prefilled text begins with a greeting.
        assertTrue(whatsApp.getDataString().startsWith("https://wa.me/910000000000?text=Hi"));
    }

    @Test
    public void aRunningSubscriptionEnablesPremiumSubCategories() throws Exception {
        // User 1's due date lies far in the future, so category 3's premium sub categories load
        // enabled and pink, unlike the grey rows user 2 got above.
        openDashboard("device-asha", 1);
        // The screen is built straight from the extras the category list would send, skipping the
        // navigation.
        SubCategoryActivity subCategories = Robolectric.buildActivity(SubCategoryActivity.class, new Intent()
                .putExtra(CommonData.CATEGORY_ID, 3).putExtra(CommonData.IS_PREMIUM_CONTENT, true)).setup().get();
        waitForRows(subCategories, "First Trimester", "Second Trimester");
        assertEquals(R.drawable.final_list_gradient_pink, background(row(subCategories, 0)));
        assertEquals(UNREADABLE, emptyAnswer(subCategories));
        // After the unreadable-answer message, the first row still opens its content directly,
        // with no dialog.
        row(subCategories, 0).performClick();
        follow(ContentActivity.class);
    }

    /** The ad on a free list for a subscription due on that date. */
    static CharSequence adFor(String dueDate) {
        // Gson's lenient parsing accepts the unquoted names and single quotes and yields a
        // subscription with only result.dueDate set; it replaces whatever CommonData held, and
        // category 1 is a free one.
        CommonData.userSubscription = new Gson().fromJson("{success: true, result: {dueDate: '" + dueDate + "'}}", SubscriptionResponse.class);
        SubCategoryActivity subCategories = Robolectric.buildActivity(SubCategoryActivity.class, new Intent()
                .putExtra(CommonData.CATEGORY_ID, 1)).setup().get();
        TextView ad = subCategories.findViewById(R.id.adView);
        // A hidden ad is reported as "hidden", so one string comparison covers both outcomes.
        return ad.getVisibility() == View.GONE ? "hidden" : ad.getText();
    }

    @Test
    public void theAdShowsUnlessTheSubscriptionRunsPastToday() throws Exception {
        // Only the stored ids are needed, since adFor supplies the subscription, so no dashboard
        // is opened.
        signIn("device-bina", 2);
        // The ad hides only for a due date after today: 2099-01-01 hides it, today's own date
        // shows it, and "next week", which is no date, shows it too.
        assertEquals("hidden", adFor("2099-01-01"));
        assertEquals("Ad", adFor(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        assertEquals("Ad", adFor("next week"));
    }
}
