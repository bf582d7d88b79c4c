/*
 * Member-injection entry point; EnhancedEmailBaseActivity casts its generated component to this
 * type to inject EnhancedEmailActivity.
 */
package io.talvilia.android.Help.enhancedemail;

public interface EnhancedEmailInjector {
    void inject(EnhancedEmailActivity activity);
}
