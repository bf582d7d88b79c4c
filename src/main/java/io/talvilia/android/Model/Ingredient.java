/*
 * Holds a cosmetic ingredient for display: its identity, names, a risk level with a separate level
 * for rinsed use, families, health effects and cited sources. It is built either from the
 * Realm-stored ingredient or from a Parcel, and writeToParcel must keep the order the Parcel
 * constructor reads. Risk levels run from 1 (high) to 4 (none). The static riskLabelFor and
 * riskIconResFor turn a level into a label or icon, and the instance getters call them with the
 * rinsed or unrinsed level as rinsed selects. Family names and the other health effect are stored
 * as string resource names and resolved at display time.
 */
package io.talvilia.android.Model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.talvilia.android.R;

import java.io.Serializable;
import java.util.ArrayList;

public class Ingredient implements Serializable, Parcelable {
    private String id;
    private String inci;
    private String name;
    private Integer dangerosity; //The dangerosity level of this ingredient, not rinsed.
    /**
     * Level used when rinsed is true; when it is null or equal to dangerosity,
     * getRinsedDescription returns null.
     */
    private Integer dangerosityIfRinsed;
    /**
     * Each entry is a string resource name, looked up in getFamilyNames.
     */
    private ArrayList<String> families;
    private ArrayList<HealthEffect> healthEffects = new ArrayList<>();
    private String otherHealthEffect;
    private String detail;
    private boolean rinsed;
    private String rinsedDescription;
    /**
     * Can be null, for example when the Realm ingredient has no non-null source.
     */
    private ArrayList<Source> sources;

    protected Ingredient(Parcel in) {
        id = in.readString();
        inci = in.readString();
        name = in.readString();
        // A leading byte of 0 marks a null Integer, matching the marker writeToParcel writes
        // before each nullable level.
        if (in.readByte() == 0) {
            dangerosity = null;
        } else {
            dangerosity = in.readInt();
        }
        if (in.readByte() == 0) {
            dangerosityIfRinsed = null;
        } else {
            dangerosityIfRinsed = in.readInt();
        }
        families = in.createStringArrayList();
        healthEffects = in.createTypedArrayList(HealthEffect.CREATOR);
        otherHealthEffect = in.readString();
        detail = in.readString();
        rinsed = in.readByte() != 0;
        rinsedDescription = in.readString();
        sources = in.createTypedArrayList(Source.CREATOR);
    }

    public static final Creator<Ingredient> CREATOR = new Creator<Ingredient>() {
        @Override
        public Ingredient createFromParcel(Parcel in) {
            return new Ingredient(in);
        }

        @Override
        public Ingredient[] newArray(int size) {
            return new Ingredient[size];
        }
    };

    public Ingredient(io.talvilia.android.Core.realm.Ingredient ingredient) {
        this.id = ingredient.realmGet$id();
        this.inci = ingredient.realmGet$inci();
        this.name = ingredient.getLocalizedName();
        this.detail = ingredient.getLocalizedDescription();
        this.dangerosity = ingredient.realmGet$dangerousnessLevel();
        // dangerosityIfRinsed has not been assigned yet, so this copies dangerosity. rinsed also
        // stays false, so the getters use dangerosity.
        this.dangerosityIfRinsed = (this.dangerosityIfRinsed != null) ? this.dangerosityIfRinsed : this.dangerosity;
        this.families = new ArrayList<>(ingredient.realmGet$families());
        // Health effects are appended to the list created by the field initializer, copying the
        // Realm kind and flag as plain values.
        for (io.talvilia.android.Core.realm.HealthEffect healthEffect : (RealmList<io.talvilia.android.Core.realm.HealthEffect>) ingredient.realmGet$healthEffects()) {
            this.healthEffects.add(new HealthEffect(healthEffect.effectValue, healthEffect.potential));
        }
        this.otherHealthEffect = ingredient.realmGet$otherHealthEffects();

        for (io.talvilia.android.Core.realm.Source source : (RealmList<io.talvilia.android.Core.realm.Source>) ingredient.realmGet$sources()) {
            // Null Realm sources are skipped, and the list is created only for the first non-null
            // one.
            if (source != null) {
                if (this.sources == null) {
                    this.sources = new ArrayList<>();
                }
                this.sources.add(new Source(source.label, source.url));
            }
        }
    }

