package com.torviria.widget.components.switches;

import android.animation.ArgbEvaluator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.ViewConfiguration;
import android.view.animation.PathInterpolator;
import android.widget.Checkable;
import android.widget.ImageView;

import resids.Colors;
import resids.Dimens;

/**
 * The switch of the UI library: a pill track with a round thumb that slides from start to end
 * when checked. A click toggles it, or, in wait mode, hands the click to the WaitListener and
 * shows the loading state until the caller decides. Subclasses (VOS5MoveBoolButton) change its
 * dimensions, colours and drawing through the protected members.
 */
public class VMoveBoolButton extends ImageView implements Checkable {

    /** Told when the user changes the switch, or on every change once setCheckedCallBack(true). */
    public interface CheckedChangeListener {
        void onStateChanged(boolean state);

        void onCheckedChanged(VMoveBoolButton buttonView, boolean isChecked);
    }

    /** The app's change listener, as VLoadingMoveBoolButton takes it: the switch and its new state. */
    public interface OnBBKCheckedChangeListener {
        void onCheckedChanged(VMoveBoolButton button, boolean checked);
    }

    /** Gets the click instead of a toggle while the switch waits (setNotWait(false)). */
    public interface WaitListener {
        void onWait(VMoveBoolButton button);
    }

    protected Context mContext;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int animationDuration;
    protected TimeInterpolator interpolator;
    protected int touchSlop;
    protected float density;
    protected int styleMode = 1;
    protected int paddingLeft;
    protected int paddingTop;
    protected int paddingRight;
    protected int paddingBottom;
    protected float thumbRadiusStart;
    protected float thumbRadiusEnd;
    protected float thumbRadius;
    protected float ringStrokeWidth;
    protected int thumbInsetStart;
    protected int thumbInsetEnd;
    protected int trackWidth;
    protected int trackHeight;
    protected Drawable thumbDrawable;

    protected ColorStateList bgStartColors;
    protected ColorStateList bgEndColors;
    protected ColorStateList thumbStartColors;
    protected ColorStateList thumbEndColors;
    protected ColorStateList ringStartColors;
    protected ColorStateList ringEndColors;
    protected int bgStartColor;
    protected int bgEndColor;
    protected int thumbStartColor;
    protected int thumbEndColor;
    protected int ringStartColor;
    protected int ringEndColor;
    protected int bg_startThemeColor;
    protected int bg_endThemeColor;
    protected int thumb_startThemeColor;
    protected int thumb_endThemeColor;
    protected int ring_startThemeColor;
    protected int ring_endThemeColor;
    protected int trackColor;
    protected int thumbColor;
    protected int ringColor;
    protected boolean mDefaultColor = true;
    protected boolean switchColorsEnabled = true;

    /** 0 unchecked, 1 checked; in between while the thumb slides. */
    protected float progress;
    protected float displayProgress;
    protected boolean checkedState;
    protected boolean animation = true;
    protected boolean isRtl;

    private ValueAnimator slideAnimator;
    private boolean loading;
    private boolean notWait = true;
    private boolean checkedCallBack;
    private boolean announceStatus = true;
    private boolean touchIntercept;
    private int callbackType;
    private CheckedChangeListener checkedChangeListener;
    private WaitListener waitListener;

    public VMoveBoolButton(Context context) {
        this(context, null);
    }

