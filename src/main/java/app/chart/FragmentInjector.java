/*
 * Injection hook that HiltBaseFragment expects its generated component to implement.
 */
package app.chart;

public interface FragmentInjector {
    void injectFragment(ChartQualityFragment fragment);
}
