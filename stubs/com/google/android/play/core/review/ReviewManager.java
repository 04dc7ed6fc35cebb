package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

/**
 * Stand-in for Play Core's in-app review (no Play Store here): the flow is granted at once, and
 * launching it is logged.
 */
public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "In-app review launched from " + activity.getLocalClassName());
        return new Task<>(null);
    }
}
