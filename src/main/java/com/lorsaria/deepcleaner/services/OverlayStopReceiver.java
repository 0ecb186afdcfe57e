/*
 * Receiver for FloatingViewService's stop action. It broadcasts "Stop" through the service and
 * then calls stopSelf, and the service's onDestroy sends "Stop" once more.
 */
package com.lorsaria.deepcleaner.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OverlayStopReceiver extends BroadcastReceiver {

    final FloatingViewService floatingService;

    OverlayStopReceiver(FloatingViewService floatingService) {
        this.floatingService = floatingService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        floatingService.stopOverlay();
        floatingService.stopSelf();
    }
}
