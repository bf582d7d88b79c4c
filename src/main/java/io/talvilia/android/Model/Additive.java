/*
 * Stores one food additive as a Realm object keyed by its code, holding resource keys for its name
 * and descriptions, a dangerousness level, a category key and a list of sources. The display
 * methods turn these stored keys into UI values. The level becomes a localized risk label or a
 * grade icon. The category key is mapped through fixed switches to a description string and a
 * mipmap icon. The name and category keys are resolved as string resources by name at runtime,
 * with fallbacks when no resource matches.
 */
package io.talvilia.android.Model;

import android.content.Context;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;
import io.talvilia.android.Core.realm.Source;
import io.talvilia.android.R;

import java.io.Serializable;
import java.util.ArrayList;

@RealmClass
public class Additive extends RealmObject implements Serializable{

    /**
     * The code is the primary key, and getNumberInternal derives a number from its digits.
     */
    @PrimaryKey @Required
    private String code;
    @Required
    private String nameKey;
    private String shortDescriptionKey;
    private String longDescriptionKey;
    @Required
    private Integer number;
    @Required
    private Integer dangerousnessLevel; // 1: maximum dangerous ; 4 not known to be dangerous
    @Required
    public Boolean organicLabelProhibited;
    @Required
    private String category;
    public RealmList<Source> sources;

    /**
     * The constructor starts sources as an empty list, so getSources can copy it on objects built
     * here.
     */
    public Additive()
    {
        this.sources = new RealmList<>();
    }

    @Deprecated
    public Integer getNumberInternal()
    {
        // Strips every non-digit and parses what is left, so "E150a" becomes "150" and then 150. A
        // code with no digits leaves an empty string, and parseInt throws NumberFormatException on
        // it.
        return Integer.parseInt(getCode().replaceAll("[^\\d]",""));
    }

    public String getDangerousnessLabel(Context context)
    {
        // The level is unboxed for the switch: 1 gives the high-risk label and 4 gives the no-risk
        // label. Any other value falls through to an empty string.
        switch (getDangerousnessLevel())
        {
            case 1: return context.getString(R.string.risk_high);
            case 2: return context.getString(R.string.risk_medium);
            case 3: return context.getString(R.string.risk_limited);
            case 4: return context.getString(R.string.risk_none);
        }

        return "";
    }

    public int getRound()
    {
        // Maps level 1 to Bad, 2 to Poor, 3 to Doubdful and 4 to Good. Any other level gets the
        // Unknown icon.
        switch (getDangerousnessLevel())
        {
            case 1: return GradeCategory.Bad.getIconResId();
            case 2: return GradeCategory.Poor.getIconResId();
            case 3: return GradeCategory.Doubdful.getIconResId();
            case 4: return GradeCategory.Good.getIconResId();
        }
        return GradeCategory.Unknown.getIconResId();
    }

    public String getName(Context ctx) {
        if(this.nameKey != null && ctx != null)
        {
            // nameKey is a string resource name looked up by getIdentifier. When no resource in
            // this package matches, the raw key is returned.
            int resId = ctx.getResources().getIdentifier(nameKey, "string", ctx.getPackageName());
            // getIdentifier returns 0 when no resource matches, which is why the test is resId >
            // 0.
            return resId > 0 ? ctx.getString(resId) : nameKey;
        }
        else
        {
            // A missing key or context yields a single space, not null or an empty string.
            return " ";
        }
    }

    public ArrayList<Source> getSources()
    {
        // Copies the elements into a new ArrayList, so callers who change the result leave the
        // Realm list as it was.
        return new ArrayList<Source>(sources);
    }

