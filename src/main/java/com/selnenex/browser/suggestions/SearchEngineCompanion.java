/*
 * Empty companion holder for SearchEngine; its constructor ignores the marker argument.
 */
package com.selnenex.browser.suggestions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SearchEngineCompanion {
    public SearchEngineCompanion(final DefaultConstructorMarker marker){
    }
}
