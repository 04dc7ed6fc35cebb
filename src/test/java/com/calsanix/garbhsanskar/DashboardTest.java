/*
 * Checks MainActivity for user 1: the user and subscription it loads into CommonData, the slider
 * pages and their images, and where each tile leads. One test recreates the activity and feeds the
 * dashboard fragment a failed slider answer. The rating tests seed the counters in the appirater
 * preferences, open the dashboard once and read what it wrote back, so each result depends on the
 * counter values it starts from.
 */
package com.calsanix.garbhsanskar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.calsanix.garbhsanskar.fragment.DashboardFragment;
import com.calsanix.garbhsanskar.model.SliderGetResponse;
import com.calsanix.garbhsanskar.utility.CommonData;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Dashboard: MainActivity with its slider, its tiles, the user, the subscription and the rating
 * prompt.
 */
public class DashboardTest extends AppTest {

    @Test
    public void theDashboardShowsTheSliderAndItsTilesOpenTheirScreens() throws Exception {
        MainActivity main = openDashboard("device-asha", 1);
        // openDashboard waits for the subscription, and by then the user is in CommonData as well.
        assertEquals("Asha Patel", CommonData.user.getName());
        assertEquals("2099-12-31", CommonData.userSubscription.getResult().getDueDate());

        ViewPager slider = main.findViewById(R.id.imageSlider);
        // The adapter's count arrives first, but its pages exist as children only after layout, so
        // both are awaited.
        waitFor(() -> slider.getAdapter().getCount() == 2 && slider.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            ImageView image = slider.getChildAt(i).findViewById(R.id.imageView);
            // Picasso loads each image on another thread; a page counts as done once its drawable
            // is a bitmap 320 pixels wide.
            waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 320);
        }

        main.findViewById(R.id.free_content_layout).performClick();
        // Each default is the opposite of the expected value, so a missing extra fails the check.
        assertFalse(follow(CategoryActivity.class).getIntent().getBooleanExtra(CommonData.IS_PREMIUM_CONTENT, true));
        main.findViewById(R.id.premium_layout).performClick();
        assertTrue(follow(CategoryActivity.class).getIntent().getBooleanExtra(CommonData.IS_PREMIUM_CONTENT, false));
        main.findViewById(R.id.testimonial_layout).performClick();
        follow(TestomonialActivity.class);
        main.findViewById(R.id.activity_layout).performClick();
        follow(ActivitiesActivity.class);
    }

    @Test
    public void aTurnedDashboardShowsTheSlidersMessageOnTheNewScreen() throws Exception {
        signIn("device-asha", 1);
        // recreate destroys the activity and builds a new one, as happens when the device turns.
        MainActivity turned = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        DashboardFragment dashboard = (DashboardFragment) turned.getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment found on the new activity gets a failed answer, and its message must appear
        // on that screen.
        dashboard.updateSlider(new Gson().fromJson("{success: false, messages: ['No slides today.']}", SliderGetResponse.class));

        assertEquals("No slides today.", snackbarText(turned));
    }

    /**
     * The rating counters live in a preference file named after the app with an ".appirater"
     * suffix; mode 0 is private.
     */
    static SharedPreferences ratingPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(CommonData.appName + ".appirater", 0);
    }

    @Test
    public void theRatingPromptWaitsForTheLaunchCount() throws Exception {
        // Opening the dashboard adds one launch, taking the count from 3 to 4; with 9 events the
        // prompt is still not shown, so the launch count alone holds it back.
        ratingPrefs().edit().putInt("versioncode", 10).putLong("launch_count", 3).putLong("event_count", 9).commit();
        openDashboard("device-asha", 1);

        assertEquals(4, ratingPrefs().getLong("launch_count", 0));
        assertFalse(ratingPrefs().contains("date_in_app_review_shown"));
    }

    @Test
    public void theRatingPromptShowsOnceTheCountsAreMet() throws Exception {
        // Here the launches go from 4 to 5 with 5 events, and the prompt is shown.
        ratingPrefs().edit().putInt("versioncode", 10).putLong("launch_count", 4).putLong("event_count", 5).commit();
        openDashboard("device-asha", 1);

        long week = 7 * 24 * 60 * 60 * 1000L;
        // The stored shown date is set about a week ahead, 604800000 ms; the one-minute margin
        // allows for the test's own run time.
        assertTrue(ratingPrefs().getLong("date_in_app_review_shown", 0) > System.currentTimeMillis() + week - 60000);
    }

    @Test
    public void theRatingPromptWaitsAfterItWasShown() throws Exception {
        // A shown date one minute ahead keeps the prompt back although both counts are met, so the
        // stored date is left as it was.
        long later = System.currentTimeMillis() + 60000;
        ratingPrefs().edit().putInt("versioncode", 10).putLong("launch_count", 9).putLong("event_count", 9)
                .putLong("date_in_app_review_shown", later).commit();
        openDashboard("device-asha", 1);

        assertEquals(later, ratingPrefs().getLong("date_in_app_review_shown", 0));
    }
}
