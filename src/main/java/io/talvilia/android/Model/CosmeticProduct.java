/*
 * Extends Product for cosmetics by adding a target gender and two ingredient lists. It can be
 * built from REST JSON, from a pair of Firestore snapshots, from another Product or from a Realm
 * record. In the JSON and Firestore paths, the gender comes from a "gender" code and falls back to
 * both. Parsed ingredients and raw ingredient text are kept apart. The raw entries can be joined
 * into one comma-separated string, and hasOnlyRawIngredients reports when only raw entries exist.
 * The nested Allegation holds a claim whose icons are found by resource name.
 */
package io.talvilia.android.Model;

import android.content.Context;

import com.google.firebase.firestore.DocumentSnapshot;

import com.google.gson.JsonObject;

import io.talvilia.android.Core.realm.RealmCosmeticsProduct;

import java.io.Serializable;
import java.util.ArrayList;

public class CosmeticProduct extends Product<CosmeticProduct> {

    private static final String TAG = "CosmeticProduct";

    public enum Gender {
        /**
         * Each constant carries a one-letter code. fromCode turns null or any unknown code into
         * both.
         */
        both("M"), male("H"), female("F"), child("E");

        private String value;

        Gender(String value) { this.value = value; }

        public String getValue() { return value; }

        public static Gender getDefault() {
            return both;
        }

        public static Gender fromCode(String value) {
            if ("H".equals(value)) {
                return Gender.male;
            }
            else if ("F".equals(value)) {
                return Gender.female;
            }
            else if ("E".equals(value)) {
                return Gender.child;
            }
            return Gender.both;
        }

        @Override
        public String toString() {
            // Returns the code, so string concatenation yields "M", "H", "F" or "E".
            return value;
        }
    }

    /**
     * Holds one claim. Its icon name is resolved as a mipmap at runtime, and the big icon adds
     * "_big", so "x" becomes "x_big". A missing resource yields 0.
     */
    public static class Allegation implements Serializable {
        private int id;
        private String name;
        private String iconRes;
        private String teaser;
        private String body;

        public Allegation(int id, String name, String iconRes, String teaser, String body) {
            this.id = id;
            this.name = name;
            this.iconRes = iconRes;
            this.teaser = teaser;
            this.body = body;
        }

        public String getBody() {
            return body;
        }

        public int getIconResId(Context ctx) {
            return ctx.getResources().getIdentifier(iconRes, "mipmap", ctx.getPackageName());
        }

        public int getBigIconResId(Context ctx) {
            return ctx.getResources().getIdentifier(iconRes + "_big", "mipmap", ctx.getPackageName());
        }

        public String getName() {
            return name;
        }

        public String getTeaser() {
            return teaser;
        }
    }

    /**
     * Both lists start empty, so adding ingredients and joining the raw text need no null check on
     * new instances.
     */
    private ArrayList<Ingredient> ingredientList = new ArrayList<>();
    private ArrayList<RawIngredient> rawIngredients = new ArrayList<>();
    private Gender gender;

    protected CosmeticProduct(String barcode, JsonObject json) {
        super(barcode, json);
        ProductRestResponse.Parser parser = new ProductRestResponse.Parser(json);
        // The key is checked on the raw JSON before the parser reads it. A missing "gender" key
        // gives both.
        gender = json.get("gender") != null ? Gender.fromCode(parser.getString("gender")) : Gender.both;
    }

    public CosmeticProduct(DocumentSnapshot product, DocumentSnapshot frontProduct) {
        super(product, frontProduct);

        // When the front snapshot is null or does not exist, the constructor returns before gender
        // is set, so gender stays null.
        if (frontProduct == null || !(frontProduct.exists())) {
            return;
        }

        if (frontProduct.getString("gender") != null) {
            gender = Gender.fromCode(frontProduct.getString("gender"));
        } else {
            gender = Gender.both;
        }
    }

    /**
     * Gender is not set here and keeps its default of null.
     */
    public CosmeticProduct(Product product) {
        super(product);
    }

    public CosmeticProduct(RealmCosmeticsProduct first) {

    }

    @Override
    public Photo.PhotoType getPhotoType() {
        return Photo.PhotoType.Cosmetics;
    }

    @Override
    public String getKind() {
        return "cosmetics";
    }

    public void addIngredient(Ingredient i) {
        ingredientList.add(i);
    }

    public String getRawIngredientsText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rawIngredients.size(); i++) {
            // A separator is added only between entries: "water" and "glycerin" give "water,
            // glycerin", and an empty list gives "".
            sb.append(rawIngredients.get(i).getText()).append(i < rawIngredients.size() - 1 ? ", " : "");
        }
        return sb.toString();
    }

    public Gender getGender() { return gender; }

    public void setGender(Gender gender) { this.gender = gender; }

    public ArrayList<Ingredient> getIngredients() {
        // The list is recreated when setIngredients left it null, so callers always get a list.
        if (ingredientList == null) {
            ingredientList = new ArrayList<Ingredient>();
        }
        return ingredientList;
    }

    public ArrayList<RawIngredient> getRawIngredients() {
        return rawIngredients;
    }

    public boolean hasOnlyRawIngredients() {
        // True only when raw entries exist and the parsed list is null or empty.
        return rawIngredients != null && !rawIngredients.isEmpty() && (ingredientList == null || ingredientList.isEmpty());
    }

    public void setIngredients(ArrayList<Ingredient> ingredients) {
        this.ingredientList = ingredients;
    }

    public void setRawIngredients(ArrayList<RawIngredient> rawIngredients) {
        this.rawIngredients = rawIngredients;
    }

}
