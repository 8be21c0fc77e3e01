// Stand-in for the IronSource mediation facade (com.ironsource.mediationsdk.IronSource).
// A load answers "no fill" unless a test called setFill(true); showing a loaded interstitial
// calls opened, show succeeded, then closed. Callbacks arrive on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static boolean fill;
    private static boolean loaded;
    private static InterstitialListener interstitialListener;

    public enum AD_UNIT {
        REWARDED_VIDEO, INTERSTITIAL, OFFERWALL
    }

    /** Test hook: whether the next loads are filled. */
    public static void setFill(boolean fill) {
        IronSource.fill = fill;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        final boolean filled = fill;
        final InterstitialListener listener = interstitialListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = filled;
            if (filled) {
                listener.onInterstitialAdReady();
            } else {
                listener.onInterstitialAdLoadFailed(new IronSourceError(509, "No ads to show"));
            }
        });
    }

    public static void showInterstitial(String placementName) {
        final InterstitialListener listener = interstitialListener;
        final boolean wasLoaded = loaded;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!wasLoaded) {
                listener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show"));
                return;
            }
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
            listener.onInterstitialAdClosed();
        });
    }
}
