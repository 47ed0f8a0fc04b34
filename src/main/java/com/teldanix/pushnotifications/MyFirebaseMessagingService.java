package com.teldanix.pushnotifications;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mivivan.settings.Settings;

/**
 * The app's Firebase messaging service: stores a new registration token and tells the running app,
 * through the local broadcasts MainActivity listens to, of the new token and of each push message.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The token is saved before the broadcast goes out, so a listener that reads it from
        // Settings finds the new value.
        Settings.setRegIdToken(this, token);
        // MainActivity subscribes the device to the "global" topic on this broadcast.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A notification payload's body wins; data-only messages use the "message" key. If neither
        // is present, the broadcast still goes out with a null "message" extra.
        String message = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody()
                : remoteMessage.getData().get("message");
        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }
}
