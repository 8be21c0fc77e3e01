/*
 * Kotlin one-argument callback that forwards a numeric proxy status to the activity's
 * ProxyStatusListener and returns Unit, as Function1 requires. Nothing is forwarded while the
 * activity reports proxy status as disabled or when no listener is registered.
 */
package com.selnenex.browser.browser.activity;

import com.selnenex.browser.status.ProxyStatusListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProxyStatusLambda extends Lambda implements Function1 {
    final BrowserActivity browserActivity;

    @Override
    public Object invoke(Object o) {
        final int intValue = ((Number) o).intValue();
        if (browserActivity.isProxyStatusEnabled()) {
            // Status 0 becomes onConnected; any other value, for example 3, goes to
            // onStatusChanged(3) unchanged.
            if (intValue == 0) {
                final ProxyStatusListener mProxyStatusModelListener = BrowserActivity.getProxyStatusListener(browserActivity);
                if (mProxyStatusModelListener != null) {
                    mProxyStatusModelListener.onConnected();
                }
            } else {
                final ProxyStatusListener mProxyStatusModelListener2 = BrowserActivity.getProxyStatusListener(browserActivity);
                if (mProxyStatusModelListener2 != null) {
                    mProxyStatusModelListener2.onStatusChanged(intValue);
                }
            }
        }
        return Unit.INSTANCE;
    }

    ProxyStatusLambda(final BrowserActivity browserActivity) {
        // Arity 1 tells the Kotlin Lambda base class that this function takes one argument.
        super(1);
        this.browserActivity = browserActivity;
    }
}
