/*
 * Kotlin function reference to StringsKt.isNotEmpty for strings, shared through INSTANCE; invoke
 * returns a Boolean.
 */
package com.selnenex.browser.suggestions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

final class NotEmptyPredicate extends FunctionReferenceImpl implements Function1 {
    public static final NotEmptyPredicate INSTANCE;

    public final Object invoke(final Object o) {
        String p1 = (String) o;
        Intrinsics.checkNotNullParameter(p1, "p1");
        // Whitespace counts as content here, so " " yields true; only the empty string yields
        // false.
        return p1.length() > 0;
    }

    NotEmptyPredicate() {
        // Records arity 1, the StringsKt owner, the function name and its JVM signature for the
        // reference.
        super(1, StringsKt.class, "isNotEmpty", "isNotEmpty(Ljava/lang/CharSequence;)Z", 1);
    }

    static {
        INSTANCE = new NotEmptyPredicate();
    }
}
