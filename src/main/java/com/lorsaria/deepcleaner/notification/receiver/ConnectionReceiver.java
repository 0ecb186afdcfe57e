/*
 * One-shot receiver that NotificationReceiver registers while the device is offline. On the first
 * connectivity broadcast that finds the network available, it shows the daily notification. It
 * then unregisters itself and clears NotificationReceiver's static reference, so a later offline
 * alarm can register a fresh one.
 */
package com.lorsaria.deepcleaner.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.storage.ui.CommonUtils;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.application.BaseApplication;

public class ConnectionReceiver extends BroadcastReceiver {

    Context context;
    String channelId = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;

        // A broadcast that still finds no network does nothing, and the receiver stays registered
        // for the next change.
        if (((BaseApplication) context.getApplicationContext()).isNetworkAvailable()) {
            channelId = context.getPackageName()
                    .concat("ANDROID");
            Intent myIntent = CommonUtils.createSplashIntent(context);

            String title = context.getResources().getString(R.string.app_name);
            String strMsg = context.getResources().getString(R.string.notification_description);

            CommonUtils.showNotification(context, channelId, ((BaseApplication) context).getNotificationId(), title, strMsg, myIntent);

            // Unregistering must go through the application context because that is where
            // NotificationReceiver registered it.
            context.getApplicationContext().unregisterReceiver(this);
            NotificationReceiver.connectionReceiver = null;
        }
    }
}
