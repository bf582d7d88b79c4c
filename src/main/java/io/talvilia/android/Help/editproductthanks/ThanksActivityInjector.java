/*
 * Member-injection entry point for HelpEditProductThanksActivity; ThanksBaseActivity casts its
 * generated component to this type and calls inject.
 */
package io.talvilia.android.Help.editproductthanks;

public interface ThanksActivityInjector {
    void inject(HelpEditProductThanksActivity activity);
}
