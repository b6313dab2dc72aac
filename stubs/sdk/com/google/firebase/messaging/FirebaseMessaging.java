// Stand-in for Firebase Cloud Messaging (not served here); the static members stand for its lambdas
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;


import th.g0_2;

public class FirebaseMessaging {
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
