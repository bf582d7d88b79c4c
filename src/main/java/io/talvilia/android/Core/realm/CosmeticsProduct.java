/*
 * Realm record for a cosmetics product, keyed by hashId, that links to its ingredient placements
 * as IngredientPlace objects.
 */
package io.talvilia.android.Core.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class CosmeticsProduct extends RealmObject {

    @PrimaryKey @Required
    public String hashId;

    /**
     * Defaults to the time the object is constructed.
     */
    @Required
    public Date updated = new Date();

    @Required
    public String name;

    public String category;

    public Integer grade;
    public boolean bio = false;

    public String brand;
    public String ingredientsList;

    public RealmList<IngredientPlace> ingredientsPlaces = new RealmList<>();

    public String photo;

    @Override
    public String toString() {
        // A null grade is printed as the text null by the %d conversion.
        return String.format("%1$s: %2$s - %3$s | %4$d", hashId, name, brand, grade);
    }

}
