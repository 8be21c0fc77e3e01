package com.selnenex.browser.proxy;

/**
 * Told when the tunnel is up or has failed.
 */
public interface ProxyListener {

    void onProxyStarted();

    void onProxyError();
}
