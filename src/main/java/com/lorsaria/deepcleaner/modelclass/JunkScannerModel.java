/*
 * Holds one scanned file with its size in bytes and a checked flag, and offers static comparators
 * to order such entries by size. sortBySize orders entries largest first. The three banded
 * comparators order ascending, except that two files both inside the band are ordered largest
 * first.
 */
package com.lorsaria.deepcleaner.modelclass;

import java.io.File;
import java.util.Comparator;

public class JunkScannerModel {


    /**
     * Unlike the other fields, this is package-private. It is never measured from the file, so it
     * holds whatever size the creator passed.
     */
    long filesize;
    private File file;
    private boolean isChecked;

    /**
     * Leaves file null, size 0 and unchecked until the setters are called.
     */
    public JunkScannerModel() {
        super();

    }

    /**
     * Orders by size descending, so a 30 MiB entry comes before a 5 MiB one; Long.compare avoids
     * the overflow that subtracting the sizes could cause.
     */
    public static Comparator<JunkScannerModel> sortBySize = new Comparator<JunkScannerModel>() {

        @Override
        public int compare(JunkScannerModel b1, JunkScannerModel b2) {
            final long size1 = b1.getFilesize();
            final long size2 = b2.getFilesize();
            return Long.compare(size2, size1);
        }
    };
    /**
     * When both sizes lie in 50–100 MiB inclusive (52,428,800–104,857,600 bytes) the order is
     * descending, otherwise ascending: the list rises by size, with the band's files largest first.
     */
    public static Comparator<JunkScannerModel> sortBySize50100 = new Comparator<JunkScannerModel>() {

        @Override
        public int compare(JunkScannerModel b1, JunkScannerModel b2) {
            final long size1 = b1.getFilesize();
            final long size2 = b2.getFilesize();
            if ((size2 >= 50 * 1024 * 1024
                    && size2 <= 100 * 1024 * 1024)
                    && (size1 >= 50 * 1024 * 1024
                    && size1 <= 100 * 1024 * 1024)) {
                return Long.compare(size2, size1);
            } else {
                return Long.compare(size1, size2);
            }
        }
    };
    /**
     * Applies the same rule as sortBySize50100 to the 20–50 MiB band (20,971,520–52,428,800 bytes
     * inclusive). 30 MiB and 40 MiB put 40 first, while 10 MiB and 40 MiB put 10 first. A file of
     * exactly 50 MiB lies inside both this band and the 50–100 MiB one.
     */
    public static Comparator<JunkScannerModel> sortBySize2050 = new Comparator<JunkScannerModel>() {

        @Override
        public int compare(JunkScannerModel b1, JunkScannerModel b2) {
            final long size1 = b1.getFilesize();
            final long size2 = b2.getFilesize();
            if ((size2 >= 20 * 1024 * 1024
                    && size2 <= 50 * 1024 * 1024)
                    && (size1 >= 20 * 1024 * 1024
                    && size1 <= 50 * 1024 * 1024)) {
                return Long.compare(size2, size1);
            } else {
                return Long.compare(size1, size2);
            }
        }
    };
    /**
     * The band is 10–20 MiB inclusive (10,485,760–20,971,520 bytes). 12 MiB and 18 MiB put 18
     * first, while 5 MiB and 18 MiB put 5 first. The bounds are int products that stay well below
     * the int limit.
     */
    public static Comparator<JunkScannerModel> sortBySize1020 = new Comparator<JunkScannerModel>() {

        @Override
        public int compare(JunkScannerModel b1, JunkScannerModel b2) {
            final long size1 = b1.getFilesize();
            final long size2 = b2.getFilesize();

            if ((size2 >= 10 * 1024 * 1024
                    && size2 <= 20 * 1024 * 1024)
                    && (size1 >= 10 * 1024 * 1024
                    && size1 <= 20 * 1024 * 1024)) {
                return Long.compare(size2, size1);
            } else {
                return Long.compare(size1, size2);
            }
        }
    };

    public File getFile() {
        return file;
    }

    public long getFilesize() {
        return filesize;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public JunkScannerModel(File file, long fileSize, boolean ischeck) {
        super();
        this.file = file;
        this.filesize = fileSize;
        this.isChecked = ischeck;
    }

    /**
     * isChecked keeps its default of false.
     */
    public JunkScannerModel(File file, long fileSize) {
        super();
        this.file = file;
        this.filesize = fileSize;
    }

}
