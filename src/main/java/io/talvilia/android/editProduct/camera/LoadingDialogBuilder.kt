/*
 * Builds a non-cancelable AlertDialog around the inflated loading_dialog_layout view, with its
 * window background set to the transparent color resource.
 */
package io.talvilia.android.editProduct.camera

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import io.talvilia.android.R

object LoadingDialogBuilder {
    fun create(context: Context): AlertDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.loading_dialog_layout, null, false)
        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .setCancelable(false)
            .create()
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        return dialog
    }
}
