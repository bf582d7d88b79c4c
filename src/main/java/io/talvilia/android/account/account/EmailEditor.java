/*
 * Validates and submits a new account email for the account screen's edit dialog, handing the
 * server result to EmailUpdateCallback, which reads this editor's loading dialog and activity.
 */
package io.talvilia.android.account.account;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.talvilia.android.R;
import io.talvilia.android.Tools.LoadingDialog;
import io.talvilia.android.network.UserService;
import validation.EmailAddressValidator;

class EmailEditor extends AccountActivity.FieldEditor {

    final LoadingDialog loadingDialog;
    final AccountActivity activity;

    EmailEditor(AccountActivity activity, LoadingDialog loadingDialog) {
        // The qualified super call is required because FieldEditor is an inner class of
        // AccountActivity.
        activity.super();
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    Error validateInput(String text) {
        // The loading dialog appears before validation and stays up only when the address is
        // accepted.
        loadingDialog.show();

        // Fails an address the validator rejects, or one of 50 or more characters; 49 characters
        // pass.
        if (!EmailAddressValidator.getInstance().isValid(text) || text.length() >= 50) {
            loadingDialog.dismiss();
            return new Error(activity.getString(R.string.err_profile_invalid_email));
        }

        return null;
    }

    @Override
    void onConfirm(final DialogInterface dialog, String text, TextInputLayout layout) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user == null) {
            loadingDialog.dismiss();
            return;
        }

        // Empty or unchanged input closes both dialogs without calling the server.
        if (text == null || text.length() == 0 || text.equals(user.getEmail())) {
            dialog.dismiss();
            loadingDialog.dismiss();
            return;
        }

        UserService.updateUserEmail(text, new EmailUpdateCallback(this, dialog, user, layout));

    }
}
