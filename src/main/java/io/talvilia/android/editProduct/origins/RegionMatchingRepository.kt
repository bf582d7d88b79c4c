/*
 * Builds the table that maps region codes to patterns for spotting origin mentions in recognized
 * text. buildMatchingTable starts from fixed entries for continents, the EU marker, FAO fishing
 * areas and sub-areas, and oceans. It then merges in the entries that loadRegions reads from a
 * bundled JSON resource. Each value is a list of Regex or String elements, and
 * OriginPictureViewModel treats a block as an origin when any element of any entry matches.
 */
package io.talvilia.android.editProduct.origins

import android.content.Context
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import io.talvilia.android.R
import java.io.InputStreamReader
import java.io.Serializable

class RegionMatchingRepository(private val context: Context) {

    /**
     * Reads the raw JSON resource as UTF-8 and deserializes it with Gson into Region objects; use
     * closes the reader, and with it the stream, even when parsing throws.
     */
    fun loadRegions(): ArrayList<Region> {
        val inputStream = context.resources.openRawResource(R.raw.regions_matching_table)
        val reader = InputStreamReader(inputStream, Charsets.UTF_8)
        // The anonymous TypeToken subclass keeps the generic List<Region> type, so Gson builds
        // Region elements instead of maps.
        val regionsType = object : TypeToken<List<Region>>() {}.type
        return reader.use { Gson().fromJson(it, regionsType) }
    }

    /**
     * One JSON entry: iso_code becomes the table key, and values is a comma-separated string of
     * names.
     */
    data class Region(
        val iso_code: String,
        val values: String
    )

