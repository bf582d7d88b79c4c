/*
 * Observer that casts each emitted value to List and passes it, with the FoodOriginsAdapter and
 * RecyclerView captured at construction, to FoodOriginsFragment.onOriginsUpdated.
 */
package io.talvilia.android.editProduct.origins;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class FoodOriginsListObserver implements Observer {

    public final FoodOriginsAdapter adapter;

    public final FoodOriginsFragment fragment;

    public final RecyclerView recyclerView;

    public FoodOriginsListObserver(FoodOriginsAdapter foodOriginsAdapter, FoodOriginsFragment foodOriginsFragment, RecyclerView recyclerView) {
        this.adapter = foodOriginsAdapter;
        this.fragment = foodOriginsFragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onChanged(Object items) {
        // The cast is to a raw List, so element types are not checked here; only a non-null value
        // must be a List.
        this.fragment.onOriginsUpdated(this.adapter, this.recyclerView, (List) items);
    }
}
