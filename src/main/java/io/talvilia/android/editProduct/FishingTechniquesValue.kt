/*
 * Carries an optional list of fishing-technique slugs through a Parcel, so it can travel in a
 * Bundle or Intent. writeToParcel and createFromParcel handle the same single field.
 */
package io.talvilia.android.editProduct

import android.os.Parcel
import android.os.Parcelable

data class FishingTechniquesValue(
        val fishingTechniquesSlugs: List<String>? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<FishingTechniquesValue> {

        override fun createFromParcel(parcel: Parcel): FishingTechniquesValue {
            // A null list written by writeStringList comes back as null from
            // createStringArrayList, so an absent list stays distinct from an empty one.
            return FishingTechniquesValue(
                    fishingTechniquesSlugs = parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<FishingTechniquesValue?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeStringList(fishingTechniquesSlugs)
        }
    }
}
