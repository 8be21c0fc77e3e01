package com.selnenex.browser;

final class IgnoreErrorConsumer implements e.a.c0.c_2 {
    public static final IgnoreErrorConsumer INSTANCE;

    /**
     * Casts to Throwable and discards it; nothing is logged or rethrown.
     */
    @Override
    public void d(final Object o) {
        final Throwable t = (Throwable)o;
    }

    static {
        INSTANCE = new IgnoreErrorConsumer();
    }
}
