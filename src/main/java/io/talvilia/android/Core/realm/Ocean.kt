/*
 * Stores an ocean keyed by slug with its list of FAO fishing areas.
 */
package io.talvilia.android.Core.realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class Ocean: RealmObject() {

    /**
     * This list and FAOFishingArea.ocean are separate fields, so each side of the link must be set
     * on its own.
     */
    var fishingAreas: RealmList<FAOFishingArea>

    @Required
    var name: String

    @PrimaryKey
    @Required
    var slug: String


    init {
        this.slug = ""
        this.name = ""
        this.fishingAreas = RealmList()


    }
}
