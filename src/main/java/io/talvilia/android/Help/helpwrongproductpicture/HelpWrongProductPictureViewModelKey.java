package io.talvilia.android.Help.helpwrongproductpicture;

public final class HelpWrongProductPictureViewModelKey implements gk.a_2 {
  public static String viewModelKey() {
    // The key depends only on the name string, so renaming the view model means updating that
    // string too.
    return ph.b_2.d(HelpWrongProductPictureViewModelName.viewModelClassName());
  }
}
