// Stand-in for Google Mobile Ads (com.google.android.gms.ads.interstitial.InterstitialAd).
// A load answers "no fill" unless a test called setFill(true); a filled ad's show calls
// shown then dismissed. Callbacks arrive on the main looper, as the real SDK's do.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private static boolean fill;
    private FullScreenContentCallback callback;

    /** Test hook: whether the next loads are filled. */
    public static void setFill(boolean fill) {
        InterstitialAd.fill = fill;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
