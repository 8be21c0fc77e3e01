package com.selnenex.browser.dialog;

import com.selnenex.browser.controller.UIController;
import com.selnenex.browser.database.HistoryItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DeleteHistoryItemAction extends Lambda
        implements Function0<Unit> {

        final DialogBuilder presenter;
        final HistoryItem historyItem;
        final UIController historyView;

        @Override
        public Unit invoke() {
            DialogBuilder.getRepository(presenter).deleteHistoryItem(historyItem)
                    .m(DialogBuilder.getDatabaseScheduler(presenter))
                    .i(DialogBuilder.getMainScheduler(presenter))
                    .k(new DeleteResultConsumer(this), e.a.d0.b.g_2.d);
            return Unit.INSTANCE;
        }

        DeleteHistoryItemAction(DialogBuilder presenter, HistoryItem historyItem, UIController historyView) {
            super(0);
            this.presenter = presenter;
            this.historyItem = historyItem;
            this.historyView = historyView;
        }
    }
