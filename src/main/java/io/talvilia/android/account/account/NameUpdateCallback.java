/*
 * Receives the name-update result, reloads the Firebase user on success, and can write the display
 * name back into the account screen.
 */
package io.talvilia.android.account.account;

import android.content.DialogInterface;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

import io.talvilia.android.R;
import io.talvilia.android.Tools.ResultCallback;

class NameUpdateCallback extends ResultCallback<Void> {
    final NameEditor nameEditor;
    final FirebaseUser user;
    final DialogInterface dialog;

    NameUpdateCallback(NameEditor nameEditor, FirebaseUser user, DialogInterface dialog) {
        this.nameEditor = nameEditor;
        this.user = user;
        this.dialog = dialog;
    }

    /**
     * The reload is started but not awaited; both dialogs close immediately, and completion goes
     * to NameUpdateCompleteListener.
     */
    @Override
    public void onSuccess(Void aVoid) {
        user.reload()
                .addOnCompleteListener(new NameUpdateCompleteListener(this, user));

        dialog.dismiss();
        nameEditor.loadingDialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        nameEditor.loadingDialog.dismiss();
    }

    /**
     * Writes the user's current display name into name_value; the task argument is not read.
     */
    void updateNameDisplay(final FirebaseUser user, Task<Void> task) {
        TextView nameTv = nameEditor.activity.findViewById(R.id.name_value);
        nameTv.setText(user.getDisplayName());
    }
}
