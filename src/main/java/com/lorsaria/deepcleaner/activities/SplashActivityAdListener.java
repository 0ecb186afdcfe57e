/*
 * Moves the splash screen on to checkPermissions once the ad request settles: immediately when the
 * ad loads, or 3000 ms after a failure, calling cancelDelayTimer before each step.
 */
package com.lorsaria.deepcleaner.activities;

import android.os.Handler;

import com.google.android.gms.ads.AdListener;

class SplashActivityAdListener extends AdListener {
  final SplashActivity activity;

  SplashActivityAdListener( SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    this.activity.cancelDelayTimer();
    (new Handler()).postDelayed(() -> {
      this.activity.cancelDelayTimer();
      this.activity.checkPermissions();
    },  3000L);
  }

  @Override
  public void onAdLoaded() {
    this.activity.cancelDelayTimer();
    this.activity.checkPermissions();
  }
}
