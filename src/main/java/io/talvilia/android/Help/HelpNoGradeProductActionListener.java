package io.talvilia.android.Help;

import android.content.DialogInterface;

import io.talvilia.android.Model.Product;

/**
 * Keeps the product captured when the dialog is built and passes it, with the dialog, to
 * HelpNoGradeProduct.onDialogConfirm.
 */
public final class HelpNoGradeProductActionListener implements DialogInterface.OnClickListener {
  public final Product product;
  public final HelpNoGradeProduct activity;

  public HelpNoGradeProductActionListener(HelpNoGradeProduct activity, Product product) {
    this.activity = activity;
    this.product = product;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.activity.onDialogConfirm(this.product, dialog);
  }
}
