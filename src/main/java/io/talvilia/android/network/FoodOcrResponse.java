/*
 * Gson model of a food text-recognition reply, mapping its JSON keys onto private fields. The
 * Boolean fields are read through getters that treat null as false, while the strings and the
 * warnings list are returned as stored and can be null.
 */
package io.talvilia.android.network;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FoodOcrResponse {

    @SerializedName("fruitsVegetables")
    private String fruitsVegetables;

    @SerializedName("isDetectionRateReliable")
    private Boolean isDetectionRateReliable;

    @SerializedName("warnings")
    private List<String> warnings;

    @SerializedName("text")
    private String text;

    @SerializedName("languageCode")
    private String languageCode;

    /**
     * The JSON key "isSupported" fills this field, whose name differs from the key.
     */
    @SerializedName("isSupported")
    private Boolean languageSupported;

    public String getFruitsVegetables() {
        return fruitsVegetables;
    }

    public String getLanguageCode() { return this.languageCode; }

    /**
     * A missing or null "isSupported" value counts as false.
     */
    public boolean isLanguageSupported() {
        return (languageSupported != null && languageSupported);
    }

    /**
     * Unlike CosmeticOcrResponse, this getter never returns null, because a missing flag reads as
     * false.
     */
    public boolean isDetectionRateReliable() {
        return (isDetectionRateReliable != null && isDetectionRateReliable);
    }

    public List<String> getWarnings() {
        return warnings;
    }

    public String getText() {
        return text;
    }
}
