/*
 * Handles short and long home presses the same way: it marks resumePending, posts the activity's
 * stopFloatingRunnable to run 100 ms later and stops the home watcher.
 */
package com.lorsaria.deepcleaner.activities;

import com.lorsaria.deepcleaner.modelclass.HomeWatcher;

class ForceStopHomeListener implements HomeWatcher.OnHomePressedListener {

    final ForceStopfor_Boost_cache_cpuActivity activity;

    @Override
    public void onHomeLongPressed() {
        // The flag is set before the try block, so it is recorded even if posting or stopping the
        // watcher throws, because those exceptions are swallowed.
        ForceStopfor_Boost_cache_cpuActivity.resumePending = true;
        try {
            // Runs stopFloatingRunnable after 100 ms. Stopping the watch after it stops further presses
            // from posting it again.
            this.activity.delayHandler.postDelayed(this.activity.stopFloatingRunnable, 100L);
            this.activity.homeWatcher.stopWatch();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onHomePressed() {
        ForceStopfor_Boost_cache_cpuActivity.resumePending = true;
        try {
            this.activity.delayHandler.postDelayed(this.activity.stopFloatingRunnable, 100L);
            this.activity.homeWatcher.stopWatch();
        } catch (Exception ignored) {
        }
    }

    ForceStopHomeListener(ForceStopfor_Boost_cache_cpuActivity activity) {
        this.activity = activity;
    }
}
