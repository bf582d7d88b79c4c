// Stand-in for Firebase Authentication's UserInfo (not served here): what an account or one of its
// sign-in providers says about the user.
package com.google.firebase.auth;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getEmail();

    String getDisplayName();
}
