/*
 * Realm model for a text entry tied to an integer place and an optional ingredient, keyed by an
 * integer id. The id, place and text are required, while ingredient may be null.
 */
package io.talvilia.android.Core.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class RealmIngredientPlace extends RealmObject {

    @PrimaryKey
    @Required
    public Integer id;

    public String ingredient;
    @Required
    public Integer place;
    @Required
    public String text;

    public Integer getId() {
        return id;
    }

    public Integer getPlace() {
        return place;
    }

    public String getText() {
        return text;
    }

    public String getIngredient() {
        return ingredient;
    }

}
