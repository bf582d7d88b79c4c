/*
 * Supplies the offline premium feature's resources; unlike the diet and search features, it also
 * sets a footer text and a download icon.
 */
package io.talvilia.android.premium

import io.talvilia.android.R

class OfflinePremiumFeature : PremiumFeature(
    R.string._offline_mode,
    R.string.become_premium_feature_1_subtitle,
    R.string.become_premium_feature_1_desc,
    R.mipmap.ic_premium_offline,
    R.drawable.im_premium_offline,
    R.string.become_premium_feature_1_footer,
    R.mipmap.ic_download
)
