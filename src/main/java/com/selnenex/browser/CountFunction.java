/*
 * Exposes BookmarkRepository.count() as a no-argument function bound to one repository; invoke
 * calls count on that receiver and returns the result boxed as an Object.
 */
package com.selnenex.browser;

import com.selnenex.browser.database.bookmark.BookmarkRepository;

final class CountFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    CountFunction(final BookmarkRepository repository) {
        super(0, repository, BookmarkRepository.class, "count", "count()J", 0);
    }

    @Override
    public Object invoke() {
        return ((BookmarkRepository)this.receiver).count();
    }
}
