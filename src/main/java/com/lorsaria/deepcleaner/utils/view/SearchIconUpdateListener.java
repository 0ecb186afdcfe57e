/*
 * Turns each animated integer into the icon's circleAngle in degrees and reapplies its layout
 * params, so ConstraintLayout moves the icon round its circle constraint. The icon must already
 * have ConstraintLayout params with a circle constraint, as set up in CpuSearchAnimationView
 * before the animator starts.
 */
package com.lorsaria.deepcleaner.utils.view;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

class SearchIconUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CpuSearchAnimationView owner;
    final ImageView icon;

    SearchIconUpdateListener(CpuSearchAnimationView view, ImageView imageView) {
        owner = view;
        icon = imageView;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) icon.getLayoutParams();

        params.circleAngle = value;

        icon.setLayoutParams(params);
    }
}
