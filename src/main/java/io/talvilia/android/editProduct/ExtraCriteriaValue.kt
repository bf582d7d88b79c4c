/*
 * Carries named extra criteria with a Subtype; @RawValue map values go through Parcel's generic
 * writeValue, so each must be a Parcel-supported type.
 */
package io.talvilia.android.editProduct

import android.os.Parcelable
import io.talvilia.android.editProduct.EditProductUtils.Subtype
import java.util.HashMap
import kotlinx.parcelize.RawValue
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExtraCriteriaValue(val extraCriteria: HashMap<String, @RawValue Any>, var type: Subtype) : Parcelable
