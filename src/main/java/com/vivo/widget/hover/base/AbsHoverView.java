/*
 * Abstract ImageView that shows the outer hover shadow. Subclasses supply the shape, background,
 * enter and exit animations and the press reactions. This base class holds the shared tuning
 * state: alpha ranges for normal and dark modes, a scale coefficient, follow parameters, move
 * coefficients and the last pointer position. setBackgroundColor and the dark and light mode
 * setters store the value and then call a hook. Several hooks are empty here so that subclasses
 * override only what they need.
 */
package com.vivo.widget.hover.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vivo.widget.hover.HoverTagIds;

/**
 * 显示外层 hover 效果的 view
 */

public abstract class AbsHoverView extends ImageView {

    /**
     * Alpha ranges for the normal and dark shadow, defaulting to 0.08 to 0.15 and 0.12 to 0.08;
     * setAlpha can replace each one separately.
     */
    protected float mNormalAlphaStart;
    protected float mNormalAlphaEnd;
    protected float mDarkAlphaStart;
    protected float mDarkAlphaEnd;

    /**
     * Defaults to 1.00; setScaleCoefficient stores any value without a range check.
     */
    protected float mScaleCoefficient;
    protected ViewGroup mDecor;
    protected HoverAnimatorListener mAnimatorListener;
    /**
     * Last pointer position, written by setAxis or by setCurrentX and setCurrentY.
     */
    protected int mCurrentX;
    protected int mCurrentY;
    protected int mBackgroundColor;
    /**
     * Defaults are 3 and 1200; this class only stores them and exposes them through getters and
     * setters.
     */
    private float followParam1;
    private float followParam2;
    /**
     * Starts false and becomes true only through setDecor; nothing here clears it.
     */
    protected boolean isDecorStyle;
    /**
     * Both default to 0.1 and are only stored and returned here.
     */
    protected float moveCoefficientX;
    protected float moveCoefficientY;
    protected boolean isFirst;
    protected boolean useDarkMode;
    protected boolean useLightMode;
    protected boolean isExit;

    public AbsHoverView(final Context context) {
        super(context);
        followParam1 = 3f;
        followParam2 = 1200f;
        // The background colour starts as the shadow's colour resource, so any other colour set
        // later differs and triggers updateBackground.
        mBackgroundColor = HoverTagIds.effectTagKey;
        mNormalAlphaStart = 0.08f;
        mNormalAlphaEnd = 0.15f;
        mDarkAlphaStart = 0.12f;
        mDarkAlphaEnd = 0.08f;
        mScaleCoefficient = 1.00f;
        isDecorStyle = false;
        moveCoefficientX = 0.1f;
        moveCoefficientY = 0.1f;
        isFirst = false;
        useDarkMode = false;
        useLightMode = false;
        isExit = false;
    }

    /**
     * init view
     */
    public abstract void init(Rect rect, int color, Bitmap bitmap);

    public abstract void updateShape(int width, int height);

    public abstract void updateBackground();

    public abstract boolean isInAnimation();

    public abstract void actionDown(int x, int y);

    public abstract void actionUp(int x, int y);

    public abstract void endAnimator();

    /**
     * enter with animation
     */
    public abstract void enter(int fromWidth, int fromRadius, int w,
                               Rect leaveRect, Rect enterRect);

    /**
     * exit with animation
     */
    public abstract void exit(int w, int h, Rect exitRect);

    public void updateLayout(int left, int top, int right, int bottom) {
        // Sets the four bounds directly, without a measure or layout pass.
        setLeftTopRightBottom(left, top, right, bottom);
    }

    /**
     * No-op here; subclasses may override it.
     */
    public void setPivot(int w, int h) {
    }

    /**
     * Each value is applied only if it lies in (0, 1], so 0 or an out-of-range value keeps the
     * current setting; for example, setAlpha(0, 0.2f, 1.5f, 0.1f) keeps both start values and sets
     * the normal end to 0.2 and the dark end to 0.1.
     */
    public void setAlpha(float ns, float ne, float ds, float de) {
        if (ns > 0 && ns <= 1) {
            mNormalAlphaStart = ns;
        }

        if (ne > 0 && ne <= 1) {
            mNormalAlphaEnd = ne;
        }

        if (ds > 0 && ds <= 1) {
            mDarkAlphaStart = ds;
        }

        if (de > 0 && de <= 1) {
            mDarkAlphaEnd = de;
        }
    }


    /**
     * scale coefficient
     */
    public void setScaleCoefficient(float scale) {
        mScaleCoefficient = scale;
    }

    public void setAxis(int x, int y) {
        mCurrentX = x;
        mCurrentY = y;
    }

    public void setExit(boolean exit) {
        isExit = exit;
    }

    public void setCurrentX(int x) {
        mCurrentX = x;
    }

    public void setCurrentY(int y) {
        mCurrentY = y;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Setting the current colour again does nothing, so updateBackground runs only on a real
        // change.
        if (this.mBackgroundColor != color) {
            this.mBackgroundColor = color;
            updateBackground();
        }
    }

    public void setDecor(ViewGroup group) {
        this.mDecor = group;
        isDecorStyle = true;
    }

    public boolean isDecorStyle() {
        return isDecorStyle;
    }

    public float getFollowParam1() {
        return followParam1;
    }

    public void setFollowParam1(float followParam) {
        this.followParam1 = followParam;
    }

    public float getFollowParam2() {
        return followParam2;
    }

    public void setFollowParam2(float followParam) {
        this.followParam2 = followParam;
    }

    public float getMoveCoefficientX() {
        return moveCoefficientX;
    }

    public void setMoveCoefficientX(float moveCoefficientX) {
        this.moveCoefficientX = moveCoefficientX;
    }

    public float getMoveCoefficientY() {
        return moveCoefficientY;
    }

    public void setMoveCoefficientY(float moveCoefficientY) {
        this.moveCoefficientY = moveCoefficientY;
    }

    public void setAnimatorListener(HoverAnimatorListener listener) {
        mAnimatorListener = listener;
    }

    /**
     * The flag is stored before the hook runs, so updateDarkColor sees the new value; light mode
     * works the same way, and both flags can be true at once.
     */
    public void setUseDarkMode(boolean useDarkMode) {
        this.useDarkMode = useDarkMode;
        updateDarkColor();
    }

    protected void updateDarkColor() {

    }

    public void setUseLightMode(boolean useLightMode) {
        this.useLightMode = useLightMode;
        updateLightColor();
    }

    protected void updateLightColor() {

    }

    /**
     * Empty defaults, like the colour hooks above, for subclasses to override as needed.
     */
    public void endUpAnimator() {

    }

    public void showSystemPointer() {

    }

    public void hideSystemPointer() {

    }

    public void removeCallback() {

    }

    /**
     * Lets an owner follow the shadow's animation lifecycle; it is set through setAnimatorListener
     * and may be null before that.
     */
    public interface HoverAnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();

    }
}
