/*
 * Declares a marker interface with no members for processing callbacks.
 */
package io.talvilia.android.editProduct.nutritionFacts

interface NutritionFactsPicProcessingCallback
