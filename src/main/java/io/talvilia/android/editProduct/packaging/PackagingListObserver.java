/*
 * Relays each emitted packaging list to the fragment's updatePackagingList together with the
 * adapter and the RecyclerView, so the fragment receives everything it needs to refresh the list
 * in one call.
 */
package io.talvilia.android.editProduct.packaging;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class PackagingListObserver implements Observer<ArrayList> {

    public final PackagingAdapter adapter;

    public final PackagingFragment fragment;

    public final RecyclerView recyclerView;

    public PackagingListObserver(
            PackagingAdapter adapter,
            PackagingFragment fragment,
            RecyclerView recyclerView) {

        this.adapter = adapter;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onChanged(ArrayList dataList) {
        fragment.updatePackagingList(adapter, recyclerView, dataList);
    }
}
