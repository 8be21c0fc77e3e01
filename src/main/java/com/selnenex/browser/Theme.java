/*
 * Three theme choices, each carrying an explicit int exposed through IntEnum.getValue; the value
 * comes from the constructor argument, not from declaration order.
 */
package com.selnenex.browser;

import com.selnenex.browser.preference.IntEnum;

public enum Theme implements IntEnum {
    LIGHT(0),
    DARK(1),
    BLACK(2);

    private final int value;

    private Theme(final int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

}
