/*
 * Sends the debounced click, with its view, into
 * ForceStopfor_Boost_cache_cpuActivity.onViewClicked, the same method ForceStopCleanClickListener
 * calls.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks to ForceStopfor_Boost_cache_cpuActivity.onViewClicked. The debouncing base drops
 * rapid repeated clicks.
 */
class ForceStopBackClickListener extends DebouncingOnClickListener {

    final ForceStopfor_Boost_cache_cpuActivity_ViewBinding binding;

    final ForceStopfor_Boost_cache_cpuActivity activity;

    /**
     * The base onClick clears a static enable flag shared by every debounced listener and posts
     * its reset to the view, so a second tap on any debounced view in between never reaches here.
     */
    @Override
    public void doClick(View view){
        activity.onViewClicked(view);
    }

    ForceStopBackClickListener(ForceStopfor_Boost_cache_cpuActivity_ViewBinding binding, ForceStopfor_Boost_cache_cpuActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }
}
