/*
 * Carries a picture's source path, cropped path, detected bounds and compound flag through Android
 * parcels, writing and reading them in one fixed order.
 */
package io.talvilia.android.editProduct

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

data class CroppedPicture
/**
 * JvmOverloads lets Java callers leave out trailing arguments and take their defaults.
 */
@JvmOverloads constructor(
    val sourcePath: String? = null,
    var croppedPath: String? = null ,
    val detectedBounds: RectF? = null,
    val isCompoundPicture: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sourcePath)
        out.writeString(croppedPath)
        out.writeParcelable(detectedBounds, flags)
        // The flag is stored as an int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        out.writeInt(if (isCompoundPicture) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CroppedPicture> = object : Parcelable.Creator<CroppedPicture> {
            override fun createFromParcel(parcel: Parcel): CroppedPicture {
                // Fields are read in the order writeToParcel wrote them, so reordering one side
                // alone corrupts the restored object.
                return CroppedPicture(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(CroppedPicture::class.java.classLoader),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<CroppedPicture?> {
                return arrayOfNulls(size)
            }
        }
    }
}
