/*
 * Keeps a strong reference to its sheet for as long as a view holds this listener, and holds no
 * other state.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

/**
 * Sends a click to CosmeticDetailsSheet.invokeHideBottomSheet with the sheet captured at
 * construction.
 */
public final class CosmeticDetailsHideBottomSheetClickListener implements View.OnClickListener {
    public final CosmeticDetailsSheet sheet;

    public CosmeticDetailsHideBottomSheetClickListener(CosmeticDetailsSheet cosmeticDetailsSheet) {
        this.sheet = cosmeticDetailsSheet;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed along unchanged, next to the sheet.
        CosmeticDetailsSheet.invokeHideBottomSheet(this.sheet, view);
    }
}
