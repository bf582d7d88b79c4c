/*
 * Realm record for a food product, keyed by hashId, holding its grade, nutrient amounts, type
 * flags and a list of additive strings.
 */
package io.talvilia.android.Core.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class FoodProduct extends RealmObject {

    @PrimaryKey @Required
    public String hashId;

    /**
     * Defaults to the time the object is constructed.
     */
    @Required
    public Date updated = new Date();

    @Required
    public String name;

    public Integer grade;
    public boolean gradeForbidden = false;
    public String gradeForbiddenReason;

    public boolean bio;

    /**
     * Nutrient amounts are boxed types, so a null value can be stored for an unknown amount,
     * whereas the primitive flags below default to false.
     */
    public Float salt;
    public Float sugar;
    public Float saturatedFat;
    public Float proteins;
    public Float fibers;
    public Integer calories;
    public Integer fruits;

    public boolean isBeverage = false;
    public boolean isMilk  = false;
    public boolean isFat = false;

    public String brand;
    public String ingredientsList;
    public boolean reconstituted = false;

    @Required
    public RealmList<String> additives = new RealmList<>();
    public String category;

    public String photo;

    @Override
    public String toString() {
        // A null grade is printed as the text null by the %d conversion.
        return String.format("%1$s: %2$s - %3$s | %4$d", hashId, name, brand, grade);
    }

}
