package com.selnenex.browser.download;

import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.selnenex.browser.utils.AppHelpers;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * Class that implements a Source object used for intercepting data to show progress.
 */

class ProgressSource extends ForwardingSource {


    final ProgressResponseBody progressInterceptor;

    // total of bytes read from the body
    long bytesRead = 0L;


    ProgressSource(ProgressResponseBody progressInterceptor, Source delegate) {

        super(delegate);

        this.progressInterceptor = progressInterceptor;

    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException
    {
        // read the bytes from the delegate
        long read = super.read(sink, byteCount);
        // add the bytes read to the running total
        bytesRead += read != -1 ? read : 0;
        DownloadProgressState progressState = progressInterceptor.progressState;
        // The bytes are read
        long progress = bytesRead;
        // total content length of the body
        long contentLength = progressInterceptor.body.contentLength();

        boolean downloadCompleted = read == -1;

        if (downloadCompleted) {

            progressState.manager.logger.log("DownloadHandler", "Download completed");


            // set the download completed in the lines below

            DownloadStatusMessageHandler();

        } else {

            // log the content length once, on the first read
            if(progressState.started)
            {
                progressState.started = false;

                if(contentLength == -1)
                {
                    progressState.manager.logger.log("DownloadHandler", "content-length of file to be downloaded: unknown");
                }
                else
                {
                    progressState.manager.logger.log("DownloadHandler", String.format("content-length of file to be downloaded: %d\n", contentLength));
                }
            }



            System.out.println(progress);

            // convert progress to percentage
            if (contentLength != -1) progressState.percent = (int) (progress * 100L / contentLength);


            // update the notification only when the percentage changed
            if (contentLength != -1 && progressState.percent != progressState.lastPercent)
            {
                progressState.lastPercent = progressState.percent;
                progressState.manager.notificationBuilder.setProgress(100, progressState.percent, false);
                progressState.manager.notificationBuilder.setContentText("Downloaded: " + progressState.percent + "%");

                progressState.manager.notificationManager.notify(0, progressState.manager.notificationBuilder.build());
            }


        }

        return read;


    }

    private void DownloadStatusMessageHandler() {

        DownloadProgressState progressState = progressInterceptor.progressState;
        // open the downloads screen when the notification is tapped
        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent contentIntent = PendingIntent.getActivity(progressState.activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        /*
         * Show the notification to indicate the download is complete.
         */

        progressState.manager.notificationManager.cancel(0);

        progressState.manager.notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        progressState.manager.notificationBuilder.setProgress(0, 0, false);
        progressState.manager.notificationBuilder.setContentText("Download Completed");
        progressState.manager.notificationBuilder.setContentIntent(contentIntent);

        progressState.manager.notificationManager.notify(0, progressState.manager.notificationBuilder.build());

        // download complete notification toast
        AppHelpers.showToast(progressState.activity, "Download Completed");

    }
}
