/*
 * Opens the system usage access settings for MainActivity with request code 1.
 * FLAG_ACTIVITY_NO_HISTORY keeps that settings screen off the back stack once the user leaves it.
 */
package com.lorsaria.deepcleaner.activities;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class MainUsageAccessClickListener implements View.OnClickListener {

    final MainActivity activity;

    @Override
    public void onClick(View v) {
        Intent viewIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivityForResult(viewIntent, 1);
    }

    MainUsageAccessClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
