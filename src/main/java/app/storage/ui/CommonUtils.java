/*
 * Stateless helpers shared by the screens. They check the installer, network, running services,
 * the enabled accessibility service and the manufacturer; they post notifications; and they build
 * intents to the splash screen, the app settings and the store listing. Both notification methods
 * go through createChannel, which creates a channel only on API 26 and later and only for a new
 * id. They also share createPendingIntent, which uses the notification id as the request code. The
 * store helpers try the market: scheme first and fall back to the web URL in AppConfig.
 */
package app.storage.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.activities.ForceStopfor_Boost_cache_cpuActivity;
import com.lorsaria.deepcleaner.activities.SplashActivity;
import com.lorsaria.deepcleaner.services.CleanerAccessibilityService;

/**
 * All members are static, and the class holds no state beyond its two constants.
 */
public class CommonUtils {
    /**
     * Broadcast action "one app's settings page is done": sent by CleanerAccessibilityService and
     * heard by it and by the boost screen.
     */
    public static final String ACTION_FORCE_STOP_DONE = "com.lorsaria.deepcleaner.FORCE_STOP_DONE";

    /**
     * Id of the ongoing boost notification; settings cancels the same id.
     */
    public static final int BOOST_NOTIFICATION_ID = 1;

    public static boolean isInstalledFromPlayStore(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // Because equals is called on the literal, a null installer simply gives false.
        return "com.android.vending".equals(installer);
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null and so false; a network that exists but is not yet
        // connected also gives false.
        return info != null && info.isConnected();
    }

    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names against every service the system reports. On API 26
        // and later, the system reports only the caller's own services.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when this app's CleanerAccessibilityService is in the secure settings' enabled list.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        ComponentName expected = new ComponentName(context, CleanerAccessibilityService.class);
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) {
            return false;
        }
        // The setting is a colon-separated list of flattened component names, such as
        // a.b/.Svc:c.d/c.d.X. Each entry is unflattened, so the short form a.b/.Svc and the full
        // form a.b/a.b.Svc both equal the expected component.
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabled);
        for (String service : splitter) {
            if (expected.equals(ComponentName.unflattenFromString(service))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMiuiDevice() {
        // Compares only Build.MANUFACTURER with the literal, ignoring case.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The ongoing notification whose tap opens the boost screen as from a notification.
     */
    public static void showBoostNotification(Context context) {
        // The channel id is the package name with BOOST appended; for example, a.b becomes
        // a.bBOOST.
        String channelId = context.getPackageName().concat("BOOST");
        createChannel(context, channelId, NotificationManager.IMPORTANCE_LOW);
        Intent intent = new Intent(context, ForceStopfor_Boost_cache_cpuActivity.class);
        intent.putExtra("REQ_CODE", 1);
        intent.putExtra("REQ_COMEFROM_NOTIFICATION", 11);
        // The notification is ongoing and has no auto-cancel, so neither a swipe nor a tap removes
        // it. It stays until BOOST_NOTIFICATION_ID is cancelled.
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_booster)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.boost_notification_text))
                .setContentIntent(createPendingIntent(context, BOOST_NOTIFICATION_ID, intent))
                .setOngoing(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id replaces the existing boost notification rather than
        // adding a second one.
        manager.notify(BOOST_NOTIFICATION_ID, notification);
    }

    /**
     * Creates the channel when needed (API 26+) and posts a notification that opens the intent.
     */
    public static void showNotification(Context context, String channelId, int notificationId, String title, String message, Intent intent) {
        // Uses default importance, unlike the low-importance boost channel. If the channel already
        // exists, its importance is left as it was.
        createChannel(context, channelId, NotificationManager.IMPORTANCE_DEFAULT);
        // Auto-cancel removes the notification on tap. Because the notification id is also the
        // PendingIntent request code, notifications with different ids keep separate intents.
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_booster)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(createPendingIntent(context, notificationId, intent))
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
    }

    private static void createChannel(Context context, String channelId, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // An existing channel is left untouched; every channel created here is named after the
            // app.
            if (manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.app_name), importance));
            }
        }
    }

    private static PendingIntent createPendingIntent(Context context, int requestCode, Intent intent) {
        // UPDATE_CURRENT swaps in the new extras when a matching PendingIntent already exists.
        // IMMUTABLE exists from API 23 and is required when targeting API 31 and later.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    public static Intent createSplashIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK allows a caller that is not an activity, such as a service or receiver, to
        // start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * This app's details page in the system settings, for a result.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI carrying this app's name opens its own details page. The result comes
        // back to onActivityResult with requestCode.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openPlayStore(Activity activity) {
        // An Activity is a Context, so this just forwards to openPlayStoreListing.
        openPlayStoreListing(activity);
    }

    /**
     * This app's store page: the store app, or the web page when no store app is there.
     */
    public static void openPlayStoreListing(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK is set because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse(AppConfig.storeDetailsUrl + packageName));
            context.startActivity(intent);
        }
    }

    public static void openPlayStoreForAppLinking(Activity activity, String url) {
        // No fallback here: ActivityNotFoundException reaches the caller when no app handles the
        // URL.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
