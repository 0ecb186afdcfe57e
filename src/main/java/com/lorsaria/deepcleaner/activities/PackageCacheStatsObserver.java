/*
 * Receives package size statistics for one app through the IPackageStatsObserver binder callback
 * and copies them into the activity's allApps entry at the stored position. Apps reporting 0x3000
 * bytes of cache or less are ignored. For larger ones, internal plus external cache is added to
 * totalCacheBytes, and UpdateAppsSizeRunnable then refreshes the total label on the UI thread.
 */
package com.lorsaria.deepcleaner.activities;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

class PackageCacheStatsObserver extends IPackageStatsObserver.Stub {

    final ForceStopfor_Boost_cache_cpuActivity activity;

    final int position;

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
        if (pStats.cacheSize > 0x3000) {
            activity.allApps.get(position).setCacheSize(pStats.cacheSize);
            activity.allApps.get(position).setExternalCacheSize(pStats.externalCacheSize);
            activity.allApps.get(position).setDataSize(pStats.dataSize);
            activity.allApps.get(position).setExternalDataSize(pStats.externalCodeSize + pStats.externalDataSize);
            activity.totalCacheBytes += pStats.cacheSize + pStats.externalCacheSize;
            activity.runOnUiThread(new UpdateAppsSizeRunnable(this));
        }
    }

    PackageCacheStatsObserver(ForceStopfor_Boost_cache_cpuActivity activity, int position) {
        super();
        this.activity = activity;
        this.position = position;
    }
}
