/*
 * Decides when to request an in-app store review, keeping launch and event counts and timestamps
 * in a private preferences file named after the package plus ".appirater". appLaunched counts one
 * launch per call and starts the Play review flow once the resource-configured launch, day or
 * event thresholds are met. significantEvent only raises the event count that feeds that
 * threshold. showInAppReview runs the same checks without touching any counter.
 */
package com.calsanix.garbhsanskar.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.calsanix.garbhsanskar.R;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public class Appirater {
    /**
     * Keys in that file: counts and dates are longs, with dates in epoch milliseconds; the version
     * code is an int.
     */
    private static final String PREF_LAUNCH_COUNT = "launch_count";
    private static final String PREF_EVENT_COUNT = "event_count";
    private static final String PREF_DATE_FIRST_LAUNCHED = "date_firstlaunch";
    /**
     * Holds the earliest time the next prompt may be requested, set to the review-flow start time
     * plus the prompt day interval.
     */
    private static final String PREF_DATE_IN_APP_REVIEW_SHOWN = "date_in_app_review_shown";
    private static final String PREF_DATE_REMINDER_PRESSED = "date_reminder_pressed";
    private static final String PREF_DONT_SHOW = "dontshow";
    private static final String PREF_RATE_CLICKED = "rateclicked";
    private static final String PREF_APP_VERSION_CODE = "versioncode";

    /**
     * Increment the count of number of times user has launched the app
     */
    public static void appLaunched(Context mContext, Activity activity) {
        // Test mode, read from a boolean resource, skips the opt-out flags below and only shows a
        // toast, writing nothing.
        boolean isTestMode = mContext.getResources().getBoolean(R.bool.appirator_test_mode);
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName()
                + ".appirater", Context.MODE_PRIVATE);

        if (!isTestMode) {
            // Outside test mode, a set dont-show or rate-clicked flag returns before any counter
            // changes.
            if (prefs.getBoolean(PREF_DONT_SHOW, false) || prefs.getBoolean(PREF_RATE_CLICKED, false)) {
                return;
            }
        }

        SharedPreferences.Editor editor = prefs.edit();
        if (isTestMode) { // In test mode only notify and skip the counters
            Toast.makeText(mContext, "in Test mode. In app review", Toast.LENGTH_SHORT).show();
            return;
        }

        // Increment launch counter
        long launch_count = prefs.getLong(PREF_LAUNCH_COUNT, 0);
        long event_count = prefs.getLong(PREF_EVENT_COUNT, 0);
        long date_firstLaunch = prefs.getLong(PREF_DATE_FIRST_LAUNCHED, 0);
        long date_in_app_review_shown = prefs.getLong(PREF_DATE_IN_APP_REVIEW_SHOWN, 0);
        long date_reminder_pressed = prefs.getLong(PREF_DATE_REMINDER_PRESSED, 0);

        // If the package lookup throws, the error is swallowed and counting continues with the old
        // values and no stored version code.
        try {
            int versionCode = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).versionCode;
            // A changed version code restarts both counts, including on the first run, where the
            // stored value defaults to 0. After an upgrade with 9 stored launches, launch_count is
            // 1 once the increment below runs.
            if (prefs.getInt(PREF_APP_VERSION_CODE, 0) != versionCode) {
                launch_count = 0;
                event_count = 0;
                editor.putLong(PREF_EVENT_COUNT, 0);
            }
            editor.putInt(PREF_APP_VERSION_CODE, versionCode);
        } catch (Exception e) {
        }
        launch_count++;
        editor.putLong(PREF_LAUNCH_COUNT, launch_count);

        // Get date of first launch
        if (date_firstLaunch == 0) {
            // Set only when no date is stored, so the day threshold measures from the first
            // counted launch.
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong(PREF_DATE_FIRST_LAUNCHED, date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= mContext.getResources().getInteger(R.integer.appirator_launches_until_prompt)) {

            // For example, 7 days gives 7*24*60*60*1000 = 604800000 ms. The products before 1000L
            // are int arithmetic, so day values must stay at or below 24855.
            long daysInMilliSeconds = mContext.getResources().getInteger(R.integer.appirator_days_until_prompt) * 24 * 60 * 60 * 1000L;
            // Beyond the launch threshold, either enough days since first launch or enough events
            // will do, and the stored cooldown time must also have passed.
            if (System.currentTimeMillis() >= date_firstLaunch + daysInMilliSeconds
                    || event_count >= mContext.getResources().getInteger(R.integer.appirator_events_until_prompt)) {
                if (System.currentTimeMillis() > date_in_app_review_shown) {
                    ReviewManager manager = ReviewManagerFactory
                            .create(mContext);
                    Task<ReviewInfo> request = manager.requestReviewFlow();
                    // A failed request stores nothing, so the next qualifying call tries again.
                    request.addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            // We got the ReviewInfo object
                            ReviewInfo reviewInfo = task.getResult();
                            // The cooldown is stored before the flow launches. It is committed
                            // here because this listener may run after the commit at the end of
                            // the method.
                            editor.putLong(PREF_DATE_IN_APP_REVIEW_SHOWN, System.currentTimeMillis() + daysInMilliSeconds);
                            editor.commit();
                            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                            // The flow's result is ignored; it does not reveal whether a review
                            // was left.
                            flow.addOnCompleteListener(task2 -> {
                            });
                        } else {
                            // There was some problem, continue regardless of the result.
                        }
                    });
                }
            }
        }

        // Persists the launch count, version code and first-launch date in one write.
        editor.commit();
    }

    /**
     * Increments number of significant events
     * @param context
     */
    public static void significantEvent(Context context, Activity activity) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName()
                + ".appirater", Context.MODE_PRIVATE);
        // Counted with apply, which writes asynchronously; appLaunched resets this count on a
        // version change.
        long eventCount = prefs.getLong(PREF_EVENT_COUNT, 0);
        eventCount++;
        prefs.edit().putLong(PREF_EVENT_COUNT, eventCount).apply();
    }

    /**
     * Same gate as appLaunched on the stored values, but with no counter updates, test mode or
     * opt-out checks. If appLaunched never ran, launch_count is 0 and nothing is shown unless the
     * launch threshold is 0 or less.
     */
    public static void showInAppReview(Context context, Activity activity) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName()
                + ".appirater", Context.MODE_PRIVATE);
        long event_count = prefs.getLong(PREF_EVENT_COUNT, 0);

        long launch_count = prefs.getLong(PREF_LAUNCH_COUNT, 0);
        long date_firstLaunch = prefs.getLong(PREF_DATE_FIRST_LAUNCHED, 0);
        long date_in_app_review_shown = prefs.getLong(PREF_DATE_IN_APP_REVIEW_SHOWN, 0);
        // Wait at least n days before opening
        if (launch_count >= context.getResources().getInteger(R.integer.appirator_launches_until_prompt)) {

            long daysInMilliSeconds = context.getResources().getInteger(R.integer.appirator_days_until_prompt) * 24 * 60 * 60 * 1000L;
            if (System.currentTimeMillis() >= date_firstLaunch + daysInMilliSeconds
                    || event_count >= context.getResources().getInteger(R.integer.appirator_events_until_prompt)) {
                if (System.currentTimeMillis() > date_in_app_review_shown) {
                    ReviewManager manager = ReviewManagerFactory
                            .create(context);
                    Task<ReviewInfo> request = manager.requestReviewFlow();
                    request.addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            // We got the ReviewInfo object
                            ReviewInfo reviewInfo = task.getResult();
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong(PREF_DATE_IN_APP_REVIEW_SHOWN, System.currentTimeMillis() + daysInMilliSeconds);
                            editor.commit();
                            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                            flow.addOnCompleteListener(task2 -> {
                                // The flow has finished. The API does not indicate whether the user
                                // reviewed or not, or even whether the review dialog was shown. Thus, no
                                // matter the result, we continue our app flow.
                            });
                        } else {
                            // There was some problem, continue regardless of the result.
                        }
                    });
                }
            }
        }
    }
}
