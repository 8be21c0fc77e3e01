/*
 * Function that, for each non-null Pair it receives, returns the stored Flowable mapped through
 * PairToUnitMapper. The incoming pair is only null-checked; its contents are never read.
 */
package com.selnenex.browser.suggestions;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

final class ObservableResetMapper implements Function {
    final Flowable source;

    public Object apply(Object it) {
        Intrinsics.checkNotNullParameter((Pair) it, "it");
        return source.map(PairToUnitMapper.INSTANCE);
    }

    ObservableResetMapper(final Flowable source) {
        this.source = source;
    }
}
