/*
 * Applies the connect retry rules to register requests. On a false status it does one of three
 * things: it calls Utils.requestRegister with the next index, it clears the shared host and
 * certificate lists and moves to the index after Utils.lastRequestType, or it shows a
 * retry-or-exit dialog once no index is left. On a true status it shows a check-connection
 * message. The dialog buttons are separate listener classes that receive this object.
 */
package com.selnenex.browser.proxy2;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;

class RetryConnectionListener implements StatusCallback {

    final int attempt;
    final Activity activity;
    final ResultCallback callback;

    RetryConnectionListener(int i, Activity activity, ResultCallback resultCallback) {
        attempt = i;
        this.activity = activity;
        callback = resultCallback;
    }

    @Override
    public void onStatus(boolean success) {
        if (success) {
            Utils.showMessage(activity, "Connection", "Please check your internet connection!",
                    new RetryOnClickListener(this));
        } else if ((Utils.hosts.size() > 0 && Utils.hosts.size() == attempt + 1)
                || (Utils.hosts.size() <= 0 && Utils.hostKeys.length == attempt + 1)) {
            // Every host of the current round has failed.
            Activity act;
            DialogInterface.OnClickListener posListener, negListener;
            // Example: with 2 hosts and attempt 1, the size equals attempt + 1, so this round is
            // over. When hosts is empty, the limit is hostKeys.length instead.
            if (Utils.hosts.size() > 0) {
                Utils.hosts = new ArrayList<>();
                Utils.certificates = new ArrayList<>();
                // The dialog appears only when lastRequestType is the last hostKeys index;
                // otherwise the next index is requested and the method returns without showing
                // anything.
                if (Utils.hostKeys.length == Utils.lastRequestType + 1) {
                    act = activity;
                    posListener = new RetryRegisterListener(this);
                    negListener = new ExitAppListener(this);
                } else {
                    Utils.requestRegister(activity, callback, Utils.lastRequestType + 1);
                    return;
                }
            } else {
                act = activity;
                posListener = new RetryConnectListener(this);
                negListener = new ExitAppOnClickListener(this);
            }
            Utils.showConfirm(act, "TRY AGAIN",
                    "Could not establish connection! Would you like to retry?", posListener,
                    negListener);
        } else {
            // The last index has not been reached yet, so the next one is tried; for example,
            // attempt 0 becomes a register request with index 1.
            Utils.requestRegister(activity, callback, attempt + 1);
        }
    }
}
