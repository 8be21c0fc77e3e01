/*
 * Ignores the message and resumes the splash flow on the held activity: startTimer runs first,
 * then loadAd.
 */
package com.selnenex.browser;

import com.selnenex.browser.proxy2.ResultCallback;

public final class SplashFailListener implements ResultCallback {
    final SplashActivity activity;

    SplashFailListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final String message) {
        final SplashActivity activity = this.activity;
        activity.startTimer();
        activity.loadAd();
    }
}