    public Integer getCategoryDescription() {
        // A switch on a String compares with equals, and it needs a non-null category. A key not
        // listed here returns null, so callers must handle a null Integer.
        switch (category)
        {
            case "additive_category_colour": return R.string.additive_category_colorant_desc;
            case "additive_category_flavour": return R.string.additive_category_artificial_flavor_desc;
            case "additive_category_flavour_enhancer": return R.string.additive_category_flavor_enhancer_desc;
            case "additive_category_conservation_gas": return R.string.additive_category_conservation_gas_desc;
            case "additive_category_thickening": return R.string.additive_category_thickening_desc;
            case "additive_category_stabiliser_agent": return R.string.additive_category_stabilizer_agent_desc;
            case "additive_category_emulsifier": return R.string.additive_category_emulsifier_desc;
            case "additive_category_food_acid": return R.string.additive_category_food_acid_desc;
            case "additive_category_artificial_sweetener": return R.string.additive_category_sweeter_desc;
            case "additive_category_preservative": return R.string.additive_category_preservative_desc;
            case "additive_category_antioxidant": return R.string.additive_category_antioxydant_desc;
            case "additive_category_anti_caking_agent": return R.string.additive_category_anticaking_desc;
            case "additive_category_glazing_agent": return R.string.additive_category_glazing_agent_desc;
            case "additive_category_modified_starch": return R.string.additive_category_modified_starch_desc;
            case "additive_category_enzyme": return R.string.additive_category_enzyme_desc;
            case "additive_category_texture_agent": return R.string.additive_category_texture_agent_desc;
        }

        return null;
    }

    public String getCategory(Context ctx) {
        // A null or empty category falls back to the miscellaneous string. Otherwise the raw
        // stored key is returned without localization.
        if (this.category == null || this.category.equals(""))
            return ctx.getString(R.string._miscelaneous);
        else
            return this.category;
    }

    public Integer getIcon()
    {
        // Uses the same keys as getCategoryDescription. A new category needs a case in both
        // switches to get both a description and an icon.
        switch (category)
        {
            case "additive_category_colour":  return R.mipmap.additive_icon_colorant;
            case "additive_category_flavour":  return R.mipmap.additive_icon_artificial_flavor;
            case "additive_category_flavour_enhancer":  return R.mipmap.additive_icon_flavor_enhancer;
            case "additive_category_conservation_gas":  return R.mipmap.additive_icon_conservation_gas;
            case "additive_category_thickening":  return R.mipmap.additive_icon_thickener;
            case "additive_category_stabiliser_agent":  return R.mipmap.additive_icon_stabilizing_agent;
            case "additive_category_emulsifier":  return R.mipmap.additive_icon_emulsifier;
            case "additive_category_food_acid":  return R.mipmap.additive_icon_acidifier;
            case "additive_category_artificial_sweetener":  return R.mipmap.additive_icon_sweetener;
            case "additive_category_preservative":  return R.mipmap.additive_icon_preservative;
            case "additive_category_antioxidant":  return R.mipmap.additive_icon_antioxydant;
            case "additive_category_anti_caking_agent":  return R.mipmap.additive_icon_anticaking;
            case "additive_category_glazing_agent":  return R.mipmap.additive_icon_glazing_agent;
            case "additive_category_modified_starch":  return R.mipmap.additive_icon_modified_starch;
            case "additive_category_enzyme":  return R.mipmap.additive_icon_enzyme;
            case "additive_category_texture_agent": return R.mipmap.additive_icon_texture_agent;
        }
        return null;
    }

    public String getLocalizedCategory(Context context) {
        String category = this.category;
        if(category == null || category.isEmpty())
        {
            return context.getString(R.string._miscelaneous);
        }
        else {
            // The category key itself is used as the string resource name. When no resource has
            // that name, getCategory returns the raw key, because the category is known here to be
            // non-empty.
            int resKey = context.getResources().getIdentifier(category, "string", context.getPackageName());
            return resKey > 0 ? context.getString(resKey) : getCategory(context);
        }
    }

    // GETTER SETTER
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }

    public Integer getNumber() {
        return number;
    }

    public Integer getDangerousnessLevel() { return dangerousnessLevel; }

    public void setDangerousnessLevel(Integer dangerousnessLevel) { this.dangerousnessLevel = dangerousnessLevel; }

    /**
     * Stores a resource key, not display text. getName resolves it later.
     */
    public void setName(String name) {
        this.nameKey = name;
    }

    public String getShortDescriptionKey() {
        return shortDescriptionKey;
    }

    public String getLongDescriptionKey() {
        return longDescriptionKey;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }
}
