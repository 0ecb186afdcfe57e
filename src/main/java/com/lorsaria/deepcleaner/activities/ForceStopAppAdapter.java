/*
 * Extends AppRiskAdapter to keep the activity's selection state in step with row checkbox changes.
 * Each toggle sets the checked flag on the appsToClean entry at that position and updates the
 * position map and the selected app list. It then syncs the select-all checkbox.
 */
package com.lorsaria.deepcleaner.activities;

import android.content.Context;

import app.ui.adapter.AppRiskAdapter;

import com.lorsaria.deepcleaner.modelclass.AppDetails;

import java.util.List;

class ForceStopAppAdapter extends AppRiskAdapter {

    final ForceStopfor_Boost_cache_cpuActivity activity;

    @Override
    public void onItemChecked(int position, boolean checked, AppDetails app) {
        activity.appsToClean.get(position).setChecked(checked);

        // Every entry is scanned after the update, so select-all becomes checked only when no app
        // is left unchecked; an empty list leaves it true.
        boolean allChecked = true;
        for (AppDetails appDetails : activity.appsToClean) {
            if (!appDetails.isChecked()) {
                allChecked = false;
            }
        }
        activity.itemToggled = true;
        if (checked) {
            activity.selectedStates.put(position, true);
            activity.selectedApps.add(app);
        } else {
            activity.selectedStates.remove(position);
            activity.selectedApps.remove(app);
        }
        activity.cbSelectAll.setChecked(allChecked);
        activity.updateSelectAllVisibility();
    }

    ForceStopAppAdapter(ForceStopfor_Boost_cache_cpuActivity activity, List list, Context context, int mode) {
        super(list, context, mode);
        this.activity = activity;
    }
}
