/*
 * Adapts a Kotlin Function0 to java.util.concurrent.Callable: call returns whatever invoke returns
 * and lets any exception from it propagate.
 */
package com.selnenex.browser;

import java.util.concurrent.Callable;

final class FunctionCallable implements Callable {
    private final kotlin.jvm.functions.Function0 function;

    FunctionCallable(final kotlin.jvm.functions.Function0 function) {
        this.function = function;
    }

    @Override
    public final Object call() {
        return this.function.invoke();
    }
}
