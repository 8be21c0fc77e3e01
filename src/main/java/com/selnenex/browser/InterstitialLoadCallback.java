/*
 * Handles the result of loading a Google Mobile Ads interstitial for SplashActivity. A successful
 * load stores the ad in the activity, attaches a FullScreenAdCallback built from this loader,
 * shows the ad and stamps LAT with the current time in seconds. A failed load clears the stored ad
 * and then shows a retry dialog when ASR is 1, wired to DialogClickListener kinds 0 and 1;
 * otherwise it calls openMain.
 */
package com.selnenex.browser;

import android.content.SharedPreferences;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.selnenex.browser.proxy2.Utils;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final SplashActivity activity;
    final SharedPreferences.Editor editor;
    final SharedPreferences prefs;

    InterstitialLoadCallback(final SplashActivity activity, final SharedPreferences prefs, final SharedPreferences.Editor editor) {
        this.activity = activity;
        this.prefs = prefs;
        this.editor = editor;
    }

    @Override
    public void onAdFailedToLoad(final LoadAdError loadAdError) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loadAdError, "adError");
        // Clearing the stored ad first leaves no earlier ad behind before the retry or openMain.
        SplashActivity.setAdmobAd(this.activity, (InterstitialAd)null);
        if (this.prefs.getInt("ASR", 0) == 1) {
            Utils.showConfirm(this.activity, "TRY AGAIN", "Could not establish connection! Would you like to retry?", (android.content.DialogInterface.OnClickListener)new DialogClickListener(0, this), (android.content.DialogInterface.OnClickListener)new DialogClickListener(1, this));
        }
        else {
            this.activity.openMain();
        }
    }

    @Override
    public void onAdLoaded(final InterstitialAd interstitialAd) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        SplashActivity.setAdmobAd(this.activity, interstitialAd);
        if (SplashActivity.getAdmobAd(this.activity) != null) {
            final InterstitialAd admobAd = SplashActivity.getAdmobAd(this.activity);
            if (admobAd != null) {
                // The callback is attached before show() so that the dismiss, failure and shown
                // events of this showing reach FullScreenAdCallback, which moves on to openMain.
                admobAd.setFullScreenContentCallback(new FullScreenAdCallback(this));
            }
            final InterstitialAd admobAd2 = SplashActivity.getAdmobAd(this.activity);
            if (admobAd2 != null) {
                admobAd2.show(this.activity);
            }
            this.editor.putInt("LAT", (int)(System.currentTimeMillis() / 1000L));
            this.editor.apply();
        }
    }
}
