/*
 * Opens the system usage access settings from the force-stop activity, starting it for a result
 * with request code 1. FLAG_ACTIVITY_NO_HISTORY keeps that settings screen off the back stack once
 * the user leaves it.
 */
package com.lorsaria.deepcleaner.activities;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class UsageAccessClickListener implements View.OnClickListener {

    final ForceStopfor_Boost_cache_cpuActivity activity;

    @Override
    public void onClick(View v) {
        Intent viewIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivityForResult(viewIntent, 1);
    }

    UsageAccessClickListener(ForceStopfor_Boost_cache_cpuActivity activity) {
        this.activity = activity;
    }
}
