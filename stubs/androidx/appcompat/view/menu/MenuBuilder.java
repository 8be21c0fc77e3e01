/*
 * Stand-in for androidx.appcompat's MenuBuilder, the menu type whose optional icons can be shown.
 * The framework's menus are not of this type.
 */
package androidx.appcompat.view.menu;

import android.view.Menu;

public abstract class MenuBuilder implements Menu {

    private boolean optionalIconsVisible;

    public void setOptionalIconsVisible(boolean visible) {
        this.optionalIconsVisible = visible;
    }
}
