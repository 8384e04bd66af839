// Stand-in for Firebase Messaging (no served version fits the support library): remembers the
// topics subscribed to, locally.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    /** Topics subscribed to in this process (tests read it). */
    public static final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