    /**
     * A lower level means a higher risk: 1 is high and 4 is none. Any other number, including 0,
     * gives an empty string.
     */
    public static String riskLabelFor(Context context, int level) {
        switch (level) {
            case 1:
                return context.getString(R.string.risk_high);
            case 2:
                return context.getString(R.string.risk_medium);
            case 3:
                return context.getString(R.string.risk_low);
            case 4:
                return context.getString(R.string.risk_none);
            default:
                return "";
        }
    }

    /**
     * Returns the string resource id of the first check that fails, or -1 when the name is
     * acceptable. Spaces are removed before the empty and minimum-length checks but counted
     * against the 40-character limit: "a b" passes with 2 letters, while " a " fails as too short.
     */
    public static int validateName(String name) {
        if (name == null || name.replaceAll(" ", "").length() == 0) {
            return R.string.err_ingredient_name_missing;
        } else if (name.replaceAll(" ", "").length() < 2) {
            return R.string.err_ingredient_name_too_short;
        } else if (name.length() > 40) {
            return R.string.err_ingredient_too_long;
        } else if (!name.matches("[a-zA-Z0-9-+!' ]*")){
            return R.string.err_ingredient_special_characters;
        }
        return -1;
    }

    /**
     * Uses the same 1-to-4 scale as riskLabelFor; unknown levels get the neutral unknown icon.
     */
    public static int riskIconResFor(int level) {
        switch (level) {
            case 1:
                return R.drawable.round_bad;
            case 2:
                return R.drawable.round_poor;
            case 3:
                return R.drawable.round_opaque;
            case 4:
                return R.drawable.round_good;
            default:
                return R.drawable.round_unknown;
        }
    }

    public Integer getDangerosity() {
        return rinsed ? dangerosityIfRinsed : dangerosity;
    }

    /**
     * A null level gives an empty string rather than null.
     */
    public String getRiskText(Context context) {
        Integer level = rinsed ? dangerosityIfRinsed : dangerosity;
        return level == null ? "" : riskLabelFor(context, level);
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<String> getFamilies() {
        return families;
    }

    @Override
    public boolean equals(Object obj) {
        // Ingredients are equal when they share a non-null id.
        if (obj instanceof Ingredient) {
            Ingredient ingredient = (Ingredient) obj;
            return this.id != null && this.id.equals(ingredient.id);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash when id is null, so ingredients with equal ids get equal
        // hashes.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }

    public ArrayList<HealthEffect> getHealthEffects() {
        return healthEffects;
    }

    public String getId() {
        return id;
    }

    public String getInci() {
        return inci;
    }

    public ArrayList<String> getFamilyNames(Context context) {
        ArrayList<String> familyNames = new ArrayList<>();

        // getIdentifier returns 0 for a name with no matching string resource, and that name is
        // dropped, so the result can be shorter than families.
        for (String family : families) {
            if (family != null && !family.isEmpty()) {
                int resId = context.getResources().getIdentifier(family, "string", context.getPackageName());
                if (resId > 0) {
                    familyNames.add(context.getString(resId));
                }
            }
        }

        return familyNames;
    }

    public String getOtherHealthEffectText(Context context) {
        if (otherHealthEffect == null)
            return null;

        int smallHealthEffectResId = context.getResources().getIdentifier(otherHealthEffect, "string", context.getPackageName());
        if (smallHealthEffectResId > 0) {
            return context.getString(smallHealthEffectResId);
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public String getRinsedDescription() {
        // No rinsed description is given when rinsing does not change the level.
        if (dangerosityIfRinsed == null || dangerosityIfRinsed.equals(dangerosity)) {
            return null;
        }

        return rinsedDescription;
    }

    public int getRiskIconResId() {
        Integer level = rinsed ? dangerosityIfRinsed : dangerosity;
        return level == null ? R.drawable.round_unknown : riskIconResFor(level);
    }

    public ArrayList<Source> getSources() {
        return sources;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in exactly the order the Parcel constructor reads, so a change here must be made
        // on both sides.
        dest.writeString(id);
        dest.writeString(inci);
        dest.writeString(name);
        if (dangerosity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dangerosity);
        }
        if (dangerosityIfRinsed == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dangerosityIfRinsed);
        }
        dest.writeStringList(families);
        dest.writeTypedList(healthEffects);
        dest.writeString(otherHealthEffect);
        dest.writeString(detail);
        dest.writeByte((byte) (rinsed ? 1 : 0));
        dest.writeString(rinsedDescription);
        dest.writeTypedList(sources);
    }
}
