/*
 * Dialog button handler that passes a stored JSON response, together with the callbacks, activity,
 * forceUpdate flag and request type of its ServerResponseHandler, to Utils.handleConnectResponse
 * when the button is clicked.
 */
package com.selnenex.browser.proxy2;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

class ContinueOnClickListener implements DialogInterface.OnClickListener {

    final ServerResponseHandler handler;
    final JSONObject object;

    ContinueOnClickListener(ServerResponseHandler handler, JSONObject object) {
        this.handler = handler;
        this.object = object;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        try {
            Utils.handleConnectResponse(object, handler.callback, handler.failCallback,
                    handler.activity, handler.forceUpdate, handler.requestType);
        } catch (JSONException e) {
            String sb = "DEBUG::  JSONException=" +
                    e;
            // A JSONException is not rethrown from the click; it is reported to failCallback as a
            // false status instead.
            handler.failCallback.onStatus(false);
        }
    }
}
