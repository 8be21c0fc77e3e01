/*
 * Receives the outcome of an AdMob interstitial load and records it in the owning BrowserActivity
 * through its static accessors. On success it stores the ad and attaches an
 * InterstitialContentCallback for full-screen events. It then clears the failed flag and sets the
 * next load time to 0. On failure it clears the stored ad, sets the failed flag and schedules the
 * next load time as a Unix-seconds timestamp.
 */
package com.selnenex.browser.browser.activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdMobInterstitialLoadCallback extends InterstitialAdLoadCallback {
    final BrowserActivity browserActivity;

    @Override
    public void onAdLoaded(final InterstitialAd interstitialAd) {
        BrowserActivity.setInterstitialAd(browserActivity, interstitialAd);
        // The ad is read back through the getter rather than taken from the parameter, so the
        // callback wiring and flag reset only run when the activity reports a non-null ad.
        if (BrowserActivity.getInterstitialAd(browserActivity) != null) {
            InterstitialAd loadedAd = BrowserActivity.getInterstitialAd(browserActivity);
            if (loadedAd != null) {
                loadedAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
            }
            browserActivity.getLogger().log("BrowserActivity", "TYREX onAdLoaded");
            BrowserActivity.setAdLoadFailed(browserActivity, false);
            BrowserActivity.setNextAdLoadTime(browserActivity, 0);
        }
    }

    AdMobInterstitialLoadCallback(final BrowserActivity browserActivity) {
        super();
        this.browserActivity = browserActivity;
    }

    @Override
    public void onAdFailedToLoad(final LoadAdError loadAdError) {
        BrowserActivity.setInterstitialAd(this.browserActivity, null);
        this.browserActivity.getLogger().log("BrowserActivity", "TYREX onAdFailedToLoad errorCode=" + loadAdError.getMessage());
        BrowserActivity.setAdLoadFailed(this.browserActivity, true);
        // Example: at 1,000,000 seconds since the epoch with the key AFF unset, the next load time
        // becomes 1,000,004.
        final BrowserActivity browserActivity = this.browserActivity;
        // Retry no earlier than the configured delay (seconds) from now
        BrowserActivity.setNextAdLoadTime(browserActivity, ((int) (System.currentTimeMillis() / 1000)) + BrowserActivity.getPreferences(browserActivity).getInt("AFF", 4));
    }
}
