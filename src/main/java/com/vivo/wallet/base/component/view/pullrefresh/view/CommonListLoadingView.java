/*
 * Draws a loading spinner: a full ring in one color with a quarter arc over it in another. The
 * whole view spins with an 800 ms linear rotation that repeats forever. Sizes start from dimension
 * resources, may be overridden by positive XML attributes in the constructor, and are shrunk in
 * onDraw when the view is too small. The animator starts on attach and is cancelled on detach.
 */
package com.vivo.wallet.base.component.view.pullrefresh.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import app.res3.ColorRes2;
import res.DimenRes;
import app.res3.StyleableIds;

@Deprecated
public class CommonListLoadingView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private Paint progressPaint;
    private Paint arcPaint;
    private RectF arcBounds;
    private ObjectAnimator rotateAnimator;
    /**
     * Field initializers run before the constructor body, so these resource defaults exist before
     * attributes are read; width and height are replaced by the real size on every draw.
     */
    private float viewWidth = getResources().getDimensionPixelSize(DimenRes.loadingViewSize);
    private float viewHeight = getResources().getDimensionPixelSize(DimenRes.loadingViewSize);
    private float radius = getResources().getDimensionPixelSize(DimenRes.loadingViewRadius);
    private float strokeWidth = getResources().getDimensionPixelSize(DimenRes.loadingViewStrokeWidth);

    public CommonListLoadingView(Context context) {
        this(context, null);
    }

    public CommonListLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonListLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context == null ? BaseLib.getContext() : context;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.commonListLoadingView);
        int rings = typedArray.getDimensionPixelSize(StyleableIds.commonListLoadingViewRadius, 0);
        int ringWidth = typedArray.getDimensionPixelSize(StyleableIds.commonListLoadingViewStrokeWidth, 0);
        typedArray.recycle();

        // A zero or missing attribute keeps the resource default for radius and stroke width.
        if (rings > 0) {
            radius = rings;
        }
        if (ringWidth > 0) {
            strokeWidth = ringWidth;
        }
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3998, new Class[0], void.class).isSupported) {
            return;
        }

        arcBounds = new RectF();
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(ContextCompat.getColor(context, ColorRes2.loadingRingColor));
        progressPaint.setStrokeWidth(strokeWidth);

        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(ContextCompat.getColor(context, ColorRes2.loadingArcColor));
        arcPaint.setStrokeWidth(strokeWidth);

        // Animates the View rotation property, turning the drawn arcs around the pivot set in
        // onDraw.
        rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", new float[]{0f, 360f});
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(800);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        rotateAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        rotateAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3999, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        super.onDraw(canvas);

        viewWidth = getWidth();
        viewHeight = getHeight();
        // If radius plus stroke exceeds half the shorter side, stroke becomes 25% and radius 75%
        // of that half. For example, a 40 by 40 view with radius 18 and stroke 4 needs 22 > 20,
        // giving stroke 5 and radius 15. The new values stay in the fields for later draws.
        float mRadiusLimit = Math.min(viewWidth / 2f, viewHeight / 2f);
        if (mRadiusLimit < radius + strokeWidth) {
            strokeWidth = mRadiusLimit * 0.25f;
            radius = mRadiusLimit * 0.75f;
        }

        arcBounds.set(viewWidth / 2 - radius, viewHeight / 2 - radius, viewWidth / 2 + radius, viewHeight / 2 + radius);// 第一参数为圆弧的外切正方形的左上角x坐标，第二个为y坐标。第三个为外切正方形的右下角x坐标，第四个为y坐标

        // A pivot at the center makes the rotation animator spin the view in place.
        setPivotX(viewWidth / 2);
        setPivotY(viewHeight / 2);
        // Angles are degrees clockwise from 3 o'clock: the full ring is drawn first, then the
        // highlight arc from 12 o'clock to 3 o'clock on top of it.
        canvas.drawArc(arcBounds, 0, 360, false, progressPaint);
        canvas.drawArc(arcBounds, -90, 90, false, arcPaint);
    }
}
