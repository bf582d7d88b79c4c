/*
 * Declares the getter and setter pair that Realm's generated proxy uses to read and write each
 * persisted field of a cosmetic product, one pair per field. Each getter's type matches its
 * setter's parameter type.
 */
package io.realm;

import java.util.Date;

/**
 * Getter and setter pairs for every stored field of a cosmetic product.
 */
@SuppressWarnings("all")
public interface io_talvilia_android_Core_realm_RealmCosmeticsProductRealmProxyInterface {
    public String realmGet$_id();
    public void realmSet$_id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
    public String realmGet$brand();
    public void realmSet$brand(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    public String realmGet$photo();
    public void realmSet$photo(String value);
    public boolean realmGet$bio();
    public void realmSet$bio(boolean value);
    /**
     * The grade is a boxed Integer, so it can be read back as null, unlike the primitive bio flag.
     */
    public Integer realmGet$grade();
    public void realmSet$grade(Integer value);
    /**
     * The ingredients are a RealmList of plain strings, while the countries field below is one
     * String.
     */
    public RealmList<String> realmGet$ingredients();
    public void realmSet$ingredients(RealmList<String> value);
    public String realmGet$countries();
    public void realmSet$countries(String value);
}
