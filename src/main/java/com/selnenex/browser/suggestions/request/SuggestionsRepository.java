package com.selnenex.browser.suggestions.request;

import com.selnenex.browser.data.SuggestionItem;

import java.util.List;

import io.reactivex.Single;

/**
 * A source of search suggestions for the words typed in the address bar.
 */
public interface SuggestionsRepository {

    /**
     * The suggestions for the query; empty when there are none or the request failed.
     */
    Single<List<SuggestionItem>> resultsForSearch(String rawQuery);
}
