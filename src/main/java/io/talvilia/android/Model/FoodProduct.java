/*
 * Holds a food product's nutrition facts, flags, and diet and additive lists, built from one of
 * four sources: a pair of Firestore snapshots, a Realm record, another Product copied by
 * reflection, or a Firestore-style REST JSON object. Numeric facts are kept per 100 units and
 * scaled on demand by getScaledNutritionValue. getNutritionValue, hasNutritionFact,
 * getNutritionColor and getNutritionScore all read through it, and the last two place the value
 * against the fact's threshold array, using the beverage array when the product is a beverage.
 * Sodium is the stored form of salt, converted both ways by setSalt and getSalt.
 */
package io.talvilia.android.Model;

import com.google.firebase.firestore.DocumentSnapshot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.talvilia.android.Core.realm.RealmDietIngredient;
import io.talvilia.android.Core.realm.RealmFoodProduct;
import io.talvilia.android.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FoodProduct extends Product<FoodProduct> {

    private static final String TAG = "FoodProduct";

    //Facts
    private Boolean isMilk;
    private Boolean isCheese;
    private Boolean isBeverage;
    private Boolean isFat;
    private Double proteins;
    private Double saturatedFat;
    private Float calories;
    private Double carbohydrates;
    private Double sugar;
    private Double addedSugars;
    private Double sodium;
    private Double cholesterol;
    private Double servingSize;
    private Double fat;
    private String photoNutritionFactsToken;
    private Boolean isSalt;
    private Double transFat;
    private Integer fruits;
    private Double fibers;
    private Boolean isReconstituted;
    private Boolean hasNutritionTable;
    /**
     * Chooses which fact set getNutritionFactsFor returns; each constructor sets it through
     * NutritionFactsType.parse, so unknown or missing formats become EU.
     */
    private FoodProduct.NutritionFactsType nutritionFactsType;
    private ArrayList<String> additivesList = new ArrayList<>();
    private ArrayList<Diet> dietList = new ArrayList<>();
    private ArrayList<FoodProduct> recommendations = new ArrayList<>();
    /**
     * Stays null unless the source carries extra criteria; the Realm, copy and REST constructors
     * reset it to null before filling anything.
     */
    protected HashMap<String, Object> extraCriterias = null;

    protected FoodProduct() {
    }

    /**
     * Reads everything beyond the base fields from the second snapshot, kind. When kind is null or
     * does not exist, every field set here stays unset except the empty lists, and the flag
     * getters then report false.
     */
    public FoodProduct(DocumentSnapshot document, DocumentSnapshot kind) {
        super(document, kind);
        if (kind != null && kind.exists()) {
            // A missing flag becomes false rather than null; the beverage flag is read from the
            // key isBrevage.
            this.isBeverage = kind.getBoolean("isBrevage") != null ? kind.getBoolean("isBrevage") : false;
            this.isMilk = kind.getBoolean("isMilk") != null ? kind.getBoolean("isMilk") : false;
            this.isFat = kind.getBoolean("isFat") != null ? kind.getBoolean("isFat") : false;
            this.isCheese = kind.getBoolean("isCheese") != null ? kind.getBoolean("isCheese") : false;
            // Unchecked cast of whatever map is stored; null when the key is absent.
            this.extraCriterias = (HashMap<String, Object>) kind.get("extraCriterias");

            if (kind.get("nutritionFacts") != null) {
                Map<String, Object> nutritionData = (Map<String, Object>) kind.get("nutritionFacts");
                nutritionFactsType = FoodProduct.NutritionFactsType.parse(nutritionData.get("format"));

                if (nutritionData.get("calories") != null) {
                    // Firestore returns whole numbers as Long and fractional ones as Double, so
                    // the Double cast is tried first and a ClassCastException falls back to Long.
                    // For example, 250 arrives as Long and 250.5 as Double; both end up as a
                    // Float.
                    try {
                        this.calories = nutritionData.get("calories") != null ? ((Double) nutritionData.get("calories")).floatValue() : 0F;
                    } catch (ClassCastException e) {
                        this.calories = nutritionData.get("calories") != null ? ((Long) nutritionData.get("calories")).floatValue() : 0F;
                    }
                } else {
                    this.calories = null;
                }
                // Casting to Number accepts both Long and Double, so these facts need no
                // try/catch; an absent key leaves the fact null, which hasNutritionFact reports as
                // missing.
                if (nutritionData.get("carbohydrates") != null)
                    this.carbohydrates = ((Number) nutritionData.get("carbohydrates")).doubleValue();
                else
                    this.carbohydrates = null;

                if (nutritionData.get("fat") != null)
                    this.fat = ((Number) nutritionData.get("fat")).doubleValue();
                else
                    this.fat = null;

                if (nutritionData.get("fibers") != null)
                    this.fibers = ((Number) nutritionData.get("fibers")).doubleValue();
                else
                    this.fibers = null;

                // Unlike the other facts, fruits is unboxed through long, so it must arrive as a
                // Long; the int cast then keeps the low 32 bits.
                if (nutritionData.get("fruits") != null)
                    this.fruits = (int) (long) nutritionData.get("fruits");
                else
                    this.fruits = null;

                if (nutritionData.get("proteins") != null)
                    this.proteins = ((Number) nutritionData.get("proteins")).doubleValue();
                else
                    this.proteins = null;

                if (nutritionData.get("saturatedFat") != null)
                    this.saturatedFat = ((Number) nutritionData.get("saturatedFat")).doubleValue();
                else
                    this.saturatedFat = null;

                if (nutritionData.get("sugar") != null) {
                    this.sugar = ((Number) nutritionData.get("sugar")).doubleValue();
                } else
                    this.sugar = null;

                // An absent reconstituted flag becomes false, not null.
                if (nutritionData.get("reconstituted") != null) {
                    this.isReconstituted = (Boolean) nutritionData.get("reconstituted");
                } else
                    this.isReconstituted = false;

                if (nutritionData.get("transFat") != null) {
                    this.transFat = ((Number) nutritionData.get("transFat")).doubleValue();
                } else
                    this.transFat = null;

                if (nutritionData.get("sodium") != null) {
                    this.sodium = ((Number) nutritionData.get("sodium")).doubleValue();
                } else
                    this.sodium = null;

                // The stored key is addedSugar, while the field is addedSugars.
                if (nutritionData.get("addedSugar") != null) {
                    this.addedSugars = ((Number) nutritionData.get("addedSugar")).doubleValue();
                } else
                    this.addedSugars = null;

            }

            // Only the additive keys are kept and their values are ignored; a value that is not a
            // map is skipped entirely.
            if (kind.get("additives") != null && kind.get("additives") instanceof Map) {
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) kind.get("additives")).entrySet()) {
                    this.additivesList.add(entry.getKey());
                }
            }

            if (kind.get("diets") != null && kind.get("diets") instanceof Map) {
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) kind.get("diets")).entrySet()) {
                    // A diet whose value is a list keeps that list of ingredient names; any other
                    // value makes a Diet with the key alone.
                    if (entry.getValue() instanceof ArrayList) {
                        this.dietList.add(new Diet(entry.getKey(), (ArrayList<String>) entry.getValue()));
                    } else {
                        this.dietList.add(new Diet(entry.getKey()));
                    }
                }
            }
            // Only a number is accepted. Any other type falls through to the default of 100.
            if (kind.get("servingSize") instanceof Number) {
                this.servingSize = ((Number) kind.get("servingSize")).doubleValue();
            }

            if (this.servingSize == null) {
                this.servingSize = 100D;
            }
        }
    }

    /**
     * Fills fields from the Realm record. isCheese is always false, carbohydrates always 0 and
     * extraCriterias null, so the carbohydrates check in isNutritionDataComplete always passes for
     * products built here.
     */
    public FoodProduct(RealmFoodProduct realmProduct) {
        super(realmProduct);

        this.extraCriterias = null;

        this.isBeverage = realmProduct.realmGet$isBeverage();
        this.isMilk = realmProduct.realmGet$isMilk();
        this.isFat = realmProduct.realmGet$isFat();
        this.isCheese = false;
        this.calories = (realmProduct.realmGet$calories() != null) ? realmProduct.realmGet$calories().floatValue() : null;
        this.carbohydrates = 0D;
        this.fat = realmProduct.getFat();
        this.fibers = (realmProduct.realmGet$fibers() != null) ? realmProduct.realmGet$fibers().doubleValue() : null;
        this.fruits = realmProduct.realmGet$fruits();
        this.proteins = (realmProduct.realmGet$proteins() != null) ? realmProduct.realmGet$proteins().doubleValue() : null;
        this.saturatedFat = (realmProduct.realmGet$saturatedFat() != null) ? realmProduct.realmGet$saturatedFat().doubleValue() : null;
        this.sugar = (realmProduct.realmGet$sugar() != null) ? realmProduct.realmGet$sugar().doubleValue() : null;
        this.isReconstituted = realmProduct.realmGet$reconstituted();
        this.additivesList = new ArrayList<>(realmProduct.realmGet$additives());
        this.servingSize = realmProduct.getServingSize();
        // The record holds salt rather than sodium, and dividing by 2.5 derives sodium; for
        // example, a salt of 5 gives a sodium of 2.
        this.sodium = realmProduct.getSalt() / 2.5;

        String reason = realmProduct.realmGet$gradeForbiddenReason();
        // The forbidden reason is applied only when the key is non-empty and the base constructor
        // produced a grade.
        if (reason != null && !reason.isEmpty() && this.getGrade() != null) {
            this.getGrade().setForbiddenReason(GradeForbiddenReason.fromKey(reason));
        }
        this.dietList = new ArrayList<>();
        // Inverts the record's ingredient-to-diets links into diet-to-ingredients lists. If
        // ingredient A lists diets X and Y and ingredient B lists X, the result is X → [A, B] and
        // Y → [A].
        HashMap<String, ArrayList<String>> dietMap = new HashMap<>();
        for (RealmDietIngredient dietIngredient : realmProduct.realmGet$dietIngredients()) {
            for (String diet : new ArrayList<>(dietIngredient.getDiets())) {
                if (dietMap.containsKey(diet)) {
                    dietMap.get(diet).add(dietIngredient.getSlug());
                } else {
                    ArrayList<String> x = new ArrayList<>();
                    x.add(dietIngredient.getSlug());
                    dietMap.put(diet, x);
                }
            }
        }

        // HashMap iteration order is unspecified, so the order of dietList is not fixed for
        // products built here.
        for (String key : dietMap.keySet()) {
            ArrayList<String> data = dietMap.get(key);
            if (data != null) {
                this.dietList.add(new Diet(key, data));
            }
        }
        this.nutritionFactsType = FoodProduct.NutritionFactsType.parse(realmProduct.realmGet$nutritionFactsFormat());
    }

    /**
     * Copies every field declared in FoodProduct except category from other by reflection. Lists
     * are shared by reference, not copied. If other is not a FoodProduct, each get throws
     * IllegalArgumentException, which is caught and printed, leaving that field at its initial
     * value.
     */
    protected FoodProduct(Product other) {
        super(other);
        this.extraCriterias = null;
        for (Field field : FoodProduct.class.getDeclaredFields()) {
            if (!field.getName().equals("category")) {
                try {
                    field.set(this, FoodProduct.class.getDeclaredField(field.getName()).get(other));
                } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected FoodProduct(String ean, JsonObject fields) {
        super(ean, fields);
        this.extraCriterias = null;

        // Nutrition facts sit in a nested map, so a second parser reads inside it; every fact
        // comes from that inner map.
        ProductRestResponse.Parser fieldsParser = new ProductRestResponse.Parser(fields);
        JsonObject nutritionFacts = fieldsParser.getMap("nutritionFacts");
        ProductRestResponse.Parser nutritionFactsParser = new ProductRestResponse.Parser(nutritionFacts);

        this.proteins = nutritionFactsParser.getDouble("proteins");

        nutritionFactsType = FoodProduct.NutritionFactsType.parse(nutritionFactsParser.getString("format"));

        this.saturatedFat = nutritionFactsParser.getDouble("saturatedFat");
        this.sodium = nutritionFactsParser.getDouble("sodium");
        this.fibers = nutritionFactsParser.getDouble("fibers");
        this.carbohydrates = nutritionFactsParser.getDouble("carbohydrates");
        this.fruits = nutritionFactsParser.getInteger("fruits");
        this.calories = nutritionFactsParser.getFloat("calories");
        this.fat = nutritionFactsParser.getDouble("fat");
        this.sugar = nutritionFactsParser.getDouble("sugar");

        JsonObject diets = fieldsParser.getMap("diets");

        if (diets != null) {

            for (Map.Entry<String, JsonElement> entry : diets.entrySet()) {

                // Diets use the Firestore REST value encoding: each entry wraps an arrayValue
                // whose values each hold a stringValue. A diet lacking these keys throws instead
                // of being skipped.
                JsonObject data = entry.getValue().getAsJsonObject().get("arrayValue").getAsJsonObject();
                JsonArray values = data.get("values").getAsJsonArray();

                ArrayList<String> list = new ArrayList<>();
                for (JsonElement node : values) {

                    String value = node.getAsJsonObject().get("stringValue").getAsString();
                    list.add(value);

                }
                this.dietList.add(new Diet(entry.getKey(), list));
            }
        }

        // As with the snapshot constructor, only additive keys are kept.
        if (fieldsParser.getMap("additives") != null) {
            JsonObject additives = fieldsParser.getMap("additives").getAsJsonObject();
            if (additives != null) {
                for (Map.Entry<String, JsonElement> entry : additives.entrySet()) {
                    this.additivesList.add(entry.getKey());
                }
            }
        }
        // The raw fields object is checked first, so extraCriterias stays null when the key is
        // absent.
        if (fields.get("extraCriterias") != null) {
            this.extraCriterias = fieldsParser.getExtraCriterias();
        }

    }

    /**
     * Gives saturated fat as a whole-number percentage of total fat, or null when either is
     * missing or fat is 0. For example, fat 3 and saturated fat 1 give 33.33, which rounds to
     * 33.0.
     */
    private Float computeSaturatedFatRatio() {
        if (fat == null || fat == 0 || saturatedFat == null) {
            return null;
        }
        return (float) Math.round(saturatedFat / fat * 100) / 1;
    }

    public boolean isNutritionDataComplete() {
        // Needs a non-null grade, since forbiddenReason is read directly. Data counts as complete
        // only when the grade is not marked NoNutritionFacts and saturated fat, fat, sugar and
        // carbohydrates are all set.
        return (!(getGrade().forbiddenReason != null && getGrade().forbiddenReason == GradeForbiddenReason.NoNutritionFacts)) && saturatedFat != null && fat != null && sugar != null && carbohydrates != null;
    }

    public boolean hasNutritionFact(NutritionFact fact) {
        return getNutritionValue(fact) != null;
    }

    public Boolean getIsBeverage() {
        return this.isBeverage == null ? false : this.isBeverage;
    }

    public Boolean getIsFat() {
        return this.isFat == null ? false : this.isFat;
    }

    @Override
    protected Photo.PhotoType getPhotoType() {
        return Photo.PhotoType.Food;
    }

    public Boolean getIsMilk() {
        return this.isMilk == null ? false : this.isMilk;
    }

    public Boolean getIsReconstituted() {
        return this.isReconstituted == null ? false : this.isReconstituted;
    }

    public void setIsBeverage(Boolean beverage) {
        this.isBeverage = beverage;
    }

    public void setIsFat(Boolean fat) {
        this.isFat = fat;
    }

    public void setIsMilk(Boolean milk) {
        this.isMilk = milk;
    }

    @Override
    public String getKind() {
        return "food";
    }

    public void setIsSalt(Boolean salt) {
        this.isSalt = salt;
    }

    public void setPhotoNutritionFactsToken(String token) {
        this.photoNutritionFactsToken = token;
    }

    public String getPhotoNutritionFactsToken() {
        return photoNutritionFactsToken;
    }

    public Boolean getIsSalt() {
        return this.isSalt == null ? false : this.isSalt;
    }

    /**
     * Until the user answers, a product has a nutrition table unless its grade says it has none.
     */
    public boolean hasNutritionTable() {
        // An explicit answer from setHasNutritionTable, whether true or false, overrides the
        // grade-based default.
        if (hasNutritionTable != null) return hasNutritionTable;
        return !(getGrade() != null && getGrade().getForbiddenReason() == GradeForbiddenReason.NoNutritionFacts);
    }

    public void setHasNutritionTable(Boolean hasNutritionTable) {
        this.hasNutritionTable = hasNutritionTable;
    }

    // Values per 100 g or 100 ml, as typed in the older edit screens.
    public void setCalories(Float calories) {
        this.calories = calories;
    }

    public void setFat(Double fat) {
        this.fat = fat;
    }

    public void setSaturatedFat(Double saturatedFat) {
        this.saturatedFat = saturatedFat;
    }

    public void setCarbohydrates(Double carbohydrates) {
        this.carbohydrates = carbohydrates;
    }

    public void setSugar(Double sugar) {
        this.sugar = sugar;
    }

    public void setFibers(Double fibers) {
        this.fibers = fibers;
    }

    public void setProteins(Double proteins) {
        this.proteins = proteins;
    }

    /**
     * Salt in g is kept as sodium in mg, the inverse of what getScaledNutritionValue gives for
     * Salt (sodium * 0.0025).
     */
    public void setSalt(Double salt) {
        this.sodium = salt == null ? null : salt / 0.0025;
    }

    public void setFruits(Integer fruits) {
        this.fruits = fruits;
    }

    public boolean isPhotoSupported() {
        return true;
    }

    public Boolean showBioFact() {
        // Only subclasses implementing NutritionItemProvider can hide the bio fact, and they do so
        // by listing Bio among their tertiary items.
        if (this instanceof NutritionItemProvider) {
            NutritionItem[] cat = ((NutritionItemProvider) this).getTertiaryItems();
            if (cat != null)
                for (NutritionItem ca : cat) {
                    if (ca == NutritionItem.Bio)
                        return false;
                }
        }
        return true;
    }

    public Double getAddedSugars() {
        return addedSugars;
    }

    public ArrayList<String> getAdditivesList() {
        return additivesList;
    }

    public int getNutritionColor(NutritionFact fact) {
        float[] grades;
        // The Float is unboxed here, so hasNutritionFact(fact) must be true for this fact.
        float x = getNutritionValue(fact);
        if (getIsBeverage()) {
            grades = fact.beverageThresholds();
        } else {
            grades = fact.thresholds();
        }
        switch (fact) {
            case Energy:
            case Calories:
            case SaturatedFat:
            case Sugar:
            case Salt:
            case Sodium:
            case FatRatio:
                // Lower is better for these facts. With thresholds {0, 5, 10, 20, 30}, a value of
                // 7 is not below 5 but is below 10, so it gets good; 25 gets bad.
                return (x < grades[1]) ? R.color.excellent : (x < grades[2]) ? R.color.good : (x < grades[3]) ? R.color.poor : R.color.bad;
            case Cacao:
            case Fibers:
            case Protein:
            case Fruits:
                if (fact == NutritionFact.Fibers || fact == NutritionFact.Protein || fact == NutritionFact.Fruits) {

                    // Higher is better. A value above grades[3] is excellent and any other
                    // positive value is good; only zero or negative values reach the midpoint
                    // comparisons that follow.
                    return (x > grades[3]) ? R.color.excellent : (x > 0F) ? R.color.good : (x >= grades[fact.thresholds().length / 2 + 1]) ? R.color.excellent : (x >= grades[fact.thresholds().length / 2]) ? R.color.good : (x >= grades[fact.thresholds().length / 2 - 1]) ? R.color.poor : R.color.bad;
                } else {
                    // Cacao is graded against indexes around the middle of the non-beverage
                    // threshold array. With five thresholds, these are indexes 3, 2 and 1, and the
                    // same indexes are taken from the beverage array when that one is used.
                    return (x >= grades[fact.thresholds().length / 2 + 1]) ? R.color.excellent : (x >= grades[fact.thresholds().length / 2]) ? R.color.good : (x >= grades[fact.thresholds().length / 2 - 1]) ? R.color.poor : R.color.bad;
                }
            default:
                // Facts not listed above get a purple marker colour.
                return android.R.color.holo_purple;
        }
    }

    public float getNutritionScore(NutritionFact fact) {

        float[] grades;
        if (getIsBeverage()) {
            grades = fact.beverageThresholds();
        } else {
            grades = fact.thresholds();
        }

        float x = getNutritionValue(fact);
        // Cacao below 20 is raised to 20 before scoring, so low-cacao products score as if they
        // had 20.
        if (fact == NutritionFact.Cacao && x < 20)
            x = 20;
        switch (fact) {
            case Energy:
            case Calories:
            case SaturatedFat:
            case Sugar:
            case Salt:
            case Sodium:
            case FatRatio:
            case Cacao:
                // Maps the value piecewise-linearly onto 0 to 100, where 0 is best and each
                // threshold band spans 25 points. With grades {2, 10, 20, 30, 40}, a value of 15
                // gives (15 - 10) * 25 / 10 + 25 = 37.5, and any value above 40 gives 100.
                return (x <= grades[0]) ? 0F : (x <= grades[1]) ? x / grades[1] * 25F : (x <= grades[2]) ? (x - grades[1]) * 25F / (grades[2] - grades[1]) + 25F : (x <= grades[3]) ? (x - grades[2]) * 25F / (grades[3] - grades[2]) + 50F : (x <= grades[4]) ? (x - grades[3]) * 25F / (grades[4] - grades[3]) + 75F : (x > grades[4]) ? 100F : 0F;
            case Fibers:
            case Protein:
            case Fruits:
                // Higher is better here. Values from 0 to grades[3] map linearly onto 0 to 50, and
                // those up to grades[4] map onto 50 to 100. With grades[3] = 3 and grades[4] = 6,
                // a value of 4.5 gives (4.5 - 3) * 50 / 3 + 50 = 75.
                return (x > grades[4]) ? 100F : (x > grades[3]) ? (x - grades[3]) * 50F / (grades[4] - grades[3]) + 50F : (x > 0F) ? x / grades[3] * 50F : 0F;
            default:
                return 0F;

        }
    }

    public Float getCalories() {
        return calories;
    }

    public Float getCarbohydratesFloat() {
        return (carbohydrates == null) ? null : carbohydrates.floatValue();
    }

    public Double getCholesterol() {
        return cholesterol;
    }

    public ArrayList<Diet> getDietList() {
        return dietList;
    }

    public HashMap<String, Object> getExtraCriterias() {
        return extraCriterias;
    }

    public Float getFatFloat() {
        return (fat == null) ? null : fat.floatValue();
    }

    public Double getFibers() {
        return fibers;
    }

    public Integer getFruits() {
        return fruits;
    }

    public NutritionFact[] getHighPriorityNutritionFacts() {

        return new NutritionFact[0];
    }

    public NutritionFact[] getNutritionFactsFor(NutritionFactsType format) {
        // Australian and US tables get their own fact sets, and EU or null falls to the default
        // set.
        return (format == NutritionFactsType.AU) ? NutritionFact.Companion.getAustralianFacts() : (format == NutritionFactsType.US) ? NutritionFact.Companion.getUsFacts() : NutritionFact.Companion.getDefaultFacts();
    }

    public NutritionFactsType getNutritionFactsType() {
        return nutritionFactsType;
    }

    public Double getProteins() {
        return proteins;
    }

    public Double getSalt() {
        // A missing sodium value gives 0 here, whereas getScaledNutritionValue(Salt) returns null.
        return (sodium == null ? 0 : sodium) * 0.0025f;
    }

    public Double getSaturatedFat() {
        return saturatedFat;
    }

    public Double getServingSize() {
        return servingSize;
    }

    public Double getSodium() {
        return sodium;
    }

    public Double getSugar() {
        return sugar;
    }

    public Double getTransFat() {
        return transFat;
    }

    public Float getNutritionValue(NutritionFact fact) {
        return getScaledNutritionValue(fact, 100F);
    }

    /**
     * Stored facts are per 100 units, so each is multiplied by amount / 100; a missing fact yields
     * null, except for Fruits and Cacao.
     */
    public Float getScaledNutritionValue(NutritionFact fact, Float amount) {
        switch (fact) {
            case Energy:
                if (calories == null) return null;
                // Energy is calories converted from kcal to kJ. For example, 250 kcal per 100 with
                // an amount of 30 gives 75 kcal, or 313.8 kJ.
                return (calories * amount / 100 * 4.184F);
            case Calories:
                if (calories == null) return null;
                return (calories * amount / 100);
            case SaturatedFat:
                if (saturatedFat == null) return null;
                return saturatedFat.floatValue() * amount / 100F;
            case Sugar:
                if (sugar == null) return null;
                return sugar.floatValue() * amount / 100F;
            case Salt:
                if (sodium == null) return null;
                return sodium.floatValue() * amount / 100F * 0.0025F;
            case Sodium:
                if (sodium == null) return null;
                return sodium.floatValue() * amount / 100F;
            case Fibers:
                if (fibers == null) return null;
                return fibers.floatValue() * amount / 100F;
            case Protein:
                if (proteins == null) return null;
                return proteins.floatValue() * amount / 100F;
            case Fruits:
                // Fruits is a plain number that is not scaled by amount, and a missing value
                // counts as 0, so hasNutritionFact(Fruits) is always true.
                if (fruits == null) return 0F;
                return (float) (fruits);
            case FatRatio:
                return computeSaturatedFatRatio();
            case Cacao:
                int cacao = 0;
                // Only Chocolate products have a cacao figure; every other product, and a
                // Chocolate with no cacao value, reports 0.
                if (this instanceof Chocolate) {
                    if (((Chocolate) this).getCacao() != null) {
                        cacao = ((Chocolate) this).getCacao();
                    }
                }
                return (float) cacao;
            default:
                return null;

        }
    }

    public enum NutritionFactsType {
        EU, US, AU;

        /**
         * Accepts any object, so null and non-string values fall through to EU, as do unknown
         * codes. Both na and us map to US.
         */
        static public FoodProduct.NutritionFactsType parse(Object s) {
            if ("na".equals(s)) return NutritionFactsType.US;
            if ("us".equals(s)) return NutritionFactsType.US;
            if ("au".equals(s)) return NutritionFactsType.AU;
            return NutritionFactsType.EU;
        }

        public String getFormatCode() {
            // Returns the code that parse maps back to the same constant: US gives na, AU gives au
            // and EU gives eu.
            switch (ordinal()) {
                case 1:
                    return "na";
                case 2:
                    return "au";
                default:
                    return "eu";
            }
        }
    }

    public enum SpecialGrade {
        None, Milk, Beverage, Fat, Cheese;

        /**
         * The flags are checked in a fixed order, so the first true one wins; a product flagged as
         * both milk and beverage yields Milk.
         */
        static public SpecialGrade fromProduct(FoodProduct product) {
            if (product.isMilk != null && product.isMilk)
                return SpecialGrade.Milk;
            else if (product.isBeverage != null && product.isBeverage)
                return SpecialGrade.Beverage;
            else if (product.isFat != null && product.isFat)
                return SpecialGrade.Fat;
            else if (product.isCheese != null && product.isCheese)
                return SpecialGrade.Cheese;
            else
                return SpecialGrade.None;
        }
    }

}
