package com.selnenex.browser.suggestions.request;

import com.selnenex.browser.data.SuggestionItem;

import java.util.Collections;
import java.util.List;

import io.reactivex.Single;

/**
 * The "none" choice: never asks anyone and has no suggestions.
 */
public final class NoOpSuggestions implements SuggestionsRepository {

    @Override
    public Single<List<SuggestionItem>> resultsForSearch(final String rawQuery) {
        return Single.just(Collections.<SuggestionItem>emptyList());
    }
}
