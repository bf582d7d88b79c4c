/*
 * Stores a packaging material keyed by slug, with the formats it can be recycled in, and
 * classifies it as plastic by slug.
 */
package io.talvilia.android.Core.realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.io.Serializable

open class PackagingMaterial: RealmObject(), Serializable {


    @Required
    var name: String

    var recyclableFormats: RealmList<PackagingFormat>

    @PrimaryKey
    @Required
    var slug: String

    init {
        this.slug = ""
        this.name = ""

        this.recyclableFormats = RealmList()


    }


    /**
     * Exact, case-sensitive match against ten fixed slugs, rebuilt on each read; "pet" counts as
     * plastic, while "PET" or an empty slug does not.
     */
    val isPlastic: Boolean
        get() = listOf(
            "other-plastic",
            "pehd",
            "peld",
            "pet",
            "pla",
            "not-specified-plastic",
            "pp",
            "ps",
            "pvc",
            "metallic-plastic"
        ).contains(slug)
}
