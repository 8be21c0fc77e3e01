/*
 * Runs the same sequence as SplashFailListener whatever string arrives: the activity's timer is
 * started, then loadAd is called.
 */
package com.selnenex.browser;

import com.selnenex.browser.proxy2.ResultCallback;

public final class SplashLoadListener implements ResultCallback {
    final SplashActivity activity;

    SplashLoadListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final String s) {
        final SplashActivity activity = this.activity;
        activity.startTimer();
        activity.loadAd();
    }
}
