/*
 * A custom View that records one finger stroke as a smoothed Path, draws a glowing trail with
 * particles while the finger moves, then fades it all out after the finger lifts and can replace
 * it with a smoothed outer outline. Touch handling appends to smearPath on the UI thread, while a
 * background HandlerThread copies that path into the trail renderer on each animation tick and
 * builds the outline, so smearPath is locked on itself wherever it is changed or read for those
 * steps. Animation group 1000 starts on ACTION_DOWN and drives particles and path updates; group
 * 1001 starts on ACTION_UP, fades everything, then calls finishSmear, which stops group 1000 and
 * starts the outline effect. setSmearParams must run before drawing, sizing or clear(), because it
 * creates the paints, renderers and animator they use; every constructor does this through
 * setSmearType.
 */
package com.vivo.systemlighteffect.smear;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import animation4.AnimationConfig;
import animation4.AnimationManager;

import app.debug.HdrUtils;
import app.debug.Logger;

import app.shader2.FeatherShader;

import smear.SmearRenderer;

import effect.SmearParamsFactory;
import effect.SmearDuration;
import effect.SmearParams;

import app.render.BlurRenderer;
import app.render.ParticleEmitter;

public class SmearView extends View {
    private static final String TAG = "SmearView";

    /**
     * Posts updatePath and submitOutline onto pathThread; it is set to null on detach, so the
     * animation tick checks it before posting.
     */
    private Handler pathHandler;

    public enum SmearType {
        SMEAR, CIRCLE_SEARCH, CUSTOM
    }
    private SmearType smearType = SmearType.SMEAR;
    /**
     * Scale factor shared by both BlurRenderer instances and the two trail draw calls in onDraw.
     */
    private final float strokeScale = 2f;

    public interface OnSmearStateListener {
        void onSmearFinished(Path path, RectF bounds);

        void onSmearStopped();
    }

    /**
     * The raw stroke, written on the UI thread and read on pathThread; touch handling, clear,
     * updatePath and submitOutline all lock on this object.
     */
    private final Path smearPath = new Path();
    private SmearParams smearParams;
    private ParticleEmitter smearEffect;
    private AnimationManager animator;

    private Paint shaderPaint;
    private Paint strokePaint;
    private Paint innerPaint;
    private Paint outerPaint;
    private Paint fillPaint;

    private VelocityTracker velocityTracker;
    private SmearRenderer trailRenderer;
    private com.vivo.systemlighteffect.smear.SmearEffect smearRenderer;
    private FeatherShader shader;
    private OnSmearStateListener smearStateListener;
    /**
     * Set on pathThread by submitOutline; a non-null value is what lets finishSmear start the
     * outline effect and onDraw draw it.
     */
    private Path smearOutline;

    private Context context;
    private boolean showOutline;
    private float strokeWidth;
    private float blurRadius;
    private float offsetX;
    private float offsetY;

    private HandlerThread pathThread;
    private float lastX, lastY;
    private boolean selfHandleTouch = false;    // 是否接管touch事件
    private boolean blur = true;     // 是否需要blur模糊效果
    private boolean onlyBgPath = false; // 是否仅显示背景路径
    /**
     * Layer index handed to trailRenderer.addPath on every path update.
     */
    private int pathLayer = 1;
    /**
     * Set by finishSmear once the fade ends; onDraw only swaps to the outline after that.
     */
    private boolean stopped = false;
    /**
     * Set on ACTION_UP and read from the animation tick. While true, handleTouch ignores every
     * event, including ACTION_DOWN, so a new stroke needs an outside call to clear() first.
     */
    private volatile boolean complete;
    private int width, height;
    private boolean dark = false;
    private boolean animated = true;
    private int nightMode = 0;
    private BlurRenderer innerTrail;
    private BlurRenderer outerTrail;

    /**
     * Each constructor starts the path thread first, then builds the default parameters, which
     * creates paints, renderers and the animator.
     */
    public SmearView(Context context) {
        super(context);
        this.context = context;
        initThread();
        setSmearType(smearType);
    }

