/*
 * The constructor wires one shared stream of non-empty queries from the filter into three
 * searches: bookmarks and history on the database scheduler, engine suggestions on the network
 * scheduler. Each search switches to the newest query, disposing the pending one. The three lists
 * are joined into a triple, flattened in bookmark, history, web order and published on the main
 * scheduler into the list that getCount, getItem and getView read.
 */
package com.selnenex.browser.suggestions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.selnenex.browser.utils.AppHelpers;

import com.selnenex.browser.R;
import com.selnenex.browser.cache.AppComponent;
import com.selnenex.browser.data.SuggestionItem;
import com.selnenex.browser.database.BookmarkEntry;
import com.selnenex.browser.database.HistoryItem;
import com.selnenex.browser.database.bookmark.BookmarkRepository;
import com.selnenex.browser.database.history.HistoryRepository;
import com.selnenex.browser.suggestions.request.NoOpSuggestions;
import com.selnenex.browser.suggestions.request.SuggestionsRepository;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import kotlin.Triple;

/**
 * The address bar's suggestions: bookmarks, then history, then the chosen engine's suggestions
 * for the typed words. In incognito the words are not sent to the engine.
 */
public final class SuggestionsAdapter extends BaseAdapter implements Filterable {
    /**
     * Filled by publishResults through AdapterUpdateObserver on the main thread; getSuggestions
     * hands out this list itself, not a copy.
     */
    private final List<SuggestionItem> suggestions = new ArrayList<>();
    private final Context context;
    private final boolean incognito;
    private final SuggestionFilter filter;
    private final BookmarkRepository bookmarkRepository;
    private final HistoryRepository historyRepository;
    private final SuggestionSourceFactory sourceFactory;
    private final Scheduler databaseScheduler;
    private final Scheduler networkScheduler;

    public SuggestionsAdapter(final Context context, final boolean incognito) {
        this.context = context;
        this.incognito = incognito;
        final AppComponent component = AppHelpers.getAppComponent(context);
        this.bookmarkRepository = component.getBookmarkRepository();
        this.historyRepository = component.getHistoryRepository();
        this.sourceFactory = component.getSuggestionSourceFactory();
        this.databaseScheduler = component.getDatabaseScheduler();
        this.networkScheduler = component.getNetworkScheduler();
        // The filter gets this adapter before its queries are observed below.
        this.filter = new SuggestionFilter(this);

        // share lets all three searches use one subscription to the filter; empty queries start no
        // search, and LATEST keeps only the newest query when the searches lag.
        final Flowable<String> queries = ((io.reactivex.Observable<CharSequence>) filter.observeQueries())
                .map(CharSequence::toString)
                .filter(query -> (Boolean) NotEmptyPredicate.INSTANCE.invoke(query))
                .toFlowable(BackpressureStrategy.LATEST)
                .share();
        // switchMapSingle drops the lookup for an older query once a newer one arrives, so stale
        // bookmark results are not emitted.
        final Flowable<List<SuggestionItem>> bookmarks = queries
                .switchMapSingle(query -> bookmarkRepository.findBookmarksForQuery(query)
                        .subscribeOn(databaseScheduler)
                        .map(SuggestionsAdapter::bookmarkItems))
                .share();
        final Flowable<List<SuggestionItem>> history = queries
                .switchMapSingle(query -> historyRepository.findHistoryItemsContaining(query)
                        .subscribeOn(databaseScheduler)
                        .map(SuggestionsAdapter::historyItems))
                .share();
        // The web flowable is handed to its mapper through this holder.
        final FlowableHolder web = new FlowableHolder();
        // webSuggestions() is called for each query, so the incognito check and the request
        // factory are consulted every time.
        web.flowable = queries
                .switchMapSingle(query -> webSuggestions().resultsForSearch(query)
                        .subscribeOn(networkScheduler))
                .share();

        // Each list is paired with the latest of the others until its own source gives a newer one.
        final Flowable pairs = bookmarks.join(history, new SuggestionResultsMapper(0, bookmarks),
                new SuggestionResultsMapper(1, history), ListPairCombiner.INSTANCE).share();
        final PublishResultsReference publish = new PublishResultsReference(this);
        // The bookmark-history pairs are joined with the web lists, with ObservableResetMapper
        // handling each pair's window; the triples are flattened by combine before crossing to the
        // main scheduler.
        pairs.join(web.flowable, new ObservableResetMapper(pairs), new SuggestionResultsMapper(2, web),
                        TripleListCombiner.INSTANCE)
                .map(triple -> combine((Triple<List<SuggestionItem>, List<SuggestionItem>, List<SuggestionItem>>) triple))
                .observeOn(component.getMainScheduler())
                .subscribe(list -> publish.invoke(list));
    }

