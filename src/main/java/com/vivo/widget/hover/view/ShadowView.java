/*
 * Draws a filled rounded-rectangle hover highlight and animates it between the shape given to init
 * (mOuterShape) and a shape fitted to the hovered target (mInnerShape). enter and exit each
 * configure a reusable ValueAnimator that interpolates position, width, height, corner radius,
 * alpha, a colour fraction and an integer arrow state. If the opposite animator is still running,
 * each one reads that animator's live values as its starting point and cancels it, so the
 * highlight never jumps. Update listeners write each frame into mCurrentShape, move the view with
 * layout, set its alpha and invalidate; onDraw then paints mCurrentShape centred on the pivot.
 * actionDown and actionUp run a separate press/release scale and alpha pair that hands off
 * mid-flight in the same way, and HoverEffect.mCurrentPointerStyle decides colour blending,
 * pointer icon swaps and whether the highlight fades at target size.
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
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.HoverTagIds;
import com.vivo.widget.hover.base.AbsHoverView;

import cyvovan.HoverSpec;

import app.hover.view.HoverPointerIcons;
import cyvovan.TitleBarHelper;
import cyvovan.HoverLog;

public class ShadowView extends AbsHoverView {
    private final String TAG = "ShadowView";

    /**
     * Shared easing curve for the press, release, enter and exit animators, each of which also
     * runs for 150 ms.
     */
    private final PathInterpolator mInterpolator = new PathInterpolator(0.1f, 0.17f, 0.29f, 1);

    private final Context mContext;
    private Paint mPaint;

    /**
     * Set by enter from the target's size, with the start alpha for the current night mode stored
     * as its scale; enter animates toward it and exit starts from it by default.
     */
    private HoverSpec mInnerShape;
    /**
     * Set by init from the given bounds; its scale holds an alpha value, and it is the exit target
     * and default enter start for pointer styles other than 3 and 4.
     */
    private HoverSpec mOuterShape;
    /**
     * Mutated by the enter and exit update listeners on every frame and by updateShape; onDraw
     * reads it after the first draw.
     */
    private final HoverSpec mCurrentShape;
    private final ViewGroup mParent;
    /**
     * Only the very first onDraw paints a circle sized by the outer radius; every later draw uses
     * mCurrentShape.
     */
    private boolean first = true;

    private ObjectAnimator mDownAnimator;
    private ObjectAnimator mUpAnimator;

    private ValueAnimator mEnterAnimator;
    private ValueAnimator mExitAnimator;

    /**
     * Set in the enter and exit start listeners and cleared in their end listeners; the press and
     * release animators never change it.
     */
    private boolean inAnimation = false;

    /**
     * Last position the exit animation applied, so each exit frame can move the bounds by the
     * delta since the previous frame.
     */
    private int mLastX;
    private int mLastY;
    /**
     * Hold the caller's Rect objects directly, and the listeners offset them in place, so the
     * caller's rectangles move along with the animation.
     */
    private Rect mEnterBounds;
    private Rect mExitBounds;
    /**
     * Centre point, in view coordinates, around which onDraw places the rounded rectangle; enter
     * sets it to half the target size.
     */
    private int mPivotX;
    private int mPivotY;

    public ShadowView(Context context, ViewGroup parent) {
        super(context);
        mContext = context;
        mInnerShape = new HoverSpec();
        mOuterShape = new HoverSpec();
        mCurrentShape = new HoverSpec();
        mParent = parent;
        initPaint();
        TitleBarHelper.setNightMode(this, 0);
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setDither(true);
        mPaint.setStrokeWidth(5);
        mPaint.setStyle(Paint.Style.FILL);
        // mBackgroundColor is passed to getColor as a colour resource id; enter, exit and
        // updateBackground re-read it so a style 2 blend or a theme change doesn't leave a stale
        // colour.
        mPaint.setColor(mContext.getColor(mBackgroundColor));
    }

    public void initView(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    public void init(Rect bounds, int radius, Bitmap screenshot) {
        float alpha = 0.5546577f;
        // The fixed alpha is stored as the outer spec's scale and applied right away through
        // setAlpha below.
        setOuterShape(new HoverSpec(bounds.width(), bounds.height(), radius, alpha));
        layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        setAlpha(mOuterShape.getScale());
    }

    @Override
    public boolean isInAnimation() {
        return inAnimation;
    }

    @Override
    public void actionDown(int x, int y) {
        setDownAnimator().start();
    }

    @Override
    public void actionUp(int x, int y) {
        setUpAnimator().start();
    }

    private boolean isDarkMode() {
        return (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Builds the press animation: scale goes to 0.92 and alpha moves from the mode's start alpha
     * to its end alpha. If the release animator is still running, its current scaleX, scaleY and
     * alpha become the starting values before it is cancelled, so a release caught at scale 0.96
     * resumes pressing from 0.96 instead of jumping to 1.0. Otherwise both scales start at 1.0.
     * The animator is created once and later calls only swap in new value holders.
     */
    private ObjectAnimator setDownAnimator() {
        final float base = 0.92f;
        float start = 1.0f;
        float end;
        float alpha = isDarkMode() ? mDarkAlphaStart : mNormalAlphaStart;
        if (mUpAnimator != null && mUpAnimator.isRunning()) {
            start = (float) mUpAnimator.getAnimatedValue("scaleX");
            end = (float) mUpAnimator.getAnimatedValue("scaleY");
            alpha = (float) mUpAnimator.getAnimatedValue("alpha");
            mUpAnimator.cancel();
        } else {
            end = start;
        }

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", start, base);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", end, base);
        PropertyValuesHolder endAlpha = PropertyValuesHolder.ofFloat("alpha", alpha, isDarkMode() ? mDarkAlphaEnd : mNormalAlphaEnd);

        if (mDownAnimator == null) {
            mDownAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY, endAlpha);
            mDownAnimator.setInterpolator(mInterpolator);
            mDownAnimator.setDuration(150L);
        } else {
            mDownAnimator.setValues(scaleX, scaleY, endAlpha);
        }

        return mDownAnimator;
    }

    /**
     * Mirror of the press animation: scale returns from 0.92 to 1.0 and alpha from the end alpha
     * back to the start alpha, starting instead from the press animator's live values and
     * cancelling it if that is still running.
     */
    private ObjectAnimator setUpAnimator() {
        final float base = 0.92f;
        float end = base;
        float alpha = isDarkMode() ? mDarkAlphaEnd : mNormalAlphaEnd;
        float start = base;
        if (mDownAnimator != null && mDownAnimator.isRunning()) {
            start = (float) mDownAnimator.getAnimatedValue("scaleX");
            end = (float) mDownAnimator.getAnimatedValue("scaleY");
            alpha = (float) mDownAnimator.getAnimatedValue("alpha");
            mDownAnimator.cancel();
        }

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", start, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", end, 1.0f);
        PropertyValuesHolder endAlpha = PropertyValuesHolder.ofFloat("alpha", alpha, isDarkMode() ? mDarkAlphaStart : mNormalAlphaStart);

        if (mUpAnimator == null) {
            mUpAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY, endAlpha);
            mUpAnimator.setInterpolator(mInterpolator);
            mUpAnimator.setDuration(150L);
        } else {
            mUpAnimator.setValues(scaleX, scaleY, endAlpha);
        }

        return mUpAnimator;
    }

    @Override
    public void enter(int x, int y, int radius, Rect srcBounds, Rect srcIconFrameBounds) {
        // Resets the paint because a style 2 blend leaves it at an interpolated colour.
        mPaint.setColor(mContext.getColor(mBackgroundColor));
        setInnerShape(new HoverSpec(srcBounds.width(), srcBounds.height(), radius, isDarkMode() ? mDarkAlphaStart : mNormalAlphaStart));
        // Integer halves centre a target-sized box on (x, y): a 100 by 40 target at (500, 300)
        // gives layout bounds 450, 280, 550, 320 and pivot (50, 20). An odd width such as 101
        // yields a 100-pixel-wide box.
        int centerX = srcBounds.width() / 2;
        int centerY = srcBounds.height() / 2;
        setPivot(centerX, centerY);
        layout(x - centerX, y - centerY, x + centerX, y + centerY);
        setEnterAnimator(x, y, srcBounds, srcIconFrameBounds).start();
    }

    @Override
    public void exit(int x, int y, Rect srcBounds) {
        mPaint.setColor(mContext.getColor(mBackgroundColor));
        setExitAnimator(x, y, srcBounds).start();
    }

    @Override
    public void updateBackground() {
        mPaint.setColor(mContext.getColor(mBackgroundColor));
    }

    /**
     * Builds the enter animation toward the inner shape, centred on srcIconFrameBounds, and sets
     * mEnterBounds to srcBounds for the update listener. Listeners are attached only when the
     * animator is first created; each call replaces all value holders through setValues.
     */
    private ValueAnimator setEnterAnimator(final int centerX, final int centerY, final Rect srcBounds, final Rect srcIconFrameBounds) {
        HoverLog.logDebug("setEnterAnimator");
        float[] from = new float[3];
        float[] to = new float[3];
        final float[] hsv = new float[3];

        // Both colours are converted to HSV so the update listener can blend them per frame; enter
        // goes from the primary colour to the effect colour, exit reverses the pair.
        Color.colorToHSV(mContext.getColor(HoverTagIds.primaryTagKey), from);
        Color.colorToHSV(mContext.getColor(HoverTagIds.effectTagKey), to);

        int endWidth = mOuterShape.getWidth();
        int endHeight = mOuterShape.getHeight();
        int endRadius = mOuterShape.getRadius();
        float endAlpha = mOuterShape.getScale();
        // For pointer styles 3 and 4 the default start is the inner size at alpha 0, so the
        // highlight fades in at the target's size instead of morphing from the outer shape.
        if (HoverEffect.mCurrentPointerStyle == 3
                || HoverEffect.mCurrentPointerStyle == 4) {
            endWidth = mInnerShape.getWidth();
            endHeight = mInnerShape.getHeight();
            endRadius = mInnerShape.getRadius();
            endAlpha = 0.0f;
        }

        int start_x = centerX;
        int start_y = centerY;
        int start_width = endWidth;
        int start_height = endHeight;
        int start_radius = endRadius;
        // The arrow value animates as an integer from this start to 1; in styles 3 and 4 each
        // intermediate integer is handed to HoverPointerIcons on every frame.
        int arrowMode = 9;
        float start_alpha = endAlpha;

        // Continue from wherever a running exit animation currently is
        if (mExitAnimator != null && mExitAnimator.isRunning()) {
            start_x = (int) mExitAnimator.getAnimatedValue("positionX");
            start_y = (int) mExitAnimator.getAnimatedValue("positionY");
            start_width = (int) mExitAnimator.getAnimatedValue("width");
            start_height = (int) mExitAnimator.getAnimatedValue("height");
            start_radius = (int) mExitAnimator.getAnimatedValue("radius");
            start_alpha = (float) mExitAnimator.getAnimatedValue("alpha");
            arrowMode = (int) mExitAnimator.getAnimatedValue("arrow");
            // Cancelling after reading the values also fires the exit end listener, which hides
            // the view and restores the arrow icon; the enter start listener then makes the view
            // visible again.
            mExitAnimator.cancel();
        }

        // The target position is the centre of the icon frame bounds, not of srcBounds.
        PropertyValuesHolder positionX = PropertyValuesHolder.ofInt("positionX", start_x, srcIconFrameBounds.centerX());
        PropertyValuesHolder positionY = PropertyValuesHolder.ofInt("positionY", start_y, srcIconFrameBounds.centerY());
        PropertyValuesHolder width = PropertyValuesHolder.ofInt("width", start_width, mInnerShape.getWidth());
        PropertyValuesHolder height = PropertyValuesHolder.ofInt("height", start_height, mInnerShape.getHeight());
        PropertyValuesHolder radius = PropertyValuesHolder.ofInt("radius", start_radius, mInnerShape.getRadius());
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", start_alpha, mInnerShape.getScale());
        PropertyValuesHolder color = PropertyValuesHolder.ofFloat("color", 0.0f, 1.0f);
        PropertyValuesHolder arrow = PropertyValuesHolder.ofInt("arrow", arrowMode, 1);

        mEnterBounds = srcBounds;
        if (mEnterAnimator == null) {
            mEnterAnimator = new ValueAnimator();
            mEnterAnimator.setInterpolator(mInterpolator);
            mEnterAnimator.setDuration(150L);
            mEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Blend the paint colour in HSV space
                    if (HoverEffect.mCurrentPointerStyle == 2) {
                        // Each HSV component is interpolated linearly by the animated fraction;
                        // the colour fraction holder itself is never read.
                        hsv[0] = from[0] + (to[0] - from[0]) * animation.getAnimatedFraction();
                        hsv[1] = from[1] + (to[1] - from[1]) * animation.getAnimatedFraction();
                        hsv[2] = from[2] + (to[2] - from[2]) * animation.getAnimatedFraction();
                        mPaint.setColor(Color.HSVToColor(hsv));
                    }

                    if (HoverEffect.mCurrentPointerStyle == 3
                            || HoverEffect.mCurrentPointerStyle == 4) {
                        int state = (int) animation.getAnimatedValue("arrow");
                        HoverPointerIcons.setPointerIcon(mContext, mParent, state, HoverEffect.mCurrentPointerStyle == 3);
                    }

                    // Offsets are measured from the bounds' current centre, so after offset the
                    // centre sits on the animated position: centre 500 and animated 520 give an
                    // offset of 20 and a new centre of 520.
                    int x = (int) animation.getAnimatedValue("positionX") - mEnterBounds.centerX();
                    int y = (int) animation.getAnimatedValue("positionY") - mEnterBounds.centerY();

                    mCurrentShape.setWidth((int) animation.getAnimatedValue("width"));
                    mCurrentShape.setHeight((int) animation.getAnimatedValue("height"));
                    mCurrentShape.setRadius((int) animation.getAnimatedValue("radius"));
                    mCurrentShape.setScale((float) animation.getAnimatedValue("alpha"));

                    mEnterBounds.offset(x, y);
                    layout(mEnterBounds.left, mEnterBounds.top, mEnterBounds.right, mEnterBounds.bottom);
                    // The animated alpha is applied to the whole view, not to the paint.
                    setAlpha(mCurrentShape.getScale());
                    invalidate();
                }
            });
            mEnterAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Styles 3 and 4 hide the system pointer only once enter finishes, after the
                    // animated arrow icons have played; styles 1 and 2 hide it as soon as enter
                    // starts.
                    if (HoverEffect.mCurrentPointerStyle == 3
                            || HoverEffect.mCurrentPointerStyle == 4) {
                        TitleBarHelper.interceptPointerIcon(mParent, true);
                        mParent.setPointerIcon(PointerIcon.getSystemIcon(mContext, PointerIcon.TYPE_NULL));
                    }
                    inAnimation = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // Needed because the exit end listener leaves the view INVISIBLE.
                    setVisibility(View.VISIBLE);
                    if (HoverEffect.mCurrentPointerStyle == 1
                            || HoverEffect.mCurrentPointerStyle == 2) {
                        TitleBarHelper.interceptPointerIcon(mParent, true);
                        mParent.setPointerIcon(PointerIcon.getSystemIcon(mContext, PointerIcon.TYPE_NULL));
                    }
                    inAnimation = true;
                }
            });
        }

        mEnterAnimator.setValues(positionX, positionY, width, height, radius, alpha, color, arrow);
        return mEnterAnimator;
    }

    /**
     * Builds the exit animation back toward (centerX, centerY) and the outer shape, or toward the
     * inner size at alpha 0 for styles 3 and 4, with the arrow value running up to 9. By default
     * it starts from the centre of srcBounds with the inner shape.
     */
    private ValueAnimator setExitAnimator(int centerX, int centerY, final Rect srcBounds) {
        HoverLog.logDebug("setExitAnimator");
        float[] from = new float[3];
        float[] to = new float[3];
        final float[] hsv = new float[3];

        Color.colorToHSV(mContext.getColor(HoverTagIds.effectTagKey), from);
        Color.colorToHSV(mContext.getColor(HoverTagIds.primaryTagKey), to);

        int start_x = srcBounds.centerX();
        int start_y = srcBounds.centerY();
        int start_width = mInnerShape.getWidth();
        int start_height = mInnerShape.getHeight();
        int start_radius = mInnerShape.getRadius();
        int arrowMode = 1;
        float start_alpha = mInnerShape.getScale();

        // Continue from wherever a running enter animation currently is
        if (mEnterAnimator != null && mEnterAnimator.isRunning()) {
            start_x = (int) mEnterAnimator.getAnimatedValue("positionX");
            start_y = (int) mEnterAnimator.getAnimatedValue("positionY");
            start_width = (int) mEnterAnimator.getAnimatedValue("width");
            start_height = (int) mEnterAnimator.getAnimatedValue("height");
            start_radius = (int) mEnterAnimator.getAnimatedValue("radius");
            start_alpha = (float) mEnterAnimator.getAnimatedValue("alpha");
            arrowMode = (int) mEnterAnimator.getAnimatedValue("arrow");
            mEnterAnimator.cancel();
        }

        // Seeds the per-frame delta tracking, so the first exit frame moves relative to the
        // starting position rather than a stale one.
        mLastX = start_x;
        mLastY = start_y;
        int endWidth = mOuterShape.getWidth();
        int endHeight = mOuterShape.getHeight();
        int endRadius = mOuterShape.getRadius();
        float endAlpha = mOuterShape.getScale();
        if (HoverEffect.mCurrentPointerStyle == 3
                || HoverEffect.mCurrentPointerStyle == 4) {
            endWidth = mInnerShape.getWidth();
            endHeight = mInnerShape.getHeight();
            endRadius = mInnerShape.getRadius();
            endAlpha = 0.0f;
        }

        PropertyValuesHolder positionX = PropertyValuesHolder.ofInt("positionX", start_x, centerX);
        PropertyValuesHolder positionY = PropertyValuesHolder.ofInt("positionY", start_y, centerY);
        PropertyValuesHolder width = PropertyValuesHolder.ofInt("width", start_width, endWidth);
        PropertyValuesHolder height = PropertyValuesHolder.ofInt("height", start_height, endHeight);
        PropertyValuesHolder radius = PropertyValuesHolder.ofInt("radius", start_radius, endRadius);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", start_alpha, endAlpha);
        PropertyValuesHolder color = PropertyValuesHolder.ofFloat("color", 0.0f, 1.0f);
        PropertyValuesHolder arrow = PropertyValuesHolder.ofInt("arrow", arrowMode, 9);

        mExitBounds = srcBounds;
        if (mExitAnimator == null) {
            mExitAnimator = new ValueAnimator();
            mExitAnimator.setInterpolator(mInterpolator);
            mExitAnimator.setDuration(150L);
            mExitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Blend the paint colour in HSV space
                    if (HoverEffect.mCurrentPointerStyle == 2) {
                        hsv[0] = from[0] + (to[0] - from[0]) * animation.getAnimatedFraction();
                        hsv[1] = from[1] + (to[1] - from[1]) * animation.getAnimatedFraction();
                        hsv[2] = from[2] + (to[2] - from[2]) * animation.getAnimatedFraction();
                        mPaint.setColor(Color.HSVToColor(hsv));
                    }

                    if (HoverEffect.mCurrentPointerStyle == 3
                            || HoverEffect.mCurrentPointerStyle == 4) {
                        int state = (int) animation.getAnimatedValue("arrow");
                        HoverPointerIcons.setPointerIcon(mContext, mParent, state, HoverEffect.mCurrentPointerStyle == 3);
                    }

                    // Unlike enter, exit moves by the change since the last frame: last 520 and
                    // animated 505 give an offset of -15.
                    int newLastX = (int) animation.getAnimatedValue("positionX");
                    int newLastY = (int) animation.getAnimatedValue("positionY");
                    int x = newLastX - mLastX;
                    int y = newLastY - mLastY;
                    mLastX = newLastX;
                    mLastY = newLastY;
                    mCurrentShape.setWidth((int) animation.getAnimatedValue("width"));
                    mCurrentShape.setHeight((int) animation.getAnimatedValue("height"));
                    mCurrentShape.setRadius((int) animation.getAnimatedValue("radius"));
                    mCurrentShape.setScale((float) animation.getAnimatedValue("alpha"));
                    mExitBounds.offset(x, y);
                    layout(mExitBounds.left, mExitBounds.top, mExitBounds.right, mExitBounds.bottom);
                    setAlpha(mCurrentShape.getScale());
                    invalidate();
                }
            });
            mExitAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // When exit ends or is cancelled, pointer interception is released, the arrow
                    // icon is restored and the highlight is hidden.
                    TitleBarHelper.interceptPointerIcon(mParent, false);
                    mParent.setPointerIcon(PointerIcon.getSystemIcon(mContext, PointerIcon.TYPE_ARROW));
                    setVisibility(View.INVISIBLE);
                    inAnimation = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    inAnimation = true;
                }
            });
        }
        mExitAnimator.setValues(positionX, positionY, width, height, radius, alpha, color, arrow);
        return mExitAnimator;
    }

    /**
     * Changes only width and height; radius and alpha keep their animated values, and nothing is
     * redrawn until the next invalidate.
     */
    @Override
    public void updateShape(int width, int height) {
        mCurrentShape.setWidth(width);
        mCurrentShape.setHeight(height);
    }

    /**
     * end() jumps a running animator to its final values and fires its end listeners, so
     * visibility, pointer icon and inAnimation reach their finished state at once.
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

    @Override
    protected void onDraw(Canvas canvas) {
        if (first) {
            canvas.drawCircle(mOuterShape.getRadius(), mOuterShape.getRadius(), mOuterShape.getRadius(), mPaint);
            first = false;
        } else {
            canvas.drawRoundRect(mPivotX - mCurrentShape.getWidth() / 2.0f,
                    mPivotY - mCurrentShape.getHeight() / 2.0f,
                    mPivotX + mCurrentShape.getWidth() / 2.0f,
                    mPivotY + mCurrentShape.getHeight() / 2.0f,
                    mCurrentShape.getRadius(), mCurrentShape.getRadius(), mPaint);
        }
    }


    @Override
    public void setPivot(int x, int y) {
        mPivotX = x;
        mPivotY = y;
    }

    /**
     * Replaces the spec reference without redrawing; the new values take effect when the next
     * animator is built or the next frame runs.
     */
    public void setInnerShape(HoverSpec shape) {
        mInnerShape = shape;
    }

    public void setOuterShape(HoverSpec shape) {
        mOuterShape = shape;
    }
}
