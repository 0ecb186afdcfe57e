/*
 * Bridges a Junk_ScannerActivity control to onViewClicked, passing the tapped view on unchanged.
 * The listener keeps no state besides its two references.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks to Junk_ScannerActivity.onViewClicked. The debouncing base drops rapid repeated
 * clicks.
 */
class JunkScannerCleanClickListener extends DebouncingOnClickListener {

    final Junk_ScannerActivity_ViewBinding binding;

    final Junk_ScannerActivity activity;

    /**
     * The base class clears its shared flag before this runs, so other debounced taps wait for the
     * posted reset.
     */
    @Override
    public void doClick(View view){
        activity.onViewClicked(view);
    }

    JunkScannerCleanClickListener(Junk_ScannerActivity_ViewBinding binding, Junk_ScannerActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }
}
