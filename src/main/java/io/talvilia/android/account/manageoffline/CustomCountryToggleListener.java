/*
 * Checked-change listener for the custom-country switch. It keeps the activity, the option
 * container and the country text view, and forwards each toggle with its new state to
 * ManageOfflineActivity.handleCustomCountryToggle, which shows or hides the container and updates
 * the stored country.
 */
package io.talvilia.android.account.manageoffline;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

public final class CustomCountryToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ManageOfflineActivity activity;
    public final View container;
    public final TextView countryText;

    public CustomCountryToggleListener(ManageOfflineActivity activity, View container, TextView countryText) {
        this.activity = activity;
        this.container = container;
        this.countryText = countryText;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ManageOfflineActivity.handleCustomCountryToggle(this.activity, this.container, this.countryText, button, isChecked);
    }
}
