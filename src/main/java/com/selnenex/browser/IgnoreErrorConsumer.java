/*
 * Shared RxJava Consumer that takes a Throwable and does nothing with it; a non-Throwable argument
 * fails the cast.
 */
package com.selnenex.browser;

final class IgnoreErrorConsumer implements io.reactivex.functions.Consumer {
    public static final IgnoreErrorConsumer INSTANCE;

    @Override
    public void accept(final Object o) {
        final Throwable t = (Throwable)o;
    }

    static {
        INSTANCE = new IgnoreErrorConsumer();
    }
}
