/*
 * Receives the email-update result: on success it closes the edit dialog and reloads the Firebase
 * user; otherwise it keeps the dialog open with an error. It shares the loading dialog and
 * activity of the EmailEditor that created it.
 */
package io.talvilia.android.account.account;

import android.content.DialogInterface;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.talvilia.android.R;
import io.talvilia.android.Tools.ResultCallback;

class EmailUpdateCallback extends ResultCallback<Boolean> {
    final EmailEditor emailEditor;
    final DialogInterface dialog;
    final FirebaseUser user;
    final TextInputLayout layout;

    EmailUpdateCallback(EmailEditor emailEditor, DialogInterface dialog, FirebaseUser user, TextInputLayout layout) {
        this.emailEditor = emailEditor;
        this.dialog = dialog;
        this.user = user;
        this.layout = layout;
    }

    @Override
    public void onSuccess(Boolean success) {
        emailEditor.loadingDialog.dismiss();

        // On success the user is reloaded, and completion goes to EmailUpdateCompleteListener with
        // this callback and the user.
        if (success) {
            dialog.dismiss();

            user.reload()
                    .addOnCompleteListener(new EmailUpdateCompleteListener(this, user));
        } else {
            layout.setError(emailEditor.activity.getString(R.string.err_profile_invalid_email));
        }
    }

    /**
     * Leaves the edit dialog open with the exception message, and also records the exception to
     * Crashlytics.
     */
    @Override
    public void onError(Throwable e) {
        layout.setError(e.getMessage());
        emailEditor.loadingDialog.dismiss();
        e.printStackTrace();
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * Writes the user's current email into the screen's email_value view; the task argument is not
     * read.
     */
    void updateEmailDisplay(final FirebaseUser user, Task<Void> task) {
        TextView emailTv = emailEditor.activity.findViewById(R.id.email_value);
        emailTv.setText(user.getEmail());
    }
}
