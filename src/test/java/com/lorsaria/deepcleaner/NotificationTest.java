/*
 * Tests the daily notification and the push messages by running the app's service, receiver and
 * FCM services directly under Robolectric. localHour shifts the default time zone so that the
 * current time falls at a chosen local hour. checkAlarm starts NotificationService and reads the
 * alarm it schedules; that alarm's PendingIntent, or a hand-made broadcast, then drives
 * NotificationReceiver. setOnline and connectivityChanged fake the network state and deliver
 * connectivity broadcasts, and posted and checkPosted read what NotificationManager received.
 * tearDown restores the time zone, since localHour changes it for the whole process.
 */
package com.lorsaria.deepcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.lorsaria.deepcleaner.activities.SplashActivity;
import com.lorsaria.deepcleaner.datalayers.storage.AppPref;
import com.lorsaria.deepcleaner.notification.push.service.FCMInstanceIDListenerService;
import com.lorsaria.deepcleaner.notification.push.service.FCMIntentService;
import com.lorsaria.deepcleaner.notification.receiver.NotificationReceiver;
import com.lorsaria.deepcleaner.notification.service.NotificationService;

/**
 * Jobs 13 and 14: the daily 10:30 notification (alarm, online and offline delivery) and push messages.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test object is built, before any localHour call, and put back in tearDown.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Picks a time zone in which the local time now is hour:00 (and some seconds). */
    private static void localHour(int hour) {
        // The current minutes past midnight UTC are subtracted from the wanted hour in minutes.
        // For example, at UTC 14:20 (860) with hour 9 (540), the offset is -320 minutes, which
        // makes local time 09:20 minus 5 h 20 min, that is 09:00.
        int offset = hour * 60 - (int) (System.currentTimeMillis() / 60000 % (24 * 60));
        // Wraps the offset into ±12 h. For example, hour 9 at UTC 23:00 gives -840, below -720, so
        // it becomes +600, and local time is 09:00 on the next day.
        offset = offset < -12 * 60 ? offset + 24 * 60 : offset > 12 * 60 ? offset - 24 * 60 : offset;
        // SimpleTimeZone takes milliseconds and has no daylight saving, so the offset holds for
        // the whole test.
        TimeZone.setDefault(new SimpleTimeZone(offset * 60000, "test"));
    }

    /** Starts the service as the main screen does and checks the alarm: days from today, at 10:30. */
    private ShadowAlarmManager.ScheduledAlarm checkAlarm(int days) {
        // Taken before the service runs, in the zone localHour chose, so the expected date is
        // today's local date; the days are added to it afterwards.
        Calendar expected = Calendar.getInstance();
        // Stopped once the alarm is set: its own receiver's empty filter matches nothing on Android, but
        // Robolectric would hand it the alarm's explicit intent as well.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1).destroy();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        expected.add(Calendar.DATE, days);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Only the day of the month is compared, together with the hour and minute. Calendar.add
        // rolls over month ends, so one day after the 31st still matches the 1st.
        assertEquals(expected.get(Calendar.DATE), at.get(Calendar.DATE));
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // INTERVAL_DAY means a repeating alarm every 24 h.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        return alarm;
    }

    private List<Notification> posted() {
        // Idles first so that anything the receiver or service posted to the main thread has run
        // before the list is read.
        ShadowLooper.idleMainLooper();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The only posted notification: its channel and text, and that it opens the splash screen. */
    private void checkPosted(String channel, String title, String text) {
        // posted() idles on each call, so calling it twice here changes nothing.
        assertEquals(1, posted().size());
        Notification notification = posted().get(0);
        // The channel id is the package name followed by a suffix: "ANDROID" for the daily
        // notification and "PUSH" for push messages.
        assertEquals(app.getPackageName() + channel, notification.getChannelId());
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private void setOnline(boolean online) {
        // Both states are an available Wi-Fi network; only the connected state differs, so the
        // receiver sees online or offline from that alone.
        NetworkInfo info = online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /**
     * Delivers a connectivity change as Android does, with the application as the receivers' context
     * (Robolectric hands receivers registered on it the ContextImpl underneath).
     */
    private void connectivityChanged() {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Lists the receivers registered on the application for the connectivity action, then
        // calls each one directly with the application as its context.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            receiver.onReceive(app, intent);
        }
    }

    @Test
    public void dailyAlarmAtTenThirtyPostsNotificationWhenOnline() throws Exception {
        localHour(9);
        setOnline(true);
        // At 09:xx local time the alarm falls on today. send() fires the PendingIntent the way the
        // alarm would.
        checkAlarm(0).operation.send();
        checkPosted("ANDROID", app.getString(R.string.app_name), app.getString(R.string.notification_description));
    }

    @Test
    public void alarmAfterTenThirtyStartsTomorrow() {
        // At 12:xx, 10:30 has already passed, so the alarm starts tomorrow.
        localHour(12);
        checkAlarm(1);
    }

    @Test
    public void offlineAlarmPostsOnceTheConnectionReturns() {
        setOnline(false);
        // An explicit broadcast to NotificationReceiver while offline posts nothing, and neither
        // does a connectivity change while still offline.
        app.sendBroadcast(new Intent(app, NotificationReceiver.class));
        assertTrue(posted().isEmpty());
        connectivityChanged();
        assertTrue(posted().isEmpty());

        setOnline(true);
        // Two changes while online still leave exactly one notification, as checkPosted requires,
        // so the delayed post is used up by the first change.
        connectivityChanged();
        connectivityChanged();
        checkPosted("ANDROID", app.getString(R.string.app_name), app.getString(R.string.notification_description));
    }

    private void push(String... keysAndValues) {
        Bundle bundle = new Bundle();
        // Arguments alternate key, value. An odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The RemoteMessage is built straight from the bundle; the gcm.notification keys make it
        // carry a notification part.
        Robolectric.buildService(FCMIntentService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    @Test
    public void pushPostsOnPushChannelUnlessAdsRemoved() {
        // The notification's title is taken from the message body, its text from "description".
        push("gcm.notification.title", "Offer", "gcm.notification.body", "Clean now", "description", "Free space");
        checkPosted("PUSH", "Clean now", "Free space");

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        AppPref.getInstance(app).setValue("REMOVE_ADS_KEY", true);
        push("gcm.notification.title", "Offer", "gcm.notification.body", "Clean now", "description", "Free space");
        assertTrue(posted().isEmpty());
    }

    @Test
    public void dataOnlyPushPostsNothing() {
        // Without gcm.notification keys the message carries data only.
        push("description", "Free space", "id", "7");
        assertTrue(posted().isEmpty());
    }

    @Test
    public void tokenRefreshAsksForTheToken() {
        Robolectric.buildService(FCMInstanceIDListenerService.class).create().get().onTokenRefresh();
        // Compares the first log line under the tag "FCM Token" with the token FirebaseInstanceId
        // gives in the test environment.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), ShadowLog.getLogsForTag("FCM Token").get(0).msg);
    }
}
