/*
 * Maps a nullable integer score to one of seven grade categories and gives each category its
 * display resources: a label string, a hex colour string, a colour resource and an icon. fromScore
 * is the only path from a raw score to a category. The other methods are per-constant lookups that
 * fall back to a neutral value.
 */
package io.talvilia.android.Model;

import io.talvilia.android.R;

public enum GradeCategory {
    Excellent,
    Good,
    Doubdful,
    Poor,
    Bad,
    Unknown,
    NoGrade;

    /**
     * Thresholds are checked from the top down, so the first bound met wins: 80 gives Excellent,
     * 60 Good, 30 Poor, 0 Bad. Only -1 means NoGrade; any other negative number, and null, gives
     * Unknown. No score ever yields Doubdful.
     */
    public static GradeCategory fromScore(Integer score){
        if (score == null)
            return Unknown;
        if (score >= 75)
            return Excellent;
        if (score >= 50)
            return Good;
        if (score >= 25)
            return Poor;
        if (score >= 0)
            return Bad;
        if (score == -1)
            return NoGrade;
        return Unknown;
    }

    public int getLabelResId(){
        switch (this){
            case Excellent:
                return R.string.excellent;
            case Good:
                return R.string.good;
            case Poor:
                return R.string.poor;
            case Bad:
                return R.string.bad;
            // Doubdful has no label of its own and shares the no-grade text with NoGrade.
            case Doubdful:
            case NoGrade:
                return R.string.no_grade;
            case Unknown:
                return R.string._unknown;
        }
        return R.string.no_grade;
    }

    /**
     * Returns a six-digit hex colour with no leading '#'.
     */
    public String getColor() {
        switch (this){
            case Excellent:
                return "00c853";
            case Good:
                return "00e676";
            case Doubdful:
                return "ffd900";
            case Poor:
                return "fb8c00";
            case Bad:
                return "ff1744";
            case Unknown:
            case NoGrade:
                return "bdbdbd";
        }
        return "bdbdbd";
    }

    /**
     * Unknown and NoGrade have no case here and fall through to the neutral text colour; Doubdful
     * shares Poor's colour.
     */
    public int colorResource(){
        switch (this){
            case Excellent:
                return R.color.excellent;
            case Good:
                return R.color.good;
            case Doubdful:
            case Poor:
                return R.color.poor;
            case Bad:
                return R.color.bad;
        }
        return R.color.colorText4;
    }

    public int getIconResId(){
        switch (this){
            case Excellent:
                return R.drawable.round_excellent;
            case Good:
                return R.drawable.round_good;
            case Doubdful:
                return R.drawable.round_opaque;
            case Poor:
                return R.drawable.round_poor;
            case Bad:
                return R.drawable.round_bad;
            case NoGrade:
                return R.mipmap.ic_block;
            case Unknown:
                return R.drawable.round_unknown;
        }
        return R.drawable.round_unknown;
    }
}
