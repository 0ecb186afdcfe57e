/*
 * Extends JunkScannerAdapter to copy single-row checkbox changes into the activity. It sets the
 * entry's checked flag, adds or removes the position in checkedItems and the model in
 * selectedJunkFiles, and raises cleanPending.
 */
package com.lorsaria.deepcleaner.activities;

import android.content.Context;

import app.ui.adapter.JunkScannerAdapter;

import com.lorsaria.deepcleaner.modelclass.JunkScannerModel;

import java.util.ArrayList;

class JunkSelectionAdapter extends JunkScannerAdapter {

    final Junk_ScannerActivity activity;

    @Override
    public void onItemChecked(int position, boolean checked, JunkScannerModel model) {
        activity.junkFiles.get(position).setChecked(checked);
        for (JunkScannerModel m : activity.junkFiles) {
            m.isChecked();
        }
        // Setting cleanPending lets JunkSelectAllListener ignore the next uncheck of select-all
        // instead of clearing every selection.
        activity.cleanPending = true;
        if (checked) {
            activity.checkedItems.put(position, true);
            activity.selectedJunkFiles.add(model);
        } else {
            activity.checkedItems.remove(position);
            activity.selectedJunkFiles.remove(model);
        }
    }

    JunkSelectionAdapter(Junk_ScannerActivity activity, ArrayList list, Context context) {
        super(list, context);
        this.activity = activity;
    }
}
