/*
 * Mirrors a select-all toggle into the activity's shared selection state: each AppDetails checked
 * flag, the selectedStates entries keyed by list position, and the selectedApps list, then
 * refreshes the adapter and the select-all visibility.
 */
package com.lorsaria.deepcleaner.activities;

import android.widget.CompoundButton;

import com.lorsaria.deepcleaner.modelclass.AppDetails;

import java.util.Iterator;

/**
 * Select-all toggle: checking selects every app; unchecking deselects them all unless itemToggled is
 * set.
 */
class ForceStopCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  final ForceStopfor_Boost_cache_cpuActivity activity;

  ForceStopCheckedChangeListener(ForceStopfor_Boost_cache_cpuActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      // Cleared here so that a later uncheck of the toggle deselects every app instead of being
      // absorbed by the else branch.
      this.activity.itemToggled = false;
      // Both collections are emptied before refilling, so apps that were already selected are not
      // added a second time.
      this.activity.selectedApps.clear();
      this.activity.selectedStates.clear();
      Iterator<AppDetails> iterator = this.activity.appsToClean.iterator();
      while (iterator.hasNext()) {
        AppDetails app = iterator.next();
        // The position comes from indexOf, so two equal entries both resolve to the index of the
        // first one.
        int i = this.activity.appsToClean.indexOf(app);
        this.activity.appsToClean.get(i).setChecked(true);
        this.activity.selectedStates.put(i, true);
        this.activity.selectedApps.add(app);
        // The adapter is notified once for every app inside the loop, not once after the loop
        // ends.
        this.activity.adapter.notifyDataSetChanged();
      }
      this.activity.updateSelectAllVisibility();
    } else if (!this.activity.itemToggled) {
      Iterator<AppDetails> iterator = this.activity.appsToClean.iterator();
      while (iterator.hasNext()) {
        AppDetails app = iterator.next();
        int i = this.activity.appsToClean.indexOf(app);
        this.activity.appsToClean.get(i).setChecked(false);
        this.activity.selectedStates.remove(i);
        this.activity.selectedApps.remove(app);
        this.activity.adapter.notifyDataSetChanged();
      }
      this.activity.updateSelectAllVisibility();
    } else {
      // With itemToggled set, unchecking leaves the selection intact and clears the flag for the next
      // change.
      this.activity.itemToggled = false;
    }
  }
}
