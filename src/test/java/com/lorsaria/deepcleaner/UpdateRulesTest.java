/*
 * Tests UpdateChecker's decision rules. check calls checkVersion directly with a given store
 * version and date string and keeps only the available flag. fetch calls startCheck, which loads
 * the store page over HTTP, and keeps version, date and flag once the listener fires. The store
 * URLs are static AppConfig fields, so their values are captured when the test instance is built.
 * tearDown restores them and stops any server, so later tests keep their own base.
 */
package com.lorsaria.deepcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.storage.ui.AppConfig;
import app.storage.ui.DateFormatter;
import app.update.UpdateChecker;
import server.StandInServer;

/** The rules of the update check: version comparison, the store page's outcomes, and the dates they use. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Field initialisers run for each test instance, so these capture the AppConfig values before
     * any test in this class changes them.
     */
    private final UpdateChecker checker = new UpdateChecker(RuntimeEnvironment.getApplication());
    private final String storeDetailsUrl = AppConfig.storeDetailsUrl;
    private final String serverBaseUrl = AppConfig.serverBaseUrl;
    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        AppConfig.storeDetailsUrl = storeDetailsUrl;
        AppConfig.serverBaseUrl = serverBaseUrl;
    }

    private static PackageInfo installed(String versionName, String installedOn) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.lorsaria.deepcleaner";
        info.versionName = versionName;
        // The time is parsed at minute precision in the JVM's default zone and kept as epoch
        // milliseconds. The date rules below compare whole days.
        info.lastUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(installedOn).getTime();
        return info;
    }

    /** What the listener hears: store version, date or status word, and whether an update is offered. */
    private String check(PackageInfo info, String storeVersion, String updated) {
        AtomicReference<String> result = new AtomicReference<>();
        // result is read right after the call, so this relies on checkVersion invoking the
        // listener before it returns.
        checker.checkVersion(info, storeVersion, updated, (i, v, d, available) -> result.set(String.valueOf(available)));
        return result.get();
    }

    private String fetch(PackageInfo info) {
        AtomicReference<String> result = new AtomicReference<>();
        // startCheck answers later, so the main looper is pumped until the listener has set a
        // result, failing after ten seconds.
        checker.startCheck(info, (i, v, d, available) -> result.set(v + " " + d + " " + available));
        assertTrue(TestSupport.waitUntil(() -> result.get() != null));
        return result.get();
    }

    @Test
    public void storeVersionIsNewerOnlyWhenItsPartsAreHigher() throws Exception {
        PackageInfo info = installed("1.2.3", "2020-01-10 12:00");
        for (String newer : Arrays.asList("1.2.4", "1.3", "2.0", "1.2.3.1", "1.2.10", "1.10.0")) {
            assertEquals(newer, "true", check(info, newer, "2020-01-15"));
        }
        // Equal versions and shorter ones such as 1.2 against 1.2.3 count as not newer.
        for (String notNewer : Arrays.asList("1.2.3", "1.2.2", "1.2", "1.1.10", "0.9.99")) {
            assertEquals(notNewer, "false", check(info, notNewer, "2020-01-15"));
        }
        // A part padded to the other version's width keeps its value: 9 stays below 10.
        assertEquals("false", check(installed("1.10.0", "2020-01-10 12:00"), "1.9", "2020-01-15"));
        // 1.10.0 against 1.9 compares the second parts as 10 against 9, so the longer string with
        // the higher part wins.
        assertEquals("true", check(installed("1.9", "2020-01-10 12:00"), "1.10.0", "2020-01-15"));
    }

    @Test
    public void withoutANumericStoreVersionTheStoreDateDecides() throws Exception {
        // Store pages give dates like "January 15, 2020"; other forms give none (a store error).
        assertEquals("2020-01-15", DateFormatter.formatDateString("January 15, 2020"));
        assertNull(DateFormatter.formatDateString("15 January 2020"));

        // "0" stands for a store version that is not a number; dates count by the day.
        assertEquals("true", check(installed("1.2.3", "2020-01-14 23:30"), "0", "2020-01-15"));
        assertEquals("false", check(installed("1.2.3", "2020-01-15 08:00"), "0", "2020-01-15"));
        assertEquals("false", check(installed("1.2.3", "2020-02-01 08:00"), "0", "2020-01-15"));
    }

    @Test
    public void storePageGivesNewerSameNotNumericOrUnpublished() throws Exception {
        File folder = tmp.newFolder();
        File version = new File(folder, "version.txt");
        server = TestSupport.startServer(folder);
        PackageInfo info = installed("1.2.3", "2019-06-01 12:00");

        Files.write(version.toPath(), "1.3.0".getBytes());
        // Each write to version.txt changes what the next fetch reads as the store version. The
        // date comes back as 2020-01-15 in every case.
        assertEquals("1.3.0 2020-01-15 true", fetch(info));
        Files.write(version.toPath(), "1.2.3".getBytes());
        assertEquals("1.2.3 2020-01-15 false", fetch(info));
        // Not a number: passed on as "0", and the store's date (after the install) decides.
        Files.write(version.toPath(), "Varies with device".getBytes());
        assertEquals("0 2020-01-15 true", fetch(info));
        // No store page: an HTTP error.
        Files.delete(version.toPath());
        // An unpublished result carries an empty version, so the string starts with a space.
        assertEquals(" Unpublished false", fetch(info));
    }

    /** A store page without the version's label is unpublished; one without the date's label is a store error. */
    @Test
    public void storePageMissingALabel() throws Exception {
        AtomicReference<String> page = new AtomicReference<>();
        // A bare JDK HttpServer returns whatever page holds at request time, so each fetch sees
        // the markup set just before it.
        HttpServer store = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store.createContext("/", exchange -> {
            byte[] body = page.get().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        store.start();
        // Only storeDetailsUrl is moved to this server, and tearDown restores it.
        AppConfig.storeDetailsUrl = "http://127.0.0.1:" + store.getAddress().getPort() + "/details?id=";
        try {
            PackageInfo info = installed("1.2.3", "2019-06-01 12:00");
            page.set("<html><body><div>About this app</div></body></html>");
            assertEquals(" Unpublished false", fetch(info));
            page.set("<html><body><div><div>Current Version</div><span>1.3.0</span></div></body></html>");
            // The version label is present but no date label, so the outcome is StoreError rather
            // than Unpublished.
            assertEquals(" StoreError false", fetch(info));
        } finally {
            store.stop(0);
        }
    }
}
