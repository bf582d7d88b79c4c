/*
 * Models one entry in a tree of help items; visibleChildren keeps the children whose visible flag
 * is null or true, and is null when there are no children.
 */
package io.talvilia.android.Help

import io.talvilia.android.Model.Product

open class HelpItem(
    var label: String,
    val children: Array<HelpItem>? = null,
    var visible: Boolean? = null,
    val subtitle: String? = null,
    val onClick: (() -> Unit)? = null,
    // accepted but not used
    flag: Boolean? = null,
    val product: Product<*>? = null,
    val isEnabled: Boolean = true,
    val isHighlighted: Boolean = false
) {
    val visibleChildren: List<HelpItem>?
        get() {
            return children?.filter { it.visible != false }
        }
}
