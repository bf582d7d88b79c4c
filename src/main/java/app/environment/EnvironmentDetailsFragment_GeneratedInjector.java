package app.environment;

/**
 * Hilt_EnvironmentDetailsFragment casts its component to this type to inject the fragment.
 */
public interface EnvironmentDetailsFragment_GeneratedInjector {
  void injectEnvironmentDetailsFragment(EnvironmentDetailsFragment fragment);
}
