/*
 * Handles the daily alarm broadcast. When the network is available, it shows the notification at
 * once and drops any waiting ConnectionReceiver. When offline, it registers a single
 * ConnectionReceiver on the application context, and that receiver shows the notification once
 * connectivity or Wi-Fi state changes. The static connectionReceiver field is the state shared by
 * both classes, and null means no receiver is waiting.
 */
package com.lorsaria.deepcleaner.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.storage.ui.CommonUtils;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.application.BaseApplication;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Static because each alarm gets a new NotificationReceiver; ConnectionReceiver clears it once
     * it has shown the notification.
     */
    public static ConnectionReceiver connectionReceiver;
    String channelId = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (((BaseApplication) context.getApplicationContext()).isNetworkAvailable()) {
            channelId = context.getPackageName()
                    .concat("ANDROID");
            Intent myIntent = CommonUtils.createSplashIntent(context);

            String title = context.getResources().getString(R.string.app_name);
            String strMsg = context.getResources().getString(R.string.notification_description);

            CommonUtils.showNotification(context, channelId, ((BaseApplication) context.getApplicationContext()).getNotificationId(), title, strMsg, myIntent);

            if (connectionReceiver != null) {
                context.unregisterReceiver(connectionReceiver);
                connectionReceiver = null;
            }
        } else {
            // Wait for connectivity before showing the notification
            if (connectionReceiver == null) {
                // The null check above keeps repeated offline alarms from registering more than
                // one waiting receiver.
                connectionReceiver = new ConnectionReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");

                // It is registered on the application context so the registration outlives this
                // onReceive call.
                context.getApplicationContext().registerReceiver(connectionReceiver, filter);
            }
        }
    }

}
