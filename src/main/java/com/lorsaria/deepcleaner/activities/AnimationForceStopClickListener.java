/*
 * Forwards a click to AnimationForcestopnActivity's onViewClicked, with DebouncingOnClickListener
 * filtering out rapid repeat clicks before doClick runs.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AnimationForceStopClickListener extends DebouncingOnClickListener {
    final AnimationForcestopnActivity_ViewBinding binding;
    final AnimationForcestopnActivity activity;

    AnimationForceStopClickListener(AnimationForcestopnActivity_ViewBinding binding, AnimationForcestopnActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The view and the binding are not used; only the activity is called.
        this.activity.onViewClicked();
    }
}
