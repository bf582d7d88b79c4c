/*
 * Bounds-checked list access that returns null instead of throwing for a null list or an index
 * outside 0 to size minus one.
 */
package io.talvilia.android.Tools;

import java.util.List;

public class ListUtils {

    public static <T> T getOrNull(List<T> list, int index) {
        if (list != null && list.size() > index && index >= 0) {
            return list.get(index);
        }

        return null;
    }
}
