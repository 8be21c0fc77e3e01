/*
 * Downloads one URL into the public Downloads directory while showing a progress notification. The
 * constructor creates the notification channel and posts the first notification. download then
 * probes the URL with HttpURLConnection for its content type and disposition, picks a file name
 * from them, and starts an asynchronous OkHttp transfer whose bytes FileSaveCallback writes.
 * Progress reaches the notification through the interceptor and the state object built in
 * download.
 */
package com.selnenex.browser.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.selnenex.browser.utils.Utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class FileDownloader {

  final Activity activity;
  private final DownloadManager.Request request;
  private final String url;
  private final String cookies;
  private final String userAgent;
  final String title;
  NotificationManager notificationManager;
  android.app.Notification.Builder notificationBuilder;
  DownloadHandler handler;

  private OkHttpClient client;

  public FileDownloader(final DownloadManager downloadManager,
                        final DownloadManager.Request request, final String url, final String cookies,
                        final String userAgent, final Activity activity, String title) {
    this.request = request;
    this.url = url;
    this.cookies = cookies;
    this.userAgent = userAgent;
    this.activity = activity;
    this.title = title;
    notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    // Notification channels exist only on Android 8.0 and later; this one is low importance with
    // no sound, lights or vibration, so frequent progress updates stay quiet.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      int importance = NotificationManager.IMPORTANCE_LOW;
      NotificationChannel mChannel = new NotificationChannel("id", "an", importance);
      mChannel.setDescription("no sound");
      mChannel.setSound(null, null);
      mChannel.enableLights(false);
      mChannel.setLightColor(Color.BLUE);
      mChannel.enableVibration(false);
      notificationManager.createNotificationChannel(mChannel);
    }
    notificationBuilder = new android.app.Notification.Builder(activity, "id");
    notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download)
        .setContentTitle("Download")
        .setContentText("Downloading Image")
        .setDefaults(0)
        .setAutoCancel(true);

    // Posted once at construction. ProgressSource reuses id 0, so its updates replace this
    // notification.
    notificationManager.notify(0, notificationBuilder.build());
  }
  /**
   * The probe connection is synchronous, so this blocks the calling thread until headers arrive or
   * the connection fails.
   */
  public void download(io.reactivex.SingleEmitter<DownloadResult> callback) {
    String contentType = null;
    String contentDisposition = null;
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(url).openConnection();
      if (cookies != null && !cookies.isEmpty()) {
        connection.addRequestProperty("Cookie", cookies);
      }
      connection.setRequestProperty("User-Agent", userAgent);
      connection.connect();
      int response = connection.getResponseCode();
      // Only a 200 response supplies headers; any other status, or an exception below, leaves type
      // and disposition null, so the file keeps the title as its name and no destination is set.
      if (response == 200) {
        contentType = connection.getHeaderField("Content-Type");
        if (contentType != null) {
          // Parameters after a semicolon are dropped, e.g. "text/html; charset=utf-8" becomes
          // "text/html".
          int semiColonIndex = contentType.indexOf(';');
          if (semiColonIndex != -1) {
            contentType = contentType.substring(0, semiColonIndex);
          }
        }
        final String field = connection.getHeaderField("Content-Disposition");
        if (field != null) {
          contentDisposition = field;
        }
      }
    } catch (IllegalArgumentException | IOException ignored) {

    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }


    String fileName = title;
    if (contentType != null) {
      // These generic types say nothing about the file, so the MIME type is looked up from the
      // URL's extension instead and set only when the map knows it.
      if (contentType.equalsIgnoreCase("text/plain")
          || contentType.equalsIgnoreCase("application/octet-stream")) {
        final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String extension = Utils.guessFileExtension(url);
        String mimetype = mimeTypeMap.getMimeTypeFromExtension(extension);
        if (mimetype != null) {
          request.setMimeType(mimetype);
        }
      }

      // The guessed name replaces the title for both the request's destination and the file
      // written by FileSaveCallback.
      fileName = URLUtil.guessFileName(url, contentDisposition, contentType);

      request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
    }

    DownloadResult downloadResult;

    try {

      final DownloadProgressState download = new DownloadProgressState(handler, activity);

      final OkHttpClient.Builder builder = new OkHttpClient.Builder();
      // Add our Interceptor.
      builder.addInterceptor(new DownloadProgressInterceptor(download));

      client = builder.build();

      Request.Builder asd = new Request.Builder().url(url.toString());
      // The transfer carries the page's cookies and user agent, as the probe above does.
      if (cookies != null && !cookies.isEmpty()) {
        asd.header("Cookie", cookies);
      }
      asd.header("User-Agent", userAgent);

      final Request request = asd.build();
      // enqueue returns at once; the transfer and file writing run later on OkHttp's dispatcher
      // threads.
      final okhttp3.Call call = client.newCall(request);
      ((okhttp3.internal.connection.RealCall) call).enqueue(new FileSaveCallback(handler, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(), fileName));


      // SUCCESS only means the call was queued; transfer errors surface later in FileSaveCallback,
      // not here.
      callback.onSuccess(DownloadResult.SUCCESS);
      return;
    } catch (IllegalArgumentException e) {
      // OkHttp rejects a URL it cannot parse with IllegalArgumentException, which is reported as a
      // malformed request.
      downloadResult = DownloadResult.FAILURE_ENQUEUE;
    } catch (SecurityException e) {
      downloadResult = DownloadResult.FAILURE_LOCATION;
    }

    callback.onSuccess(downloadResult);
  }


}
