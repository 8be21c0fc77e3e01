/*
 * Try-with-resources wrapper around StrictMode: allowDiskWrites relaxes the current thread's
 * policy to permit disk writes and returns a scope whose close restores the policy that was in
 * force before.
 */
package com.selnenex.browser.proxy2;

import android.os.StrictMode;

import java.io.Closeable;

public final class ThreadPolicyScope implements Closeable {

    private final StrictMode.ThreadPolicy policy;

    private ThreadPolicyScope(StrictMode.ThreadPolicy policy) {
        this.policy = policy;
    }

    public static ThreadPolicyScope allowDiskWrites() {
        StrictMode.ThreadPolicy p = StrictMode.allowThreadDiskWrites();
        return new ThreadPolicyScope(p);
    }

    @Override
    public void close() {
        if(policy != null) {
            StrictMode.setThreadPolicy(policy);
        }
    }
}
