package app.storage.ui.log;

/**
 * All methods discard their input, so no log output is produced.
 */
public class AppLogger {
    public static void logInfo(String tag, String msg) {
    }

    public static void logWarning(String tag, String msg) {
    }

    public static void log(String tag, String msg) {
    }
}
