/*
 * Handles package-removed broadcasts. For a real uninstall with the "IsAutoJunkCleanON" preference
 * on, it opens DeleteJunkDialogActivity in a new task and passes the removed package name. Each
 * action and package name is logged.
 */
package com.lorsaria.deepcleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.storage.ui.AppConfig;
import app.storage.ui.log.AppLogger;

import com.lorsaria.deepcleaner.activities.DeleteJunkDialogActivity;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;

import java.util.Objects;

public class UnInstallAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The package name is the scheme-specific part of the data URI, so
        // "package:com.example.app" gives "com.example.app". A null data URI or a null action
        // throws NullPointerException.
        String packageName = Objects.requireNonNull(intent.getData()).getSchemeSpecificPart();

        AppLogger.logInfo("UnInstallAppReceiver :", " " + intent.getAction());
        // Any other action is only logged, and so is the removal that is part of an app update.
        if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Intent.ACTION_PACKAGE_REMOVED)
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            boolean isOn = AppPref.getInstance(context).getValue("IsAutoJunkCleanON", false);
            if (isOn) {
                Intent myIntent = new Intent(context, DeleteJunkDialogActivity.class);
                // NEW_TASK is required to start an activity from a receiver's context, and
                // CLEAR_TASK clears that activity's existing task first.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
                myIntent.putExtra(AppConfig.packageNameKey, packageName);
                context.startActivity(myIntent);
            }

        }

        AppLogger.logInfo("UnInstallAppReceiver :", "packageName : " + packageName);

    }


}