    public VMoveBoolButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VMoveBoolButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setClickable(true);
        setFocusable(true);
        initDimensions(context);
        initColorStates();
        refreshColors();
    }

    protected void initDimensions(Context context) {
        animationDuration = 250;
        interpolator = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = getResources().getDisplayMetrics().density;
        initDefaults(context);
    }

    /** Track size and thumb radii from the library's dimensions, no padding. */
    protected void initDefaults(Context context) {
        trackWidth = getResources().getDimensionPixelSize(Dimens.switchTrackWidth);
        trackHeight = getResources().getDimensionPixelSize(Dimens.switchTrackHeight);
        thumbRadiusStart = getResources().getDimension(Dimens.thumbRadiusStart);
        thumbRadiusEnd = getResources().getDimension(Dimens.thumbRadiusEnd);
        ringStrokeWidth = getResources().getDimension(Dimens.ringStrokeWidth);
        thumbInsetStart = thumbInsetEnd = trackHeight / 2;
        paddingLeft = paddingTop = paddingRight = paddingBottom = 0;
        setPadding(0, 0, 0, 0);
        updateLayout();
    }

    protected void initColorStates() {
        bgStartColors = ColorStateList.valueOf(getResources().getColor(Colors.switchBgBeginColor, null));
        bgEndColors = ColorStateList.valueOf(getResources().getColor(Colors.switchBgEndColor, null));
        thumbStartColors = ColorStateList.valueOf(getResources().getColor(Colors.switchThumbBeginColor, null));
        thumbEndColors = ColorStateList.valueOf(getResources().getColor(Colors.switchThumbEndColor, null));
        ringStartColors = ColorStateList.valueOf(getResources().getColor(Colors.switchRingBeginColor, null));
        ringEndColors = ColorStateList.valueOf(getResources().getColor(Colors.switchRingEndColor, null));
        mDefaultColor = true;
    }

    /** Reads the colours for the current state from the lists, then recomputes what is drawn. */
    protected void refreshColors() {
        setupColors2();
        refreshGeometry();
    }

    protected void setupColors2() {
        int[] state = getDrawableState();
        bgStartColor = bgStartColors.getColorForState(state, 0);
        bgEndColor = bgEndColors.getColorForState(state, 0);
        thumbStartColor = thumbStartColors.getColorForState(state, 0);
        thumbEndColor = thumbEndColors.getColorForState(state, 0);
        ringStartColor = ringStartColors.getColorForState(state, 0);
        ringEndColor = ringEndColors.getColorForState(state, 0);
    }

    protected void refreshGeometry() {
        float p = Math.max(0f, Math.min(1f, progress));
        thumbRadius = thumbRadiusStart + (thumbRadiusEnd - thumbRadiusStart) * p;
        trackColor = interpolateColor(p, bgStartColor, bgEndColor);
        thumbColor = interpolateColor(p, thumbStartColor, thumbEndColor);
        ringColor = interpolateColor(p, ringStartColor, ringEndColor);
        invalidate();
    }

    protected int interpolateColor(float fraction, int startColor, int endColor) {
        float f = Math.max(0f, Math.min(1f, fraction));
        return (Integer) new ArgbEvaluator().evaluate(f, startColor, endColor);
    }

    protected void updateLayout() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(trackWidth + paddingLeft + paddingRight, trackHeight + paddingTop + paddingBottom);
        isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawSwitch(canvas);
    }

    protected void drawSwitch(Canvas canvas) {
        displayProgress = Math.max(0f, Math.min(1f, progress));
        float centerY = getHeight() / 2f;
        float halfTrack = trackHeight / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(trackColor);
        canvas.drawRoundRect(new RectF(paddingLeft, centerY - halfTrack, paddingLeft + trackWidth, centerY + halfTrack),
                halfTrack, halfTrack, paint);
        float p = isRtl ? 1f - displayProgress : displayProgress;
        float thumbX = paddingLeft + thumbInsetStart + p * (trackWidth - thumbInsetStart - thumbInsetEnd);
        paint.setColor(thumbColor);
        paint.setAlpha(loading ? 128 : 255);
        canvas.drawCircle(thumbX, centerY, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringStrokeWidth);
        paint.setColor(ringColor);
        canvas.drawCircle(thumbX, centerY, thumbRadius, paint);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (bgStartColors != null) {
            refreshColors();
        }
    }

    @Override
    public boolean isChecked() {
        return checkedState;
    }

    public boolean getCheckedValue() {
        return checkedState;
    }

    @Override
    public void setChecked(boolean checked) {
        changeChecked(checked, animation, checkedCallBack);
    }

    /** Jumps to the state without the slide. */
    public void setCheckedDirectly(boolean checked) {
        changeChecked(checked, false, checkedCallBack);
    }

    @Override
    public void toggle() {
        setChecked(!checkedState);
    }

    private void changeChecked(boolean checked, boolean animate, boolean notify) {
        if (checked == checkedState) {
            return;
        }
        checkedState = checked;
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (animate && isAttachedToWindow()) {
            slideAnimator = ValueAnimator.ofFloat(progress, target);
            slideAnimator.setDuration(animationDuration);
            slideAnimator.setInterpolator(interpolator);
            slideAnimator.addUpdateListener(a -> {
                progress = (Float) a.getAnimatedValue();
                refreshGeometry();
            });
            slideAnimator.start();
        } else {
            progress = target;
            refreshGeometry();
        }
        if (announceStatus) {
            sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        }
        if (notify && checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checked);
        }
    }

    /** A click toggles the switch and tells the listener; in wait mode it goes to the WaitListener instead. */
    @Override
    public boolean performClick() {
        if (loading || !isEnabled()) {
            return false;
        }
        super.performClick();
        if (!notWait && waitListener != null) {
            setLoadingStatu(true);
            waitListener.onWait(this);
            return true;
        }
        changeChecked(!checkedState, animation, true);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (touchIntercept && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    public void setLoadingStatu(boolean isLoading) {
        loading = isLoading;
        invalidate();
    }

    public void setNotWait(boolean notWait) {
        this.notWait = notWait;
    }

    public void setOnWaitListener(WaitListener listener) {
        waitListener = listener;
    }

    public void setOnBBKCheckedChangeListener(CheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    public void setCheckedCallBack(boolean isCheckedCallBack) {
        checkedCallBack = isCheckedCallBack;
    }

    public void setCallbackType(int callbackType) {
        this.callbackType = callbackType;
    }

    public void setAnimationEnabled(boolean enable) {
        animation = enable;
    }

    public void setAnnounceStatusForAccessibility(boolean announce) {
        announceStatus = announce;
    }

    public void setTouchIntercept(boolean isTouchIntercept) {
        touchIntercept = isTouchIntercept;
    }

    /** Follows the system's night colours through the colour lists; nothing else to switch here. */
    public void setAdaptNightMode(boolean isAdapt) {
        refreshColors();
    }

    /** The light and blur materials need the system's renderer; the switch keeps its flat colours. */
    public void setOpenDiffuseLight(boolean isNeedOpen) {
        invalidate();
    }

    public void setOpenBlurMaterial(boolean isOpen) {
        invalidate();
    }

    public void applySwitchColors(ColorStateList bgStartColors, ColorStateList bgEndColors, ColorStateList thumbStartColors,
            ColorStateList thumbEndColors, ColorStateList ringStartColors, ColorStateList ringEndColors) {
        if (!switchColorsEnabled) {
            return;
        }
        if (bgStartColors != null) {
            this.bgStartColors = bgStartColors;
        }
        if (bgEndColors != null) {
            this.bgEndColors = bgEndColors;
        }
        if (thumbStartColors != null) {
            this.thumbStartColors = thumbStartColors;
        }
        if (thumbEndColors != null) {
            this.thumbEndColors = thumbEndColors;
        }
        if (ringStartColors != null) {
            this.ringStartColors = ringStartColors;
        }
        if (ringEndColors != null) {
            this.ringEndColors = ringEndColors;
        }
        mDefaultColor = false;
        refreshColors();
    }

    public void setSwitchColors(ColorStateList... colors) {
        if (colors.length == 6) {
            applySwitchColors(colors[0], colors[1], colors[2], colors[3], colors[4], colors[5]);
        }
    }

    public void setMyDynamicColor() {
        refreshGeometry();
    }

    public void setMyDynamicColorNightMode() {
        refreshGeometry();
    }

    public void setViewDefaultColor() {
        initColorStates();
        refreshColors();
    }

    public void refreshState() {
        progress = checkedState ? 1f : 0f;
        refreshColors();
    }
}
