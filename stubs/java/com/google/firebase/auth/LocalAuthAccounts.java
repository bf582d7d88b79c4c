// Stand-in for the Firebase Authentication service (not served here): the accounts of this machine,
// the ID tokens it issued and the custom tokens it minted. The FirebaseAuth stand-in, the
// Functions stand-in and the local servers (stubs.server) share it, as the real service is shared.
// A test's own call can add accounts and mint a custom token to sign in with.
package com.google.firebase.auth;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class LocalAuthAccounts {
    static final class Account {
        final String uid;
        String email;
        String displayName;
        String password;
        String providerId;

        Account(String uid, String email, String displayName, String password, String providerId) {
            this.uid = uid;
            this.email = email;
            this.displayName = displayName;
            this.password = password;
            this.providerId = providerId;
        }
    }

    /** The account signed in when the app starts: one user, as on a phone that has used the app. */
    public static final String DEFAULT_UID = "local-user-1";

    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, String> idTokens = new HashMap<>();
    private static final Map<String, String> customTokens = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    static {
        createUser(DEFAULT_UID, "sam.taylor@example.com", "Sam Taylor", "local-password");
    }

    private LocalAuthAccounts() {
    }

    public static synchronized void createUser(String uid, String email, String displayName, String password) {
        accounts.put(uid, new Account(uid, email, displayName, password, "password"));
    }

    /** As the Admin SDK's createCustomToken: a one-time token that signInWithCustomToken accepts. */
    public static synchronized String createCustomToken(String uid) {
        if (!accounts.containsKey(uid)) throw new IllegalArgumentException("No user record for uid " + uid);
        String token = "custom." + randomPart();
        customTokens.put(token, uid);
        return token;
    }

    /** The uid an ID token was issued to, or null when this service never issued it. */
    public static synchronized String verifyIdToken(String idToken) {
        return idToken == null ? null : idTokens.get(idToken);
    }

    public static synchronized String getEmail(String uid) {
        Account a = accounts.get(uid);
        return a == null ? null : a.email;
    }

    public static synchronized String getDisplayName(String uid) {
        Account a = accounts.get(uid);
        return a == null ? null : a.displayName;
    }

    public static synchronized String findUidByEmail(String email) {
        for (Account a : accounts.values()) if (a.email != null && a.email.equalsIgnoreCase(email)) return a.uid;
        return null;
    }

    public static synchronized void updateEmail(String uid, String email) {
        accounts.get(uid).email = email;
    }

    public static synchronized void updateDisplayName(String uid, String displayName) {
        accounts.get(uid).displayName = displayName;
    }

    public static synchronized void updatePassword(String uid, String password) {
        accounts.get(uid).password = password;
    }

    static synchronized Account account(String uid) {
        return accounts.get(uid);
    }

    static synchronized String redeemCustomToken(String token) {
        return customTokens.remove(token);
    }

    static synchronized String issueIdToken(String uid) {
        String token = "idtoken." + randomPart();
        idTokens.put(token, uid);
        return token;
    }

    private static String randomPart() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
