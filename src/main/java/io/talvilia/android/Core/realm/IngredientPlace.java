/*
 * Realm record pairing an ingredient text with a place value, keyed by an integer id and exposed
 * through read-only getters.
 */
package io.talvilia.android.Core.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class IngredientPlace extends RealmObject {

    @PrimaryKey @Required
    public Integer id;

    @Required
    public Integer place;

    @Required
    public String text;

    public String ingredient;

    public IngredientPlace() {
    }

    public Integer getId() {
        return id;
    }

    public Integer getPlace() {
        return place;
    }

    public String getText() {
        return text;
    }

    public String getIngredient() { return ingredient; }
}
