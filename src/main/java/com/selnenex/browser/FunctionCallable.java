package com.selnenex.browser;

import java.util.concurrent.Callable;

/**
 * Adapts a no-argument function to Callable; call() returns whatever a() returns.
 */
final class FunctionCallable implements Callable {
    private final g.r.b.a_2 function;

    FunctionCallable(final g.r.b.a_2 function) {
        this.function = function;
    }

    @Override
    public final Object call() {
        return this.function.a();
    }
}
