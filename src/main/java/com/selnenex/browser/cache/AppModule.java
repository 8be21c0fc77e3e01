package com.selnenex.browser.cache;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;

import java.util.concurrent.Executors;

/**
 * Makes the objects that AppComponent hands out.
 */
public final class AppModule {

    /**
     * The cached client for suggestion requests, built once on first use.
     */
    public Single<OkHttpClient> provideSuggestionsClient(final Application application) {
        return Single.fromCallable(new CacheLoader(1, application))
                .map(client -> (OkHttpClient) client)
                .cache();
    }

    public DownloadManager provideDownloadManager(final Application application) {
        return (DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * One thread for all database work, so writes happen in order.
     */
    public Scheduler provideDatabaseScheduler() {
        return Schedulers.single();
    }

    /**
     * Threads for network work. A dropped request is not interrupted (a plain Executor, not an
     * ExecutorService that RxJava would cancel): an interrupt inside OkHttp fails its cache
     * journal write and the cache then stores nothing more.
     */
    public Scheduler provideNetworkScheduler() {
        return Schedulers.from(Executors.newCachedThreadPool()::execute);
    }

    /**
     * Runs work on the main thread.
     */
    public Scheduler provideMainScheduler() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return Schedulers.from(handler::post);
    }
}
