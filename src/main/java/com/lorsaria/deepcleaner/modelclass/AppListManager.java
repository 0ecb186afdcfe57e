/*
 * Builds lists of installed apps for display by querying PackageManager with different filters:
 * user-installed, disabled system, enabled launchable system, not stopped, and running a service.
 * Every list method except getAppwithBackgroundService filters ApplicationInfo entries and hands
 * them to generateAppDetails. That method resolves labels and icons, drops this app's own package
 * and sorts by name. getAppwithBackgroundService builds its AppDetails itself and leaves them in
 * service order. All methods share the PackageManager and Context captured at construction and
 * need no particular call order.
 */
package com.lorsaria.deepcleaner.modelclass;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import app.storage.ui.log.AppLogger;

import com.lorsaria.deepcleaner.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppListManager {
    private PackageManager packageManager;
    private ActivityManager activityManager;
    private Context context;

    public AppListManager(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /* builds app details sorted by name, skipping this app itself */
    private List<AppDetails> generateAppDetails(List<ApplicationInfo> list) {
        // Ids are assigned in input order before sorting and only count kept apps, so after the
        // sort an id no longer matches the list position. For input [this app, Beta, alpha], Beta
        // gets 0 and alpha gets 1, and the sorted result is alpha(1), Beta(0).
        List<AppDetails> apps = new ArrayList<>();
        // Labels are looked up through a second manager built on the same context, so a package
        // the label lookup cannot find shows as "???" instead of failing.
        AppListManager appListManager = new AppListManager(context);
        int i = 0;
        for (ApplicationInfo app : list) {
            try {
                String label = appListManager.getAppNameFromPackageName(app.packageName);
                String packageName = app.packageName;
                Drawable icon = app.loadIcon(packageManager);
                if (!app.packageName.equals(context.getPackageName())) {
                    apps.add(new AppDetails(i, label, packageName, icon, true));
                    i++;
                }
            } catch (Exception e) {
                // A failure while loading one app's label or icon skips just that app and logs the
                // message; the rest of the list is still built.
                AppLogger.logInfo("AppListManager ", "AppListManager " + e.getMessage());
            }
        }
        // compareToIgnoreCase keeps "alpha" ahead of "Beta"; a plain compareTo would reverse them
        // because uppercase letters sort first.
        Collections.sort(apps, new Comparator<AppDetails>() {

            @Override
            public int compare(AppDetails a1, AppDetails a2) {
                return a1.getAppName().compareToIgnoreCase(a2.getAppName());

            }
        });
        return apps;
    }

    /* non-persistent user installed apps and updated system apps */
    public List<AppDetails> getAllApps() {
        // Keeps non-persistent apps that are either not flagged as system or are system apps that
        // received an update; persistent apps are excluded whatever their other flags.
        List<ApplicationInfo> listApps = (packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
        List<ApplicationInfo> listNewApps = new ArrayList<>();
        for (int i = 0; i < listApps.size(); i++) {
            if ((listApps.get(i).flags & ApplicationInfo.FLAG_PERSISTENT) == 0) {
                if ((listApps.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    listNewApps.add(listApps.get(i));
                }

                if ((listApps.get(i).flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    listNewApps.add(listApps.get(i));
                }

            }
        }

        return generateAppDetails(listNewApps);
    }

    /**
     * Returns the user-visible label, or "???" when the package is not installed; the lookup
     * failure is printed, not thrown.
     */
    public String getAppNameFromPackageName(String packageName) {
        ApplicationInfo app = null;
        try {
            app = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (String) ((app != null) ? packageManager.getApplicationLabel(app) : "???");
    }

    /**
     * Lists user-installed apps that currently have a running service, one entry per distinct
     * label, in the order the services are reported and without sorting.
     */
    public List<AppDetails> getAppwithBackgroundService() {
        ArrayList<AppDetails> residentApps = new ArrayList<>();
        List<ApplicationInfo> userApps = new ArrayList<ApplicationInfo>();
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ApplicationInfo> installedApps = (packageManager
                .getInstalledApplications(PackageManager.GET_META_DATA));
        for (int m = 0; m < installedApps.size(); m++) {
            if ((installedApps.get(m).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                userApps.add(installedApps.get(m));

            }
        }

        // Asks for at most 20 running services, so an app whose services fall beyond that cap is
        // not listed.
        List<ActivityManager.RunningServiceInfo> serviceList = manager
                .getRunningServices(20);
        for (ActivityManager.RunningServiceInfo serviceRuninginfo : serviceList) {
            for (int k = 0; k < userApps.size(); k++) {
                // Each service is checked against every non-system app, and a matching package
                // name is the only link between a service and an app.
                if (serviceRuninginfo.service.getPackageName().equals(
                        (userApps.get(k)).packageName)) {
                    String label = (userApps.get(k)).loadLabel(
                            context.getPackageManager()).toString();
                    if ((label != null)) {
                        boolean alreadyListed = false;
                        // Duplicates are detected by label, case-insensitively. Two services of
                        // one app add it once, and two different apps that share a label also
                        // collapse into one entry.
                        for (int p = 0; p < residentApps.size(); p++) {
                            if (residentApps.get(p).getAppName()
                                    .equalsIgnoreCase(label)) {
                                alreadyListed = true;
                            }
                        }
                        if (!alreadyListed) {
                            // This app is excluded by comparing its label to the app_name string,
                            // not by package name as generateAppDetails does.
                            if (!(label
                                    .equalsIgnoreCase(context.getString(R.string.app_name)))) {
                                // The id is the index in userApps, not the position in the result.
                                residentApps.add(new AppDetails(k, label, (userApps.get(k)).packageName,
                                        (userApps.get(k)).loadIcon(context
                                                .getPackageManager()), true));
                            }
                        }

                    }

                }

            }
        }

        return residentApps;
    }


    /**
     * Only system apps whose enabled flag is false are kept; disabled user apps are not included.
     */
    public List<AppDetails> getDisabledApps() {
        List<ApplicationInfo> list = (packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
        List<ApplicationInfo> listApps = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if ((list.get(i).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                if (!list.get(i).enabled)
                    listApps.add(list.get(i));

            }
        }
        return generateAppDetails(listApps);
    }

    public List<AppDetails> getSystemEnabledApps() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        final PackageManager pm = context.getPackageManager();
        // queryIntentActivities returns one entry per launcher activity, so a package with several
        // launcher activities appears several times. The nested loop below drops an entry when
        // another entry shares its package name.
        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
        List<ApplicationInfo> listApps = new ArrayList<>();

        for (ResolveInfo appsInfo : pkgAppsList) {
            try {
                // A package that disappears between the query and this lookup throws
                // NameNotFoundException, which is printed, and that package is skipped.
                ApplicationInfo appInfo = packageManager.getApplicationInfo(
                        appsInfo.activityInfo.packageName, 0);
                // An app is kept only if it is flagged as system and currently enabled, so
                // launchable user apps are left out.
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    if (appInfo.enabled)
                        listApps.add(appInfo);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


        }

        for (int i = 0; i < listApps.size(); i++) {
            for (int j = 0; j < listApps.size(); j++) {
                if (i != j) {
                    if (listApps.get(i).packageName
                            .equals(listApps.get(j).packageName)) {
                        listApps.remove(i);
                    }
                }
            }
        }
        return (generateAppDetails(listApps));
    }

    /**
     * Unlike getAllApps, persistent apps are not filtered out here; the only test is that
     * FLAG_SYSTEM is clear.
     */
    public List<AppDetails> getUserInstalledAppsOnly() {
        List<ApplicationInfo> list = (packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
        List<ApplicationInfo> listApps = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if ((list.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

                listApps.add(list.get(i));

            }
        }
        return generateAppDetails(listApps);
    }

    public List<AppDetails> getUserInstalledUnStoppedApps() {
        List<ApplicationInfo> list = (packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
        List<ApplicationInfo> listApps = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // FLAG_STOPPED is set while an app is in the stopped state (never launched or
            // force-stopped), so this keeps user apps that are not stopped.
            if ((list.get(i).flags & ApplicationInfo.FLAG_STOPPED) == 0) {
                if ((list.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    listApps.add(list.get(i));
                }
            }
        }
        return generateAppDetails(listApps);
    }
}
