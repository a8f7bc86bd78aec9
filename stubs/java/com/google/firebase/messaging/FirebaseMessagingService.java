// Plain stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging); the push
// service is not rebuilt. Subclasses override the two callbacks; nothing calls them but tests.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
