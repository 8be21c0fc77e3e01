/*
 * Android Filter for the suggestion list that computes no results itself. performFiltering pushes
 * each trimmed, non-blank query into a PublishSubject, and observeQueries exposes that subject as
 * a read-only Observable for subscribers. publishResults always asks the adapter to publish with a
 * null list, whatever the filter returned.
 */
package com.selnenex.browser.suggestions;

import android.os.Build;
import android.widget.Filter;

import com.selnenex.browser.data.SuggestionItem;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableHide;
import io.reactivex.subjects.PublishSubject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

final class SuggestionFilter extends Filter {
    private final SuggestionsAdapter adapter;
    private final PublishSubject queries;

    protected void publishResults(final CharSequence charSequence, final Filter.FilterResults filterResults) {
        SuggestionsAdapter.publishResults(this.adapter, (List) null);
    }

    protected FilterResults performFiltering(final CharSequence charSequence) {
        // Null input and blank input such as "   " return empty FilterResults and emit nothing.
        if(charSequence != null && !StringsKt.isBlank(charSequence)) {
            // Below SDK 21 no query is emitted, but a count of 1 is still returned.
            if(android.os.Build.VERSION.SDK_INT >= 21) {
                this.queries.onNext(StringsKt.trim(charSequence));
            }

            Filter.FilterResults results = new Filter.FilterResults();
            // A count of 1 with no values marks the result as non-empty without carrying any data.
            results.count = 1;
            return results;
        } else {
            return new Filter.FilterResults();
        }
    }

    public final Observable observeQueries() {
        // ObservableHide wraps the subject so callers cannot cast it back and push queries of
        // their own.
        Observable hidden = new ObservableHide(this.queries);
        Intrinsics.checkNotNullExpressionValue(hidden, "publishSubject.hide()");
        return hidden;
    }

    public CharSequence convertResultToString(final Object resultValue) {
        Intrinsics.checkNotNullParameter(resultValue, "resultValue");
        // Assumes every result is a SuggestionItem; its text is what Filter uses when the result
        // is turned into a string.
        return ((SuggestionItem)resultValue).getText();
    }

    public SuggestionFilter(final SuggestionsAdapter suggestionsAdapter) {
        super();

        Intrinsics.checkNotNullParameter(suggestionsAdapter, "suggestionsAdapter");
        this.adapter = suggestionsAdapter;
        PublishSubject subject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "PublishSubject.create<CharSequence>()");
        this.queries = subject;
    }
}
