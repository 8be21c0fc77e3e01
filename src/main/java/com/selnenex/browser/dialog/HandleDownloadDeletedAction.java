/*
 * Wraps a view's handleDownloadDeleted call as a no-argument function, so it can be passed where a
 * Function0 callback is expected. Invoking it calls the method on the view given at construction.
 */
package com.selnenex.browser.dialog;

import com.selnenex.browser.controller.UIController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class HandleDownloadDeletedAction extends FunctionReferenceImpl
        implements Function0 {
        @Override
        public Unit invoke() {
            ((UIController) receiver).handleDownloadDeleted();
            return Unit.INSTANCE;
        }

        HandleDownloadDeletedAction(UIController historyView) {
            // The name and signature strings describe the referenced method for reflection, and
            // the view passed in becomes the receiver.
            super(0, historyView, UIController.class,
                    "handleDownloadDeleted", "handleDownloadDeleted()V", 0);
        }

    }
