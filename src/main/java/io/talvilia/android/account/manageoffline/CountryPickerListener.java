/*
 * Click listener for the custom-country option row. It holds the activity, the country labels, the
 * matching country codes and the text view to update. On a click it passes these and the clicked
 * view to ManageOfflineActivity.handleShowCountryPicker, which opens the single-choice country
 * dialog.
 */
package io.talvilia.android.account.manageoffline;

import android.view.View;
import android.widget.TextView;

public final class CountryPickerListener implements View.OnClickListener {
    public final ManageOfflineActivity activity;
    public final java.lang.CharSequence[] sequences;
    public final java.util.ArrayList countryCodes;
    public final TextView countryText;

    public CountryPickerListener(ManageOfflineActivity activity, java.lang.CharSequence[] sequences, java.util.ArrayList countryCodes, TextView countryText) {
        this.activity = activity;
        this.sequences = sequences;
        this.countryCodes = countryCodes;
        this.countryText = countryText;
    }

    @Override
    public final void onClick(View view) {
        ManageOfflineActivity.handleShowCountryPicker(this.activity, this.sequences, this.countryCodes, this.countryText, view);
    }
}
