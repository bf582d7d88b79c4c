/*
 * Stores the waste sorting rule for one postal code: a bin colour name and two flags.
 */
package io.talvilia.android.Core.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.io.Serializable

open class WasteSortingInstruction: RealmObject(), Serializable {


    @Required
    var binColorName: String

    var isInExtension: Boolean

    var isInProjectMetal: Boolean

    /**
     * As the primary key, each postal code can hold only one instruction.
     */
    @PrimaryKey
    @Required
    var postalCode: String


    /**
     * Both flags default to false.
     */
    init {
        this.isInExtension = false
        this.isInProjectMetal = false

        this.postalCode = ""
        this.binColorName = ""
    }
}
