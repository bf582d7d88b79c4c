/*
 * Holds one ingredient's chosen origin region codes, plus its groups, wild-fish flag, optional
 * percentage and custom flag. It can be passed as Parcelable or Serializable.
 */
package io.talvilia.android.editProduct.origins

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import java.io.Serializable

@Parcelize
data class IngredientOriginData(
    val ingredientName: String,
    val ingredientSlug: String,
    val groupSlugs: List<String>,
    val regionCodes: List<String>,
    val isWildFish: Boolean=false,
    val percentage: Double? = null,
    val isCustom: Boolean = false
) : Parcelable, Serializable
