/*
 * Parcelable pairing an ingredient with the regions it comes from, written as the ingredient's
 * fields, a count, then each region.
 */
package io.talvilia.android.network

import android.os.Parcel
import android.os.Parcelable

data class FoodOrigin(val ingredient: FoodIngredient, var regions: List<Region>) : Parcelable {

    override fun describeContents(): Int = 0
    /**
     * The ingredient is written inline rather than as a nested Parcelable, so reading must go
     * through FoodIngredient.CREATOR directly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        ingredient.writeToParcel(out, flags)
        out.writeInt(regions.size)
        for (region in regions) {
            region.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FoodOrigin> {
            // Reads mirror the write order; for two regions the parcel holds the ingredient
            // fields, the int 2, then two strings.
            override fun createFromParcel(parcel: Parcel): FoodOrigin {
                val ingredient = FoodIngredient.CREATOR.createFromParcel(parcel)
                val regionsSize = parcel.readInt()
                val regions = ArrayList<Region>(regionsSize)
                for (i in 0 until regionsSize) {
                    // Each region is rebuilt from exactly one string, so Region's written form
                    // must be a single string for the stream to stay aligned.
                    regions.add(Region(parcel.readString()!!))
                }
                return FoodOrigin(ingredient, regions)
            }

            override fun newArray(size: Int): Array<FoodOrigin?> {
                return arrayOfNulls(size)
            }
        }
    }
}
