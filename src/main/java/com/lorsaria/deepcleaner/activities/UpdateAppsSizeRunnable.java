/*
 * Shows the activity's totalCacheBytes, formatted by FetchMemoryDetails.formatSize, in tvAppsSize
 * when that label exists. PackageCacheStatsObserver posts it to the UI thread after each app it
 * counts.
 */
package com.lorsaria.deepcleaner.activities;

import com.lorsaria.deepcleaner.modelclass.FetchMemoryDetails;

class UpdateAppsSizeRunnable implements Runnable {

    final PackageCacheStatsObserver observer;

    @Override
    public void run() {
        if (observer.activity.tvAppsSize != null) {
            observer.activity.tvAppsSize.setText(FetchMemoryDetails.formatSize(observer.activity.totalCacheBytes));
        }
    }

    UpdateAppsSizeRunnable(PackageCacheStatsObserver observer) {
        this.observer = observer;
    }
}
