// Plain stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging); the push
// service is not rebuilt, so subscribing to a topic does nothing.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
