/*
 * Draws an animated circular status indicator: a gradient ring that can spin, then a filled
 * gradient disc uncovered by a shrinking center circle, finished by a check mark or a cross whose
 * strokes grow along their length. readAttributes turns XML dimensions into pixel geometry, and
 * initialize must run after it because it builds paints, shaders, stroke paths and two chained
 * animators from that geometry. The integer state picks what onDraw paints. progressAnimator
 * writes progressFraction and, when it ends, moves the state on and starts completeAnimator, which
 * writes sweepProgress and then calls the completion listener.
 */
package com.vivo.wallet.base.component.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils;

import res.ColorRes;
import res.DrawableRes;
import app.res3.StyleableIds;

/**
 * changeQuickRedirect is static, so all instances share it; each guarded method passes it to
 * PatchProxy.proxy and returns at once when the result reports isSupported.
 */
public class CircleLoadingView extends View {public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Declared size in pixels from XML, 0 when absent; onDraw centers everything on the halves of
     * these values, not on the measured size.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Outer circle radius in pixels; the ring, the gradient disc and the start of the shrinking
     * circle all use it.
     */
    private int radius;
    private int strokeWidth;
    private int fillStrokeWidth;
    private int lineStrokeWidth;

    private OnLoadingCompleteListener loadingCompleteListener;
    private int state; // 取值见 ArcState
    /**
     * Runs 0 to 1 from progressAnimator; the center circle's radius is radius * (1 -
     * progressFraction).
     */
    private float progressFraction;
    /**
     * Runs 0 to 1 from completeAnimator; it is the share of each stroke path's length drawn in the
     * check and cross states.
     */
    private float sweepProgress;
    private RectF arcRect;
    /**
     * Derived once in readAttributes and only read by initialize to place the stroke paths.
     */
    private int innerWidth;
    private int innerHeight;
    private int markWidth;
    private int markHeight;
    private int rectTop;
    private int arcLeft;
    private int markTop;
    private int markBottom;
    private int check1StartX;
    private int check1StartY;
    private int check1MidX;
    private int check1MidY;
    private int check1EndX;
    private int check1EndY;
    private int check2StartX;
    private int check2StartY;
    private int check2EndX;
    private int check2EndY;
    private int check3StartX;
    private int check3StartY;
    private int check3EndX;
    private int check3EndY;
    private int markLeft;

    private Paint arcPaint;
    private Paint innerCirclePaint;
    private Paint leftGradientPaint;
    private Paint rightGradientPaint;
    private Paint checkPaint;
    private Paint checkColorPaint;

    /**
     * Full-length stroke templates, built once; PathMeasure copies segments of them into drawPath1
     * to drawPath3 each frame.
     */
    private Path checkPath1;
    private Path checkPath2;
    private Path checkPath3;

    private Path drawPath1;
    private Path drawPath2;
    private Path drawPath3;

    private PathMeasure measure1;
    private PathMeasure measure2;
    private PathMeasure measure3;

    private SweepGradient sweepShader;
    private LinearGradient leftGradient;
    private LinearGradient rightGradient;

    private ObjectAnimator rotationAnimator;
    private ValueAnimator progressAnimator;
    private ValueAnimator completeAnimator;

