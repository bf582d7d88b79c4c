package io.talvilia.android.Help;

// Returns the HelpScanViewModel key, checked for null.
public final class ScanViewModelClassResolver implements gk.a_2 {

  /**
   * Static; callers reach it without an instance of this class.
   */
  public static String getScanViewModelClass() {
    return ph.b_2.d(ScanViewModelClassName.scanViewModelClassName());
  }
}
