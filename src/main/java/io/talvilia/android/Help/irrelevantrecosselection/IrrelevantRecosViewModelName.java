/*
 * Returns the fully qualified view model class name that IrrelevantRecosViewModelKey provides.
 */
package io.talvilia.android.Help.irrelevantrecosselection;

public final class IrrelevantRecosViewModelName {
  public static String viewModelClassName() {
    return "io.talvilia.android.Help.irrelevantrecosselection.IrrelevantRecoSelectionViewModel";
  }
}
