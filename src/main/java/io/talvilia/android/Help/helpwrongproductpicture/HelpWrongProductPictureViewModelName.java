/*
 * Holds the fully qualified class name of this screen's view model as a string.
 */
package io.talvilia.android.Help.helpwrongproductpicture;

public final class HelpWrongProductPictureViewModelName {
  public static String viewModelClassName() {
    return "io.talvilia.android.Help.helpwrongproductpicture.HelpWrongProductPictureViewModel";
  }
}
