/*
 * Serializable data class holding a country's score, rank and five category values, keyed by ISO
 * code.
 */
package io.talvilia.android.Model

import java.io.Serializable

data class EPI(
    var countryIsoCode: String,
    var score: Double,
    var rank: Int,
    var climateChange: Double,
    var airQuality: Double,
    var waterManagement: Double,
    var agriculture: Double,
    var biodiversity: Double,
) : Serializable
