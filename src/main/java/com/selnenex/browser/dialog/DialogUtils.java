package com.selnenex.browser.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

/**
 * Dialog helpers.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Sizes a shown dialog to the screen width less a 16dp margin on each side, at most 600dp.
     */
    public static void setDialogSize(final Context context, final AlertDialog dialog) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int margin = Math.round(16 * metrics.density);
        final int width = Math.min(metrics.widthPixels - 2 * margin, Math.round(600 * metrics.density));
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
