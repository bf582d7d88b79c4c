/*
 * Deferred-work wrapper: runs MainActivity.selectMenuItem with the menu item captured at
 * construction.
 */
package io.talvilia.android.Main;

import android.view.MenuItem;

public final class MenuItemSelectionRunnable implements Runnable {
    public final MenuItem item;

    public MenuItemSelectionRunnable(MenuItem menuItem) {
        this.item = menuItem;
    }

    @Override
    public final void run() {
        MainActivity.selectMenuItem(this.item);
    }
}
