/*
 * A closed set of premium features, each holding the resource ids used to present it; footer and
 * download icon are optional.
 */
package io.talvilia.android.premium

sealed class PremiumFeature(
    val titleRes: Int,
    val subtitleRes: Int,
    val descriptionRes: Int,
    val imageRes: Int,
    val drawableRes: Int,
    val footerRes: Int? = null,
    val downloadIconRes: Int? = null
)
