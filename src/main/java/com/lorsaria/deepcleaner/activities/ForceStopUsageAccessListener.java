package com.lorsaria.deepcleaner.activities;

import android.content.Intent;
import android.view.View;

class ForceStopUsageAccessListener implements View.OnClickListener {
  final ForceStopfor_Boost_cache_cpuActivity activity;

  ForceStopUsageAccessListener( ForceStopfor_Boost_cache_cpuActivity activity) {
    this.activity = activity;
  }

  /**
   * Opens the usage-access settings screen; its result returns to the activity under request code
   * 1.
   */
  @Override
  public void onClick( View v) {
    // 1073741824 is FLAG_ACTIVITY_NO_HISTORY
    this.activity.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS").addFlags(1073741824), 1);
  }
}
