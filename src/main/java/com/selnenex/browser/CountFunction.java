package com.selnenex.browser;

import com.selnenex.browser.database.bookmark.BookmarkRepository;

/**
 * Wraps BookmarkRepository.count() as a no-argument function; a() returns the count boxed as a
 * Long.
 */
final class CountFunction extends g.r.c.j_2 implements g.r.b.a_2 {
    CountFunction(final BookmarkRepository repository) {
        super(0, repository, BookmarkRepository.class, "count", "count()J", 0);
    }

    @Override
    public Object a() {
        return ((BookmarkRepository)this.c_3).count();
    }
}
