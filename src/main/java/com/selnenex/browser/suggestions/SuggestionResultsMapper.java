/*
 * Function whose behaviour depends on type. For each non-null list it receives, it returns a new
 * Flowable that maps a source to Unit through the matching UnitListConsumer. Types 0 and 1 use
 * source directly as a Flowable; type 2 uses the flowable field of a FlowableHolder.
 */
package com.selnenex.browser.suggestions;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.FlowableMap;
import kotlin.jvm.internal.Intrinsics;

public final class SuggestionResultsMapper implements Function {
    public final int type;
    public final Object source;

    public final Object apply(final Object o) {
        // The list argument is only null-checked; the returned stream depends on source, not on
        // what the list contains.
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter((List) o, "it");
                return new FlowableMap(((Flowable) source), UnitListConsumer.ZERO);
            case 1:
                Intrinsics.checkNotNullParameter((List) o, "it");
                return new FlowableMap(((Flowable) source), UnitListConsumer.ONE);
            case 2:
                Intrinsics.checkNotNullParameter((List) o, "it");
                return new FlowableMap(((FlowableHolder) source).flowable, UnitListConsumer.TWO);
            default:
                throw null;
        }
    }

    public SuggestionResultsMapper(final int type, final Object source) {

        this.type = type;
        this.source = source;
    }
}
