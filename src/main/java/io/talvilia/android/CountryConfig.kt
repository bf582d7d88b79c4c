/*
 * Holds static country settings in a companion object, so they are read without an instance:
 * supported country codes with integer weights, nitrite additive codes, a normalizer that folds
 * some codes into listed ones, and an enum of additive sources with name resource, web address and
 * danger flag.
 */
package io.talvilia.android

class CountryConfig {
    companion object {
        /**
         * Each code here has an entry in countryWeights, and those weights sum to 85.
         */
        val countries = listOf("fr", "be", "ch", "es", "gb", "us", "ca", "it", "de")

        // Weight for each country code
        val countryWeights = mapOf(
            "fr" to 20,
            "be" to 5,
            "ch" to 5,
            "es" to 10,
            "gb" to 5,
            "us" to 20,
            "ca" to 5,
            "it" to 10,
            "de" to 5
        )

        /**
         * Entries are uppercase E-numbers, so a membership check matches only that exact spelling.
         */
        val nitriteCodes = listOf("E249", "E250", "E251", "E252")

        /**
         * Codes are compared exactly as given. For example, "re" becomes "fr", while "FR" or an
         * unlisted code such as "nl" is returned unchanged.
         */
        fun normalizeCountryCode(countryCode: String): String = when {
            countryCode == "lu" -> "be" // luxembourg => belgium

            countryCode == "ie" -> "gb" // ireland => UK

            // Monaco and french overseas departments
            countryCode in listOf("mc", "yt", "re", "mq", "gf", "gp") -> "fr"

            countryCode == "li" -> "ch" // liechtenstein => switzerland

            else -> countryCode
        }

        /**
         * isDangerous defaults to false and is set to true only for DANGEROUS and
         * PARLIAMENT_REPORT.
         */
        enum class AdditiveSource(
            val nameRes: Int,
            val url: String,
            val isDangerous: Boolean = false
        ) {
            EFSA(R.string.additive_source_efsa, "http://www.efsa.europa.eu/"),
            ANSES(R.string.additive_source_anses, "https://www.anses.fr/"),
            CIRC(R.string.additive_source_circ, "https://www.iarc.fr/"),
            FDA(R.string.additive_source_fda, "https://www.fda.gov"),
            CSPI(R.string.additive_source_cspi, "https://cspinet.org"),
            NTP(R.string.additive_source_ntp, "https://ntp.niehs.nih.gov"),
            OEHHA(R.string.additive_source_oehha, "https://oehha.ca.gov"),
            INRS(R.string.additive_source_inrs, "http://www.inrs.fr"),
            ECHA(R.string.additive_source_echa, "https://echa.europa.eu"),
            ARS(R.string.additive_source_ars, "https://www.ars.usda.gov"),
            IGFS(
                R.string.additive_source_igfs,
                "https://www.qub.ac.uk/Research/GRI/TheInstituteforGlobalFoodSecurity"
            ),
            NUTRINET(R.string.additive_source_nutrinet, "https://etude-nutrinet-sante.fr"),
            DANGEROUS(
                R.string.additive_source_nitrite_dangerous,
                "https://www.anses.fr/fr/content/r%C3%A9duire-l%E2%80%99exposition-aux-nitrites-et-aux-nitrates-dans-l%E2%80%99alimentation#:~:text=Les%20nitrites%20et%20les%20nitrates%20ing%C3%A9r%C3%A9s,g%C3%A9notoxiques%20pour%20l%E2%80%99%C3%AAtre%20humain",
                true
            ),
            PARLIAMENT_REPORT(
                R.string.additive_source_nitrite_parliament_report,
                "https://www.assemblee-nationale.fr/dyn/opendata/RINFANR5L15B3731.html",
                true
            )
        }
    }
}
