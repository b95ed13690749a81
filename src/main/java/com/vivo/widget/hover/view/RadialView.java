/*
 * Abstract hover indicator that fills a subclass-built path with a translucent background and a
 * radial gradient, and animates itself as the pointer enters, exits, presses and releases. enter
 * lays the view out over the background rect and grows it to mScaleCoefficient while fading in.
 * actionDown returns to scale 1 and the baseline translation, actionUp grows again, and exit
 * reverses everything while fading out. All four share one AnimatorSet field: each cancels the
 * running set before building its own, and the shared end listener clears the field. Size changes
 * rebuild both path and gradient.
 */
package com.vivo.widget.hover.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.PointerIcon;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.vivo.widget.hover.base.AbsHoverView;

import cyvovan.HoverLog;

public abstract class RadialView extends AbsHoverView {
    private static final String TAG = "RadialView";
    protected final Path mPath = new Path();
    private final Path mDrawPath = new Path();
    private final Paint mPaint = new Paint();
    private final PathInterpolator interpolator = new PathInterpolator(0.1f, 0.17f, 0.29f, 1f);
    // 表示背景的透明度
    protected int mBgAlpha = 0x10;
    // 渐变色
    protected int[] mColors = new int[]{0x88FFFFFF, 0x32FFFFFF,
            0x16FFFFFF, 0x00000000};
    // 渐变色所占的比例 0.06 0.36 0.64 1.0 的模式
    protected float[] mStops = new float[]{0.06f, 0.36f, 0.64f, 1f};
    private RadialGradient mGradient;
    private View mParent;
    /**
     * Set by each entry point and cleared by the end listener, so non-null means a set was started
     * and has not yet ended.
     */
    private AnimatorSet animator = null;
    //初始的平移量
    private float initTranslationX = 0;
    private float initTranslationY = 0;
    /**
     * Shared by every set: on end it detaches the listeners and nulls the field, so the next call
     * sees no running animation.
     */
    private final AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            HoverLog.logDebug("onAnimationEnd: ");
            if (animator != null) {
                animator.removeAllListeners();
                animator = null;
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            HoverLog.logDebug("onAnimationStart");
        }
    };

    public RadialView(Context context) {
        super(context);
        mPaint.setAntiAlias(true);
    }

    /**
     * Keeping the parent lets enter and exit swap its pointer icon. The Context-only constructor
     * leaves it null, and those steps are then skipped.
     */
    public RadialView(View parent) {
        this(parent.getContext());
        mParent = parent;
    }

    /**
     * Called from onSizeChanged once the new size is known, to rebuild mPath in view coordinates.
     */
    protected abstract void updatePath();

    @Override
    public void actionDown(int mX, int mY) {
        // cancel() 会触发 onAnimationEnd 并清空字段，因此先取局部引用
        AnimatorSet current = animator;
        if (current != null) {
            current.cancel();
            current.removeAllListeners();
        }
        // Animates from the current values, so a press during enter or actionUp continues smoothly
        // instead of jumping.
        ObjectAnimator o0 = ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), 1f);
        ObjectAnimator o1 = ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), 1f);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), initTranslationX);
        ObjectAnimator o3 = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), initTranslationY);
        animator = new AnimatorSet();
        animator.playTogether(o0, o1, o2, o3);
        animator.setDuration(150);
        animator.setInterpolator(interpolator);
        animator.addListener(animatorListenerAdapter);
        animator.start();
    }

    @Override
    public void actionUp(int mX, int mY) {
        AnimatorSet current = animator;
        if (current != null) {
            current.cancel();
            current.removeAllListeners();
        }
        ObjectAnimator o0 = ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), mScaleCoefficient);
        ObjectAnimator o1 = ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), mScaleCoefficient);
        animator = new AnimatorSet();
        animator.playTogether(o0, o1);
        animator.setDuration(150);
        animator.setInterpolator(interpolator);
        animator.addListener(animatorListenerAdapter);
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both depend on width and height; the gradient radius in particular is max(width,
        // height).
        updatePath();
        updateGradient();
    }

    @Override
    public boolean isInAnimation() {
        return false;
    }

    @Override
    public void init(Rect hotSpot, int orientation, Bitmap bmp) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        mDrawPath.set(mPath);
        // The path is shifted by minus the current point and the canvas by plus it. The shape
        // therefore lands where mPath says, while the gradient, centred at 0,0 in canvas space,
        // ends up centred on (mCurrentX, mCurrentY).
        mDrawPath.offset(-mCurrentX, -mCurrentY);
        canvas.translate(mCurrentX, mCurrentY);
        // The first pass is a plain fill at mBgAlpha with no shader. The second pass, at full
        // alpha, paints the gradient over it.
        mPaint.setAlpha(mBgAlpha);
        mPaint.setShader(null);
        canvas.drawPath(mDrawPath, mPaint);
        mPaint.setAlpha(0xff);
        if (mGradient != null) {
            mPaint.setShader(mGradient);
            canvas.drawPath(mDrawPath, mPaint);
        }
        canvas.restore();
    }

    @Override
    public void enter(int mX, int mY, int orientation, Rect outerBackground, Rect outerForeground) {
        HoverLog.logInfo("enter");
        layout(outerBackground.left, outerBackground.top, outerBackground.right, outerBackground.bottom);
        // Because cancel() delivers end callbacks before removeAllListeners runs, cancelling a
        // running exit set still hides the view and restores the default pointer. The new set's
        // start listener then shows it again.
        AnimatorSet current = animator;
        if (current != null) {
            current.cancel();
            current.removeAllListeners();
        }
        // Starts from scale 1 and alpha 0 whatever the current values are, unlike actionDown and
        // exit.
        ObjectAnimator o0 = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, mScaleCoefficient);
        ObjectAnimator o1 = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, mScaleCoefficient);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(this, "alpha", 0f, 1.0f);
        animator = new AnimatorSet();
        animator.playTogether(o0, o1, o2);
        animator.setDuration(150);
        animator.setInterpolator(interpolator);
        animator.addListener(animatorListenerAdapter);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The view is shown and the system pointer hidden at the start, so the indicator
                // replaces the cursor for the whole fade-in.
                setVisibility(VISIBLE);
                if (mParent != null) {
                    mParent.setPointerIcon(PointerIcon.getSystemIcon(getContext(), PointerIcon.TYPE_NULL));
                }
            }
        });
        animator.start();
    }

    @Override
    public void exit(int mX, int mY, Rect outerBackground) {
        HoverLog.logInfo("exit");
        AnimatorSet current = animator;
        if (current != null) {
            current.cancel();
            current.removeAllListeners();
        }

        ObjectAnimator o0 = ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), 1.0f);
        ObjectAnimator o1 = ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), 1.0f);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), initTranslationX);
        ObjectAnimator o3 = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), initTranslationY);
        ObjectAnimator o4 = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        animator = new AnimatorSet();
        animator.playTogether(o0, o1, o4, o2, o3);
        animator.setDuration(117);
        animator.setInterpolator(interpolator);
        animator.addListener(animatorListenerAdapter);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The view is hidden only at the end so the fade-out stays visible; the default
                // pointer comes back at the same moment.
                setVisibility(INVISIBLE);
                if (mParent != null) {
                    mParent.setPointerIcon(PointerIcon.getSystemIcon(mParent.getContext(), PointerIcon.TYPE_DEFAULT));
                }
            }
        });
        animator.start();
    }

    /**
     * 遮罩层的透明度
     *
     * @param alpha 待设置的值
     */
    public void setBgAlpha(int alpha) {
        mBgAlpha = alpha;
    }

    /**
     * 指示器的渐变色
     *
     * @param colors 颜色
     * @param stops  颜色的占比
     */
    public void setGradient(int[] colors, float[] stops) {
        // Ignored unless both arrays are non-null, hold at least two entries and are the same
        // length, the shape RadialGradient needs. The arrays are stored by reference.
        if (colors != null && stops != null && colors.length == stops.length && colors.length >= 2) {
            mColors = colors;
            mStops = stops;
            updateGradient();
        }
    }

    protected void updateGradient() {
        // RadialGradient rejects a radius of zero or less, so an unsized view keeps no gradient
        // and onDraw skips the second pass. For a 120 x 80 view the radius is 120, and the stops
        // are fractions of that radius.
        if (getWidth() <= 0 || getHeight() <= 0) {
            mGradient = null;
        } else {
            mGradient = new RadialGradient(0, 0, Math.max(getWidth(), getHeight()), mColors,
                    mStops, Shader.TileMode.CLAMP);
        }
    }

    /**
     * Records the baseline that actionDown and exit animate translation back to, and applies it at
     * once.
     */
    public void initTranslation(float tx, float ty) {
        initTranslationX = tx;
        initTranslationY = ty;
        setTranslationX(tx);
        setTranslationY(ty);
    }
}
