/*
 * Opens the system Usage Access settings screen through startActivityForResult with request code
 * 1; FLAG_ACTIVITY_NO_HISTORY keeps that screen out of the back stack once the user leaves it.
 */
package com.lorsaria.deepcleaner.activities;

import android.content.Intent;
import android.view.View;

class ForceStopUsageAccessListener implements View.OnClickListener {
  final ForceStopfor_Boost_cache_cpuActivity activity;

  ForceStopUsageAccessListener( ForceStopfor_Boost_cache_cpuActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick( View v) {
    this.activity.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 1);
  }
}
