/*
 * Serializable holder of resource ids and flags for one analysis entry; titleLongResource defaults
 * to titleResource, pass to true, and the optional fields to null or false.
 */
package io.talvilia.android.Model

import java.io.Serializable

class AnalysisItem(
        val titleResource: Int,
        val subtitleResource: Int? = null,
        val teaserResource: Int,
        val descriptionResource: Int,
        val iconResource: Int,
        val iconBigResource: Int,
        val pass: Boolean = true,
        val titleLongResource: Int = titleResource,
        val shouldShowAdditives: Boolean = false,
        val opinionIconResource: Int? = null,
        val descriptionLink: String? = null
) : Serializable
