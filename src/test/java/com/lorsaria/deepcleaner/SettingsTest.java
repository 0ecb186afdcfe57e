/*
 * Drives SettingActivity's switches and cards against a local server, started from copies of
 * ads.json and consent.json in stubs/server plus a version.txt of 1.3.0. It checks stored
 * preferences, the boost notification, dialogs and the screens each card starts. Every test gets a
 * fresh server in setUp. tearDown stops it, restores AppConfig's URLs and clears its static
 * consent, which would otherwise carry over between tests. Several dialogs come up only after
 * network work, so dialog() polls until the latest showing dialog passes a check, and titled
 * builds the common title check.
 */
package com.lorsaria.deepcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorsaria.deepcleaner.activities.LicenseDetailActivity;
import com.lorsaria.deepcleaner.activities.PrivacyPolicyActivity;
import com.lorsaria.deepcleaner.activities.SettingActivity;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import app.storage.ui.AppConfig;
import app.storage.ui.CommonUtils;
import server.StandInServer;

/** Job 15: the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPref prefs = AppPref.getInstance(app);
    private StandInServer server;
    private String serverBaseUrl;
    private String storeDetailsUrl;

    @Before
    public void setUp() throws Exception {
        TestSupport.enableClicks();
        serverBaseUrl = AppConfig.serverBaseUrl;
        storeDetailsUrl = AppConfig.storeDetailsUrl;
        // Cleared so the consent card has to fetch the consent from the server, which
        // cardsLeadWhereTheySay then reads back.
        AppConfig.consent = null;
        // The stand-in server's data, with a store version newer than the app's 1.2.3.
        File folder = tmp.newFolder();
        for (String name : new String[]{"ads.json", "consent.json"}) {
            // REPLACE_EXISTING lets the copy succeed even when the target file is already there.
            Files.copy(new File("stubs/server", name).toPath(), new File(folder, name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        Files.write(new File(folder, "version.txt").toPath(), "1.3.0".getBytes());
        server = TestSupport.startServer(folder);
        prefs.setValue("ADS_CONSENT_SET_KEY", true);
    }

    @After
    public void tearDown() {
        server.stop();
        AppConfig.serverBaseUrl = serverBaseUrl;
        AppConfig.storeDetailsUrl = storeDetailsUrl;
        AppConfig.consent = null;
    }

    private static void tap(View view) {
        // Unlike MainScreenTest's tap, this one does not move the clock and does not check
        // performClick's result.
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the latest dialog to be one that passes the check, and returns it. */
    private static Dialog dialog(Predicate<Dialog> check) {
        // Each condition re-reads the latest dialog, and null or hidden dialogs are ruled out
        // before check runs, so check always gets a showing dialog.
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && check.test(ShadowDialog.getLatestDialog())));
        return ShadowDialog.getLatestDialog();
    }

    private static Predicate<Dialog> titled(String title) {
        return d -> {
            // Dialogs without this view, such as the consent dialog, give null here and fail the
            // check instead of throwing.
            TextView tv = d.findViewById(R.id.tvDialogHelperTitle);
            return tv != null && title.equals(tv.getText().toString());
        };
    }

    @Test
    public void switchesStoreTheirStateAndShowOrCancelTheBoostNotification() {
        // Starts with the notification switched off, so the first tap turns it on.
        prefs.setValue("IsNotificationBarON", false);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        View notificationSwitch = activity.findViewById(R.id.switchnotificationOnOff);
        View autoClean = activity.findViewById(R.id.swAutoClean);

        tap(notificationSwitch);
        assertTrue(prefs.getValue("IsNotificationBarON", false));
        assertNotNull(notifications.getNotification(CommonUtils.BOOST_NOTIFICATION_ID));
        tap(notificationSwitch);
        // The default passed is the opposite of the expected value, so a missing key cannot make
        // the assertion pass.
        assertFalse(prefs.getValue("IsNotificationBarON", true));
        assertNull(notifications.getNotification(CommonUtils.BOOST_NOTIFICATION_ID));

        tap(autoClean);
        assertTrue(prefs.getValue("IsAutoJunkCleanON", false));
        tap(autoClean);
        assertFalse(prefs.getValue("IsAutoJunkCleanON", true));
    }

    @Test
    public void cardsLeadWhereTheySay() throws Exception {
        prefs.setValue("IS_FROM_PLAY_STORE", true);
        // The ad data with the privacy URL, as the app caches it after loading.
        Files.copy(new File("stubs/server/ads.json").toPath(),
                new File(app.getApplicationInfo().dataDir, AppConfig.adDataFileName).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cvAdsFree).getVisibility());

        // Consent: the server's dialog content is fetched, then the consent dialog shows it.
        tap(activity.findViewById(R.id.cvUserConsent));
        dialog(d -> d.findViewById(R.id.tvConsentTitle) != null
                && AppConfig.consent.getTitle().equals(((TextView) d.findViewById(R.id.tvConsentTitle)).getText().toString()));

        // Purchase: the ads-free offer, whose button runs the stand-in purchase, which stays unpaid.
        tap(activity.findViewById(R.id.cvAdsFree));
        tap(dialog(titled(activity.getString(R.string.dialog_buy_adfree_title))).findViewById(R.id.tvDialogHelperPositive));
        // The purchase completes without payment, so REMOVE_ADS_KEY stays false.
        assertFalse(prefs.getValue("REMOVE_ADS_KEY", false));

        // Update check: the newer store version opens the update dialog.
        tap(activity.findViewById(R.id.cvCheckUpdate));
        dialog(d -> activity.getString(R.string.dialog_update_message, "1.3.0")
                .equals(((TextView) d.findViewById(R.id.tvDialogHelperMessage)).getText().toString()));

        // Rate: its dialog opens the store page.
        tap(activity.findViewById(R.id.cvRate));
        tap(dialog(titled(activity.getString(R.string.dialog_rate_title))).findViewById(R.id.tvDialogHelperPositive));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        tap(activity.findViewById(R.id.cvShareApp));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the store details URL followed by the package name.
        assertEquals(AppConfig.storeDetailsUrl + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));

        tap(activity.findViewById(R.id.cvPrivacy));
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        // This URL comes from the cached ads.json and is passed in the "url" extra.
        assertEquals("http://127.0.0.1:8080/privacy", privacy.getStringExtra("url"));

        tap(activity.findViewById(R.id.cvLicence));
        assertEquals(LicenseDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
