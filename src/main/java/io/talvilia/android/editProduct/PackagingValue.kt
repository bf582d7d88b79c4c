/*
 * Carries a category slug and an optional list of packaging components, written element by element
 * as Serializable objects. Reading mirrors writing: the slug, then a presence int, then the size
 * and the elements.
 */
package io.talvilia.android.editProduct

import android.os.Parcel
import android.os.Parcelable
import io.talvilia.android.editProduct.camera.EditPictureHandler

data class PackagingValue(
    val categorySlug: String? = null,
    val list: List<EditPictureHandler.EditablePackagingComponent>? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PackagingValue> {

        override fun createFromParcel(parcel: Parcel): PackagingValue {
            // The presence int keeps a null list (0) apart from an empty one (1, then size 0). For
            // example, two components write 1 and 2, then the two serialized objects.
            return PackagingValue(parcel.readString(), when {
                parcel.readInt() != 0 -> {
                    val size = parcel.readInt()
                    List(size) {
                        // readSerializable only returns a Serializable, so each element is cast
                        // back to the component type written by writeSerializable.
                        @Suppress("UNCHECKED_CAST")
                        parcel.readSerializable() as EditPictureHandler.EditablePackagingComponent
                    }
                }
                else -> null
            })
        }

        override fun newArray(size: Int): Array<PackagingValue?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(categorySlug)
            list?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { writeSerializable(it) }
            } ?: writeInt(0)
        }
    }
}
