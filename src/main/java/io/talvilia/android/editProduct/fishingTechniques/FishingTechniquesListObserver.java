/*
 * Hands each value it observes to the static FishingTechniquesFragment.onTechniquesChanged along
 * with the stored fragment. The value is cast to a raw List first, so a non-list value fails with
 * ClassCastException.
 */
package io.talvilia.android.editProduct.fishingTechniques;

import androidx.lifecycle.Observer;

import java.util.List;

public final class FishingTechniquesListObserver implements Observer {
    public final FishingTechniquesFragment fragment;

    public FishingTechniquesListObserver(FishingTechniquesFragment fishingTechniquesFragment) {
        this.fragment = fishingTechniquesFragment;
    }

    @Override
    public final void onChanged(Object techniques) {
        FishingTechniquesFragment.onTechniquesChanged(this.fragment, (List) techniques);
    }
}
