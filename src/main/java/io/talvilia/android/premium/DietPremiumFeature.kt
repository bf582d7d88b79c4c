/*
 * Supplies the diet premium feature's title, subtitle, description, icon and image resources,
 * leaving footer and download icon unset.
 */
package io.talvilia.android.premium

import io.talvilia.android.R

class DietPremiumFeature : PremiumFeature(
    R.string.profile_label_diet_manage,
    R.string.become_premium_feature_4_subtitle,
    R.string.become_premium_feature_4_desc,
    R.mipmap.ic_premium_diets,
    R.drawable.im_premium_allergens
)
