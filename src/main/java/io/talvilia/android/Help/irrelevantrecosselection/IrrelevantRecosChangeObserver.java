package io.talvilia.android.Help.irrelevantrecosselection;

import androidx.lifecycle.g0_2;

/**
 * Casts each emitted value to RecoSelectionState, so the observed data may carry only that type.
 */
public final class IrrelevantRecosChangeObserver implements g0_2 {
  public final IrrelevantRecosSelectionActivity activity;

  public IrrelevantRecosChangeObserver(IrrelevantRecosSelectionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object object) {
    IrrelevantRecosSelectionActivity.onStateChanged(activity, (RecoSelectionState) object);
  }
}
