/*
 * Browser activity variant flagged as incognito. It applies its own theme and menu, passes mode 0
 * to the cookie task, closes through CloseBrowserFunction, and does not save state on pause. Views
 * are looked up once and memoised in a per-activity map.
 */
package com.selnenex.browser;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import com.selnenex.browser.browser.activity.BrowserActivity;
import com.selnenex.browser.model.BrowserModel;

import java.util.HashMap;

/**
 * Same as {@link MainActivity}, but saves no history.
 */
public final class IncognitoActivity extends BrowserActivity {

    public static final IncognitoIntents companion = new IncognitoIntents(null);

    /**
     * Lazily created map from view id to View, used only by findViewCached.
     */
    private HashMap viewCache;

    @Override
    public void updateHistory(String title, String url) {
    }

    /**
     * Memoises findViewById by id. A null lookup is stored too, but it reads back as null, so it
     * is looked up again on the next call.
     */
    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View v = (View) this.viewCache.get(id);
        if (v == null) {
            v = findViewById(id);
            this.viewCache.put(id, v);
        }
        return v;
    }

    @Override
    protected boolean isIncognito() {
        return true;
    }


    @Override
    protected Integer provideThemeOverride() {
        return R.style.Theme_Incognito;
    }

    @Override
    public io.reactivex.Completable createCookieCompletable() {
        // The cookie action runs only when the returned Completable is subscribed. Mode 0 here
        // differs from the 1 used by MainActivity.
        return new io.reactivex.internal.operators.completable.CompletableFromAction(new IncognitoCookieTask(0, this));
    }

    @Override
    public void closeBrowser() {
        runOnClose(new CloseBrowserFunction(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.incognito, menu);
        // Only the appcompat MenuBuilder supports showing icons for overflow items, hence the type
        // check.
        if (menu instanceof androidx.appcompat.view.menu.MenuBuilder) {
            ((androidx.appcompat.view.menu.MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        // Whether the new-tab item shows is decided by the model each time the menu is created.
        menu.findItem(R.id.action_new_tab).setVisible(getModel().isMenuItemVisible());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The intent is handled before super, so the browser sees it first.
        handleNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        // Unlike MainActivity, no saveState call follows here.
        super.onPause();
    }

    /**
     * Static accessor that lets outside helper classes reach the model.
     */
    public static final BrowserModel getBrowserModel(IncognitoActivity incognitoActivity) {
        return incognitoActivity.getModel();
    }
}
