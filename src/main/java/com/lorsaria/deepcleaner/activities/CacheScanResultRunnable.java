/*
 * Shows the finished cache scan on the owning activity's screen. It sorts the activity's app list
 * with AppDetails.sortByCacheSize and hides the searching view. If the formatted total is zero it
 * shows the empty state. Otherwise it shows the total, puts apps with more than 4096 bytes of
 * cache into appsToClean and builds the list through setupRecyclerView. Each view is null-checked
 * before use.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import app.storage.ui.log.AppLogger;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.modelclass.AppDetails;
import com.lorsaria.deepcleaner.modelclass.FetchMemoryDetails;

import java.util.Collections;

class CacheScanResultRunnable implements Runnable {

    final ForceStopfor_Boost_cache_cpuActivity.CacheSizeTask task;

    @Override
    public void run() {
        Collections.sort(task.activity.allApps, AppDetails.sortByCacheSize);

        if (task.activity.clSearchingView != null) {
            task.activity.clSearchingView.setVisibility(View.GONE);
        }

        // The zero test compares the formatted text, so it relies on formatSize giving exactly
        // this string for zero bytes; any other text for zero falls into the else branch.
        final String totalBytes = FetchMemoryDetails.formatSize(task.activity.totalCacheBytes);
        // A zero total means there is no cache to clean
        if (totalBytes.equalsIgnoreCase("0.00 B")) {
            if (task.activity.clEmptyView != null) {
                AppLogger.logInfo("clSearchingView ", "AsyncAppwithCache  onPostExecute");
                task.activity.clEmptyView.setVisibility(View.VISIBLE);
            }

            if (task.activity.tvClean != null && task.activity.tvNoData != null) {
                task.activity.tvClean.setVisibility(View.GONE);
                task.activity.tvNoData.setVisibility(View.VISIBLE);
                task.activity.tvNoData.setText(R.string.noappcachefound);

            }

        } else {
            if (task.activity.tvToolbarTitle != null && task.activity.tvJunkFiles != null) {
                task.activity.tvToolbarTitle.setText("Total Cache");
                task.activity.tvJunkFiles.setText("Total Cache");
                if (task.activity.lottieAnimationCache != null) {
                    task.activity.lottieAnimationCache.setVisibility(View.VISIBLE);
                }

                if (task.activity.tvAppSize != null) {
                    task.activity.tvAppSize.setText(FetchMemoryDetails.formatSize(task.activity.totalCacheBytes));
                }
                // Apps are collected only when the list view exists. 0x1000 is 4096 bytes, so an
                // app reporting 4096 bytes or less is left out. appsToClean is not cleared here,
                // so new entries are added to whatever it already holds.
                if (task.activity.rvForceStopApp != null) {
                    for (final AppDetails app : task.activity.allApps) {
                        if (app.getCacheSize() > 0x1000) {
                            task.activity.appsToClean.add(app);
                        }
                    }
                }
                // setupRecyclerView runs whenever both title views exist, whether or not the list
                // view was found.
                task.activity.setupRecyclerView(task.activity.mode);
            }
        }
    }

    CacheScanResultRunnable(ForceStopfor_Boost_cache_cpuActivity.CacheSizeTask task) {
        this.task = task;
    }
}
