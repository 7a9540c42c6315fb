// Stand-in for com.google.android.gms.gcm.GcmPubSub (Google Play services' GCM library,
// play-services-gcm), which no registry serves and whose Google service is shut down: it checks
// and keeps each token's topic subscriptions on the device.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class GcmPubSub {
    private static GcmPubSub instance;
    private final SharedPreferences subscriptions;

    private GcmPubSub(Context context) {
        subscriptions = context.getApplicationContext().getSharedPreferences("com.google.android.gms.gcm", Context.MODE_PRIVATE);
    }

    public static synchronized GcmPubSub getInstance(Context context) {
        if (instance == null) {
            instance = new GcmPubSub(context);
        }
        return instance;
    }

    /** Subscribes the token to a topic of the form "/topics/name". */
    public synchronized void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        if (registrationToken == null || registrationToken.isEmpty()) {
            throw new IllegalArgumentException("Invalid appInstanceToken: " + registrationToken);
        }
        if (topic == null || !topic.matches("/topics/[a-zA-Z0-9-_.~%]{1,900}")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        Set<String> topics = new HashSet<>(subscriptions.getStringSet(registrationToken, new HashSet<>()));
        topics.add(topic);
        subscriptions.edit().putStringSet(registrationToken, topics).apply();
    }
}
