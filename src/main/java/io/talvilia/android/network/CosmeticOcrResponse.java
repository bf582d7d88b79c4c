/*
 * Gson model of a JSON reply with status, text and reliability flag; status has no getter, and
 * getDetectionRateReliable can return null.
 */
package io.talvilia.android.network;

import com.google.gson.annotations.SerializedName;

public class CosmeticOcrResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("isDetectionRateReliable")
    private Boolean isDetectionRateReliable;

    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }

    public Boolean getDetectionRateReliable() {
        return isDetectionRateReliable;
    }
}
