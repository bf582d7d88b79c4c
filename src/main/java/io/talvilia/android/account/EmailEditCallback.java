/*
 * Handles the email dialog. validate starts the indicator, then requires Validators approval and
 * fewer than 50 characters, ending the indicator on rejection. onSubmit closes the dialog without
 * a request when the text is empty or equals user.H1(). Otherwise it sends the change through
 * UserService.updateEmail, and EmailUpdateCallback handles the result and ends the indicator.
 */
package io.talvilia.android.account;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.talvilia.android.R;
import io.talvilia.android.network.UserService;
import utils.BusyIndicator;
import utils.ResultCallback;
import validation.Validators;

/* package */ final class EmailEditCallback extends AccountActivity.FieldEditCallback {
    /* package */ final AccountActivity activity;
    /* package */ final BusyIndicator progress;

    EmailEditCallback(
            AccountActivity activity,
            final BusyIndicator progress
    ) {
        // Qualified superclass call that binds the inner FieldEditCallback to this activity.
        activity.super();
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    void onSubmit(final DialogInterface dialog, final String content, final TextInputLayout layout) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = firebaseAuth.h();
        if (null == user) {
            return;
        }
        // An empty or unchanged value ends the busy state begun in validate, so the indicator does
        // not stay on.
        if (null == content || 0 == content.length() || content.equals(user.H1())) {
            dialog.dismiss();
            progress.end();
            return;
        }
        ResultCallback<Boolean> callback = new EmailUpdateCallback(this, dialog, user, layout);
        UserService.updateEmail(content, callback);
    }

    @Override
    Error validate(String value) {
        progress.begin();
        // The bound is strict: a valid address of exactly 50 characters is rejected.
        boolean isValid = Validators.get().isValid(value) && value.length() < 50;
        if (!isValid) {
            progress.end();
            return new Error(activity.getString(R.string.err_profile_invalid_email));
        }
        return null;
    }
}
