/*
 * Handles the result of an email update. An error shows its message under the field, ends the
 * indicator, and is printed and reported to Crashlytics. A true result closes the dialog, then
 * rewrites the email row from user.H1() once the task from user.r2() signals. A false result keeps
 * the dialog open with the invalid-email message.
 */
package io.talvilia.android.account;

import android.content.DialogInterface;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.talvilia.android.R;
import utils.ResultCallback;

final class EmailUpdateCallback extends ResultCallback<Boolean> {
    private final EmailEditCallback parent;
    private final DialogInterface dialog;
    private final FirebaseUser user;
    private final TextInputLayout layout;

    EmailUpdateCallback(
            EmailEditCallback parent,
            DialogInterface dialog,
            FirebaseUser user,
            TextInputLayout layout
    ) {
        this.parent = parent;
        this.dialog = dialog;
        this.user = user;
        this.layout = layout;
    }

    @Override
    public void onError(Throwable e) {
        // The dialog stays open, so the user can correct the address and retry.
        layout.setError(e.getMessage());
        parent.progress.end();
        e.printStackTrace();
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    @Override
    public void onSuccess(Boolean result) {
        // Ending the indicator first covers both the true and the false branch.
        parent.progress.end();
        if (result) {
            dialog.dismiss();
            user.r2().e(task -> refreshEmailDisplay(user, task));
        } else {
            layout.setError(parent.activity.getString(R.string.err_profile_invalid_email));
        }
    }

    /**
     * The task argument is not inspected; the row is rewritten whatever the task's outcome.
     */
    private void refreshEmailDisplay(FirebaseUser user, Task<Void> task) {
        TextView emailView = parent.activity.findViewById(R.id.email_value);
        emailView.setText(user.H1());
    }
}
