/*
 * Firebase messaging service that registers the app's notification channels when it is created. It
 * logs each incoming message to Crashlytics, using the notification body if present and otherwise
 * the data map. New tokens are only written to logcat, and getFcmToken exposes the current token
 * as an asynchronous Task.
 */
package io.talvilia.android.Core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;

public class PushNotificationService extends FirebaseMessagingService {

    /**
     * Returns a Task that completes later, so callers must attach listeners to get the token
     * string.
     */
    public static Task<String> getFcmToken() {
        return FirebaseMessaging.getInstance().getToken();
    }

    private void logToken(String token) {
        Log.d("PushNotificationService", "token: " + token);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannels();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages carry no notification part, so their key/value map is logged instead.
        if (remoteMessage.getNotification() != null) {
            Tools.logToCrashlytics("PushNotificationService", "Notification received, body_en: " + remoteMessage.getNotification().getBody());
        } else {
            Tools.logToCrashlytics("PushNotificationService", "Notification received, data: " + remoteMessage.getData().toString());
        }
    }

    @Override
    public void onNewToken(String token) {
        // The token is only logged here; nothing in this class stores or sends it.
        logToken(token);
    }

    public void createNotificationChannels() {
        // Notification channels exist only from Android 8.0 (API 26); older devices skip
        // registration entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Guards against a null system service so the calls below cannot throw.
            if (notificationManager != null) {
                createChannel(notificationManager,
                        getString(R.string.notification_channel_id),
                        getString(R.string.notification_channel_description));

                createChannel(notificationManager,
                        getString(R.string.notification_referral_channel_id),
                        getString(R.string.notification_channel_referral_ok_description));

                createChannel(notificationManager,
                        getString(R.string.notification_referral_channel_id),
                        getString(R.string.notification_channel_referral_ko_description));
            }
        }
    }

    /**
     * The passed text becomes the channel's user-visible name, and every channel made here uses
     * IMPORTANCE_LOW.
     */
    public void createChannel(NotificationManager notificationManager, String channelId, String channelDescription) {
        NotificationChannel channel = new NotificationChannel(channelId, channelDescription, NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(channel);
    }
}
