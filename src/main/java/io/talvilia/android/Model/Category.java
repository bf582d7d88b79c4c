/*
 * Stores one product category as a Realm object keyed by its slug, linked into a tree through a
 * parent reference and a list of children. It also carries metadata such as compatible labels,
 * food state, environmental footprint, packaging formats and irrelevant diets. String and icon
 * resource names are built from the type and slug and resolved at runtime. Sorting follows the
 * order field, except that the "other" slug goes after the rest. other(ctx) builds that catch-all
 * category with a localized name.
 */
package io.talvilia.android.Model;

import android.content.Context;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;
import io.talvilia.android.Core.realm.FoodState;
import io.talvilia.android.Core.realm.PackagingFormat;
import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;

@RealmClass
public class Category extends RealmObject implements Comparable<Category>, Serializable {

    /**
     * The slug serves as the primary key and the id, and it is the base of the resource names,
     * with hyphens turned into underscores.
     */
    @PrimaryKey @Required
    private String slug;

    @Required
    private String name;

    /**
     * compareTo uses this value to sort categories other than "other".
     */
    @Required
    private Integer order;

    /**
     * setParent sets only this link. The parent's children list is not updated.
     */
    private Category parent;

    private RealmList<Category> children;

    @Required
    private RealmList<String> compatible_labels_slugs;

    private FoodState food_state;

    private Integer product_environmental_footprint;

    private String countries;

    private RealmList<PackagingFormat> mostCommonPackagingFormats;

    @Required
    private String type;

    @Required
    private Boolean recommendations_enabled;

    private String fruits_vegetables_type;

    private Boolean exclusively_fruits_or_vegetables;

    private Boolean additives_irrelevant;
    @Required
    public RealmList<String> irrelevant_diets;

    public Category() {
        this.children = new RealmList<>();
        this.irrelevant_diets = new RealmList<String>();
        // Recommendations are on by default for every category built in code.
        this.recommendations_enabled = true;
    }

    public Category(String slug, String name, ArrayList<Category> children) {
        this.children = new RealmList<>();
        this.irrelevant_diets = new RealmList<String>();
        this.recommendations_enabled = true;

        this.slug = slug;
        this.name = name;
        this.children = new RealmList<>();
        if (children != null)
            this.children.addAll(children);
    }

    public String getResourceName()
    {
        // For example, type "food" with slug "ready-meals" gives "category_food_ready_meals".
        return "category_" + type + "_" + slug.replaceAll("-","_");
    }

    public String getId() {return this.slug;}

    public String getResourceId()
    {
        // For example, slug "ready-meals" gives "icon_ready_meals".
        return "icon_" + slug.replace("-","_");
    }

    public String getName() {return this.name;}

    public boolean recommendationsEnabled() {
        // Unboxes the stored Boolean into a primitive.
        return this.recommendations_enabled;
    }

    public Boolean isRecommendationsEnabled() {
        return this.recommendations_enabled;
    }

    public RealmList<Category> getChildren() {
        return this.children;
    }

    public Category getParent() {
        return parent;
    }

    public void setParent(Category parent) {
        this.parent = parent;
    }

    public String getParentId() {
        return parent != null ? parent.getId() : null;
    }

    public RealmList<String> getCompatibleLabelsSlugs() {
        return compatible_labels_slugs;
    }

    public String getCountries() {
        return countries;
    }

    public RealmList<PackagingFormat> getMostCommonPackagingFormats() {
        return mostCommonPackagingFormats;
    }

    public String getMainIngredientType() {
        return fruits_vegetables_type;
    }

    public RealmList<String> getIrrelevantDiets() {
        return irrelevant_diets;
    }

    public FoodState getFoodState() {
        return food_state;
    }

    public void setFoodState(FoodState foodState) {
        this.food_state = foodState;
    }

    public Integer getProductEnvironmentalFootprint() {
        return product_environmental_footprint;
    }

    public int getStringResource(Context context) {
        // The "other" slug maps straight to a fixed string. Every other slug is looked up by
        // resource name, and the lookup returns 0 when nothing matches.
        if (slug.equals("other"))
            return R.string.edit_product_category_others;
        Tools.logInfo(getResourceName());
        return context.getResources().getIdentifier(getResourceName(), "string", context.getPackageName());
    }

    @Override
    public int compareTo(Category category) {
        // The "other" slug is placed after any other category. Other categories sort by ascending
        // order.
        if(this.slug.equals("other")) return 1;
        if(category.slug.equals("other")) return -1;
        return this.order.compareTo(category.order);
    }

    public static Category other(Context ctx) {
        // Built with null children, so its children list is empty. Its order and type are left
        // unset.
        return new Category("other", ctx.getString(R.string.edit_product_category_others),null);
    }
}
