/*
 * Stores a fish species keyed by slug, with two lists of fishing areas where it is sustainable or
 * threatened.
 */
package io.talvilia.android.Core.realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class Fish: RealmObject() {

    @Required
    var name: String

    @PrimaryKey
    @Required
    var slug: String


    var sustainableAreas: RealmList<FAOFishingArea>


    var threatenedAreas: RealmList<FAOFishingArea>

    /**
     * Both lists start empty, so a fresh object has empty rather than absent collections.
     */
    init {
        slug = ""
        name = ""

        threatenedAreas = RealmList()
        sustainableAreas = RealmList()


    }
}
