/*
 * Dialog button listener that retries registration by calling Utils.requestRegister with the
 * activity and callback kept in the shared RetryConnectionListener, on host index 0.
 */
package com.selnenex.browser.proxy2;

import android.content.DialogInterface;

class RetryConnectListener implements DialogInterface.OnClickListener {
    final RetryConnectionListener retryContext;

    RetryConnectListener(RetryConnectionListener retryContext) {
        this.retryContext = retryContext;
    }

    @Override
    public void onClick(DialogInterface meh1, int meh2) {
        Utils.requestRegister(retryContext.activity, retryContext.callback, 0);
    }
}
