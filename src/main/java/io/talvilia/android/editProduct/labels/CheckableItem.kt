/*
 * Holds one row of a checkable list: its label, identifying value, optional icon resource and
 * checked state.
 */
package io.talvilia.android.editProduct.labels

data class CheckableItem(
    val name: String,
    val value: String,
    val icon: Int? = null,
    val isChecked: Boolean,
)
