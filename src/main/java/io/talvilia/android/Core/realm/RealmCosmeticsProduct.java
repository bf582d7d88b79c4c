/*
 * Holds a cosmetics product in Realm, keyed by a required _id, with name, update date, brand,
 * category, photo URL, bio flag, numeric grade, a list of ingredient ids and a countries string.
 * The conversion constructor first applies the same defaults as the no-arg constructor, then
 * copies values from a CosmeticProduct model. Ingredients are kept as id strings only, not as
 * linked objects. The realmGet$/realmSet$ pairs read and write the fields, and toString uses them
 * to print a one-line summary.
 */
package io.talvilia.android.Core.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_talvilia_android_Core_realm_RealmCosmeticsProductRealmProxyInterface;
import io.talvilia.android.Model.CosmeticProduct;

import java.util.Date;

public class RealmCosmeticsProduct extends RealmObject
        implements io_talvilia_android_Core_realm_RealmCosmeticsProductRealmProxyInterface {

    @PrimaryKey
    @Required
    public String _id;
    @Required
    public String name;
    @Required
    public Date updated;

    public String brand;
    public String category;
    public String photo;
    public boolean bio;

    public Integer grade;

    /**
     * Ingredient ids in the order the source product lists them; duplicates are kept.
     */
    @Required
    public RealmList<String> ingredients;
    /**
     * Defaults to an empty string and is never copied from the model, so it stays "" unless set
     * later.
     */
    @Required
    public String countries;

    /**
     * Returns the primary key; it goes through the accessor rather than the field.
     */
    public String getHashId() {
        return realmGet$_id();
    }

    /**
     * Sets defaults before Realm or a caller fills the object: current time, bio false, an empty
     * ingredient list and empty countries.
     */
    public RealmCosmeticsProduct() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.updated = new Date();
        this.bio = false;
        this.ingredients = new RealmList<>();
        this.countries = "";
    }

    /**
     * Copies a model product into a new unmanaged row. product.getGrade() and product.getPhoto()
     * are dereferenced without checks, so a product missing either throws NullPointerException.
     */
    public RealmCosmeticsProduct(CosmeticProduct product){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.updated = new Date();
        this.bio = false;
        this.ingredients = new RealmList<>();
        this.countries = "";
        this.realmSet$_id(product.getId());
        this.realmSet$name(product.getName());
        // Replaces the "now" default set above with the model's own update date.
        this.updated = product.getUpdated();
        this.realmSet$brand(product.getBrand());
        this.realmSet$category(product.getCategory());
        this.realmSet$grade(product.getGrade().getNumber());
        this.realmSet$photo(product.getPhoto().getUrl());
        this.realmSet$bio(product.isBio());
        // Adds only each ingredient's id; the model ingredients themselves are not stored by this
        // class.
        for(io.talvilia.android.Model.Ingredient ingredient: product.getIngredients()) {
            this.realmGet$ingredients().add(ingredient.getId());
        }
    }

    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public boolean realmGet$bio() {
        return bio;
    }

    @Override
    public String realmGet$brand() {
        return brand;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public String realmGet$countries() {
        return countries;
    }

    @Override
    public Integer realmGet$grade() {
        return grade;
    }

    @Override
    public RealmList realmGet$ingredients() {
        return ingredients;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$photo() {
        return photo;
    }

    @Override
    public Date realmGet$updated() {
        return updated;
    }

    @Override
    public void realmSet$_id(String id) {
        _id = id;
    }

    @Override
    public void realmSet$bio(boolean bio) {
        this.bio = bio;
    }

    @Override
    public void realmSet$brand(String brand) {
        this.brand = brand;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$countries(String countries) {
        this.countries = countries;
    }

    @Override
    public void realmSet$grade(Integer grade) {
        this.grade = grade;
    }

    @Override
    public void realmSet$ingredients(RealmList ingredients) {
        this.ingredients = ingredients;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$photo(String photo) {
        this.photo = photo;
    }

    @Override
    public void realmSet$updated(Date updated) {
        this.updated = updated;
    }

    /**
     * Prints id, name, brand and grade, e.g. "a1: Cream - Acme | 3"; a null grade prints as "null"
     * because Formatter renders a null argument that way.
     */
    @Override
    public String toString() {
        return String.format("%1$s: %2$s - %3$s | %4$d", realmGet$_id(), realmGet$name(), realmGet$brand(), realmGet$grade());
    }
}
