/*
 * Holds the app's shared objects and builds each one lazily on first request, either directly from
 * the application or through AppModule. Each caching getter is synchronized on the component, so
 * concurrent first calls still create one instance. inject fills a DownloadStarter and passes the
 * download handler factory suppliers rather than objects, so the repository, schedulers and logger
 * come from the same cached getters. The suggestion source factory is the exception and is built
 * anew on each call.
 */
package com.selnenex.browser.cache;

import android.app.Application;

import com.selnenex.browser.config.AppSettings;
import com.selnenex.browser.database.bookmark.BookmarkRepository;
import com.selnenex.browser.database.cookie.CookieRepository;
import com.selnenex.browser.database.downloads.DownloadsRepository;
import com.selnenex.browser.database.history.HistoryRepository;
import com.selnenex.browser.download.DownloadHandlerFactory;
import com.selnenex.browser.download.DownloadStarter;
import com.selnenex.browser.download.DownloadStarterFields;
import com.selnenex.browser.log.Logger;
import com.selnenex.browser.preference.UserPreferences;
import com.selnenex.browser.suggestions.SuggestionSourceFactory;
import com.selnenex.browser.suggestions.SuggestionSourceFactoryProvider;
import com.selnenex.browser.suggestions.request.RequestFactory;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import okhttp3.OkHttpClient;

/**
 * The app's object graph: one instance of each shared object, made on first use.
 */
public final class AppComponent {
    private final AppModule module;
    private final Application application;
    private final AppSettings settings;

    /**
     * Null until its getter first runs; each lazy field below is written only inside its own
     * synchronized getter.
     */
    private UserPreferences userPreferences;
    private Logger logger;
    private BookmarkRepository bookmarkRepository;
    private HistoryRepository historyRepository;
    private CookieRepository cookieRepository;
    private DownloadsRepository downloadsRepository;
    /**
     * Caches the Single rather than a client; AppModule's cache() makes every subscriber share one
     * built OkHttpClient.
     */
    private Single<OkHttpClient> suggestionsClient;
    private RequestFactory requestFactory;
    private Scheduler databaseScheduler;
    private Scheduler networkScheduler;
    private Scheduler mainScheduler;

    AppComponent(final AppModule module, final Application application, final AppSettings settings,
                 final CacheScope scope) {
        this.module = module;
        this.application = application;
        this.settings = settings;
    }

    /**
     * Fills the download listener's preferences, cookies, logger and download handler.
     */
    public void inject(final DownloadStarter starter) {
        DownloadStarterFields.setPreferences(starter, getUserPreferences());
        DownloadStarterFields.setCookieManager(starter, getCookieRepository());
        DownloadStarterFields.setLogger(starter, getLogger());
        // Dependencies go in as suppliers, so the factory resolves them when it needs them. The
        // download manager has no cached field, so its supplier asks the module again on each
        // call.
        DownloadStarterFields.setDownloadHandler(starter, new DownloadHandlerFactory(
                this::getDownloadsRepository,
                () -> module.provideDownloadManager(application),
                this::getNetworkScheduler,
                this::getMainScheduler,
                this::getDatabaseScheduler,
                this::getLogger).get());
    }

    public synchronized UserPreferences getUserPreferences() {
        // The null check and the assignment both run under the component's lock, so two threads
        // asking at once still get the same instance.
        if (userPreferences == null) {
            userPreferences = new UserPreferences(application);
        }
        return userPreferences;
    }

    public synchronized Logger getLogger() {
        if (logger == null) {
            logger = new Logger();
        }
        return logger;
    }

    public synchronized BookmarkRepository getBookmarkRepository() {
        if (bookmarkRepository == null) {
            bookmarkRepository = new BookmarkRepository(application);
        }
        return bookmarkRepository;
    }

    public synchronized HistoryRepository getHistoryRepository() {
        if (historyRepository == null) {
            historyRepository = new HistoryRepository(application);
        }
        return historyRepository;
    }

    public synchronized CookieRepository getCookieRepository() {
        if (cookieRepository == null) {
            cookieRepository = new CookieRepository();
        }
        return cookieRepository;
    }

    public synchronized DownloadsRepository getDownloadsRepository() {
        if (downloadsRepository == null) {
            downloadsRepository = new DownloadsRepository(application);
        }
        return downloadsRepository;
    }

    /**
     * A new factory on each call; it reads the chosen engines from the preferences.
     */
    public SuggestionSourceFactory getSuggestionSourceFactory() {
        // Not synchronized and not cached: each call builds a new provider and factory. The
        // preferences, client, request factory and logger they draw on are still the cached ones.
        return (SuggestionSourceFactory) new SuggestionSourceFactoryProvider(
                this::getUserPreferences,
                this::getSuggestionsClient,
                this::getRequestFactory,
                () -> application,
                this::getLogger).get();
    }

    public synchronized Single<OkHttpClient> getSuggestionsClient() {
        if (suggestionsClient == null) {
            // Storing the module's Single keeps one cache, so the OkHttpClient behind it is built
            // at most once for the whole app.
            suggestionsClient = module.provideSuggestionsClient(application);
        }
        return suggestionsClient;
    }

    public synchronized RequestFactory getRequestFactory() {
        if (requestFactory == null) {
            requestFactory = new RequestFactory();
        }
        return requestFactory;
    }

    public synchronized Scheduler getDatabaseScheduler() {
        if (databaseScheduler == null) {
            // Kept so every caller gets the same scheduler object and the module's method runs
            // once.
            databaseScheduler = module.provideDatabaseScheduler();
        }
        return databaseScheduler;
    }

    public synchronized Scheduler getNetworkScheduler() {
        if (networkScheduler == null) {
            networkScheduler = module.provideNetworkScheduler();
        }
        return networkScheduler;
    }

    public synchronized Scheduler getMainScheduler() {
        if (mainScheduler == null) {
            // A scheduler that posts to a handler on the main looper, made once and shared by all
            // callers.
            mainScheduler = module.provideMainScheduler();
        }
        return mainScheduler;
    }
}
