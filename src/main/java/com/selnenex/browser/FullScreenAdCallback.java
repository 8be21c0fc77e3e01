/*
 * Follows one shown Google Mobile Ads interstitial for the InterstitialLoadCallback that attached
 * it, reusing that loader's activity, prefs and editor. Dismissal and show failure both clear the
 * ad stored in SplashActivity before calling openMain, and a successful show adds one to ASC.
 */
package com.selnenex.browser;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback loader;

    FullScreenAdCallback(final InterstitialLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        SplashActivity splashActivity = this.loader.activity;
        SplashActivity.setAdmobAd(splashActivity, null);
        this.loader.activity.openMain();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        SplashActivity.setAdmobAd(this.loader.activity, null);
        this.loader.activity.openMain();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        int asc = this.loader.prefs.getInt("ASC", 0) + 1;
        this.loader.editor.putInt("ASC", asc);
        this.loader.editor.apply();
    }
}
