/*
 * Builds a DownloadHandler for dependency injection. Each get call pulls a value from each of the
 * six providers and passes them to the constructor in a fixed order. Nothing is cached here, so
 * whether instances are shared depends on how the providers are scoped. The three scheduler
 * providers share one type, so only their position tells them apart: swapping two of them would
 * still compile but hand the handler the wrong threads.
 */
package com.selnenex.browser.download;

import android.app.DownloadManager;

import com.selnenex.browser.database.downloads.DownloadsRepository;
import com.selnenex.browser.log.Logger;

import dagger.internal.Factory;
import io.reactivex.Scheduler;
import javax.inject.Provider;

public final class DownloadHandlerFactory implements
        Factory<DownloadHandler> {

    private final Provider< DownloadsRepository> appProvider;

    private final Provider< DownloadManager> managerProvider;

    private final Provider< Scheduler> ioSchedulerProvider;

    private final Provider<Scheduler> mainSchedulerProvider;

    private final Provider< Scheduler> extraSchedulerProvider;

    private final Provider< Logger> statsProvider;

    /**
     * Providers are read in the same order as the constructor's parameters, and a provider that
     * throws aborts the whole creation.
     */
    @Override
    public DownloadHandler get()
    {
        DownloadsRepository app = appProvider.get();

        DownloadManager manager = managerProvider.get();

        Scheduler ioScheduler = ioSchedulerProvider.get();

        Scheduler mainScheduler = mainSchedulerProvider.get();

        Scheduler extraScheduler = extraSchedulerProvider.get();

        Logger stats = statsProvider.get();

        return new DownloadHandler(app,manager, ioScheduler, mainScheduler, extraScheduler, stats);
    }

    public DownloadHandlerFactory(Provider< DownloadsRepository> appProvider,
                                  Provider< DownloadManager> managerProvider,
                                  Provider< Scheduler> ioSchedulerProvider,
                                  Provider< Scheduler> mainSchedulerProvider,
                                  Provider< Scheduler> extraSchedulerProvider,
                                  Provider< Logger> statsProvider) {
        this.appProvider = appProvider;
        this.managerProvider = managerProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.extraSchedulerProvider = extraSchedulerProvider;
        this.statsProvider = statsProvider;
    }
}
