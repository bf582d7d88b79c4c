/*
 * Each of the seven constants carries string and mipmap resource ids plus a rank, and the getter
 * functions return them unchanged. Several constants share resources, so the ids alone do not
 * always tell two items apart.
 */
package io.talvilia.android.Model

import io.talvilia.android.R

/**
 * A quality item of a special food product (organic, oils, additives, sweeteners), with its texts
 * and icons. level is the detail text opened from the item; rank orders the items in a list.
 */
enum class NutritionItem(
    private val title: Int,
    private val subtitle: Int,
    private val description: Int,
    private val level: Int?,
    private val icon: Int,
    private val bigIcon: Int,
    private val rank: Int
) {
    Bio(R.string.nutrition_item_bio_title, R.string.nutrition_item_bio_subtitle, R.string.nutrition_item_bio_teaser,
        R.string.nutrition_item_bio_desc, R.mipmap.ic_special_food_bio, R.mipmap.ic_special_food_bio_big, -4),
    PureCocoaButter(R.string.nutrition_item_cocoa_butter_title, R.string.nutrition_item_cocoa_butter_subtitle, R.string.nutrition_item_cocoa_butter_teaser,
        R.string.nutrition_item_cocoa_butter_desc, R.mipmap.ic_cacao, R.mipmap.ic_cacao_big, -3),
    /**
     * NoAdditives is the only item without level text. Like Sweetener, it uses one image for both
     * icon sizes.
     */
    NoAdditives(R.string.nutrition_item_no_additives_title, R.string.nutrition_item_no_additives_subtitle, R.string.nutrition_item_no_additives_teaser,
        null, R.mipmap.ic_good_product_checked, R.mipmap.ic_good_product_checked, -2),
    /**
     * Ranks tie in pairs: PalmOil with Bio at -4, MixedOils with PureCocoaButter at -3, and NotBio
     * with NoAdditives at -2. Sweetener alone has -1.
     */
    PalmOil(R.string.nutrition_item_palm_oil_title, R.string.nutrition_item_palm_oil_subtitle, R.string.nutrition_item_palm_oil_teaser,
        R.string.nutrition_item_palm_oil_desc, R.mipmap.ic_palm_oil, R.mipmap.ic_palm_oil_big, -4),
    MixedOils(R.string.nutrition_item_mixed_oils_title, R.string.nutrition_item_mixed_oils_subtitle, R.string.nutrition_item_mixed_oils_teaser,
        R.string.nutrition_item_mixed_oils_desc, R.mipmap.ic_palm_oil, R.mipmap.ic_palm_oil_big, -3),
    /**
     * NotBio reuses Bio's teaser, detail text and both icons; only its title and subtitle differ.
     */
    NotBio(R.string.nutrition_item_not_bio_title, R.string.nutrition_item_not_bio_subtitle, R.string.nutrition_item_bio_teaser,
        R.string.nutrition_item_bio_desc, R.mipmap.ic_special_food_bio, R.mipmap.ic_special_food_bio_big, -2),
    Sweetener(R.string.nutrition_item_sweetener_title, R.string.nutrition_item_sweetener_subtitle, R.string.nutrition_item_sweetener_teaser,
        R.string.nutrition_item_sweetener_desc, R.mipmap.ic_bad_product_cross, R.mipmap.ic_bad_product_cross, -1);

    fun titleResource(): Int = title
    fun subtitleResource(): Int = subtitle
    /**
     * Returns the value passed as description, which for every constant is a teaser string and not
     * the detail string held by level.
     */
    fun descriptionResource(): Int = description
    /**
     * Null for NoAdditives, so callers must handle a missing detail text.
     */
    fun level(): Int? = level
    fun iconResource(): Int = icon
    fun bigIconResource(): Int = bigIcon
    fun rank(): Int = rank
}
