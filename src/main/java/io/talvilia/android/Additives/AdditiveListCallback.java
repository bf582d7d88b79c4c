/*
 * Receives the loaded additives, sorts them in place by ascending dangerousness level and then
 * puts them into the RecyclerView. It uses a vertical LinearLayoutManager and an AdditiveAdapter
 * that reports taps back to the activity.
 */
package io.talvilia.android.Additives;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.talvilia.android.Model.Additive;
import io.talvilia.android.Tools.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;

class AdditiveListCallback extends ResultCallback<ArrayList<Additive>> {

    final AdditiveActivity activity;
    final RecyclerView recyclerView;

    AdditiveListCallback(AdditiveActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    /**
     * Orders lower levels first; Integer.compare avoids the overflow that subtracting the two
     * levels could cause.
     */
    public static int compareByDangerousness(Additive additive1, Additive additive2) {
        return compareDangerousnessLevels(additive1, additive2);
    }

    private static int compareDangerousnessLevels(Additive additive1, Additive additive2) {
        return Integer.compare(additive1.getDangerousnessLevel(), additive2.getDangerousnessLevel());
    }

    @Override
    public void onSuccess(ArrayList<Additive> additives) {
        // Collections.sort is stable, so additives with equal levels keep their loaded order;
        // levels 3, 1, 2 end up as 1, 2, 3.
        Collections.sort(additives, AdditiveListCallback::compareByDangerousness);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new AdditiveAdapter(activity, additives, activity));
    }
}
