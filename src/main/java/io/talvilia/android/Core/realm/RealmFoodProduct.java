/*
 * Stores a food product in Realm, keyed by _id: identity fields, per-nutrient values, additives,
 * diet groupings, grade data, product-type flags, serving size and nutrition-facts format. The
 * conversion constructor first applies the no-arg defaults, then copies a FoodProduct, widening
 * its Float nutrition values to nullable Doubles and grouping its diets by ingredient slug into
 * RealmDietIngredient rows through buildDietIngredients. Nutrient fields may be null in storage.
 * Most public getters turn null into 0, servingSize into 100 and saturated fat stays nullable.
 * Every getter and setter reads or writes through the realmGet$/realmSet$ accessors.
 */
package io.talvilia.android.Core.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_talvilia_android_Core_realm_RealmFoodProductRealmProxyInterface;
import io.talvilia.android.Model.Diet;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.NutritionFact;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class RealmFoodProduct extends RealmObject
        implements io_talvilia_android_Core_realm_RealmFoodProductRealmProxyInterface {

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
    public String extraCriteria;
    /**
     * Nutrient fields are nullable so "not provided" differs from zero in storage; the public
     * getters mostly collapse null to 0.
     */
    public Double fat;
    public Double saturatedFat;
    public Double salt;
    public Double sugar;
    public Double fibers;
    public Double proteins;
    public Integer fruits;
    public Double calories;
    @Required
    public RealmList<String> additives;
    /**
     * One row per ingredient slug, each listing the diets that involve it; filled only by
     * buildDietIngredients.
     */
    public RealmList<RealmDietIngredient> dietIngredients;
    public Integer grade;
    public boolean isBeverage;
    public boolean isMilk;
    public boolean isFat;
    public Double servingSize;
    /**
     * True only when the model grade carried a forbidden reason; stays false for products without
     * a grade.
     */
    public boolean gradeForbidden;
    public String gradeForbiddenReason;
    public boolean reconstituted;
    public String nutritionFactsFormat;

    @Required
    public String countries;

    public String getHashId() {
        return realmGet$_id();
    }

    /**
     * Sets non-null defaults: current time, empty additive and diet-ingredient lists, all flags
     * false and empty countries.
     */
    public RealmFoodProduct() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.updated = new Date();
        this.additives = new RealmList<>();
        this.dietIngredients = new RealmList<>();
        this.isBeverage = false;
        this.isMilk = false;
        this.isFat = false;
        this.gradeForbidden = false;
        this.reconstituted = false;
        this.countries = "";
    }

    public RealmFoodProduct(FoodProduct product) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.updated = new Date();
        this.additives = new RealmList<>();
        this.dietIngredients = new RealmList<>();
        this.isBeverage = false;
        this.isMilk = false;
        this.isFat = false;
        this.gradeForbidden = false;
        this.reconstituted = false;
        this.countries = "";
        this.realmSet$_id(product.getId());
        this.realmSet$name(product.getName());
        // Replaces the "now" default with the model's own update date.
        this.updated = product.getUpdated();

        this.realmSet$brand(product.getBrand());
        this.realmSet$category(product.getCategory());
        // product.getPhoto() and, further down, product.getNutritionFactsType() must be
        // non-null; a missing one throws NullPointerException. A missing grade stays null.
        this.realmSet$grade(product.getGrade() != null ? product.getGrade().getNumber() : null);
        this.realmSet$photo(product.getPhoto().getUrl());

        this.realmSet$bio(product.isBio());
        // nullSafeDouble takes a Float, so each nutrient arrives as a Float and is widened here; a
        // missing value stays null rather than becoming 0.
        this.realmSet$calories(nullSafeDouble(product.getCalories()));
        this.realmSet$sugar(nullSafeDouble(product.getNutritionValue(NutritionFact.Sugar)));
        this.realmSet$saturatedFat(nullSafeDouble(product.getNutritionValue(NutritionFact.SaturatedFat)));
        this.realmSet$salt(nullSafeDouble(product.getNutritionValue(NutritionFact.Salt)));
        this.realmSet$proteins(nullSafeDouble(product.getNutritionValue(NutritionFact.Protein)));
        this.realmSet$fibers(nullSafeDouble(product.getNutritionValue(NutritionFact.Fibers)));
        // Copied as is, without widening, because fruits is an Integer.
        this.realmSet$fruits(product.getFruits());
        this.realmSet$fat(nullSafeDouble(product.getFatFloat()));
        // Replaces the list created above with a new one and then fills it, so additives hold
        // exactly the model's list in its order.
        this.realmSet$additives(new RealmList<>());
        this.realmGet$additives().addAll(product.getAdditivesList());
        // Must run after dietIngredients is initialized above, because it appends to that list.
        this.buildDietIngredients(product);

        this.realmSet$isBeverage(product.getIsBeverage());
        this.realmSet$isMilk(product.getIsMilk());
        this.realmSet$isFat(product.getIsFat());
        this.realmSet$servingSize(product.getServingSize());
        // Without a grade both forbidden fields keep their defaults: false and null.
        if (product.getGrade() != null) {
            this.realmSet$gradeForbidden(product.getGrade().getForbiddenReason() != null);
            // Stores the reason's toString text, so the reason's type is not kept, only its string
            // form.
            this.realmSet$gradeForbiddenReason(product.getGrade().getForbiddenReason() != null ? product.getGrade().getForbiddenReason().toString() : null);
        }
        this.realmSet$reconstituted(product.getIsReconstituted());
        this.realmSet$nutritionFactsFormat(product.getNutritionFactsType().getFormatCode());
    }

    // Groups diet names by ingredient slug
    private void buildDietIngredients(FoodProduct foodProduct) {
        // Collects slug to diet names across all diets. For example, Vegan with {gelatin, honey}
        // and Halal with {gelatin} gives gelatin to [Vegan, Halal] and honey to [Vegan], which
        // become two rows.
        HashMap<String, ArrayList<String>> dietMap = new HashMap<>();
        for (Diet diet : foodProduct.getDietList()) {
            // A diet with no ingredient list adds no entries.
            if (diet.getDietIngredients() != null) {
                for (String slug : diet.getDietIngredients()) {
                    if (dietMap.containsKey(slug)) {
                        dietMap.get(slug).add(diet.getName());
                    } else {
                        ArrayList<String> diets = new ArrayList<>();
                        diets.add(diet.getName());
                        dietMap.put(slug, diets);
                    }
                }
            }
        }

        // Rows are appended in HashMap key order, not in the order diets or slugs appeared in the
        // model.
        for (String slug : dietMap.keySet()) {
            RealmList<String> diets = new RealmList<>();
            ArrayList<String> dietNames = dietMap.get(slug);
            if (dietNames != null) {
                diets.addAll(dietNames);
            }
            realmGet$dietIngredients().add(new RealmDietIngredient(slug, diets));
        }
    }

    /**
     * Widens a Float to Double while keeping null. Widening keeps the float's binary value, so
     * 0.1f is stored as 0.10000000149011612 rather than 0.1.
     */
    private Double nullSafeDouble(Float value) {
        return value != null ? value.doubleValue() : null;
    }

    /**
     * Returns 0.0 when the stored value is null; the int 0 is promoted to double and boxed.
     */
    public Double getSalt() {
        return realmGet$salt() != null ? realmGet$salt().doubleValue() : 0;
    }

    public Double getProteins() {
        return realmGet$proteins() != null ? realmGet$proteins().doubleValue() : 0;
    }

    public Double getFibers() {
        return realmGet$fibers() != null ? realmGet$fibers().doubleValue() : 0;
    }

    public Double getSugar() {
        return realmGet$sugar() != null ? realmGet$sugar().doubleValue() : 0;
    }

    /**
     * A missing fruits value reads as 0.
     */
    public Integer getFruits() {
        return realmGet$fruits() != null ? realmGet$fruits() : 0;
    }

    public Double getCalories() {
        return realmGet$calories() != null ? realmGet$calories().doubleValue() : 0;
    }

    public Double getFat() {
        return realmGet$fat() != null ? realmGet$fat().doubleValue() : 0;
    }

    /**
     * Unlike the other nutrient getters, this returns null when saturated fat was not provided.
     */
    public Double getSaturatedFat() {
        return realmGet$saturatedFat();
    }

    /**
     * A missing serving size reads as 100, e.g. a stored null gives 100.0 while a stored 30.0
     * gives 30.0.
     */
    public Double getServingSize() {

        if (realmGet$servingSize() == null) {
            return 100d;
        } else {
            return realmGet$servingSize();
        }
    }

    public RealmList<String> getAdditives() {
        return realmGet$additives();
    }

    public String getBrand() {
        return realmGet$brand();
    }

    public String getCategory() {
        return realmGet$category();
    }

    public String getCountries() {
        return realmGet$countries();
    }

    public RealmList<RealmDietIngredient> getDietIngredients() {
        return realmGet$dietIngredients();
    }

    public String getExtraCriteria() {
        return realmGet$extraCriteria();
    }

    public Integer getGrade() {
        return realmGet$grade();
    }

    public String getGradeForbiddenReason() {
        return realmGet$gradeForbiddenReason();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getNutritionFactsFormat() {
        return realmGet$nutritionFactsFormat();
    }

    public String getPhoto() {
        return realmGet$photo();
    }

    public Date getUpdated() {
        return realmGet$updated();
    }

    public boolean isBeverage() {
        return realmGet$isBeverage();
    }

    public boolean isBio() {
        return realmGet$bio();
    }

    public boolean isFat() {
        return realmGet$isFat();
    }

    public boolean isGradeForbidden() {
        return realmGet$gradeForbidden();
    }

    public boolean isMilk() {
        return realmGet$isMilk();
    }

    public boolean isReconstituted() {
        return realmGet$reconstituted();
    }

    /**
     * On an unmanaged instance these accessors simply read and write the public fields; the public
     * getters and setters above use them instead of the fields.
     */
    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public RealmList realmGet$additives() {
        return additives;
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
    public Double realmGet$calories() {
        return calories;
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
    public RealmList<RealmDietIngredient> realmGet$dietIngredients() {
        return dietIngredients;
    }

    @Override
    public String realmGet$extraCriteria() {
        return extraCriteria;
    }

    @Override
    public Double realmGet$fat() {
        return fat;
    }

    @Override
    public Double realmGet$fibers() {
        return fibers;
    }

    @Override
    public Integer realmGet$fruits() {
        return fruits;
    }

    @Override
    public Integer realmGet$grade() {
        return grade;
    }

    @Override
    public boolean realmGet$gradeForbidden() {
        return gradeForbidden;
    }

    @Override
    public String realmGet$gradeForbiddenReason() {
        return gradeForbiddenReason;
    }

    @Override
    public boolean realmGet$isBeverage() {
        return isBeverage;
    }

    @Override
    public boolean realmGet$isFat() {
        return isFat;
    }

    @Override
    public boolean realmGet$isMilk() {
        return isMilk;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$nutritionFactsFormat() {
        return nutritionFactsFormat;
    }

    @Override
    public String realmGet$photo() {
        return photo;
    }

    @Override
    public Double realmGet$proteins() {
        return proteins;
    }

    @Override
    public boolean realmGet$reconstituted() {
        return reconstituted;
    }

    @Override
    public Double realmGet$salt() {
        return salt;
    }

    @Override
    public Double realmGet$saturatedFat() {
        return saturatedFat;
    }

    @Override
    public Double realmGet$servingSize() {
        return servingSize;
    }

    @Override
    public Double realmGet$sugar() {
        return sugar;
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
    public void realmSet$additives(RealmList additives) {
        this.additives = additives;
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
    public void realmSet$calories(Double calories) {
        this.calories = calories;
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
    public void realmSet$dietIngredients(RealmList dietIngredients) {
        this.dietIngredients = dietIngredients;
    }

    @Override
    public void realmSet$extraCriteria(String extraCriteria) {
        this.extraCriteria = extraCriteria;
    }

    @Override
    public void realmSet$fat(Double fat) {
        this.fat = fat;
    }

    @Override
    public void realmSet$fibers(Double fibers) {
        this.fibers = fibers;
    }

    @Override
    public void realmSet$fruits(Integer fruits) {
        this.fruits = fruits;
    }

    @Override
    public void realmSet$grade(Integer grade) {
        this.grade = grade;
    }

    @Override
    public void realmSet$gradeForbidden(boolean gradeForbidden) {
        this.gradeForbidden = gradeForbidden;
    }

    @Override
    public void realmSet$gradeForbiddenReason(String gradeForbiddenReason) {
        this.gradeForbiddenReason = gradeForbiddenReason;
    }

    @Override
    public void realmSet$isBeverage(boolean isBeverage) {
        this.isBeverage = isBeverage;
    }

    @Override
    public void realmSet$isFat(boolean isFat) {
        this.isFat = isFat;
    }

    @Override
    public void realmSet$isMilk(boolean isMilk) {
        this.isMilk = isMilk;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$nutritionFactsFormat(String nutritionFactsFormat) {
        this.nutritionFactsFormat = nutritionFactsFormat;
    }

    @Override
    public void realmSet$photo(String photo) {
        this.photo = photo;
    }

    @Override
    public void realmSet$proteins(Double proteins) {
        this.proteins = proteins;
    }

    @Override
    public void realmSet$reconstituted(boolean reconstituted) {
        this.reconstituted = reconstituted;
    }

    @Override
    public void realmSet$salt(Double salt) {
        this.salt = salt;
    }

    @Override
    public void realmSet$saturatedFat(Double saturatedFat) {
        this.saturatedFat = saturatedFat;
    }

    @Override
    public void realmSet$servingSize(Double servingSize) {
        this.servingSize = servingSize;
    }

    @Override
    public void realmSet$sugar(Double sugar) {
        this.sugar = sugar;
    }

    @Override
    public void realmSet$updated(Date updated) {
        this.updated = updated;
    }

    /**
     * Writes through the accessor, like the getters above, rather than assigning the field
     * directly.
     */
    public void setNutritionFactsFormat(String nutritionFactsFormat) {
        realmSet$nutritionFactsFormat(nutritionFactsFormat);
    }

    @Override
    public String toString() {
        // Prints id, name, brand and grade; a null grade prints as "null".
        return String.format("%1$s: %2$s - %3$s | %4$d", realmGet$_id(), realmGet$name(), realmGet$brand(), realmGet$grade());
    }
}
