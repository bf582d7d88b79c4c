/*
 * The outcomes HelpViewModel can attach to a click on a product without a recommendation.
 */
package io.talvilia.android.Help.help

enum class HelpAction {
    NO_RECOMMENDATION_FOR_CAT,
    EDIT_CATEGORY,
    DEFAULT
}
