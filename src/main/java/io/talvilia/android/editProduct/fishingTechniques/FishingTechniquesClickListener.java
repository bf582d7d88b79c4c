/*
 * Routes each click to the static FishingTechniquesFragment.handleClick, passing the fragment
 * stored at construction and the clicked view.
 */
package io.talvilia.android.editProduct.fishingTechniques;

import android.view.View;

public final class FishingTechniquesClickListener implements View.OnClickListener {
    public final FishingTechniquesFragment fragment;

    public FishingTechniquesClickListener(FishingTechniquesFragment fishingTechniquesFragment) {
        this.fragment = fishingTechniquesFragment;
    }

    @Override
    public final void onClick(View view) {
        FishingTechniquesFragment.handleClick(this.fragment, view);
    }
}
