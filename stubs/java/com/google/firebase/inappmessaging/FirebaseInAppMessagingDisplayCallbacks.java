// Stand-in for Firebase In-App Messaging's display callbacks (not served here): how a display
// component reports what the user did with a message.
package com.google.firebase.inappmessaging;

import com.google.android.gms.tasks.Task;

public interface FirebaseInAppMessagingDisplayCallbacks {
    enum InAppMessagingDismissType { UNKNOWN_DISMISS_TYPE, AUTO, CLICK, SWIPE }

    Task<Void> impressionDetected();

    Task<Void> messageDismissed(InAppMessagingDismissType dismissType);
}
