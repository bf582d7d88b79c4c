/*
 * Adapts a Kotlin Function1 callback to a View click listener: each click goes through
 * PremiumFeatureAdapter.FeatureViewHolder.invokeListener with the stored callback and the clicked
 * view.
 */
package io.talvilia.android.premium;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PremiumViewClickListener implements View.OnClickListener {
    public final Function1<View, Unit> target;

    public PremiumViewClickListener(Function1<View, Unit> callback) {
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        PremiumFeatureAdapter.FeatureViewHolder.invokeListener(this.target, view);
    }
}
