package com.selnenex.browser.status;

/**
 * Told what the tunnel's status function reports.
 */
public interface ProxyStatusListener {

    void onConnected();

    void onStatusChanged(int status);
}
