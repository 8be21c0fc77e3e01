/*
 * Stateless mapping, shared through INSTANCE, that discards a non-null Pair and returns
 * Unit.INSTANCE, so a pair stream becomes a stream of events that carry no data.
 */
package com.selnenex.browser.suggestions;

import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

final class PairToUnitMapper implements Function {
    public static final PairToUnitMapper INSTANCE;

    public final Object apply(Object it) {
        Intrinsics.checkNotNullParameter((Pair) it, "it");
        return Unit.INSTANCE;
    }

    static {
        INSTANCE = new PairToUnitMapper();
    }
}
