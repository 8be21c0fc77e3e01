/*
 * Callback that receives a boolean status; every call in the code shown passes false to signal
 * failure.
 */
package com.selnenex.browser.proxy2;

public interface StatusCallback {
    void onStatus(boolean status);
}
