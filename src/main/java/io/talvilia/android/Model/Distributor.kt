/*
 * Enumerates supported retailers, each with a display name, an icon drawable, a DistributorType
 * group and a list of lowercase alias names grouped under it. The getters only expose these
 * private constructor values.
 */
package io.talvilia.android.Model

import io.talvilia.android.R

/**
 * Aliases cover sub-brands and spelling variants, such as both "intermarche" and "intermarché" or
 * "8 a huit" and "8 à huit", so either form appears in the list.
 */
enum class Distributor(private val displayName: String, private val iconRes: Int, private val type: DistributorType, private val assimilatedDistributor: List<String>) {
    AUCHAN("Auchan", R.drawable.ic_format_slipcase, DistributorType.GENERAL, listOf("auchan", "a2pas")),
    CARREFOUR("Carrefour", R.drawable.ic_format_support, DistributorType.GENERAL, listOf("carrefour", "8 a huit", "8 à huit", "proxi")),
    CASINO("Casino", R.drawable.ic_format_tin_can, DistributorType.GENERAL, listOf("casino", "leader price", "vival")),
    E_LECLER("E.Leclerc", R.drawable.ic_img_new_referree_confetti, DistributorType.GENERAL, listOf("lecler")),
    FRANPRIX("Franprix", R.drawable.ic_format_tray, DistributorType.GENERAL, listOf("franprix")),
    INTERMARCHE("Intermarché", R.drawable.ic_format_tube, DistributorType.GENERAL, listOf("intermarche", "intermarché", "netto")),
    MONOPRIX("Monoprix", R.drawable.ic_launcher_foreground, DistributorType.GENERAL, listOf("monoprix", "monop'")),
    SYSTEME_U("Système U", R.drawable.ic_mtrl_chip_checked_black, DistributorType.GENERAL, listOf("hyper u", "super u", "u express")),
    BIO_C_BON("Bio c' Bon", R.drawable.ic_format_stick, DistributorType.BIO, listOf("bio c' bon")),
    BIOCOOP("Biocoop", R.drawable.ic_format_straw, DistributorType.BIO, listOf("biocoop")),
    LA_VIE_CLAIRE("La Vie Claire", R.drawable.ic_format_wrap, DistributorType.BIO, listOf("la vie claire")),
    NATURALIA("Naturalia", R.drawable.ic_material_deformable_sheet, DistributorType.BIO, listOf("naturalia")),
    ALDI("Aldi", R.drawable.ic_format_sheet, DistributorType.SPECIALIST, listOf("aldi")),
    LIDL("Lidl", R.drawable.ic_keyboard_black_24dp, DistributorType.SPECIALIST, listOf("lidl")),
    PICARD("Picard", R.drawable.ic_material_solid_sheet, DistributorType.SPECIALIST, listOf("picard"));

    fun getDisplayName(): String = displayName

    fun getIconRes(): Int = iconRes

    fun getType(): DistributorType = type

    fun getAssimilatedDistributor(): List<String> = assimilatedDistributor
}
