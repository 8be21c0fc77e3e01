/*
 * Dialog button listener that closes the activity kept in the shared RetryConnectionListener, then
 * terminates the process through System.exit(0).
 */
package com.selnenex.browser.proxy2;

import android.content.DialogInterface;

class ExitAppOnClickListener implements DialogInterface.OnClickListener {
    final RetryConnectionListener retryContext;

    ExitAppOnClickListener(RetryConnectionListener retryContext) {
        this.retryContext = retryContext;
    }

    @Override
    public void onClick(DialogInterface meh1, int meh2) {
        retryContext.activity.finish();
        System.exit(0);
    }
}
