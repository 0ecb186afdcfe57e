/*
 * Opens NewTaskPerformListActivity with the extras a cleaner passes when it finishes, and checks
 * the summary text and where the next-feature and home cards lead. open builds the screen from
 * REQ_CODE, TOTAL_CLEAN and REQ_COMEFROM_NOTIFICATION. click taps a card, reads the started intent
 * from the application's shadow and checks that the screen finishes itself.
 */
package com.lorsaria.deepcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lorsaria.deepcleaner.activities.ForceStopfor_Boost_cache_cpuActivity;
import com.lorsaria.deepcleaner.activities.Junk_ScannerActivity;
import com.lorsaria.deepcleaner.activities.MainActivity;
import com.lorsaria.deepcleaner.activities.NewTaskPerformListActivity;

/** Result screen (issue 10, job 9): the cleaned total, and the card to the next cleaner. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.enableClicks();
    }

    private static NewTaskPerformListActivity open(int reqCode, String total) {
        // The REQ_COMEFROM_NOTIFICATION value 11 comes back as REQ_ALL_CLEAN in the next screen's
        // intent, which is what the assertions of 11 below check.
        Intent intent = new Intent().putExtra("REQ_CODE", reqCode).putExtra("TOTAL_CLEAN", total)
                .putExtra("REQ_COMEFROM_NOTIFICATION", 11);
        return Robolectric.buildActivity(NewTaskPerformListActivity.class, intent).setup().get();
    }

    private static String text(NewTaskPerformListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the screen it starts. */
    private static Intent click(NewTaskPerformListActivity activity, int id) {
        activity.findViewById(id).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checked right after the click, before idling, so the finish call has to happen within
        // the click itself.
        assertTrue(activity.isFinishing());
        // Runs work posted by the click and the finish before the next screen is opened.
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    @Test
    public void showsTotalAndOpensNextCleaner() {
        // After junk: the cache cleaner, as part of a clean-all run.
        NewTaskPerformListActivity junk = open(1, "600 B");
        // REQ_CODE 1 labels the total as junk and offers the cache cleaner next, with REQ_CODE 2.
        assertEquals("Junk Cleaned: 600 B", text(junk, R.id.tvCleanedApp));
        assertEquals("Clean Cache", text(junk, R.id.tvNextFeatureName));
        Intent next = click(junk, R.id.cvNextFeature);
        assertEquals(ForceStopfor_Boost_cache_cpuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("REQ_CODE", 0));
        assertEquals(11, next.getIntExtra("REQ_ALL_CLEAN", 0));

        // After cache: the junk scanner.
        NewTaskPerformListActivity cache = open(2, "1.5 MB");
        assertEquals("Cache Cleaned: 1.5 MB", text(cache, R.id.tvCleanedApp));
        assertEquals("Clean Junk Files", text(cache, R.id.tvNextFeatureName));
        next = click(cache, R.id.cvNextFeature);
        assertEquals(Junk_ScannerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getIntExtra("REQ_ALL_CLEAN", 0));

        // End of a clean-all run: no next card, home leads back to the main screen.
        NewTaskPerformListActivity all = open(11, "2 MB");
        // REQ_CODE 11 ends the run: the text has no label and two spaces before "Cleaned".
        assertEquals("2 MB  Cleaned", text(all, R.id.tvCleanedApp));
        assertEquals(View.GONE, all.findViewById(R.id.cvNextFeature).getVisibility());
        next = click(all, R.id.cvHome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