    public void setHasOnlyBgPath(boolean isOnlyBgPath) {
        this.onlyBgPath = isOnlyBgPath;
        invalidate();
    }

    public SmearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initThread();
        setSmearType(smearType);
    }

    public SmearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initThread();
        setSmearType(smearType);
    }

    /**
     * Samples the path every 2 px, truncates the samples to integer Points, and asks outerContour
     * for their outer contour. It then joins the contour with quadratic curves: each odd point is
     * a control point, the curve ends at the midpoint to the next point, and a last curve closes
     * back to the start. With five points p0..p4 this gives moveTo p0, quadTo(p1, mid(p1,p2)),
     * quadTo(p3, mid(p3,p4)), quadTo(p4, p0).
     */
    private Path smoothPath(Path path, int width, int height) {
        PathMeasure pathMeasure = new PathMeasure(path, false);
        ArrayList<Point> points = new ArrayList<>();
        float[] pos = new float[2];
        float length = pathMeasure.getLength();
        int step = 2;
        // A 100 px path gives 51 samples (0, 2, ..., 100); a distance where getPosTan fails adds
        // no point.
        for (float distance = 0; distance <= length; distance += step) {
            if (pathMeasure.getPosTan(distance, pos, null)) {
                points.add(new Point((int) pos[0], (int) pos[1]));
            }
        }

        Path smoothedPath = new Path();
        List<Point> outerPoints = outerContour(points, width, height);
        Logger.debug(TAG, "outerPoints size:" + outerPoints.size());
        if (outerPoints.size() >= 3) {
            Point start = outerPoints.get(0);
            smoothedPath.moveTo(start.x, start.y);
            for (int i = 1; i < outerPoints.size() - 1; i += 2) {
                Point control = outerPoints.get(i);
                Point end = outerPoints.get(i + 1);
                smoothedPath.quadTo(
                        control.x,
                        control.y,
                        (control.x + end.x) / 2f,
                        (control.y + end.y) / 2f
                );
            }
            smoothedPath.quadTo(
                    outerPoints.get(outerPoints.size() - 1).x,
                    outerPoints.get(outerPoints.size() - 1).y,
                    start.x,
                    start.y
            );
        } else {
            for (Point point : outerPoints) {
                smoothedPath.lineTo(point.x, point.y);
            }
        }
        return smoothedPath;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
     * 27.5 + 0.5, which is 28.
     */
    private int dpToPx(float dp) {
        return (int) ((dp * getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    // 通过反射调用系统图像处理库计算外轮廓，不可用时返回空列表
    private List<Point> outerContour(List<Point> strokePoints, int width, int height) {
        List<Point> outerPointList = new ArrayList<>();
        try {
            Class<?> aClass = Class.forName("com.vivo.livetextimageprocess.ImageProcessJni");
            Method getOuterContour = aClass.getMethod("getOuterContour", List.class, int.class, int.class, float.class, float.class, float.class);
            // The static method is invoked with the fixed arguments 0, 10 and 3000; any result
            // that is not a List falls through to the empty list.
            Object invoke = getOuterContour.invoke(null, strokePoints, width, height, 0, 10, 3000);
            if (invoke instanceof List) {
                return (List<Point>) invoke;
            }
        } catch (Exception e) {
            // Covers a missing class or method and failures thrown by the call itself, so
            // smoothing then gets an empty contour.
            Logger.error(TAG, "getOuterContour not found: " + e);
        }
        return outerPointList;
    }

    /**
     * Builds the particle emitter and its feathered shader paint from the current params. It is
     * called from initView when no emitter exists yet and again from clear(), so each stroke
     * starts with a new emitter.
     */
    private void initAnimator() {
        shader = new FeatherShader(context);
        shader.setFeather(0.5f);
        shaderPaint = new Paint();
        shaderPaint.setShader(shader);
        HdrUtils.setPaintHdrInfo(shaderPaint, true, smearParams.particleHdrValue);
        smearEffect = new ParticleEmitter(shaderPaint);
        smearEffect.setDuration(5f);
        smearEffect.setContinuous(true);
        smearEffect.setEmissionRate(smearParams.emittedCountPerSec);
        smearEffect.setMaxParticles(1000);
        smearEffect.setRandomRotation(true);
        smearEffect.setFadeThreshold(0.6667f);
        smearEffect.setShapeType(ParticleEmitter.SHAPE_CIRCLE);
        smearEffect.setAngle(smearParams.emitterStartAngle, smearParams.emitterSweepAngle);
        smearEffect.setRadius(smearParams.emitterRadius);
        smearEffect.setLifetimeMin(smearParams.particleLifeTime);
        smearEffect.setCoordMode(ParticleEmitter.MODE_RELATIVE);
        smearEffect.setParticleSize(smearParams.particleStartSize);
        smearEffect.setWidthRange(smearParams.widthMin, smearParams.widthMax);
        smearEffect.setGravityRange(0.5f, 1.0f);
        smearEffect.setSpeedRange(0f, 0f);
        float[] argb1 = argbToFloats(smearParams.bgParticleStartColor);
        float[] argb2 = argbToFloats(smearParams.bgParticleEndColor);
        // The start colour uses a fixed alpha of 0.5 rather than argb1[3], while the end colour
        // takes its alpha from the parameter colour.
        smearEffect.setStartColor(argb1[0], argb1[1], argb1[2], 0.5f, 0f, 0f, 0f, 1);
        smearEffect.setEndColor(argb2[0], argb2[1], argb2[2], argb2[3], 0, 0, 0, 0);
    }

    /**
     * The background looper that runs updatePath and submitOutline, which keeps path copying and
     * contour work off the UI thread.
     */
    private void initThread() {
        pathThread = new HandlerThread("PathUpdateThread");
        pathThread.start();
        pathHandler = new Handler(pathThread.getLooper());
    }

    /**
     * Converts the dp parameters to pixels and applies them to paints and renderers. Objects are
     * created only when null, so repeated setSmearParams calls reuse them but reapply colours,
     * widths and HDR settings. It also registers the grow animation (group 1000) and the fade
     * animation (group 1001).
     */
    private void initView() {
        Logger.debug(TAG, "initView");
        HdrUtils.checkHdrSupport(getContext());
        nightMode = 0;
        strokeWidth = dpToPx(smearParams.brushWidth);
        blurRadius = dpToPx(smearParams.backGroundBlurWidth);
        offsetX = dpToPx(smearParams.offsetX);
        offsetY = dpToPx(smearParams.offsetY);
        if (strokePaint == null) {
            strokePaint = new Paint();
        }
        strokePaint.setColor(smearParams.bgPathColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        BlurMaskFilter blurFilter = null;
        // A zero radius leaves the stroke paint without a new mask filter.
        if(blurRadius != 0f) {
            blurFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
            strokePaint.setMaskFilter(blurFilter);
        }

        if (innerPaint == null) {
            innerPaint = new Paint();
        }
        HdrUtils.setPaintHdrInfo(innerPaint, true, smearParams.paintHdr);

        if (outerPaint == null) {
            outerPaint = new Paint();
        }
        HdrUtils.setPaintHdrInfo(outerPaint, true, smearParams.outerHdr);

        if (fillPaint == null) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setMaskFilter(new BlurMaskFilter(dpToPx(smearParams.fillBlur), BlurMaskFilter.Blur.NORMAL));
        HdrUtils.setPaintHdrInfo(fillPaint, true, smearParams.paintHdr);

        if (trailRenderer == null) {
            trailRenderer = new SmearRenderer(this);
        }
        if (smearRenderer == null) {
            smearRenderer = new com.vivo.systemlighteffect.smear.SmearEffect(getContext());
        }

        if (smearEffect == null) {
            initAnimator();
        }

        if (innerTrail == null) {
            innerTrail = new BlurRenderer(context, null, strokeScale);
        }
        // The inner trail gets offsetY and the outer trail gets offsetX, each capped at 99.
        setClampedValue(innerTrail, offsetY);

        if (outerTrail == null) {
            outerTrail = new BlurRenderer(context, null, strokeScale);
        }
        setClampedValue(outerTrail, offsetX);

        if (animator == null) {
            animator = new AnimationManager();
            animator.setFrameRate(SmearDuration.FRAME_RATE);
        }

        // 路径生长动画
        AnimationConfig pathParticleAnimation = new AnimationConfig(
                0, 6000000, new LinearInterpolator(),
                progress -> {
                    // Turns the linear progress back into the elapsed value on the 0 to 6,000,000
                    // range set for this animation and advances the emitter to it.
                    smearEffect.update((long) (progress * 6E06F));
                    // The trail copy only grows while the stroke is still in progress; after
                    // ACTION_UP it stays frozen.
                    if (!complete) {
                        Handler handler = pathHandler;
                        if (handler != null) {
                            handler.post(this::updatePath);
                        }
                    }
                    invalidate();
                },
                SmearView::logAnimationEnd
        );
        // The ids 1000 and 1001 are what handleTouch, finishSmear and clear use to start and
        // cancel these animations.
        animator.addAnimation(1000, pathParticleAnimation);

        // 粒子消失动画
        AnimationConfig fadeAnimator = new AnimationConfig(
                0,
                smearParams.duration,
                new LinearInterpolator(),
                this::applyFade,
                this::finishSmear
        );
        animator.addAnimation(1001, fadeAnimator);

        // Redraws on every progress report from the outline effect.
        smearRenderer.setListener(this::onOutlineProgress);
    }

    /**
     * Runs on pathThread. Smoothing is done under the path lock so touch events cannot change the
     * path in the middle of sampling; width and height come from onSizeChanged.
     */
    private void submitOutline() {
        Path outline;
        synchronized (smearPath) {
            outline = smoothPath(smearPath, width, height);
        }
        smearOutline = outline;
        smearRenderer.setPath(outline);
    }

    /**
     * In background-only mode onDraw draws smearPath directly, so the trail copy is skipped.
     */
    private void updatePath() {
        System.currentTimeMillis();
        if (!onlyBgPath) {
            synchronized (smearPath) {
                trailRenderer.addPath(smearPath, pathLayer);
            }
        }
    }

    private static void logAnimationEnd() {
        Logger.debug(TAG, "particle animation end");
    }

    /**
     * Unpacks a packed ARGB int into R, G, B, A fractions; the 0xFF masks also remove sign
     * extension from the shifts. 0x80FF0000 gives 1.0, 0, 0 and 128/255, about 0.502.
     */
    private float[] argbToFloats(int color) {
        return new float[]{
                ((color >> 16) & 0xFF) / 255f, // R
                ((color >> 8) & 0xFF) / 255f,  // G
                ((color) & 0xFF) / 255f,       // B
                (color >> 24 & 0xFF) / 255f    // A
        };
    }

    /**
     * End callback of the fade group. It stops the grow group, starts the outline effect only if
     * an outline was computed, and marks stopped so onDraw can switch to it.
     */
    private void finishSmear() {
        animator.cancelGroup(1000);
        if (smearOutline != null) {
            smearRenderer.start();
        }
        stopped = true;
        OnSmearStateListener listener = smearStateListener;
        if (listener != null) {
            listener.onSmearStopped();
        }
    }

    /**
     * Progress runs 0 to 1, so opacity falls from 1 to 0. Trail alpha moves from 1 down to
     * minAlpha: with minAlpha 0.2 at progress 0.5 it is 0.2 + 0.8 × 0.5 = 0.6. Paint alpha falls
     * from 255 to 0 (127 at half-way), and the shader feather rises from 0.5 to 1.0.
     */
    private void applyFade(float progress) {
        float opacity = 1 - progress;
        // 轨迹淡出
        trailRenderer.setAlpha(smearParams.minAlpha + (1 - smearParams.minAlpha) * opacity);

        // With blur on, both blur strengths grow by up to fadeOffset pixels beyond their start
        // offsets, still capped at 99.
        if (blur) {
            float offset = dpToPx(smearParams.fadeOffset);
            setClampedValue(outerTrail, offsetX + offset * (1 - opacity));
            setClampedValue(innerTrail, offsetY + offset * (1 - opacity));
        }
        int alpha = (int) (opacity * 255);
        outerPaint.setAlpha(alpha);
        innerPaint.setAlpha(alpha);
        fillPaint.setAlpha(alpha);
        if (shaderPaint != null) {
            shaderPaint.setAlpha(alpha);
        }
        if (shader != null) {
            shader.setFeather(0.5f * (1 - opacity) + 0.5f);
        }

        invalidate();
    }

    private void onOutlineProgress(float progress) {
        invalidate();
    }

    /**
     * Caps the strength at 99 with no lower bound.
     */
    private void setClampedValue(BlurRenderer renderer, float value) {
        renderer.setBlurStrength(value > 99 ? 99 : value);
    }

    /**
     * Returns the view to its pre-stroke state: empty path, both animation groups cancelled, flags
     * reset, trail and outline dropped, blur strengths and paint alphas restored, and a new
     * emitter built.
     */
    public void clear() {
        Logger.debug(TAG, "clear");
        synchronized (smearPath) {
            smearPath.reset();
        }
        animator.cancelGroup(1000);
        animator.cancelGroup(1001);
        complete = false;
        stopped = false;
        if (trailRenderer != null) {
            trailRenderer.reset();
        }
        if (showOutline && smearOutline != null && smearRenderer != null) {
            smearOutline = null;
            smearRenderer.stop();
        }
        setClampedValue(outerTrail, offsetX);
        setClampedValue(innerTrail, offsetY);
        // Only the inner and outer paints lose their mask filters; fillPaint keeps the blur set in
        // initView.
        innerPaint.setMaskFilter(null);
        outerPaint.setMaskFilter(null);
        innerPaint.setAlpha(255);
        outerPaint.setAlpha(255);
        fillPaint.setAlpha(255);
        initAnimator();
        invalidate();
    }

    /**
     * Entry point for touch input, from onTouchEvent when self-handling is on or from a host view.
     */
    public void handleTouch(MotionEvent event) {
        if (complete) {
            Logger.debug(TAG, "isComplete:" + complete);
            return;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.debug(TAG, "ACTION_DOWN");
                // clear() runs before the new moveTo, so the previous stroke, its animations and
                // outline are gone before the new stroke begins.
                clear();
                synchronized (smearPath) {
                    smearPath.reset();
                    smearPath.moveTo(x, y);
                }
                animator.startGroup(1000);
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                synchronized (smearPath) {
                    // Uses the previous point as control and the midpoint as end, so the path
                    // trails the finger by half a segment: from (0,0) to (10,20) it ends at
                    // (5,10).
                    smearPath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                }
                smearEffect.setPosition(x, y);

                // Converts the move direction to emitter rotation: moving right (atan2 0) gives
                // 270°, and moving down the screen (atan2 90°) gives 360, which wraps to 0.
                double angle = Math.atan2(y - lastY, x - lastX);
                double degrees = 270 + Math.toDegrees(angle);
                degrees = (degrees + 360) % 360;
                smearEffect.setRotation((float) degrees);
                lastX = x;
                lastY = y;
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float velocityY = velocityTracker.getYVelocity();
                float speed = (float) Math.hypot(velocityX, velocityY);
                // computeCurrentVelocity(1000) gives pixels per second, so emission pauses below
                // 30 px/s and resumes at the configured rate above it.
                if (speed < 30) {
                    smearEffect.setEmissionRate(0);
                } else {
                    smearEffect.setEmissionRate(smearParams.emittedCountPerSec);
                }
                break;
        }

        // ACTION_UP is handled outside the switch and adds no final path segment.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            complete = true;
            animator.startGroup(1001);
            smearEffect.setEmissionRate(0);
            if (smearStateListener != null) {
                // The listener receives a copy of the path and its bounds, not the live path.
                smearStateListener.onSmearFinished(getSmearPath(), getSmearRectF());
            }
            if (showOutline) {
                // The outline is built on pathThread and is ready only after this posted task
                // runs.
                pathHandler.post(this::submitOutline);
            }
        }
    }

    public SmearParams getSmearParams() {
        return smearParams;
    }

    /**
     * Returns a copy, so callers cannot change the stroke being drawn.
     */
    public Path getSmearPath() {
        Path result = new Path();
        result.set(smearPath);
        return result;
    }

    /**
     * Bounds are computed exactly (true) from the path's points and curves.
     */
    public RectF getSmearRectF() {
        RectF rectF = new RectF();
        smearPath.computeBounds(rectF, true);
        return rectF;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the path thread if an earlier detach shut it down.
        if (pathThread == null) {
            initThread();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug(TAG, "onDetachedFromWindow");
        if (animator != null) {
            animator.cancelAll();
        }

        // quitSafely lets queued tasks finish, then the handler's queue is emptied and the handler
        // dropped so the animation tick stops posting.
        if (pathThread != null) {
            pathThread.quitSafely();
            pathThread = null;
        }
        if (pathHandler != null) {
            pathHandler.removeCallbacksAndMessages(null);
            pathHandler = null;
        }
        if (smearOutline != null && smearRenderer != null) {
            smearOutline = null;
            smearRenderer.stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The outline replaces the trail only once the stroke is finished, the fade has ended and
        // an outline exists.
        if (complete) {
            if (showOutline && stopped && smearOutline != null) {
                smearRenderer.draw(canvas);
                return;
            }
        }

        Path path = trailRenderer.getSmearPath();

        // Background-only mode draws the live stroke with the blurred stroke paint and skips
        // particles and trail layers.
        if (onlyBgPath) {
            canvas.drawPath(smearPath, strokePaint);
            return;
        }

        canvas.save();
        // Draw order sets stacking: the blurred background path first, then particles, then the
        // inner trail with head and fill, then the outer trail on top.
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        smearEffect.render(canvas);
        trailRenderer.drawSmearWithHead(canvas, innerPaint, strokeScale, outerTrail, fillPaint);
        trailRenderer.drawSmear(canvas, outerPaint, strokeScale, innerTrail);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Passes the new size to every renderer; the outline renderer only gets it when outlines
        // are on, and setShowOutline covers a size that was known earlier.
        trailRenderer.setBounds(w, h);
        width = w;
        height = h;
        innerTrail.setSize(w, h);
        outerTrail.setSize(width, height);
        if (showOutline) {
            smearRenderer.onSizeChanged(width, height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When self-handling, every event is consumed here; otherwise the default View handling
        // applies.
        if (selfHandleTouch) {
            handleTouch(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setBlur(boolean enabled) {
        this.blur = enabled;
    }

    /**
     * Changes only the type and the stroke width; parameters and renderers are not rebuilt.
     */
    @Deprecated
    public void setCustomSmearType(int strokeWidth) {
        this.smearType = SmearType.CUSTOM;
        this.strokeWidth = strokeWidth;
        strokePaint.setStrokeWidth(strokeWidth);
    }

    public void setOnSmearStateListener(OnSmearStateListener listener) {
        this.smearStateListener = listener;
    }

    public void setSelfHandleTouchEvent(boolean enabled) {
        this.selfHandleTouch = enabled;
    }

    public void setShowOutline(boolean render) {
        this.showOutline = render;
        if (width > 0 && height > 0) {
            smearRenderer.onSizeChanged(width, height);
        }
    }

    /**
     * initView runs before trailRenderer.updateParams because initView creates trailRenderer on
     * the first call.
     */
    public void setSmearParams(SmearParams param) {
        this.smearParams = param;
        initView();
        trailRenderer.updateParams();
    }

    /**
     * Parameters come from the factory for this type together with the current dark and animated
     * flags.
     */
    public void setSmearType(SmearType type) {
        this.smearType = type;
        setSmearParams(SmearParamsFactory.createParams(type, dark, animated));
    }

}
