// Stand-in for Firebase In-App Messaging (not served here): holds the app's display component.
// No campaign server is reachable, so no message is ever handed to it.
package com.google.firebase.inappmessaging;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private FirebaseInAppMessaging() {
    }

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void setMessageDisplayComponent(FirebaseInAppMessagingDisplay displayComponent) {
    }

    public void clearDisplayListener() {
    }
}
