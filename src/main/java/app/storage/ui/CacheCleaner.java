/*
 * Clears cache data for one folder under AppConfig.externalDataDir: each direct child named cache,
 * in any letter case, is deleted with all its contents. Other children are left alone, and a
 * missing folder does nothing.
 */
package app.storage.ui;

import app.storage.ui.log.AppLogger;

import java.io.File;

public class CacheCleaner {
    private String folderName;


    public CacheCleaner(String folderName) {
        this.folderName = folderName;
    }

    String logTag = "DeleteJunkFile";

    public void deleteCacheFolder() {

        File dir = new File(AppConfig.externalDataDir + "/" + folderName);
        AppLogger.logInfo(logTag, "Folder Path  : " + dir);

        if (dir.exists()) {
            AppLogger.logInfo(logTag, "exists ");
            String[] children = dir.list();
            // list() returns null when the folder cannot be read
            if (children == null) {
                return;
            }
            for (int i = 0; i < children.length; i++) {
                AppLogger.logInfo(logTag, "File  : " + children[i]);
                // A child named Cache or CACHE matches too.
                if (children[i].equalsIgnoreCase("cache")) {
                    AppLogger.logInfo(logTag, "cache found : ");
                    deleteRecursively(new File(dir, children[i]));
                }
            }
        }
    }

    /**
     * Deletes a file, or a folder with everything it holds.
     */
    private void deleteRecursively(File file) {
        // Children go first because File.delete fails on a folder that still holds anything.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
