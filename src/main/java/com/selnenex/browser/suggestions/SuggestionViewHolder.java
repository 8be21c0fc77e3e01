/*
 * Holds the icon, title and url views of one suggestion row. They are looked up once from the
 * row's view, so later binding need not search the view tree again.
 */
package com.selnenex.browser.suggestions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenex.browser.R;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestionViewHolder {
    private final ImageView icon;
    private final TextView title;
    private final TextView url;

    public final ImageView getIcon() {
        return icon;
    }

    public final TextView getTitle() {
        return title;
    }

    public final TextView getUrl() {
        return url;
    }

    public SuggestionViewHolder(final View view){
        Intrinsics.checkNotNullParameter(view, "view");
        // Each lookup is null-checked before the cast, so a layout missing suggestionIcon, title
        // or url fails here, with the lookup expression in the message, rather than later during
        // binding. A view of the wrong class fails the cast with ClassCastException.
        View child = view.findViewById(R.id.suggestionIcon);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.suggestionIcon)");
        this.icon = (ImageView)child;
        child = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.title)");
        this.title = (TextView)child;
        child = view.findViewById(R.id.url);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.url)");
        this.url = (TextView)child;
    }
}
