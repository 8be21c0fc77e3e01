/*
 * Reacts to an interstitial ad's display events by updating the browser activity's ad state
 * through its static accessors. When the ad opens, it logs the event, adds one to the "ASC" count
 * in preferences and marks the ad as showing. When the ad is dismissed or fails to show, it clears
 * the held ad and the showing flag and loads the pending tab's pending URL. Only on dismissal does
 * it also mark the ad as closed, request the next ad and add one to "ARQ".
 */
package com.selnenex.browser.browser.activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.selnenex.browser.view.TabView;

/**
 * AdMob interstitial display events: showing state, the "ASC"/"ARQ" counters, and the navigation
 * held back while the ad was shown.
 */
final class InterstitialContentCallback extends FullScreenContentCallback {
    final AdMobInterstitialLoadCallback owner;

    InterstitialContentCallback(final AdMobInterstitialLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        final BrowserActivity browserActivity = owner.browserActivity;
        // The shown ad is dropped before anything else, so the loadInterstitialAd call below can
        // store a freshly loaded one in its place.
        BrowserActivity.setInterstitialAd(browserActivity, null);
        browserActivity.getLogger().log("BrowserActivity", "TYREX onAdClosed");
        BrowserActivity.setAdShowing(browserActivity, false);
        BrowserActivity.setAdWasClosed(browserActivity, true);
        // The navigation held back while the ad was on screen resumes here; a null tab means
        // nothing was held back.
        final TabView view = BrowserActivity.getPendingTab(browserActivity);
        if (view != null) {
            view.loadUrl(BrowserActivity.getPendingUrl(browserActivity));
        }
        BrowserActivity.loadInterstitialAd(browserActivity);
        // Read, add one, write back: a missing key reads as 0, so the first dismissal stores 1.
        BrowserActivity.getPreferences(browserActivity).edit().putInt("ARQ", BrowserActivity.getPreferences(browserActivity).getInt("ARQ", 0) + 1).apply();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
        final BrowserActivity browserActivity = owner.browserActivity;
        // On a failed show no new ad is requested and neither flag nor "ARQ" is touched beyond
        // clearing the ad and the showing state.
        BrowserActivity.setInterstitialAd(browserActivity, null);
        BrowserActivity.setAdShowing(browserActivity, false);
        final TabView view = BrowserActivity.getPendingTab(browserActivity);
        if (view != null) {
            view.loadUrl(BrowserActivity.getPendingUrl(browserActivity));
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        final BrowserActivity browserActivity = owner.browserActivity;
        browserActivity.getLogger().log("BrowserActivity", "TYREX onAdOpened");
        BrowserActivity.getPreferences(browserActivity).edit().putInt("ASC", BrowserActivity.getPreferences(browserActivity).getInt("ASC", 0) + 1).apply();
        BrowserActivity.setAdShowing(browserActivity, true);
    }
}