    /**
     * The EU pattern matches "en UE", "origine UE", "europe" or a standalone UE. The Africa
     * pattern needs whitespace before "afrique" and whitespace or a period after it, so "
     * afrique." matches but text that starts with "afrique" does not. The AA pattern matches "non
     * UE", "hors UE", "UE/non UE" and "UE et hors UE".
     */
    fun buildMatchingTable(): HashMap<String, List<Serializable>> {

        /**
         * Every fixed Regex is case-insensitive, and every fixed String is lowercase and
         * unaccented for the caller's ignoreCase substring check. A numbered FAO area accepts
         * "FAO27", "FAO 27" or "FAO n°27", or the ocean name followed within 20 characters by a
         * direction, as in "atlantique du nord-est". The \b after the direction stops it at a word
         * end, and FAO57's \best keeps "indien ouest" from counting as east.
         */
        val originRegions: HashMap<String, List<Serializable>> =
            (hashMapOf(
                "CONTINENT-EU" to listOf(
                    Regex(
                        "(en\\sUE)|((\\b|\\s)UE(\\b|\\s))|(origine\\sUE)|europe|(union\\seuropeenne)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "CONTINENT-AF" to listOf(
                    Regex(
                        "\\s(afrique)(\\s|\\.)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "CONTINENT-AS" to listOf("asie"),
                "CONTINENT-OC" to listOf("oceanie"),
                "CONTINENT-NA" to listOf("amerique du nord"),
                "CONTINENT-SA" to listOf(
                    Regex(
                        "(amerique\\sdu\\ssud)|(amerique\\slatine)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "AA" to listOf(
                    Regex(
                        "(UE(\\s|(\\s?\\/\\s?))(et\\s)?)?(non|hors)(\\s|-)UE",
                        RegexOption.IGNORE_CASE
                    )
                ),
                // FAO fishing zones
                "FAO18" to listOf(
                    "arctique"
                ),
                "FAO21" to listOf(
                    Regex(
                        "(FAO\\s?(n°)?21)|(atlantique(\\b|\\s).{0,20}nord(-|\\s)?ouest\\b)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO27" to listOf(
                    Regex(
                        "(FAO\\s?(n°)?27)|(atlantique(\\b|\\s).{0,20}nord(-|\\s)?est\\b)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO31" to listOf(
                    Regex(
                        "(FAO\\s?(n°)?31)|(atlantique(\\b|\\s).{0,20}centre(-|\\s)?ouest\\b)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO34" to listOf(
                    Regex(
                        "(FAO\\s?(n°)?34)|(atlantique(\\b|\\s).{0,20}centre(-|\\s)?est\\b)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO37" to listOf(
                    "mediterranee"
                ),
                "FAO41" to listOf(
                    Regex(
                        "(FAO\\s?(n°)?41)|(atlantique(\\b|\\s).{0,20}sud(-|\\s)?ouest\\b)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO47" to listOf(
                    Regex(
                        "(FAO\\s?(n°)?47)|(atlantique(\\b|\\s).{0,20}sud(-|\\s)?est\\b)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO48" to listOf(
                    Regex(
                        "(FAO\\s?(n°)?48)|(atlantique(\\b|\\s)antarctique)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO51" to listOf(
                    Regex(
                        "(FAO\\s?(n°)?51)|(indien(\\b|\\s).{0,20}ouest)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO57" to listOf(
                    Regex(
                        "(FAO\\s?(n°)?57)|(indien(\\b|\\s).{0,20}\\best)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO58" to listOf(
                    Regex(
                        "(FAO\\s?(n°)?58)|(indien(\\b|\\s)antarctique)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO61" to listOf(
                    Regex(
                        "(FAO\\s?(n°)?61)|(pacifique(\\b|\\s).{0,20}nord(-|\\s)?ouest\\b)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO67" to listOf(
                    Regex(
                        "(FAO\\s?(n°)?67)|(pacifique(\\b|\\s).{0,20}nord(-|\\s)?est\\b)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO71" to listOf(
                    Regex(
                        "(FAO\\s?(n°)?71)|(pacifique(\\b|\\s).{0,20}centre(-|\\s)?ouest\\b)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO77" to listOf(
                    Regex(
                        "(FAO\\s?(n°)?77)|(pacifique(\\b|\\s).{0,20}centre(-|\\s)?est\\b)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO81" to listOf(
                    Regex(
                        "(FAO\\s?(n°)?81)|(pacifique(\\b|\\s).{0,20}sud(-|\\s)?ouest\\b)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO87" to listOf(
                    Regex(
                        "(FAO\\s?(n°)?87)|(pacifique(\\b|\\s).{0,20}sud(-|\\s)?est\\b)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO88" to listOf(
                    Regex(
                        "(FAO\\s?(n°)?88)|(pacifique(\\b|\\s)antarctique)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO27.I" to listOf(
                    Regex(
                        "mer\\sde\\sbarent(s?)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO27.II" to listOf(
                    Regex(
                        "(mer(s?)\\sde\\snorvege)|(spitzberg)|(ile\\saux\\sours)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO27.III" to listOf(
                    Regex(
                        "(mer\\sbaltique)|(skagerrak)|(kattegat)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO27.IV" to listOf(
                    "mer du nord"
                ),
                "FAO27.V" to listOf(
                    Regex(
                        "(eaux\\sislandaises)|(eaux\\sferingiennes)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO27.VI" to listOf(
                    Regex(
                        "(ouest\\secosse)|(rockall)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO27.VII" to listOf(
                    Regex(
                        "(manche)|(mer(s?)\\sceltique(s?))|(mer\\sd(\\'?)irlande)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO27.VIII" to listOf(
                    Regex(
                        "golfe\\sde\\sgascog(n?e?)",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO27.IX" to listOf(
                    "eaux portugaises"
                ),
                "FAO27.XII" to listOf(
                    "acores"
                ),
                "FAO27.X" to listOf(
                    Regex(
                        "nord\\sacores",
                        RegexOption.IGNORE_CASE
                    )
                ),
                "FAO27.XIV" to listOf(
                    "est groenland"
                ),
                // oceans
                "OCEAN-PACIFIC" to listOf(
                    "ocean pacifique"
                ),
                "OCEAN-ATLANTIC" to listOf(
                    "ocean atlantique"
                ),
                "OCEAN-INDIAN" to listOf(
                    "ocean indien"
                )
            ))

        /**
         * Loaded entries go in with the same put as the fixed ones, so a JSON iso_code equal to a
         * fixed key such as "FAO37" replaces that key's patterns, and a later duplicate in the
         * JSON replaces an earlier one.
         */
        loadRegions().forEach { region ->
            originRegions[region.iso_code] =
                    region.values.split(",").map {
                        // Hyphens become spaces to match how recognized text is normalized, so
                        // "Nord-Est, Sud " gives ["Nord Est", "Sud"].
                        it.trim().replace("-", " ")
                    }
        }

        /**
         * Entries may overlap, e.g. "nord acores" matches both FAO27.X and FAO27.XII;
         * isOriginTextBlock only asks whether anything matched, so the overlap does not change its
         * result.
         */
        return originRegions
    }
}
