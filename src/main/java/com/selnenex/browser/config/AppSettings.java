package com.selnenex.browser.config;

/**
 * Settings handed to the app component when it is built.
 */
public final class AppSettings {

    public AppSettings() {
    }
}
