/*
 * Builds the CPU scan screen. It inflates a layout holding the scan view and the orbit circle,
 * attaches an explosion overlay, sizes the orbit from the display width and starts the scan loop
 * during construction. Callers then add app icons with addIcon. Each icon is placed at the
 * container's top, dropped towards the orbit, pinned to a circular constraint around the centre
 * view and swept round it by SearchIconUpdateListener for five seconds. After that it is slid to
 * the horizontal centre, hidden and exploded.
 */
package com.lorsaria.deepcleaner.utils.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.storage.ui.log.AppLogger;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.application.BaseApplication;

import java.util.concurrent.TimeUnit;

public class CpuSearchAnimationView extends FrameLayout {
    int screenWidth;
    int screenHeight;
    int centerX;
    int centerY;
    int iconTopY;
    int iconCenterY;
    int iconCenterX;
    ConstraintLayout container;
    public ExplosionOverlay explosionField;
    int orbitRadius;
    int iconCount = 0;
    AnimationView animationView;

    private Context context;


    public CpuSearchAnimationView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void startScanAnimation() {
        scanView = findViewById(R.id.scan_view);
        scanView.animator = ValueAnimator.ofFloat(scanView.animStart, scanView.animEnd);
        // Each update sets the phone's visible bottom to value view pixels and the matching source
        // rows to value*scale, then places the scan line just below. REVERSE with INFINITE makes
        // the line sweep down in 500 ms, back up, and repeat without end.
        scanView.animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            scanView.srcRect.bottom = (int) (value * scanView.scale);
            scanView.phoneRect.bottom = value;
            scanView.scanLineRect.top = scanView.phoneRect.bottom;
            // The scan line keeps a constant height in view units: its bitmap height divided by
            // scale.
            scanView.scanLineRect.bottom = scanView.scanLineRect.top + scanView.scanLineBitmap.getHeight() / scanView.scale;
            scanView.postInvalidate();
        });
        scanView.animator.setDuration(500).setRepeatCount(ValueAnimator.INFINITE);
        scanView.animator.setRepeatMode(ValueAnimator.REVERSE);
        scanView.animator.start();
    }

    private CPUScanView scanView;

    private int getStatusBarHeight() {
        // Looks up the platform dimension status_bar_height by name, and returns 0 when that
        // resource is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public void initView() {
        inflate(getContext(), R.layout.layout_cpu_animation, this);


        container = findViewById(R.id.clApp);
        explosionField = ExplosionOverlay.attach(this);
        animationView = findViewById(R.id.animationView);
        // If the WindowManager or its display is missing, size stays 0x0, so the radius and every
        // derived position are 0.
        WindowManager windowManager = (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = null;
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }
        Point size = new Point();
        if (display != null) {
            display.getSize(size);
        }
        screenWidth = size.x;
        screenHeight = size.y;
        centerX = screenWidth / 2;
        // The radius is 3/8 of the screen width. On a 1080 px wide screen, centerX is 540 and
        // orbitRadius is 540 - 135 = 405.
        orbitRadius = centerX - (screenWidth / 8);
        centerY = screenHeight / 2;
        iconCenterX = centerX;
        iconCenterY = centerY;
        iconTopY = centerY - orbitRadius;
        // The circle's centre sits half a status bar above the screen centre: with a 2340 px
        // screen and a 90 px bar, y = 1170 - 45 = 1125.
        animationView.setupAnimation(getResources().getColor(R.color.ok_speedtext),orbitRadius,centerX,centerY-getStatusBarHeight()/2);
        startScanAnimation();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public CpuSearchAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
    }

    private void scheduleIconAnimation(long startDelay, ImageView ivIcon) {
        // The icon starts falling 350 ms before startDelay and takes 350 ms. With startDelay 1000
        // it falls from 650 to 1000 ms, and the orbit step follows at 1050. A startDelay under 350
        // starts the fall at once, so it still comes before the orbit step.
        long fallDelay = startDelay - 350;
        if (fallDelay < 0) {
            fallDelay = 0;
        }

        postDelayed(() -> {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setTranslationY(0);
            ivIcon.setTranslationX(0);
            // The fall moves the icon down from the container top by centerY - (orbitRadius + 65).
            // With centerY 1170 and radius 405, that is 700 px.
            ivIcon.animate()
                    .translationY(centerY - (orbitRadius + 65))
                    .setDuration(350)
                    .start();
        }, fallDelay);

        postDelayed(() -> {
            // The translation is cleared at once because the circle constraint applied next
            // positions the icon through layout, and any leftover translation would offset it from
            // the orbit.
            ivIcon.animate()
                    .translationY(0)
                    .setDuration(0)
                    .start();
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(container);
            // Pins the icon at orbitRadius from the centre view, starting at 30 degrees. The
            // update listener then replaces circleAngle, beginning from 0.
            constraintSet.constrainCircle(ivIcon.getId(), R.id.ivCenter, orbitRadius, 30F);
            constraintSet.applyTo(container);
            animateIconToCenter(TimeUnit.SECONDS.toMillis(5), ivIcon);
        }, startDelay + 50);
    }

    public CpuSearchAnimationView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        initView();
    }

    private void animateIconToCenter(long duration, ImageView ivIcon) {
        // The angle runs linearly from 0 to 274 degrees over duration. With 5 s, that is about 55
        // degrees per second.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 274);

        // The 5000 ms delay is fixed and does not come from duration, although it matches the only
        // duration passed in. The hide and explode step waits 600 ms, so it comes after the 500 ms
        // slide has finished.
        postDelayed(() -> {
            int targetX = centerX;
            int targetY = centerY;
            float currentY = ivIcon.getY();
            // currentX is the icon's horizontal centre in parent coordinates. With x 300 and width
            // 108 it is 354, so the icon slides by 540 - 354 = 186.
            float currentX = ivIcon.getX() + (ivIcon.getWidth() / 2);
            float translationXBy = targetX - currentX;
            AppLogger.logInfo("Test", "getWidth  " + ivIcon.getWidth());

            ivIcon.animate().translationX(translationXBy).setDuration(500).start();

            postDelayed(() -> {
                ivIcon.setVisibility(View.GONE);
                explosionField.explode(ivIcon);
            }, 600);


        }, 5000);

        valueAnimator.addUpdateListener(new SearchIconUpdateListener(this, ivIcon));
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    /**
     * startDelay, in milliseconds from now, is when the icon is pinned to the orbit. The icon is
     * created GONE and inserted at index 0, so it is drawn before the layout's existing children.
     */
    public void addIcon(int startDelay, Drawable drawable) {
        ConstraintSet constraintSet = new ConstraintSet();
        int iconSize = 130;
        ImageView ivIcon = new ImageView(getContext());
        // A freshly created ImageView has no layout params yet, so the else branch is the one that
        // builds them here.
        ViewGroup.LayoutParams layoutParams = ivIcon.getLayoutParams();
        try {
            float density = getResources().getDisplayMetrics().density;
            AppLogger.logInfo("CPU Animation ", " density :" + density);

            // The size is a tenth of the screen width, which is 108 px at 1080. The 130 default
            // remains only if the density lookup throws.
            iconSize = screenWidth / 10;

        } catch (Exception exception) {
            AppLogger.logInfo("CPU Animation ", "" + exception.getMessage());

        }


        if (layoutParams != null) {
            // Update the width and height if the layout parameters exist
            layoutParams.width = iconSize;
            layoutParams.height = iconSize;
        } else {
            // Create new layout parameters if none exist
            layoutParams = new ViewGroup.LayoutParams(iconSize, iconSize);
        }

        // Set the layout parameters back to the ImageView
        ivIcon.setLayoutParams(layoutParams);

        ivIcon.setId(View.generateViewId()); // Assign a unique ID
        ivIcon.setVisibility(View.GONE);

        container.addView(ivIcon, 0); // Add at index 0
        // Cloning after addView makes the set include the new icon, so the connections below apply
        // to it.
        constraintSet.clone(container);

        iconCount++;

        ivIcon.setImageDrawable(drawable);

        // Connect the view to the top, start, and end of the container
        constraintSet.connect(ivIcon.getId(), ConstraintSet.TOP, container.getId(), ConstraintSet.TOP, 0);
        // Connecting both start and end to the container centres the icon horizontally at its top,
        // which is where the fall begins.
        constraintSet.connect(ivIcon.getId(), ConstraintSet.START, container.getId(), ConstraintSet.START, 0);
        constraintSet.connect(ivIcon.getId(), ConstraintSet.END, container.getId(), ConstraintSet.END, 0);

        // Apply the constraints
        constraintSet.applyTo(container);

        // Schedule the animation
        scheduleIconAnimation(startDelay, ivIcon);
    }
}
