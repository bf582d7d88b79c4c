package io.talvilia.android.premium;

import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.Slider;

/**
 * The source arrives as Object. The cast assumes this is only registered on a Slider.
 */
public final class PremiumSliderChangeListener implements BaseOnChangeListener {
    public final PremiumActivity activity;

    public PremiumSliderChangeListener(PremiumActivity premiumActivity) {
        this.activity = premiumActivity;
    }

    @Override
    public final void onValueChange(Object obj, float value, boolean fromUser) {
        PremiumActivity.onSliderChanged(this.activity, (Slider) obj, value, fromUser);
    }
}
