/*
 * Stores a food additive as a Realm object keyed by its code, and turns its stored dangerousness
 * level into display values. Both getDangerousnessLabel and getRound read the same level scale,
 * where 1 is the highest risk and 4 is none, so changes to the scale must be made in both
 * switches. The name and category getters return fallbacks instead of missing values.
 */
package io.talvilia.android.Additives;

import android.content.Context;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;
import io.talvilia.android.Model.HealthRating;
import io.talvilia.android.R;

@RealmClass
public class Additive extends RealmObject {

    @PrimaryKey @Required private String code;
    @Required private String name;
    @Required private Integer number;
    @Required private String category;

    @Required private Integer dangerousnessLevel;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public Additive() {}


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        // Never returns null: a missing name comes back as a single space.
        return (name == null ? " " : name);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null or empty category falls back to the localized miscellaneous string; any other value
     * is returned unchanged.
     */
    public String getCategory(Context context) {
        return (category == null ?
                context.getString(R.string._miscelaneous) :
                (category.equals("") ? context.getString(R.string._miscelaneous) : category));
    }

    public void setDangerousnessLevel (Integer dangerousnessLevel) { this.dangerousnessLevel = dangerousnessLevel;}

    public void setCategory(String category) { this.category = category; }

    public String getDangerousnessLabel(Context context) {
        // Any level outside 1 to 4 yields an empty label rather than a risk string.
        switch (dangerousnessLevel) {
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

    public int getRound(){
        // For example, level 2 gives HealthRating.Poor's value, and any level outside 1 to 4 gives
        // Unknown's value.
        switch (dangerousnessLevel) {
            case 1:
                return HealthRating.Bad.getValue();
            case 2:
                return HealthRating.Poor.getValue();
            case 3:
                return HealthRating.Doubdful.getValue();
            case 4:
                return HealthRating.Good.getValue();
            default:
                return HealthRating.Unknown.getValue();
        }
    }

    public Integer getDangerousnessLevel() {
        return dangerousnessLevel;
    }
}
