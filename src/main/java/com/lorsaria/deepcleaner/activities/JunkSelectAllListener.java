/*
 * Handles the select-all checkbox on the junk scan screen. Checking it marks every junk entry,
 * rebuilds checkedItems and selectedJunkFiles from scratch and refreshes the adapter. Unchecking
 * clears them the same way unless cleanPending is set; in that case it only resets the flag.
 */
package com.lorsaria.deepcleaner.activities;

import android.widget.CompoundButton;

import com.lorsaria.deepcleaner.modelclass.JunkScannerModel;

class JunkSelectAllListener implements CompoundButton.OnCheckedChangeListener {

    final Junk_ScannerActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.cleanPending = false;
            activity.selectedJunkFiles.clear();
            activity.checkedItems.clear();
            for (JunkScannerModel model : activity.junkFiles) {
                // The position comes from indexOf, which returns the first entry equal to the
                // model. The adapter is refreshed once for each item, not once after the loop.
                int position = activity.junkFiles.indexOf(model);
                activity.junkFiles.get(position).setChecked(true);
                activity.checkedItems.put(position, (isChecked));
                activity.selectedJunkFiles.add(model);
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            // A true cleanPending, which JunkSelectionAdapter sets on every row toggle, makes this
            // uncheck keep all selections and only reset the flag.
            if (activity.cleanPending == false) {
                for (JunkScannerModel model : activity.junkFiles) {
                    int position = activity.junkFiles.indexOf(model);
                    activity.junkFiles.get(position).setChecked(false);
                    activity.checkedItems.remove(position);
                    activity.selectedJunkFiles.remove(model);
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                activity.cleanPending = false;
            }
        }
    }

    JunkSelectAllListener(Junk_ScannerActivity activity) {
        this.activity = activity;
    }
}
