package io.talvilia.android.Tools;

import android.graphics.Paint;
import android.graphics.Typeface;

public class StringUtils {
    /**
     * Truncate text so it fits in a given width & font size, keeping the
     * characters on the left.
     *
     * @param text - Text to be truncated
     * @param textSize - Text size in pixels
     * @param width - Maximum width in pixels
     * @param ellipsis - Suffix appended if truncation occurred
     * @return String truncated
     */
    public static String truncateToWidth(String text, int textSize, int width, String ellipsis) {
        // Drops one character at a time from the right. Once anything is cut, the text plus the
        // ellipsis must fit within width. If the ellipsis alone is wider than width, the result
        // can be the ellipsis with no text. text must be non-null.
        boolean ellipsisUsed = false;
        text = new String(text);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

        float elWidth = paint.measureText(ellipsis);

        while ((!ellipsisUsed && paint.measureText(text) > width) || (ellipsisUsed && text.length() > 0 && paint.measureText(text) + elWidth > width)) {
            text = text.substring(0, text.length() - 1);
            ellipsisUsed = true;
        }

        return text + (ellipsisUsed ? ellipsis : "");
    }

    public static boolean isNullOrEmpty(String string) {
        return(string == null || string.isEmpty());
    }

    /**
     * Two null strings compare as unequal.
     */
    public static boolean equalsNullSafe(String string1, String string2) {
        return (string1 != null && string2 != null && string1.equals(string2));
    }

    public static String removeAccents(String text) {
        return removeAccents(text, false);
    }

    /**
     * Hyphens are always removed, and spaces are removed unless allowBlankSpace is true. Example:
     * "Crème brûlée" becomes "Cremebrulee". Accented characters not listed, such as "ç", are left
     * as they are.
     */
    public static String removeAccents(String text, boolean allowBlankSpace) {
        // A null text becomes the string "null" here instead of throwing.
        text = text + "";
        if (!allowBlankSpace) {
            text = text.replaceAll(" ", "");
        }

        return text.replaceAll("[èéêë]", "e")
                .replaceAll("[ûù]", "u")
                .replaceAll("[ïî]", "i")
                .replaceAll("[àâ]", "a")
                .replaceAll("ô", "o")
                .replaceAll("[ÈÉÊË]", "E")
                .replaceAll("[ÛÙ]", "U")
                .replaceAll("[ÏÎ]", "I")
                .replaceAll("[ÀÂ]", "A")
                .replaceAll("Ô", "O")
                .replaceAll("-","");
    }
}
