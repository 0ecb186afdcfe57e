/*
 * Click listener that asks the setting activity to query SKU details; it ignores which view was
 * clicked.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

class SettingPrimaryClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingPrimaryClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        activity.querySkuDetails();
    }
}
