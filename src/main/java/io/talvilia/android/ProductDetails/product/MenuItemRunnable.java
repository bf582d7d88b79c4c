/*
 * Re-enables the captured MenuItem through ProductActivity.reEnableMenuItem; ProductActivity posts
 * it with a 300 ms delay after disabling the item.
 */
package io.talvilia.android.ProductDetails.product;

import android.view.MenuItem;

public final class MenuItemRunnable implements Runnable {
    public final MenuItem menuItem;

    public MenuItemRunnable(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public final void run() {
        ProductActivity.reEnableMenuItem(this.menuItem);
    }
}
