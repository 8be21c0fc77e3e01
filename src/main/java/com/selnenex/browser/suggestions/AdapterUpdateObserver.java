/*
 * Consumer that replaces the contents of a SuggestionsAdapter's suggestion list with each list it
 * receives.
 */
package com.selnenex.browser.suggestions;

import java.util.List;

import io.reactivex.functions.Consumer;

final class AdapterUpdateObserver implements Consumer {
    final SuggestionsAdapter adapter;

    public void accept(final Object o){
        List suggestions = (List) o;
        // Clearing and then calling addAll keeps the adapter's existing list instance and replaces
        // its entries in place.
        SuggestionsAdapter.getSuggestions(this.adapter).clear();
        SuggestionsAdapter.getSuggestions(this.adapter).addAll(suggestions);
    }

    AdapterUpdateObserver(final SuggestionsAdapter adapter){
        this.adapter = adapter;
    }
}
