/*
 * Drives ForceStopfor_Boost_cache_cpuActivity in its three modes: REQ_CODE 1 for boost, 2 for the
 * cache cleaner and 3 for the CPU cooler. They run against Robolectric's package manager, storage
 * stats, app ops and activity manager. Each test installs packages, seeds what the mode reads,
 * starts the activity and waits for its list. Cleaning first needs the overlay permission and the
 * accessibility service enabled. Then the activity opens each selected app's details page and
 * moves to the next each time ACTION_FORCE_STOP_DONE is broadcast, ending on a result screen.
 * setUp and tearDown reset static state so tests do not leak into each other.
 */
package com.lorsaria.deepcleaner.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.ui.CommonUtils;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.TestSupport;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;
import com.lorsaria.deepcleaner.modelclass.FetchMemoryDetails;
import com.lorsaria.deepcleaner.services.CleanerAccessibilityService;
import com.lorsaria.deepcleaner.services.FloatingViewService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Jobs 6, 7 and 8 of issue 10: boost, cache cleaner and CPU cooler on ForceStopfor_Boost_cache_cpuActivity, with the
 * broadcast the accessibility service sends after each app's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceStopFlowsTest {

    private Application app;
    /** The first storage volume's id; UUID_DEFAULT stands for the internal volume, which has none. */
    private UUID volume = StorageManager.UUID_DEFAULT;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.enableClicks();
        // cachedServiceApps is static, so it is emptied before each test to keep one test's
        // service apps out of the next CPU cooler list.
        Field cached = ForceStopfor_Boost_cache_cpuActivity.class.getDeclaredField("cachedServiceApps");
        cached.setAccessible(true);
        ((List<?>) cached.get(null)).clear();
    }

    @After
    public void tearDown() {
        // The overlay permission and the accessibility service's static flags outlive a test, so
        // they are put back after each one.
        ShadowSettings.setCanDrawOverlays(false);
        CleanerAccessibilityService.forceStopRunning = false;
        CleanerAccessibilityService.settingsScanActive = false;
        CleanerAccessibilityService.detailsScreenActive = false;
    }

    @Test
    public void boostStopsEachRunningAppInTurnAndShowsTheCount() {
        install("com.example.alpha", "Alpha", 0);
        install("com.example.beta", "Beta", 0);
        // Stopped and system packages are left out, so only Alpha and Beta count, and both start
        // checked.
        install("com.example.idle", "Idle", ApplicationInfo.FLAG_STOPPED);
        install("com.example.sys", "Sys", ApplicationInfo.FLAG_SYSTEM);
        ForceStopfor_Boost_cache_cpuActivity activity = start(1);
        assertTrue(TestSupport.waitUntil(() -> "2".contentEquals(activity.tvAppSize.getText())));
        assertEquals("[Alpha true, Beta true]", rows(activity.rvForceStopApp).toString());

        // Without the overlay permission only its dialog shows.
        activity.tvClean.performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogHelperTitle);
        assertEquals(app.getString(R.string.dialog_draw_over_title), title.getText().toString());
        // Nothing was started, so the overlay dialog is the only effect of that click.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        allowOverlayAndAccessibility();
        idle(Duration.ofSeconds(1));
        activity.tvClean.performClick();
        // The selected packages are stored joined by commas, each followed by one, in list order.
        assertEquals("com.example.alpha,com.example.beta,", AppPref.getInstance(app).getValue("appSelected", ""));
        // The floating view service is started as cleaning begins, before the first details page.
        assertEquals(FloatingViewService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(CleanerAccessibilityService.forceStopRunning);
        assertDetailsPage(activity, "com.example.alpha");

        app.sendBroadcast(new Intent(CommonUtils.ACTION_FORCE_STOP_DONE));
        // The next details page opens only after a short delay, so looper time is advanced before
        // checking for it.
        idle(Duration.ofMillis(500));
        assertDetailsPage(activity, "com.example.beta");

        app.sendBroadcast(new Intent(CommonUtils.ACTION_FORCE_STOP_DONE));
        idle(Duration.ofSeconds(1));
        // After the last package the activity starts the animation screen and finishes itself. The
        // screen then shows the count 2 with the label Apps.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnimationForcestopnActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        AnimationForcestopnActivity screen = Robolectric.buildActivity(AnimationForcestopnActivity.class, result).setup().get();
        assertEquals("2", screen.tvNoOfApps.getText().toString());
        assertEquals("Apps", screen.tvAppText.getText().toString());
    }

    @Test
    public void cacheCleanerListsCachesBySizeAndReportsTheTotalCleaned() {
        install("com.example.alpha", "Alpha", 0);
        install("com.example.zulu", "Zulu", 0);
        install("com.example.tiny", "Tiny", 0);
        // Stats at or under 16 KiB are not counted; the rest are listed largest first.
        setCache("com.example.alpha", 20 * 1024);
        setCache("com.example.zulu", 3 * 1024 * 1024);
        // Exactly 16 KiB is excluded, so the limit is inclusive, while 20 KiB is over it and
        // listed.
        setCache("com.example.tiny", 16 * 1024);
        allowUsageAccessWithStorage();
        ForceStopfor_Boost_cache_cpuActivity activity = start(2);
        // The scan runs as an AsyncTask. Once it has FINISHED, three more seconds of looper time
        // let the posted list update run.
        assertTrue(TestSupport.waitUntil(() -> activity.currentTask.getStatus() == android.os.AsyncTask.Status.FINISHED));
        idle(Duration.ofSeconds(3));
        // 3 MiB + 20 KiB = 3,166,208 bytes. It is formatted by the app's own helper so the test
        // does not depend on rounding rules.
        String total = FetchMemoryDetails.formatSize(3 * 1024 * 1024 + 20 * 1024);
        assertEquals(total, activity.tvAppSize.getText().toString());
        // Largest first puts Zulu before Alpha, and Tiny is absent.
        assertEquals("[Zulu 3 MB, Alpha 20 KB]", rows(activity.rvForceStopApp).toString());

        allowOverlayAndAccessibility();
        activity.tvClean.performClick();
        // In cache mode, clicking clean sets both of the accessibility service's settings-scan
        // flags.
        assertTrue(CleanerAccessibilityService.settingsScanActive && CleanerAccessibilityService.detailsScreenActive);
        assertDetailsPage(activity, "com.example.zulu");
        app.sendBroadcast(new Intent(CommonUtils.ACTION_FORCE_STOP_DONE));
        idle(Duration.ofMillis(500));
        assertDetailsPage(activity, "com.example.alpha");
        app.sendBroadcast(new Intent(CommonUtils.ACTION_FORCE_STOP_DONE));
        idle(Duration.ofSeconds(1));
        Intent result = shadowOf(activity).getNextStartedActivity();
        // The cache flow ends on NewTaskPerformListActivity, carrying the same total and mode 2.
        assertEquals(NewTaskPerformListActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(total, result.getStringExtra("TOTAL_CLEAN"));
        assertEquals(2, result.getIntExtra("REQ_CODE", 0));
    }

    @Test
    public void cacheCleanerWithNoCacheShowsTheEmptyMessage() {
        install("com.example.alpha", "Alpha", 0);
        // 4 KiB is under the 16 KiB floor, so the list is empty, the message shows and the clean
        // button is hidden.
        setCache("com.example.alpha", 4 * 1024);
        allowUsageAccessWithStorage();
        ForceStopfor_Boost_cache_cpuActivity activity = start(2);
        assertTrue(TestSupport.waitUntil(() -> activity.currentTask.getStatus() == android.os.AsyncTask.Status.FINISHED));
        idle(Duration.ofSeconds(3));
        assertEquals(app.getString(R.string.noappcachefound), activity.tvNoData.getText().toString());
        assertEquals(View.GONE, activity.tvClean.getVisibility());
    }

    /** A first volume with an id, such as adopted storage, is asked for its stats by that id. */
    @Test
    public void cacheScanQueriesTheFirstVolumeByItsId() {
        // A random UUID gives the first volume an id. It must be set before setCache and
        // allowUsageAccessWithStorage, since both read it. Stats stored under that id are found
        // only if the scan queries by the volume's id.
        volume = UUID.randomUUID();
        install("com.example.alpha", "Alpha", 0);
        setCache("com.example.alpha", 20 * 1024);
        allowUsageAccessWithStorage();
        ForceStopfor_Boost_cache_cpuActivity activity = start(2);
        assertTrue(TestSupport.waitUntil(() -> activity.currentTask.getStatus() == android.os.AsyncTask.Status.FINISHED));
        idle(Duration.ofSeconds(3));
        assertEquals("[Alpha 20 KB]", rows(activity.rvForceStopApp).toString());
    }

    @Test
    public void cpuCoolerListsServiceAppsAndASecondRunIsAlreadyOptimised() {
        install("com.example.music", "Music", 0);
        install("com.example.sync", "Sync", 0);
        install("com.example.sys", "Sys", ApplicationInfo.FLAG_SYSTEM);
        // The system package's service is filtered out as in boost, leaving two apps.
        runServices("com.example.music", "com.example.sync", "com.example.sys");
        ForceStopfor_Boost_cache_cpuActivity activity = start(3);
        assertTrue(TestSupport.waitUntil(() -> "2".contentEquals(activity.tvAppSize.getText())));
        assertEquals("Running Service", activity.tvToolbarTitle.getText().toString());
        List<String> listed = rows(activity.rvForceStopApp);
        // Service apps may come in any order, so the rows are sorted before comparing.
        listed.sort(null);
        assertEquals("[Music true, Sync true]", listed.toString());

        allowOverlayAndAccessibility();
        activity.tvClean.performClick();
        for (int i = 0; i < 2; i++) {
            // Each round takes one details page, then the done broadcast and one second of idle
            // lead to the next.
            assertTrue(shadowOf(activity).getNextStartedActivity().getAction().equals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
            app.sendBroadcast(new Intent(CommonUtils.ACTION_FORCE_STOP_DONE));
            idle(Duration.ofSeconds(1));
        }
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnimationForcestopnActivity.class.getName(), result.getComponent().getClassName());
        // FromCpu carries mode 3 to the animation screen.
        assertEquals(3, result.getIntExtra("FromCpu", 0));

        // The window counts whole minutes on the wall clock: a run stamped 2:55 ago is still optimised, 3:00 ago scans.
        AppPref pref = AppPref.getInstance(app);
        String key = app.getString(R.string.shared_previous_time);
        // The stored last-run time is moved back 175,000 ms, or 2:55. The further 5,000 ms below
        // brings it to 180,000 ms, three whole minutes, and the screen scans again.
        pref.setValue(key, pref.getValue(key, 0L) - 175_000L);
        ForceStopfor_Boost_cache_cpuActivity again = start(3);
        // Inside the window the screen shows the up-to-date message and hides the clean button
        // instead of listing apps.
        assertEquals("Device performance Already improved.\nCPU is Running Up to Date.", again.tvNoData.getText().toString());
        assertEquals(View.GONE, again.tvClean.getVisibility());
        pref.setValue(key, pref.getValue(key, 0L) - 5_000L);
        ForceStopfor_Boost_cache_cpuActivity late = start(3);
        assertTrue(TestSupport.waitUntil(() -> "2".contentEquals(late.tvAppSize.getText())));
    }

    private ForceStopfor_Boost_cache_cpuActivity start(int mode) {
        Intent intent = new Intent(app, ForceStopfor_Boost_cache_cpuActivity.class).putExtra("REQ_CODE", mode);
        return Robolectric.buildActivity(ForceStopfor_Boost_cache_cpuActivity.class, intent).setup().get();
    }

    private void install(String pkg, String label, int flags) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        info.nonLocalizedLabel = label;
        info.flags = flags;
        info.enabled = true;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = info;
        // Installing through the shadow package manager makes the package visible to the
        // activity's queries, labelled by nonLocalizedLabel.
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
    }

    private void setCache(String pkg, long bytes) {
        StorageStats stats = new StorageStats();
        stats.cacheBytes = bytes;
        stats.dataBytes = bytes;
        // Stats are filed under the current volume field and user, so a test that changes volume
        // must do so first.
        shadowOf(app.getSystemService(StorageStatsManager.class))
                .addStorageStats(volume, pkg, Process.myUserHandle(), stats);
    }

    /** Usage access granted, and the internal volume whose stats the cache scan queries. */
    private void allowUsageAccessWithStorage() {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The volume's fsUuid is null for UUID_DEFAULT and the UUID text otherwise, matching the
        // id setCache used.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("internal",
                Environment.getDataDirectory(), "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setFsUuid(volume == StorageManager.UUID_DEFAULT ? null : volume.toString()).build());
    }

    private void runServices(String... packages) {
        List<android.app.ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (String pkg : packages) {
            android.app.ActivityManager.RunningServiceInfo info = new android.app.ActivityManager.RunningServiceInfo();
            // Only the package matters here. The service class name is built from it.
            info.service = new ComponentName(pkg, pkg + ".SyncService");
            services.add(info);
        }
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
    }

    private void allowOverlayAndAccessibility() {
        ShadowSettings.setCanDrawOverlays(true);
        // The service counts as enabled when its flattened component appears in this secure
        // setting.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, CleanerAccessibilityService.class).flattenToString());
    }

    private static void assertDetailsPage(ForceStopfor_Boost_cache_cpuActivity activity, String pkg) {
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        assertEquals("package:" + pkg, page.getDataString());
    }

    /** Each row as "name checked" for boost and CPU, or "name size" for the cache list. */
    private static List<String> rows(RecyclerView list) {
        // A RecyclerView attaches no rows until it is measured and laid out. The fixed 1080 by
        // 4000 size is tall enough for every row in these tests.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView size = row.findViewById(R.id.tvAppCacheSize);
            CheckBox check = row.findViewById(R.id.cbAppCheck);
            // Cache rows show a visible size, while boost and CPU rows hide it, so their checkbox
            // state is used instead.
            String second = size.getVisibility() == View.VISIBLE ? size.getText().toString() : String.valueOf(check.isChecked());
            rows.add(((TextView) row.findViewById(R.id.tvAppName)).getText() + " " + second);
        }
        return rows;
    }

    private static void idle(Duration duration) {
        // Advancing the main looper's clock runs every delayed task due within the duration.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
