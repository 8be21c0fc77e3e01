/*
 * Fluent implementation of CacheComponentBuilder. Each setter stores its argument and returns the
 * same builder. build() checks both values before constructing the AppComponent with a new
 * AppModule.
 */
package com.selnenex.browser.cache;

import android.app.Application;

import com.selnenex.browser.config.AppSettings;

import dagger.internal.Preconditions;

public final class CacheComponentBuilderImpl implements CacheComponentBuilder {
    private Application application;
    private AppSettings settings;

    @Override
    public CacheComponentBuilder setApplication(final Application application) {
        this.application = application;
        return this;
    }

    @Override
    public CacheComponentBuilder setSettings(final AppSettings settings) {
        this.settings = settings;
        return this;
    }

    @Override
    public AppComponent build() {
        // Dagger's checkBuilderRequirement throws IllegalStateException if a setter was skipped or
        // given null.
        Preconditions.checkBuilderRequirement(this.application, Application.class);
        Preconditions.checkBuilderRequirement(this.settings, AppSettings.class);
        return new AppComponent(new AppModule(), this.application, this.settings, null);
    }

    public CacheComponentBuilderImpl(final CacheScope scope) {
    }
}
