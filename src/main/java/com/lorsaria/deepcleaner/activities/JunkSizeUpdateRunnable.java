/*
 * Writes the activity's current junkSize, formatted by AppUtils.formatSize, into both size labels;
 * neither label is updated unless both exist.
 */
package com.lorsaria.deepcleaner.activities;

import app.storage.ui.AppUtils;

class JunkSizeUpdateRunnable implements Runnable {

    final Junk_ScannerActivity activity;

    @Override
    public void run() {
        if (activity.tvJunkSize != null && activity.tvJunkFileSize != null) {
            activity.tvJunkSize.setText(AppUtils.formatSize(activity.junkSize));
            activity.tvJunkFileSize.setText(AppUtils.formatSize(activity.junkSize));
        }
    }

    JunkSizeUpdateRunnable(Junk_ScannerActivity activity) {
        this.activity = activity;
    }
}
