/*
 * Turns one JSON search hit into a light, read-only product. The constructor parses the name,
 * brand, highlights, type, photo, grade, eco score and category slug all at once. Any
 * `JSONException` stops the parsing where it happened and is only logged, so later fields keep
 * their defaults.
 */
package io.talvilia.android.Model;

import android.content.Context;

import io.talvilia.android.Tools.Tools;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductLight implements Serializable, ProductInterface {

    // Properties
    private static final String TAG = "ProductLight";
    private String name;
    private String highlightName = null;
    private String brand;
    private String highlightBrand = null;
    private Photo photo;
    private EcoScore ecoScore = null;
    private String categorySlug = null;
    private String path;
    private Double ratio = 1D;
    private Grade grade;
    private String hashId;
    private Class type;
    private String version = "1";

    public ProductLight(JSONObject jsonObject) {
        try {
            this.name = jsonObject.getString("name");
            this.brand = jsonObject.getString("brand");
            this.highlightName = getHighlight(jsonObject, "name");
            this.highlightBrand = getHighlight(jsonObject, "brand");
            // The brand text "null" is stored as an empty string.
            if ("null".equals(this.brand)) this.brand = "";
            this.hashId = jsonObject.getString("hashId");

            // Only an `objectType` equal to "cosmetics" gives the cosmetic class; a missing or
            // different value means food.
            if (jsonObject.has("objectType") && jsonObject.get("objectType").equals("cosmetics")) {
                this.type = CosmeticProduct.class;
            } else {
                this.type = FoodProduct.class;
            }

            if (jsonObject.has("photo") && jsonObject.getJSONObject("photo").has("path")) {
                this.path = jsonObject.getJSONObject("photo").getString("path");
                // The first two characters become a directory prefix, so "abcdef" turns into
                // "ab/abcdef"; paths shorter than two characters are kept as they are.
                if (this.path.length() >= 2) {
                    this.path = this.path.substring(0, 2) + "/" + this.path;
                }
                // A ratio that is not a `Double`, such as a whole number, leaves the default of 1.
                if (jsonObject.getJSONObject("photo").has("ratio") && (jsonObject.getJSONObject("photo").get("ratio") instanceof Double)) {
                    this.ratio = jsonObject.getJSONObject("photo").getDouble("ratio");
                }
                if (jsonObject.has("updated")) {
                    Integer updatedDate = jsonObject.getInt("updated");
                    // The whole updated value is the version, so each update gives a new one.
                    this.version = String.valueOf(updatedDate);
                } else {
                    this.version = "1";
                }
            }

            // A photo is built even without a path, in which case its path is null and its version
            // is "1".
            Photo.PhotoType pt = (this.type == FoodProduct.class) ? Photo.PhotoType.Food : Photo.PhotoType.Cosmetics;

            this.photo = new Photo(path, version, pt, this.ratio);

            // A null or missing grade becomes -1 with no forbidden reason set.
            if (!jsonObject.isNull("grade")) {
                this.grade = new Grade(jsonObject.getInt("grade"));
            } else {
                this.grade = new Grade(-1);
            }

            // ecoScore stays null when the eco score grade is missing or "null"
            if (jsonObject.has("eco_score_grade")) {
                String grade = jsonObject.getString("eco_score_grade");
                if (!"null".equals(grade)) {
                    ecoScore = new EcoScore(grade);
                }
            }

            if (jsonObject.has("category_object")) {
                JSONObject categoryObject = jsonObject.getJSONObject("category_object");
                if (categoryObject.has("slug")) {
                    categorySlug = categoryObject.getString("slug");
                }
            }

        } catch (JSONException e) {
            Tools.logDebug(TAG, "JSONException: "  + e);
        }
    }

    /**
     * Returns null when any level of `_highlightResult.key.value` is missing. Otherwise "em>" is
     * swapped for "b>", so "<em>x</em>" becomes "<b>x</b>".
     */
    private String getHighlight(JSONObject object, String key) {
        try {
            String highlight = object.getJSONObject("_highlightResult").getJSONObject(key).getString("value");
            return highlight.replaceAll("em>", "b>");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A photo rebuilt for the other trimmed state takes the product's type, as the one built at
     * parsing does.
     */
    public Photo getPhotoFor(boolean front) {
        if (photo == null) {
            return new Photo(null, null, Photo.PhotoType.Food, ratio, front);
        } else {
            if (photo.isTrimmed() != front) {
                return new Photo(path, version, (this.type == FoodProduct.class) ? Photo.PhotoType.Food : Photo.PhotoType.Cosmetics, ratio, front);
            } else {
                return photo;
            }
        }
    }

    @Override
    public Photo getPhoto() {
        return this.getPhotoFor(false);
    }

    @Override
    public EcoScore getEcoScore() {
        return ecoScore;
    }

    @Override
    public String getBrand() {
        return brand;
    }

    public String getHighlightBrand() {
        return highlightBrand;
    }

    @Override
    public Boolean isLocked() {
        // Search results are never locked or processing; these two getters always return false.
        return false;
    }

    @Override
    public Grade getGrade() {
        return grade;
    }

    @Override
    public String getId() {
        return this.hashId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCategory() {
        return categorySlug;
    }

    @Override
    public String getEan() {
        // The EAN is decoded from the hash id with the product key, and the result is null when
        // there is no id.
        if (hashId != null) {
            return Tools.decodeToDigits(Tools.getProductKey(), hashId);
        }
        return null;
    }

    @Override
    public Boolean isProcessing() {
        return false;
    }

    public String getHighlightName() {
        return highlightName;
    }

    /**
     * Builds a file URL under the app's data directory, named after the hash id.
     */
    public String getOfflinePhotoUrl(Context context) {
        return "file://" + context.getApplicationInfo().dataDir + "/files/offline-pics/" + hashId + ".jpg";
    }

    public String getStoragePrefix() {
        return "products/";
    }

    public Class getProductClass() {
        return type;
    }
}
