/*
 * Click listener that opens the Play Store listing through CommonUtils.openPlayStoreListing, using
 * the setting activity as context.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import app.storage.ui.CommonUtils;

class SettingActionClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingActionClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openPlayStoreListing(activity);
    }
}
