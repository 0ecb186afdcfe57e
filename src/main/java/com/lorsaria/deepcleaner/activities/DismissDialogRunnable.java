/*
 * Closes the listener's dialog if it is still showing, then moves the listener's activity on to
 * openTaskPerformList whether or not a dialog existed.
 */
package com.lorsaria.deepcleaner.activities;

class DismissDialogRunnable implements Runnable {

    final CleanProgressAnimatorListener listener;

    @Override
    public void run() {
        if(listener.dialog != null && this.listener.dialog.isShowing()) {
            listener.dialog.dismiss();
        }
        listener.activity.openTaskPerformList();
    }

    DismissDialogRunnable(CleanProgressAnimatorListener listener) {
        this.listener = listener;
    }
}
