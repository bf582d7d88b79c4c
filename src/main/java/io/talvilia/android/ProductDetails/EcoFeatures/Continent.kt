/*
 * Maps continent constants to string codes; UE carries the code "EU", unlike EU's "CONTINENT-EU".
 */
package io.talvilia.android.ProductDetails.EcoFeatures

import androidx.annotation.Keep

@Keep
enum class Continent(val code: String) {
    AF("CONTINENT-AF"),
    AS("CONTINENT-AS"),
    EU("CONTINENT-EU"),
    NA("CONTINENT-NA"),
    OC("CONTINENT-OC"),
    SA("CONTINENT-SA"),
    AA("AA"),
    UE("EU");
}
