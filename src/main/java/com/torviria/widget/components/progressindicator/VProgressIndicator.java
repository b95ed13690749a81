/*
 * Extends ProgressBar into a linear or circular indicator, picked by an integer type attribute,
 * that draws through its own determinate and indeterminate drawables and one shared IndicatorSpec
 * holding sizes, colors and direction. The constructor reads attributes, builds the spec and only
 * then installs drawables that take it. Measure, layout, size, draw and visibility hooks defer to
 * the current drawable when it supports animated visibility, and fall back to ProgressBar
 * otherwise. Progress set while indeterminate is parked in pending fields until the indeterminate
 * animator ends; its end callback then switches to determinate mode and applies the value.
 */
package com.torviria.widget.components.progressindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.components.progress.ProgressHelper;

import java.util.Arrays;

import resids.ResIdsGroup0;
import resids.ResIdsGroup1;
import resids.ResIdsGroup3;
import resids.ResIdsGroup5;
import resids.ResIdsGroup6;
import resids.StyleableIndexGroup;
import ui.animation.LoadingBarDrawable;

public class VProgressIndicator extends ProgressBar {
    private final int animDuration;
    public IndicatorSpec spec;
    /**
     * Uptime in milliseconds when the indicator was last shown, recorded only when minShowTime is
     * positive; -1 means no start time is held.
     */
    private long showStartTime = -1;
    protected int defaultSize;
    /**
     * 0 selects the linear spec style and linear drawables; any other value, including the default
     * 1, selects circular ones.
     */
    public int indicatorType = 1;
    private AnimatorDurationScale animationScale;
    private Context context;
    /**
     * True while a progress value waits for the indeterminate animation to end; while set,
     * visibilityCallback leaves the view's visibility alone.
     */
    private boolean progressPending = false;
    /**
     * Equals View.INVISIBLE; applied by visibilityCallback when a drawable animation ends and no
     * progress is pending.
     */
    private int hideVisibility = 4;
    /**
     * Removed from the message queue on detach together with hideRunnable, so neither runs against
     * a detached view.
     */
    private final Runnable showRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            VProgressIndicator.this.showIndicator();
        }
    };
    private final Runnable hideRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            VProgressIndicator.this.stopAndHide();
            // Clearing the start time here means the next showIndicator records a fresh one.
            VProgressIndicator.this.showStartTime = -1L;
        }
    };
    /**
     * Capped at 1000 by Math.min in the constructor: an attribute of 2500 becomes 1000, while a
     * missing attribute stays -1 and disables the start time record.
     */
    private final int minShowTime;
    private int pendingProgress;
    private boolean pendingAnimated;
    /**
     * Runs when the indeterminate animator ends, or is called directly by applyProgress when
     * animation cannot run; it leaves indeterminate mode first so applyProgress takes its
     * determinate branch and hands the parked value to ProgressBar.
     */
    private final Animatable2Compat.AnimationCallback indeterminateCallback = new Animatable2Compat.AnimationCallback() {
        @Override // androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback
        public void onAnimationEnd(Drawable drawable) {
            VProgressIndicator.this.setIndeterminate(false);
            VProgressIndicator vProgressIndicator = VProgressIndicator.this;
            vProgressIndicator.applyProgress(vProgressIndicator.pendingProgress, VProgressIndicator.this.pendingAnimated);
        }
    };
    /**
     * Registered on both typed drawables, so it fires when either reports an animation end.
     */
    private final Animatable2Compat.AnimationCallback visibilityCallback = new Animatable2Compat.AnimationCallback() {
        @Override // androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback
        public void onAnimationEnd(Drawable drawable) {
            super.onAnimationEnd(drawable);
            if (!VProgressIndicator.this.progressPending) {
                VProgressIndicator vProgressIndicator = VProgressIndicator.this;
                vProgressIndicator.setVisibility(vProgressIndicator.hideVisibility);
            }
        }
    };
    protected int trackThicknessAttr;
    protected boolean trackEnabled;

    public VProgressIndicator(Context context) {
        this(context, null);
    }

    public VProgressIndicator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, ResIdsGroup0.resId1);
    }

    /**
     * Returns null when the installed drawable is not an IndeterminateDrawable, for example a
     * LoadingBarDrawable or one built from a resource; getNewIndeterminateDrawable returns the raw
     * drawable in every case.
     */
    @Override // android.widget.ProgressBar
    public IndeterminateDrawable getIndeterminateDrawable() {
        if (super.getIndeterminateDrawable() instanceof IndeterminateDrawable) {
            return (IndeterminateDrawable) super.getIndeterminateDrawable();
        }
        return null;
    }

    @Override // android.widget.ProgressBar
    public DeterminateDrawable getProgressDrawable() {
        if (super.getProgressDrawable() instanceof DeterminateDrawable) {
            return (DeterminateDrawable) super.getProgressDrawable();
        }
        return null;
    }

    public VProgressIndicator(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet, i, 0);
    }

    /**
     * The spec must exist before initDrawables, because every drawable factory there receives it.
     * The TypedArray is recycled right after the last read and before any other work.
     */
    protected VProgressIndicator(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        this.context = context;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIndexGroup.styleableAttrsA, i, i2);
        this.defaultSize = VResUtils.getDimensionPixelSize(context, ResIdsGroup5.resId47);
        this.indicatorType = obtainStyledAttributes.getInt(StyleableIndexGroup.attrIndex8, 1);
        this.animDuration = obtainStyledAttributes.getInt(StyleableIndexGroup.attrIndex11, -1);
        this.trackEnabled = obtainStyledAttributes.getBoolean(StyleableIndexGroup.attrIndex1, true);
        this.trackThicknessAttr = obtainStyledAttributes.getDimensionPixelSize(StyleableIndexGroup.attrIndex7, this.defaultSize);
        // A value of 2500 from the attribute is stored as 1000.
        this.minShowTime = Math.min(obtainStyledAttributes.getInt(StyleableIndexGroup.attrIndex9, -1), 1000);
        obtainStyledAttributes.recycle();
        // Type 0 builds the spec from one style resource; every other type builds it from another
        // and, if the spec is indeterminate, sets the track color to 0 (transparent) before
        // entering indeterminate mode.
        if (this.indicatorType == 0) {
            this.spec = createSpec(context, attributeSet, i, ResIdsGroup3.resId3);
        } else {
            this.spec = createSpec(context, attributeSet, i, ResIdsGroup3.resId1);
            VLogUtils.d("spec.indeterminate:" + this.spec.indeterminate + " , " + this);
            boolean z2 = this.spec.indeterminate;
            if (z2) {
                this.spec.trackColor = 0;
            }
            setIndeterminate(z2);
        }
        this.animationScale = new AnimatorDurationScale();
        initDrawables();
    }

    /**
     * Linear: a LoadingBarDrawable when ProgressHelper asks for it, else a linear
     * IndeterminateDrawable when supportsIndeterminate is set, else the styled drawable stays.
     * Circular: one of two resource drawables when ProgressHelper selects a style, else a circular
     * IndeterminateDrawable. Both types always get a DeterminateDrawable of their shape.
     * Non-IndeterminateDrawable choices make getIndeterminateDrawable return null, so the callback
     * and pending-progress paths skip them.
     */
    private void initDrawables() {
        if (this.indicatorType == 0) {
            if (ProgressHelper.useLoadingBar(this.context)) {
                setIndeterminateDrawable(new LoadingBarDrawable(this.context));
            } else if (ProgressHelper.supportsIndeterminate) {
                setIndeterminateDrawable(IndeterminateDrawable.createLinear(this.context, this.spec));
            }
            setProgressDrawable(DeterminateDrawable.createLinear(this.context, this.spec));
            return;
        }
        if (ProgressHelper.useTrackStyle(this.context)) {
            setIndeterminateDrawable(ProgressHelper.createDrawable(this.context, ResIdsGroup1.resId2));
        } else if (ProgressHelper.useAltStyle(this.context) && VDeviceUtils.isVivoPhone()) {
            setIndeterminateDrawable(ProgressHelper.createDrawable(this.context, ResIdsGroup1.resId4));
        } else {
            setIndeterminateDrawable(IndeterminateDrawable.createCircular(this.context, this.spec));
        }
        setProgressDrawable(DeterminateDrawable.createCircular(this.context, this.spec));
    }

    private IndicatorSpec createSpec(Context context, AttributeSet attributeSet, int i, int i2) {
        return new IndicatorSpec(context, attributeSet, i, i2);
    }

    /**
     * Uses the raw indeterminate drawable, so a resource or loading bar drawable is still the one
     * drawn, measured and type-checked by the hooks below.
     */
    @Override // android.widget.ProgressBar
    public Drawable getCurrentDrawable() {
        return isIndeterminate() ? getNewIndeterminateDrawable() : getProgressDrawable();
    }

    protected int getIndicatorType() {
        return this.indicatorType;
    }

    public Drawable getNewIndeterminateDrawable() {
        return super.getIndeterminateDrawable();
    }

    public Drawable getNewProgressDrawable() {
        return super.getProgressDrawable();
    }

    /**
     * Starts the drawable's hide animation; the view is made INVISIBLE right away only if both
     * typed drawables already report invisible, otherwise visibilityCallback sets it when the
     * animation ends.
     */
    private void stopAndHide() {
        if (!(getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange)) {
            return;
        }
        DrawableWithAnimatedVisibilityChange drawableWithAnimatedVisibilityChange = (DrawableWithAnimatedVisibilityChange) getCurrentDrawable();
        drawableWithAnimatedVisibilityChange.setVisibleAnimated(false, false, true);
        if (areDrawablesInvisible()) {
            setVisibility(View.INVISIBLE);
        }
    }

    private void showIndicator() {
        if (this.minShowTime > 0) {
            this.showStartTime = SystemClock.uptimeMillis();
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * A missing typed drawable counts as invisible, so with neither present this returns true.
     */
    private boolean areDrawablesInvisible() {
        return (getProgressDrawable() == null || !getProgressDrawable().isVisible()) && (getIndeterminateDrawable() == null || !getIndeterminateDrawable().isVisible());
    }

    /**
     * Also invalidates the current drawable so its own invalidation runs alongside the view's.
     */
    @Override // android.view.View
    public void invalidate() {
        super.invalidate();
        if (getCurrentDrawable() != null) {
            getCurrentDrawable().invalidateSelf();
        }
    }

    /**
     * Callbacks are registered only for drawables with animated visibility; other drawables are
     * left entirely to ProgressBar.
     */
    @Override // android.widget.ProgressBar, android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange) {
            registerCallbacks();
            if (isShownOnScreen()) {
                showIndicator();
            }
        }
    }

    /**
     * Pending runnables are removed before animations are cancelled, so none fires after detach,
     * and callbacks are unregistered to match registerCallbacks.
     */
    @Override // android.widget.ProgressBar, android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange) {
            removeCallbacks(this.hideRunnable);
            removeCallbacks(this.showRunnable);
            ((DrawableWithAnimatedVisibilityChange) getCurrentDrawable()).cancelAnimations();
            unregisterCallbacks();
        }
    }

    /**
     * Content is shifted by left and top padding, then clipped to the area inside all padding.
     * Example: width 100 with left 10 and right 20 translates by 10 and clips x to 0..70.
     */
    @Override // android.widget.ProgressBar, android.view.View
    protected synchronized void onDraw(Canvas canvas) {
        if (getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange) {
            int save = canvas.save();
            if (getPaddingLeft() != 0 || getPaddingTop() != 0) {
                canvas.translate(getPaddingLeft(), getPaddingTop());
            }
            if (getPaddingRight() != 0 || getPaddingBottom() != 0) {
                canvas.clipRect(0, 0, getWidth() - (getPaddingLeft() + getPaddingRight()), getHeight() - (getPaddingTop() + getPaddingBottom()));
            }
            getCurrentDrawable().draw(canvas);
            canvas.restoreToCount(save);
            return;
        }
        super.onDraw(canvas);
    }

    /**
     * Linear only: isRtl is true when the spec direction is 1, when the view is right-to-left and
     * the spec direction is 2, or when the view is left-to-right and the spec direction is 3; any
     * other combination gives false.
     */
    @Override // android.widget.ProgressBar, android.view.View
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        if ((getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange) && this.indicatorType == 0) {
            IndicatorSpec indicatorSpec = this.spec;
            boolean z2 = true;
            if (indicatorSpec.layoutDirection != 1 && (ViewCompat.getLayoutDirection(this) != 1 || this.spec.layoutDirection != 2)) {
                if (ViewCompat.getLayoutDirection(this) != 0 || this.spec.layoutDirection != 3) {
                    z2 = false;
                }
            }
            indicatorSpec.isRtl = z2;
        }
    }

    /**
     * For animated-visibility drawables, each axis becomes the delegate's preferred size plus
     * padding, or keeps ProgressBar's measurement when the preference is negative; preferred width
     * 48 with padding 4 and 4 gives 56. For animated vector drawables, two exact specs give a
     * square of the larger side; otherwise the side is the larger of a resource dimension and
     * indicatorSize plus twice indicatorPadding, e.g. 40 + 2 * 4 = 48.
     */
    @Override // android.widget.ProgressBar, android.view.View
    protected synchronized void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        if (getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange) {
            DrawingDelegate currentDrawingDelegate = getCurrentDrawingDelegate();
            if (currentDrawingDelegate == null) {
                return;
            }
            int preferredWidth = currentDrawingDelegate.getPreferredWidth();
            int preferredHeight = currentDrawingDelegate.getPreferredHeight();
            setMeasuredDimension(preferredWidth < 0 ? getMeasuredWidth() : preferredWidth + getPaddingLeft() + getPaddingRight(), preferredHeight < 0 ? getMeasuredHeight() : preferredHeight + getPaddingTop() + getPaddingBottom());
        } else if ((getCurrentDrawable() instanceof AnimatedVectorDrawable) || (getCurrentDrawable() instanceof AnimatedVectorDrawableCompat)) {
            int size = View.MeasureSpec.getSize(i);
            int mode = View.MeasureSpec.getMode(i);
            int size2 = View.MeasureSpec.getSize(i2);
            int mode2 = View.MeasureSpec.getMode(i2);
            if (mode == 1073741824 && mode2 == 1073741824) {
                int max = Math.max(size, size2);
                setMeasuredDimension(max, max);
                return;
            }
            int dimensionPixelSize = VResUtils.getDimensionPixelSize(this.mContext, ResIdsGroup5.resId47);
            IndicatorSpec indicatorSpec = this.spec;
            if (indicatorSpec != null) {
                dimensionPixelSize = Math.max(dimensionPixelSize, indicatorSpec.indicatorSize + (this.spec.indicatorPadding * 2));
            }
            setMeasuredDimension(dimensionPixelSize, dimensionPixelSize);
        }
    }

    /**
     * Linear only: both drawables get bounds equal to the content size with origin 0, since onDraw
     * already translates by the padding. Example: width 200 with padding 8 and 8 gives a bound
     * width of 184.
     */
    @Override // android.widget.ProgressBar, android.view.View
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        if ((getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange) && this.indicatorType == 0) {
            int paddingLeft = i - (getPaddingLeft() + getPaddingRight());
            int paddingTop = i2 - (getPaddingTop() + getPaddingBottom());
            Drawable indeterminateDrawable = getIndeterminateDrawable();
            if (indeterminateDrawable != null) {
                indeterminateDrawable.setBounds(0, 0, paddingLeft, paddingTop);
            }
            Drawable progressDrawable = getProgressDrawable();
            if (progressDrawable != null) {
                progressDrawable.setBounds(0, 0, paddingLeft, paddingTop);
            }
        }
    }

    /**
     * A visibility of 0 (VISIBLE) is passed on as true; any other value passes false.
     */
    @Override // android.widget.ProgressBar, android.view.View
    protected void onVisibilityChanged(View view, int i) {
        super.onVisibilityChanged(view, i);
        animateVisibility(i == 0);
    }

    @Override // android.widget.ProgressBar, android.view.View
    protected void onWindowVisibilityChanged(int i) {
        // Always passes false, whatever the new window visibility is.
        super.onWindowVisibilityChanged(i);
        animateVisibility(false);
    }

    /**
     * Does nothing when the mode is unchanged. The old drawable's animations are cancelled before
     * switching, the new drawable takes the current on-screen state, and an on-screen
     * IndeterminateDrawable restarts its animator. Any parked progress is then no longer pending.
     */
    @Override // android.widget.ProgressBar
    public synchronized void setIndeterminate(boolean z) {
        if (z == isIndeterminate()) {
            return;
        }
        if (getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange) {
            DrawableWithAnimatedVisibilityChange drawableWithAnimatedVisibilityChange = (DrawableWithAnimatedVisibilityChange) getCurrentDrawable();
            if (drawableWithAnimatedVisibilityChange != null) {
                drawableWithAnimatedVisibilityChange.cancelAnimations();
            }
            super.setIndeterminate(z);
            DrawableWithAnimatedVisibilityChange drawableWithAnimatedVisibilityChange2 = getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange ? (DrawableWithAnimatedVisibilityChange) getCurrentDrawable() : null;
            if (drawableWithAnimatedVisibilityChange2 != null) {
                drawableWithAnimatedVisibilityChange2.setVisibleAnimated(isShownOnScreen(), false, false);
            }
            if ((drawableWithAnimatedVisibilityChange2 instanceof IndeterminateDrawable) && isShownOnScreen()) {
                ((IndeterminateDrawable) drawableWithAnimatedVisibilityChange2).getAnimator().restart();
            }
            this.progressPending = false;
        } else {
            super.setIndeterminate(z);
        }
    }

    /**
     * A null drawable is ignored, so the current one stays installed; an IndeterminateDrawable has
     * its animations cancelled before install.
     */
    @Override // android.widget.ProgressBar
    public void setIndeterminateDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        if (drawable instanceof IndeterminateDrawable) {
            ((DrawableWithAnimatedVisibilityChange) drawable).cancelAnimations();
            super.setIndeterminateDrawable(drawable);
            return;
        }
        super.setIndeterminateDrawable(drawable);
    }

    /**
     * The animator end callback is set only when both typed drawables exist, because that callback
     * switches to the determinate drawable.
     */
    private void registerCallbacks() {
        if (getProgressDrawable() != null && getIndeterminateDrawable() != null) {
            getIndeterminateDrawable().getAnimator().setEndCallback(this.indeterminateCallback);
        }
        if (getProgressDrawable() != null) {
            getProgressDrawable().registerAnimationCallback(this.visibilityCallback);
        }
        if (getIndeterminateDrawable() != null) {
            getIndeterminateDrawable().registerAnimationCallback(this.visibilityCallback);
        }
    }

    private void unregisterCallbacks() {
        if (getIndeterminateDrawable() != null) {
            getIndeterminateDrawable().unregisterAnimationCallback(this.visibilityCallback);
            getIndeterminateDrawable().getAnimator().clearEndCallback();
        }
        if (getProgressDrawable() != null) {
            getProgressDrawable().unregisterAnimationCallback(this.visibilityCallback);
        }
    }

    /**
     * Determinate: the value goes to ProgressBar, and when not animated the drawable jumps
     * straight to its current state. Indeterminate: without both typed drawables the value is
     * dropped. Otherwise it is parked and the animator is started when the indeterminate drawable
     * is visible and the animator duration scale is non-zero; with scale 0 the end callback runs
     * at once and applies it.
     */
    private void applyProgress(int i, boolean z) {
        if (!isIndeterminate()) {
            super.setProgress(i);
            if (getProgressDrawable() == null || z) {
                return;
            }
            getProgressDrawable().jumpToCurrentState();
            return;
        }
        if (getProgressDrawable() == null || getIndeterminateDrawable() == null) {
            return;
        }
        // Keep the progress until the indeterminate animation has ended
        this.pendingProgress = i;
        this.pendingAnimated = z;
        this.progressPending = true;
        if (getIndeterminateDrawable().isVisible() && this.animationScale.getDurationScale(getContext().getContentResolver()) != 0.0f) {
            getIndeterminateDrawable().getAnimator().start();
        } else {
            this.indeterminateCallback.onAnimationEnd(getIndeterminateDrawable());
        }
    }

    /**
     * Ignored while indeterminate, unlike setProgress(int, boolean), which parks the value through
     * applyProgress.
     */
    @Override // android.widget.ProgressBar
    public synchronized void setProgress(int i) {
        if (!isIndeterminate()) {
            applyProgress(i, false);
        }
    }

    @Override // android.widget.ProgressBar
    public void setProgressDrawable(Drawable drawable) {
        if (drawable == null) {
            super.setProgressDrawable(null);
        } else if (drawable instanceof DeterminateDrawable) {
            DeterminateDrawable determinateDrawable = (DeterminateDrawable) drawable;
            determinateDrawable.cancelAnimations();
            super.setProgressDrawable(determinateDrawable);
            // Syncs the new drawable with the current progress: progress 30 of max 100 sets a
            // fraction of 0.3.
            determinateDrawable.setProgressFraction((float) getProgress() / getMax());
        } else {
            super.setProgressDrawable(drawable);
        }
    }

    @Override // android.widget.ProgressBar
    public void setProgress(int i, boolean z) {
        applyProgress(i, z);
    }

    /**
     * Null when the current mode's drawable is not the typed class, which makes onMeasure keep
     * ProgressBar's size.
     */
    private DrawingDelegate getCurrentDrawingDelegate() {
        return isIndeterminate() ? getIndeterminateDrawable() != null ? getIndeterminateDrawable().getDrawingDelegate() : null : getProgressDrawable() != null ? getProgressDrawable().getDrawingDelegate() : null;
    }

    protected void animateVisibility(boolean z) {
        if (getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange) {
            ((DrawableWithAnimatedVisibilityChange) getCurrentDrawable()).setVisibleAnimated(isShownOnScreen(), false, z);
        }
    }

    /**
     * Never smaller than twice the track thickness: thickness 6 with a request of 8 stores 12.
     */
    public void setIndicatorSize(int i) {
        int max = Math.max(i, getTrackThickness() * 2);
        // Layout and redraw are requested only when the stored size actually changes.
        if (this.spec.indicatorSize != max) {
            this.spec.indicatorSize = max;
            requestLayout();
            invalidate();
        }
    }

    public void setTrackThickness(int i) {
        if (this.spec.trackThickness != i) {
            this.spec.trackThickness = i;
            requestLayout();
        }
    }

    public void setTrackCornerRadius(int i) {
        if (this.spec.trackCornerRadius != i) {
            // Capped at half the thickness: thickness 10 with a request of 8 stores 5. The check
            // compares the request, not the stored value, so repeating 8 runs it again.
            this.spec.trackCornerRadius = Math.min(i, this.spec.trackThickness / 2);
            invalidate();
        }
    }

    protected void setTrackColor(int i) {
        // A circular indicator in indeterminate mode always stores track color 0, whatever is
        // passed, the same as the constructor.
        boolean z = this.indicatorType == 1 && isIndeterminate();
        if (z) {
            this.spec.trackColor = 0;
            invalidate();
        } else if (this.spec.trackColor != i) {
            this.spec.trackColor = i;
            invalidate();
        }
    }

    protected void setIndicatorColor(int... iArr) {
        // An empty argument is replaced by one color read from a resource.
        if (iArr.length == 0) {
            iArr = new int[]{getResources().getColor(ResIdsGroup6.resId40)};
        }
        // Arrays.equals compares contents, so passing the same colors again skips the reset and
        // redraw; the animator is reset only when the raw drawable is an IndeterminateDrawable.
        if (!Arrays.equals(getIndicatorColor(), iArr)) {
            this.spec.indicatorColors = iArr;
            if (super.getIndeterminateDrawable() instanceof IndeterminateDrawable) {
                getIndeterminateDrawable().getAnimator().reset();
            }
            invalidate();
        }
    }

    /**
     * Walks from this view up through its parents, and any one not VISIBLE gives false. At a
     * root with no parent the window visibility decides. A parent that is not a View ends the walk
     * with true.
     */
    boolean isEffectivelyVisible() {
        View view = this;
        while (view.getVisibility() == View.VISIBLE) {
            ViewParent parent = view.getParent();
            if (parent == null) {
                return getWindowVisibility() == View.VISIBLE;
            }
            if (!(parent instanceof View)) {
                return true;
            }
            view = (View) parent;
        }
        return false;
    }

    /**
     * True only when attached, the window is VISIBLE and every view up the parent chain is
     * VISIBLE.
     */
    boolean isShownOnScreen() {
        return ViewCompat.isAttachedToWindow(this) && getWindowVisibility() == View.VISIBLE && isEffectivelyVisible();
    }

    private int[] getIndicatorColor() {
        return this.spec.indicatorColors;
    }

    private int getTrackThickness() {
        return this.spec.trackThickness;
    }
}
