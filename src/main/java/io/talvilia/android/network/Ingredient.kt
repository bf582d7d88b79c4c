/*
 * Ingredient model whose name is read from the JSON key name_fr.
 */
package io.talvilia.android.network

import com.google.gson.annotations.SerializedName

data class Ingredient(var slug: String,
                      @SerializedName(value = "name_fr") var name: String,
                      var groups: List<String>)
