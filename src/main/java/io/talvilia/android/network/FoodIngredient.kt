/*
 * Parcelable ingredient with a slug, display name and group list.
 */
package io.talvilia.android.network

import android.os.Parcel
import android.os.Parcelable

data class FoodIngredient(val slug: String, val name: String, val groups: List<String>) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Field order written here (slug, name, groups) must match the order CREATOR reads them.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(slug)
        out.writeString(name)
        out.writeStringList(groups)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FoodIngredient> {
            // Each !! throws if the parcel holds a null, so parcels written with null fields
            // cannot be restored.
            override fun createFromParcel(parcel: Parcel): FoodIngredient {
                return FoodIngredient(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                )
            }

            override fun newArray(size: Int): Array<FoodIngredient?> {
                return arrayOfNulls(size)
            }
        }
    }
}
