/*
 * Maps a download result to a toast. An enqueue failure, a location failure and success each show
 * their own message, while any other result shows nothing.
 */
package com.selnenex.browser.download;

import android.app.Activity;

import com.selnenex.browser.R;
import com.selnenex.browser.utils.AppHelpers;

import io.reactivex.functions.Consumer;

public final class DownloadStatusMessageHandler implements Consumer<DownloadResult> {

    public final Activity activity;

    public DownloadStatusMessageHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(DownloadResult result) {
        int messageId;
        if (result == DownloadResult.FAILURE_ENQUEUE) {
            messageId = R.string.download_failed;
        } else if (result != DownloadResult.FAILURE_LOCATION) {
            if (result != DownloadResult.SUCCESS) {
                return;
            }
            messageId = R.string.download_started;
        } else {
            messageId = R.string.problem_location_download;
        }
        AppHelpers.showToast(activity, messageId);
    }
}
