/*
 * Posted to the main thread after each screen's onStart and onStop. It sets
 * BaseApplication.isAppInBackground according to whether any screen name is left in the running
 * list.
 */
package com.lorsaria.deepcleaner.activities;

import com.lorsaria.deepcleaner.application.BaseApplication;

/**
 * Recomputes BaseApplication.isAppInBackground from the running-activity list.
 */
class BackgroundFlagUpdateTask implements Runnable {
  final BillingConsentActivity activity;

  BackgroundFlagUpdateTask(BillingConsentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // flag is set while no activity of the app is running
    if(BillingConsentActivity.runningActivityNames.size() == 0) {
      BaseApplication.isAppInBackground = true;
    } else if(BaseApplication.isAppInBackground) {
      BaseApplication.isAppInBackground = false;
    }
  }
}
