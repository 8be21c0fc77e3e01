/*
 * Static setters, one per field, that assign a DownloadStarter's package-private dependencies from
 * code outside the package. Each overwrites any earlier value with no null check, so a later call
 * replaces an earlier one.
 */
package com.selnenex.browser.download;

import com.selnenex.browser.database.cookie.CookieRepository;
import com.selnenex.browser.log.Logger;
import com.selnenex.browser.preference.UserPreferences;

public final class DownloadStarterFields {

  public static void setDownloadHandler(final DownloadStarter instance, final DownloadHandler downloadHandler) {
    instance.downloadHandler = downloadHandler;
  }

  public static void setCookieManager(final DownloadStarter instance, final CookieRepository cookieManager) {
    instance.cookieManager = cookieManager;
  }

  public static void setLogger(final DownloadStarter instance, final Logger logger) {
    instance.logger = logger;
  }

  public static void setPreferences(final DownloadStarter instance, final UserPreferences preferences) {
    instance.preferences = preferences;
  }

}
