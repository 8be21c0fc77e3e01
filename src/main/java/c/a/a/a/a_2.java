package c.a.a.a;

import android.app.AlertDialog;
import android.content.Context;

import com.selnenex.browser.dialog.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * The app's own dialog helper, left in this class by the obfuscator.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * Checks the builder's context and the shown dialog, then sizes the dialog to the screen.
     */
    public static void s(final AlertDialog.Builder builder, final String contextName, final AlertDialog it,
            final String itName, final AlertDialog dialog, final AlertDialog result, final String resultName) {
        final Context context = builder.getContext();
        Intrinsics.checkNotNullExpressionValue(context, contextName);
        Intrinsics.checkNotNullParameter(it, itName);
        DialogUtils.setDialogSize(context, dialog);
        Intrinsics.checkNotNullExpressionValue(result, resultName);
    }
}
