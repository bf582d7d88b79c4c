/*
 * Reads product documents whose fields arrive as JSON objects that wrap each value under a type
 * key such as stringValue, integerValue, doubleValue, booleanValue, timestampValue or mapValue.
 * ProductRestResponse only receives the raw fields map through Gson. The nested Parser takes one
 * fields JsonObject and unwraps single values by key into Kotlin types. Each getter walks the
 * chain from key to wrapper to typed entry and returns null when a step is missing, so callers
 * must handle null per field; nested maps are reached through mapValue.fields.
 */
package io.talvilia.android.Model

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class ProductRestResponse {
    /**
     * Filled by Gson from the "fields" object; because it is lateinit, reading it before
     * deserialization has set it throws.
     */
    @SerializedName("fields")
    lateinit var values: LinkedTreeMap<*, *>



    class Parser(private val jsonObject: JsonObject) {

        fun getString(key: String): String? {
            return jsonObject?.get(key)?.asJsonObject
                ?.get("stringValue")?.asString
        }


        fun getDouble(key: String): Double? {
            return jsonObject?.get(key)?.asJsonObject
                ?.get("doubleValue")?.asDouble
        }

        fun getFloat(key: String): Float? {
            // Reads the integerValue entry, not a float entry, and widens it, so a stored 3 comes
            // back as 3.0f.
            return jsonObject?.get(key)?.asJsonObject
                ?.get("integerValue")?.asFloat
        }

        fun getInteger(key: String): Int? {
            return jsonObject?.get(key)?.asJsonObject
                ?.get("integerValue")?.asInt
        }

        fun getBoolean(key: String): Boolean? {
            return jsonObject?.get(key)?.asJsonObject
                ?.get("booleanValue")?.asBoolean
        }

        fun getDate(key: String): Date? {
            var result = jsonObject?.get(key)?.asJsonObject
                ?.get("timestampValue")?.asString
            if (result == null) return null
            // Forces the fraction to exactly three digits so the S pattern reads it as
            // milliseconds: .5Z becomes .500Z (500 ms, not 5 ms) and .123456Z becomes .123Z.
            result = result.replace(Regex("\\.(\\d+)Z$")) { ".${it.groupValues[1].padEnd(3, '0').take(3)}Z" }
            // Timestamps without a fraction fail the first pattern and are parsed again with the
            // pattern that has no fraction; both read the time as UTC.
            return try {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(result)
            } catch (error: ParseException) {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(result)
            }
        }

        fun getMap(key: String): JsonObject? {
            return jsonObject?.get(key)?.asJsonObject
                ?.get("mapValue")?.asJsonObject
                ?.get("fields")?.asJsonObject
        }

        fun getPhotoPath(): String? {
            return jsonObject?.get("photo")?.asJsonObject
                ?.get("mapValue")?.asJsonObject
                ?.get("fields")?.asJsonObject
                ?.get("path")?.asJsonObject
                ?.get("stringValue")?.asString
        }

        fun getPhotoRatio(): Double? {
            return jsonObject?.get("photo")?.asJsonObject
                ?.get("mapValue")?.asJsonObject
                ?.get("fields")?.asJsonObject
                ?.get("ratio")?.asJsonObject
                ?.get("doubleValue")?.asDouble
        }

        // is used to get value of criteria in extra criterias
        public fun getExtraCriterias(): HashMap<String, Any>? {

            // Returns null when the product has no extraCriterias field, but an empty map when
            // that field exists without mapValue fields.
            if (jsonObject.getAsJsonObject("extraCriterias") != null) {
                val product = HashMap<String, Any>()
                val gsonObject = jsonObject.getAsJsonObject("extraCriterias").getAsJsonObject("mapValue").getAsJsonObject("fields")
                    ?: return product
                val hashMap = Gson().fromJson(gsonObject.toString(),
                    product.javaClass) as Map<String, LinkedTreeMap<*, *>>
                for (entry in hashMap.entries) {
                    val key = entry.key
                    val value: LinkedTreeMap<*, *> = entry.value
                    val stringValue = value.get("stringValue") as String?
                    if (stringValue != null) {
                        product[key] = stringValue
                    }
                    // The integer is cast as String, so it is expected as JSON text and converted
                    // with Long.valueOf, e.g. "42" becomes 42L.
                    val longValue = value.get("integerValue") as String?
                    if (longValue != null) {
                        product[key] = java.lang.Long.valueOf(longValue)
                    }
                    val boolValue = value.get("booleanValue") as Boolean?
                    if (boolValue != null) {
                        product[key] = boolValue
                    }
                    // Checks run in the order string, integer, boolean, double, so if one wrapper
                    // held several types the last one present wins; an entry with none of these
                    // types is left out.
                    val doubleValue = value.get("doubleValue") as Double?
                    if (doubleValue != null) {
                        product[key] = doubleValue
                    }
                }
                return product
            } else {
                return null
            }

        }

    }


}
