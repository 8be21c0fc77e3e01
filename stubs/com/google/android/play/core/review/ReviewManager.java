/*
 * Stand-in for Play Core's in-app review manager. There is no store here: a request gives a
 * review token, and launching the flow only records the activity it was launched from.
 */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public final class ReviewManager {

    public static Activity lastLaunchedFrom;

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        lastLaunchedFrom = activity;
        return new Task<>(null);
    }
}
