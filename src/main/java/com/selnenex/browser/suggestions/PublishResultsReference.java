/*
 * Function reference bound to one SuggestionsAdapter. invoke forwards the list to the static
 * SuggestionsAdapter.publishResults with that adapter as the receiver, then returns Unit.
 */
package com.selnenex.browser.suggestions;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PublishResultsReference extends FunctionReferenceImpl implements Function1 {
    public final Object invoke(final Object o) {
        List p1 = (List) o;
        SuggestionsAdapter.publishResults((SuggestionsAdapter)this.receiver, p1);
        return Unit.INSTANCE;
    }

    PublishResultsReference(final SuggestionsAdapter adapter) {
        // The adapter given here is stored as the reference's receiver, and invoke casts it back
        // to SuggestionsAdapter on each call.
        super(1, adapter, SuggestionsAdapter.class, "publishResults", "publishResults(Ljava/util/List;)V", 0);
    }
}
