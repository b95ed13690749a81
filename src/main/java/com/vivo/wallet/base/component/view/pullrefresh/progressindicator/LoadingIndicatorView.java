package com.vivo.wallet.base.component.view.pullrefresh.progressindicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The load-more footer's progress indicator: a quarter arc turning in the indicator colour while
 * the view is attached. The footer hands it its progress style as the indicator id; every style
 * is drawn as this arc.
 */
public class LoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * One turn of 0 to 360 degrees each second, repeated without end, at a steady speed through
     * the linear interpolator.
     */
    private final ValueAnimator rotation = ValueAnimator.ofFloat(0f, 360f);
    private int indicatorId;

    public LoadingIndicatorView(Context context) {
        this(context, null);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        rotation.setDuration(1000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        // Each animation frame redraws the arc at the new angle.
        rotation.addUpdateListener(animation -> invalidate());
    }

    public void setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The turning runs only while attached. onDetachedFromWindow cancels it, so a detached
        // view keeps no animator running.
        rotation.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        rotation.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the smaller side, at least 2 px. A 48×48 view gives 4.8.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(stroke);
        // Inset by the stroke width so the stroke, drawn centred on the oval's edge, stays inside
        // the view.
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // The animated angle is the start and 90 degrees the sweep: a quarter arc. Android
        // measures from 3 o'clock, clockwise.
        canvas.drawArc(bounds, (Float) rotation.getAnimatedValue(), 90f, false, paint);
    }
}
