/*
 * Empty-result state carrying string and drawable resource ids for title, description and icon.
 */
package io.talvilia.android.Reco

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class NoRecommendation(
    @StringRes val titleRes: Int,
    @StringRes val descRes: Int,
    @DrawableRes val iconRes: Int
) : RecoState()
