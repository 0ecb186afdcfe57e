/*
 * Turns each incoming Firebase message into a local notification. onMessageReceived fills the
 * shared fields (channel, action, id, notification ID) and then calls sendOtherNotification, which
 * reads the channel and notification ID. The notification body becomes the title and the
 * "description" data entry becomes the text. Nothing is shown when the stored "REMOVE_ADS_KEY"
 * flag is true.
 */
package com.lorsaria.deepcleaner.notification.push.service;

import android.content.Intent;

import app.storage.ui.CommonUtils;

import com.lorsaria.deepcleaner.activities.SplashActivity;
import com.lorsaria.deepcleaner.application.BaseApplication;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;
import java.util.Random;

public class FCMIntentService extends FirebaseMessagingService {

    /**
     * A notification posted with the same ID replaces the earlier one, so two messages within the
     * same second overwrite each other.
     */
    public int notificationId = 0;
    public long id;
    String action = "";
    String channelId = null;

    private void sendOtherNotification(Map<String, String> data, RemoteMessage remoteMessage) {

        // Pure data messages, with no notification payload, are dropped here.
        if (remoteMessage.getNotification() == null) {
            return;
        }

        String title = remoteMessage.getNotification().getBody();
        boolean isSplashEnabled = true;

        try {
            // This is read inside the try so that a failure while loading BaseApplication's static
            // state leaves the default of true.
            isSplashEnabled = BaseApplication.isSplashEnabled;
        } catch (ExceptionInInitializerError | Exception | NoClassDefFoundError e) {
            e.printStackTrace();
        }

        String message = data.get("description");

        Intent intent = null;
        if (isSplashEnabled) {
            intent = new Intent(this.getApplicationContext(), SplashActivity.class);
        }

        // When splash is disabled, an empty Intent is still passed so that showNotification always
        // gets a non-null intent.
        if (intent == null) {
            intent = new Intent();
        }

        boolean isDisableNotification = AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);

        if (!isDisableNotification) {
            CommonUtils.showNotification(this, channelId, notificationId, title, message, intent);
        }

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            return;
        }

        channelId = this.getPackageName()
                .concat("PUSH");

        Map<String, String> map = remoteMessage.getData();

        action = map.get("action");
        try {
            // Long.parseLong throws NumberFormatException on a missing (null) or non-numeric "id",
            // so id keeps its previous value, which is 0 on the first message.
            id = Long.parseLong(map.get("id"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            Date date = new Date();
            // Example: 1,700,000,000 seconds is below Integer.MAX_VALUE (2,147,483,647), so the
            // modulo leaves it unchanged, and the remainder always fits in an int cast.
            long epochSeconds = date.getTime() / 1000;
            long wrappedSeconds = epochSeconds % Integer.MAX_VALUE;
            notificationId = (int) wrappedSeconds;

        } catch (Exception e) {
            e.printStackTrace();
            // The fallback ID lies between 10 and 9008 inclusive.
            notificationId = new Random().nextInt(8999) + 10;
        }

        sendOtherNotification(map, remoteMessage);

    }

}
