/*
 * First stage of an update check: UpdateCheckTask calls exactly one of these methods on the main
 * thread for each outcome of reading the store page. It passes on the same PackageInfo and result
 * listener it was given.
 */
package app.update;

import android.content.pm.PackageInfo;

/**
 * description: Callback interface for handling actions returned by the {@link UpdateCheckTask}
 */
public interface UpdateCallback {
    public abstract void handleUnpublished(PackageInfo packageInfo, VersionResultListener resultListener);

    public abstract void checkVersion(PackageInfo packageInfo, String store_version, String updated, VersionResultListener resultListener);

    public abstract void handleNetworkError(PackageInfo packageInfo, VersionResultListener resultListener);

    public abstract void handleSkipped(PackageInfo packageInfo, VersionResultListener resultListener);

    public abstract void handleStoreError(PackageInfo packageInfo, VersionResultListener resultListener);
}
