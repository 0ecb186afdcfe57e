/*
 * Turns the close-system-dialogs broadcast into home and recent-apps callbacks. Set a listener
 * first, since that creates the receiver; then startWatch registers it on the given context and
 * stopWatch removes it.
 */
package com.lorsaria.deepcleaner.modelclass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the home key and the recent apps key from the system's close-system-dialogs broadcast.
 */
public class HomeWatcher {
    private final Context context;
    private final IntentFilter filter;
    private OnHomePressedListener listener;
    private InnerReceiver receiver;

    public HomeWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
        // Each call makes a new receiver. Calling it while watching leaves the earlier receiver
        // registered, and stopWatch then unregisters only the new one.
        receiver = new InnerReceiver();
    }

    public void startWatch() {
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public void stopWatch() {
        if (receiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // call this only after startWatch.
            context.unregisterReceiver(receiver);
        }
    }

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the reasons homekey and recentapps are acted on; a missing reason or any other
            // value is ignored.
            String reason = intent.getStringExtra("reason");
            if (reason != null && listener != null) {
                if (reason.equals("homekey")) {
                    listener.onHomePressed();
                } else if (reason.equals("recentapps")) {
                    listener.onHomeLongPressed();
                }
            }
        }
    }
}
