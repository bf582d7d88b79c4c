/*
 * Routes a view click to AddFoodOriginActivity.onRegionsFieldClicked, together with a list of
 * origins fixed when the listener is built.
 */
package io.talvilia.android.editProduct.origins;

import android.view.View;

import java.util.ArrayList;

public final class AddFoodOriginListClickListener implements View.OnClickListener {
    public final AddFoodOriginActivity activity;

    /**
     * The same list reference goes to the handler on every click, so changes made to the list
     * after construction are visible to it.
     */
    public final ArrayList origins;

    public AddFoodOriginListClickListener(AddFoodOriginActivity addFoodOriginActivity,
            ArrayList origins) {
        this.activity = addFoodOriginActivity;
        this.origins = origins;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onRegionsFieldClicked(this.origins, view);
    }
}
