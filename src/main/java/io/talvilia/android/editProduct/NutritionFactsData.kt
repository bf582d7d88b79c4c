/*
 * Holds a product's nutrition values and flags and carries them through a Parcel. writeToParcel
 * writes fifteen nullable values and then one array of four flags, and CREATOR reads them back in
 * that order, so adding a field means changing both sides in step.
 */
package io.talvilia.android.editProduct

import android.os.Parcel
import android.os.Parcelable

/**
 * The nutrition values typed or read for the product, per 100 g or ml (per serving in US and AU
 * tables). Calories are kcal.
 */
data class NutritionFactsData(
    var servingSize: Double? = null,
    var calories: Float? = null,
    var fat: Double? = null,
    var transFat: Double? = null,
    var saturatedFat: Double? = null,
    var carbohydrates: Double? = null,
    var sugar: Double? = null,
    var cholesterol: Double? = null,
    var addedSugars: Double? = null,
    var fibers: Double? = null,
    var proteins: Double? = null,
    var salt: Double? = null,
    var sodium: Double? = null,
    var isBeverage: Boolean? = null,
    var isSalt: Boolean? = null,
    var isAutomatic: Boolean = false,
    var isFat: Boolean = false,
    var isLiquid: Boolean = false,
    var isLenient: Boolean = false
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values go through writeValue, which records their presence; the reader
        // follows the same order.
        listOf(servingSize, calories, fat, transFat, saturatedFat, carbohydrates, sugar, cholesterol,
            addedSugars, fibers, proteins, salt, sodium, isBeverage, isSalt).forEach { parcel.writeValue(it) }
        // The four non-null flags travel as one array in the order isAutomatic, isFat, isLiquid,
        // isLenient, which the reader unpacks by index.
        parcel.writeBooleanArray(booleanArrayOf(isAutomatic, isFat, isLiquid, isLenient))
    }

    companion object CREATOR : Parcelable.Creator<NutritionFactsData> {
        override fun createFromParcel(parcel: Parcel): NutritionFactsData {
            val loader = NutritionFactsData::class.java.classLoader
            // Each call takes the next value from the parcel, so the calls run in argument order
            // and must line up with the write list: twelve Doubles, with calories read as a Float
            // in second place.
            fun double() = parcel.readValue(loader) as Double?
            val data = NutritionFactsData(double(), parcel.readValue(loader) as Float?, double(), double(), double(),
                double(), double(), double(), double(), double(), double(), double(), double(),
                parcel.readValue(loader) as Boolean?, parcel.readValue(loader) as Boolean?)
            // readBooleanArray needs an array of the written length, which is 4 here; a mismatch
            // makes Parcel throw.
            val flags = BooleanArray(4).also { parcel.readBooleanArray(it) }
            // The flags are set after construction, in the same index order the writer used.
            data.isAutomatic = flags[0]; data.isFat = flags[1]; data.isLiquid = flags[2]; data.isLenient = flags[3]
            return data
        }

        override fun newArray(size: Int) = arrayOfNulls<NutritionFactsData>(size)
    }
}
