/*
 * Drives an IronSource interstitial on the splash screen through its listener callbacks, using the
 * same prefs keys as the other ad listeners. When the ad is ready it is shown for the stored
 * placement and LAT is stamped. Opening the ad increments ASC, while closing it or failing to show
 * it calls openMain. A failed load offers a retry dialog when ASR is 1, using DialogClickListener
 * kinds 4 and 5, and otherwise calls openMain.
 */
package com.selnenex.browser;

import android.content.SharedPreferences;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.selnenex.browser.proxy2.Utils;

public final class IronSourceInterstitialListener implements InterstitialListener {
    final SplashActivity activity;
    final String placementId;
    final SharedPreferences.Editor editor;
    final SharedPreferences prefs;

    IronSourceInterstitialListener(final SplashActivity activity, final String tag, final String placementId, final SharedPreferences.Editor editor, final SharedPreferences prefs) {
        this.activity = activity;
        this.placementId = placementId;
        this.editor = editor;
        this.prefs = prefs;
    }

    @Override
    public void onInterstitialAdClicked() {
    }

    @Override
    public void onInterstitialAdClosed() {
        this.activity.openMain();
    }

    @Override
    public void onInterstitialAdLoadFailed(final IronSourceError ironSourceError) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ironSourceError, "error");
        ironSourceError.getErrorMessage();
        if (this.prefs.getInt("ASR", 0) == 1) {
            Utils.showConfirm(this.activity, "TRY AGAIN", "Could not establish connection! Would you like to retry?", (android.content.DialogInterface.OnClickListener)new DialogClickListener(4, this), (android.content.DialogInterface.OnClickListener)new DialogClickListener(5, this));
        }
        else {
            this.activity.openMain();
        }
    }

    @Override
    public void onInterstitialAdOpened() {
        final int asc = this.prefs.getInt("ASC", 0) + 1;
        this.editor.putInt("ASC", asc);
        this.editor.apply();
    }

    @Override
    public void onInterstitialAdReady() {
        IronSource.showInterstitial(this.placementId);
        // LAT is stamped right after the show request, in whole seconds; 5,250 ms gives 5.
        this.editor.putInt("LAT", (int)(System.currentTimeMillis() / 1000L));
        this.editor.apply();
    }

    @Override
    public void onInterstitialAdShowFailed(final IronSourceError ironSourceError) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ironSourceError, "error");
        this.activity.openMain();
    }

    /**
     * Success needs no action here; the count is kept in onInterstitialAdOpened and the move to
     * the main screen happens in onInterstitialAdClosed.
     */
    @Override
    public void onInterstitialAdShowSucceeded() {
    }
}
