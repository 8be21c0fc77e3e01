/*
 * Normal, non-incognito browser activity. It records visited external URLs in history on a
 * database scheduler, opens IncognitoActivity on Ctrl+Shift+P, and picks one of two menus based on
 * the model. It also reacts to a panic trigger intent, saves state on pause and rebuilds the
 * options menu on resume.
 */
package com.selnenex.browser;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import com.selnenex.browser.browser.activity.BrowserActivity;
import com.selnenex.browser.model.BrowserModel;
import com.selnenex.browser.utils.UrlUtils;

import java.util.HashMap;

public final class MainActivity extends BrowserActivity {

    private HashMap viewCache;

    @Override
    public void updateHistory(String title, String url) {
        // Internal pages are never written to history.
        if (!UrlUtils.isInternalUrl(url)) {
            // The insert runs on databaseScheduler, and it is subscribed without handlers, so
            // errors are not reported back here.
            this.historyModel.addHistoryEntry(url, title).subscribeOn(this.databaseScheduler).subscribe();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Ctrl+Shift+P opens an incognito window
        if (event.getAction() == 0 && event.isCtrlPressed() && event.getKeyCode() == 44 && event.isShiftPressed()) {
            int i = 2 & 2;
            Intent intent = new Intent(this, IncognitoActivity.class);
            // REORDER_TO_FRONT brings an existing IncognitoActivity forward instead of stacking a
            // second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setData(null);
            startActivity(intent);
            overridePendingTransition(2130772012, 2130771998);
            // Returning true consumes the key so the superclass never sees it.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public View findViewCached(int id) {
        // Same memoisation as IncognitoActivity: a null result is stored but retried on the next
        // call.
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
        return false;
    }


    @Override
    public io.reactivex.Completable createCookieCompletable() {
        // Mode 1 is passed to the cookie task here, against 0 in the incognito activity.
        return new io.reactivex.internal.operators.completable.CompletableFromAction(new IncognitoCookieTask(1, this));
    }

    @Override
    public void closeBrowser() {
        runOnClose(new ExitAction(this));
    }

    public static final void restartBrowser(MainActivity mainActivity) {
        mainActivity.performRestart();
    }

    public static final BrowserModel getBrowserModel(MainActivity mainActivity) {
        return mainActivity.getModel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // useAlternateMenu chooses between the two menu layouts each time the menu is built.
        if (getModel().useAlternateMenu()) {
            getMenuInflater().inflate(R.menu.main_alternate, menu);
        } else {
            getMenuInflater().inflate(R.menu.main, menu);
        }
        // Only the appcompat MenuBuilder can show icons on overflow items.
        if (menu instanceof androidx.appcompat.view.menu.MenuBuilder) {
            ((androidx.appcompat.view.menu.MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        menu.findItem(R.id.action_new_tab).setVisible(getModel().isMenuItemVisible());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents with this action skip normal intent handling entirely.
        if ("info.guardianproject.panic.action.TRIGGER".equals(intent.getAction())) {
            // handlePanic() does not return
            handlePanic();
            throw null;
        }
        handleNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // State is saved after super.onPause, on every pause.
        saveState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Invalidating forces onCreateOptionsMenu to run again, so menu choices changed while
        // paused take effect.
        invalidateOptionsMenu();
    }
}
