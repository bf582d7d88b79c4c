/*
 * Realm record per country, keyed by ISO code, holding an overall score and rank plus sub-scores.
 * The fields are package-private and only getters are public, so other packages can read but not
 * set them.
 */
package io.talvilia.android.Core.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class EnvironmentalPerformanceIndex extends RealmObject {

    /**
     * Primary key, so there is at most one row per country code.
     */
    @PrimaryKey
    @Required
    String countryIsoCode;

    @Required
    Double agriculture;
    @Required
    Double airQuality;
    @Required
    Double biodiversity;
    @Required
    Double climateChange;
    @Required
    Integer rank;
    @Required
    Double score;
    @Required
    Double waterManagement;

    public EnvironmentalPerformanceIndex() { }

    public Double getAgriculture() {
        return agriculture;
    }

    public Double getAirQuality() {
        return airQuality;
    }

    public Double getBiodiversity() {
        return biodiversity;
    }

    public Double getClimateChange() {
        return climateChange;
    }

    public String getCountryIsoCode() {
        return countryIsoCode;
    }

    public Integer getRank() {
        return rank;
    }

    public Double getScore() {
        return score;
    }

    public Double getWaterManagement() {
        return waterManagement;
    }
}
