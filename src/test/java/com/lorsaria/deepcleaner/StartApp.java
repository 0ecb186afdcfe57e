/*
 * Drives the app from its launcher entry through its first screens under Robolectric and prints
 * each screen's visible texts to standard output. start resolves the launcher activity and opens
 * it. It waits for the consent dialog, clicks the personalised choice, then loops on nextScreen
 * until a screen starts nothing further. open builds and sets up each activity and prints it
 * through print and the recursive printTexts. The StandInServer runs for the whole walk because
 * StartActivity fills its promoted apps from it, so it is stopped in finally even when an
 * assertion fails.
 */
package com.lorsaria.deepcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsaria.deepcleaner.activities.StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * The start command (README): the app's first screens as a user meets them, printed with their
 * visible texts. Launcher -> consent dialog (personalised ads chosen) -> the next screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = TestSupport.startServer();
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // resolveActivity finds the activity this package declares for MAIN with the LAUNCHER
            // category. Its component is copied onto the intent because open loads the class by
            // that name.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            Activity screen = open(intent);

            // The dialog can appear only after posted work runs, so the main looper is pumped
            // until ShadowDialog reports one, for ten seconds at most.
            assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
            Dialog consent = ShadowDialog.getLatestDialog();
            print("Dialog", consent.getWindow().getDecorView());
            System.out.println("  (chosen: " + ((TextView) consent.findViewById(R.id.btnConsentPersonalized)).getText() + ")");
            consent.findViewById(R.id.btnConsentPersonalized).performClick();

            Intent next;
            // The loop stops at the first screen that starts no activity within its idle window.
            // That last screen must be StartActivity.
            while ((next = nextScreen(screen)) != null) {
                screen = open(next);
            }
            assertEquals(StartActivity.class, screen.getClass());
        } finally {
            server.stop();
        }
    }

    /** Lets the screen's timers run out and returns the screen it then opens, if any. */
    private static Intent nextScreen(Activity screen) {
        // Advancing the paused main looper's clock by 20 seconds fires delayed posts, such as a
        // splash timer, without real waiting.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // waitUntil's result is not checked here, so a screen whose ads row stays empty after ten
        // seconds is still printed.
        if (screen instanceof StartActivity) {
            // The promoted apps arrive from the stand-in server.
            TestSupport.waitUntil(() -> ((TextView) screen.findViewById(R.id.tvAds4)).length() > 0);
        }
        print(type.getSimpleName(), screen.getWindow().getDecorView());
        return screen;
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden view ends the walk for its whole subtree, so only what a user would see is
        // printed. TextViews with no text print nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
