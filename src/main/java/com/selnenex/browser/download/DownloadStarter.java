package com.selnenex.browser.download;

import android.Manifest;
import android.app.Activity;
import android.webkit.DownloadListener;

import com.selnenex.browser.utils.AppHelpers;

import com.selnenex.browser.database.cookie.CookieRepository;
import com.selnenex.browser.log.Logger;
import com.selnenex.browser.preference.UserPreferences;

/**
 * Download listener: each download first asks for storage permissions, then continues in
 * DownloadDialogCallback.
 */
public class DownloadStarter implements DownloadListener {

  UserPreferences preferences;
  CookieRepository cookieManager;
  Logger logger;
  DownloadHandler downloadHandler;

  final Activity activity;

  public DownloadStarter(final Activity activity) {
    // preferences, cookieManager, logger and downloadHandler are assigned only through
    // DownloadStarterFields. The dialog logs through logger, so it must be set before a download
    // starts.
    AppHelpers.getAppComponent(activity).inject(this);
    this.activity = activity;
  }

  /**
   * Requests storage permissions and then shows a dialog
   * to confirm the download.
   *
   * @param url                the full url to the content that should be downloaded
   * @param userAgent          the user agent to be used for the download.
   * @param contentDisposition content disposition
   * @param mimetype           the mime type of the content reported by the server
   */
  @Override
  public void onDownloadStart(final String url, final String userAgent,
                              final String contentDisposition, final String mimetype,
                              final long contentLength) {
    // Captures every argument because the dialog is built only after the permission request
    // answers.
    DownloadDialogCallback cb = new DownloadDialogCallback(this, url, contentDisposition, mimetype, contentLength, userAgent);
    com.anthonycr.grant.PermissionsManager.getInstance()
        .requestPermissionsIfNecessaryForResult(activity,
            new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE},
            cb);
  }

}
