// Stand-in for Firebase Cloud Messaging (not served here): the device's registration token, and
// static members that stand for its lambdas
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;


import th.g0_2;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** The token this device is registered under: none without Play services, unless a test sets one. */
    public static volatile String deviceToken;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The device's registration token; fails as Firebase does when the device has none. */
    public Task<String> getToken() {
        String token = deviceToken;
        return token != null ? Tasks.forResult(token) : Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    /** Starts token sync when auto-init is on. */
    public static void c(FirebaseMessaging messaging) {
    }

    /** Records that the topic subscriber is ready. */
    public static void g(FirebaseMessaging messaging, g0_2 subscriber) {
    }

    /** Starts a sync of pending topic operations. */
    public static void h(FirebaseMessaging messaging) {
    }

    /** Subscribes the device to a topic. */
    @SuppressWarnings("rawtypes")
    public static Task k(String topic, g0_2 subscriber) {
        return subscriber.subscribeToTopic(topic);
    }
}
