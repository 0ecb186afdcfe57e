/*
 * Tests AdvertisementActivity against the server's promoted-apps feed. The expected list is read
 * straight from stubs/server/ads.json with Gson, taking the first category's apps, so the test
 * follows whatever that file holds. The success test waits until every row is bound. It then
 * clicks one row's download button and follows its dialog to an ACTION_VIEW intent for that app's
 * store URL. The failure test runs four bad answers, each with its own folder and server, and
 * expects the empty view titled Store Error with the loader hidden.
 */
package com.lorsaria.deepcleaner.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.TestSupport;
import com.lorsaria.deepcleaner.datalayers.model.AdDataResponse;
import com.lorsaria.deepcleaner.datalayers.model.AdsOfThisCategory;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;

import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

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

import server.StandInServer;

/** The app center lists the server's promoted apps, or "Store Error" when the server fails. */
@RunWith(RobolectricTestRunner.class)
public class AppCenterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // The static debouncer may have been left off by another test, which would drop the row
        // and dialog clicks below.
        TestSupport.enableClicks();
        // With consent recorded, the screen is not expected to raise a consent dialog that would
        // become the latest dialog ahead of the row's own.
        AppPref.getInstance(RuntimeEnvironment.getApplication()).setValue("ADS_CONSENT_SET_KEY", true);
    }

    @Test
    public void listsPromotedAppsAndRowOpensStoreLink() throws Exception {
        List<AdsOfThisCategory> apps = new Gson().fromJson(new FileReader("stubs/server/ads.json"),
                AdDataResponse.class).getData().get(0).getAdsOfThisCategory();
        StandInServer server = TestSupport.startServer();
        try {
            AdvertisementActivity center = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
            RecyclerView list = center.findViewById(R.id.rvAdvertise);
            // The count only reaches the feed's size if every row is laid out, so all rows must
            // fit on screen at once.
            assertTrue(TestSupport.waitUntil(() -> list.getChildCount() == apps.size()));
            for (int i = 0; i < apps.size(); i++) {
                assertEquals(apps.get(i).getAppName(), name(list, i));
            }

            // Position 2 needs at least three apps in the feed, and its dialog must carry that
            // app's name.
            list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvBtnDownLoad).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(apps.get(2).getAppName(),
                    ((TextView) dialog.findViewById(R.id.tvDialogHelperTitle)).getText().toString());
            dialog.findViewById(R.id.tvDialogHelperPositive).performClick();
            Intent store = Shadows.shadowOf(center).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(apps.get(2).getPlayStoreUrl(), store.getDataString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void failingServerShowsStoreError() throws Exception {
        // No ads.json (404), an error answer, an answer without ads, and no server at all.
        String[] answers = {null, "{\"isError\": true}", "{\"isError\": false, \"data\": [{\"adsOfThisCategory\": []}]}", ""};
        for (String answer : answers) {
            File dir = folder.newFolder();
            // Both null and the empty string leave the folder without ads.json.
            if (answer != null && !answer.isEmpty()) {
                Files.write(new File(dir, "ads.json").toPath(), answer.getBytes(StandardCharsets.UTF_8));
            }
            StandInServer server = TestSupport.startServer(dir);
            if ("".equals(answer)) {
                server.stop();
            }
            try {
                AdvertisementActivity center = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
                TextView title = center.findViewById(R.id.tvEmptyTitle);
                // The answer is the assertion message, so a failure names the case that never
                // reached Store Error.
                assertTrue(answer, TestSupport.waitUntil(() -> "Store Error".contentEquals(title.getText())));
                assertEquals(View.VISIBLE, center.findViewById(R.id.llEmptyViewMain).getVisibility());
                assertEquals(View.GONE, center.findViewById(R.id.pbLoader).getVisibility());
            } finally {
                server.stop();
            }
        }
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tvAdvAppName)).getText().toString();
    }
}
