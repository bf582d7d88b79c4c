package io.talvilia.android.Help.helpwrongproductpicture;

/** Entry point that injects the fields of {@link HelpWrongProductPictureActivity}. */
public interface HelpWrongProductPictureInjector {
  /**
   * Sets the activity's injected fields; the base activity calls this at most once per instance.
   */
  void inject(HelpWrongProductPictureActivity unsafeHelpWrongProductPictureActivity);
}
