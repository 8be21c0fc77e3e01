package com.selnenex.browser.download;

/**
 * The result of starting a download.
 */
enum DownloadResult {

    /**
     * The download was unable to start because the request was malformed.
     */
    FAILURE_ENQUEUE,

    /**
     * The download was unable to start because of a security exception.
     */
    FAILURE_LOCATION,

    /**
     * The download was successfully started.
     */
    SUCCESS

}
