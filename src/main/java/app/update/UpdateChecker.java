/*
 * Starts an update check for one package and turns the task's outcome into a single
 * VersionResultListener call. startCheck runs an UpdateCheckTask with this object as its callback.
 * Each handle method forwards to the matching report method through the handler field.
 * checkVersion first asks VersionComparator whether the store version is newer. Both fields point
 * to this object, so every call stays inside this class.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageInfo;

public class UpdateChecker implements UpdateCallback, UpdateHandler {

    private Context context;
    private UpdateCallback callback;
    private UpdateHandler handler;

    public UpdateChecker(Context context) {
        this.context = context;
        callback = this;
        handler = this;
    }

    @Override
    public void reportUpdateAvailable(PackageInfo info, String storeVersion, String updatedDate, VersionResultListener resultListener) {
        resultListener.onVersionResult(info, storeVersion, updatedDate, true);
    }

    @Override
    public void reportUpToDate(PackageInfo info, String storeVersion, String updatedDate, VersionResultListener resultListener) {
        resultListener.onVersionResult(info, storeVersion, updatedDate, false);
    }

    @Override
    public void checkVersion(PackageInfo packageInfo, String storeVersion, String updatedDate, VersionResultListener resultListener) {
        // The context is passed only to VersionComparator. A true answer reports an update;
        // otherwise it reports up to date with the same version and date.
        if (VersionComparator.isUpdateAvailable(context, packageInfo, storeVersion, updatedDate)) {
            handler.reportUpdateAvailable(packageInfo, storeVersion, updatedDate, resultListener);
        } else {
            handler.reportUpToDate(packageInfo, storeVersion, updatedDate, resultListener);
        }
    }

    @Override
    public void handleNetworkError(PackageInfo packageInfo, VersionResultListener resultListener) {
        handler.reportNetworkError(packageInfo, resultListener);
    }

    @Override
    public void handleSkipped(PackageInfo packageInfo, VersionResultListener resultListener) {
        handler.reportSkipped(packageInfo, resultListener);
    }

    /**
     * Skipped results produce no listener call, so a caller waiting for one answer per package
     * gets none here.
     */
    @Override
    public void reportSkipped(PackageInfo packageInfo, VersionResultListener resultListener) {
        // - do nothing -
    }

    /**
     * Error reports send an empty version, a marker word in the date slot and false, so listeners
     * must check the date text to tell them from a real up-to-date result.
     */
    @Override
    public void reportUnpublished(PackageInfo packageInfo, VersionResultListener resultListener) {
        resultListener.onVersionResult(packageInfo, "", "Unpublished", false);
    }

    @Override
    public void handleUnpublished(PackageInfo packageInfo, VersionResultListener resultListener) {
        handler.reportUnpublished(packageInfo, resultListener);
    }

    @Override
    public void handleStoreError(PackageInfo packageInfo, VersionResultListener resultListener) {
        handler.reportStoreError(packageInfo, resultListener);
    }

    public void startCheck(PackageInfo packageInfo, VersionResultListener resultListener) {
        new UpdateCheckTask(callback, packageInfo, resultListener).execute();
    }

    @Override
    public void reportStoreError(PackageInfo packageInfo, VersionResultListener resultListener) {
        resultListener.onVersionResult(packageInfo, "", "StoreError", false);
    }

    @Override
    public void reportNetworkError(PackageInfo packageInfo, VersionResultListener resultListener) {
        resultListener.onVersionResult(packageInfo, "", "NetworkError", false);
    }
}
