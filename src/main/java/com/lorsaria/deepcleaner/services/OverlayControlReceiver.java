/*
 * Receiver that drives the accessibility service's overlay from broadcasts. A start action sets up
 * the overlay, loads the selected apps and shows it; a Stop action tears the overlay down.
 */
package com.lorsaria.deepcleaner.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Maps the case-sensitive "start" and "Stop" actions to overlay setup and teardown on the service.
 */
class OverlayControlReceiver extends BroadcastReceiver {

    final CleanerAccessibilityService accessibilityService;

    OverlayControlReceiver(CleanerAccessibilityService accessibilityService) {
        this.accessibilityService = accessibilityService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any other action, including a lowercase stop, is ignored.
        if (intent.getAction().equals("start")) {
            accessibilityService.setUpOverlay();
            accessibilityService.loadSelectedApps();
            accessibilityService.showOverlay();

        } else if (intent.getAction().equals("Stop")) {
            accessibilityService.tearDownOverlay();

        }
    }


}
