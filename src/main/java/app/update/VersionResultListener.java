/*
 * Receives the final answer of one update check for a package.
 */
package app.update;

import android.content.pm.PackageInfo;

public interface VersionResultListener {
    void onVersionResult(PackageInfo packageInfo, String storeVersion, String updatedDate, boolean updateAvailable);
}
