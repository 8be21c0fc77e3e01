/*
 * Reacts to a com.facebook.ads interstitial shown on the splash screen and keeps ad bookkeeping in
 * SharedPreferences. A load shows the ad held by SplashActivity and stamps LAT; a display
 * increments ASC; dismissal moves on through openMain. A load error either offers a retry dialog
 * or goes straight to openMain, depending on ASR.
 */
package com.selnenex.browser;

import android.content.SharedPreferences;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.selnenex.browser.proxy2.Utils;

public final class FacebookInterstitialListener implements InterstitialAdListener {
    final SplashActivity activity;
    final SharedPreferences.Editor editor;
    final SharedPreferences prefs;

    FacebookInterstitialListener(final SplashActivity activity, final SharedPreferences prefs, final SharedPreferences.Editor editor) {
        this.activity = activity;
        this.prefs = prefs;
        this.editor = editor;
    }

    @Override
    public void onAdClicked(final Ad ad) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ad, "ad");
    }

    @Override
    public void onAdLoaded(final Ad ad) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ad, "ad");
        final InterstitialAd facebookAd = SplashActivity.getFacebookAd(this.activity);
        if (facebookAd != null) {
            facebookAd.show();
        }
        // LAT holds the current time in whole seconds, so 5,250 ms becomes 5. It is written even
        // when SplashActivity held no ad to show.
        this.editor.putInt("LAT", (int)(System.currentTimeMillis() / 1000L));
        this.editor.apply();
    }

    @Override
    public void onError(final Ad ad, final AdError adError) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adError, "adError");
        // Only an ASR value of exactly 1 shows the dialog; a missing key reads as 0 and goes to
        // openMain. Kinds 2 and 3 map to loadAd and finish in DialogClickListener.
        if (this.prefs.getInt("ASR", 0) == 1) {
            Utils.showConfirm(this.activity, "TRY AGAIN", "Could not establish connection! Would you like to retry?", (android.content.DialogInterface.OnClickListener)new DialogClickListener(2, this), (android.content.DialogInterface.OnClickListener)new DialogClickListener(3, this));
        }
        else {
            this.activity.openMain();
        }
    }

    @Override
    public void onInterstitialDismissed(final Ad ad) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ad, "ad");
        this.activity.openMain();
    }

    @Override
    public void onInterstitialDisplayed(final Ad ad) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ad, "ad");
        // A missing ASC reads as 0, so the first display stores 1.
        final int asc = this.prefs.getInt("ASC", 0) + 1;
        this.editor.putInt("ASC", asc);
        this.editor.apply();
    }

    @Override
    public void onLoggingImpression(final Ad ad) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ad, "ad");
    }
}
