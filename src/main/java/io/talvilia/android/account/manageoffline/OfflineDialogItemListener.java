/*
 * Dialog click callback that bundles an activity, a TextView and the list of choices, then hands
 * them, with the dialog and the clicked index, to the static
 * ManageOfflineActivity.handleCountrySelected.
 */
package io.talvilia.android.account.manageoffline;

import android.content.DialogInterface;
import android.widget.TextView;

public final class OfflineDialogItemListener implements DialogInterface.OnClickListener {

    public final ManageOfflineActivity activity;
    public final TextView textView;
    /**
     * The array reference is kept as passed, so any later change to its elements is seen at click
     * time.
     */
    public final CharSequence[] items;

    public OfflineDialogItemListener(
            ManageOfflineActivity activity,
            TextView textView,
            CharSequence[] items) {
        this.activity = activity;
        this.textView = textView;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ManageOfflineActivity.handleCountrySelected(activity, textView, items, dialog, which);
    }
}
