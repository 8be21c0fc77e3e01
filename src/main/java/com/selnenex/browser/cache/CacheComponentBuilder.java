/*
 * Fluent builder contract that collects the Application and AppSettings and then creates an
 * AppComponent.
 */
package com.selnenex.browser.cache;

import android.app.Application;

import com.selnenex.browser.config.AppSettings;

public interface CacheComponentBuilder {

    CacheComponentBuilder setApplication(Application app);

    CacheComponentBuilder setSettings(AppSettings settings);

    AppComponent build();
}
