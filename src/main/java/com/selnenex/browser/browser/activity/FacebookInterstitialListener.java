/*
 * Handles the lifecycle events of a Facebook Audience Network interstitial and mirrors them into
 * BrowserActivity state. Load success and failure update the same failed flag and next-load-time
 * fields as the AdMob path. Display marks the ad as showing and increments the stored ASC counter.
 * Dismissal clears the ad and the showing flag and sets the closed flag. It then loads the pending
 * URL into the pending tab, starts loading the next interstitial and increments the ARQ counter.
 */
package com.selnenex.browser.browser.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.selnenex.browser.view.TabView;

public final class FacebookInterstitialListener implements InterstitialAdListener {
    final BrowserActivity browserActivity;

    @Override
    public void onAdClicked(final Ad ad) {
    }

    @Override
    public void onAdLoaded(final Ad ad) {
        browserActivity.getLogger().log("BrowserActivity", "TYREX onAdLoaded");
        BrowserActivity.setAdLoadFailed(browserActivity, false);
        BrowserActivity.setNextAdLoadTime(browserActivity, 0);
    }

    @Override
    public void onError(final Ad ad, final AdError adError) {
        BrowserActivity.setFacebookInterstitialAd(this.browserActivity, null);
        this.browserActivity.getLogger().log("BrowserActivity", "TYREX onAdFailedToLoad errorCode=" + adError.getErrorMessage());
        BrowserActivity.setAdLoadFailed(this.browserActivity, true);
        // With AFF unset, the retry time is the current Unix second plus 4.
        final BrowserActivity browserActivity = this.browserActivity;
        // Retry no earlier than the configured delay (seconds) from now
        BrowserActivity.setNextAdLoadTime(browserActivity, ((int) (System.currentTimeMillis() / 1000)) + BrowserActivity.getPreferences(browserActivity).getInt("AFF", 4));
    }

    @Override
    public void onInterstitialDismissed(final Ad ad) {
        BrowserActivity.setFacebookInterstitialAd(browserActivity, null);
        browserActivity.getLogger().log("BrowserActivity", "TYREX onAdClosed");
        BrowserActivity.setAdShowing(browserActivity, false);
        BrowserActivity.setAdWasClosed(browserActivity, true);
        // When a pending tab is set, it loads the pending URL now that the ad is closed; with no
        // pending tab the URL is ignored.
        final TabView view = BrowserActivity.getPendingTab(browserActivity);
        if (view != null) {
            view.loadUrl(BrowserActivity.getPendingUrl(browserActivity));
        }
        BrowserActivity.loadInterstitialAd(browserActivity);
        // Read-modify-write of the ARQ count, starting from 0 when the key is absent; apply()
        // persists asynchronously.
        BrowserActivity.getPreferences(browserActivity).edit().putInt("ARQ", BrowserActivity.getPreferences(browserActivity).getInt("ARQ", 0) + 1).apply();
    }

    @Override
    public void onInterstitialDisplayed(final Ad ad) {
        browserActivity.getLogger().log("BrowserActivity", "TYREX onAdOpened");
        BrowserActivity.getPreferences(browserActivity).edit().putInt("ASC", BrowserActivity.getPreferences(browserActivity).getInt("ASC", 0) + 1).apply();
        BrowserActivity.setAdShowing(browserActivity, true);
    }

    @Override
    public void onLoggingImpression(final Ad ad) {
    }

    FacebookInterstitialListener(final BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }
}
