/*
 * Leaves the browser from MainActivity: it calls MainActivity.restartBrowser, sends the task to
 * the background and then closes the activity.
 */
package com.selnenex.browser;

import android.os.Build;

final class ExitAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final MainActivity activity;

    ExitAction(final MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        MainActivity.restartBrowser(this.activity);
        this.activity.moveTaskToBack(true);
        // finishAndRemoveTask exists only from API 21 on, so older versions fall back to plain
        // finish, which leaves the task in the recents list.
        if (Build.VERSION.SDK_INT >= 21) {
            this.activity.finishAndRemoveTask();
        }
        else {
            this.activity.finish();
        }
        return kotlin.Unit.INSTANCE;
    }
}
