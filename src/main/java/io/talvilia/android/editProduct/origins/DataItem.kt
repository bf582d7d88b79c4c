/*
 * Models list rows, each with an id that keeps the row's identity across list updates.
 */
package io.talvilia.android.editProduct.origins

import androidx.annotation.StringRes

sealed class DataItem {
    abstract val id: String // Unique identifier for DiffUtil

    data class Header(
        @StringRes val resId: Int,
    ) : DataItem() {
        override val id = resId.toString()
    }

    data class CheckableLocation(
        val name: String,
        val code: String,
        val isChecked: Boolean,
    ) : DataItem() {
        /**
         * Keyed by code alone, so toggling isChecked keeps the same row but changes its contents.
         */
        override val id = code
    }

    object Divider : DataItem() {
        override val id: String
            get() = Divider::class.java.simpleName
    }
}
