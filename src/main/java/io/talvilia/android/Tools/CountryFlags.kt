/*
 * Maps a country or region code to an emoji string. Two-letter codes become a pair of Unicode
 * regional indicator symbols, which fonts draw as a flag, while a few continent and ocean codes
 * map to a fixed symbol or a globe. The indicator strings are built once when the object loads.
 * getCountryFlag takes the first rule that matches and returns null when none does.
 */
package io.talvilia.android.Tools

import io.talvilia.android.ProductDetails.EcoFeatures.Continent

object CountryFlags {
    /**
     * Each field holds the regional indicator symbol for its letter. It comes from a supplementary
     * code point that needs a surrogate pair, so the String is two chars long.
     */
    private val regionalIndicatorA = codePointToString(0x1F1E6)
    private val regionalIndicatorB = codePointToString(0x1F1E7)
    private val regionalIndicatorC = codePointToString(0x1F1E8)
    private val regionalIndicatorD = codePointToString(0x1F1E9)
    private val regionalIndicatorE = codePointToString(0x1F1EA)
    private val regionalIndicatorF = codePointToString(0x1F1EB)
    private val regionalIndicatorG = codePointToString(0x1F1EC)
    private val regionalIndicatorH = codePointToString(0x1F1ED)
    private val regionalIndicatorI = codePointToString(0x1F1EE)
    private val regionalIndicatorJ = codePointToString(0x1F1EF)
    private val regionalIndicatorK = codePointToString(0x1F1F0)
    private val regionalIndicatorL = codePointToString(0x1F1F1)
    private val regionalIndicatorM = codePointToString(0x1F1F2)
    private val regionalIndicatorN = codePointToString(0x1F1F3)
    private val regionalIndicatorO = codePointToString(0x1F1F4)
    private val regionalIndicatorP = codePointToString(0x1F1F5)
    private val regionalIndicatorQ = codePointToString(0x1F1F6)
    private val regionalIndicatorR = codePointToString(0x1F1F7)
    private val regionalIndicatorS = codePointToString(0x1F1F8)
    private val regionalIndicatorT = codePointToString(0x1F1F9)
    private val regionalIndicatorU = codePointToString(0x1F1FA)
    private val regionalIndicatorV = codePointToString(0x1F1FB)
    private val regionalIndicatorW = codePointToString(0x1F1FC)
    private val regionalIndicatorX = codePointToString(0x1F1FD)
    private val regionalIndicatorY = codePointToString(0x1F1FE)
    private val regionalIndicatorZ = codePointToString(0x1F1FF)

    /**
     * Upper-cases first, so 'f' and 'F' both map to the F indicator; a digit, punctuation or
     * accented letter gives an empty string and adds nothing to the flag.
     */
    private fun toRegionalIndicator(c: Char): String {
        val cUpper = Character.toUpperCase(c)
        return when (cUpper) {
            'A' -> regionalIndicatorA
            'B' -> regionalIndicatorB
            'C' -> regionalIndicatorC
            'D' -> regionalIndicatorD
            'E' -> regionalIndicatorE
            'F' -> regionalIndicatorF
            'G' -> regionalIndicatorG
            'H' -> regionalIndicatorH
            'I' -> regionalIndicatorI
            'J' -> regionalIndicatorJ
            'K' -> regionalIndicatorK
            'L' -> regionalIndicatorL
            'M' -> regionalIndicatorM
            'N' -> regionalIndicatorN
            'O' -> regionalIndicatorO
            'P' -> regionalIndicatorP
            'Q' -> regionalIndicatorQ
            'R' -> regionalIndicatorR
            'S' -> regionalIndicatorS
            'T' -> regionalIndicatorT
            'U' -> regionalIndicatorU
            'V' -> regionalIndicatorV
            'W' -> regionalIndicatorW
            'X' -> regionalIndicatorX
            'Y' -> regionalIndicatorY
            'Z' -> regionalIndicatorZ
            else -> ""
        }
    }

    private fun codePointToString(unicode: Int): String {
        return String(Character.toChars(unicode))
    }

    /**
     * Branch order matters: the AA and UE codes are tested before the length check, so they get
     * their own symbol even if they are two letters long. Example: "fr" becomes the F and R
     * indicators, and "OCEAN-PACIFIC" gives the Americas globe. Any code that reaches the last
     * branch gives null.
     */
    fun getCountryFlag(countryCode: String) = when {
        countryCode == Continent.AA.code -> "\ud83c\udf10"
        countryCode == Continent.UE.code -> "\ud83c\uddea\ud83c\uddfa"
        // A two-character code with a non-letter, such as "1A", yields a single indicator rather
        // than null.
        countryCode.length == 2 -> {
            toRegionalIndicator(countryCode[0]) + toRegionalIndicator(countryCode[1])
        }
        listOf(Continent.AF.code, Continent.EU.code, "OCEAN-ATLANTIC").contains(countryCode) -> {
            codePointToString(0x1F30D) // earth_africa_europe
        }
        listOf(Continent.NA.code, Continent.SA.code, "OCEAN-PACIFIC").contains(countryCode) -> {
            codePointToString(0x1F30E) // earth_americas
        }
        listOf(Continent.AS.code, Continent.OC.code, "OCEAN-INDIAN").contains(countryCode) -> {
            codePointToString(0x1f30f) // earth_asia
        }
        else -> null
    }
}
