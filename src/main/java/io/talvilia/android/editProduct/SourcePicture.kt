/*
 * Carries a picture's source path and optional detected bounds through a Parcel. The bounds are a
 * RectF, which is itself Parcelable, and both fields are read in the order they are written.
 */
package io.talvilia.android.editProduct

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

data class SourcePicture(
    val sourcePath: String? = null,
    val detectedBounds: RectF? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SourcePicture> {

        override fun createFromParcel(parcel: Parcel): SourcePicture {
            // This class's class loader is handed to readParcelable to locate the stored type's
            // creator. A null detectedBounds written by writeParcelable reads back as null.
            return SourcePicture(parcel.readString(), parcel.readParcelable(SourcePicture::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<SourcePicture?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(sourcePath)
            writeParcelable(detectedBounds, flags)
        }
    }
}
