/*
 * Handles the food/cosmetic toggle. It stores the new id in the fragment, slides the type icons
 * apart by half the root width and refreshes the chart at once, without waiting for the animation.
 * When the fork's slide ends, a ChartUpdateRunnable built with this listener runs.
 * invokeResetIcons swaps the icon images and slides both icons back to zero.
 */
package app.chart;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RadioGroup;

class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ChartQualityFragment fragment;

    CheckedChangeListener(ChartQualityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        fragment.checkedId = checkedId;
        // For example, a 1080 px root gives 540: the fork moves to -540 and the knife 540 further
        // right.
        int parentWidth = fragment.root.getWidth() / 2;
        fragment.forkIcon.animate().translationX(-parentWidth).setDuration(250).setInterpolator(new AccelerateInterpolator()).withEndAction(new ChartUpdateRunnable(this)).start();
        fragment.knifeIcon.animate().translationXBy(parentWidth).setDuration(250).setInterpolator(new AccelerateInterpolator()).start();

        fragment.refreshChart();
    }

    public static void invokeResetIcons(CheckedChangeListener listener) {
        listener.resetIcons();
    }

    private void resetIcons() {
        fragment.updateTypeIcons();
        fragment.forkIcon.animate().translationX(0).setDuration(250).setInterpolator(new DecelerateInterpolator()).start();
        fragment.knifeIcon.animate().translationX(0).setDuration(250).setInterpolator(new DecelerateInterpolator()).start();
    }
}
