/*
 * Turns each incoming push into a local "pushNotification" broadcast that carries seven data
 * fields as string extras. On a token refresh it stores the token in FastSave under
 * "com.stringflixregId", the key Utility.displayFirebaseRegId reads, and then broadcasts
 * "registrationComplete" with the token. LocalBroadcastManager delivers only within the app's own
 * process, so only receivers registered there for these action strings see the messages.
 */
package com.selveno.callatruckkate_u.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selveno.callatruckkate_u.custom.FastSave;

import java.util.Map;

/**
 * Passes push data to the open screen (BaseActivity listens) as local broadcasts, and stores a
 * new push token.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is read. A notification-only message gives an empty map, and any
        // missing key becomes a null extra.
        Map<String, String> data = remoteMessage.getData();
        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", data.get("message"));
        pushNotification.putExtra("type", data.get("type"));
        pushNotification.putExtra("payment_amount", data.get("payment_amount"));
        pushNotification.putExtra("description", data.get("description"));
        pushNotification.putExtra("booking_id", data.get("booking_id"));
        pushNotification.putExtra("vendor_name", data.get("vendor_name"));
        pushNotification.putExtra("vendor_id", data.get("vendor_id"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }

    @Override
    public void onNewToken(String token) {
        // The token is saved before the broadcast, so a receiver that reads FastSave on this
        // broadcast already finds the new value.
        FastSave.getInstance().saveString("com.stringflixregId", token);
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
