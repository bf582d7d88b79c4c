/*
 * Holds one private Android Parcel reference, initially null.
 */
package io.talvilia.android.Model

import android.os.Parcel

class ParcelHelper {
    private var parcel: Parcel? = null
}
