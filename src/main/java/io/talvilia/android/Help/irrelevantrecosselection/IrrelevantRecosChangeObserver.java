/*
 * Bridges a LiveData registration to the static onStateChanged handler of
 * IrrelevantRecosSelectionActivity. It keeps a strong reference to the activity captured at
 * construction for as long as the observer is registered.
 */
package io.talvilia.android.Help.irrelevantrecosselection;

import androidx.lifecycle.Observer;

/**
 * Passes each emitted RecoSelectionState to the activity.
 */
public final class IrrelevantRecosChangeObserver implements Observer<RecoSelectionState> {
  public final IrrelevantRecosSelectionActivity activity;

  public IrrelevantRecosChangeObserver(IrrelevantRecosSelectionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(RecoSelectionState object) {
    IrrelevantRecosSelectionActivity.onStateChanged(activity, object);
  }
}
