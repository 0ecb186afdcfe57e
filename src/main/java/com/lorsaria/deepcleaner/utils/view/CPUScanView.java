/*
 * Draws a phone picture over a background, with a horizontal scan line under the revealed part of
 * the phone. Everything is scaled so that the phone bitmap's height maps to 400 px of view height.
 * init decodes the three drawables and derives the rects once. CpuSearchAnimationView then
 * animates a value between animStart and animEnd, moving srcRect.bottom, phoneRect.bottom and the
 * scan line rect together. onDraw paints the background, then the revealed phone slice, then the
 * scan line on top.
 */
package com.lorsaria.deepcleaner.utils.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorsaria.deepcleaner.R;

import java.io.IOException;
import java.io.InputStream;

public class CPUScanView extends View {
    /**
     * 手机图片源区域
     */
    public Rect srcRect;
    /**
     * 扫描线Bitmap
     */
    public Bitmap scanLineBitmap;
    /**
     * 动画范围
     */
    public float animStart, animEnd;
    /**
     * 背景绘制区域
     */
    private RectF backgroundRect;
    /**
     * 手机与扫描线绘制区域
     */
    public RectF phoneRect, scanLineRect;
    /**
     * 动画
     */
    public ValueAnimator animator;
    /**
     * 手机与背景Bitmap
     */
    private Bitmap phoneBitmap, backgroundBitmap;
    /**
     * 缩放比例
     */
    public float scale = 1.0f;
    private Paint paint;
    /**
     * View宽度
     */
    private int viewWidth;
    /**
     * View高度
     */
    private int viewHeight;

    public CPUScanView(Context context) {
        super(context);
        init(context, null, 0);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scanLineBitmap.recycle();
        phoneBitmap.recycle();
        backgroundBitmap.recycle();
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        phoneBitmap = decodeBitmap(context, R.drawable.bg_phone_cpu);
        backgroundBitmap = decodeBitmap(context, R.drawable.bg_phone_bg);
        // The scan line goes through clearBitmap so that its black margins become transparent,
        // because the RGB_565 decode carries no alpha.
        scanLineBitmap = clearBitmap(decodeBitmap(context, R.drawable.ic_scan_line));
        int scanLineWidth = scanLineBitmap.getWidth();

        int phoneWidth = phoneBitmap.getWidth();
        int height = phoneBitmap.getHeight();
        // scale is source pixels per view pixel. An 800 px tall phone bitmap gives scale 2, so
        // every rect below is divided by 2.
        scale = height / (float) 400;
        viewWidth = scanLineWidth;
        viewHeight = height;
        // left centres the phone under the wider scan line, in view units. With a 600 px scan
        // line, a 400 px phone and scale 2, left is (600-400)/2/2 = 50.
        int left = (int) ((scanLineWidth - phoneWidth) / 2 / scale);

        srcRect = new Rect(0, 0, phoneWidth, height);
        backgroundRect = new RectF(left, 0, phoneWidth / scale + left, height / scale);
        // phoneRect starts with zero height while srcRect covers the whole bitmap, so nothing of
        // the phone shows until the animation moves both bottoms. It keeps their ratio equal to
        // scale, so the slice is drawn unstretched.
        phoneRect = new RectF(left, 0, phoneWidth / scale + left, 0);
        scanLineRect = new RectF(0, 0,
                scanLineWidth / scale,
                scanLineBitmap.getHeight() / scale);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // Both ends are in view units. With an 800 px bitmap and scale 2, the reveal runs from 2
        // to (800-30)/2 = 385, leaving the last 30 source rows uncovered.
        animStart = scale;
        animEnd = ((height - 30) / animStart);

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(backgroundBitmap, null, backgroundRect, paint);
        canvas.drawBitmap(phoneBitmap, srcRect, phoneRect, paint);
        canvas.drawBitmap(scanLineBitmap, null, scanLineRect, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored. The view always takes the scan line width and the phone
        // height divided by scale; a 600x800 source at scale 2 gives 300x400.
        setMeasuredDimension((int) (viewWidth / scale), (int) (viewHeight / scale));
    }

    public CPUScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }


    public CPUScanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private static Bitmap decodeBitmap(Context context, int resID) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 drops alpha and uses 2 bytes per pixel instead of ARGB_8888's 4. An IOException
        // from the resource stream gives null.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        try (InputStream in = context.getResources().openRawResource(resID)) {
            return BitmapFactory.decodeStream(in, null, opt);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns a bitmap of the same size in ARGB_4444 whose black margins are set to 0, i.e. fully
     * transparent: each row is cleared from either end up to its first pixel that isn't black.
     * A null input gives null.
     */
    public static Bitmap clearBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            // A row that is all black is cleared completely by the first loop. The second loop
            // then stops at once, because its first pixel is already 0 and no longer equal to
            // Color.BLACK.
            for (int h1 = 0; h1 < h; ++h1) {
                for (int w1 = 0; w1 < w && pixels[h1 * w + w1] == Color.BLACK; ++w1) {
                    pixels[h1 * w + w1] = 0;
                }
                for (int w2 = w - 1; w2 >= 0 && pixels[h1 * w + w2] == Color.BLACK; --w2) {
                    pixels[h1 * w + w2] = 0;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_4444);
        }
        return null;
    }


}