    public CircleLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The context field is assigned first because readAttributes loads stroke widths through
        // it.
        this.context = context;
        readAttributes(attrs);
        initialize();
    }

    public CircleLoadingView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
        initialize();
    }

    private void initialize() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        drawPath1 = new Path();
        drawPath2 = new Path();
        drawPath3 = new Path();

        checkPath1 = new Path();
        checkPath2 = new Path();
        checkPath3 = new Path();

        measure1 = new PathMeasure();
        measure2 = new PathMeasure();
        measure3 = new PathMeasure();

        arcPaint = new Paint();
        innerCirclePaint = new Paint();
        leftGradientPaint = new Paint();
        rightGradientPaint = new Paint();
        checkPaint = new Paint();
        checkColorPaint = new Paint();

        // Starting in STATE_ARC makes the first draw the plain gradient ring.
        state = ArcState.STATE_ARC;

        arcRect = new RectF();
        // Square bounding the ring, 2 * radius on each side; with viewWidth 100, viewHeight 100
        // and radius 40 it spans x 10..90 and y 10..90.
        arcRect.set(viewWidth / 2 - radius, rectTop, viewWidth / 2 + radius, rectTop + 2 * radius);

        int[] colors = new int[]{context.getResources().getColor(ColorRes.circleColor),context.getResources().getColor(ColorRes.sweepEndColor)};

        // Centered on the view, so the two colors sweep around the ring once; spinning the view
        // turns the color seam with it.
        sweepShader = new SweepGradient(viewWidth/2 , viewHeight/2 , colors , null);

        int radian = 51;

        // With radius 40 on a 100 by 100 view, sin 51° ≈ 0.777 and cos 51° ≈ 0.629 give offsets
        // 31.08 and 25.17, so after truncation the gradient runs from (18, 24) to (81, 75).
        int gradientX1 = (int) (viewWidth / 2 - radius * Math.sin(Math.toRadians(radian)));
        int gradientY1 = (int) (viewHeight / 2 - radius * Math.cos(Math.toRadians(radian)));
        int gradientX2 = (int) (viewWidth / 2 + radius * Math.sin(Math.toRadians(radian)));
        int gradientY2 = (int) (viewHeight / 2 + radius * Math.cos(Math.toRadians(radian)));

        int[] leftColor = {context.getResources().getColor(ColorRes.leftGradientStart),context.getResources().getColor(ColorRes.leftGradientEnd)};

        // CLAMP holds the end colors beyond the segment; both gradients share the same line and
        // differ only in colors.
        leftGradient = new LinearGradient(gradientX1 , gradientY1 , gradientX2 , gradientY2 , leftColor, null, Shader.TileMode.CLAMP);

        int[] rightColor = {context.getResources().getColor(ColorRes.rightGradientStart),context.getResources().getColor(ColorRes.rightGradientEnd)};

        rightGradient = new LinearGradient(gradientX1 , gradientY1 , gradientX2 , gradientY2 , rightColor, null, Shader.TileMode.CLAMP);

        // With a shader set, the shader supplies the RGB, so the color set below only contributes
        // its alpha.
        arcPaint.setShader(sweepShader);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(context.getResources().getColor(ColorRes.circleColor));
        arcPaint.setStrokeWidth(strokeWidth);

        innerCirclePaint.setStyle(Paint.Style.FILL);
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setColor(context.getResources().getColor(ColorRes.circleColor));
        innerCirclePaint.setStrokeWidth(fillStrokeWidth);

        leftGradientPaint.setStyle(Paint.Style.FILL);
        leftGradientPaint.setAntiAlias(true);
        leftGradientPaint.setStrokeWidth(fillStrokeWidth);
        leftGradientPaint.setShader(leftGradient);

        rightGradientPaint.setStyle(Paint.Style.FILL);
        rightGradientPaint.setAntiAlias(true);
        rightGradientPaint.setStrokeWidth(fillStrokeWidth);
        rightGradientPaint.setShader(rightGradient);

        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setAntiAlias(true);
        // The round join smooths the bend at the check's middle vertex; checkPaint is used only
        // for the check, while the cross uses checkColorPaint.
        checkPaint.setStrokeCap(Paint.Cap.ROUND);
        checkPaint.setStrokeJoin(Paint.Join.ROUND);
        checkPaint.setColor(context.getResources().getColor(ColorRes.circleColor));
        checkPaint.setStrokeWidth(lineStrokeWidth);

        checkColorPaint.setStyle(Paint.Style.STROKE);
        checkColorPaint.setAntiAlias(true);
        checkColorPaint.setColor(context.getResources().getColor(ColorRes.circleColor));
        checkColorPaint.setStrokeWidth(lineStrokeWidth);

        checkPath1.moveTo(check1StartX, check1StartY);
        checkPath1.lineTo(check1MidX, check1MidY);
        checkPath1.lineTo(check1EndX, check1EndY);
        // forceClosed is false, so the measured length covers only the two open strokes, not a
        // closing edge back to the start.
        measure1.setPath(checkPath1, false);

        // The two cross strokes are the opposite diagonals of the centered mark box.
        checkPath2.moveTo(check2StartX, check2StartY);
        checkPath2.lineTo(check2EndX, check2EndY);
        measure2.setPath(checkPath2, false);

        checkPath3.moveTo(check3StartX, check3StartY);
        checkPath3.lineTo(check3EndX, check3EndY);
        measure3.setPath(checkPath3, false);

        progressAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        progressAnimator.setDuration(300);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2870, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("CircleLoadingView" , "start");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2871, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("CircleLoadingView" , "end");
                // Only these two states advance. From any other state completeAnimator still
                // starts, and because Android calls onAnimationEnd after a cancel, a cancelled run
                // also gets here.
                if (state == ArcState.STATE_LOADING) {
                    state = ArcState.STATE_CHECK;
                } else if (state == ArcState.STATE_ANI_MID) {
                    state = ArcState.STATE_CROSS;
                }
                completeAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2872, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("CircleLoadingView" , "cancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2873, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The cast holds because the animator was built with ofFloat.
                progressFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });

        completeAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        completeAnimator.setDuration(400);
        completeAnimator.setInterpolator(new LinearInterpolator());
        completeAnimator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false,2874, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener stays null if no non-null listener was ever given.
                if (loadingCompleteListener != null) {
                    loadingCompleteListener.onLoadingComplete();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        completeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2875, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                sweepProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    /**
     * Values are only compared with ==, so they need only be distinct; their numeric order has no
     * effect.
     */
    private class ArcState {
        private static final int STATE_ARC = 1;
        private static final int STATE_LOADING = 2;
        private static final int STATE_CHECK = 3;
        private static final int STATE_ANI_MID = 5;
        private static final int STATE_CROSS = 4;
    }

    private void readAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 2860, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no attributes every dimension, including the stroke widths read below, stays 0, so
        // nothing visible is drawn.
        if (attrs == null) {
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.circleLoadingView);
        viewWidth = a.getDimensionPixelSize(StyleableIds.circleLoadingViewWidth, 0);
        viewHeight = a.getDimensionPixelSize(StyleableIds.circleLoadingViewHeight, 0);

        innerWidth = a.getDimensionPixelSize(StyleableIds.circleLoadingViewInnerWidth, 0);
        innerHeight = a.getDimensionPixelSize(StyleableIds.circleLoadingViewInnerHeight, 0);

        markWidth = a.getDimensionPixelSize(StyleableIds.circleLoadingViewMarkWidth, 0);
        markHeight = a.getDimensionPixelSize(StyleableIds.circleLoadingViewMarkHeight, 0);

        radius = a.getDimensionPixelSize(StyleableIds.circleLoadingViewRadius, 0);

        // The TypedArray must not be read after recycle, so all values are copied into fields
        // first.
        a.recycle();

        // getDimension returns float pixels; the cast truncates, e.g. 2.75 becomes 2.
        strokeWidth = (int) context.getResources().getDimension(DrawableRes.arcStrokeWidth);
        fillStrokeWidth = (int) context.getResources().getDimension(DrawableRes.fillStrokeWidth);
        lineStrokeWidth = (int) context.getResources().getDimension(DrawableRes.lineStrokeWidth);

        // Centers the ring vertically: viewHeight 100 with radius 40 gives (100 - 80) / 2 = 10.
        rectTop = (viewHeight - 2 * radius) / 2;

        // Centers the check's inner box; with viewWidth 100, viewHeight 100, innerWidth 30 and
        // innerHeight 21, arcLeft is 35 and markTop is 39.
        arcLeft = (viewWidth - innerWidth) / 2;
        markTop = (viewHeight - innerHeight) / 2;

        markLeft = (viewWidth - markWidth) / 2;
        // markBottom is the upper y of the centered mark box, which spans markBottom to markBottom
        // + markHeight.
        markBottom = (viewHeight - markHeight) / 2;

        // With the numbers above the check runs from (35, 49) down to (45, 60) and up to (65, 39).
        check1StartX = arcLeft;
        check1StartY = markTop + innerHeight / 2;
        check1MidX = arcLeft + innerWidth / 3;
        check1MidY = markTop + innerHeight;
        check1EndX = arcLeft + innerWidth;
        check1EndY = markTop;

        check2StartX = markLeft;
        check2StartY = markBottom;
        check2EndX = markLeft + markWidth;
        check2EndY = markBottom + markHeight;

        check3StartX = markLeft + markWidth;
        check3StartY = markBottom;
        check3EndX = markLeft;
        check3EndY = markBottom + markHeight;
    }

    private void animateRotation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call creates a new infinite animator. Any earlier one is cancelled first.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        // ObjectAnimator sets the View's rotation property, turning the whole view 360° every 1000
        // ms.
        rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(1000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.start();
    }

    public void startLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startLoadingWithListener(null);
    }

    public void startLoadingWithListener(OnLoadingCompleteListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2866, new Class[]{OnLoadingCompleteListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // State is set before the animator starts, so the first update frame already draws the
        // loading branch.
        state = ArcState.STATE_LOADING;
        setOnLoadingCompleteListener(listener);
        // Rotation goes back to 0 so the disc and strokes are drawn upright.
        stopRotation();
        // Calling start on a running animator restarts it from 0.
        progressAnimator.start();
    }


    public void setOnLoadingCompleteListener(OnLoadingCompleteListener listener) {
        // A null argument leaves any earlier listener in place, so startLoading keeps a listener
        // set before.
        if (listener != null) {
            loadingCompleteListener = listener;
        }
    }

    public void startRotation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        animateRotation();
    }

    public void stopRotation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rotationAnimator != null) {
            // cancel leaves the view at whatever angle it reached, hence the reset to 0.
            rotationAnimator.cancel();
            setRotation(0f);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2869, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (state == ArcState.STATE_ARC) {
            // 绘制圆环
            canvas.drawArc(arcRect, 0, 360, false, arcPaint);
        } else if (state == ArcState.STATE_LOADING) {
            // 绘制实心圆
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, leftGradientPaint);
            // With radius 40 and progressFraction 0.25 the center circle has radius 30; at 1 it
            // vanishes and the whole gradient disc shows.
            float radius2 = radius * (1 - progressFraction);
            // 绘制中间逐渐缩小的实心圆
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius2, innerCirclePaint);
        } else if (state == ArcState.STATE_ANI_MID) {
            // Same shrinking step over the right gradient; when progressAnimator ends in this
            // state the view moves to STATE_CROSS.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, rightGradientPaint);
            float radius2 = radius * (1 - progressFraction);
            // 绘制中间逐渐缩小的实心圆
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius2, innerCirclePaint);
        } else if (state == ArcState.STATE_CHECK) {
            // getSegment appends to drawPath1, so the path is reset first each frame. The
            // rLineTo(0,0) lets a zero-length start still render a round-capped dot.
            drawPath1.reset();
            // The check is about 14.9 + 29.0 = 43.9 px long with the numbers above, so
            // sweepProgress 0.5 draws 21.9 px: all of the first stroke and about 7 px of the
            // second.
            measure1.getSegment(0f, sweepProgress * measure1.getLength(), drawPath1, true);
            drawPath1.rLineTo(0, 0);

            // The disc is drawn before the stroke so the stroke lies on top.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, leftGradientPaint);

            canvas.drawPath(drawPath1, checkPaint);
        } else if (state == ArcState.STATE_CROSS) {

            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, rightGradientPaint);

            drawPath2.reset();
            // Both diagonals use the same sweepProgress, so they lengthen in step; each path is
            // reset for the same reason as drawPath1.
            measure2.getSegment(0f, sweepProgress * measure2.getLength(), drawPath2, true);
            drawPath2.rLineTo(0, 0);

            drawPath3.reset();
            measure3.getSegment(0f, sweepProgress * measure3.getLength(), drawPath3, true);
            drawPath3.rLineTo(0, 0);

            canvas.drawPath(drawPath2, checkColorPaint);
            canvas.drawPath(drawPath3, checkColorPaint);
        }
    }

    /**
     * Called once per completed completeAnimator run, with the listener stored last.
     */
    public interface OnLoadingCompleteListener {
        void onLoadingComplete();
    }
}
