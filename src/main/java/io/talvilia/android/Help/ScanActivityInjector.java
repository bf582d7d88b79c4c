/*
 * Contract that the generated component is cast to, so that HelpScanActivity can be injected.
 */
package io.talvilia.android.Help;

public interface ScanActivityInjector {
  void injectScanActivity(HelpScanActivity theHelpScanActivity);
}
