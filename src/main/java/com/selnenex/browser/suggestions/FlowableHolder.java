package com.selnenex.browser.suggestions;

import io.reactivex.Flowable;

/**
 * Holds a flowable that is set after the functions reading it are made.
 */
final class FlowableHolder {
    Flowable flowable;
}
