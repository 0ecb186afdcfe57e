/*
 * Reports RAM, internal storage and external storage figures in bytes, samples a CPU busy fraction
 * from /proc/stat, and formats byte counts as readable sizes. RAM queries refill one shared
 * MemoryInfo through ActivityManager. Internal storage reads a StatFs created once for the data
 * directory in the constructor. External storage builds a fresh StatFs on each call and reports 0
 * when storage is not mounted. Used figures are total minus free, and the static helpers need no
 * instance.
 */
package com.lorsaria.deepcleaner.modelclass;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

public class FetchMemoryDetails {
    private final Context context;
    /**
     * Reused by getFreeRAM and getTotalRAM; each call refills it before reading, so the values are
     * current at the time of the call.
     */
    private ActivityManager.MemoryInfo memoryInfo;
    private ActivityManager activityManager;
    private File path;
    /**
     * StatFs figures are taken when the object is built, so internal free and total sizes describe
     * the data partition as of this constructor.
     */
    private StatFs stat;

    public FetchMemoryDetails(Context context) {
        this.context = context;
        this.memoryInfo = new ActivityManager.MemoryInfo();
        this.activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        this.path = Environment.getDataDirectory();
        this.stat = new StatFs(this.path.getPath());
    }

    /**
     * Uses two decimal places; the two-argument overload chooses the unit.
     */
    public static String formatSize(long bytes) {
        return formatSize(bytes, "0.00");
    }

    /**
     * Returns a fraction between 0 and 1, not a percentage, and blocks the calling thread for
     * about 360 ms between the two samples.
     */
    public static float getCPUUsage() {
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile("/proc/stat", "r");
            // The aggregate line starts "cpu" followed by two spaces, so splitting on single
            // spaces leaves an empty token at index 1. Indices 2 to 8 are user, nice, system,
            // idle, iowait, irq and softirq. Idle (index 5) is the only field not counted as busy.
            String[] fields1 = randomAccessFile.readLine().split(" ");
            long idle1 = Long.parseLong(fields1[5]);
            long busy1 = Long.parseLong(fields1[2]) + Long.parseLong(fields1[3]) + Long.parseLong(fields1[4]) + Long.parseLong(fields1[6]) + Long.parseLong(fields1[7]) + Long.parseLong(fields1[8]);
            try {
                Thread.sleep(360);
            } catch (Exception e) {
            }
            // Rewinding re-reads the same first line, whose counters have advanced during the
            // sleep.
            randomAccessFile.seek(0);
            String[] fields2 = randomAccessFile.readLine().split(" ");
            randomAccessFile.close();
            // For example, if busy grows by 90 ticks and idle by 270, the result is 90 / 360 =
            // 0.25.
            long idle2 = Long.parseLong(fields2[5]);
            long busy2 = Long.parseLong(fields2[2]) + Long.parseLong(fields2[3]) + Long.parseLong(fields2[4]) + Long.parseLong(fields2[6]) + Long.parseLong(fields2[7]) + Long.parseLong(fields2[8]);
            // busy time delta over total (busy + idle) time delta
            return ((float) (busy2 - busy1)) / ((float) ((busy2 + idle2) - (busy1 + idle1)));
        } catch (IOException e2) {
            // Failure to open or read /proc/stat is reported as 0.0 usage rather than thrown.
            e2.printStackTrace();
            return 0.0f;
        }
    }

    public static boolean isExternalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public long getFreeExternal() {
        if (isExternalMemoryAvailable()) {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize;
            long availableBlocks;
            // API 18 added the long getters. Older releases use the int getters, and their values
            // are widened to long before multiplying so the product does not overflow int.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = statFs.getBlockSizeLong();
                availableBlocks = statFs.getAvailableBlocksLong();

            } else {
                blockSize = (long) statFs.getBlockSize();
                availableBlocks = (long) statFs.getAvailableBlocks();

            }
            return availableBlocks * blockSize;
        }
        return 0;
    }

    public long getFreeInternal() {
        long blockSize;
        long availableBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = this.stat.getBlockSizeLong();
            availableBlocks = this.stat.getAvailableBlocksLong();

        } else {
            blockSize = (long) this.stat.getBlockSize();
            availableBlocks = (long) this.stat.getAvailableBlocks();

        }
        return availableBlocks * blockSize;
    }

    public long getFreeRAM() {
        this.activityManager.getMemoryInfo(this.memoryInfo);
        return this.memoryInfo.availMem;
    }

    public long getTotalExternal() {
        if (isExternalMemoryAvailable()) {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize;
            long blockCount;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = statFs.getBlockSizeLong();
                blockCount = statFs.getBlockCountLong();

            } else {
                blockSize = (long) statFs.getBlockSize();
                blockCount = (long) statFs.getBlockCount();

            }
            return blockCount * blockSize;
        }
        return 0;
    }

    public long getTotalInternal() {
        long blockSize;
        long blockCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = this.stat.getBlockSizeLong();
            blockCount = this.stat.getBlockCountLong();

        } else {
            blockSize = (long) this.stat.getBlockSize();
            blockCount = (long) this.stat.getBlockCount();
        }
        return blockCount * blockSize;
    }

    public long getTotalRAM() {
        this.activityManager.getMemoryInfo(this.memoryInfo);
        return this.memoryInfo.totalMem;
    }

    /**
     * Total and free each build their own StatFs, so the two readings are taken moments apart.
     */
    public long getUsedExternal() {
        if (isExternalMemoryAvailable()) {
            return getTotalExternal() - getFreeExternal();
        }
        return 0;
    }

    public long getUsedInternal() {
        return getTotalInternal() - getFreeInternal();
    }

    public long getUsedRAM() {
        return getTotalRAM() - getFreeRAM();
    }

    /**
     * Units are binary (1024), and the largest unit whose value exceeds 1.0 is used. 1536 bytes
     * gives kb 1.5 and prints "1.50 KB". Exactly 1024 bytes gives kb 1.0, which is not greater
     * than 1, so it prints "1024.00 B". DecimalFormat follows the default locale, so the decimal
     * separator may be a comma.
     */
    public static String formatSize(long bytes, String pattern) {
        double d = (double) bytes;
        double kb = d / 1024.0;
        double mb = kb / 1024.0;
        double gb = mb / 1024.0;
        double tb = gb / 1024.0;
        DecimalFormat df = new DecimalFormat(pattern);


        return (tb > 1.0 ? df.format(tb).concat(" TB") : gb > 1.0 ? df.format(gb).concat(" GB") : mb > 1.0 ? df.format(mb).concat(" MB") : kb > 1.0 ? df.format(kb).concat(" KB") : df.format(d).concat(" B"));
    }
}
