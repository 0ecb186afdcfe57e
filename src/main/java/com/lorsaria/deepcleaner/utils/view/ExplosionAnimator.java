/*
 * Animates a view exploding into a 15x15 grid of coloured circles. The constructor samples one
 * pixel per grid cell from a bitmap and gives each particle random values: size, jump height,
 * sideways speed, start offset, delay and fade time. It sets the animator to run from 0 to 1.4
 * over 1024 ms on an accelerating curve. While the animator is started, drawFrame moves every
 * particle along a parabola for the current value, draws the ones still visible and invalidates
 * the view to get the next frame.
 */
package com.lorsaria.deepcleaner.utils.view;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.Random;

import tyrantgit.explosionfield.Utils;

public class ExplosionAnimator extends ValueAnimator {


    /**
     * Static and not final, so a change affects every animator constructed afterwards.
     */
    static long duration = 1024;
    private static final int COL_COUNT = 15;
    private static final int ROW_COUNT = 15;
    private static final float END_VALUE = 1.4f;
    private static final float largeRadius = Utils.dp2Px(5);
    private static final float spread = Utils.dp2Px(20);
    private static final float baseRadius = Utils.dp2Px(2);

    private Paint paint;
    private Rect bounds;

    private View view;

    private static final Interpolator interpolator = new AccelerateInterpolator(0.6f);
    private static final float smallRadius = Utils.dp2Px(1);


    private Particle[] particles;

    public ExplosionAnimator(View view, Bitmap bitmap, Rect bound) {
        paint = new Paint();
        // bounds is a copy, so later changes to the caller's rect do not move the explosion.
        bounds = new Rect(bound);
        particles = new Particle[COL_COUNT * ROW_COUNT];
        Random random = new Random(System.currentTimeMillis());
        // Cells are width/17 by height/17, and sampling starts one cell in. For a 170 px wide
        // bitmap, x runs 10, 20, …, 150, and a bitmap narrower than 17 px samples column 0 every
        // time.
        int colSize = (bitmap.getWidth() / (COL_COUNT + 2));
        int rowSize = (bitmap.getHeight() / (ROW_COUNT + 2));
        for (int j = 0; j < ROW_COUNT; j++) {
            for (int i = 0; i < COL_COUNT; i++) {
                int color = bitmap.getPixel((1 + i) * colSize, (1 + j) * rowSize);
                particles[i + j * COL_COUNT] = createParticle(color, random);
            }
        }
        this.view = view;
        setFloatValues(0, END_VALUE);
        setInterpolator(interpolator);
        setDuration(duration);
    }

    @Override
    public void start() {
        super.start();
        // Invalidates only the explosion bounds to get the first drawFrame; after that, drawFrame
        // invalidates on each frame.
        view.invalidate(bounds);
    }

    private Particle createParticle(int color, Random random) {

        Particle particle = new Particle();
        particle.color = color;
        particle.radius = baseRadius;
        // About one particle in five gets a target radius between baseRadius and largeRadius. The
        // rest get one between smallRadius and baseRadius.
        if (random.nextFloat() < .2f) {
            particle.targetRadius = baseRadius + (largeRadius - baseRadius) * random.nextFloat();
        } else {
            particle.targetRadius = smallRadius + (baseRadius - smallRadius) * random.nextFloat();
        }

        float dice = random.nextFloat();

        // The jump height is 20 to 38% of the bounds height. Unless dice is under 0.2, it is
        // raised by up to another 20%, to at most about 45.6%.
        particle.jumpHeight = bounds.height() * (.2f + .18f * random.nextFloat());

        particle.jumpHeight = dice < .2f ? particle.jumpHeight : particle.jumpHeight + particle.jumpHeight * .2f * random.nextFloat();

        particle.velocityX = bounds.height() * 1.8f * (random.nextFloat() - .5f);

        // Sideways speed is up to ±0.9 times the height. Dice in [0.2, 0.8) scales it by 0.6, and
        // dice of 0.8 or more scales it by 0.3.
        particle.velocityX = dice < .2f ? particle.velocityX : (dice < .8f ? particle.velocityX * .6f : particle.velocityX * .3f);

        // With d = velocityX * x, y = originY - curvature*d² - slope*d. The particle peaks
        // jumpHeight above its origin at x = 0.5, is back at origin height at x = 1 and keeps
        // falling up to x = 1.4.
        particle.slope = (4 * particle.jumpHeight / particle.velocityX);
        particle.curvature = -particle.slope / particle.velocityX;
        // Each particle starts within spread/2 of the bounds' centre on each axis.
        particle.originX = bounds.centerX() + spread * (random.nextFloat() - .5f);
        particle.x = particle.originX;

        particle.originY = bounds.centerY() + spread * (random.nextFloat() - .5f);
        particle.y = particle.originY;
        // delay (up to 0.14) and fadeTail (up to 0.4) are fractions of the normalised timeline
        // that update works on.
        particle.delay = random.nextFloat() * .14f;
        particle.fadeTail = random.nextFloat() * .4f;
        particle.alpha = 1f;
        return particle;
    }


    public boolean drawFrame(Canvas canvas) {

        // isStarted is false before start and after the end, so false tells the caller there is
        // nothing to draw.
        if (!isStarted()) {
            return false;
        }
        for (Particle particle : particles) {
            particle.update((float) getAnimatedValue());
            if (particle.alpha > 0f) {
                paint.setColor(particle.color);
                paint.setAlpha((int) (Color.alpha(particle.color) * particle.alpha));
                canvas.drawCircle(particle.x, particle.y, particle.radius, paint);
            }

        }
        // Invalidating the whole view keeps frames coming until the animator ends.
        view.invalidate();
        return true;

    }


    private class Particle {

        int color;
        float radius;
        float x;
        float y;
        float originX;
        float originY;
        float fadeTail;
        float alpha;
        float targetRadius;
        float jumpHeight;
        float velocityX;
        float slope;
        float curvature;
        float delay;

        /**
         * The value is normalised to 0..1, then the particle's window [delay, 1 - fadeTail] is
         * stretched to 0..1, and outside that window the particle is invisible. With delay 0.1,
         * fadeTail 0.2 and value 0.7: 0.5 normalised, (0.5-0.1)/0.7 ≈ 0.571, x ≈ 0.8, alpha 1.
         */
        public void update(float value) {
            value /= END_VALUE;
            if (value < delay || value > 1f - fadeTail) {
                alpha = 0;
                return;
            }
            value = (value - delay) / (1f - delay - fadeTail);
            float x = value * END_VALUE;

            // Alpha stays at 1 until 70% of the window has passed, then falls linearly to 0 at the
            // window's end.
            alpha = (1f - (value < .7f ? 0f : (value - .7f) / .3f));

            this.x = originX + velocityX * x;
            this.y = (float) (originY - (curvature * Math.pow(velocityX * x, 2))) - (velocityX * x * slope);
            // The radius moves linearly from baseRadius toward targetRadius. It reaches the target
            // at x = 1 and goes 40% past it at x = 1.4.
            this.radius = baseRadius + (targetRadius - baseRadius) * x;

        }


    }
}
