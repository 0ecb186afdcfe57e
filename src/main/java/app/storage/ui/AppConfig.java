/*
 * Static holders for app-wide values. These are the screen width and external data dir filled in
 * at start, the consent fetched from the server, the interstitial alternation flag, intent extra
 * keys, and the server and store URLs. Values that are set at start keep their defaults (null or
 * 0) until then.
 */
package app.storage.ui;

import com.lorsaria.deepcleaner.datalayers.model.Consent;

/**
 * App-wide settings and state shared between screens.
 */
public class AppConfig {
    /**
     * Interstitial alternation: screens flip it each time they may show a full-screen ad.
     */
    public static boolean adsEnabled = true;

    /**
     * The last consent configuration fetched from the server.
     */
    public static Consent consent;

    /**
     * Name of the file in the app's data dir that caches the ad data JSON.
     */
    public static String adDataFileName = "ad_data.json";

    /**
     * The external Android/data folder, set at start by BaseApplication; CacheCleaner appends "/"
     * and a package name.
     */
    public static String externalDataDir;

    /**
     * Screen width in px, set at start by BaseApplication.
     */
    public static int screenWidth;

    /**
     * Intent extra keys.
     */
    public static String packageNameKey = "package_name";
    /**
     * Only the key strings live here; the senders of each intent choose the extras' values.
     */
    public static String launchedFromNotifKey = "launched_from_notification";

    /**
     * Retrofit base URL of the ad and consent server.
     */
    public static String serverBaseUrl = "http://127.0.0.1:8080/";

    /**
     * Store details page; UpdateCheckTask appends the package name.
     */
    public static String storeDetailsUrl = "https://play.google.com/store/apps/details?id=";
}
