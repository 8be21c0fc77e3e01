package com.selnenex.browser;

final class IsZeroPredicate implements e.a.c0.e_2 {
    public static final IsZeroPredicate INSTANCE;

    /**
     * True only for exactly 0, compared on the unboxed Long.
     */
    @Override
    public boolean a(final Object o) {
        final Long n = (Long)o;
        g.r.c.k.e(n, "it");
        return n == 0L;
    }

    static {
        INSTANCE = new IsZeroPredicate();
    }
}
