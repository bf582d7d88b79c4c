/*
 * Serializable value pairing a packaging format slug with a material slug.
 */
package io.talvilia.android.Model

import java.io.Serializable

data class PackagingComponent(
        val formatSlug: String,
        val materialSlug: String
) : Serializable {
}
