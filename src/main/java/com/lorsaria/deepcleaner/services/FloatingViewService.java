/*
 * Service whose own lifetime brackets an overlay. While it runs, it listens through
 * OverlayStopReceiver for the stop action and shuts itself down when that action arrives.
 * onStartCommand does nothing and returns START_NOT_STICKY, so the system does not recreate the
 * service after it is killed.
 */
package com.lorsaria.deepcleaner.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.storage.ui.log.AppLogger;

/**
 * Sends "start" on creation and "Stop" on teardown; OverlayControlReceiver acts on both
 * actions.
 */
public class FloatingViewService extends Service {


    /**
     * The receiver holds this service instance so it can call back into stopOverlay and stopSelf.
     */
    BroadcastReceiver overlayReceiver = new OverlayStopReceiver(this);

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }

    private void sendStartBroadcast() {
        Intent intent = new Intent();
        intent.setAction("start");
        sendBroadcast(intent);
    }

    private void sendStopBroadcast() {
        Intent intent = new Intent();
        intent.setAction("Stop");
        sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.logInfo("FloatingViewService", "onCreate");
        sendStartBroadcast();
        registerOverlayReceiver();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops a late stop broadcast from calling stopSelf on a service that
        // is already being torn down.
        unregisterReceiver(overlayReceiver);
        stopOverlay();
        super.onDestroy();
    }


    /**
     * This is package-private so that OverlayStopReceiver can trigger the "Stop" broadcast.
     */
    final void stopOverlay() {
        sendStopBroadcast();
    }

    private void registerOverlayReceiver() {
        registerReceiver(overlayReceiver, new IntentFilter("permissionmanager.services.OverlayServiceForForceStop.stop"));
    }
}
