/*
 * Lets MainActivity render Firebase In-App Messaging messages: each message and its display
 * callbacks go to MainActivity.displayInAppMessage along with the bound activity.
 */
package io.talvilia.android.Main;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.InAppMessage;

public final class MainActivityInAppMessageDisplay implements FirebaseInAppMessagingDisplay {
    public final MainActivity activity;

    public MainActivityInAppMessageDisplay(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void displayMessage(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks callbacks) {
        // The callbacks object is passed on unchanged, so the handler is the one that reports
        // display events back to the SDK.
        MainActivity.displayInAppMessage(this.activity, inAppMessage, callbacks);
    }
}
