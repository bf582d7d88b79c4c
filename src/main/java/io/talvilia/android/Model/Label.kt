/*
 * Lists the product labels the app knows. Each constant bundles the slug stored with a product, a
 * white and a colored icon resource, a title and a description resource. fromSlug maps a stored
 * slug back to its constant. Several labels share a description, for example the four biodiversity
 * labels, and HVE with FairTrade.
 */
package io.talvilia.android.Model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.talvilia.android.R

/**
 * iconWhite and iconColored are drawable resource ids, and title and description are string
 * resource ids. Only RSPO departs from this.
 */
enum class Label(
        val slug: String,
        @DrawableRes val iconWhite: Int,
        @DrawableRes val iconColored: Int,
        @StringRes val title: Int,
        @StringRes val description: Int
) {
    /**
     * Organic, NatureEtProgres, BioCoherence and Demeter all point to
     * label_desc_preserve_biodiversity, so changing that string changes all four.
     */
    Organic(
            slug = "organic",
            iconWhite = R.mipmap.ic_label_bio,
            iconColored = R.mipmap.ic_label_bio_colored,
            title = R.string._organic,
            description = R.string.label_desc_preserve_biodiversity
    ),
    NatureEtProgres(
            slug = "nature-progres",
            iconWhite = R.mipmap.ic_label_nature_et_progres,
            iconColored = R.mipmap.ic_label_nature_et_progres_colored,
            title = R.string.label_nature_et_progres,
            description = R.string.label_desc_preserve_biodiversity
    ),
    BioCoherence(
            slug = "bio-coherence",
            iconWhite = R.mipmap.ic_label_bio_coherence,
            iconColored = R.mipmap.ic_label_bio_coherence_colored,
            title = R.string.label_bio_coherence,
            description = R.string.label_desc_preserve_biodiversity
    ),
    Demeter(
            slug = "demeter",
            iconWhite = R.mipmap.ic_label_demeter,
            iconColored = R.mipmap.ic_label_demeter_colored,
            title = R.string.label_demeter,
            description = R.string.label_desc_preserve_biodiversity
    ),
    HVE(
            slug = "hve",
            iconWhite = R.mipmap.ic_label_hve,
            iconColored = R.mipmap.ic_label_hve_colored,
            title = R.string.label_haute_valeur_environnementale,
            description = R.string.label_desc_low_pesticides
    ),
    /**
     * UTZ and RainForest share the forest-saving description.
     */
    UTZ(
            slug = "utz",
            iconWhite = R.mipmap.ic_label_utz,
            iconColored = R.mipmap.ic_label_utz_colored,
            title = R.string.label_utz,
            description = R.string.label_desc_forest_saving
    ),
    RainForest(
            slug = "rainforest-alliance",
            iconWhite = R.mipmap.ic_label_rainforest,
            iconColored = R.mipmap.ic_label_rainforest_colored,
            title = R.string.label_rainforest,
            description = R.string.label_desc_forest_saving
    ),
    FairTrade(
            slug = "fairtrade",
            iconWhite = R.mipmap.ic_label_fairtrade,
            iconColored = R.mipmap.ic_label_fairtrade_colored,
            title = R.string.label_fairtrade,
            description = R.string.label_desc_low_pesticides
    ),
    BBC(
            slug = "bbc",
            iconWhite = R.mipmap.ic_label_bbc,
            iconColored = R.mipmap.ic_label_bbc_colored,
            title = R.string.label_bleu_blanc_coeur,
            description = R.string.label_desc_low_climat_impact
    ),
    LabelRouge(
            slug = "label-rouge",
            iconWhite = R.mipmap.ic_label_rouge,
            iconColored = R.mipmap.ic_label_rouge_colored,
            title = R.string.label_rouge,
            description = R.string.label_desc_sustainable_breeding
    ),
    ASC(
            slug = "asc",
            iconWhite = R.mipmap.ic_label_asc,
            iconColored = R.mipmap.ic_label_asc_colored,
            title = R.string.label_asc,
            description = R.string.label_desc_sustainable_breeding
    ),
    MSC(
            slug = "msc",
            iconWhite = R.mipmap.ic_label_msc,
            iconColored = R.mipmap.ic_label_msc_colored,
            title = R.string.label_msc,
            description = R.string.label_desc_msc
    ),
    /**
     * RSPO is the only entry that has -1 in place of a white icon and a description. Code that
     * reads those two fields gets -1 for it instead of a resource id.
     */
    RSPO(
            slug = "rspo",
            iconWhite = -1,
            iconColored = R.mipmap.ic_label_rspo_colored,
            title = R.string.label_rspo,
            description = -1
    );

    companion object {
        /**
         * Does a linear search with an exact, case-sensitive match: "nature-progres" gives
         * NatureEtProgres, while "Organic", an unknown slug or null gives null.
         */
        fun fromSlug(slug: String?): Label? {
            return values().firstOrNull { slug == it.slug }
        }
    }
}
