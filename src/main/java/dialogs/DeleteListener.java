package dialogs;

/**
 * Told when the user confirms the removal asked by DeleteConfirmDialog.
 */
public interface DeleteListener {
    void onDeleteConfirmed();
}
