/*
 * Slider change listener that passes the slider, its new value and whether the user moved it to
 * PremiumActivity.onSliderChanged, together with the captured activity.
 */
package io.talvilia.android.premium;

import com.google.android.material.slider.Slider;

public final class PremiumSliderChangeListener implements Slider.OnChangeListener {
    public final PremiumActivity activity;

    public PremiumSliderChangeListener(PremiumActivity premiumActivity) {
        this.activity = premiumActivity;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        PremiumActivity.onSliderChanged(this.activity, slider, value, fromUser);
    }
}
