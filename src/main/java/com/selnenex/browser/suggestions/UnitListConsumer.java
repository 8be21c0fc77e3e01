/*
 * Function that null-checks an incoming List and returns Unit.INSTANCE, turning a stream of lists
 * into a stream of Unit events. The shared instances ZERO, ONE and TWO differ only in their type
 * number.
 */
package com.selnenex.browser.suggestions;

import java.util.List;

import io.reactivex.functions.Function;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class UnitListConsumer implements Function {
    public static final UnitListConsumer ZERO, ONE, TWO;
    public final int type;

    static {

        ZERO = new UnitListConsumer(0);
        ONE = new UnitListConsumer(1);
        TWO = new UnitListConsumer(2);
    }

    public UnitListConsumer(final int type) {

        this.type = type;
    }

    public final Object apply(final Object o) {
        // Types 0, 1 and 2 do exactly the same work, so the result never depends on which shared
        // instance is used.
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter((List) o, "it");
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter((List) o, "it");
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter((List) o, "it");
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
