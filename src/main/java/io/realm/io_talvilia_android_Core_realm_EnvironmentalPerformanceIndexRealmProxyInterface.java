/*
 * Declares getter and setter pairs for a per-country environmental record, identified by an ISO
 * code string, with an overall score and rank plus five category sub-scores.
 */
package io.realm;

public interface io_talvilia_android_Core_realm_EnvironmentalPerformanceIndexRealmProxyInterface {
    /**
     * Numeric properties use boxed Double and Integer, so callers must check for null before
     * unboxing them into arithmetic.
     */
    public Double realmGet$agriculture();
    public void realmSet$agriculture(Double value);
    public Double realmGet$airQuality();
    public void realmSet$airQuality(Double value);
    public Double realmGet$biodiversity();
    public void realmSet$biodiversity(Double value);
    public Double realmGet$climateChange();
    public void realmSet$climateChange(Double value);
    public String realmGet$countryIsoCode();
    public void realmSet$countryIsoCode(String value);
    public Integer realmGet$rank();
    public void realmSet$rank(Integer value);
    public Double realmGet$score();
    public void realmSet$score(Double value);
    public Double realmGet$waterManagement();
    public void realmSet$waterManagement(Double value);
}
