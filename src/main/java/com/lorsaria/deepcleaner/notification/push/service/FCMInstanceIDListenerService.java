/*
 * Fetches the current Firebase instance ID token each time the platform reports that it was
 * refreshed, and writes it to the Android log at error level; any exception is printed and then
 * swallowed.
 */
package com.lorsaria.deepcleaner.notification.push.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMInstanceIDListenerService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        try {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.e("FCM Token", refreshedToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
