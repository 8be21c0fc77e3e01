/*
 * Counts bytes as a response body is read and turns the count into updates of the downloader's
 * notification under id 0. The end of the stream, signalled by a read of -1, swaps the progress
 * notification for a completed one that opens the system downloads screen, and shows a toast.
 * Percent values are stored in the ResponseProgressState held by the wrapping
 * ProgressResponseBody2, whose lastProgress limits how often the notification is reposted.
 */
package com.selnenex.browser.download;

import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.selnenex.browser.utils.AppHelpers;

import java.io.IOException;

import okio.Source;

class ProgressSource2 extends okio.ForwardingSource {
    final ProgressResponseBody2 responseBody;
    long bytesRead = 0;

    @Override
    public long read(okio.Buffer sink, long byteCount) throws IOException {
        final long read = super.read(sink, byteCount);
        // A read of -1 marks the end of the stream and must not reduce the running count.
        bytesRead += (read != -1 ? read : 0);
        final ResponseProgressState download = responseBody.download;
        final long totalBytes = responseBody.body.contentLength();
        final boolean done = read == -1;
        if (done) {
            // Replace the progress notification with one that opens the downloads screen.
            Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(download.downloader.activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            // Cancelling first removes the progress notification before the completed one is
            // posted under the same id.
            download.downloader.notificationManager.cancel(0);
            download.downloader.notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
            // setProgress(0, 0, false) removes the progress bar from the reused builder.
            download.downloader.notificationBuilder.setProgress(0, 0, false);
            download.downloader.notificationBuilder.setContentText("Download Completed");
            download.downloader.notificationBuilder.setContentIntent(pendingIntent);
            download.downloader.notificationManager.notify(0, download.downloader.notificationBuilder.build());
            AppHelpers.showToast(download.downloader.activity, "Download Completed");
        } else {
            if (download.firstUpdate) {
                download.firstUpdate = false;
            }
            System.out.println(bytesRead);
            // For example, 2,500 of 10,000 bytes gives 2500 * 100 / 10000 = 25; multiplying first
            // keeps whole percents, since 2500 / 10000 alone is 0 in long arithmetic.
            int progress = (int) (bytesRead * 100 / totalBytes);
            download.progress = progress;
            // Only refresh the notification when the percentage changes.
            if (totalBytes != -1 && progress != download.lastProgress) {
                download.lastProgress = progress;
                download.downloader.notificationBuilder.setProgress(100, download.progress, false);
                download.downloader.notificationBuilder.setContentText("Downloaded: " + download.progress + "%");
                download.downloader.notificationManager.notify(0, download.downloader.notificationBuilder.build());
            }
        }
        return read;
    }

    ProgressSource2(ProgressResponseBody2 responseBody, Source delegate) {
        super(delegate);
        this.responseBody = responseBody;
    }
}
