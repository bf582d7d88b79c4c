/*
 * Click listener that captures a text field, its layout, a dialog and a FieldEditor at
 * construction. On each tap, it passes them with the tapped view to the static
 * AccountActivity.validateAndSubmit.
 */
package io.talvilia.android.account.account;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ConfirmClickListener implements View.OnClickListener {
  public final AccountActivity.FieldEditor fieldEditor;
  public final DialogInterface dialog;
  public final TextInputEditText inputField;
  public final TextInputLayout inputLayout;

  public ConfirmClickListener(TextInputEditText textInputEditText, AccountActivity.FieldEditor fieldEditor,
                       DialogInterface dialogInterface, TextInputLayout textInputLayout) {
    this.inputField = textInputEditText;
    this.fieldEditor = fieldEditor;
    this.dialog = dialogInterface;
    this.inputLayout = textInputLayout;
  }

  @Override
  public final void onClick(View view) {
    // All checking and submitting happens in validateAndSubmit; the listener itself holds only
    // these four references.
    AccountActivity.validateAndSubmit(this.inputField, this.fieldEditor, this.dialog, this.inputLayout, view);
  }
}
