/*
 * Static helpers the Robolectric tests share. startServer launches a StandInServer on a free port
 * and rewrites the static AppConfig URLs so the app's requests reach it; the caller owns the
 * returned server and must stop it. waitUntil polls a condition while pumping the main looper, for
 * work that ends on background threads and posts back. enableClicks and setUpGauges reset or seed
 * global state that would otherwise carry over from earlier tests or be missing.
 */
package com.lorsaria.deepcleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import app.storage.ui.AppConfig;
import butterknife.internal.DebouncingOnClickListener;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the stand-in server on 127.0.0.1, and waiting for work that ends on the main thread.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server on a free port with the data files of the folder, and points the app at it. */
    public static StandInServer startServer(File folder) throws IOException {
        // Port 0 lets the system pick a free port, and getPort after start returns the real one.
        StandInServer server = new StandInServer(0, folder);
        server.start();
        String base = "http://127.0.0.1:" + server.getPort() + "/";
        // These are static fields, so every later test in the same JVM uses this base until
        // something sets them again.
        AppConfig.serverBaseUrl = base;
        AppConfig.storeDetailsUrl = base + "store/apps/details?id=";
        return server;
    }

    /** The stand-in server with the data files under stubs/server. */
    public static StandInServer startServer() throws IOException {
        return startServer(new File("stubs/server"));
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean waitUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time, because background threads need real
        // time to finish. Each 20 ms sleep gives them that room. The method returns false on
        // timeout or interruption, which is why callers wrap it in assertTrue where failure
        // matters.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * The bound views' click debouncer is static and re-enables itself through the main looper; a test
     * that ended before that ran would leave every later click dropped.
     */
    public static void enableClicks() throws ReflectiveOperationException {
        // The field is static, so the null target below writes the class-wide value.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * What the main screen's gauges read and Robolectric lacks: the battery's sticky broadcast (37.2 degrees),
     * memory 75% used and the data partition 40% used.
     */
    public static void setUpGauges(Context app) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 372));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 4000 MiB total with 1000 MiB available gives (4000 - 1000) / 4000 = 75% used.
        memoryInfo.totalMem = 4000L << 20;
        memoryInfo.availMem = 1000L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        // 1000 blocks with 600 free and 600 available gives (1000 - 600) / 1000 = 40% used.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 600, 600);
    }
}
