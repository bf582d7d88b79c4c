/*
 * When a load reports true, scrolls the nested scroll view inside the given container downward
 * with a short accelerating animation: a 100 ms delayed post through ScrollRunnable, then a 200 ms
 * CountDownTimer that scrolls on each tick.
 */
package io.talvilia.android.ProductDetails;

import android.os.CountDownTimer;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import io.talvilia.android.R;
import io.talvilia.android.Tools.ResultCallback;

class ScrollOnLoadCallback extends ResultCallback<Boolean> {


    final View container;


    ScrollOnLoadCallback(View container) {
        this.container = container;
    }

    public static void invokeSmoothScroll(ScrollOnLoadCallback callback, NestedScrollView composition_nested_scroll_view) {
        callback.smoothScroll(composition_nested_scroll_view);
    }

    @Override
    public void onSuccess(Boolean result) {
        NestedScrollView composition_nested_scroll_view = container.findViewById(R.id.nested_scroll_view);
        // Nothing happens for false, or when the container holds no such view.
        if (result && composition_nested_scroll_view != null) {
            composition_nested_scroll_view.postDelayed(new ScrollRunnable(this, composition_nested_scroll_view), 100);
        }
    }

    private void smoothScroll(NestedScrollView composition_nested_scroll_view){
        // Each tick scrolls by the elapsed time in pixels, so the steps grow: 150 ms left gives 50
        // px, 10 ms left gives 190 px. The tick count, and so the total distance, depends on
        // timing.
        new CountDownTimer(200, 1) {

            @Override
            public void onTick(long millisUntilFinished) {
                composition_nested_scroll_view.scrollBy(0,(int)( 200-millisUntilFinished));
            }
            @Override
            public void onFinish() {
            }
        }.start();
    }
}
