package com.selnenex.browser.dialog;

import android.app.AlertDialog;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * The app's own dialog helper.
 */
public final class DialogChecks {

    private DialogChecks() {
    }

    /**
     * Checks the builder's context and the shown dialog, then sizes the dialog to the screen.
     */
    public static void checkAndSize(final AlertDialog.Builder builder, final String contextName, final AlertDialog it,
            final String itName, final AlertDialog dialog, final AlertDialog result, final String resultName) {
        final Context context = builder.getContext();
        Intrinsics.checkNotNullExpressionValue(context, contextName);
        Intrinsics.checkNotNullParameter(it, itName);
        DialogUtils.setDialogSize(context, dialog);
        Intrinsics.checkNotNullExpressionValue(result, resultName);
    }
}
