package io.talvilia.android.editProduct.camera

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import io.talvilia.android.R

object LoadingDialogBuilder {
    /**
     * Back and outside taps do not dismiss this dialog, so the caller must dismiss it.
     */
    fun create(context: Context): AlertDialog {
        val viewInflater = LayoutInflater.from(context)
        val inflate = viewInflater.inflate(R.layout.loading_dialog_layout, null, false)
        val builder = AlertDialog.Builder(context)
            .setView(inflate)
            .setCancelable(false)
        val dialog = builder
            .create()
        val window = dialog.window
        // A transparent window means only the inflated layout is visible.
        window?.setBackgroundDrawableResource(R.color.transparent)
        return dialog
    }
}
