package com.lorsaria.deepcleaner.activities;

import android.widget.CompoundButton;

import app.storage.ui.CommonUtils;

/**
 * Settings toggle for the persistent notification. The preference is written before the
 * notification is shown or cancelled.
 */
class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final SettingActivity activity;

  NotificationSwitchListener(SettingActivity paramSettingActivity) {
    this.activity = paramSettingActivity;
  }

  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
    if (paramBoolean) {
      // Saving first means showBoostNotification and later launches both see the new state.
      this.activity.prefs.setValue("IsNotificationBarON", true);
      CommonUtils.showBoostNotification(this.activity);
      return;
    } 
    this.activity.prefs.setValue("IsNotificationBarON", false);
    this.activity.cancelNotification();
  }
}
