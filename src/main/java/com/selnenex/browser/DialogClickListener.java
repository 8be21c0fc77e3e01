/*
 * Routes a dialog button press to the SplashActivity of one of three ad listeners, chosen by kind.
 * Each listener builds a pair of these for Utils.showConfirm. Even kinds (0, 2, 4) call loadAd
 * again and odd kinds (1, 3, 5) call finish. Kinds 0–1 expect an InterstitialLoadCallback as
 * target, 2–3 a FacebookInterstitialListener and 4–5 an IronSourceInterstitialListener; a
 * mismatched target fails the cast. The button index n plays no part.
 */
package com.selnenex.browser;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (this.kind) {
            default: {
                throw null;
            }
            case 5: {
                ((IronSourceInterstitialListener)this.target).activity.finish();
                return;
            }
            case 4: {
                ((IronSourceInterstitialListener)this.target).activity.loadAd();
                return;
            }
            case 3: {
                ((FacebookInterstitialListener)this.target).activity.finish();
                return;
            }
            case 2: {
                ((FacebookInterstitialListener)this.target).activity.loadAd();
                return;
            }
            case 1: {
                ((InterstitialLoadCallback)this.target).activity.finish();
                return;
            }
            case 0: {
                ((InterstitialLoadCallback)this.target).activity.loadAd();
                return;
            }
        }
    }
}
