package io.talvilia.android.Help;

// Class name of HelpScanViewModel, used as its key.
public final class ScanViewModelClassName {
  /**
   * A literal, so renaming or moving HelpScanViewModel needs this updated too.
   */
  public static String scanViewModelClassName() {
    return "io.talvilia.android.Help.HelpScanViewModel";
  }
}
