/*
 * Overlay view that turns snapshots of other views into particle explosions. attach places it over
 * a parent, explode snapshots a view and starts an animator, and onDraw paints the current frame
 * of every running animator.
 */
package com.lorsaria.deepcleaner.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tyrantgit.explosionfield.Utils;

/**
 * A full-size layer over its parent that explodes views into particles. Each explosion is an
 * ExplosionAnimator drawn here while it runs; AnimatorCleanupListener drops it once it ends.
 */
public class ExplosionOverlay extends View {

    final List<ExplosionAnimator> animators = new ArrayList<>();

    public ExplosionOverlay(Context context) {
        super(context);
    }

    public static ExplosionOverlay attach(ViewGroup parent) {
        ExplosionOverlay explosionField = new ExplosionOverlay(parent.getContext());
        // Added last and at match-parent size, so it covers the parent and draws above the
        // children already there.
        parent.addView(explosionField, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    /**
     * Explodes the view's picture from where the view was last drawn. Its window bounds are moved
     * into this field's coordinates.
     */
    public void explode(View view) {
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        int[] location = new int[2];
        getLocationInWindow(location);
        // For example, a view at (100, 300) in the window with this field at (0, 80) gives bounds
        // starting at (100, 220).
        bounds.offset(-location[0], -location[1]);

        ExplosionAnimator animator = new ExplosionAnimator(this, Utils.createBitmapFromView(view), bounds);
        animator.addListener(new AnimatorCleanupListener(this));
        // Added before start so the list already holds the animator when drawing begins; the
        // cleanup listener removes it when it ends.
        animators.add(animator);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ExplosionAnimator animator : animators) {
            animator.drawFrame(canvas);
        }
    }
}
