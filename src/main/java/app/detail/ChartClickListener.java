/*
 * Click listener that passes each click, with its stored target view and fragment, to the static
 * HealthDetailFragment.onButterLinkClick.
 */
package app.detail;

import android.view.View;

public final class ChartClickListener implements View.OnClickListener {

    public final View target;
    public final HealthDetailFragment handler;

    public ChartClickListener(View target, HealthDetailFragment handler) {
        this.target = target;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        HealthDetailFragment.onButterLinkClick(target, handler, view);
    }
}
