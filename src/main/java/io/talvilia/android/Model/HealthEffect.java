/*
 * Describes one health effect of a cosmetic ingredient as a kind plus a flag for whether the
 * effect is only potential, and resolves it to an icon and a localized description. The kind is
 * stored as the ordinal of EffectValue, so both lookups compare against ordinal(). Reordering the
 * enum constants would therefore change what stored values mean. Instances are passed between
 * components through Parcel or Java serialization.
 */
package io.talvilia.android.Model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import io.talvilia.android.R;

import java.io.Serializable;

public class HealthEffect implements Serializable, Parcelable {
    public enum EffectValue {
        EndocrineDisruptor,
        Allergen,
        Irritant,
        Carcinogenic,
    }

    /**
     * Ordinal of an EffectValue constant; values outside 0..3 resolve to no icon and no
     * description.
     */
    private int effectValue;
    private boolean potential;

    /**
     * Leaves effectValue at 0, which is EndocrineDisruptor's ordinal, and potential false.
     */
    public HealthEffect() {};

    public HealthEffect(int effectValue, boolean potential) {
        this.effectValue = effectValue;
        this.potential = potential;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: the int kind, then one byte
     * for the flag.
     */
    protected HealthEffect(Parcel in) {
        effectValue = in.readInt();
        potential = in.readByte() != 0;
    }

    public int getIconResId() {
        if (effectValue == EffectValue.EndocrineDisruptor.ordinal()) {
            return R.mipmap.ic_endocrinien_blue;
        } else if (effectValue == EffectValue.Allergen.ordinal()) {
            return R.mipmap.ic_allergen_blue;
        } else if (effectValue == EffectValue.Irritant.ordinal()) {
            return R.mipmap.ic_irritant_blue;
        } else if (effectValue == EffectValue.Carcinogenic.ordinal()) {
            return R.mipmap.ic_cancerogen_blue;
        }
        // -1 signals an effectValue with no matching kind, so callers must check for it before
        // using the result as a resource id.
        return -1;
    }

    /**
     * Each kind has a plain string and a "potential" string, chosen by the flag; an unmatched
     * effectValue gives null.
     */
    public String getDescription(Context context) {
        if (effectValue == EffectValue.Allergen.ordinal()) {
            if (potential) {
                return context.getString(R.string.cosmetic_ingredient_potential_allergenic);
            }
            return context.getString(R.string.cosmetic_ingredient_allergenic);

        } else if (effectValue == EffectValue.Irritant.ordinal()) {
            if (potential) {
                return context.getString(R.string.cosmetic_ingredient_potential_irritant);
            }
            return context.getString(R.string.cosmetic_ingredient_irritant);
        } else if (effectValue == EffectValue.Carcinogenic.ordinal()) {
            if (potential) {
                return context.getString(R.string.cosmetic_ingredient_potential_carcinogenic);
            }
            return context.getString(R.string.cosmetic_ingredient_carcinogenic);
        } else if (effectValue == EffectValue.EndocrineDisruptor.ordinal()) {
            if (potential) {
                return context.getString(R.string.cosmetic_ingredient_potential_end_disruptor);
            }
            return context.getString(R.string.cosmetic_ingredient_end_disruptor);
        }
        return null;
    }

    public static final Creator<HealthEffect> CREATOR = new Creator<HealthEffect>() {
        @Override
        public HealthEffect createFromParcel(Parcel in) {
            return new HealthEffect(in);
        }

        @Override
        public HealthEffect[] newArray(int size) {
            return new HealthEffect[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(effectValue);
        dest.writeByte((byte) (potential ? 1 : 0));
    }
}
