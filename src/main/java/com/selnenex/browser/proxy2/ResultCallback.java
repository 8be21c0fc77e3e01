/*
 * Callback that receives a string result, such as a server reply or its JSON text.
 */
package com.selnenex.browser.proxy2;

public interface ResultCallback {
    void onResult(String result);
}
