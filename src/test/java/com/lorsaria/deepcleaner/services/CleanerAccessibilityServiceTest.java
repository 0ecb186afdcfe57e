/*
 * Robolectric tests that feed CleanerAccessibilityService window-change events built here. They
 * check which nodes it clicks, which global actions it performs and how many
 * ACTION_FORCE_STOP_DONE broadcasts it sends. window makes a TYPE_WINDOW_STATE_CHANGED event with
 * a chosen class name, and through EventSourceShadow its source becomes a WindowContent whose text
 * and view-id searches run over the given nodes. node records each ACTION_CLICK under the node's
 * text in clicked, so tests compare click order directly. The static mode flags pick force-stop or
 * cache mode and are reset in tearDown, since they outlive the service instance. The last test
 * drives the overlay through FloatingViewService and the window-manager shadow.
 */
package com.lorsaria.deepcleaner.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityRecord;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.storage.ui.CommonUtils;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.activities.ForceStopfor_Boost_cache_cpuActivity;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;
import com.lorsaria.deepcleaner.utils.view.CPUScanView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 10 of issue 10: CleanerAccessibilityService working the system's app pages, and its overlay driven by
 * FloatingViewService's "start" and "Stop" broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CleanerAccessibilityServiceTest.EventSourceShadow.class)
public class CleanerAccessibilityServiceTest {

    /**
     * Class name used for the settings app-details window in the events below.
     */
    private static final String DETAILS = "com.android.settings.applications.InstalledAppDetailsTop";

