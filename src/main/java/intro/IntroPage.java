/*
 * Immutable value holder that travels inside a Serializable list in IntroFragment's arguments.
 * IntroFragment.bind reads its package-private fields directly. image and icon are used as
 * drawable resource IDs and the three colours as colour ints. The texts are plain strings.
 */
package intro;

import java.io.Serializable;

/**
 * One page of the intro: its picture, texts and colours, and whether its "next" and "finish"
 * buttons show (View visibility values).
 */
public class IntroPage implements Serializable {
    final int image;
    final String title;
    final String description;
    final String nextText;
    final String finishText;
    final int icon;
    final int backgroundColor;
    final int titleColor;
    final int descriptionColor;
    final int nextVisibility;
    final int finishVisibility;

    /**
     * Arguments follow field order; nextVisibility and finishVisibility go to setVisibility, so
     * they take View.VISIBLE, INVISIBLE or GONE.
     */
    public IntroPage(int image, String title, String description, String nextText, String finishText, int icon,
                     int backgroundColor, int titleColor, int descriptionColor, int nextVisibility, int finishVisibility) {
        this.image = image;
        this.title = title;
        this.description = description;
        this.nextText = nextText;
        this.finishText = finishText;
        this.icon = icon;
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
        this.descriptionColor = descriptionColor;
        this.nextVisibility = nextVisibility;
        this.finishVisibility = finishVisibility;
    }
}
