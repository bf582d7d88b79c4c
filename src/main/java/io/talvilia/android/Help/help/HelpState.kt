/*
 * Help screen state: Idle while a lookup runs, then the product with its recommendation flag.
 */
package io.talvilia.android.Help.help

import io.talvilia.android.Model.Product

sealed class HelpState {
     data class UiSpecificProductHelpItem(val hasRecommendation: Boolean, val product: Product<*>) :
        HelpState()

    object Idle: HelpState()
}
