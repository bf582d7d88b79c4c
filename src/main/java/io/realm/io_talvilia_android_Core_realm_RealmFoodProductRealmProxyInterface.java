/*
 * Declares a getter and setter pair for each stored attribute of a food product record, all named
 * with the realmGet$ and realmSet$ prefixes. Each setter takes the same type its getter returns.
 * Nutrient amounts use boxed Double, the yes/no flags use primitive boolean, and dietIngredients
 * and additives are RealmList collections.
 */
package io.realm;

import io.talvilia.android.Core.realm.RealmDietIngredient;

import java.util.Date;

/**
 * Silences every compiler warning raised within the interface.
 */
@SuppressWarnings("all")
public interface io_talvilia_android_Core_realm_RealmFoodProductRealmProxyInterface {

    public String realmGet$_id();
    public void realmSet$_id(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    public String realmGet$photo();
    public void realmSet$photo(String value);
    /**
     * A primitive boolean has no null, so an unset flag reads as false rather than as absent.
     */
    public boolean realmGet$bio();
    public void realmSet$bio(boolean value);
    public String realmGet$extraCriteria();
    public void realmSet$extraCriteria(String value);
    public String realmGet$brand();
    public void realmSet$brand(String value);
    /**
     * A boxed Double lets a missing nutrient value be null, which is distinct from 0.0.
     */
    public Double realmGet$fibers();
    public void realmSet$fibers(Double value);
    public String realmGet$gradeForbiddenReason();
    public void realmSet$gradeForbiddenReason(String value);
    /**
     * The setter replaces the whole list rather than appending to it.
     */
    public RealmList<RealmDietIngredient> realmGet$dietIngredients();
    public void realmSet$dietIngredients(RealmList<RealmDietIngredient> value);
    public String realmGet$countries();
    public void realmSet$countries(String value);
    public Double realmGet$fat();
    public void realmSet$fat(Double value);
    public Double realmGet$sugar();
    public void realmSet$sugar(Double value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
    public Double realmGet$servingSize();
    public void realmSet$servingSize(Double value);
    public Double realmGet$salt();
    public void realmSet$salt(Double value);
    public boolean realmGet$reconstituted();
    public void realmSet$reconstituted(boolean value);
    public Double realmGet$calories();
    public void realmSet$calories(Double value);
    public Double realmGet$proteins();
    public void realmSet$proteins(Double value);
    public boolean realmGet$gradeForbidden();
    public void realmSet$gradeForbidden(boolean value);
    /**
     * A boxed Integer, so a null fruits value is possible.
     */
    public Integer realmGet$fruits();
    public void realmSet$fruits(Integer value);
    public String realmGet$nutritionFactsFormat();
    public void realmSet$nutritionFactsFormat(String value);
    public Double realmGet$saturatedFat();
    public void realmSet$saturatedFat(Double value);
    public boolean realmGet$isFat();
    public void realmSet$isFat(boolean value);
    public boolean realmGet$isMilk();
    public void realmSet$isMilk(boolean value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * Additives are held as a list of plain strings, not as linked objects.
     */
    public RealmList<String> realmGet$additives();
    public void realmSet$additives(RealmList<String> value);
    /**
     * The nullable grade is held apart from the gradeForbidden flag and its reason string.
     */
    public Integer realmGet$grade();
    public void realmSet$grade(Integer value);
    public boolean realmGet$isBeverage();
    public void realmSet$isBeverage(boolean value);
}
