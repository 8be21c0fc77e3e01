/*
 * Builds the Intent that opens IncognitoActivity.
 */
package com.selnenex.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IncognitoIntents {
    public IncognitoIntents(kotlin.jvm.internal.DefaultConstructorMarker h) {
    }

    /**
     * Kotlin default-argument bridge: bit 2 of the mask i marks uri as omitted, which makes it
     * null. The returned intent names IncognitoActivity explicitly and has its data set to null.
     */
    public static Intent createIncognitoIntent$default(IncognitoIntents companion, Context context, Uri uri, int i) {
        if ((i & 2) != 0) {
            uri = null;
        }
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        }
        Intent intent = new Intent(context, IncognitoActivity.class);
        intent.setFlags(131072);
        intent.setData((Uri) null);
        return intent;
    }
}
