/*
 * Applies the cookie-acceptance setting for one browser activity as an RxJava Action. kind chooses
 * the target type: 1 for MainActivity, 0 for IncognitoActivity. Each branch fetches the
 * CookieManager singleton and sets whether it accepts cookies from the activity's browser model.
 */
package com.selnenex.browser;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.selnenex.browser.utils.AppHelpers;

public final class IncognitoCookieTask implements io.reactivex.functions.Action {
    public final int kind;
    public final Object target;

    public IncognitoCookieTask(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                throw null;
            }
            case 1: {
                final CookieManager cookieManager = CookieManager.getInstance();
                // Before API 21 the CookieSyncManager singleton has to exist before cookie work,
                // so it is created from the activity here; newer versions skip it.
                if (Build.VERSION.SDK_INT < 21) {
                    CookieSyncManager.createInstance((MainActivity)this.target);
                }
                cookieManager.setAcceptCookie(MainActivity.getBrowserModel((MainActivity)this.target).getCookiesEnabled());
                return;
            }
            case 0: {
                final CookieManager cookieManager = CookieManager.getInstance();
                if (Build.VERSION.SDK_INT < 21) {
                    CookieSyncManager.createInstance((IncognitoActivity)this.target);
                }
                AppHelpers.isSupported(IncognitoOption.FULL_INCOGNITO);
                cookieManager.setAcceptCookie(IncognitoActivity.getBrowserModel((IncognitoActivity)this.target).getCookiesEnabled());
                return;
            }
        }
    }
}
