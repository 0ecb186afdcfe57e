/*
 * Drives MainActivity under Robolectric against a local server that TestSupport starts, and checks
 * three things: the gauge texts, where each tile's tap leads, and when the start-up update check
 * shows its dialog. setUp saves the AppConfig URLs, and tearDown stops the server and puts the
 * URLs back, so a test that changes where the app looks does not leak into the next one. startMain
 * starts the server at most once per test and then builds the screen, because the update check
 * runs as soon as the screen starts. tap, nextStarted and waitForUpdateCheck turn a user action or
 * a background result into something the assertions can read on the main thread.
 */
package com.lorsaria.deepcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.lorsaria.deepcleaner.activities.ExitActivity;
import com.lorsaria.deepcleaner.activities.ForceStopfor_Boost_cache_cpuActivity;
import com.lorsaria.deepcleaner.activities.Junk_ScannerActivity;
import com.lorsaria.deepcleaner.activities.MainActivity;
import com.lorsaria.deepcleaner.activities.SettingActivity;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import app.storage.ui.AppConfig;
import server.StandInServer;

/** Jobs 3 (main screen) and 4 (update check on start). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Gives each test a fresh folder, deleted afterwards, for server data such as the version
     * file.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null until startMain or a test starts a server; tearDown stops it only when set, so a
     * test that fails early does not also fail in tearDown.
     */
    private StandInServer server;
    /**
     * Saved copies of the static AppConfig fields, restored in tearDown because AppConfig is
     * shared by every test that runs in the same process.
     */
    private String serverBaseUrl;
    private String storeDetailsUrl;

    @Before
    public void setUp() throws Exception {
        TestSupport.enableClicks();
        // Taken before anything in the test can change them, because the restore in tearDown
        // relies on these being the original values.
        serverBaseUrl = AppConfig.serverBaseUrl;
        storeDetailsUrl = AppConfig.storeDetailsUrl;
        // Consent already given, so no consent dialog comes up over the screen.
        AppPref.getInstance(app).setValue("ADS_CONSENT_SET_KEY", true);
        // The percentages that gaugesShowRamStorageAndBattery expects depend on what
        // TestSupport.setUpGauges sets up here.
        TestSupport.setUpGauges(app);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        AppConfig.serverBaseUrl = serverBaseUrl;
        AppConfig.storeDetailsUrl = storeDetailsUrl;
    }

    /**
     * Starts a server only if none is running, so the update test's second call reuses the server
     * it started itself with the newer version file. setup() then creates, starts and resumes
     * MainActivity.
     */
    private MainActivity startMain() throws Exception {
        if (server == null) {
            server = TestSupport.startServer();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A tap as a user makes it: after the tiles' 1.5 s guard, with the debounce reset after. */
    private static void tap(View view) {
        // Moving the clock 2 s gets past the tiles' 1.5 s guard since the last tap, and idling
        // runs whatever the clock move made due.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        ShadowLooper.idleMainLooper();
        // performClick returns true only when a click listener is set, so this also checks that
        // the view is wired up.
        assertTrue(view.performClick());
        // Idles again so that work the click posted, such as starting a screen or showing a
        // dialog, has run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static Intent nextStarted(MainActivity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one. If
        // nothing was started the intent is null, and the getComponent call throws, which also
        // fails the test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until the update check's task has run and its result has reached the main thread. */
    private static void waitForUpdateCheck() {
        // Queues a marker on AsyncTask's serial executor. That executor runs one task at a time in
        // order, so the marker runs only after every task queued before it has finished. Idling
        // the main looper then delivers what those tasks posted back.
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        assertTrue(TestSupport.waitUntil(done::get));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void gaugesShowRamStorageAndBattery() throws Exception {
        MainActivity activity = startMain();

        // tvProgressCpu is the view this test checks for the battery figure.
        assertEquals("75%", ((TextView) activity.findViewById(R.id.tvProgressRAM)).getText().toString());
        assertEquals("40%", ((TextView) activity.findViewById(R.id.tvProgressStorage)).getText().toString());
        assertEquals("37%", ((TextView) activity.findViewById(R.id.tvProgressCpu)).getText().toString());
    }

    @Test
    public void tilesOpenTheirScreensAfterTheirPermissions() throws Exception {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Usage access is refused at first, so the cache tile has to take the dialog path. Access
        // is switched to allowed further down, before the settings result comes back.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        MainActivity activity = startMain();
        ShadowActivity shadow = shadowOf(activity);

        // Junk: the storage permission is asked first, and once granted the scanner opens.
        tap(activity.findViewById(R.id.clJunkCleaner));
        // Robolectric records a permission request as a started activity with this action. 12 is
        // the request code the screen passes, and it must be handed back in
        // onRequestPermissionsResult.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        assertEquals(12, shadow.getLastRequestedPermission().requestCode);
        String[] storage = shadow.getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(storage);
        // Robolectric does not call back on its own, so the grant is made on the shadow first and
        // the result is then delivered by hand. A 0 in each entry is
        // PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(12, storage, new int[]{0, 0});
        nextStarted(activity, Junk_ScannerActivity.class);

        // Cache: without usage access its dialog leads to the usage-access settings; with access it opens.
        tap(activity.findViewById(R.id.clCache));
        // While usage access is ignored, the tap starts no screen; only the dialog appears.
        assertNull(shadow.getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tvDialogHelperPositive));
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        // Request code 1 marks the return from usage-access settings.
        assertEquals(1, settings.requestCode);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        // The result code 0 is RESULT_CANCELED, yet the cleaner still opens, because usage access
        // is now allowed.
        shadow.receiveResult(settings.intent, 0, null);
        // REQ_CODE tells the shared cleaner screen which job to run: 2 from the cache tile, 3 from
        // the CPU tile and 1 from the boost animation.
        assertEquals(2, nextStarted(activity, ForceStopfor_Boost_cache_cpuActivity.class).getIntExtra("REQ_CODE", 0));

        tap(activity.findViewById(R.id.clCPU));
        assertEquals(3, nextStarted(activity, ForceStopfor_Boost_cache_cpuActivity.class).getIntExtra("REQ_CODE", 0));

        tap(activity.findViewById(R.id.ivEnd));
        nextStarted(activity, SettingActivity.class);
    }

    @Test
    public void adsFreeScreenBoostsAndBackGoesToExit() throws Exception {
        // Set before startMain, so the flag is already stored when the screen is created.
        AppPref.getInstance(app).setValue("REMOVE_ADS_KEY", true);
        MainActivity activity = startMain();

        View boost = activity.findViewById(R.id.rlBoostAnimation);
        assertEquals(View.VISIBLE, boost.getVisibility());
        tap(boost);
        assertEquals(1, nextStarted(activity, ForceStopfor_Boost_cache_cpuActivity.class).getIntExtra("REQ_CODE", 0));

        activity.onBackPressed();
        nextStarted(activity, ExitActivity.class);
    }

    @Test
    public void updateCheckShowsTheDialogOnlyForANewerStoreVersion() throws Exception {
        // The stand-in store page gives the app's own version: nothing shows.
        startMain();
        // Waits for the check to finish first; otherwise the null assertion could pass only
        // because the result had not arrived yet.
        waitForUpdateCheck();
        assertNull(ShadowDialog.getLatestDialog());
        // Stopped so that a new server can start with a folder holding a newer version.
        server.stop();

        File folder = tmp.newFolder();
        Files.write(new File(folder, "version.txt").toPath(), "1.3.0".getBytes());
        // The field is already set now, so startMain reuses this server instead of starting the
        // default one.
        server = TestSupport.startServer(folder);
        MainActivity activity = startMain();
        // Polls for the dialog itself, because it appears only once the check's result has come
        // back.
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_update_message, "1.3.0"),
                ((TextView) dialog.findViewById(R.id.tvDialogHelperMessage)).getText().toString());

        // The positive button opens the app's store page and finishes the screen.
        tap(dialog.findViewById(R.id.tvDialogHelperPositive));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(activity.isFinishing());
    }
}
