/*
 * Checks that a package-removed broadcast makes the uninstall monitor service start
 * DeleteJunkDialogActivity for that package, and that confirming deletes only that package's cache
 * folder. file creates test files under AppConfig.externalDataDir/<package>. The service is
 * created and started so its receiver is live. removePackage sends the broadcast and returns
 * whatever activity the application started, or null. The auto-clean preference is switched on
 * only midway, so both outcomes are seen with the same service.
 */
package com.lorsaria.deepcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.storage.ui.AppConfig;
import com.lorsaria.deepcleaner.activities.DeleteJunkDialogActivity;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;
import com.lorsaria.deepcleaner.services.UnInstallMonitorService;

/** Uninstall monitor (issue 10, job 12): a removed package's leftover cache folder is offered for deletion. */
@RunWith(RobolectricTestRunner.class)
public class UninstallMonitorTest {

    private static final String PKG = "com.example.removed";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The debouncer is shared, so a click left pending by another test could drop the tvOk
        // click below.
        TestSupport.enableClicks();
    }

    private File file(String path) throws IOException {
        File f = new File(AppConfig.externalDataDir + "/" + PKG + "/" + path);
        f.getParentFile().mkdirs();
        // createNewFile must return true, so a file left behind by an earlier run fails the test
        // here rather than later.
        assertTrue(f.createNewFile());
        return f;
    }

    private Intent removePackage() {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PKG)));
        // Idling delivers the broadcast to the service's receiver before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void removedPackageOpensDialogAndOkDeletesItsCacheFolder() throws IOException {
        file("cache/a.tmp");
        file("cache/img/b.png");
        File kept = file("files/keep.txt");
        // startCommand(0, 1) passes flags 0 and start id 1 after create.
        Robolectric.buildService(UnInstallMonitorService.class).create().startCommand(0, 1);

        // Auto-clean off: nothing opens.
        assertNull(removePackage());

        // The preference is set after the service has started and the outcome changes, so the
        // service reads it when the broadcast arrives.
        AppPref.getInstance(app).setValue("IsAutoJunkCleanON", true);
        Intent dialog = removePackage();
        assertEquals(DeleteJunkDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(PKG, dialog.getStringExtra(AppConfig.packageNameKey));

        DeleteJunkDialogActivity activity = Robolectric.buildActivity(DeleteJunkDialogActivity.class, dialog)
                .setup().get();
        activity.findViewById(R.id.tvOk).performClick();
        assertFalse(new File(AppConfig.externalDataDir + "/" + PKG + "/cache").exists());
        assertTrue(kept.exists());
        assertTrue(activity.isFinishing());
    }
}
