/*
 * Opens the system accessibility settings screen when its view is clicked, starting it for a
 * result so the owning activity can react under its REQUEST_CODE_ACCESSIBILITY request code when
 * the user returns.
 */
package com.lorsaria.deepcleaner.activities;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class AccessibilitySettingsClickListener implements View.OnClickListener {

    final ForceStopfor_Boost_cache_cpuActivity activity;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        activity.startActivityForResult(intent, activity.REQUEST_CODE_ACCESSIBILITY);
    }

    AccessibilitySettingsClickListener(ForceStopfor_Boost_cache_cpuActivity activity) {
        this.activity = activity;
    }
}
