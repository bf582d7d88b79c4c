package app.zenneto;

/**
 * BaseFragment casts its component to this type to inject SwitchFragment.
 */
public interface SwitchFragmentInjector {
  void injectSwitchFragment(SwitchFragment fragment);
}
