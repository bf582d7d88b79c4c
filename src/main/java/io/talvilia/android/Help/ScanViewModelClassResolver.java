/*
 * Dagger factory whose get and static getScanViewModelClass both return ScanViewModelClassName's
 * constant; checkNotNullFromProvides throws if it is null.
 */
package io.talvilia.android.Help;

// Returns the HelpScanViewModel key, checked for null.
public final class ScanViewModelClassResolver implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return getScanViewModelClass();
  }


  public static String getScanViewModelClass() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ScanViewModelClassName.scanViewModelClassName());
  }
}
