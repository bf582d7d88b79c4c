/*
 * Stores a fishing subarea keyed by its identifier rather than its code, with an optional link to
 * its major FAO area.
 */
package io.talvilia.android.Core.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class FishingSubarea: RealmObject() {


    @Required
    var code: String

    @PrimaryKey
    @Required
    var identifier: String

    // Major fishing area this subarea belongs to
    var majorFishingArea: FAOFishingArea?

    @Required
    var name: String

    /**
     * Empty strings fill the required non-null fields until real values are assigned.
     */
    init {
        this.code = ""
        this.identifier = ""
        this.majorFishingArea = null
        this.name = ""


    }
}
