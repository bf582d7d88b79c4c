package io.talvilia.android.Help.irrelevantrecosselection;

public final class IrrelevantRecosViewModelKey implements gk.a_2 {
  public static String viewModelKey() {
    // Changes whenever the name string above changes.
    return ph.b_2.d(IrrelevantRecosViewModelName.viewModelClassName());
  }
}
