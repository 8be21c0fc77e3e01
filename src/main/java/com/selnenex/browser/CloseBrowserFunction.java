package com.selnenex.browser;

/**
 * Wraps IncognitoActivity.finish() as a no-argument function; invoke() calls it and returns
 * Unit.INSTANCE.
 */
final class CloseBrowserFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    CloseBrowserFunction(final IncognitoActivity incognitoActivity) {
        super(0, incognitoActivity, IncognitoActivity.class, "finish", "finish()V", 0);
    }

    @Override
    public Object invoke() {
        ((IncognitoActivity)this.receiver).finish();
        return kotlin.Unit.INSTANCE;
    }
}
