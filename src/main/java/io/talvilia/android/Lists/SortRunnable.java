/*
 * Runnable that FavoritesListener.onEvent hands to DispatchGroup.notify. Once every fetch has left
 * the group, run passes the collected timestamps and products to sortAndShow.
 */
package io.talvilia.android.Lists;

import java.util.ArrayList;
import java.util.HashMap;

public final class SortRunnable implements Runnable {
    public final FavoritesListener listener;
    public final HashMap timestamps;
    public final ArrayList products;

    public SortRunnable(final FavoritesListener listener, final HashMap timestamps, final ArrayList products) {
        this.listener = listener;
        this.timestamps = timestamps;
        this.products = products;
    }

    @Override
    public final void run() {
        FavoritesListener.callSortAndShow(listener, timestamps, products);
    }
}
