/*
 * Stores, under an ingredient slug used as primary key, the list of diet names that involve that
 * ingredient. RealmFoodProduct builds these while converting a product, one per distinct slug. The
 * slug accessors are another name for _id, and setDiets and realmSet$diets both assign the list
 * field.
 */
package io.talvilia.android.Core.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_talvilia_android_Core_realm_RealmDietIngredientRealmProxyInterface;

@RealmClass

public class RealmDietIngredient extends RealmObject
        implements io_talvilia_android_Core_realm_RealmDietIngredientRealmProxyInterface {
    /**
     * Holds the slug; getSlug and setSlug read and write this field under that name.
     */
    @PrimaryKey
    @Required
    String _id;
    @Required
    RealmList<String> diets;

    /**
     * Leaves diets null; only the other constructors assign a list.
     */
    public RealmDietIngredient() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Creates a one-element list, so getDiets().add works here because setDiets runs first.
     */
    public RealmDietIngredient(String slug, String diet) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setSlug(slug);
        setDiets(new RealmList<>());
        getDiets().add(diet);
    }

    /**
     * Stores the given list itself rather than a copy, so later changes by the caller show
     * through.
     */
    public RealmDietIngredient(String slug, RealmList<String> diets) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setSlug(slug);
        setDiets(diets);
    }

    public RealmList<String> getDiets() {
        return diets;
    }

    public String getSlug() {
        return _id;
    }

    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public RealmList realmGet$diets() {
        return diets;
    }

    @Override
    public void realmSet$_id(String id) {
        _id = id;
    }

    @Override
    public void realmSet$diets(RealmList diets) {
        this.diets = diets;
    }

    public void setDiets(RealmList<String> diets) {
        this.diets = diets;
    }

    public void setSlug(String slug) {
        this._id = slug;
    }
}
