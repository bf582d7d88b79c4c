/*
 * Stores one FAO fishing area, keyed by its code, with an optional link to its ocean, and builds
 * readable labels from the ocean name, location and code.
 */
package io.talvilia.android.Core.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class FAOFishingArea: RealmObject() {


    @PrimaryKey
    @Required
    var faoCode: String


    @Required
    var location: String

    var ocean: Ocean?

    init {
        faoCode = ""
        location = ""
        ocean = null
    }


    val displayName: String
        get() {
            var displayString = ""

            // With no ocean or no ocean name the label is the location alone; otherwise ocean
            // "Atlantic" and location "Northeast" give "Atlantic Northeast".
            ocean?.name?.let { oceanName ->
                displayString = "$oceanName "
            }

            displayString += location

            return displayString
        }

    val displayNameWithCode: String
        get() {
            // The regex splits a leading "FAO" from the rest, so "FAO27" becomes "FAO 27"; a code
            // without that prefix does not match and stays unchanged.
            val codeWithReadableBlank = faoCode.replace("(FAO)(.*)".toRegex(), "$1 $2")
            return "$displayName ($codeWithReadableBlank)"
        }
}
