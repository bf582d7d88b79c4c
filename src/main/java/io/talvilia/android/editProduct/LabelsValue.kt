/*
 * Carries a category slug, two optional yes/no flags and an optional label list through a Parcel.
 * createFromParcel reads the fields in exactly the order writeToParcel writes them, so reordering
 * either side corrupts every field after the change.
 */
package io.talvilia.android.editProduct

import android.os.Parcel
import android.os.Parcelable

data class LabelsValue(
        val categorySlug: String? = null,
        val isBio: Boolean? = null,
        val containsPalmOil: Boolean? = null,
        val labels: List<String>? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<LabelsValue> {

        override fun createFromParcel(parcel: Parcel): LabelsValue {
            return LabelsValue(
                    categorySlug = parcel.readString(),
                    isBio = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    containsPalmOil = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    labels = parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<LabelsValue?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(categorySlug)
            // Each nullable Boolean is written as a presence int followed, only when present, by a
            // value int. For example, isBio = false writes 1 then 0, while null writes just 0.
            if (isBio == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isBio) 1 else 0)
            }
            if (containsPalmOil == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (containsPalmOil) 1 else 0)
            }
            writeStringList(labels)
        }
    }
}
