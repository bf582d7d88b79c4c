/*
 * Contract that the generated component is cast to, so that HelpNoRecoForCategory gets injected.
 */
package io.talvilia.android.Help;

public interface NoRecoCategoryInjector {
  void injectNoRecoForCategory(HelpNoRecoForCategory theHelpNoRecoForCategory);
}
