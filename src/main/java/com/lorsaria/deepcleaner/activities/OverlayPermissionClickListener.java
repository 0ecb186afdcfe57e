/*
 * Opens the system screen for granting permission to draw over other apps. It points that screen
 * at this app with a package: URI built from getPackageName and starts it for a result with
 * request code 0.
 */
package com.lorsaria.deepcleaner.activities;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class OverlayPermissionClickListener implements View.OnClickListener {

    final ForceStopfor_Boost_cache_cpuActivity activity;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 0);
    }

    OverlayPermissionClickListener(ForceStopfor_Boost_cache_cpuActivity activity) {
        this.activity = activity;
    }
}
