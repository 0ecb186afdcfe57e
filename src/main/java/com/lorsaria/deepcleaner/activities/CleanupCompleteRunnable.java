/*
 * Ends a cleaning pass: it removes the activity's overlay, opens the cache result screen unless
 * the activity is finishing, and then clears CleanerAccessibilityService.settingsScanActive.
 */
package com.lorsaria.deepcleaner.activities;

import com.lorsaria.deepcleaner.services.CleanerAccessibilityService;

class CleanupCompleteRunnable implements Runnable {

    final ForceStopfor_Boost_cache_cpuActivity activity;

    @Override
    public void run() {
        activity.removeOverlay();
        if(activity.isFinishing()==false){activity.launchCacheResultScreen();

        }
        CleanerAccessibilityService.settingsScanActive = false;
    }

    CleanupCompleteRunnable(ForceStopfor_Boost_cache_cpuActivity activity) {
        this.activity = activity;
    }
}
