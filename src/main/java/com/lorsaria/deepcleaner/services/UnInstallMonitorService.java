/*
 * Keeps a package-removal listener alive while the service runs. onCreate registers an
 * UnInstallAppReceiver for ACTION_PACKAGE_REMOVED, and onDestroy unregisters it. onStartCommand
 * only logs and returns START_STICKY, so a service the system recreates registers the receiver
 * again.
 */
package com.lorsaria.deepcleaner.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import app.storage.ui.log.AppLogger;

import com.lorsaria.deepcleaner.receiver.UnInstallAppReceiver;

public class UnInstallMonitorService extends Service {

    private BroadcastReceiver uninstallReceiver;

    private void registerUninstallReceiver() {
        uninstallReceiver = new UnInstallAppReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, and a filter without this data scheme
        // would not match them.
        filter.addDataScheme("package");
        registerReceiver(uninstallReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerUninstallReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uninstallReceiver != null) {
            unregisterReceiver(uninstallReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        AppLogger.logInfo("onStartCommand", "onStartCommand");
        return START_STICKY;
    }

}
