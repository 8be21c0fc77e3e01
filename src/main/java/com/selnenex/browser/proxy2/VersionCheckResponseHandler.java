/*
 * Interprets the text returned by a version check. A reply starting with "[" goes to
 * Utils.loadHostConfig and is followed by a register request at index 0. Any other reply is parsed
 * as a JSON object. For status 0 it may show an optional-update dialog, a mandatory-update message
 * or a VPN message, or it may report failure. Any other status goes straight to
 * Utils.handleRegisterResponse. Every exception, including JSON errors and the
 * NullPointerException from a null result, ends in statusCallback.onStatus(false).
 */
package com.selnenex.browser.proxy2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckResponseHandler implements ResultCallback {

    final Activity activity;
    final ResultCallback resultCallback;
    final StatusCallback statusCallback;

    VersionCheckResponseHandler(Activity activity, ResultCallback resultCallback,
                                StatusCallback statusCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
        this.statusCallback = statusCallback;
    }

    @Override
    public void onResult(String result) {
        try {
            // Only the first character decides the format, so a JSON array is taken as host
            // configuration rather than as a status object.
            if (result.startsWith("[")) {
                Utils.loadHostConfig(result);
                Utils.requestRegister(activity, resultCallback, 0);
            } else {
                JSONObject object = new JSONObject(result);
                // getInt throws when status is missing or not a number, and the outer catch then
                // reports failure.
                if (object.getInt("status") == 0) {
                    String msg = object.getString("message");
                    Activity act;
                    String msg2;
                    DialogInterface.OnClickListener listener;
                    // This is an exact match on the message text; any other wording with status 0
                    // falls through to the later checks.
                    if (msg.equals("Update Required")) {
                        // When forceToUpdate is false the user may skip: the positive button opens
                        // the store and ends the process, and the negative button continues with
                        // normal register handling of the same object. A missing forceToUpdate key
                        // throws and is reported as failure.
                        if (!object.getBoolean("forceToUpdate")) {
                            Utils.showConfirm(activity,
                                    "INFO",
                                    "New version is available. Would you like to update the application?",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface di, int i) {
                                            // The store link uses the package name from
                                            // AppGlobals' context; the activity is then finished
                                            // and the process stopped with System.exit(0).
                                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=" + AppGlobals.getContext().getPackageName())));
                                            activity.finish();
                                            System.exit(0);
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface di, int i) {
                                            try {
                                                Utils.handleRegisterResponse(object, resultCallback,
                                                        statusCallback);
                                            } catch (JSONException e) {
                                                // Continuing without the update can still fail on
                                                // malformed JSON, and that failure is reported as a
                                                // false status.
                                                statusCallback.onStatus(false);
                                                String sb = "DEBUG::  JSONException=" +
                                                        e;
                                            }
                                        }
                                    });
                            // This return keeps the shared showMessage call below from also
                            // running in the optional-update case.
                            return;
                        }
                        // For a forced update, the message has a single button whose only action
                        // opens the store and ends the process, so the app cannot go on past it.
                        act = activity;
                        msg2 = "New version is available. Please update the application to continue...";
                        listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + AppGlobals.getContext().getPackageName())));
                                activity.finish();
                                System.exit(0);
                            }
                        };
                    } else if (msg.startsWith("Close your VPN")) {
                        // This is a prefix match, so any message beginning with that text shows
                        // the fixed wording below instead of the server's text; the button only
                        // ends the process.
                        act = activity;
                        msg2 = "Close your VPN connection to continue...";
                        listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                activity.finish();
                                System.exit(0);
                            }
                        };
                    } else {
                        // Status 0 with an unrecognised message counts as a failure, and no dialog
                        // is shown.
                        statusCallback.onStatus(false);
                        return;
                    }
                    // Shared display step for the forced-update and VPN cases built above.
                    Utils.showMessage(act, "INFO", msg2, listener);
                    return;
                }
                // For any status other than 0, the parsed object is passed on unchanged.
                Utils.handleRegisterResponse(object, resultCallback, statusCallback);
            }
        } catch (Exception e) {
            String sb2 = "DEBUG::  Exception=" +
                    e;
            statusCallback.onStatus(false);
        }
    }
}
