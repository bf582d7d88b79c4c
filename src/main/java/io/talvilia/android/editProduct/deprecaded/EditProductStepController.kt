package io.talvilia.android.editProduct.deprecaded

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import io.talvilia.android.Model.Product

/**
 * Per-step logic bound to a step activity. validate must call onValidated for the flow to advance.
 */
interface EditProductStepController<T : AppCompatActivity> {
    fun bindView(activity: T)
    fun validate(context: Context, callback: ValidationCallback)
    val product: Product<*>

    /**
     * The product with this step's edits applied; a step that edits nothing returns it unchanged.
     */
    fun getUpdatedProduct(): Product<*> = product

    interface ValidationCallback {
        fun onValidated(context: Context)

        /**
         * A step that cannot validate reports why; by default the flow just stays on the step.
         */
        fun onError(error: Throwable?) {}
    }
}
