/*
 * Countdown that calls SplashActivity.checkPermissions when its time runs out; onTick is empty, so
 * the countDownInterval passed to the constructor has no observable effect.
 */
package com.lorsaria.deepcleaner.activities;

import android.os.CountDownTimer;

class SplashActivityCountDownTimer extends CountDownTimer {
  final SplashActivity activity;

  SplashActivityCountDownTimer( SplashActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    this.activity.checkPermissions();
  }

  @Override
  public void onTick(long millisUntilFinished) {}
}
