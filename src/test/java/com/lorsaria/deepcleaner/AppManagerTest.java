/*
 * Robolectric tests of the app manager screen. A fake package manager is filled with three user
 * apps and two system apps, the activity is started, and each tab's list is laid out and read back
 * row by row. The user-tab test checks the uninstall requests and that only an OK result removes a
 * row and shows a toast. The system-tab test checks the enabled and disabled sections and that
 * returning from the app's settings reloads them.
 */
package com.lorsaria.deepcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.appmanager.ui.DisableAppsFragment;
import app.appmanager.ui.UninstallAppsFragment;
import com.lorsaria.deepcleaner.activities.AppManagerActivity;

/**
 * Job 11: the app manager's user tab (uninstall) and system tab (enabled and disabled system apps).
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Installs a package; an enabled system app also gets a launcher activity. */
    private void install(String pkg, String label, boolean system, boolean enabled) {
        // Both label fields are set so that the shown name is the given label.
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        info.name = label;
        info.nonLocalizedLabel = label;
        // FLAG_SYSTEM decides which tab the app appears on, and enabled decides its section on the
        // system tab.
        info.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.enabled = enabled;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        // Only enabled system apps get a launcher entry, so a launcher-intent query finds Camera
        // but not OldApp.
        if (system && enabled) {
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = pkg;
            launcher.activityInfo.name = pkg + ".Main";
            launcher.activityInfo.applicationInfo = info;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        }
    }

    private AppManagerActivity start() {
        // Installed in mixed case and out of order, so the expected order alpha, Beta, Gamma shows
        // that the list sorts by name ignoring case.
        install("org.beta", "Beta", false, true);
        install("org.alpha", "alpha", false, true);
        install("org.gamma", "Gamma", false, true);
        install("sys.camera", "Camera", true, true);
        install("sys.old", "OldApp", true, false);
        // setup drives the activity through create, start and resume, so its fragments have views.
        return Robolectric.buildActivity(AppManagerActivity.class,
                new Intent(app, AppManagerActivity.class)).setup().get();
    }

    /**
     * Both fragments use the same RecyclerView id, so the fragment class picks which list is read.
     */
    private static RecyclerView list(AppManagerActivity activity, Class<?> fragmentClass) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.fragment_disable_apps_recyclerView);
            }
        }
        throw new AssertionError("no " + fragmentClass.getSimpleName());
    }

    /** Rows as shown: a header's text, or an app row's name and its visible button's label. */
    private static List<String> rows(RecyclerView list) {
        // Laid out at 1000 by 5000 pixels so that every row gets a view holder;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Header rows are plain TextViews; app rows hold a name and two buttons, only one of
            // which is visible.
            if (row instanceof TextView) {
                rows.add(((TextView) row).getText().toString());
            } else {
                rows.add(((TextView) row.findViewById(R.id.tvAppname)).getText() + ":" + button(row).getText());
            }
        }
        return rows;
    }

    private static Button button(View row) {
        Button uninstall = row.findViewById(R.id.btnUninstall);
        // Returns the uninstall button when it is visible, otherwise the disable button, whose
        // label reads DISABLE or ENABLE.
        return uninstall.getVisibility() == View.VISIBLE ? uninstall : (Button) row.findViewById(R.id.btnDisable);
    }

    private static void click(RecyclerView list, int position) {
        button(list.findViewHolderForAdapterPosition(position).itemView).performClick();
    }

    @Test
    public void userTabUninstallsAndOnlySuccessRemovesTheRow() {
        AppManagerActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(TestSupport.waitUntil(() -> list(activity, UninstallAppsFragment.class).getAdapter() != null));
        RecyclerView users = list(activity, UninstallAppsFragment.class);
        // User apps only, so the system apps Camera and OldApp are absent.
        assertEquals(List.of("alpha:UNINSTALL", "Beta:UNINSTALL", "Gamma:UNINSTALL"), rows(users));

        // Row 1 is Beta.
        click(users, 1);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // Uninstall requests use request code 111, and either uninstall action name is accepted.
        assertEquals(111, request.requestCode);
        assertTrue(Intent.ACTION_UNINSTALL_PACKAGE.equals(request.intent.getAction())
                || Intent.ACTION_DELETE.equals(request.intent.getAction()));
        assertEquals("package:org.beta", request.intent.getDataString());

        // A cancelled uninstall keeps all three rows.
        shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(3, rows(users).size());

        click(users, 1);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Runs the posted main-thread work so the removal and the toast are done before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("alpha:UNINSTALL", "Gamma:UNINSTALL"), rows(users));
        assertEquals("Beta Uninstalled Successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemTabListsEnabledAndDisabledAppsAndOpensSettings() {
        AppManagerActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Tab 1 is the system tab, and selecting it moves the pager to page 1.
        assertEquals("SYSTEM", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView system = list(activity, DisableAppsFragment.class);
        // Each section has a header row. Camera is enabled and offers DISABLE; OldApp is disabled
        // and offers ENABLE.
        assertEquals(List.of("Enabled system apps", "Camera:DISABLE", "Disabled system apps", "OldApp:ENABLE"),
                rows(system));

        click(system, 1);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The system tab opens the app's settings page with request code 112 rather than disabling
        // the app itself.
        assertEquals(112, request.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, request.intent.getAction());
        assertEquals("package:sys.camera", request.intent.getDataString());

        // The user disables the app on its settings page; back here the lists are read again.
        app.getPackageManager().setApplicationEnabledSetting("sys.camera",
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // The lists are read again even after a cancelled result: Camera moves under the disabled
        // header, sorted before OldApp, and the enabled header stays with no rows under it.
        assertEquals(List.of("Enabled system apps", "Disabled system apps", "Camera:ENABLE", "OldApp:ENABLE"),
                rows(system));
    }
}
