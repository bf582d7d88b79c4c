/*
 * Fills the zipcode row once an asynchronous load finishes; onCreate uses it when no zipcode is
 * stored. A null or empty result hides the row text instead of showing a blank.
 */
package io.talvilia.android.account;

import android.view.View;
import android.widget.TextView;

import io.talvilia.android.R;
import utils.ResultCallback;

class ZipcodeLoadCallback extends ResultCallback<String> {
    private final AccountActivity activity;

    ZipcodeLoadCallback(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String currentZipcode) {
        TextView textView = activity.findViewById(R.id.zipcode_value);
        textView.setText(currentZipcode);
        boolean isAvailable = null != currentZipcode && ! currentZipcode.isEmpty();
        textView.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
    }
}
