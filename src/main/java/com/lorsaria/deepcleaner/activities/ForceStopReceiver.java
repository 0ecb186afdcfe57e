package com.lorsaria.deepcleaner.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.storage.ui.log.AppLogger;

/**
 * Advances the force-stop sequence: each broadcast either schedules the next stop step or ends the
 * run.
 */
class ForceStopReceiver extends BroadcastReceiver {
  ForceStopReceiver(ForceStopfor_Boost_cache_cpuActivity activity) {
    this.activity = activity;
  }

  final ForceStopfor_Boost_cache_cpuActivity activity;

  @Override
  public void onReceive(Context context, Intent intent) {
    AppLogger.logInfo("FroceStop Activity", "onReceive");
    // Keep stopping apps until every selected one is done, unless resuming is pending
    if (this.activity.currentAppIndex != this.activity.selectedApps.size() && !ForceStopfor_Boost_cache_cpuActivity.resumePending) {
      if (!ForceStopfor_Boost_cache_cpuActivity.resumePending) {
        // autoStopRunnable is posted 500 ms later on autoStopHandler, not run inside onReceive.
        this.activity.autoStopHandler.postDelayed(this.activity.autoStopRunnable, 500L);
      } else {
        this.activity.autoStopHandler.removeCallbacks(this.activity.autoStopRunnable);
      }
    } else {
      // Reached once currentAppIndex equals the selected count, or while resuming is pending; the
      // cleaning flag is cleared before completion is reported.
      this.activity.cleaningStarted = false;
      this.activity.onForceStopDone();
    }
  }
}
