/*
 * Holds the fully qualified class name string of EditEmailViewModel.
 */
package io.talvilia.android.EditEmail;

public final class EditEmailViewModelName {

  public static String getViewModelClassName() {
    return "io.talvilia.android.EditEmail.EditEmailViewModel";
  }
}
