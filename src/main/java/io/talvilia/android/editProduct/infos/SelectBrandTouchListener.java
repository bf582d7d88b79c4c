/*
 * Delegates touch events to SelectBrandActivity.dispatchSearchViewTouch for the activity captured
 * at construction.
 */
package io.talvilia.android.editProduct.infos;

import android.view.MotionEvent;
import android.view.View;

public final class SelectBrandTouchListener implements View.OnTouchListener {
    public final SelectBrandActivity activity;

    public SelectBrandTouchListener(SelectBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The returned boolean is the platform's consumed flag: true keeps the view's own
        // onTouchEvent from handling this event.
        return SelectBrandActivity.dispatchSearchViewTouch(this.activity, view, motionEvent);
    }
}
