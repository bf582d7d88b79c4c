/*
 * Click listener tied to one FishTypeAdapter position, where each click calls onItemClicked with
 * that position and the clicked view.
 */
package io.talvilia.android.editProduct.origins;

import android.view.View;

public final class FishTypeAdapterClickForwarder implements View.OnClickListener {

    public final FishTypeAdapter adapter;

    /**
     * Captured when the listener is made and final, so it is not re-read at click time.
     */
    public final int position;

    public FishTypeAdapterClickForwarder(FishTypeAdapter fishTypeAdapter, int position) {
        this.adapter = fishTypeAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onItemClicked(this.position, view);
    }
}
