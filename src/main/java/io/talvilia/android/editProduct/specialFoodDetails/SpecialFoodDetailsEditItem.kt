/*
 * Holds one editable detail, with string resource ids for its texts. selectedOption indexes
 * options, and -1 means none is chosen.
 */
package io.talvilia.android.editProduct.specialFoodDetails

import java.io.Serializable

class SpecialFoodDetailsEditItem(
    val key: String,
    val editTitle: Int,
    val editSubTitle: Int?,
    val options: Array<SpecialFoodDetailsEditItem>? = null,
    var selectedOption: Int = -1,
    val isMandatory: Boolean = false
) : Serializable
