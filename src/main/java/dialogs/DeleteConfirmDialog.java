/*
 * onCreateDialog builds a two-button alert. The listener is set by the caller through setListener
 * and read only when the positive button is clicked, so it may be set after the dialog is created.
 * Cancel has no handler and only closes the dialog.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import io.talvilia.android.R;

/**
 * Asks the user to confirm removing the product; the positive button tells the listener.
 */
public class DeleteConfirmDialog extends DialogFragment {
    private DeleteListener listener;

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.product_delete_title)
                .setMessage(R.string.product_delete_message)
                .setPositiveButton(R.string.product_delete_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null listener, confirming just closes the dialog. The listener is
                        // not kept in arguments, so after recreation it stays null until set
                        // again.
                        if (listener != null) listener.onDeleteConfirmed();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
