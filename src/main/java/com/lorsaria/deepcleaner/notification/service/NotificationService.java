/*
 * Schedules the daily notification. Each start command sets a repeating RTC alarm that broadcasts
 * to NotificationReceiver once a day. The first firing is 10:30:00 today if that time is still
 * ahead, otherwise 10:30:00 tomorrow. onStartCommand returns START_STICKY, so the system may
 * recreate the service and reschedule. A NotificationReceiver instance is also registered in
 * onCreate and unregistered in onDestroy.
 */
package com.lorsaria.deepcleaner.notification.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.lorsaria.deepcleaner.notification.receiver.NotificationReceiver;

import java.util.Calendar;

public class NotificationService extends Service {

    AlarmManager alarmManager;
    private BroadcastReceiver alarmReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void registerNotificationReceiver() {
        alarmReceiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        registerReceiver(alarmReceiver, filter);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerNotificationReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(alarmReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setNotificationTime();
        return START_STICKY;
    }

    private void setNotificationTime() {

        Intent receiverIntent = new Intent(this, NotificationReceiver.class);
        // The same request code and explicit intent yield an equal PendingIntent on every call, so
        // each new start replaces the existing alarm instead of adding another one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, receiverIntent, 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar c = getNotificationTimeToday();
        Calendar now = Calendar.getInstance();
        long startTimeMilliSeconds = c.getTimeInMillis();
        long currentTimeMilliSeconds = now.getTimeInMillis();
        // Example: started at 09:00, the first firing is 10:30 today; started at 11:00, the else
        // branch moves it to 10:30 tomorrow.
        if (startTimeMilliSeconds >= currentTimeMilliSeconds) {
            // RTC does not wake the device, so an alarm that comes due while the device sleeps is
            // delivered at the next wake-up.
            alarmManager.setRepeating(
                    AlarmManager.RTC
                    , startTimeMilliSeconds
                    , AlarmManager.INTERVAL_DAY
                    , pendingIntent);
        } else {
            // Today's time has already passed, start from tomorrow
            c.add(Calendar.DATE, 1);
            startTimeMilliSeconds = c.getTimeInMillis();
            alarmManager.setRepeating(
                    AlarmManager.RTC
                    , startTimeMilliSeconds,
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }

    }

    private Calendar getNotificationTimeToday() {
        // Calendar.getInstance uses the default time zone, so 10:30 is local device time and
        // milliseconds keep their current value.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);
        return c;
    }
}
