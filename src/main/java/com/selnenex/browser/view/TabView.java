package com.selnenex.browser.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnenex.browser.browser.activity.BrowserActivity;
import com.selnenex.browser.proxy.ProxyController;

/**
 * One tab: its WebView, whose finished pages go to the window's history. Its network loads wait
 * for the tunnel.
 */
public final class TabView {

    private final WebView webView;

    TabView(final BrowserActivity activity) {
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                activity.setTitle(url);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                final String title = view.getTitle() != null ? view.getTitle() : url;
                activity.setTitle(title);
                activity.updateHistory(title, url);
            }
        });
        updateProxyState();
    }

    public WebView getWebView() {
        return webView;
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public void loadUrl(final String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    /**
     * Lets the tab load from the network only while the tunnel runs.
     */
    public void updateProxyState() {
        webView.getSettings().setBlockNetworkLoads(!ProxyController.isRunning());
    }
}
