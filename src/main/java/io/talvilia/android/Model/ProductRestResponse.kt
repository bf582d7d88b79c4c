package io.talvilia.android.Model

import com.google.gson.Gson
import fe.i_2
import ge.c_2
import he.h_2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class ProductRestResponse {
    @c_2("fields")
    lateinit var values: h_2<*, *>



    class Parser(private val jsonObject: i_2) {

        // Each getter walks from the key to one typed value key such as "stringValue", and a null
        // at any step yields null.
        fun getString(key: String): String? {
            return jsonObject?.E(key)?.m()
                ?.E("stringValue")?.s()
        }


        fun getDouble(key: String): Double? {
            return jsonObject?.E(key)?.m()
                ?.E("doubleValue")?.g()
        }

        fun getFloat(key: String): Float? {
            return jsonObject?.E(key)?.m()
                ?.E("integerValue")?.h()
        }

        fun getInteger(key: String): Int? {
            return jsonObject?.E(key)?.m()
                ?.E("integerValue")?.j()
        }

        fun getBoolean(key: String): Boolean? {
            return jsonObject?.E(key)?.m()
                ?.E("booleanValue")?.f()
        }

        fun getDate(key: String): Date? {
            var result = jsonObject?.E(key)?.m()
                ?.E("timestampValue")?.s()
            // First tries a timestamp with a fractional-second part after the seconds, then
            // retries without it. 'Z' is matched as a literal, so no zone offset is read from the
            // text.
            return try {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S'Z'").parse(result)
            } catch (error: ParseException) {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(result)
            }
        }

        fun getMap(key: String): i_2? {
            return jsonObject?.E(key)?.m()
                ?.E("mapValue")?.m()
                ?.E("fields")?.m()
        }

        // Both photo getters read the nested "fields" of the "photo" map, not a top-level key.
        fun getPhotoPath(): String? {
            return jsonObject?.E("photo")?.m()
                ?.E("mapValue")?.m()
                ?.E("fields")?.m()
                ?.E("path")?.m()
                ?.E("stringValue")?.s()
        }

        fun getPhotoRatio(): Double? {
            return jsonObject?.E("photo")?.m()
                ?.E("mapValue")?.m()
                ?.E("fields")?.m()
                ?.E("ratio")?.m()
                ?.E("doubleValue")?.g()
        }

        // is used to get value of criteria in extra criterias
        public fun getExtraCriterias(): HashMap<String, Any>? {

            // Returns null, not an empty map, when there is no "extraCriterias" entry.
            if (jsonObject.F("extraCriterias") != null) {
                val product = HashMap<String, Any>()
                val gsonObject = jsonObject.F("extraCriterias").F("mapValue").F("fields")
                val hashMap = Gson().fromJson(gsonObject.toString(),
                    product.javaClass) as Map<String, h_2<*, *>>
                // The typed keys are checked in the order string, integer, boolean, double, so an
                // entry holding several keeps the last one found.
                for (entry in hashMap.entries) {
                    val key = entry.key
                    val value: h_2<*, *> = entry.value
                    val stringValue = value.get("stringValue") as String?
                    if (stringValue != null) {
                        product[key] = stringValue
                    }
                    // Integer values are read as strings and parsed into Long, so a non-numeric
                    // string throws NumberFormatException.
                    val longValue = value.get("integerValue") as String?
                    if (longValue != null) {
                        product[key] = java.lang.Long.valueOf(longValue)
                    }
                    val boolValue = value.get("booleanValue") as Boolean?
                    if (boolValue != null) {
                        product[key] = boolValue
                    }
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
