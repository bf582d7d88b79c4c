/*
 * Groups an index, a mutable list of edit fields and the step list; a data-class copy() shares
 * that same fields list.
 */
package io.talvilia.android.editProduct

data class EditState(
        val currentIndex: Int,
        val fields: MutableList<EditField<*>>,
        val steps: List<EditStep>)
