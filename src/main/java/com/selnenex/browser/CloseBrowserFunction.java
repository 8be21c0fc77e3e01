package com.selnenex.browser;

/**
 * Wraps IncognitoActivity.closeBrowser() as a no-argument function; a() calls it and returns
 * g.l.a.
 */
final class CloseBrowserFunction extends g.r.c.j_2 implements g.r.b.a_2 {
    CloseBrowserFunction(final IncognitoActivity incognitoActivity) {
        super(0, incognitoActivity, IncognitoActivity.class, "closeBrowser", "closeBrowser()V", 0);
    }

    @Override
    public Object a() {
        ((IncognitoActivity)this.c_3).closeBrowser();
        return g.l.a;
    }
}
