/*
 * Dagger Factory whose get and static viewModelKey both return the view model class name, checked
 * non-null by checkNotNullFromProvides.
 */
package io.talvilia.android.Help.irrelevantrecosselection;

public final class IrrelevantRecosViewModelKey implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static String viewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(IrrelevantRecosViewModelName.viewModelClassName());
  }
}
