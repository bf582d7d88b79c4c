/*
 * Member-injection entry point; ProductIssueBaseActivity casts its generated component to this
 * type to inject HelpProductIssueActivity.
 */
package io.talvilia.android.Help.helpproductissue;

public interface ProductIssueActivityInjector {
    void inject(HelpProductIssueActivity activity);
}
