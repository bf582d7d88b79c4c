/*
 * Routes a view click to OriginPicFragment.handleErrorButtonClick and passes the clicked view
 * along.
 */
package io.talvilia.android.editProduct.origins;

import android.view.View;

public final class OriginPicClickListener implements View.OnClickListener {
    public final OriginPicFragment fragment;

    public OriginPicClickListener(OriginPicFragment originPicFragment) {
        this.fragment = originPicFragment;
    }

    @Override
    public final void onClick(View view) {
        // The fragment is held strongly for as long as the view keeps this listener.
        this.fragment.handleErrorButtonClick(view);
    }
}
