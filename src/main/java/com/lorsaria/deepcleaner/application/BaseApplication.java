/*
 * At process start, the application records itself as the global instance and fills AppConfig's
 * screen width and external data folder path. It also hands out increasing notification ids and
 * answers network checks through CommonUtils.
 */
package com.lorsaria.deepcleaner.application;

import android.app.Application;
import android.os.Environment;

import app.storage.ui.AppConfig;
import app.storage.ui.CommonUtils;

/**
 * The application class named in the manifest.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    /**
     * Set by BackgroundFlagUpdateTask while no activity of the app is running.
     */
    public static boolean isAppInBackground = false;

    /**
     * Push notifications open the splash screen while this is true.
     */
    public static boolean isSplashEnabled = true;

    /**
     * Ids handed out for the daily notifications; they start above the boost notification's id.
     */
    private int notificationId = CommonUtils.BOOST_NOTIFICATION_ID;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns null only until onCreate has run.
        instance = this;
        // Width in pixels, measured once at startup and not refreshed here afterwards.
        AppConfig.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppConfig.externalDataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data";
    }

    public boolean isNetworkAvailable() {
        return CommonUtils.isInternetConnected(this);
    }

    /**
     * A new id for each notification, so a later one does not replace an earlier one.
     */
    public int getNotificationId() {
        // Pre-increment, so the first id is BOOST_NOTIFICATION_ID + 1. The counter lives only in
        // memory and starts over in a new process.
        return ++notificationId;
    }
}
