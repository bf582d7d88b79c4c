// Stand-in for Firebase Authentication's FirebaseUser (not served here): the signed-in account of
// LocalAuthAccounts, as last loaded (reload() fetches the account's current name and e-mail), and
// the ID tokens the local servers accept.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final String uid;
    private String email;
    private String displayName;
    private String providerId;
    private String idToken;

    FirebaseUser(String uid) {
        this.uid = uid;
        load();
    }

    private synchronized void load() {
        LocalAuthAccounts.Account account = LocalAuthAccounts.account(uid);
        this.email = account.email;
        this.displayName = account.displayName;
        this.providerId = account.providerId;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public synchronized String getEmail() {
        return email;
    }

    @Override
    public synchronized String getDisplayName() {
        return displayName;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    /**
     * This is fixed at false here, while the real FirebaseUser reports true for an account that
     * signed in anonymously.
     */
    public boolean isAnonymous() {
        return false;
    }

    public List<? extends UserInfo> getProviderData() {
        final String provider;
        synchronized (this) {
            provider = providerId;
        }
        FirebaseUser self = this;
        UserInfo info = new UserInfo() {
            @Override public String getUid() { return self.getUid(); }
            @Override public String getEmail() { return self.getEmail(); }
            @Override public String getDisplayName() { return self.getDisplayName(); }
            @Override public String getProviderId() { return provider; }
        };
        return java.util.Arrays.asList(self, info);
    }

    /**
     * The account is read again from LocalAuthAccounts at once, and the task comes back already
     * complete; the real reload fetches the account from the service asynchronously.
     */
    public Task<Void> reload() {
        load();
        return Tasks.forResult(null);
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        String token;
        synchronized (this) {
            // A token issued here never expires, so it is replaced only when forceRefresh is set;
            // the real client also fetches a new token once the cached one has expired.
            if (forceRefresh || idToken == null) idToken = LocalAuthAccounts.issueIdToken(uid);
            token = idToken;
        }
        return Tasks.forResult(new GetTokenResult(token));
    }
}
