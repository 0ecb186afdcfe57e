package com.lorsaria.deepcleaner.services;

/**
 * Posted to run later; it asks the service to broadcast the overlay stop.
 */
class AccessibilityTaskRunnable implements Runnable {

    final CleanerAccessibilityService accessibilityService;

    AccessibilityTaskRunnable(CleanerAccessibilityService accessibilityService) {
        this.accessibilityService = accessibilityService;
    }


    @Override
    public void run() {
        accessibilityService.sendStopOverlayBroadcast();
    }
}
