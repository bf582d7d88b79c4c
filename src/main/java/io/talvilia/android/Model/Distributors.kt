/*
 * Display names in three groups; isMainDistributor tests exact, case-sensitive membership in main,
 * so "auchan" gives false.
 */
package io.talvilia.android.Model

object Distributors {
    @JvmField val main = arrayOf("Auchan", "Carrefour", "Casino", "E.Leclerc", "Franprix", "Intermarché", "Monoprix", "Système U")
    @JvmField val bio = arrayOf("Bio c' Bon", "Biocoop", "La Vie Claire", "Naturalia")
    @JvmField val other = arrayOf("Aldi", "Lidl", "Picard")
    fun isMainDistributor(distributor: String) = main.contains(distributor)
}
