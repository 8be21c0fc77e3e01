/*
 * Dialog button listener that repeats registration with Utils.requestRegister, passing the
 * activity and callback stored in the shared RetryConnectionListener and host index 0.
 */
package com.selnenex.browser.proxy2;

import android.content.DialogInterface;

class RetryRegisterListener implements DialogInterface.OnClickListener {
    final RetryConnectionListener retryContext;

    RetryRegisterListener(RetryConnectionListener retryContext) {
        this.retryContext = retryContext;
    }

    @Override
    public void onClick(DialogInterface meh1, int meh2) {
        Utils.requestRegister(retryContext.activity, retryContext.callback, 0);
    }
}
