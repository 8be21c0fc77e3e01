/*
 * Holds the details of one pending download until storage permission is resolved, then, once
 * granted, asks the user to confirm it in a dialog. The dialog's title is a file name guessed from
 * the URL, content disposition and MIME type, and its message shows the size. Both buttons share
 * one DownloadDialogClickListener that receives the same details. The activity and logger are
 * reached through the DownloadStarter that created this callback.
 */
package com.selnenex.browser.download;

import android.text.format.Formatter;
import android.webkit.URLUtil;

import com.anthonycr.grant.PermissionsResultAction;
import com.selnenex.browser.R;
import com.selnenex.browser.dialog.DialogUtils;

class DownloadDialogCallback extends PermissionsResultAction {

  final DownloadStarter starter;
  final String url;
  final String contentDisposition;
  final String mimeType;
  final long contentLength;
  final String userAgent;

  DownloadDialogCallback(final DownloadStarter starter, final String url, final String contentDisposition, final String mimeType, final long contentLength, final String userAgent) {
    this.starter = starter;
    this.url = url;
    this.contentDisposition = contentDisposition;
    this.mimeType = mimeType;
    this.contentLength = contentLength;
    this.userAgent = userAgent;
  }

  /**
   * When permission is denied nothing is shown, so the download goes no further.
   */
  @Override
  public void onDenied(String permission) {
  }

  @Override
  public void onGranted() {
    final String filename = URLUtil.guessFileName(url, contentDisposition, mimeType);

    final String humanReadableByteCount;
    // A zero or negative length, as when the server sent none, shows the unknown-size text instead
    // of a formatted size.
    if (contentLength > 0) {
      humanReadableByteCount = Formatter.formatFileSize(starter.activity, contentLength);
    } else {
      humanReadableByteCount = starter.activity.getString(R.string.unknown_size);
    }
    final DownloadDialogClickListener onClickListener = new DownloadDialogClickListener(this,filename,url,userAgent,contentDisposition,mimeType);

    final android.app.AlertDialog.Builder message = new android.app.AlertDialog.Builder(starter.activity)
        .setTitle(filename)
        .setMessage(starter.activity.getString(R.string.dialog_download_size, humanReadableByteCount))
        .setPositiveButton(starter.activity.getResources()
            .getString(R.string.action_download), onClickListener)
        .setNegativeButton(starter.activity.getResources()
            .getString(R.string.action_cancel), onClickListener);

    final android.app.AlertDialog alertDialog = message.show();
    DialogUtils.setDialogSize(starter.activity, alertDialog);

    starter.logger.log("LightningDownloader", "Downloading: " + filename);
  }

}
