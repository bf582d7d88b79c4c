/*
 * Cast target for the activity component in AccountActivityBase.injectOnce.
 */
package io.talvilia.android.account.account;

public interface AccountActivityInjector {

    void inject(AccountActivity anAccountActivity);
}
