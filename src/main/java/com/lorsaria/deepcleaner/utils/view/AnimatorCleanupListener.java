/*
 * Removes an animator from the explosion overlay's animators collection when it ends, so finished
 * explosions drop out of that collection.
 */
package com.lorsaria.deepcleaner.utils.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorCleanupListener extends AnimatorListenerAdapter {
    final ExplosionOverlay explosionField;

    AnimatorCleanupListener(ExplosionOverlay field) {
        explosionField = field;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        explosionField.animators.remove(animator);
    }
}
