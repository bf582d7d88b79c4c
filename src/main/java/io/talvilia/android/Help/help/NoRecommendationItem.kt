package io.talvilia.android.Help.help

import io.talvilia.android.Model.Product

/**
 * Pairs the clicked product with the HelpAction the help screen should carry out.
 */
data class NoRecommendationItem(val product: Product<*>, val action: HelpAction)
