/*
 * Drives one step of the cleaning animation per broadcast. While the accessibility service still
 * has selected apps, it adds the first app's icon to the search animation and posts
 * removeFirstTask on the service's handler 350 ms later. An empty list is ignored.
 */
package com.lorsaria.deepcleaner.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppIconReceiver extends BroadcastReceiver {

    final CleanerAccessibilityService accessibilityService;

    AppIconReceiver(CleanerAccessibilityService accessibilityService) {
        this.accessibilityService = accessibilityService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!accessibilityService.selectedApps.isEmpty()) {
            accessibilityService.searchAnimationView.addIcon(350, accessibilityService.selectedApps.get(0).getAppIcon());
            accessibilityService.handler.postDelayed(accessibilityService.removeFirstTask, 350L);
        }
    }
}
