package com.selnenex.browser.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.net.Uri;
import android.webkit.CookieManager;

import com.selnenex.browser.database.downloads.DownloadsRepository;
import com.selnenex.browser.log.Logger;
import com.selnenex.browser.preference.UserPreferences;

import io.reactivex.Scheduler;
import io.reactivex.Single;

/**
 * Starts a confirmed download: the transfer runs on the io scheduler, its result is shown on the
 * main scheduler, and a started download is added to the downloads list on the database scheduler.
 */
public class DownloadHandler {

    private static final String TAG = "DownloadHandler";

    final DownloadsRepository downloadsRepository;
    final DownloadManager downloadManager;
    final Scheduler networkScheduler;
    final Scheduler mainScheduler;
    final Scheduler databaseScheduler;
    final Logger logger;

    // Taken from the running FileDownloader; the progress chain updates this notification.
    NotificationManager notificationManager;
    Notification.Builder notificationBuilder;

    public DownloadHandler(DownloadsRepository downloadsRepository, DownloadManager downloadManager,
                           Scheduler networkScheduler, Scheduler mainScheduler,
                           Scheduler databaseScheduler, Logger logger) {
        this.downloadsRepository = downloadsRepository;
        this.downloadManager = downloadManager;
        this.networkScheduler = networkScheduler;
        this.mainScheduler = mainScheduler;
        this.databaseScheduler = databaseScheduler;
        this.logger = logger;
    }

    /**
     * Downloads the URL into the download folder after the user confirmed it.
     *
     * @param context            the activity that shows the notification and the result
     * @param manager            the user's settings
     * @param fileName           the file name shown in the dialog
     * @param url                the address of the content
     * @param userAgent          the user agent to send
     * @param contentDisposition the content disposition reported by the page
     * @param mimeType           the MIME type reported by the page
     */
    public void onDownloadStart(final Activity context, final UserPreferences manager,
                                final String fileName, final String url, final String userAgent,
                                final String contentDisposition, final String mimeType) {
        logger.log(TAG, "DOWNLOAD: Trying to download from URL: " + url);
        logger.log(TAG, "DOWNLOAD: Content disposition: " + contentDisposition);
        logger.log(TAG, "DOWNLOAD: MimeType: " + mimeType);

        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimeType);
        request.setTitle(fileName);
        final String cookies = CookieManager.getInstance().getCookie(url);
        final FileDownloader fileDownloader = new FileDownloader(downloadManager, request, url,
                cookies, userAgent, context, fileName);
        fileDownloader.handler = this;
        notificationManager = fileDownloader.notificationManager;
        notificationBuilder = fileDownloader.notificationBuilder;

        Single.<DownloadResult>create(fileDownloader::download)
                .subscribeOn(networkScheduler)
                .observeOn(mainScheduler)
                .doOnSuccess(result -> {
                    // Only a started download is listed.
                    if (result == DownloadResult.SUCCESS) {
                        downloadsRepository.addDownloadIfNotExists(url, fileName)
                                .subscribeOn(databaseScheduler)
                                .subscribe();
                    }
                })
                .subscribe(new DownloadStatusMessageHandler(context));
    }
}
