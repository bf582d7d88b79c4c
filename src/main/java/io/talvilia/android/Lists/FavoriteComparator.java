/*
 * A raw Comparator that orders Products through FavoritesListener.compareByTimestamp using the
 * given id-to-milliseconds map.
 */
package io.talvilia.android.Lists;

import io.talvilia.android.Model.Product;

import java.util.Comparator;
import java.util.HashMap;

public final class FavoriteComparator implements Comparator {
    public final HashMap timestamps;

    public FavoriteComparator(final HashMap timestamps) {
        this.timestamps = timestamps;
    }

    @Override
    public final int compare(final Object o1, final Object o2) {
        return FavoritesListener.compareByTimestamp(timestamps, (Product) o1, (Product) o2);
    }
}
