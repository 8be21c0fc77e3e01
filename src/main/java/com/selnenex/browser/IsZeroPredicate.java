/*
 * Shared RxJava Predicate that is true only for a Long equal to zero.
 */
package com.selnenex.browser;

final class IsZeroPredicate implements io.reactivex.functions.Predicate {
    public static final IsZeroPredicate INSTANCE;

    @Override
    public boolean test(final Object o) {
        // Comparing the boxed Long with the literal 0L unboxes it, so this is a value test rather
        // than a reference test; a non-Long argument fails the cast.
        final Long n = (Long)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(n, "it");
        return n == 0L;
    }

    static {
        INSTANCE = new IsZeroPredicate();
    }
}
