/*
 * Member-injection entry point; HelpBaseActivity casts its generated component to this type to
 * inject HelpActivity.
 */
package io.talvilia.android.Help.help;

public interface HelpActivityInjector {
    void inject(HelpActivity activity);
}
