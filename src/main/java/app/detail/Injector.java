/*
 * Injection entry point that HiltBaseFragment.inject() calls on the generated component.
 */
package app.detail;

public interface Injector {
	void inject(HealthDetailFragment fragment);
}
