/*
 * Stand-in for Play Core's in-app review manager. There is no store here: a request gives a
 * review token, and launching the flow shows nothing.
 */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public final class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        return new Task<>(null);
    }
}