    private Application app;
    private CleanerAccessibilityService service;
    /**
     * Texts of the clicked nodes, in click order; a fresh list for each test instance.
     */
    private final List<String> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(CleanerAccessibilityService.class).create().get();
    }

    @After
    public void tearDown() {
        CleanerAccessibilityService.forceStopRunning = false;
        CleanerAccessibilityService.settingsScanActive = false;
        CleanerAccessibilityService.detailsScreenActive = false;
        ForceStopfor_Boost_cache_cpuActivity.resumePending = false;
    }

    @Test
    public void forceStopsOnTheDetailsPageConfirmsAndReportsDone() {
        CleanerAccessibilityService.forceStopRunning = true;
        window(DETAILS, node(Button.class, "Uninstall", "com.android.settings:id/button1", true),
                node(Button.class, "Force stop", "com.android.settings:id/force_stop_button", true));
        // Only Force stop is clicked; Uninstall sits on the same page under a different id.
        assertEquals(Arrays.asList("Force stop"), clicked);

        window("android.app.AlertDialog", node(Button.class, "Cancel", "android:id/button2", true),
                node(Button.class, "OK", "android:id/button1", true));
        // In the confirm dialog, OK under android:id/button1 is clicked rather than Cancel, and no
        // back action is used.
        assertEquals(Arrays.asList("Force stop", "OK"), clicked);
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());

        // The details page coming back after the confirmation ends the run: no new click, one back
        // action, one done broadcast, and the flag cleared.
        window(DETAILS, node(Button.class, "Force stop", "com.android.settings:id/force_stop_button", true));
        assertEquals(2, clicked.size());
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
        assertEquals(1, doneBroadcasts());
        assertFalse(CleanerAccessibilityService.forceStopRunning);
    }

    /** Only enabled Buttons are clicked: a label falls back to text, and a disabled button ends the run at once. */
    @Test
    public void forceStopClicksOnlyEnabledButtons() {
        CleanerAccessibilityService.forceStopRunning = true;
        // The warning text also contains "force stop" but is a TextView, so only the Button is
        // clicked; with no view ids, both are found by a text search that ignores case.
        window(DETAILS, node(TextView.class, "Force stop may cause it to misbehave", null, true),
                node(Button.class, "FORCE STOP", null, true));
        assertEquals(Arrays.asList("FORCE STOP"), clicked);

        // A dialog offering no confirm button is dismissed with back; the next details page ends the run.
        window("android.app.AlertDialog", node(TextView.class, "Stop app?", null, true));
        // The single back action dismisses the dialog that has no confirm button.
        assertEquals(1, shadowOf(service).getGlobalActionsPerformed().size());
        window(DETAILS, node(Button.class, "FORCE STOP", null, true));
        assertEquals(1, clicked.size());
        assertEquals(1, doneBroadcasts());

        CleanerAccessibilityService.forceStopRunning = true;
        // A disabled button: no click, two more back actions (3 in all minus the earlier 1), and a
        // second done broadcast.
        window(DETAILS, node(Button.class, "Force stop", "com.android.settings:id/force_stop_button", false));
        assertEquals(1, clicked.size());
        assertEquals(3, shadowOf(service).getGlobalActionsPerformed().size());
        assertEquals(2, doneBroadcasts());
        assertFalse(CleanerAccessibilityService.forceStopRunning);
    }

    @Test
    public void cacheModeOpensStorageAndClearsTheCache() {
        CleanerAccessibilityService.settingsScanActive = true;
        CleanerAccessibilityService.detailsScreenActive = true;
        // The Storage row is clicked through its title; another row whose summary names storage is left alone.
        AccessibilityNodeInfo summary = node(TextView.class, "Camera and Storage", "android:id/summary", true);
        // The summary sits under a permissions row and the title under the storage row, so a click
        // found through the title goes to the row that holds it.
        shadowOf(node(LinearLayout.class, "Permissions row", null, true)).addChild(summary);
        AccessibilityNodeInfo title = node(TextView.class, "Storage & cache", "android:id/title", true);
        shadowOf(node(LinearLayout.class, "Storage row", null, true)).addChild(title);
        // A search for "storage" matches both nodes, yet only the row whose title matches is
        // clicked.
        window(DETAILS, summary, title);
        assertEquals(Arrays.asList("Storage row"), clicked);

        // On the sub-settings page, Clear cache is clicked while Clear storage is left alone.
        window("com.android.settings.SubSettings", node(Button.class, "Clear storage", null, true),
                node(Button.class, "Clear cache", null, true));
        assertEquals(Arrays.asList("Storage row", "Clear cache"), clicked);
        // The back action and the done broadcast come later on the main looper, so 500 ms is idled
        // before checking them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
        assertEquals(1, doneBroadcasts());
        assertFalse(CleanerAccessibilityService.settingsScanActive || CleanerAccessibilityService.detailsScreenActive);

        // A Storage title whose click fails (no clickable row holds it) ends the next app's scan the same way.
        CleanerAccessibilityService.settingsScanActive = true;
        CleanerAccessibilityService.detailsScreenActive = true;
        // This title has no parent row, so no click lands; the scan still ends with one more back
        // action and one more done broadcast.
        window(DETAILS, node(TextView.class, "Storage", "android:id/title", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, shadowOf(service).getGlobalActionsPerformed().size());
        assertEquals(2, doneBroadcasts());
        assertFalse(CleanerAccessibilityService.settingsScanActive || CleanerAccessibilityService.detailsScreenActive);
    }

    @Test
    public void startBroadcastShowsTheOverlayAndStopRemovesIt() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.alpha";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(info.packageName, new ColorDrawable(Color.RED));
        // The selected apps are kept as a comma-joined package string under this preference key;
        // this one is read back as the single app alpha.
        AppPref.getInstance(app).setValue(app.getString(R.string.pref_app_seleted), "com.example.alpha,");
        // Connected before FloatingViewService is created, so the service is set up when start
        // arrives.
        service.onServiceConnected();
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));

        // FloatingViewService announces the run with "start".
        FloatingViewService floating = Robolectric.buildService(FloatingViewService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one view, the overlay, is added to the window manager.
        assertEquals(Arrays.asList(service.overlayView), windows.getViews());
        // The scan line over the phone shows: its bitmap is opaque where the line runs.
        Bitmap scanLine = ((CPUScanView) service.overlayView.findViewById(R.id.scan_view)).scanLineBitmap;
        // Full alpha at the bitmap's centre shows the scan line is drawn.
        assertEquals(0xFF, Color.alpha(scanLine.getPixel(scanLine.getWidth() / 2, scanLine.getHeight() / 2)));
        assertEquals("com.example.alpha", service.selectedApps.get(0).getPackageName());

        // Each finished app's icon is fed to the animation and dropped from the list.
        app.sendBroadcast(new Intent(CommonUtils.ACTION_FORCE_STOP_DONE));
        // Idling 350 ms lets the icon animation run before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertTrue(service.selectedApps.isEmpty());

        // The overlay's close button asks FloatingViewService to stop, which answers "Stop".
        service.overlayView.findViewById(R.id.ivClose).performClick();
        // The flag is set at once on the click, before any Stop answer.
        assertTrue(ForceStopfor_Boost_cache_cpuActivity.resumePending);
        // A second of idling lets FloatingViewService stop itself and the Stop broadcast remove
        // the overlay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(windows.getViews().isEmpty());
        assertTrue(shadowOf(floating).isStoppedBySelf());
    }

    /** Shows a window of the given class whose content holds the nodes, as the system reports it. */
    private void window(String className, AccessibilityNodeInfo... nodes) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        // The class name picks the service's branch: the details page, a dialog, or sub-settings.
        event.setClassName(className);
        ((EventSourceShadow) Shadow.extract(event)).content = new WindowContent(nodes);
        service.onAccessibilityEvent(event);
    }

    /** A view of the window; TextViews are not clickable themselves. A click is recorded by the node's text. */
    private AccessibilityNodeInfo node(Class<?> viewClass, String text, String viewId, boolean enabled) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setClassName(viewClass.getName());
        node.setText(text);
        node.setViewIdResourceName(viewId);
        node.setEnabled(enabled);
        // Only non-TextView nodes are clickable, so a TextView found by text can only be clicked
        // through a clickable parent.
        node.setClickable(viewClass != TextView.class);
        // Every action reports success; only clicks are recorded.
        shadowOf(node).setOnPerformActionListener((action, arguments) -> {
            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                clicked.add(text);
            }
            return true;
        });
        return node;
    }

    private int doneBroadcasts() {
        return (int) shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> CommonUtils.ACTION_FORCE_STOP_DONE.equals(intent.getAction())).count();
    }

    /** A window's root node, searched by text and by view id as the system's node search does. */
    static class WindowContent extends AccessibilityNodeInfo {
        private final List<AccessibilityNodeInfo> nodes;

        WindowContent(AccessibilityNodeInfo... nodes) {
            // Only the given nodes are searched; their children are not reached unless listed here
            // too.
            this.nodes = Arrays.asList(nodes);
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            for (AccessibilityNodeInfo node : nodes) {
                CharSequence nodeText = node.getText();
                // Case-insensitive substring match: a search for "Force stop" matches both "FORCE
                // STOP" and the longer warning text.
                if (nodeText != null && nodeText.toString().toLowerCase().contains(text.toLowerCase())) {
                    found.add(node);
                }
            }
            return found;
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String viewId) {
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            for (AccessibilityNodeInfo node : nodes) {
                // Exact match; a node with a null id never matches.
                if (viewId.equals(node.getViewIdResourceName())) {
                    found.add(node);
                }
            }
            return found;
        }
    }

    /** Hands the event's window content to the service as its source, as the system does. */
    @Implements(AccessibilityRecord.class)
    public static class EventSourceShadow extends ShadowAccessibilityRecord {
        AccessibilityNodeInfo content;

        @Implementation
        @Override
        protected AccessibilityNodeInfo getSource() {
            // Null for any event that window did not build.
            return content;
        }
    }
}
