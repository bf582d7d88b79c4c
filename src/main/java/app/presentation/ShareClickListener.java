/*
 * Click listener that keeps an activity and, on each click, passes it with the clicked view to
 * NitritePetition.openPetition.
 */
package app.presentation;

import android.app.Activity;
import android.view.View;

public final class ShareClickListener implements View.OnClickListener {

    public final Activity activity;

    public ShareClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NitritePetition.openPetition(activity, view);
    }
}
