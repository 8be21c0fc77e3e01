/*
 * Stateless BiFunction, shared through INSTANCE, that adds a third list to a Pair of two lists to
 * form a Triple. Order is kept: the pair's first list, its second list, then the new list.
 */
package com.selnenex.browser.suggestions;

import java.util.List;

import io.reactivex.functions.BiFunction;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

final class TripleListCombiner implements BiFunction {
    public static final TripleListCombiner INSTANCE;

    public final Object apply(Object o, Object o1) {
        Pair pair = (Pair) o;
        List t2 = (List) o1;
        // Both the pair and the third list are null-checked, but the pair's two elements are cast
        // to List without a check of their own.
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        Intrinsics.checkNotNullParameter(t2, "t2");
        List first = (List)pair.component1();
        List second = (List)pair.component2();
        return new Triple(first, second, t2);
    }

    static {
        INSTANCE = new TripleListCombiner();
    }
}
