/*
 * Maps material slugs to icon drawables. Each constant lists the slug codes it answers to, and
 * findBySlug returns the first constant, in declaration order, whose list contains the given slug.
 */
package io.talvilia.android.Core

import io.talvilia.android.R

enum class PlasticType(val codes: List<String>, val iconRes: Int) {
    PLASTIC_1(listOf("pet"), R.drawable.ic_plastic_1),
    PLASTIC_2(listOf("pehd"), R.drawable.ic_plastic_2),
    PLASTIC_3(listOf("pvc"), R.drawable.ic_plastic_3),
    PLASTIC_5(listOf("pp"), R.drawable.ic_plastic_5),
    PLASTIC_6(listOf("ps"), R.drawable.ic_plastic_6),
    PLASTIC_7(listOf("pla", "other-plastic"), R.drawable.ic_plastic_7),
    STEEL(listOf("steel"), R.drawable.ic_acier),
    ALUMINIUM(listOf("aluminium"), R.drawable.ic_aluminium);

    companion object {
        /**
         * Matching is exact and case-sensitive, so an unknown or empty slug yields null; for
         * example "pla" gives PLASTIC_7.
         */
        fun findBySlug(slug: String): PlasticType? {
            var result: PlasticType? = null
            for (t in values()) {
                if (slug in t.codes) {
                    result = t
                    break
                }
            }
            return result
        }
    }
}
