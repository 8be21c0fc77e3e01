/*
 * Dialog button listener for the VPN notice: finishes the activity held by the owning
 * ServerResponseHandler, then ends the process with System.exit(0).
 */
package com.selnenex.browser.proxy2;

import android.content.DialogInterface;

class VpnCloseListener implements DialogInterface.OnClickListener {
    final ServerResponseHandler owner;

    VpnCloseListener(ServerResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface meh1, int meh2) {
        owner.activity.finish();
        System.exit(0);
    }
}
