/*
 * Handles the name dialog. Names shorter than 3 characters are rejected before the indicator
 * starts. An empty or unchanged value (equal to user.g2()) closes the dialog without a request.
 * Otherwise UserService.updateName is called and NameUpdateCallback finishes the work.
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

/* package */ final class NameEditCallback extends AccountActivity.FieldEditCallback {
    /*package*/ final AccountActivity activity;
    /* package */ final BusyIndicator progress;

    NameEditCallback(AccountActivity activity, final BusyIndicator progress) {
        // Binds the inner superclass to the activity, as FieldEditCallback requires.
        activity.super();
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    void onSubmit(final DialogInterface dialog, final String content, TextInputLayout layout) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = firebaseAuth.h();
        if (null == user) {
            return;
        }
        if (null == content || 0 == content.length() || content.equals(user.g2())) {
            dialog.dismiss();
            progress.end();
            return;
        }

        ResultCallback<Void> callback = new NameUpdateCallback(this, user, dialog);

        UserService.updateName(content, callback);
    }

    @Override
    Error validate(String value) {
        // Since submitField turns null into "", empty text (length 0) is rejected here too, as is
        // "Al".
        if (null != value && value.length() < 3) {
            return new Error(activity.getString(R.string.err_profile_invalid_name));
        }
        // Started only for accepted input; onSubmit or NameUpdateCallback ends it.
        progress.begin();
        return null;
    }
}
