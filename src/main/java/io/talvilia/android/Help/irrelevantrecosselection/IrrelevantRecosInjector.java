package io.talvilia.android.Help.irrelevantrecosselection;

/** Entry point that injects the fields of {@link IrrelevantRecosSelectionActivity}. */
public interface IrrelevantRecosInjector {
  /**
   * Sets the activity's injected fields; called at most once per instance.
   */
  void inject(IrrelevantRecosSelectionActivity unsafeIrrelevantRecosSelectionActivity);
}
