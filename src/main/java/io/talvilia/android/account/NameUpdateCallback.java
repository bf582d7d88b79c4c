/*
 * Finishes a name update. Success closes the dialog and ends the indicator at once, and rewrites
 * the name row from user.g2() later, when the task from user.r2() signals. An error only logs and
 * ends the indicator, leaving the dialog open with no message.
 */
package io.talvilia.android.account;

import android.content.DialogInterface;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

import io.talvilia.android.R;
import utils.ResultCallback;

final class NameUpdateCallback extends ResultCallback<Void> {
    private final NameEditCallback parent;
    private final FirebaseUser user;
    private final DialogInterface dialog;

    NameUpdateCallback(NameEditCallback parent, FirebaseUser user, DialogInterface dialog) {
        this.parent = parent;
        this.user = user;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Void ignored) {
        // Registered before the dismiss, but the label changes only when that task calls back,
        // after the dialog is gone.
        user.r2().e(task -> refreshNameDisplay(user, task));

        dialog.dismiss();
        parent.progress.end();
    }

    private void refreshNameDisplay(FirebaseUser user, Task<Void> task) {
        // The task argument is ignored; the label is set from the user object as it stands then.
        TextView nameView = parent.activity.findViewById(R.id.name_value);
        nameView.setText(user.g2());
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        parent.progress.end();
    }
}
