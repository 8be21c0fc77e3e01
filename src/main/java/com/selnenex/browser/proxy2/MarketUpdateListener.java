/*
 * Dialog button handler that sends the user to the market details page for the activity's package,
 * using an ACTION_VIEW intent, and then calls Utils.exitApp.
 */
package com.selnenex.browser.proxy2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MarketUpdateListener implements DialogInterface.OnClickListener {

    final ServerResponseHandler handler;

    MarketUpdateListener(ServerResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        handler.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + handler.activity.getPackageName())));
        // Runs after the intent is dispatched, so the store request goes out before the exit is
        // requested.
        Utils.exitApp(handler.activity);
    }
}
