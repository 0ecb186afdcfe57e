/*
 * Stores the auto junk clean switch in the setting activity's preferences under the
 * IsAutoJunkCleanON key on every toggle.
 */
package com.lorsaria.deepcleaner.activities;

import android.widget.CompoundButton;

class AutoJunkCleanListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    AutoJunkCleanListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both branches write the value of isChecked, so the stored flag always matches the
        // switch.
        if (isChecked) {
            activity.prefs.setValue("IsAutoJunkCleanON", true);
        } else {
            activity.prefs.setValue("IsAutoJunkCleanON", false);
        }
    }
}
