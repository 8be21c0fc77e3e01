/*
 * Enumerates the suggestion providers with fixed integer codes 0 to 4; each code equals the
 * constant's ordinal. The Companion instance holds no state.
 */
package com.selnenex.browser.suggestions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SearchEngine {
    GOOGLE(0),
    DUCK(1),
    BAIDU(2),
    NAVER(3),
    NONE(4);

    private final int code;
    public static final SearchEngineCompanion Companion = new SearchEngineCompanion((DefaultConstructorMarker) null);

    public final int getCode(){
        return this.code;
    }

    private SearchEngine(final int code){
        this.code = code;
    }
}
