/*
 * Handles the raw reply to a connect request. A reply starting with '[' is a host list: it is
 * loaded into Utils and the connect request is sent again on host index 0 with the same flag. Any
 * other reply is parsed as JSON; status 0 leads to an update prompt, a VPN notice or the failure
 * callback, and any other status is handed to Utils.handleConnectResponse. Any exception,
 * including a JSON parse error or a missing key, reports failure through failCallback.
 */
package com.selnenex.browser.proxy2;

import android.app.Activity;

import org.json.JSONObject;

class ServerResponseHandler implements ResultCallback {
    final Activity activity;
    final ResultCallback callback;
    final boolean forceUpdate;
    final StatusCallback failCallback;
    final int requestType;
    ServerResponseHandler(Activity activity, ResultCallback callback, boolean forceUpdate, StatusCallback failCallback, int requestType) {
        this.activity = activity;
        this.callback = callback;
        this.forceUpdate = forceUpdate;
        this.failCallback = failCallback;
        this.requestType = requestType;
    }
    
    @Override
    public void onResult(String response) {
        try {
            JSONObject responseJson;
            // Example: a reply like [{"host":...,"ca":...}] adds one host, so the re-sent request
            // uses that loaded entry at index 0 instead of the built-in one.
            if (response.startsWith("[")) {
                Utils.loadHostConfig(response);
                Utils.requestConnect(activity, callback, forceUpdate, 0);
            } else {
                responseJson = new JSONObject(response);
                if (responseJson.getInt("status") == 0) {
                    String message = responseJson.getString("message");
                    if (message.equals("Update Required")) {
                        // When forceToUpdate is false the user may decline and continue; when true
                        // only the single-button update path is offered.
                        if (!responseJson.getBoolean("forceToUpdate")) {
                            Utils.showConfirm(activity, "INFO", "New version is available. Would you like to update the application?", new MarketUpdateAltListener(this), new ContinueOnClickListener(this, responseJson));
                        } else {
                            Utils.showMessage(activity, "INFO", "New version is available. Please update the application to continue...", new MarketUpdateListener(this));
                        }
                    } else if (message.startsWith("Close your VPN")) {
                        Utils.showMessage(activity, "INFO", "Close your VPN connection to continue...", new VpnCloseListener(this));
                    } else {
                        failCallback.onStatus(false);
                    }
                } else {
                    Utils.handleConnectResponse(responseJson, callback, failCallback, activity, forceUpdate, requestType);
                }
            }
        } catch (Exception ex) {
            String exception = "TYREX::  Exception=" + ex;
            failCallback.onStatus(false);
        }
    }
}
