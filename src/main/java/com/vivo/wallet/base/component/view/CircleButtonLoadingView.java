/*
 * Draws a spinning loading ring: a 270-degree arc stroked with a two-color sweep gradient, plus a
 * small filled dot at the top that caps the arc's end. An ObjectAnimator turns the whole view one
 * full turn per second with no end. The constructors read the stroke width from the XML attributes
 * first, then build the paints and the animator from it. Attaching to a window starts the spin and
 * detaching cancels it. Sizing uses a dimension resource as the default, which an AT_MOST spec can
 * clamp and an EXACTLY spec replaces.
 */
package com.vivo.wallet.base.component.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import app.res3.ColorRes2;
import app.res3.DrawableRes2;
import app.res3.StyleableIds;

/**
 *  自定义绘制圆形loading view
 */
public class CircleButtonLoadingView extends View {
    /**
     * Static redirect passed to every PatchProxy.proxy call; whenever the proxy result reports
     * isSupported, that result stands in for the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stroke width in pixels; it sets the ring paint's width, insets the arc bounds and sizes the
     * top dot.
     */
    private int strokeWidth;
    private Paint strokePaint;
    private Paint fillPaint;
    private RectF arcBounds;
    private ObjectAnimator rotateAnimator;
    /**
     * Start and end colors for the SweepGradient that onDraw builds on each pass.
     */
    private int[] gradientColors;
    private final Context context;

    public CircleButtonLoadingView(Context context) {
        this(context, null);
    }

    public CircleButtonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleButtonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Must run before initPaints, because initPaints copies strokeWidth into the stroke paint.
        initAttributes(attrs);
        initPaints();
    }

    private void initAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 2836, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reached from the one-argument constructor; strokeWidth then stays 0, so the ring and the
        // dot get no width from here.
        if (attrs == null) {
            LogUtils2.error("CircleButtonLoadingView", "initData attrs is null");
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableIds.CircleButtonLoadingView);
        // Falls back to 9 px when the attribute is absent from the XML.
        this.strokeWidth = ta.getDimensionPixelSize(StyleableIds.CircleButtonLoadingView_strokeWidth, 9);
        ta.recycle();
    }

    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.gradientColors = new int[]{ContextCompat.getColor(this.context, ColorRes2.loadingGradientStart), ContextCompat.getColor(this.context, ColorRes2.loadingGradientEnd)};
        this.arcBounds = new RectF();
        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setColor(ContextCompat.getColor(this.context, ColorRes2.loadingPaint));
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(ContextCompat.getColor(this.context, ColorRes2.loadingPaint));
        // Drives the View's own rotation property, so the whole drawn ring spins. It goes linearly
        // from 0 to 360 degrees every 1000 ms, and a repeat count of -1 (INFINITE) keeps it going
        // until it is cancelled.
        this.rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0.0f, 360.0f);
        this.rotateAnimator.setInterpolator(new LinearInterpolator());
        this.rotateAnimator.setDuration(1000L);
        this.rotateAnimator.setRepeatCount(-1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isStarted check keeps a repeated attach from restarting the spin from 0.
        if (this.rotateAnimator != null && !this.rotateAnimator.isStarted()) {
            this.rotateAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endless animation so it does not keep running for a view that is off screen.
        if (this.rotateAnimator != null) {
            this.rotateAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Resolves one axis. For example, with a 40 px default, an AT_MOST spec of 30 gives 30,
     * EXACTLY 50 gives 50, and UNSPECIFIED gives 40.
     */
    private int measureDimension(int measureSpec) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(measureSpec)}, this, patchRedirect, false, 2840, clsArr, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int measuredSize = this.context.getResources().getDimensionPixelSize(DrawableRes2.loadingDefaultSize);
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is MeasureSpec.AT_MOST.
        if (specMode == 1073741824) {
            return specSize;
        }
        if (specMode == Integer.MIN_VALUE) {
            measuredSize = Math.min(measuredSize, specSize);
        }
        return measuredSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2838, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.save();
        // Rotating by -90 degrees moves angle 0 to 12 o'clock, so the gradient starts at the top.
        // The arc starts at 90 in the rotated frame, which is 3 o'clock on screen, and sweeps
        // clockwise back to 12 o'clock.
        canvas.rotate(-90.0f, width / 2.0f, height / 2.0f);
        SweepGradient sweepGradient = new SweepGradient(width / 2.0f, height / 2.0f, this.gradientColors, (float[]) null);
        this.strokePaint.setShader(sweepGradient);
        // Insets by half the stroke because the stroke is centered on the path. A 60 px view with
        // a 9 px stroke gets bounds 4.5..55.5, which keeps the ring inside the view.
        this.arcBounds.set(this.strokeWidth / 2.0f, this.strokeWidth / 2.0f, width - (this.strokeWidth / 2.0f), height - (this.strokeWidth / 2.0f));
        canvas.drawArc(this.arcBounds, 90.0f, 270.0f, false, this.strokePaint);
        canvas.restore();
        // Drawn after restore, in unrotated coordinates. This is a strokeWidth-sized circle
        // centered at the top middle, where the arc ends, and its solid fill covers the arc's
        // round cap.
        this.arcBounds.set((width / 2.0f) - (this.strokeWidth / 2.0f), 0.0f, (width / 2.0f) + (this.strokeWidth / 2.0f), this.strokeWidth);
        canvas.drawArc(this.arcBounds, 180.0f, 360.0f, true, this.fillPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 2839, clsArr, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size that super.onMeasure just set with the resource-based size for each
        // axis.
        setMeasuredDimension(measureDimension(widthMeasureSpec), measureDimension(heightMeasureSpec));
    }
}
