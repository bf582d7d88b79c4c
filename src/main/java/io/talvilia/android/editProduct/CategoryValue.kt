package io.talvilia.android.editProduct

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the chosen category for a set product's type.
 *
 * @param productType The category's product type.
 * @param slug The chosen category id for the productType or null, if none chosen.
 * @param suggestedCategories A list of suggested categories, may be empty.
 * @param manuallySet Whether the slug was manually chosen by the user.
 */
data class CategoryValue(
    val productType: EditProductUtils.Type,
    var slug: String? = null,
    var suggestedCategories: List<String> = emptyList(),
    var manuallySet: Boolean = false
) : Parcelable {
    /**
     * Write order must match createFromParcel exactly: type name, slug, suggestions, then flag.
     * Reordering either side corrupts restored state.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productType.name)
        out.writeString(slug)
        out.writeStringList(suggestedCategories)
        out.writeInt(if (manuallySet) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryValue> = object : Parcelable.Creator<CategoryValue> {
            // valueOf throws if the stored name matches no Type constant, so renaming a constant
            // breaks restoring state parcelled under the old name.
            override fun createFromParcel(parcel: Parcel) = CategoryValue(
                EditProductUtils.Type.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<CategoryValue>(size)
        }
    }
}
