/*
 * Names the reasons a product can be left without a grade, converts them to and from string keys,
 * and builds a localized explanation for each. toKey and fromKey are inverses for every constant
 * except Other, which is written as "none" and read back as None. getMessage formats string
 * resources, several of them with one of the emoji held by each constant.
 */
package io.talvilia.android.Model;

import android.content.Context;

import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;

public enum GradeForbiddenReason {
    Tobacco,
    InfantMilk,
    Alcohol,
    FoodSupplement,
    NoNutritionFacts,
    BadCountry,
    Pet,
    Other,
    Honey,
    SharedEan,
    LegalDispute,
    None;

    /**
     * Emoji strings built from Unicode code points, passed as the format argument of the message
     * resources that take one.
     */
    String tongueSmiley = Tools.codePointToString(0x1F61C);
    String babyMilk = Tools.codePointToString(0x1F37C);
    String confusedFace = Tools.codePointToString(0x1F615);
    String honey = Tools.codePointToString(0x1F36F);

    /**
     * Keys do not always match constant names: Tobacco is "cigaret" and Pet is "pets". Other and
     * None both give "none". A null reason makes the switch throw NullPointerException.
     */
    public static String toKey(GradeForbiddenReason reason){
        switch (reason){
            case Tobacco:
                return "cigaret";
            case InfantMilk:
                return "baby_milk";
            case Alcohol:
                return "alcohol";
            case FoodSupplement:
                return "food_supplement";
            case NoNutritionFacts:
                return "no_nutrition_facts";
            case Honey:
                return "honey";
            case BadCountry:
                return "bad_country";
            case Pet:
                return "pets";
            case SharedEan:
                return "shared_ean";
            case LegalDispute:
                return "legal_dispute";
            default:
                return "none";
        }
    }

    /**
     * Unrecognized keys, including "none", give None. The key must not be null, because a switch
     * on a null String throws NullPointerException.
     */
    public static GradeForbiddenReason fromKey(String key) {
        switch (key) {
            case "cigaret":
                return Tobacco;
            case "baby_milk":
                return InfantMilk;
            case "alcohol":
                return Alcohol;
            case "food_supplement":
                return FoodSupplement;
            case "no_nutrition_facts":
                return NoNutritionFacts;
            case "honey":
                return Honey;
            case "bad_country":
                return BadCountry;
            case "pets":
                return Pet;
            case "legal_dispute":
                return LegalDispute;
            case "shared_ean":
                return SharedEan;
            default:
                return None;
        }
    }

    /**
     * Honey reuses the generic template with its own emoji. Other, SharedEan and None take the
     * default generic message with confusedFace.
     */
    public String getMessage(Context context) {
        switch (this){
            case Tobacco:
                return context.getString(R.string.no_grade_reason_tobacco_s, tongueSmiley);
            case InfantMilk:
                return context.getString(R.string.no_grade_reason_infant_milk_s, babyMilk);
            case Alcohol:
                return context.getString(R.string.no_grade_reason_alcohol_s, tongueSmiley);
            case FoodSupplement:
                return context.getString(R.string.no_grade_reason_food_supplement_s, confusedFace);
            case NoNutritionFacts:
                return context.getString(R.string.no_grade_reason_no_nutrition_facts);
            case Honey:
                return context.getString(R.string.no_grade_reason_generic_s, honey);
            case BadCountry:
                return context.getString(R.string.no_grade_reason_bad_country);
            case Pet:
                return context.getString(R.string.no_grade_reason_pet);
            case LegalDispute:
                return context.getString(R.string.no_grade_reason_legal_dispute);
            default:
                return context.getString(R.string.no_grade_reason_generic_s, confusedFace);
        }
    }
}
