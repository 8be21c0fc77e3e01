/*
 * Stand-in for the Grant permission helper's PermissionsManager (com.anthonycr.grant, not served
 * here): asks the host through Activity.requestPermissions and answers as the host answers.
 */
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionsManager {

    private static final PermissionsManager INSTANCE = new PermissionsManager();

    private final List<PermissionsResultAction> pending = new ArrayList<>();

    /**
     * The single instance.
     */
    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the action's granted call at once when every permission is already granted; otherwise
     * asks the host and keeps the action until the activity passes on the host's answer.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(final Activity activity, final String[] permissions,
            final PermissionsResultAction action) {
        for (final String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                pending.add(action);
                activity.requestPermissions(permissions, 1);
                return;
            }
        }
        action.onGranted();
    }

    /**
     * The host's answer, passed on from Activity.onRequestPermissionsResult: each waiting action
     * hears of the first denied permission, or that all were granted. An answer with no results
     * is a cancelled request: the actions keep waiting for the real answer.
     */
    public void notifyPermissionsChange(final String[] permissions, final int[] results) {
        if (results.length == 0) {
            return;
        }
        final List<PermissionsResultAction> actions;
        synchronized (this) {
            actions = new ArrayList<>(pending);
            pending.clear();
        }
        String denied = null;
        for (int i = 0; i < results.length && denied == null; i++) {
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                denied = permissions[i];
            }
        }
        for (final PermissionsResultAction action : actions) {
            if (denied == null) {
                action.onGranted();
            } else {
                action.onDenied(denied);
            }
        }
    }
}
