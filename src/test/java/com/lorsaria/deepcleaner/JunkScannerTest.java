/*
 * Robolectric tests of the junk scanner screen and of the two size formatters. Each scan test
 * writes files of known sizes under a temporary external storage folder, starts the scanner and
 * reads the laid-out rows back as name and size. It then clicks clean and checks which files were
 * deleted and what the next screen's intent carries. Two tests need no activity: one checks that
 * the three size-band comparators are consistent and give one order, and the other feeds both
 * formatters the same sizes.
 */
package com.lorsaria.deepcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.storage.ui.AppUtils;
import app.ui.adapter.JunkScannerAdapter;
import com.lorsaria.deepcleaner.activities.Junk_ScannerActivity;
import com.lorsaria.deepcleaner.activities.NewTaskPerformListActivity;
import com.lorsaria.deepcleaner.modelclass.JunkScannerModel;

/** Junk scanner (issue 10, job 5), its match rules and the size formatter. */
@RunWith(RobolectricTestRunner.class)
public class JunkScannerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    /**
     * The external storage root set in setUp; every test file is created under it.
     */
    private File ext;

    @Before
    public void setUp() throws Exception {
        // Robolectric's own external folder is named "external-cache", which every junk rule would match.
        ShadowEnvironment.setExternalStorageDirectory(tmp.newFolder("sd").toPath());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        ext = Environment.getExternalStorageDirectory();
        TestSupport.enableClicks();
    }


    /**
     * Writes size zero-valued bytes at path below ext, creating folders as needed; a size of 0
     * makes an empty file.
     */
    private File file(String path, int size) throws IOException {
        File f = new File(ext, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    private Junk_ScannerActivity scan(Intent intent) {
        Junk_ScannerActivity activity = Robolectric.buildActivity(Junk_ScannerActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rvJunkFile);
        // Rows are read only once the scanner has set its adapter.
        assertTrue(TestSupport.waitUntil(() -> rv.getAdapter() != null));
        return activity;
    }

    /** The list, laid out so that its rows show the adapter's current state. */
    private static RecyclerView list(Junk_ScannerActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rvJunkFile);
        // Uses the same fixed 1000 by 5000 layout as the other helpers, so each row's check box
        // and texts reflect the adapter's current state.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    private static boolean rowChecked(Junk_ScannerActivity activity, int row) {
        // row indexes the laid-out children, which match adapter positions here because the tall
        // layout fits every row.
        return ((CheckBox) list(activity).getChildAt(row).findViewById(R.id.cbSelectedJunk)).isChecked();
    }

    /** Each row as "name size". */
    private static List<String> rows(Junk_ScannerActivity activity) {
        RecyclerView rv = list(activity);
        List<String> rows = new ArrayList<>();
        // getChildCount covers only laid-out rows; with at most four rows and 5000 pixels of
        // height, all of them are present.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tvJunkFileName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvJunkFileSize)).getText());
        }
        return rows;
    }

    private static String text(Junk_ScannerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks clean, waits until the last row's file is gone and the progress dialog ends, and returns the next screen. */
    private Intent clean(Junk_ScannerActivity activity, File deleted) {
        activity.findViewById(R.id.tvClean).performClick();
        assertTrue(TestSupport.waitUntil(() -> !deleted.exists()));
        // Seven seconds of main-looper time lets the progress dialog's delayed steps finish before
        // the next activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewTaskPerformListActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void scanListsJunkWithSizesAndCleanDeletesCheckedFiles() throws IOException {
        // app.log matches log, thumb_1.jpg a word starting with thumb, x.bin its cache folder, and
        // empty.txt its zero size; song.mp3 matches nothing.
        File log = file("Download/app.log", 100);
        File thumb = file("Pictures/thumb_1.jpg", 200);
        File cache = file("Data/cache/x.bin", 300);
        File empty = file("Music/empty.txt", 0);
        File song = file("Music/song.mp3", 400);

        Junk_ScannerActivity activity = scan(new Intent());
        // Largest first, and a zero size is shown as 0 without a unit.
        assertEquals(Arrays.asList("x.bin 300 B", "thumb_1.jpg 200 B", "app.log 100 B", "empty.txt 0"),
                rows(activity));
        // The total is 300 + 200 + 100 + 0 = 600 bytes.
        assertEquals("600 B", text(activity, R.id.tvJunkSize));

        // Select-all off unchecks every row and leaves nothing to clean; on checks them again.
        CheckBox all = activity.findViewById(R.id.cbSelectAll);
        all.performClick();
        assertFalse(rowChecked(activity, 0));
        activity.findViewById(R.id.tvClean).performClick();
        // With nothing checked, clean only shows this toast and deletes nothing.
        assertEquals("No Junk Available for Clean", ShadowToast.getTextOfLatestToast());
        assertTrue(log.exists());
        all.performClick();
        assertTrue(rowChecked(activity, 3));

        shadowOf(Looper.getMainLooper()).idle(); // the clean button's debouncer enables clicks again
        // empty.txt is the last row, so its deletion marks the end of the run.
        Intent next = clean(activity, empty);
        assertFalse(log.exists() || thumb.exists() || cache.exists());
        assertTrue(song.exists());
        // The cleaned total is the sum of the checked rows, all four here.
        assertEquals("600 B", next.getStringExtra("TOTAL_CLEAN"));
        // Without REQ_ALL_CLEAN in the start intent, the code passed on is 1.
        assertEquals(1, next.getIntExtra("REQ_CODE", 0));
        // The scanner finishes itself after handing over to the next screen.
        assertTrue(activity.isFinishing());
    }

    /**
     * Paths holding the word "log" or "logs", or a word starting with "thumb" or "cache", in any case and in
     * any folder match, and empty files; a file matching several rules counts once. Words that only hold the
     * letters don't. An unchecked row is kept; a clean-all run reports code 11.
     */
    @Test
    public void junkMatchRulesAndUncheckedRowsKept() throws IOException {
        // Matches three rules at once but is listed only once, with 10 bytes.
        file("cache/thumb.log", 10);
        File empty = file("Backup/empty.log", 0);
        // The upper-case LOGS folder matches, since the rules ignore case.
        File upper = file("LOGS/A.TXT", 20);
        // Thumbnails starts with thumb, so pic.jpg matches through its folder.
        file("Thumbnails/pic.jpg", 30);
        File pdf = file("Documents/report.pdf", 40);
        File mp3 = file("Music/song.mp3", 50);
        // catalog.pdf and Blog hold the letters log only inside a longer word, so neither matches;
        // report.pdf and song.mp3 match nothing.
        File catalog = file("Documents/catalog.pdf", 60);
        File blog = file("Blog/post.txt", 70);

        Junk_ScannerActivity activity = scan(new Intent().putExtra("REQ_ALL_CLEAN", 11));
        assertEquals(Arrays.asList("pic.jpg 30 B", "A.TXT 20 B", "thumb.log 10 B", "empty.log 0"), rows(activity));
        // The total is 30 + 20 + 10 + 0 = 60 bytes.
        assertEquals("60 B", text(activity, R.id.tvJunkSize));

        // Row 1 is A.TXT; once unchecked, it survives the clean.
        list(activity).getChildAt(1).findViewById(R.id.cbSelectedJunk).performClick();
        Intent next = clean(activity, empty);
        assertTrue(upper.exists() && pdf.exists() && mp3.exists() && catalog.exists() && blog.exists());
        // Only checked rows count toward the total: 30 + 10 + 0 = 40 bytes.
        assertEquals("40 B", next.getStringExtra("TOTAL_CLEAN"));
        // The REQ_ALL_CLEAN value 11 is passed on as REQ_CODE.
        assertEquals(11, next.getIntExtra("REQ_CODE", 0));
    }

    /** The band sorts rise by size with the band's files largest first, whichever way two files are compared. */
    @Test
    public void bandSortsGiveOneOrder() {
        // 1048576 fits in an int, so this product does not overflow.
        long mib = 1024 * 1024;
        List<Comparator<JunkScannerModel>> sorts = Arrays.asList(JunkScannerModel.sortBySize1020,
                JunkScannerModel.sortBySize2050, JunkScannerModel.sortBySize50100);
        long[] bands = {10, 20, 50};
        for (int i = 0; i < bands.length; i++) {
            long low = bands[i] * mib;
            List<JunkScannerModel> files = new ArrayList<>();
            // For the 10 MiB band, 12 MiB and 11 MiB lie inside the band, 200 MiB lies above it
            // and 1 KiB below it.
            for (long size : new long[] {low + 2 * mib, 200 * mib, low + mib, 1024}) {
                files.add(new JunkScannerModel(null, size));
            }
            for (JunkScannerModel a : files) {
                for (JunkScannerModel b : files) {
                    // Checks antisymmetry on every pair, including each file against itself, which
                    // must give 0.
                    assertEquals(Integer.signum(sorts.get(i).compare(a, b)), -Integer.signum(sorts.get(i).compare(b, a)));
                }
            }
            files.sort(sorts.get(i));
            List<Long> sizes = new ArrayList<>();
            for (JunkScannerModel file : files) {
                sizes.add(file.getFilesize());
            }
            // Expected order: the below-band file first, then the band files largest first, then
            // the file above the band.
            assertEquals(Arrays.asList(1024L, low + 2 * mib, low + mib, 200 * mib), sizes);
        }
    }

    /** The formatter of the listed sizes and the one of the totals: 1024-based units, one decimal. */
    @Test
    public void sizeFormatting() {
        // Includes a negative size, 1023 bytes just under a kilobyte, and 10 MiB plus 104858
        // bytes, which is 10.1 MiB after rounding to one decimal.
        long[] sizes = {0, -5, 1, 1023, 1024, 1536, 1048576, 10L * 1048576 + 104858, 5L << 30, 1L << 40};
        // A negative size formats like zero, 1023 gets a grouping separator, and whole units drop
        // the decimal.
        String[] expected = {"0", "0", "1 B", "1,023 B", "1 KB", "1.5 KB", "1 MB", "10.1 MB", "5 GB", "1 TB"};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(expected[i], AppUtils.formatSize(sizes[i]));
            // Both formatters must give identical text for every input.
            assertEquals(expected[i], JunkScannerAdapter.formatSize(sizes[i]));
        }
    }
}
