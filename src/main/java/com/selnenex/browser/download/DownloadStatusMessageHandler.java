package com.selnenex.browser.download;

import android.app.Activity;

import androidx.constraintlayout.motion.widget.a_2;

import io.reactivex.functions.Consumer;

public final class DownloadStatusMessageHandler implements Consumer<DownloadResult> {

    public final Activity activity;

    public DownloadStatusMessageHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(DownloadResult result) {
        int i;
        Activity activity = this.activity;
        int ordinal = result.ordinal();
        if (ordinal == 0) {
            i = 2131820650;
        } else if (ordinal != 1) {
            if (ordinal != 2) {
                return;
            }
            i = 2131820719;
        } else {
            i = 2131820925;
        }
        a_2.w0(activity, i);
    }
}
