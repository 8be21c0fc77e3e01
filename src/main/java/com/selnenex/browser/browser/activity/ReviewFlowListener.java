/*
 * Completion callback for a Play Core review flow task. It only logs through the activity reached
 * via its owning ReviewInfoListener and ignores whether the task succeeded.
 */
package com.selnenex.browser.browser.activity;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

final class ReviewFlowListener implements OnCompleteListener {
    final ReviewInfoListener owner;

    ReviewFlowListener(final ReviewInfoListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(final Task task) {
        this.owner.activity.getLogger().log("BrowserActivity", "TYREX review popup shown");
    }
}
