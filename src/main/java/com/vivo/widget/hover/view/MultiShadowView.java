/*
 * Draws a hover highlight as a filled rounded rectangle and animates it between a resting outer
 * shape and an inner shape sized to the hovered target. init fixes the outer shape and layout.
 * enter lays the view out around the cursor and animates it toward the target centre and the inner
 * shape, and exit animates back toward the cursor and the outer shape. actionDown and actionUp run
 * separate press animations on scale and alpha, each taking over from the other mid-flight. All
 * update listeners write into the shared mCurrentShape, which onDraw reads, and the busy flags
 * stop a repeated call from restarting an animation already running.
 */
package com.vivo.widget.hover.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.input.InputManager;
import android.view.PointerIcon;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.HoverTagIds;
import com.vivo.widget.hover.base.AbsHoverView;

import cyvovan.ColorInterpolator;
import cyvovan.HoverSpec;

import cyvovan.HoverLog;
import app.hover.view.HoverPointerIcons;
import cyvovan.TitleBarHelper;

/**
 * Keeps one lazily built, reused animator per transition, so a new call only swaps that animator's
 * property values. HoverEffect.mCurrentPointerStyle chooses how the paint colour changes and when
 * the system pointer is hidden or shown.
 */
public class MultiShadowView extends AbsHoverView {
    /**
     * Enter and exit animators drive several named int and float properties that the update
     * listeners read by name. Each one is built and given its listeners on first use only.
     */
    private ValueAnimator mEnterAnimator;
    private ValueAnimator mExitAnimator;
    /**
     * Press and release animators animate scaleX, scaleY and alpha directly on this view.
     */
    private ObjectAnimator mDownAnimator;
    private ObjectAnimator mUpAnimator;

    private final Context mContext;
    private Paint mPaint;

    /**
     * Outer shape is the resting shape set by init and the enter start and exit end for most
     * styles. Inner shape is rebuilt from the target on every enter.
     */
    private HoverSpec mOuterShape;
    private HoverSpec mInnerShape;
    /**
     * Live shape that the update listeners write each frame and onDraw reads. It is final, so
     * updateShape and the listeners edit it in place.
     */
    private final HoverSpec mCurrentShape;
    /**
     * Colour interpolators are given from/to colours when an animation is set up and are stepped
     * by the animated fraction in the update listeners.
     */
    private final ColorInterpolator mDarkColor;
    private final ColorInterpolator mStyleColor;

    /**
     * inAnimation is true between the start and end callbacks of enter or exit. Each of the other
     * flags is set when its animator is configured and cleared in that animator's end callback,
     * which also runs on cancel() or end().
     */
    private boolean inAnimation = false;
    private boolean isEntering = false;
    private boolean isExiting = false;
    private boolean isUpping = false;
    private boolean isDowning = false;

    /**
     * Centre of the drawn rectangle in view coordinates, set by enter to half the hover region
     * size.
     */
    private int mPivotX;
    private int mPivotY;

    private final InputManager mInputManager;
    /**
     * removeCallback uses this flag to know whether mCheckTimeout may still be queued on this
     * view.
     */
    private boolean hasWork;
    private final CheckTimeout mCheckTimeout = new CheckTimeout();
    /**
     * One curve shared by all four animators, so press, release, enter and exit ease the same way.
     */
    private final PathInterpolator mInterpolator= new PathInterpolator(0.1f, 0.17f, 0.29f, 1.0f);

    /**
     * Last animated exit position. Each exit frame moves the view by the difference from it rather
     * than by an absolute offset.
     */
    private int mLastX, mLastY;
    /**
     * These are the Rects the caller passed to enter and exit. The listeners offset them in place
     * every frame so they follow the view.
     */
    private Rect mEnterRegion;
    private Rect mExitRegion;


    /**
     * Inner and outer specs start as empty HoverSpec objects until init and enter replace them, so
     * drawing or animating before init works with their default values.
     */
    public MultiShadowView(Context context) {
        super(context);
        mContext = context;
        mInnerShape = new HoverSpec();
        mOuterShape = new HoverSpec();
        mCurrentShape = new HoverSpec();
        initPaint();
        TitleBarHelper.setNightMode(this, 0);
        mInputManager = mContext.getSystemService(InputManager.class);
        mDarkColor = new ColorInterpolator();
        mStyleColor = new ColorInterpolator();
    }

