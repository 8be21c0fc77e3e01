/*
 * Completion listener for a review-info request. On success it launches the review flow with the
 * returned info and hands that flow's completion to a ReviewFlowListener; on failure it does
 * nothing.
 */
package com.selnenex.browser.browser.activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * Launches the review flow once its request has succeeded.
 */
final class ReviewInfoListener implements OnCompleteListener<ReviewInfo> {
    final BrowserActivity activity;

    ReviewInfoListener(final BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(final Task<ReviewInfo> task) {
        // getResult is read only after success, so a failed request ends quietly with no prompt.
        if (task.isSuccessful()) {
            ReviewManagerFactory.create(activity).launchReviewFlow(activity, task.getResult())
                    .addOnCompleteListener(new ReviewFlowListener(this));
        }
    }
}
