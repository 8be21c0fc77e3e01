/*
 * Dialog button listener that finishes the activity held by the shared RetryConnectionListener and
 * then ends the whole process with System.exit(0).
 */
package com.selnenex.browser.proxy2;

import android.content.DialogInterface;

class ExitAppListener implements DialogInterface.OnClickListener {
    final RetryConnectionListener retryContext;

    ExitAppListener(RetryConnectionListener retryContext) {
        this.retryContext = retryContext;
    }

    @Override
    public void onClick(DialogInterface meh1, int meh2) {
        retryContext.activity.finish();
        System.exit(0);
    }
}
