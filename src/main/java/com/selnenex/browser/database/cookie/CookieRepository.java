package com.selnenex.browser.database.cookie;

/**
 * The browser's cookie store, handed to DownloadStarter. No member of it is used: the download
 * reads the page's cookies from the WebView's CookieManager.
 */
public class CookieRepository {
}
