/*
 * Stores transport data for one country, keyed by ISO country code: a distance, a landlocked flag,
 * rail, road and sea values, and a map image URL built from the code.
 */
package io.talvilia.android.Core.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import io.talvilia.android.Model.Photo
import java.io.Serializable

open class Transport: RealmObject(), Serializable {

    @PrimaryKey
    @Required
    var countryIsoCode: String


    var distance: Int

    var landlocked: Boolean


    /**
     * Having only a getter and no backing field, the URL is computed from countryIsoCode on each
     * read and is never stored.
     */
    val mapImageUrl: String
        get() {
            return Photo.getTransportUrl(this.countryIsoCode)
        }


    var rail: Double
    var road: Double
    var sea: Double

    init {
        this.countryIsoCode = ""

        this.distance = 0

        this.landlocked = false

        this.rail = 0.0
        this.road = 0.0
        this.sea = 0.0
    }
}
