package com.selnenex.browser;

import android.app.Application;

import com.selnenex.browser.cache.AppComponent;
import com.selnenex.browser.cache.CacheComponentBuilderImpl;
import com.selnenex.browser.config.AppSettings;
import com.selnenex.browser.database.bookmark.BookmarkRepository;
import com.selnenex.browser.proxy2.AppGlobals;

import io.reactivex.Single;

/**
 * The application: keeps the global context, builds the DI component and imports the default
 * bookmarks when the bookmark database is still empty.
 */
public class BrowserApp extends Application {
    public AppComponent appComponent;
    public BookmarkRepository bookmarkModel;

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobals.setContext(this);
        this.appComponent = new CacheComponentBuilderImpl(null).setApplication(this)
                .setSettings(new AppSettings()).build();
        this.bookmarkModel = this.appComponent.getBookmarkRepository();

        // Only an empty bookmark database gets the defaults, so a later start adds none.
        Single.fromCallable(new FunctionCallable(new CountFunction(this.bookmarkModel)))
                .filter(IsZeroPredicate.INSTANCE)
                .flatMapCompletable(new BookmarkImporter(this))
                .subscribeOn(this.appComponent.getDatabaseScheduler())
                .subscribe(() -> { }, IgnoreErrorConsumer.INSTANCE);
    }
}
