/*
 * Reacts to proxy start and error events for BrowserActivity. On start it dismisses the loading
 * dialog, reloads the current tab and calls updateProxyState on it. On error it asks the activity
 * to show a proxy error.
 */
package com.selnenex.browser.browser.activity;

import com.selnenex.browser.proxy.ProxyListener;
import com.selnenex.browser.view.TabView;

public final class ProxyStateListener implements ProxyListener {
    final BrowserActivity browserActivity;

    @Override
    public void onProxyStarted() {
        browserActivity.getLoadingDialog().dismiss();
        final TabView view = browserActivity.getTabsManager().getCurrentTab();
        if (view != null) {
            view.reload();
        }
        final TabView view2 = browserActivity.getTabsManager().getCurrentTab();
        if (view2 != null) {
            view2.updateProxyState();
        }
    }

    @Override
    public void onProxyError() {
        browserActivity.showProxyError("onProxyErrorOccurred");
    }

    ProxyStateListener(final BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }
}
