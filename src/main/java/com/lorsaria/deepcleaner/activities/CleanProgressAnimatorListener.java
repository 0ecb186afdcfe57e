/*
 * Watches the cleaning dialog's progress animator on every frame. Once the value hits 100 it
 * schedules a DismissDialogRunnable on the activity's handler, handing it this listener, whose
 * activity and dialog fields the runnable can read.
 */
package com.lorsaria.deepcleaner.activities;

import android.animation.ValueAnimator;
import android.app.Dialog;

/**
 * Waits for the clean progress animation to reach 100.
 */
class CleanProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final Junk_ScannerActivity activity;

    final Dialog dialog;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast throws.
        int progress = (Integer) animation.getAnimatedValue();
        // A second update that also lands on 100 posts a second runnable.
        if (progress == 100) {
            // Continues after 1000 ms. Only an exact value of 100 triggers it.
            activity.handler.postDelayed(new DismissDialogRunnable(this), 1000L);
        }
    }

    CleanProgressAnimatorListener(Junk_ScannerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