    /**
     * In incognito a fresh NoOpSuggestions answers every query, so the typed words never reach the
     * request factory.
     */
    private SuggestionsRepository webSuggestions() {
        return incognito ? new NoOpSuggestions() : sourceFactory.getRequestFactory();
    }

    /**
     * Keeps the repository's order; each row takes the entry's title and url and the bookmark
     * kind.
     */
    private static List<SuggestionItem> bookmarkItems(final List<BookmarkEntry> entries) {
        final List<SuggestionItem> items = new ArrayList<>();
        for (BookmarkEntry entry : entries) {
            items.add(new SuggestionItem(entry.title, entry.url, SuggestionItem.BOOKMARK));
        }
        return items;
    }

    private static List<SuggestionItem> historyItems(final List<HistoryItem> entries) {
        final List<SuggestionItem> items = new ArrayList<>();
        for (HistoryItem entry : entries) {
            items.add(new SuggestionItem(entry.title, entry.url, SuggestionItem.HISTORY));
        }
        return items;
    }

    /**
     * With 2 bookmarks, 3 history items and 4 web suggestions the result has 9 rows: bookmarks at
     * 0–1, history at 2–4, web at 5–8. Duplicates across sources stay.
     */
    private static List<SuggestionItem> combine(
            final Triple<List<SuggestionItem>, List<SuggestionItem>, List<SuggestionItem>> lists) {
        final List<SuggestionItem> items = new ArrayList<>(lists.getFirst());
        items.addAll(lists.getSecond());
        items.addAll(lists.getThird());
        return items;
    }

    public static List getSuggestions(final SuggestionsAdapter adapter) {
        return adapter.suggestions;
    }

    /**
     * Shows the given suggestions; null only refreshes the rows already shown.
     */
    public static void publishResults(final SuggestionsAdapter adapter, final List list) {
        adapter.publishResults(list);
    }

    /**
     * A non-null list replaces the rows through AdapterUpdateObserver; the redraw happens in both
     * cases.
     */
    public void publishResults(final List list) {
        if (list != null) {
            new AdapterUpdateObserver(this).accept(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(final int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        final SuggestionViewHolder holder;
        // Recycled rows reuse the holder stored as the view's tag instead of looking up their
        // views again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.two_line_autocomplete, parent, false);
            holder = new SuggestionViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) view.getTag();
        }
        final SuggestionItem item = suggestions.get(position);
        holder.getTitle().setText(item.getTitle());
        holder.getUrl().setText(item.getUrl());
        // Bookmarks get a star and history a history icon; any other kind gets the search icon.
        switch (item.getKind()) {
            case SuggestionItem.BOOKMARK:
                holder.getIcon().setImageResource(android.R.drawable.btn_star_big_on);
                break;
            case SuggestionItem.HISTORY:
                holder.getIcon().setImageResource(android.R.drawable.ic_menu_recent_history);
                break;
            default:
                holder.getIcon().setImageResource(android.R.drawable.ic_menu_search);
                break;
        }
        return view;
    }
}
