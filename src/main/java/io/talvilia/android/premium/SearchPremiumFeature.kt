/*
 * Supplies the search premium feature's title, subtitle, description, icon and image resources,
 * leaving footer and download icon unset.
 */
package io.talvilia.android.premium

import io.talvilia.android.R

class SearchPremiumFeature : PremiumFeature(
    R.string.become_premium_feature_3_title,
    R.string.become_premium_feature_3_subtitle,
    R.string.become_premium_feature_3_desc,
    R.mipmap.ic_premium_search,
    R.drawable.im_premium_search
)
