/*
 * Receives a fetched allegation list for a CosmeticDetailsSheet and passes it, with depth and
 * anchor view, to an AdapterRunnable run on the activity's UI thread. applyAllegations, reachable
 * through the static invokeApplyAllegations, either retries the fetch with one fewer fallback or
 * stores the list and takes the load side's step in the sheet's loaded gate.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

import io.talvilia.android.Model.CosmeticProduct.Allegation;
import io.talvilia.android.Tools.ResultCallback;

import java.util.ArrayList;

class AllegationsLoadCallback extends ResultCallback<ArrayList<Allegation>> {
    final View anchorView;
    final int depth;

    AllegationsLoadCallback(final CosmeticDetailsSheet owner, final int depth, final View anchorView) {
        this.owner = owner;
        this.depth = depth;
        this.anchorView = anchorView;
    }

    @Override
    public void onSuccess(ArrayList<Allegation> allegations) {
        owner.activity.runOnUiThread(new AdapterRunnable(this, allegations, depth, anchorView));
    }

    static void invokeApplyAllegations(AllegationsLoadCallback callback, ArrayList<Allegation> allegations, int depth, View anchorView) {
        callback.applyAllegations(allegations, depth, anchorView);
    }

    private void applyAllegations(ArrayList<Allegation> allegations, int depth, View anchorView) {
        // A null or empty result with depth left retries at depth - 1, while at depth 0 an empty
        // list is stored anyway; starting from 2 this allows at most three fetches.
        if ((allegations == null || allegations.isEmpty()) && depth > 0) {
            owner.loadAllegationsWithFallback(depth - 1, anchorView);
            return;
        }
        owner.allegations = allegations;

        if (owner.loaded) {
            owner.showAllegationCard(anchorView);
        } else {
            owner.loaded = true;
        }
    }

    private final CosmeticDetailsSheet owner;
}
