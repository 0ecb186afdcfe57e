/*
 * Deferred task that holds the service. When a handler runs it, it calls sendStopOverlayBroadcast
 * on that service and does nothing else.
 */
package com.lorsaria.deepcleaner.services;

/**
 * Posted to run later; it asks the service to broadcast the overlay stop.
 */
class StopOverlayRunnable implements Runnable {

    final CleanerAccessibilityService accessibilityService;

    StopOverlayRunnable(CleanerAccessibilityService accessibilityService) {
        this.accessibilityService = accessibilityService;
    }


    @Override
    public void run() {
        accessibilityService.sendStopOverlayBroadcast();
    }
}
