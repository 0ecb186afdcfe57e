/*
 * Draws a stroked closed polygon that approximates a circle and redraws itself every frame. Each
 * frame advances a progress distance along the outline by a fixed speed and wraps it to 0 at the
 * outline's length. setupAnimation has to run before the first draw, because onDraw reads the
 * path, paint and measure that it builds.
 */
package com.lorsaria.deepcleaner.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

public class AnimationView extends View {
    Path path;
    PathMeasure pathMeasure;
    float length, speed, progress;
    float[] position, tangent;
    Matrix matrix;
    Paint paint;
    Context context;

    public AnimationView(Context context) {
        super(context);
        setContext(context);
    }

    public void setContext(Context context) {
        this.context = context;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
        // Progress advances 10 px per frame. With a 300 px radius the outline is about 1885 px
        // long, so progress wraps to 0 after 189 advancing frames.
        if (progress < length) {
            pathMeasure.getPosTan(progress, position, tangent);
            matrix.reset();
            progress += speed;
        } else progress = 0;
        // The unconditional invalidate schedules the next frame, so the view redraws continuously
        // while it is shown.
        invalidate();
    }

    public void setupAnimation(int color, int radius, int x, int y) {
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);

        // The outline is a 100-sided polygon of the given radius, centred on (x, y).
        path=createCirclePath(100,radius,x,y);

        pathMeasure = new PathMeasure(path, false);
        length = pathMeasure.getLength();
        speed = 10f;
        progress = 0f;

        position = new float[2];
        tangent = new float[2];
        matrix = new Matrix();
    }

    public AnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setContext(context);
    }

    public AnimationView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        setContext(context);
    }

    /**
     * Vertices are spaced evenly by angle, starting at angle 0 (to the right of the centre) and
     * moving through increasing angles. The first lineTo repeats the start point, and close() adds
     * the edge from the last vertex back to it. For example, sides 4, radius 10 and centre (0,0)
     * give (10,0), (0,10), (-10,0) and (0,-10).
     */
    public Path createCirclePath(int sides, float radius, int centerX, int centerY) {
        Path path = new Path();
        float angleIncrement = (float) (2 * Math.PI / sides);
        path.moveTo((float) (Math.cos(0) * radius + centerX), (float) (Math.sin(0) * radius + centerY));
        for (int i = 0; i < sides; i++) {
            double angle = i * angleIncrement;
            path.lineTo(
                    (float) (Math.cos(angle) * radius + centerX),
                    (float) (Math.sin(angle) * radius + centerY)
            );
        }
        path.close();
        return path;
    }
}
