/*
 * Stand-in for the Grant permission helper's PermissionsManager (com.anthonycr.grant, not served
 * here): asks the host through Activity.requestPermissions and answers as the host answers.
 */
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private final List<e_2> pending = new ArrayList<>();

    /**
     * The single instance.
     */
    public static a_2 a() {
        return INSTANCE;
    }

    /**
     * Runs the action's granted call at once when every permission is already granted; otherwise
     * asks the host and keeps the action until the activity passes on the host's answer.
     */
    public synchronized void d(final Activity activity, final String[] permissions, final e_2 action) {
        for (final String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                pending.add(action);
                activity.requestPermissions(permissions, 1);
                return;
            }
        }
        action.b();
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
        final List<e_2> actions;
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
        for (final e_2 action : actions) {
            if (denied == null) {
                action.b();
            } else {
                action.a(denied);
            }
        }
    }
}
