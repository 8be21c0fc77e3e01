/*
 * Stateless BiFunction that packs two lists into a kotlin Pair, keeping the first argument first.
 * A null list fails the Intrinsics check before the Pair is built, and callers share the single
 * INSTANCE.
 */
package com.selnenex.browser.suggestions;

import java.util.List;

import io.reactivex.functions.BiFunction;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

final class ListPairCombiner implements BiFunction {
    public static final ListPairCombiner INSTANCE;

    public final Object apply(Object o, Object o1) {
        List t1 = (List) o;
        List t2 = (List) o1;
        Intrinsics.checkNotNullParameter(t1, "t1");
        Intrinsics.checkNotNullParameter(t2, "t2");
        return new Pair(t1, t2);
    }

    static {
        INSTANCE = new ListPairCombiner();
    }
}
