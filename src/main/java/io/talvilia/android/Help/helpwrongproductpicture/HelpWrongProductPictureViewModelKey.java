/*
 * Supplies the view model's fully qualified class name as a Dagger Factory;
 * checkNotNullFromProvides throws if that name were null.
 */
package io.talvilia.android.Help.helpwrongproductpicture;

public final class HelpWrongProductPictureViewModelKey implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static String viewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(HelpWrongProductPictureViewModelName.viewModelClassName());
  }
}
