/*
 * Turns the boost notification on or off from a settings switch. It stores the state under
 * IsNotificationBarON in the activity's prefs, then shows the notification when switched on or
 * cancels it when switched off.
 */
package com.lorsaria.deepcleaner.activities;

import android.widget.CompoundButton;

import app.storage.ui.CommonUtils;

class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final SettingActivity activity;

  NotificationSwitchListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      this.activity.prefs.setValue("IsNotificationBarON", true);
      CommonUtils.showBoostNotification(this.activity);
      return;
    } 
    this.activity.prefs.setValue("IsNotificationBarON", false);
    this.activity.cancelNotification();
  }
}
