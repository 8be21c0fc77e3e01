/*
 * Reacts to the outcome of a connect request and decides what happens next. On a false status it
 * does one of three things: it calls Utils.requestConnect with the next attempt index, it clears
 * the shared host and certificate lists and requests the index after Utils.lastRequestType, or it
 * asks the user to retry from index 0 or exit. On a true status it shows a connection message
 * whose button restarts at index 0. The same activity, callback and forceRetry values are passed
 * into every follow-up request.
 */
package com.selnenex.browser.proxy2;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;

class ConnectionRetryHandler implements StatusCallback {

    /**
     * Zero-based index of the request that has just reported; the next try uses attempt + 1.
     */
    final int attempt;
    final Activity activity;
    final ResultCallback callback;
    /**
     * Passed through unchanged to every requestConnect call made from here, including the calls
     * made by the dialog buttons.
     */
    final boolean forceRetry;

    ConnectionRetryHandler(int i, Activity activity, ResultCallback resultCallback, boolean z) {
        attempt = i;
        this.activity = activity;
        callback = resultCallback;
        forceRetry = z;
    }

    @Override
    public void onStatus(boolean success) {
        if (!success) {
            DialogInterface.OnClickListener listener, listener2;
            Activity act;
            // Move on to the next host until every host of the current round has failed.
            if ((Utils.hosts.size() <= 0 || Utils.hosts.size() != attempt + 1)
                    && (Utils.hosts.size() > 0 || Utils.hostKeys.length != attempt + 1)) {
                // Example: with 3 entries in Utils.hosts, attempts 0 and 1 satisfy the condition
                // and request index 1 and then 2. At attempt 2 the size equals attempt + 1, so
                // control falls through. When hosts is empty, the limit comes from hostKeys.length
                // instead.
                Utils.requestConnect(activity, callback, forceRetry, attempt + 1);
                return;
            }
            // Reaching this point means the last index of the round has failed. A non-empty host
            // list is replaced together with certificates, so the next round starts with empty
            // lists and the hostKeys branch of the check above applies.
            if (Utils.hosts.size() > 0) {
                Utils.hosts = new ArrayList<>();
                Utils.certificates = new ArrayList<>();
                // The next request type is tried unless lastRequestType is already the last
                // hostKeys index. For example, 4 keys and lastRequestType 1 lead to a request with
                // index 2.
                if (Utils.hostKeys.length != Utils.lastRequestType + 1) {
                    Utils.requestConnect(activity, callback, forceRetry, Utils.lastRequestType + 1);
                    return;
                }
                act = activity;
                // The positive button restarts the whole chain at index 0 with the same activity,
                // callback and forceRetry.
                listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        Utils.requestConnect(activity, callback, forceRetry, 0);
                    }
                };
                // The negative button leaves the app through Utils.exitApp.
                listener2 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        Utils.exitApp(activity);
                    }
                };
            } else {
                act = activity;
                listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        Utils.requestConnect(activity, callback, forceRetry, 0);
                    }
                };
                listener2 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        Utils.exitApp(activity);
                    }
                };
            }
            // Both branches build identical listener pairs, so this dialog behaves the same
            // whether the host list was just cleared or was already empty.
            Utils.showConfirm(act,
                    "TRY AGAIN",
                    "Could not establish connection! Would you like to retry?",
                    listener,
                    listener2);
        } else {
            // A true status leads here: the user is told to check the network, and pressing the
            // button restarts at index 0.
            Utils.showMessage(activity,
                    "Connection",
                    "Please check your internet connection!",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            Utils.requestConnect(activity, callback, forceRetry, 0);
                        }
                    });
        }
    }
}
