package app.switchtab;

/**
 * BaseFragment casts its component to this type to inject SwitchFragment.
 */
public interface SwitchFragmentInjector {
  void injectSwitchFragment(SwitchFragment fragment);
}