    /**
     * Paints an anti-aliased solid fill. mBackgroundColor is a colour resource id resolved through
     * the context, and enter, exit and updateBackground resolve it again.
     */
    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mContext.getColor(mBackgroundColor));
    }

    /**
     * Keeps only the night bits of uiMode. Only UI_MODE_NIGHT_YES counts as dark, so an undefined
     * night mode is treated as light.
     */
    private boolean isDarkMode() {
        int nightModeFlags = mContext.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public boolean isInAnimation() {
        return inAnimation;
    }

    public void initView(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /**
     * onDraw centres the rounded rectangle on this point.
     */
    @Override
    public void setPivot(int x, int y) {
        mPivotX = x;
        mPivotY = y;
    }

    /**
     * Builds the press animation, shrinking to 0.92 and moving alpha from the style's start value
     * to its end value. If the release animation is still running, it starts from that animation's
     * live scale and alpha and cancels it, so there is no jump. For example, release caught at
     * scale 0.96 makes the press run 0.96 to 0.92. That cancel also fires the release end
     * callback, which clears isUpping.
     */
    private ObjectAnimator setDownAnimator() {
        isDowning = true;
        float currentAlpha = useDarkStyle()? mDarkAlphaStart:mNormalAlphaStart;
        float fromScaleX = 1f;
        float fromScaleY = 1f;

        if (mUpAnimator != null && mUpAnimator.isRunning()) {
            fromScaleX = (float) mUpAnimator.getAnimatedValue("scaleX");
            fromScaleY = (float) mUpAnimator.getAnimatedValue("scaleY");
            currentAlpha = (float) mUpAnimator.getAnimatedValue("alpha");
            mUpAnimator.cancel();
        }

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", fromScaleX, 0.92f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", fromScaleY, 0.92f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", currentAlpha,
                useDarkStyle() ? mDarkAlphaEnd : mNormalAlphaEnd);

        // The end listener is attached only when the animator is first created. Later calls only
        // replace the value holders, so exactly one listener clears isDowning.
        if (mDownAnimator == null) {
            mDownAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY, alpha);
            mDownAnimator.setInterpolator(mInterpolator);
            mDownAnimator.setDuration(150);
            mDownAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isDowning = false;
                }
            });
        } else {
            mDownAnimator.setValues(scaleX, scaleY, alpha);
        }

        return mDownAnimator;
    }

    /**
     * Mirror of setDownAnimator. It grows back to 1 and returns alpha to the start value, taking
     * over live values from a running press animation and cancelling it, which clears isDowning
     * through its end callback.
     */
    private ObjectAnimator setUpAnimator() {
        isUpping = true;
        float currentAlpha = useDarkStyle() ? mDarkAlphaEnd : mNormalAlphaEnd;
        float fromScaleX = 0.92f;
        float fromScaleY = 0.92f;

        if (mDownAnimator != null && mDownAnimator.isRunning()) {
            fromScaleX = (float) mDownAnimator.getAnimatedValue("scaleX");
            fromScaleY = (float) mDownAnimator.getAnimatedValue("scaleY");
            currentAlpha = (float) mDownAnimator.getAnimatedValue("alpha");
            mDownAnimator.cancel();
        }

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", fromScaleX, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", fromScaleY, 1f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", currentAlpha,
                useDarkStyle() ? mDarkAlphaStart : mNormalAlphaStart);

        if (mUpAnimator == null) {
            mUpAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY, alpha);
            mUpAnimator.setInterpolator(mInterpolator);
            mUpAnimator.setDuration(150);
            mUpAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isUpping = false;
                }
            });
        } else {
            mUpAnimator.setValues(scaleX, scaleY, alpha);
        }

        return mUpAnimator;
    }

    /**
     * Configures the enter animation, which moves the view's centre from the cursor to the target
     * centre and moves width, height, radius and alpha from the current shape to the inner shape.
     * It also steps an arrow index and the style colour. The Rect passed as hoverRegion is kept
     * and offset in place as the view moves.
     */
    private ValueAnimator setEnterAnimator(int cursorX, int cursorY, Rect hoverRegion, Rect target) {
        isEntering = true;
        // Style 2 fades the paint between the two tag colour resources. Style 1 in dark style
        // fades from black to white; exit reverses both.
        if (HoverEffect.mCurrentPointerStyle == 2) {
            mStyleColor.setFromColor(mContext.getColor(HoverTagIds.primaryTagKey));
            mStyleColor.setToColor(mContext.getColor(HoverTagIds.effectTagKey));
        }

        if (useDarkStyle() && HoverEffect.mCurrentPointerStyle == 1) {
            mDarkColor.setFromColor(Color.parseColor("#000000"));
            mDarkColor.setToColor(Color.parseColor("#FFFFFF"));
        }

        // By default the animation starts from the resting outer shape. Styles 3 and 4 start from
        // the inner shape at alpha 0, so the highlight only moves and fades in.
        int fromWidth = mOuterShape.getWidth();
        int fromHeight = mOuterShape.getHeight();
        int fromRadius = mOuterShape.getRadius();
        float fromAlpha = mOuterShape.getScale();

        int startArrow = 9;

        if (HoverEffect.mCurrentPointerStyle == 3
                || HoverEffect.mCurrentPointerStyle == 4) {
            fromWidth = mInnerShape.getWidth();
            fromHeight = mInnerShape.getHeight();
            fromRadius = mInnerShape.getRadius();
            fromAlpha = 0;
        }

        // If an exit is still running, enter resumes from its live values, including the arrow
        // index, so reversing direction mid-way has no jump. The cancel runs exit's end callback,
        // which makes the view invisible and resets isExiting before this animation's start
        // callback shows it again.
        if (mExitAnimator != null && mExitAnimator.isRunning()) {
            fromWidth = (int)mExitAnimator.getAnimatedValue("width");
            fromHeight = (int)mExitAnimator.getAnimatedValue("height");
            fromRadius = (int)mExitAnimator.getAnimatedValue("radius");
            fromAlpha = (float)mExitAnimator.getAnimatedValue("alpha");
            startArrow = (int)mExitAnimator.getAnimatedValue("arrow");
            mExitAnimator.cancel();
        }

        PropertyValuesHolder positionX = PropertyValuesHolder.ofInt("positionX",
                cursorX, target.centerX());
        PropertyValuesHolder positionY = PropertyValuesHolder.ofInt("positionY",
                cursorY, target.centerY());

        PropertyValuesHolder width = PropertyValuesHolder.ofInt("width",
                fromWidth, mInnerShape.getWidth());
        PropertyValuesHolder height = PropertyValuesHolder.ofInt("height",
                fromHeight, mInnerShape.getHeight());
        PropertyValuesHolder radius = PropertyValuesHolder.ofInt("radius",
                fromRadius, mInnerShape.getRadius());
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha",
                fromAlpha, mInnerShape.getScale());
        // The colour itself is not read from this holder. The listeners use the animated fraction,
        // which runs over the same 0 to 1 span.
        PropertyValuesHolder color = PropertyValuesHolder.ofFloat("color", 0, 1);
        PropertyValuesHolder arrow = PropertyValuesHolder.ofInt("arrow", startArrow, 1);
        StringBuilder stringBuilder = new StringBuilder();
        HoverLog.logInfo(stringBuilder.append("setEnterAnimator x : ").append(cursorX)
                .append(", y : ").append(cursorY)
                .append(", hoverRegion : ").append(hoverRegion)
                .append(", target : ").append(target)
                .append("positionX: (").append(cursorX).append(", ").append(target.centerX())
                .append(");").append("positionY: (").append(cursorY)
                .append(", ").append(target.centerY()).append(");")
                .append("width: (").append(fromWidth).append(", ").append(mInnerShape.getWidth())
                .append(");").append("height: (").append(fromHeight)
                .append(", ").append(mInnerShape.getHeight()).append(");")
                .append("radius: (").append(fromRadius).append(", ").append(mInnerShape.getRadius())
                .append(");").append("alpha: (").append(fromAlpha)
                .append(", ").append(mInnerShape.getScale()).append(");")
                .append("color: (").append(0).append(", ").append(1).append(");")
                .append("arrow: (").append(startArrow).append(", ").append(1).append(");")
                .toString());
        // The log text has already been passed on, so clearing the builder here only empties it.
        stringBuilder.setLength(0);
        mEnterRegion = hoverRegion;
        if (mEnterAnimator == null) {
            mEnterAnimator = new ValueAnimator();
            mEnterAnimator.setInterpolator(mInterpolator);
            mEnterAnimator.setDuration(150);
            mEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The pointer-style checks are made per frame, so a style change during an
                    // animation takes effect on the next frame.
                    if (HoverEffect.mCurrentPointerStyle == 2) {
                        mStyleColor.interpolate(animation.getAnimatedFraction());
                        mPaint.setColor(mStyleColor.toColor());
                    }

                    if (useDarkStyle() && HoverEffect.mCurrentPointerStyle == 1) {
                        mDarkColor.interpolate(animation.getAnimatedFraction());
                        mPaint.setColor(mDarkColor.toColor());
                    }

                    // For styles 3 and 4 the stepped arrow index is handed to HoverPointerIcons
                    // each frame, together with whether the style is 3.
                    if (HoverEffect.mCurrentPointerStyle == 3
                        ||  HoverEffect.mCurrentPointerStyle == 4) {
                        int value = (int) animation.getAnimatedValue("arrow");
                        HoverPointerIcons.setPointerIcon(mContext, mDecor, value,
                                HoverEffect.mCurrentPointerStyle == 3);
                    }

                    // Movement is the gap between the animated position and the tracked region
                    // centre. Offsetting the region by the same amount keeps the two in step. For
                    // example, centre 100 and animated 110 moves by 10, and the next frame at 115
                    // moves by 5.
                    int valueX = (int) animation.getAnimatedValue("positionX") - mEnterRegion.centerX();
                    int valueY = (int) animation.getAnimatedValue("positionY") - mEnterRegion.centerY();
                    mCurrentShape.setWidth((int) animation.getAnimatedValue("width"));
                    mCurrentShape.setHeight((int) animation.getAnimatedValue("height"));
                    mCurrentShape.setRadius((int) animation.getAnimatedValue("radius"));
                    mCurrentShape.setScale((float) animation.getAnimatedValue("alpha"));
                    mEnterRegion.offset(valueX, valueY);
                    offsetLeftAndRight(valueX);
                    offsetTopAndBottom(valueY);
                    // The shape's scale value is applied as the view alpha, so the alpha holder
                    // fades the whole view.
                    setAlpha(mCurrentShape.getScale());
                    invalidate();
                }
            });

            mEnterAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Style 1 defers hiding the system pointer with post, so it runs after the
                    // current frame callbacks. Style 2 hides it at once. Other styles keep the
                    // system pointer until the animation ends.
                    if (HoverEffect.mCurrentPointerStyle == 1) {
                        setVisibility(View.VISIBLE);
                        post(() -> hideSystemPointer());
                    } else if (HoverEffect.mCurrentPointerStyle == 2) {
                        setVisibility(View.VISIBLE);
                        hideSystemPointer();
                    } else {
                        setVisibility(View.VISIBLE);
                    }

                    inAnimation = true;
                    if (mAnimatorListener != null) {
                        mAnimatorListener.onAnimationStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Visibility is set again here because an end reached through end() or
                    // cancel() may come without the matching start callback having made the view
                    // visible.
                    setVisibility(View.VISIBLE);
                    // Styles 3 and 4 hide the system pointer only after the stepped icons have
                    // played out.
                    if (HoverEffect.mCurrentPointerStyle == 3
                        || HoverEffect.mCurrentPointerStyle == 4) {
                        hideSystemPointer();
                    }
                    inAnimation = false;
                    isEntering = false;
                    if (mAnimatorListener != null) {
                        mAnimatorListener.onAnimationEnd();
                    }
                }
            });
        }

        mEnterAnimator.setValues(positionX, positionY, width,
                height, radius, alpha, color, arrow);

        return mEnterAnimator;
    }

    /**
     * Configures the exit animation from the hover region centre to the cursor, shrinking or
     * growing back to the outer shape. For styles 3 and 4 it keeps the inner shape and fades to
     * alpha 0, while the arrow index steps back up to 9.
     */
    private ValueAnimator setExitAnimator(int cursorX, int cursorY, Rect hoverRegion) {
        isExiting = true;
        if (HoverEffect.mCurrentPointerStyle == 2) {
            mStyleColor.setFromColor(mContext.getColor(HoverTagIds.effectTagKey));
            mStyleColor.setToColor(mContext.getColor(HoverTagIds.primaryTagKey));
        }

        if (useDarkStyle() && HoverEffect.mCurrentPointerStyle == 1) {
            mDarkColor.setFromColor(Color.parseColor("#FFFFFF"));
            mDarkColor.setToColor(Color.parseColor("#000000"));
        }

        int fromPositionX = hoverRegion.centerX();
        int fromPositionY = hoverRegion.centerY();
        int fromWidth = mInnerShape.getWidth();
        int fromHeight = mInnerShape.getHeight();
        int fromRadius = mInnerShape.getRadius();
        float fromAlpha = mInnerShape.getScale();

        int startArrow = 1;

        // A running enter animation is taken over at its live values and cancelled. The cancel
        // runs enter's end callback, which clears isEntering and inAnimation before this animation
        // starts.
        if (mEnterAnimator != null && mEnterAnimator.isRunning()) {
            fromPositionX = (int)mEnterAnimator.getAnimatedValue("positionX");
            fromPositionY = (int)mEnterAnimator.getAnimatedValue("positionY");
            fromWidth = (int)mEnterAnimator.getAnimatedValue("width");
            fromHeight = (int)mEnterAnimator.getAnimatedValue("height");
            fromRadius = (int)mEnterAnimator.getAnimatedValue("radius");
            fromAlpha = (float)mEnterAnimator.getAnimatedValue("alpha");
            startArrow = (int)mEnterAnimator.getAnimatedValue("arrow");
            mEnterAnimator.cancel();
        }

        // Seeds the delta tracking so the first exit frame moves by the first change in position
        // and not by the absolute coordinate.
        mLastX = fromPositionX;
        mLastY = fromPositionY;

        int targetWidth = mOuterShape.getWidth();
        int targetHeight = mOuterShape.getHeight();
        int targetRadius = mOuterShape.getRadius();
        float targetAlpha = mOuterShape.getScale();

        if (HoverEffect.mCurrentPointerStyle == 3
                || HoverEffect.mCurrentPointerStyle == 4) {
            targetWidth = mInnerShape.getWidth();
            targetHeight = mInnerShape.getHeight();
            targetRadius = mInnerShape.getRadius();
            targetAlpha = 0;
        }

        PropertyValuesHolder positionX = PropertyValuesHolder.ofInt("positionX",
                fromPositionX, cursorX);
        PropertyValuesHolder positionY = PropertyValuesHolder.ofInt("positionY",
                fromPositionY, cursorY);

        PropertyValuesHolder width = PropertyValuesHolder.ofInt("width",
                fromWidth, targetWidth);
        PropertyValuesHolder height = PropertyValuesHolder.ofInt("height",
                fromHeight, targetHeight);
        PropertyValuesHolder radius = PropertyValuesHolder.ofInt("radius",
                fromRadius, targetRadius);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha",
                fromAlpha, targetAlpha);
        PropertyValuesHolder color = PropertyValuesHolder.ofFloat("color", 0, 1);
        PropertyValuesHolder arrow = PropertyValuesHolder.ofInt("arrow", startArrow, 9);

        StringBuilder stringBuilder = new StringBuilder();
        HoverLog.logInfo(stringBuilder.append("setExitAnimator x : ").append(cursorX)
                .append(", y : ").append(cursorY)
                .append(", hoverRegion : ").append(hoverRegion)
                .append("positionX: (").append(fromPositionX)
                    .append(", ").append(cursorX).append(");")
                .append("positionY: (").append(fromPositionY)
                    .append(", ").append(cursorY).append(");")
                .append("width: (").append(fromWidth)
                    .append(", ").append(targetWidth).append(");")
                .append("height: (").append(fromHeight)
                        .append(", ").append(targetHeight).append(");")
                .append("radius: (").append(fromRadius)
                        .append(", ").append(targetRadius).append(");")
                .append("alpha: (").append(fromAlpha)
                        .append(", ").append(targetAlpha).append(");")
                .append("color: (").append(0).append(", ").append(1).append(");")
                .append("arrow: (").append(startArrow)
                        .append(", ").append(9).append(");")
                .toString());

        stringBuilder.setLength(0);
        mExitRegion = hoverRegion;
        if (mExitAnimator == null) {
            mExitAnimator = new ValueAnimator();
            mExitAnimator.setInterpolator(mInterpolator);
            mExitAnimator.setDuration(150);
            mExitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (HoverEffect.mCurrentPointerStyle == 2) {
                        mStyleColor.interpolate(animation.getAnimatedFraction());
                        mPaint.setColor(mStyleColor.toColor());
                    }

                    if (useDarkStyle() && HoverEffect.mCurrentPointerStyle == 1) {
                        mDarkColor.interpolate(animation.getAnimatedFraction());
                        mPaint.setColor(mDarkColor.toColor());
                    }

                    if (HoverEffect.mCurrentPointerStyle == 3
                            ||  HoverEffect.mCurrentPointerStyle == 4) {
                        int value = (int) animation.getAnimatedValue("arrow");
                        HoverPointerIcons.setPointerIcon(mContext, mDecor, value,
                                HoverEffect.mCurrentPointerStyle == 3);
                    }

                    // The view is moved by the change since the previous frame. For example, lastX
                    // 200 and an animated x of 190 give an offset of -10, and lastX becomes 190.
                    int x = (int) animation.getAnimatedValue("positionX");
                    int y = (int) animation.getAnimatedValue("positionY");
                    int valueX = x - mLastX;
                    int valueY = y - mLastY;
                    mLastX = x;
                    mLastY = y;

                    mCurrentShape.setWidth((int) animation.getAnimatedValue("width"));
                    mCurrentShape.setHeight((int) animation.getAnimatedValue("height"));
                    mCurrentShape.setRadius((int) animation.getAnimatedValue("radius"));
                    mCurrentShape.setScale((float) animation.getAnimatedValue("alpha"));
                    mExitRegion.offset(valueX, valueY);
                    offsetLeftAndRight(valueX);
                    offsetTopAndBottom(valueY);
                    setAlpha(mCurrentShape.getScale());
                    invalidate();
                }
            });

            mExitAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    inAnimation = true;
                    if (mAnimatorListener != null) {
                        mAnimatorListener.onAnimationStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Style 1 hides the view first and posts the pointer restore. The other styles
                    // restore the pointer before hiding the view.
                    if (HoverEffect.mCurrentPointerStyle == 1) {
                        setVisibility(View.INVISIBLE);
                        post(() -> showSystemPointer());
                    } else {
                        showSystemPointer();
                        setVisibility(View.INVISIBLE);
                    }

                    inAnimation = false;
                    isExiting = false;
                    if (mAnimatorListener != null) {
                        mAnimatorListener.onAnimationEnd();
                    }
                }
            });
        }

        mExitAnimator.setValues(positionX, positionY, width,
                height, radius, alpha, color, arrow);
        return mExitAnimator;
    }

    /**
     * Re-reads the background colour resource into the paint. Nothing is redrawn until the next
     * invalidate.
     */
    @Override
    public void updateBackground() {
        mPaint.setColor(mContext.getColor(mBackgroundColor));
    }
    
    /**
     * end() jumps to the final values and runs the end callbacks, so visibility, the pointer state
     * and the flags settle as if the animation had finished.
     */
    @Override
    public void endAnimator() {
        if (mEnterAnimator != null && mEnterAnimator.isRunning()) {
            mEnterAnimator.end();
        }

        if (mExitAnimator != null && mExitAnimator.isRunning()) {
            mExitAnimator.end();
        }
    }

    /**
     * Only the release animation is finished early here. A running press animation is left to run.
     */
    @Override
    public void endUpAnimator() {
        if (mUpAnimator != null && mUpAnimator.isRunning()) {
            mUpAnimator.end();
        }
    }

    public void setOuterShape(HoverSpec spec) {
        mOuterShape = spec;
    }

    /**
     * Writes into both the live and the inner shape, so the size holds for the current frame and
     * for the next exit's starting size. Radius and alpha are left unchanged.
     */
    @Override
    public void updateShape(int width, int height) {
        mCurrentShape.setWidth(width);
        mCurrentShape.setHeight(height);

        mInnerShape.setWidth(width);
        mInnerShape.setHeight(height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // isFirst is inherited. The first draw paints a circle of the outer radius whose bounds
        // start at the view origin, and then clears the flag. Every later draw uses the live
        // shape.
        if (isFirst) {
            canvas.drawCircle(mOuterShape.getRadius(), mOuterShape.getRadius(),
                    mOuterShape.getRadius(), mPaint);
            isFirst = false;
        } else {
            // Rectangle centred on the pivot. For example, pivot (50, 30) with a live size of 80
            // by 40 gives bounds 10,10 to 90,50 with both corner radii equal to the live radius.
            canvas.drawRoundRect(mPivotX - mCurrentShape.getWidth() / 2f,
                    mPivotY - mCurrentShape.getHeight() / 2f,
                    mPivotX + mCurrentShape.getWidth() / 2f,
                    mPivotY + mCurrentShape.getHeight() / 2f,
                    mCurrentShape.getRadius(),
                    mCurrentShape.getRadius(), mPaint);
        }
    }

    /**
     * Forced dark mode paints white at the dark start alpha, and otherwise black at the normal
     * start alpha. The highlight contrasts with the mode chosen.
     */
    @Override
    protected void updateDarkColor() {
        if (useDarkMode) {
            mPaint.setColor(Color.parseColor("#FFFFFF"));
            setAlpha(mDarkAlphaStart);
        } else {
            mPaint.setColor(Color.parseColor("#000000"));
            setAlpha(mNormalAlphaStart);
        }
        invalidate();
    }

    /**
     * Mirror of updateDarkColor keyed on useLightMode. Forced light paints black at the normal
     * alpha, and otherwise white at the dark alpha.
     */
    @Override
    protected void updateLightColor() {
        if (useLightMode) {
            mPaint.setColor(Color.parseColor("#000000"));
            setAlpha(mNormalAlphaStart);
        } else {
            mPaint.setColor(Color.parseColor("#FFFFFF"));
            setAlpha(mDarkAlphaStart);
        }
        invalidate();
    }

    /**
     * useDarkMode always wins. Otherwise dark style applies only when the system is in night mode
     * and light mode is not forced, so a light system is never dark style unless forced.
     */
    private boolean useDarkStyle() {
        if (useDarkMode) {
            return true;
        }

        return isDarkMode() ? !useLightMode : false;
    }

    /**
     * True only when the system is in night mode and light mode is forced. enter and exit then
     * override the paint to black for style 1.
     */
    private boolean useLightStyle() {
        return isDarkMode() && useLightMode;
    }

    public void setInnerShape(HoverSpec spec) {
        mInnerShape = spec;
    }

    /**
     * Sets the colour, rebuilds the inner shape from the target size, the given radius and the
     * style's start alpha, then centres a hover-region-sized layout on the cursor. For example,
     * cursor (200, 300) and a 100 by 60 region give pivot (50, 30) and layout bounds 150,270 to
     * 250,330. The layout and shape are updated even when an enter is already running; only the
     * restart is skipped.
     */
    @Override
    public void enter(int cursorX, int cursorY, int radius, Rect hoverRegion, Rect target) {
        mPaint.setColor(mContext.getColor(mBackgroundColor));
        if (useLightStyle() && HoverEffect.mCurrentPointerStyle == 1) {
            mPaint.setColor(Color.parseColor("#000000"));
        }
        setInnerShape(new HoverSpec(target.width(), target.height(),
                radius, useDarkStyle() ? mDarkAlphaStart : mNormalAlphaStart));
        int x = hoverRegion.width() / 2;
        int y = hoverRegion.height() / 2;
        setPivot(x, y);
        updateLayout(cursorX - x, cursorY - y, cursorX + x, cursorY + y);
        if (isEntering) {
            HoverLog.logInfo("enter , entering");
            return;
        }
        setEnterAnimator(cursorX, cursorY, hoverRegion, target).start();
    }

    /**
     * Sets the resting outer shape to the bounds size and radius and places the view on the
     * bounds. The outer shape's scale becomes the starting view alpha.
     */
    @Override
    public void init(Rect bounds, int radius, Bitmap bitmap) {
        setOuterShape(new HoverSpec(bounds.width(), bounds.height(),
                radius, 0.5546577f));
        updateLayout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        setAlpha(mOuterShape.getScale());
    }

    /**
     * The paint is reset before the busy check, so a repeated exit still refreshes the colour but
     * does not restart the running animation.
     */
    @Override
    public void exit(int cursorX, int cursorY, Rect hoverRegion) {
        mPaint.setColor(mContext.getColor(mBackgroundColor));
        if (useLightStyle() && HoverEffect.mCurrentPointerStyle == 1) {
            mPaint.setColor(Color.parseColor("#000000"));
        }

        if (isExiting) {
            HoverLog.logInfo("exit , Exiting");
            return;
        }
        setExitAnimator(cursorX, cursorY, hoverRegion).start();
    }

    /**
     * Marks pointer icons on mDecor as intercepted, sets the input manager's pointer type to 0 and
     * gives mDecor a null system icon. showSystemPointer undoes each of these steps.
     */
    @Override
    public void hideSystemPointer() {
        HoverLog.logInfo("hideSystemPointer");
        TitleBarHelper.interceptPointerIcon(mDecor, true);
        TitleBarHelper.setPointerIconType(mInputManager, 0);
        mDecor.setPointerIcon(PointerIcon.getSystemIcon(mContext,
                PointerIcon.TYPE_NULL));
    }

    /**
     * Reverses hideSystemPointer. Interception is released, the pointer type is set to 1000 and
     * mDecor goes back to the arrow system icon.
     */
    @Override
    public void showSystemPointer() {
        HoverLog.logInfo("showSystemPointer");
        TitleBarHelper.interceptPointerIcon(mDecor, false);
        TitleBarHelper.setPointerIconType(mInputManager, 1000);
        mDecor.setPointerIcon(PointerIcon.getSystemIcon(mContext,
                PointerIcon.TYPE_ARROW));
    }

    /**
     * Removes the queued timeout only while hasWork says one may be pending, and clears the flag
     * so a second call does nothing.
     */
    @Override
    public void removeCallback() {
        if (hasWork) {
            HoverLog.logDebug("remove callback");
            removeCallbacks(mCheckTimeout);
            hasWork = false;
        }
    }

    /**
     * Ignored while a press animation is already in flight. A release in flight is taken over by
     * setDownAnimator instead.
     */
    @Override
    public void actionDown(int cursorX, int cursorY) {
        if (isDowning) {
            HoverLog.logDebug("actionDown downing");
            return;
        }
        setDownAnimator().start();
    }

    @Override
    public void actionUp(int cursorX, int cursorY) {
        if (isUpping) {
            HoverLog.logInfo("actionUp upping");
            return;
        }
        setUpAnimator().start();
    }

    /**
     * Timeout task run on this view's queue. It clears hasWork, hides the highlight and posts the
     * pointer restore, so the view is already invisible when the pointer comes back.
     */
    public class CheckTimeout implements Runnable {
        private CheckTimeout() {}

        @Override
        public void run() {
            HoverLog.logDebug("run callback");
            hasWork = false;
            setVisibility(View.INVISIBLE);
            post(() -> showSystemPointer());
        }
    }
}
