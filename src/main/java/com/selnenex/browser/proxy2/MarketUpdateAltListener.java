/*
 * Dialog button handler that opens this app's market details page through an ACTION_VIEW intent
 * built from the activity's package name, then exits through Utils.exitApp.
 */
package com.selnenex.browser.proxy2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MarketUpdateAltListener implements DialogInterface.OnClickListener {

    final ServerResponseHandler handler;

    MarketUpdateAltListener(ServerResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        handler.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + handler.activity.getPackageName())));
        // Exit is requested right after startActivity, so the store intent has already been
        // dispatched when the app closes.
        Utils.exitApp(handler.activity);
    }
}
