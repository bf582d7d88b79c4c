/*
 * Exposes nutrition items in three tiers, each as an array.
 */
package io.talvilia.android.Model

interface NutritionItemProvider {
    val primaryItems: Array<NutritionItem>
    val secondaryItems: Array<NutritionItem>
    val tertiaryItems: Array<NutritionItem>
}
