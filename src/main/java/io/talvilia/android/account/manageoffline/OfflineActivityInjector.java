package io.talvilia.android.account.manageoffline;

// Field injection for ManageOfflineActivity
public interface OfflineActivityInjector {
    /**
     * Fills the injected fields of the given activity from the component.
     */
    void inject(ManageOfflineActivity activity);
}
