// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging, 2019 API).
// Built from a Bundle of string extras: the keys "gcm.notification.title" and
// "gcm.notification.body" make the notification payload (getNotification() is null when neither is
// present), and every other key, except those starting with "gcm." or "google.", is a data entry.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private static final String NOTIFICATION_TITLE_KEY = "gcm.notification.title";
    private static final String NOTIFICATION_BODY_KEY = "gcm.notification.body";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Keys from, message_type and collapse_key count as data here; the real getData leaves
            // them out.
            if (value instanceof String && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        if (bundle.containsKey(NOTIFICATION_TITLE_KEY) || bundle.containsKey(NOTIFICATION_BODY_KEY)) {
            return new Notification(bundle.getString(NOTIFICATION_TITLE_KEY), bundle.getString(NOTIFICATION_BODY_KEY));
        }
        return null;
    }

    public static class Notification {
        private final String title;
        private final String body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
