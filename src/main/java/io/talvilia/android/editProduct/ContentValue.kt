package io.talvilia.android.editProduct

import android.os.Parcel
import android.os.Parcelable

/**
 * Represent the chosen value for additional content requested.
 *
 * @param percentage The percentage of fruits or cocoa in the product, or null if no data is supplied
 * @param categoryId The id of the current product category.
 * @param contentType The requested type of content.
 */
data class ContentValue(
        val percentage: Int?,
        val categoryId: String?,
        val contentType: ContentType
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading flag encodes null, since writeInt cannot carry it. For example, 42 is written
        // as 1 then 42, and null as a single 0.
        if (percentage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(percentage)
        }
        out.writeString(categoryId)
        out.writeString(contentType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentValue> = object : Parcelable.Creator<ContentValue> {
            // The flag is read first, and the percentage is read only when the flag is nonzero,
            // mirroring writeToParcel.
            override fun createFromParcel(parcel: Parcel): ContentValue = ContentValue(
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    ContentType.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<ContentValue?> = arrayOfNulls(size)
        }
    }
}
