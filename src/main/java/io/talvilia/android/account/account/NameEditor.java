/*
 * Validates and submits a new display name from the account screen's edit dialog, handing the
 * server result to NameUpdateCallback.
 */
package io.talvilia.android.account.account;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.talvilia.android.R;
import io.talvilia.android.Tools.LoadingDialog;
import io.talvilia.android.network.UserService;

class NameEditor extends AccountActivity.FieldEditor {

    final LoadingDialog loadingDialog;
    final AccountActivity activity;

    NameEditor(AccountActivity activity, LoadingDialog loadingDialog) {
        // The qualified super call is required because FieldEditor is an inner class of
        // AccountActivity.
        activity.super();
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    Error validateInput(String text) {
        // Names shorter than 3 characters are rejected: "ab" fails and "abc" passes. A null text
        // skips this check.
        if (text != null && text.length() < 3) {
            return new Error(activity.getString(R.string.err_profile_invalid_name));
        }

        loadingDialog.show();

        return null;
    }

    @Override
    void onConfirm(final DialogInterface dialog, String text, TextInputLayout layout) {
        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user == null) {
            loadingDialog.dismiss();
            return;
        }

        // Empty or unchanged names close both dialogs without calling the server.
        if (text == null || text.length() == 0 || text.equals(user.getDisplayName())) {
            dialog.dismiss();
            loadingDialog.dismiss();
            return;
        }

        // No layout is passed, so NameUpdateCallback cannot put an error on the field.
        UserService.updateUserName(text, new NameUpdateCallback(this, user, dialog));
    }

}
