package com.selnenex.browser.preference;

/**
 * An enum stored in the preferences by an explicit int value instead of its ordinal.
 */
public interface IntEnum {

    int getValue();
}
