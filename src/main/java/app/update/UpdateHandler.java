/*
 * Second stage of an update check: it receives the decided outcome from the UpdateCallback side
 * and reports it to the VersionResultListener passed along. Available and up-to-date reports also
 * carry the store version and the formatted update date.
 */
package app.update;

import android.content.pm.PackageInfo;

interface UpdateHandler {
    public abstract void reportUpdateAvailable(PackageInfo packageInfo, String storeVersion, String updatedDate, VersionResultListener resultListener);

    public abstract void reportUpToDate(PackageInfo packageInfo, String storeVersion, String updatedDate, VersionResultListener resultListener);

    public abstract void reportNetworkError(PackageInfo packageInfo, VersionResultListener resultListener);

    public abstract void reportSkipped(PackageInfo packageInfo, VersionResultListener resultListener);

    public abstract void reportUnpublished(PackageInfo packageInfo, VersionResultListener resultListener);

    public abstract void reportStoreError(PackageInfo packageInfo, VersionResultListener resultListener);
}
