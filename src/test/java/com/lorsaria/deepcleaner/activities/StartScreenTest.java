/*
 * Robolectric tests of StartActivity: its promoted-app slots and buttons, the ExitActivity it
 * leads to, and the hand-over to DemoActivity when the server's ad data carries a changeStatus
 * object. The served JSON is read from stubs/server/ads.json once per test instance and parsed
 * with Gson, so the expected values come from the same data the server returns. serve writes a
 * changed copy into a temporary folder and starts a server on that folder. The click helper idles
 * the main looper after each click, so started intents and dialogs are in place before next or
 * ShadowDialog reads them. setUp presets consent, and tearDown stops whichever server the test
 * started, if any.
 */
package com.lorsaria.deepcleaner.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.TestSupport;
import com.lorsaria.deepcleaner.datalayers.model.AdDataResponse;
import com.lorsaria.deepcleaner.datalayers.model.AdsOfThisCategory;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** The start screen with the stand-in server's promoted apps, the exit screen and the status switch. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    /**
     * The path is relative to the working directory. read wraps any failure in
     * IllegalStateException, so a missing file fails when the test instance is constructed.
     */
    private final String adsJson = read("stubs/server/ads.json");
    private final AdDataResponse served = new Gson().fromJson(adsJson, AdDataResponse.class);
    /**
     * The first category's apps. The tests expect exactly four of them, because all four slots
     * must show a different served app.
     */
    private final List<AdsOfThisCategory> apps = served.getData().get(0).getAdsOfThisCategory();

    @Before
    public void setUp() throws Exception {
        TestSupport.enableClicks();
        // Consent is given, so no consent dialog comes up.
        AppPref.getInstance(RuntimeEnvironment.getApplication()).setValue("ADS_CONSENT_SET_KEY", true);
    }

    @After
    public void tearDown() {
        // Null when a test failed before it started a server.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startScreenShowsPromotedAppsAndLeadsWhereItSays() throws Exception {
        server = TestSupport.startServer();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The last slot gaining text shows the asynchronous load has finished before any slot is
        // read.
        assertTrue(TestSupport.waitUntil(() -> text(start, R.id.tvAds4).length() > 0));

        // The four slots show the four served apps, each once.
        List<String> names = new ArrayList<>();
        for (AdsOfThisCategory app : apps) {
            names.add(app.getAppName());
        }
        // Compared as sets: the slot order may vary, but a duplicate pick would shrink the set
        // below the four served names.
        assertEquals(new HashSet<>(names), slotNames(start, R.id.tvAds1, R.id.tvAds2, R.id.tvAds3, R.id.tvAds4));

        String slotName = text(start, R.id.tvAds3);
        click(start, R.id.llAds3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping a slot first opens a dialog titled with that app's name.
        assertEquals(slotName, ((TextView) dialog.findViewById(R.id.tvDialogHelperTitle)).getText().toString());
        dialog.findViewById(R.id.tvDialogHelperPositive).performClick();
        Intent store = next(start);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The slot's name finds its app in the served list, and the store intent must carry that
        // app's URL. For example, if tvAds3 shows the second served name, indexOf gives 1 and the
        // data must be the URL of apps.get(1).
        assertEquals(apps.get(names.indexOf(slotName)).getAppURL(), store.getDataString());

        click(start, R.id.llBoostNow);
        assertEquals(MainActivity.class.getName(), next(start).getComponent().getClassName());

        click(start, R.id.llMyWork);
        Intent boost = next(start);
        assertEquals(ForceStopfor_Boost_cache_cpuActivity.class.getName(), boost.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check.
        assertEquals(1, boost.getIntExtra("REQ_CODE", 0));

        click(start, R.id.ivRateApp);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogHelperPositive).performClick();
        // Rating opens the store page of the app's own package.
        assertEquals("market://details?id=" + start.getPackageName(), next(start).getDataString());

        // The privacy link shows with the promoted apps, here and on the exit screen.
        assertTrue(start.findViewById(R.id.rlPolicy).isShown());
        click(start, R.id.rlPolicy);
        Intent privacy = next(start);
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy intent carries the privacyUrl from the served data as its url extra.
        assertEquals(served.getPrivacyUrl(), privacy.getStringExtra("url"));

        start.onBackPressed();
        // The exit screen is built from the very intent that the back press started, so it sees
        // the same extras.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, next(start)).setup().get();
        assertTrue(exit.findViewById(R.id.rlPolicy).isShown());
        click(exit, R.id.rlPolicy);
        assertEquals(served.getPrivacyUrl(), next(exit).getStringExtra("url"));
    }

    @Test
    public void adSlotsPickDistinctApps() throws Exception {
        server = TestSupport.startServer();
        StartActivity four = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(TestSupport.waitUntil(() -> text(four, R.id.tvAds4).length() > 0));
        // Each new answer of the server draws the slots again.
        for (int i = 0; i < 20; i++) {
            // Each adLoad(true) draws the slots again; twenty draws give a repeated pick many
            // chances to show up as fewer than four names.
            four.adLoad(true);
            assertEquals(4, slotNames(four, R.id.tvAds1, R.id.tvAds2, R.id.tvAds3, R.id.tvAds4).size());
        }

        // With two apps served, both show in the first row and the second row hides.
        server.stop();
        JsonObject two = new Gson().fromJson(adsJson, JsonObject.class);
        JsonArray list = two.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("adsOfThisCategory");
        // Index 3 is removed before index 2, so the second removal still hits the original third
        // app and apps 0 and 1 remain.
        list.remove(3);
        list.remove(2);
        server = serve(two.toString());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With two apps, the second row must be GONE while the ad block as a whole stays VISIBLE.
        assertTrue(TestSupport.waitUntil(() -> start.findViewById(R.id.llHorizontal2).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, start.findViewById(R.id.rlAdLayout).getVisibility());
        for (int i = 0; i < 20; i++) {
            start.adLoad(true);
            // Every redraw must show exactly the two remaining apps in the first row.
            assertEquals(new HashSet<>(Arrays.asList(apps.get(0).getAppName(), apps.get(1).getAppName())),
                    slotNames(start, R.id.tvAds1, R.id.tvAds2));
        }
    }

    @Test
    public void exitScreenYesLeavesAndNoReturns() throws Exception {
        // A first start with the ad server out of reach: no ad data, so no privacy link either.
        server = TestSupport.startServer();
        // Stopping the server at once leaves the start screen with no ad data.
        server.stop();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertFalse(start.findViewById(R.id.rlPolicy).isShown());
        start.onBackPressed();
        Intent exit = next(start);
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());

        ExitActivity no = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        assertFalse(no.findViewById(R.id.rlPolicy).isShown());
        click(no, R.id.btnNo);
        // No finishes only the exit screen; the start screen stays, and nothing new is launched.
        assertTrue(no.isFinishing());
        assertFalse(start.isFinishing());
        assertNull(Shadows.shadowOf(no).getNextStartedActivity());

        // Robolectric keeps no task, so finishing the task shows only as this screen finishing.
        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        click(yes, R.id.btnYes);
        assertTrue(yes.isFinishing());
        // Yes also finishes without launching anything.
        assertNull(Shadows.shadowOf(yes).getNextStartedActivity());
    }

    @Test
    public void statusChangeHandsOverToDemoScreen() throws Exception {
        JsonObject changed = new Gson().fromJson(adsJson, JsonObject.class);
        // Gson accepts the single quotes and bare names here. buttonText holds the name and the
        // button label joined by ##, which the demo screen splits into New Cleaner and Install.
        changed.add("changeStatus", new Gson().fromJson("{appLogo: 'http://127.0.0.1/logo.png', description: 'A new home',"
                + " buttonText: 'New Cleaner##Install', playStoreUrl: 'market://details?id=com.example.moved'}", JsonObject.class));
        server = serve(changed.toString());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The start screen finishes itself once it sees changeStatus; the intent it started is
        // then read.
        assertTrue(TestSupport.waitUntil(start::isFinishing));
        Intent demoIntent = next(start);
        assertEquals(DemoActivity.class.getName(), demoIntent.getComponent().getClassName());

        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, demoIntent).setup().get();
        assertEquals("New Cleaner", text(demo, R.id.tvName));
        assertEquals("A new home", text(demo, R.id.tvDescription));
        assertEquals("Install", text(demo, R.id.tvNavigate));
        click(demo, R.id.tvNavigate);
        Intent store = next(demo);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.moved", store.getDataString());
    }

    private StandInServer serve(String ads) throws Exception {
        // Written under the same file name as the stub, into the folder the new server is started
        // on.
        Files.write(new File(folder.getRoot(), "ads.json").toPath(), ads.getBytes(StandardCharsets.UTF_8));
        return TestSupport.startServer(folder.getRoot());
    }

    private static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles so the work posted by the click runs before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    private static Set<String> slotNames(Activity activity, int... ids) {
        // A set, so duplicate names collapse; callers compare its size or its contents.
        Set<String> names = new HashSet<>();
        for (int id : ids) {
            names.add(text(activity, id));
        }
        return names;
    }

    static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call gives the next one,
        // or null when there are none left.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
