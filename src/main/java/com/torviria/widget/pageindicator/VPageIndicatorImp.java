/*
 * Draws a row or column of page dots on a View and keeps them in step with a ViewPager or
 * ViewPager2. The pager is found by resource id among the view's ancestors when it attaches, or
 * passed to bindViewPager. Pager callbacks go through one shared adapter (pageCallback) into
 * onPageScrolledUpdate, which blends dot alphas while a page is dragged, and into onPageSelect,
 * which moves selectedPosition and starts the animation for animationType (0 none, 1 fade, 2 fade
 * and scale, 3 worm). Animators and scroll callbacks write shared fields (positions, fade colors,
 * scaled radii, worm edges) and call invalidate(); onDraw reads those fields to pick how each dot
 * is painted. Touch drags, long presses with vibration, theme bitmaps and accessibility scroll
 * actions also change the selection or its look.
 */
package com.torviria.widget.pageindicator;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.SeekBar;

import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.lang.reflect.Method;
import java.util.Arrays;

import resources.PayCallbacks;
import resources.ApiConfig;
import resources.ClickDebouncer;
import resources.StringRes2;
import resources.AccessibilityStateChecker;

public class VPageIndicatorImp extends View {
    private static final String TAG = "vpageindicator_6.0.0.7";
    private static final boolean isDebugOn = VLogUtils.sIsDebugOn;
    private static Interpolator DEFAULT_INTERPOLATOR = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
    /**
     * Static, so it is shared by every instance: setInterpolator changes it for all indicators,
     * and each new instance's initAttributes resets it to DEFAULT_INTERPOLATOR.
     */
    private static Interpolator interpolator;
    /**
     * Built lazily by prepareLongClickHide; it animates only the alpha of currentLongClickColor
     * over 150 ms, so the long-click background fades out.
     */
    private ValueAnimator longClickHideAnimator;
    /**
     * Built lazily by prepareLongClickShow; it animates the alpha of currentLongClickColor from 0
     * up to the full alpha of longClickBgColor.
     */
    private ValueAnimator longClickShowAnimator;
    /**
     * A new set is built on each startWormAnimator call, because its edge values depend on
     * lastSelectedPosition and selectedPosition at that moment.
     */
    private AnimatorSet wormAnimatorSet = null;
    /**
     * Static and shared by all instances; updateColors writes it and then copies it into this
     * instance's selectedColor, so another instance's updateColors can change it in between.
     */
    private static int defaultSelectedColor;
    private int viewPager2Id = -1;
    private int customUnselectedColorId = -1;
    private static int defaultUnselectedColor;
    /**
     * updateColors uses this pair only when both values differ from their initial values
     * 0x99000000 and 0x4c000000, and only when the resource-id pair is not set.
     */
    private int customSelectedColor = 0x99000000;
    /**
     * Alpha-blended copies of selectedColor's RGB that onPageScrolledUpdate rewrites on each
     * scroll step; moveFadeColor is for the dot being approached and moveFadeReverseColor for the
     * dot being left.
     */
    private int moveFadeColor = 0x99000000;
    private int longClickBgColor;
    private int selectedPosition = 0;
    private static float flingDistance;
    /**
     * 0 draws plain dots, 1 fades colors with the scroll, 2 runs the fade-and-scale animator, 3
     * runs the worm animator; setAnimationType accepts only 0 to 3.
     */
    private int animationType = 1;
    private float touchX = 0;
    private int moveFadeReverseColor = 0x4c000000;
    /**
     * True while the pager's scroll state is anything but idle; it sends onDraw into the branch
     * that paints the selected and intent dots with the live scroll colors.
     */
    private boolean isMoving = false;
    /**
     * Radius of the newly selected dot (scaleRadius) and of the previously selected dot
     * (scaleReverseRadius), driven by the fade-and-scale animator; both rest at radius.
     */
    private float scaleRadius = 0;
    private int currentLongClickColor;
    private boolean isRtl = false;
    private ViewPager viewPager = null;
    /**
     * True when the last position report actually moved the selection; createFadeHolder reads it
     * to choose which end color each fade holder runs to.
     */
    private boolean isSelectedChanged = false;
    private int lastSelectedPosition = 0;
    private int fadeReverseColor = 0x4c000000;
    private int indicatorSpacing;
    private float scaleReverseRadius = 0;
    /**
     * Reused on every worm draw to avoid an allocation per frame; only its main-axis edges come
     * from wormRectStart and wormRectEnd.
     */
    private RectF wormRect = new RectF();
    private float wormRectStart = 0;
    /**
     * Page the current scroll is heading toward, set by onPageScrolledUpdate and by
     * doFollowFingerMove; onDraw paints it with the approaching color.
     */
    private int intentPosition;
    private Bitmap defaultUnselectedBitmap;
    /**
     * Set only by selectPosition; with animationType 1 and no scroll in progress, true paints with
     * the move colors (drawFadeFinish) and false with the fade colors (drawFadeCircle).
     */
    private boolean isForwardDirection;
    private int colorType = 0;
    private int screenHeight = 0;
    /**
     * Share of radius kept by shrunken dots in the scale animation; setScaleFactor clamps it to
     * 0.3..1, but the attribute value read in initAttributes is not clamped.
     */
    private float scaleFactor = 0.7f;
    private boolean isApplyGlobalTheme = false;
    private ViewPager.OnAdapterChangeListener adapterChangeListener = null;
    private Vibrator vibrator;
    private boolean isLongClicking;
    private ViewPager2 viewPager2 = null;
    private int screenWidth = 0;
    private int selectedTime;
    private int selectedColor = 0x99000000;
    private Paint paint = new Paint();
    private int longClickPosition;
    private int unselectedColor = 0x4c000000;
    /**
     * Starts true only where VReflectionUtils.isOverSeas() is true; updateColors applies the
     * dynamic system colors only when both that check and this flag hold.
     */
    private boolean followSystemColor = VReflectionUtils.isOverSeas();
    private int indicatorLongClickCorner;
    /**
     * Refreshed only by updateHapticFeedbackEnabled, which runs when a long press fires; until
     * then it stays false, so performVibrate does nothing during drags that come before any long
     * press.
     */
    private boolean hapticFeedbackEnabled = false;
    private int indicatorPaddingStartEnd;
    /**
     * Hot-area paddings read from attributes (zero by default unless isOverSeas()); this class
     * only exposes them through getters.
     */
    private int indicatorHotPaddingStartEnd;
    private int indicatorHotPaddingTopBottom;

    private boolean rightHaptic = false;
    private float firstToScreenX = 0;
    private ValueAnimator fadeScaleAnimator2 = null;
    private ViewPager.OnPageChangeListener viewPagerPageListener = null;

    /**
     * Set when the pager reports the position that is already selected; onDraw then takes the
     * branch that paints the selected and intent dots with drawIntentColor for type 1.
     */
    private boolean renderAnim = false;

    private int fadeColor = 0x99000000;

    private boolean followRtl = false;

    private float diffX = 0;

    /**
     * Included twice per dot in onMeasure and as strokeWidth / 2, an integer division, in
     * getCenterPosition, so a width of 1 adds nothing to the dot spacing.
     */
    private int strokeWidth = 1;

    private ViewPager2.OnPageChangeCallback viewPager2PageCallback = null;
    /**
     * 0 lays the dots out along x and 1 along y; setOrientation accepts only these two values.
     */
    private int orientation = 0;

    /**
     * Runnable posted on ACTION_DOWN; it also holds the long-press enabled flag that
     * handleTouchEvent checks before handling any touch.
     */
    private final LongPressChecker longPressChecker = new LongPressChecker();

    private boolean isWormRightSide = false;

    private Bitmap defaultSelectedBitmap;
    private int animationDuration = 350;
    private float wormRectEnd = 0;
    private int themeSelectedIcon = -1;
    private int viewPagerId = -1;

    /**
     * Alpha of selectedColor minus alpha of unselectedColor; with the defaults 0x99 (153) and 0x4c
     * (76) it is 77, the amount onPageScrolledUpdate moves across a full page drag.
     */
    private float alphaDiff = 0;
    private int customUnselectedColor = 0x4c000000;
    /**
     * When true, onDraw and drawableToBitmap pass each canvas through
     * VReflectionUtils.setCanvasNightMode.
     */
    private boolean isNightModeSupported = false;
    /**
     * Posted 150 ms after the finger lifts, matching the hide animator's duration, so the
     * background stops being drawn once it has faded out.
     */
    private CheckLongClickExit checkLongClickExit = new CheckLongClickExit();
    private int count = 0;

    private int indicatorPaddingTopBottom;
    /**
     * A float, but initAttributes stores a value truncated to whole pixels; only the setters can
     * give it a fraction.
     */
    private float radius = 0;
    private int customSelectedColorId = -1;
    private int customLongClickBgColorId = -1;

    private ValueAnimator fadeAnimator = null;

    private int themeUnselectedIcon = -1;

    /**
     * The listener is created once and kept, so unbindViewPager can remove the same instance that
     * bindViewPager added.
     */
    private ViewPager.OnPageChangeListener createPageChangeListener() {
        if (viewPagerPageListener == null) {
            viewPagerPageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    pageCallback.onPageScrolled(position, positionOffset);
                }

                @Override
                public void onPageSelected(int position) {
                    pageCallback.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Every non-idle state, dragging or settling, counts as moving.
                    pageCallback.onScrollingChanged(state != ViewPager.SCROLL_STATE_IDLE);
                }
            };
        }
        return viewPagerPageListener;
    }

    /**
     * Cached like the ViewPager listener so unregisterOnPageChangeCallback gets the registered
     * instance; the ViewPager idle constant also works here because both libraries define idle as
     * 0.
     */
    private ViewPager2.OnPageChangeCallback createPageChangeCallback() {
        if (viewPager2PageCallback == null) {
            viewPager2PageCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    pageCallback.onPageScrolled(position, positionOffset);
                }

                @Override
                public void onPageSelected(int position) {
                    pageCallback.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    pageCallback.onScrollingChanged(state != ViewPager.SCROLL_STATE_IDLE);
                }
            };
        }
        return viewPager2PageCallback;
    }

    /**
     * A new adapter can change both the page count and the current item, so updateState re-reads
     * them and snaps the dots without animation.
     */
    private ViewPager.OnAdapterChangeListener createAdapterChangeListener() {
        if (adapterChangeListener == null) {
            adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
                @Override
                public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                    updateState(false);
                }
            };
        }
        return adapterChangeListener;
    }

    /**
     * Both pager types funnel into this one callback, so scroll and selection handling below does
     * not depend on which pager is bound.
     */
    private final VPageIndicator.OnPageChangeListener pageCallback = new VPageIndicator.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset) {
            onPageScrolledUpdate(position, positionOffset);
        }

        @Override
        public void onScrollingChanged(boolean scrolling) {
            isMoving = scrolling;
        }

        @Override
        public void onPageSelected(int position) {
            VPageIndicatorImp.this.onPageSelect(position);
        }
    };

    static {
        // Sets the shared static defaults once per class load; updateColors and setInterpolator
        // overwrite them later for all instances.
        interpolator = DEFAULT_INTERPOLATOR;
        defaultSelectedColor = 0x99000000;
        defaultUnselectedColor = 0x4c000000;
        flingDistance = 50f;

    }

    /**
     * Receives the target page from doFollowFingerMove and the out-of-range positions of
     * accessibility scroll actions.
     */
    private VPageIndicator.OnPageSelectedListener onPageLongPressListener = null;

    /**
     * The hit test uses the enclosing VPageIndicator when that is the parent, so its larger touch
     * area counts; the view-local point is shifted by the window location before the global-rect
     * test, e.g. a touch at (10, 5) in a view at window (100, 200) is tested as (110, 205).
     */
    private boolean isTouchInView(PointF point) {
        View parent = this;
        if (getParent() instanceof VPageIndicator) {
            parent = (VPageIndicator) getParent();
        }
        int[] loc = new int[2];
        parent.getLocationInWindow(loc);
        Rect globalRect = new Rect();
        parent.getGlobalVisibleRect(globalRect);
        VLogUtils.i(TAG, "touchInView loc:" + Arrays.toString(loc) + " rect:" + globalRect + "  contain:" + globalRect.contains((int) point.x, (int) point.y) + " clickX:" + (int) point.x + " clickY:" + point.y);
        if (globalRect.contains((int) point.x + loc[0], (int) point.y + loc[1])) {
            return true;
        }
        return false;
    }

    /**
     * Runs half a long-press timeout after ACTION_DOWN; if the finger is still inside, it starts
     * the long-click background fade-in and vibrates.
     */
    public final class LongPressChecker implements Runnable {
        /**
         * The default depends on the merged ROM version: at least 5.0 when isOverSeas() is true,
         * otherwise at least 14.0.
         */
        private boolean longPressEnabled = VReflectionUtils.isOverSeas() ? VRomVersionUtils.getMergedRomVersion(getContext()) >= 5.0f : VRomVersionUtils.getMergedRomVersion(getContext()) >= 14.0f;

        private LongPressChecker() {
        }

        /**
         * Mirrors the flag into View's long-clickable state so the framework's long-click handling
         * agrees with handleTouchEvent.
         */
        private void updateLongClickable() {
            setLongClickable(isLongPressEnabled());
        }

        private boolean isLongPressEnabled() {
            return longPressEnabled;
        }

        private void setLongPressEnabled(boolean enabled) {
            longPressEnabled = enabled;
            updateLongClickable();
        }

        /**
         * View-local coordinates captured at ACTION_DOWN; isTouchInView converts them to window
         * coordinates.
         */
        PointF touchPoint;

        public void setTouchPoint(PointF touchPoint) {
            this.touchPoint = touchPoint;
        }

        @Override
        public void run() {
            if (isTouchInView(touchPoint)) {
                // 如果在动画中，立刻结束动画开始长按动画
                if (longClickHideAnimator != null) {
                    longClickHideAnimator.cancel();
                }
                // A pending exit check would otherwise clear isLongClicking right after it is set
                // here.
                removeCallbacks(checkLongClickExit);
                isLongClicking = true;
                longClickPosition = selectedPosition;
                // Resets the show animator's range to 0..full alpha on every press, so a changed
                // longClickBgColor is picked up.
                prepareLongClickShow();
                if (longClickShowAnimator != null) {
                    if (longClickShowAnimator.isRunning()) {
                        longClickShowAnimator.cancel();
                    }
                    longClickShowAnimator.start();
                }
                // The setting is re-read on each long press, so a change in system settings takes
                // effect on the next press.
                updateHapticFeedbackEnabled();
                performVibrate();
            }
        }
    }

    /**
     * Haptics are enabled only when a vibrator service exists and the system property reads "1"
     * (absent means "0"); then the system haptic setting decides, treating a missing value as on.
     */
    private void updateHapticFeedbackEnabled() {
        boolean supportLra = "1".equals(VSystemPropertiesUtils.get("persist.vivo.support.lra", "0"));
        if (vibrator != null && supportLra) {
            hapticFeedbackEnabled = Settings.System.getInt(getContext().getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0; // 震动反馈
        } else {
            hapticFeedbackEnabled = false;
        }
    }

    /**
     * Clamps before calling ColorUtils, which would reject an alpha outside 0..255; e.g. 300
     * becomes 255 and -5 becomes 0, both logged.
     */
    private int setAlphaComponent(int color, int alpha) {
        if (alpha < 0) {
            VLogUtils.d("setAlphaComponent alpha < 0 , : " + alpha);
            alpha = 0;
        }
        if (alpha > 255) {
            VLogUtils.d("setAlphaComponent alpha > 255 , : " + alpha);
            alpha = 255;
        }
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /**
     * Ends the long-click state only if nothing restarted it; a new long press removes this
     * callback before it runs.
     */
    public final class CheckLongClickExit implements Runnable {
        private CheckLongClickExit() {
        }

        @Override
        public void run() {
            VLogUtils.i(TAG, "CheckLongClickExit : " + isLongClicking);
            if (isLongClicking) {
                isLongClicking = false;
                invalidateIndicator();
            }
        }
    }

    /**
     * The vibrator method is looked up by reflection on each call; any lookup or invoke failure is
     * logged and ignored. vibrator is non-null here because hapticFeedbackEnabled is set true only
     * when a vibrator exists.
     */
    private void performVibrate() {
        if(!hapticFeedbackEnabled){
            return;
        }
        Class<? extends Vibrator> vibratorClass = vibrator.getClass();
        try {
            Method method = vibratorClass.getDeclaredMethod("vibratorPro", int.class, long.class, int.class);

            if (method != null) {
                //第一个参数固定传108
                method.invoke(vibrator, 108, -1, -1);
            }
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
    }


    public VPageIndicatorImp(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public VPageIndicatorImp(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Order matters here: colorType, the custom color ids, the theme icon ids and
     * isApplyGlobalTheme are all read before updateColors, which needs them to choose colors and
     * build theme bitmaps; resetScaleRadius runs after updateColors so the fade colors start from
     * the final colors.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StringRes2.PageIndicator);
        orientation = a.getInt(StringRes2.orientation, 0);
        viewPagerId = a.getResourceId(StringRes2.viewPagerId, -1);
        viewPager2Id = a.getResourceId(StringRes2.viewPager2Id, -1);
        selectedPosition = a.getInt(StringRes2.selectedPosition, 0);
        count = a.getInt(StringRes2.count, 0);
        // Dimensions are truncated to whole pixels; the default comes from the library's dimension
        // resource when the attribute is absent.
        radius = (int) a.getDimension(StringRes2.radius, context.getResources().getDimensionPixelSize(ApiConfig.radius));
        indicatorSpacing = (int) a.getDimension(StringRes2.indicatorSpacing, context.getResources().getDimensionPixelSize(ApiConfig.indicatorSpacing));
        followRtl = a.getBoolean(StringRes2.followRtl, false);
        strokeWidth = (int) a.getDimension(StringRes2.strokeWidth, context.getResources().getDimensionPixelSize(ApiConfig.strokeWidth));
        scaleFactor = a.getFloat(StringRes2.scaleFactor, 0.7f);
        indicatorPaddingStartEnd = (int) a.getDimension(StringRes2.indicatorPaddingStartEnd, context.getResources().getDimensionPixelSize(ApiConfig.indicatorPaddingStartEnd));
        indicatorPaddingTopBottom = (int) a.getDimension(StringRes2.indicatorPaddingTopBottom, context.getResources().getDimensionPixelSize(ApiConfig.indicatorPaddingTopBottom));
        indicatorHotPaddingStartEnd = (int) a.getDimension(StringRes2.indicatorHotPaddingStartEnd, VReflectionUtils.isOverSeas() ? context.getResources().getDimensionPixelSize(ApiConfig.indicatorHotPaddingStartEnd) : 0);
        indicatorHotPaddingTopBottom = (int) a.getDimension(StringRes2.indicatorHotPaddingTopBottom, VReflectionUtils.isOverSeas() ? context.getResources().getDimensionPixelSize(ApiConfig.indicatorHotPaddingTopBottom) : 0);
        // Padding set here replaces any padding given in the layout XML.
        setPadding(indicatorPaddingStartEnd, indicatorPaddingTopBottom, indicatorPaddingStartEnd, indicatorPaddingTopBottom);
        isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context) && VRomVersionUtils.getMergedRomVersion(context) >= 14.0f;
        indicatorLongClickCorner = (int) a.getDimension(StringRes2.indicatorLongClickCorner, context.getResources().getDimensionPixelSize(ApiConfig.indicatorLongClickCorner));

        scaleRadius = scaleReverseRadius = radius;
        colorType = a.getInt(StringRes2.colorType, 0);
        customSelectedColorId = a.getResourceId(StringRes2.customSelectedColorId, -1);
        customUnselectedColorId = a.getResourceId(StringRes2.customUnselectedColorId, -1);
        customLongClickBgColorId = a.getResourceId(StringRes2.customLongClickBgColorId, -1);
        // 主题图标设置
        themeSelectedIcon = a.getResourceId(StringRes2.themeSelectedIcon, -1);
        themeUnselectedIcon = a.getResourceId(StringRes2.themeUnselectedIcon, -1);
        updateColors();
        VReflectionUtils.setNightMode(this, 0);
        longClickBgColor = getResources().getColor(PayCallbacks.longClickBgColor);
        animationDuration = a.getInt(StringRes2.animationDuration, 350);
        animationType = a.getInt(StringRes2.animationType, 1);
        // Resets the static interpolator for every instance whenever a new indicator is built.
        interpolator = DEFAULT_INTERPOLATOR;
        a.recycle();
        resetScaleRadius();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        setVivoNightMode(false);
        setClickable(true);
        isRtl = VDisplayUtils.isRtl();
        VLogUtils.d(TAG, "initAttributeSet, mOrientation = " + orientation + ", mViewPagerId = " + viewPagerId + ", mViewPagerId2 = " + viewPager2Id + ", mSelectedPosition = " + selectedPosition + ", mCount = " + count + ", isFollowRtl = " + isFollowRtl() + ", mRadius = " + radius + ", mIndicatorSpacing = " + indicatorSpacing + ", mStrokeWidth = " + strokeWidth + ", mScaleFactor = " + scaleFactor + ", mSelectedColor = " + Integer.toHexString(selectedColor) + ", mUnselectedColor = " + Integer.toHexString(unselectedColor) + ", mAnimationDuration = " + animationDuration + ", mAnimationType = " + animationType + ", mScreenWidth = " + screenWidth + ", mScreenHeight = " + screenHeight + ", mIndicatorLongClickCorner = " + indicatorLongClickCorner + ", indicatorPaddingStartEnd = " + indicatorPaddingStartEnd + ", indicatorPaddingTopBottom = " + indicatorPaddingTopBottom + ", isApplyGlobalTheme = " + isApplyGlobalTheme + ", defaultSelectedBitmap = " + defaultSelectedBitmap + ", defaultUnselectedBitmap = " + defaultUnselectedBitmap + ", mThemeSelectedIcon = " + themeSelectedIcon + ", mThemeUnselectedIcon = " + themeUnselectedIcon);
        // May be null when the service is unavailable; updateHapticFeedbackEnabled then keeps
        // haptics off.
        vibrator = getContext().getSystemService(Vibrator.class);

    }

    /**
     * Built once with a 150 ms duration; only its value range is reset on each call.
     */
    private void prepareLongClickShow() {
        if (longClickShowAnimator == null) {
            longClickShowAnimator = new ValueAnimator();
            longClickShowAnimator.setDuration(150);
            longClickShowAnimator.setInterpolator(longClickInterpolator);
            longClickShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentLongClickColor = setAlphaComponent(longClickBgColor, (Integer) animation.getAnimatedValue());
                    invalidate();
                }
            });
        }
        longClickShowAnimator.setIntValues(0, Color.alpha(longClickBgColor));
    }

    /**
     * Starts from the current alpha, so a release during a half-finished fade-in fades out from
     * where it stopped, e.g. from 20 down to 0 rather than from the full alpha.
     */
    private void prepareLongClickHide() {
        if (longClickHideAnimator == null) {
            longClickHideAnimator = new ValueAnimator();
            longClickHideAnimator.setDuration(150);
            longClickHideAnimator.setInterpolator(longClickInterpolator);
            longClickHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentLongClickColor = setAlphaComponent(longClickBgColor, (Integer) animation.getAnimatedValue());
                    invalidate();
                }
            });
        }
        longClickHideAnimator.setIntValues(Color.alpha(currentLongClickColor), 0);
    }

    /**
     * The animator and its four holders are made only on first use, so their start and end colors
     * and radii are fixed at that moment; later changes to colors, radius or scaleFactor do not
     * reach it.
     */
    private void initScaleAnimator() {
        if (fadeScaleAnimator2 == null) {
            fadeScaleAnimator2 = new ValueAnimator();
            fadeScaleAnimator2.setDuration(350);
            fadeScaleAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
            PropertyValuesHolder fadeHolder1 = createFadeHolder(false);
            PropertyValuesHolder fadeHolder2 = createFadeHolder(true);
            PropertyValuesHolder scaleHolder1 = createScaleHolder(false);
            PropertyValuesHolder scaleHolder2 = createScaleHolder(true);
            fadeScaleAnimator2.setValues(fadeHolder1, fadeHolder2, scaleHolder1, scaleHolder2);
            fadeScaleAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    fadeColor = (int) animation.getAnimatedValue("FADE");
                    fadeReverseColor = (int) animation.getAnimatedValue("FADE" + "_" + "REVERSE");
                    scaleRadius = (float) animation.getAnimatedValue("SCALE");
                    scaleReverseRadius = (float) animation.getAnimatedValue("SCALE" + "_" + "REVERSE");
                    invalidate();
                    if (isDebugOn) {
                        VLogUtils.d(TAG, "mScaleValueAnimator, onAnimationUpdate, mFadeColor = " + Integer.toHexString(fadeColor) + ", mFadeReverseColor = " + Integer.toHexString(fadeReverseColor) + ", mScaleRadius = " + scaleRadius + ", mScaleReverseRadius = " + scaleReverseRadius);
                    }
                }
            });
        }
    }

    /**
     * The start is moveFadeReverseColor for the reverse holder and moveFadeColor otherwise,
     * whatever isSelectedChanged is; the end depends on isSelectedChanged, and ArgbEvaluator
     * blends each channel between the two ends.
     */
    PropertyValuesHolder createFadeHolder(boolean isReverse) {
        String name = isReverse ? "FADE" + "_" + "REVERSE" : "FADE";
        int start = isReverse ? !isSelectedChanged ? moveFadeReverseColor : moveFadeReverseColor : !isSelectedChanged ? moveFadeColor : moveFadeColor;
        int end = isReverse ? !isSelectedChanged ? selectedColor : unselectedColor : !isSelectedChanged ? unselectedColor : selectedColor;
        PropertyValuesHolder fadeHolder1 = PropertyValuesHolder.ofInt(name, start, end);
        fadeHolder1.setEvaluator(new ArgbEvaluator());
        return fadeHolder1;
    }

    protected PropertyValuesHolder createScaleHolder(boolean isReverse) {
        String name = isReverse ? ("SCALE" + "_" + "REVERSE") : "SCALE";
        // The scaled size is truncated to whole pixels, and the values go through a FloatEvaluator.
        float start = isReverse ? radius : (int) (radius * scaleFactor);
        // With radius 10 and scaleFactor 0.7 the scaled size is 7: the forward holder grows the
        // new dot from 7 to 10 and the reverse holder shrinks the old dot from 10 to 7.
        float end = isReverse ? (int) (radius * scaleFactor) : radius;
        PropertyValuesHolder scaleHolder1 = PropertyValuesHolder.ofFloat(name, start, end);
        scaleHolder1.setEvaluator(new FloatEvaluator());
        return scaleHolder1;
    }

    /**
     * Returns the fade colors and both scaled radii to their resting values so drawing without an
     * animation shows the plain selected and unselected look.
     */
    private void resetScaleRadius() {
        initColors();
        scaleReverseRadius = scaleRadius = radius;
    }

    /**
     * Called after any color change so alphaDiff matches the current pair; onPageScrolledUpdate
     * depends on it.
     */
    private void initColors() {
        fadeColor = selectedColor;
        fadeReverseColor = unselectedColor;
        moveFadeColor = selectedColor;
        moveFadeReverseColor = unselectedColor;
        alphaDiff = Color.alpha(selectedColor) - Color.alpha(unselectedColor);
    }

    /**
     * With the global theme applied, dots are bitmaps, so a redraw is enough. Types 0 and 1 also
     * only redraw, since type 1 fades through the scroll offsets rather than through an animator.
     */
    private void startAnimationByType() {
        if (isApplyGlobalTheme) {
            invalidate();
            return;
        }
        switch (animationType) {
            case 0:
                invalidateIndicator();
                break;
            case 1:
                invalidateIndicator();
                break;
            case 2:
                startFadeScaleAnimator();
                break;
            case 3:
                startWormAnimator();
                break;
            default:
                break;
        }
    }

    private void startWormAnimator() {
        initWormAnimator();
        if (wormAnimatorSet != null) {
            wormAnimatorSet.start();
        }
    }

    private void startFadeScaleAnimator() {
        initScaleAnimator();
        if (fadeScaleAnimator2 != null) {
            fadeScaleAnimator2.start();
        }
    }

    /**
     * Each half of the worm animation takes half of animationDuration (350 becomes 175 ms each).
     * Example: horizontal, radius 8, last dot at x=20, new dot at x=60: the rect starts at 12..28,
     * the leading edge moves 28 to 68, then the trailing edge moves 12 to 52.
     */
    private void initWormAnimator() {
        float rect1Start;
        float rect1End;
        float rect2Start;
        float rect2End;
        final float radius = this.radius;
        final int duration = animationDuration >> 1;
        float lastPos = getPosition(lastSelectedPosition);
        float selectedPos = getPosition(selectedPosition);
        // Direction along the main axis decides which edge leads; in RTL mirroring positions are
        // already swapped by getCenterPosition.
        isWormRightSide = selectedPos > lastPos;
        wormRectStart = lastPos - radius;
        wormRectEnd = lastPos + radius;
        // 第一段动画移动前沿，第二段动画移动后沿
        if (isWormRightSide) {
            rect1Start = lastPos + radius;
            rect1End = selectedPos + radius;
            rect2Start = lastPos - radius;
            rect2End = selectedPos - radius;
        } else {
            rect1Start = lastPos - radius;
            rect1End = selectedPos - radius;
            rect2Start = lastPos + radius;
            rect2End = selectedPos + radius;
        }

        final ValueAnimator valueAnimator1 = createWormAnimator(rect1Start, rect1End, duration, false);
        final ValueAnimator valueAnimator2 = createWormAnimator(rect2Start, rect2End, duration, true);
        wormAnimatorSet = new AnimatorSet();
        wormAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        if (wormAnimatorSet != null && valueAnimator1 != null && valueAnimator2 != null) {
            // playSequentially makes the trailing edge move only after the leading edge arrives,
            // so the rect first stretches and then shrinks onto the new dot.
            wormAnimatorSet.playSequentially(valueAnimator1, valueAnimator2);

        }
    }

    /**
     * isReverse picks the trailing edge: moving right, the trailing edge is wormRectStart; moving
     * left, it is wormRectEnd. The other animator moves the opposite edge.
     */
    ValueAnimator createWormAnimator(float start, float end, long duration, final boolean isReverse) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rectValue = (float) animation.getAnimatedValue();
                if (isWormRightSide) {
                    if (isReverse) {
                        wormRectStart = rectValue;
                    } else {
                        wormRectEnd = rectValue;
                    }
                } else {
                    if (isReverse) {
                        wormRectEnd = rectValue;
                    } else {
                        wormRectStart = rectValue;
                    }
                }
                invalidate();
                if (isDebugOn) {
                    VLogUtils.d(TAG, "createWormAnimator, onAnimationUpdate, rectValue = " + rectValue + ", isWormRightSide = " + isWormRightSide + ", isReverse = " + isReverse + ", mWormRectStart = " + wormRectStart + ", mWormRectEnd = " + wormRectEnd);
                }
            }
        });
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (isDebugOn) {

            VLogUtils.d(TAG, "onDraw" + ", mCount = " + count + " mSelectedColor: " + Integer.toHexString(selectedColor) + " mUnselectedColor: " + Integer.toHexString(unselectedColor) + " mSelectedPosition: " + selectedPosition + " mLastSelectedPosition: " + lastSelectedPosition + " mIntentPosition: " + intentPosition + " isMoving: " + isMoving + " renderAnim: " + renderAnim + " mFadeColor: " + Integer.toHexString(fadeColor) + " mFadeReverseColor: " + Integer.toHexString(fadeReverseColor)
            );
        }
        setCanvasNightMode(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);

        // The long-click background is painted only for animationType 1, under the dots, across
        // the whole view with the long-click corner radius.
        if (isLongClicking && animationType == 1) {
            paint.setColor(currentLongClickColor);
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), indicatorLongClickCorner, indicatorLongClickCorner, paint);
        }

        // With the global theme applied, every dot is a bitmap and none of the animation branches
        // below run.
        if (isApplyGlobalTheme) {
            for (int position = 0; position < count; position++) {
                drawBitmapIndicator(canvas, position);
            }
            return;
        }


        for (int position = 0; position < count; position++) {
            // moving状态
            if (isMoving) {
                // While scrolling, only the selected and intent dots use live colors, and only for
                // type 1; the other types draw plain dots until the pager settles.
                if (position == selectedPosition || position == intentPosition) {
                    if (animationType != 1) {
                        drawTypeNone(canvas, position);
                    } else {
                        drawFadeIntent(canvas, position);
                    }
                } else {
                    drawTypeNone(canvas, position);
                }
            } else {
                // not moving
                if ((position == selectedPosition || position == lastSelectedPosition) && !renderAnim) {
                    switch (animationType) {
                        case 0://无动画
                            drawTypeNone(canvas, position);
                            break;
                        case 1://渐变动画
                            if (isForwardDirection) {
                                drawFadeFinish(canvas, position);
                            } else {
                                drawFadeCircle(canvas, position);
                            }
                            break;
                        case 2://渐变缩放动画
                            drawTypeScale(canvas, position);
                            break;
                        case 3://蠕虫动画
                            drawTypeWorm(canvas, position);
                            break;
                        default:
                            break;
                    }
                } else if ((position == selectedPosition || position == intentPosition) && renderAnim) {
                    if (animationType != 1) {
                        drawTypeNone(canvas, position);
                    } else {
                        drawIntentColor(canvas, position);
                    }
                } else {
                    // 都没有动
                    drawTypeNone(canvas, position);
                }

            }


        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);

        int height = 0;
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        int diameter = (int) (radius * 2);
        if (count > 0) {
            if (orientation == 0) {
                width = diameter * count + 2 * strokeWidth * count + indicatorSpacing * (count - 1);
                height = diameter;
            } else {
                height = diameter * count + 2 * strokeWidth * count + indicatorSpacing * (count - 1);
                width = diameter;
            }
        }

        width += (getPaddingLeft() + getPaddingRight());
        height += (getPaddingTop() + getPaddingBottom());

        // EXACTLY takes the parent's size as is, AT_MOST caps the wanted size, and UNSPECIFIED
        // keeps the wanted size.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(Math.max(width, 0), Math.max(height, 0));


    }

    /**
     * For the scale type, dots other than the selected and last selected ones are drawn shrunk,
     * matching the size the scale animator leaves a dot at.
     */
    private void drawTypeNone(Canvas canvas, int position) {
        float radius = this.radius;
        if (animationType == 2 && position != selectedPosition && position != lastSelectedPosition) {
            radius *= scaleFactor;
        }
        paint.setColor(position == selectedPosition ? selectedColor : unselectedColor);
        canvas.drawCircle(getPosX(position), getPosY(position), radius, paint);
        if (isDebugOn) {
            VLogUtils.d(TAG, "drawTypeNone, pos = " + position + ", x = " + getPosX(position) + ", y = " + getPosY(position) + ", radius = " + radius + ", color = " + Integer.toHexString(paint.getColor()) + ", mStrokeWidth = " + strokeWidth + ", mSelectedPosition = " + selectedPosition);
        }
    }

    /**
     * The dot itself is painted unselected, then the selected-color rect is drawn over it; corner
     * radius equal to radius keeps the rect's ends round, so at rest it looks like one selected
     * dot.
     */
    private void drawTypeWorm(Canvas canvas, int position) {
        float x = getPosX(position);
        float y = getPosY(position);
        int i = orientation;
        if (i == 0) {
            wormRect.left = wormRectStart;
            wormRect.right = wormRectEnd;
            wormRect.top = y - radius;
            wormRect.bottom = y + radius;
        } else {
            wormRect.left = x - radius;
            wormRect.right = x + radius;
            wormRect.top = wormRectStart;
            wormRect.bottom = wormRectEnd;
        }
        paint.setColor(unselectedColor);
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(selectedColor);
        canvas.drawRoundRect(wormRect, this.radius, this.radius, paint);
        if (isDebugOn) {
            VLogUtils.d(TAG, "drawTypeWorm, pos = " + position + ", xPos = "
                    + x + ", yPos = " + y + ", mRadius = " + radius
                    + ", mWormRect = " + wormRect);
        }
    }

    /**
     * The selected and last selected dots take the animator's current color and radius; any other
     * dot gets selectedColor at full radius.
     */
    private void drawTypeScale(Canvas canvas, int position) {
        float xPos = getPosX(position);
        float yPos = getPosY(position);
        float radius = this.radius;
        int color = selectedColor;
        if (position == selectedPosition) {
            color = fadeColor;
            radius = scaleRadius;
        } else if (position == lastSelectedPosition) {
            color = fadeReverseColor;
            radius = scaleReverseRadius;
        }

        paint.setColor(color);
        canvas.drawCircle(xPos, yPos, radius, paint);
        if (isDebugOn) {
            VLogUtils.d(TAG, "drawTypeScale, pos = " + position + ", x = " + getPosX(position) + ", y = " + getPosY(position) + ", radius = " + radius + ", color = " + Integer.toHexString(paint.getColor()) + ", mSelectedPosition = " + selectedPosition + ", mLastSelectedPosition = " + lastSelectedPosition);
        }
    }

    /**
     * Used for type 1 when the selection moved backward; the fade fields rest at the selected and
     * unselected colors unless an animator changed them.
     */
    private void drawFadeCircle(Canvas canvas, int position) {
        int color = selectedColor;
        if (position == selectedPosition) {
            color = fadeColor;
        } else if (position == lastSelectedPosition) {
            color = fadeReverseColor;
        }
        drawColoredCircle(canvas, position, color);
    }

    /**
     * During a long click every dot passed in is painted selectedColor, so the scroll colors do
     * not flicker under the highlight.
     */
    private void drawFadeFinish(Canvas canvas, int position) {
        int color = selectedColor;
        if (!isLongClicking) {
            if (position == selectedPosition) {
                color = moveFadeColor;
            } else if (position == lastSelectedPosition) {
                color = moveFadeReverseColor;
            }

        }
        drawColoredCircle(canvas, position, color);
    }

    /**
     * The selected dot takes the leaving color and the intent dot the approaching color, so the
     * two swap alpha as the drag moves.
     */
    private void drawFadeIntent(Canvas canvas, int position) {
        int color = selectedColor;
        if (!isLongClicking) {
            if (position == selectedPosition) {
                color = moveFadeReverseColor;
            } else if (position == intentPosition) {
                color = moveFadeColor;
            }
        }
        drawColoredCircle(canvas, position, color);
    }

    private void drawColoredCircle(Canvas canvas, int position, int color) {
        paint.setColor(color);
        canvas.drawCircle(getPosX(position), getPosY(position), radius, paint);
        if (isDebugOn) {
            VLogUtils.d(TAG, "drawTypeFadeFinish, pos = " + position + ", x = " + getPosX(position) + ", y = " + getPosY(position) + ", mRadius = " + radius + ", color = " + Integer.toHexString(paint.getColor()) + ", mSelectedPosition = " + selectedPosition + ", mLastSelectedPosition = " + lastSelectedPosition + new RuntimeException(" test : ").getStackTrace().toString());
        }
    }

    /**
     * The intent dot shows as unselected unless it is also the selected dot.
     */
    private void drawIntentColor(Canvas canvas, int position) {
        int color = selectedColor;
        if (position != selectedPosition && position == intentPosition) {
            color = unselectedColor;
        }
        drawColoredCircle(canvas, position, color);
    }

    private float getPosition(int position) {
        if (orientation == 0) {
            return getPosX(position);
        } else {
            return getPosY(position);
        }
    }

    /**
     * 计算指定位置圆心相对于内容起点的偏移
     *
     * @param position
     * @return
     */
    private int getCenterPosition(int position) {
        if (isFollowRtl()) {
            if (position <= count - 1) {
                position = count - 1 - position;
            }
        }
        int paddingSpace = 0;
        for (int i = 0; i < count; i++) {
            //每个圆心处的间距pos
            int posPa = (int) (paddingSpace + (radius + strokeWidth / 2));
            //对应position位置的圆心写入，返回
            if (position == i) {
                return posPa;
            }
            paddingSpace = (int) (posPa + (radius + indicatorSpacing + strokeWidth / 2));
        }
        return paddingSpace;
    }

    private float getPosX(int position) {
        if (orientation == 0) {
            return getCenterPosition(position) + getPaddingLeft();
        } else {
            return getVerticalPos() + getPaddingLeft();
        }
    }

    private float getPosY(int position) {
        if (orientation == 0) {
            return getVerticalPos() + getPaddingTop();
        } else {
            return getCenterPosition(position) + getPaddingTop();
        }
    }

    /**
     * The cross-axis center is radius from the padding edge, so dots line up at the top (or left)
     * of the content area.
     */
    private float getVerticalPos() {
        return radius;
    }

    /**
     * A new position records the old one for the animation; a repeat of the current position only
     * sets renderAnim so onDraw uses the intent colors.
     */
    private void setPositionForViewPager(int position) {
        int newPosition = position;
        int oldPosition = selectedPosition;
        if (oldPosition != newPosition) {
            lastSelectedPosition = oldPosition;
            selectedPosition = newPosition;
            isSelectedChanged = true;
            renderAnim = false;
            startAnimationByType();
        } else {
            renderAnim = true;
            isSelectedChanged = false;
        }

    }

    /**
     * Touches are handled only while long press is enabled. Only the x coordinate is mapped to a
     * page. ACTION_DOWN selects the page under the finger at once without vibration and schedules
     * the long-press check; ACTION_MOVE selects with vibration; the result always comes from
     * View.onTouchEvent.
     */
    public boolean handleTouchEvent(MotionEvent ev) {
        if (longPressChecker.isLongPressEnabled()) {
            int action = ev.getAction();
            final float x = ev.getX();
            touchX = x;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    removeCallbacks(longPressChecker);
                    longPressChecker.setTouchPoint(new PointF(ev.getX(), ev.getY()));
                    postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout() / 2);
                    doFollowFingerMove(getPositionByX(touchX), false);
                    break;

                case MotionEvent.ACTION_MOVE:
                    int nextPos = getPositionByX(touchX);
                    doFollowFingerMove(nextPos, true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    VLogUtils.d(TAG, " ACTION_UP or ACTION_CANCEL :  , event : " + ev + " , mCurrentLongClickBgColor : " + Integer.toHexString(currentLongClickColor));
                    removeCallbacks(longPressChecker);
                    if (isLongClicking) {
                        if (longClickShowAnimator != null) {
                            longClickShowAnimator.cancel();
                        }

                        prepareLongClickHide();
                        if (longClickHideAnimator != null) {
                            longClickHideAnimator.cancel();
                            longClickHideAnimator.start();
                        }
                        // Matches the 150 ms hide animation, so the background is dropped once it
                        // has faded out.
                        postDelayed(checkLongClickExit, 150);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * selectedPosition is not changed here; it moves when the bound pager reports the new page
     * back through pageCallback. Without a bound pager only intentPosition and the listener see
     * the new page.
     */
    public void doFollowFingerMove(int newPosition, boolean vibrate) {
        if (newPosition != selectedPosition) {
            VLogUtils.d(TAG, "doFollowFingerMove" + " mDiffX:" + diffX + "  mIndicatorSpacing:" + indicatorSpacing + "   mSelectedPosition:" + selectedPosition + " mCount:" + count + " newPosition:" + newPosition);
            if (vibrate) {
                performVibrate();
            }
            intentPosition = newPosition;
            if(viewPager != null){
                viewPager.setCurrentItem(newPosition, false);
            }
            if(viewPager2 != null){
                viewPager2.setCurrentItem(newPosition, false);
            }
            if (onPageLongPressListener != null) {
                onPageLongPressListener.onPageSelected(newPosition);
            }
            invalidate();
        }

    }

    @Deprecated
    public int getRadius() {
        // Returns the radius truncated to whole pixels; getRadiusOfFloat keeps the fraction.
        return (int) radius;
    }

    public float getRadiusOfFloat() {
        return radius;
    }

    public int getCount() {
        return count;
    }

    public int getColorType() {
        return colorType;
    }

    /**
     * Values other than 0 and 1 are ignored; a real change reloads the type's colors and resets
     * the fade state.
     */
    public void setColorType(int colorType) {
        if (colorType != 0 && colorType != 1) {
            return;
        }
        if (this.colorType != colorType) {
            this.colorType = colorType;
            updateColors();
            resetScaleRadius();
            invalidate();
        }
    }

    @Deprecated
    public void setRadius(int radius) {
        // Non-positive values are ignored.
        if (radius > 0) {
            this.radius = radius;
            invalidate();
        }
    }

    public void setRadiusOfFloat(float radius) {
        if (radius > 0) {
            this.radius = radius;
            invalidate();
        }
    }

    /**
     * Negative or unchanged counts are ignored. The selection is clamped to the new range; with
     * count 0, clampPosition returns count - 1, so selectedPosition becomes -1.
     */
    public void setCount(int count) {
        if (count >= 0 && this.count != count) {
            this.count = count;
            selectedPosition = clampPosition(selectedPosition);
            requestLayout();
        }
    }

    /**
     * With count 5, -2 becomes 0 and 7 becomes 4.
     */
    private int clampPosition(int positionnew) {
        if (positionnew < 0)
            return 0;
        else if (positionnew > count - 1) {
            return count - 1;
        }
        return positionnew;
    }

    public void setOrientation(int orientation) {
        if (orientation == 0 || orientation == 1) {
            this.orientation = orientation;
            requestLayout();
        }
    }

    /**
     * Values outside 0..3 are ignored, but the view still redraws.
     */
    public void setAnimationType(int animationType) {
        if (animationType >= 0
                && animationType <= 3) {
            this.animationType = animationType;
        }
        invalidate();
    }

    /**
     * No range check; the worm animator reads it when built, and the fade-and-scale animator uses
     * its own fixed 350 ms.
     */
    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    /**
     * Changes the static interpolator for every instance; null is ignored.
     */
    public void setInterpolator(Interpolator interpolator) {
        if (interpolator != null) {
            VPageIndicatorImp.interpolator = interpolator;
        }
    }

    /**
     * Eases both long-click fades; shared by all instances.
     */
    private static Interpolator longClickInterpolator = new PathInterpolator(0.33f, 0f, 0.36f, 1.0f);

    /**
     * The position is clamped first, so out-of-range requests select the first or last dot;
     * selecting the current dot does nothing.
     */
    public void selectPosition(int positionNew, boolean isForward) {
        int newPositionValue = clampPosition(positionNew);
        if (newPositionValue != selectedPosition) {
            isForwardDirection = isForward;
            lastSelectedPosition = selectedPosition;
            selectedPosition = newPositionValue;
            isSelectedChanged = true;
            renderAnim = false;
            startAnimationByType();
        }
    }


    /**
     * Always records a backward move, so type 1 paints with drawFadeCircle.
     */
    public void setSelection(int position) {
        selectPosition(position, false);
    }

    @Deprecated
    public void setUnselectedColor(int unselectedColor) {
        // updateColors on a later configuration change resets this to the type's default whenever
        // the two differ.
        this.unselectedColor = unselectedColor;
        resetScaleRadius();
        invalidate();
    }

    @Deprecated
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        resetScaleRadius();
        invalidate();
    }

    /**
     * e.g. 1.5 becomes 1.0 and 0.1 becomes 0.3; the already-built scale animator keeps the old
     * value.
     */
    public void setScaleFactor(float scaleFactor) {
        if (scaleFactor > 1) {
            this.scaleFactor = 1.0f;
        } else if (scaleFactor < 0.3f) {
            this.scaleFactor = 0.3f;
        } else {
            this.scaleFactor = scaleFactor;
        }
    }

    public void setStrokeWidth(int strokeWidth) {
        if (strokeWidth > 0) {
            this.strokeWidth = strokeWidth;
            invalidate();
        }
    }

    public void setIndicatorSpacing(int indicatorSpacing) {
        if (indicatorSpacing > 0) {
            this.indicatorSpacing = indicatorSpacing;
            invalidate();
        }
    }

    /**
     * A real change re-runs updateColors so the system dynamic colors are applied or dropped.
     */
    public void setFollowSystemColor(boolean follow) {
        if (followSystemColor != follow) {
            VLogUtils.d("setFollowSystemColor followSystemColor: " + followSystemColor + " , to : " + follow);
            followSystemColor = follow;
            updateColors();
            invalidate();
        }
    }

    /**
     * Searches each ancestor's whole subtree by id, moving one level up while a requested pager is
     * still missing, and stops at the first parent that is not a ViewGroup. A pager found lower
     * down can be found again higher up; bindViewPager unbinds first, so only one listener stays.
     */
    private void findViewPagers(ViewParent parent) {
        if (!(parent instanceof ViewGroup)) {
            return;
        }

        ViewGroup contentView = (ViewGroup) parent;
        if (contentView.getChildCount() <= 0) {
            return;
        }

        View vchild = findViewPager(contentView, viewPagerId, false);
        View vchild2 = findViewPager(contentView, viewPager2Id, true);
        if (vchild != null) {
            bindViewPager((ViewGroup) vchild, false);
        }
        if (vchild2 != null) {
            bindViewPager((ViewGroup) vchild2, true);
        }
        if ((-1 != viewPagerId && vchild == null) || (-1 != viewPager2Id && vchild2 == null)) {
            findViewPagers(parent.getParent());
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewPager(ViewGroup parent, int viewPagerId, boolean viewPager2Type) {
        if (-1 == viewPagerId) {
            return null;
        }

        if (parent.getChildCount() > 0) {
            View viewPager = parent.findViewById(viewPagerId);
            if (viewPager != null && viewPager2Type && viewPager instanceof ViewPager2) {
                return (T) viewPager;
            } else if (viewPager != null && !viewPager2Type && viewPager instanceof ViewPager) {
                return (T) viewPager;
            }
        }

        return null;
    }

    private void invalidateIndicator() {
        invalidate();
    }

    /**
     * With no pager or no adapter the selection goes to 0 and count is kept. Setting both
     * positions to the same value, and ending running animators, makes the dots jump to the new
     * state without animating.
     */
    private void updateState(boolean isViewPager2) {
        int selectedPos = 0;
        if (isViewPager2) {
            if (viewPager2 != null && viewPager2.getAdapter() != null) {
                selectedPos = viewPager2.getCurrentItem();
                count = viewPager2.getAdapter().getItemCount();
            }
        } else {
            if (viewPager != null && viewPager.getAdapter() != null) {
                selectedPos = viewPager.getCurrentItem();
                count = viewPager.getAdapter().getCount();
            }
        }
        selectedPosition = lastSelectedPosition = selectedPos;

        endAnimationByType();
        VLogUtils.d(TAG, "updateState, " + "selectedPos = " + selectedPos + ", mCount = " + count);
        requestLayout();
    }

    /**
     * end() jumps an animator to its final values, so no half-finished frame remains; types 0 and
     * 1 have no animator to end.
     */
    private void endAnimationByType() {
        switch (animationType) {
            case 0:
                endDefaultAnimation();
                break;
            case 1:
                endDefaultAnimation();
                break;
            case 2:
                endFadeScaleAnimator();
                break;
            case 3:
                endWormAnimator();
                break;
            default:
                break;
        }
    }

    private void endDefaultAnimation() {
    }

    private void endWormAnimator() {
        if (wormAnimatorSet != null) {
            wormAnimatorSet.end();
        }
    }

    private void endFadeScaleAnimator() {
        if (fadeScaleAnimator2 != null) {
            fadeScaleAnimator2.end();
        }
    }

    /**
     * Reports that arrive before the first measure are dropped. selectedTime counts handled
     * reports; announcePosition speaks only while it is at most 1.
     */
    private void onPageSelect(int position) {
        if (isMeasured()) {
            selectedTime++;
            VLogUtils.d(TAG, "onPageSelect, position = " + position + " , selectedTime : " + selectedTime);
            setPositionForViewPager(position);
        }
    }

    /**
     * ViewPager reports the left page index. Dragging forward from the selected page, the offset
     * is used as is and the intent is the next page; dragging back, 1 - offset is used. Example:
     * alphaDiff 77, offset 0.5 gives 38, so the leaving dot's alpha drops 153 to 115 and the
     * approaching dot's rises 76 to 114.
     */
    private void onPageScrolledUpdate(int position, float positionOffset) {
        float tempOffset = selectedPosition == position ? positionOffset : (1 - positionOffset);
        int differPosition = (int) (Math.abs(alphaDiff) * tempOffset);

        if (selectedPosition == position) {
            intentPosition = position + 1;
        } else {
            intentPosition = position;
        }
        if (alphaDiff > 0) {
            // Both colors keep selectedColor's RGB and differ only in alpha.
            moveFadeReverseColor = setAlphaComponent(selectedColor, (Color.alpha(selectedColor) - differPosition));
            moveFadeColor = setAlphaComponent(selectedColor, (Color.alpha(unselectedColor) + differPosition));
        } else {
            moveFadeReverseColor = setAlphaComponent(selectedColor, (Color.alpha(selectedColor) + differPosition));
            moveFadeColor = setAlphaComponent(selectedColor, (Color.alpha(unselectedColor) - differPosition));
        }
        invalidate();
    }

    /**
     * True once either measured size is non-zero.
     */
    private boolean isMeasured() {
        return getMeasuredHeight() != 0 || getMeasuredWidth() != 0;
    }

    /**
     * Mirroring needs both a right-to-left layout and the followRtl attribute.
     */
    private boolean isFollowRtl() {
        return isRtl && followRtl;
    }


    private void setCanvasNightMode(Canvas canvas) {
        if (isNightModeSupported) {
            VReflectionUtils.setCanvasNightMode(canvas, 0);
        }
    }

    /**
     * isNightModeSupported is assigned before the reflective lookup, so it keeps the new value
     * even when View.setNightMode is missing and the exception is logged.
     */
    public void setVivoNightMode(boolean supportVivoNightMode) {
        int nightMode = supportVivoNightMode ? 0 : 1;
        try {
            isNightModeSupported = nightMode != 0;
            Method isSetNightMode = View.class.getMethod("setNightMode", int.class);
            isSetNightMode.invoke(this, supportVivoNightMode ? 1 : 0);
            invalidate();
        } catch (Exception e) {
            VLogUtils.e(TAG,
                    "VPageIndicator supportVivoNightMode Exception: msg = " + e.getMessage());
        }
    }

    /**
     * The bitmap takes the drawable's intrinsic size; an opaque drawable uses RGB_565, others
     * ARGB_8888. A drawable with no intrinsic size reports -1, and createBitmap throws for a
     * non-positive size.
     */
    public Bitmap drawableToBitmap(Drawable drawableId) {
        if (drawableId == null) {
            return null;
        }
        int width = drawableId.getIntrinsicWidth();
        int height = drawableId.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawableId.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        setCanvasNightMode(canvas);
        drawableId.setBounds(0, 0, width, height);
        drawableId.draw(canvas);
        return bitmap;
    }

    /**
     * Nothing is drawn until both bitmaps exist; each bitmap is scaled into a square of side 2 *
     * radius centered on the dot.
     */
    private void drawBitmapIndicator(Canvas canvas, int position) {
        if (null == defaultSelectedBitmap || null == defaultUnselectedBitmap) {
            return;
        }
        float xPos = getPosX(position);
        float yPos = getPosY(position);
        float size = radius;
        Rect rectf = new Rect((int) (xPos - size), (int) (yPos - size), (int) (xPos + size), (int) (yPos + size));
        if (position == selectedPosition) {
            canvas.drawBitmap(defaultSelectedBitmap, null, rectf, null);
        } else {
            canvas.drawBitmap(defaultUnselectedBitmap, null, rectf, null);
        }

    }


    /**
     * Precedence: the color type's resources, then the two custom color resource ids (only as a
     * pair), then the two custom color values, then the custom long-click id, then the dynamic
     * system colors. Returns true when the stored colors changed or a custom long-click id is set.
     */
    public boolean updateColors() {
        boolean updateColor = false;

        if (colorType == 1) {
            defaultSelectedColor = getResources().getColor(PayCallbacks.colorType1Selected);
            defaultUnselectedColor = getResources().getColor(PayCallbacks.colorType1Unselected);
            // Theme bitmaps come from the attribute icons only when both ids are set, otherwise
            // from the color type's built-in icons.
            if (isApplyGlobalTheme) {
                if (themeSelectedIcon != -1 && themeUnselectedIcon != -1) {
                    Drawable selected = getResources().getDrawable(themeSelectedIcon);
                    Drawable unSelected = getResources().getDrawable(themeUnselectedIcon);
                    defaultSelectedBitmap = drawableToBitmap(selected);
                    defaultUnselectedBitmap = drawableToBitmap(unSelected);
                } else {
                    Drawable selected = getResources().getDrawable(ClickDebouncer.colorType1SelectedIcon);
                    Drawable unSelected = getResources().getDrawable(ClickDebouncer.colorType1UnselectedIcon);
                    defaultSelectedBitmap = drawableToBitmap(selected);
                    defaultUnselectedBitmap = drawableToBitmap(unSelected);
                }
            }

            longClickBgColor = getResources().getColor(PayCallbacks.longClickBgColor);
        } else if (colorType == 0) {
            defaultSelectedColor = getResources().getColor(PayCallbacks.colorType0Selected);
            defaultUnselectedColor = getResources().getColor(PayCallbacks.colorType0Unselected);
            if (isApplyGlobalTheme) {
                if (themeSelectedIcon != -1 && themeUnselectedIcon != -1) {
                    Drawable selected = getResources().getDrawable(themeSelectedIcon);
                    Drawable unSelected = getResources().getDrawable(themeUnselectedIcon);
                    defaultSelectedBitmap = drawableToBitmap(selected);
                    defaultUnselectedBitmap = drawableToBitmap(unSelected);
                } else {
                    Drawable selected = getResources().getDrawable(ClickDebouncer.colorType0SelectedIcon);
                    Drawable unSelected = getResources().getDrawable(ClickDebouncer.colorType0UnselectedIcon);
                    defaultSelectedBitmap = drawableToBitmap(selected);
                    defaultUnselectedBitmap = drawableToBitmap(unSelected);
                }
            }
            longClickBgColor = getResources().getColor(PayCallbacks.longClickBgColor);
        }

        // 处理客制化颜色

        if (customSelectedColorId != -1 && customUnselectedColorId != -1) {
            VLogUtils.e(TAG, "updateTyleColor mCustomSelectedColorId update ");

            defaultSelectedColor = getResources().getColor(customSelectedColorId);
            defaultUnselectedColor = getResources().getColor(customUnselectedColorId);
        } else if (customSelectedColor != 0x99000000
                && customUnselectedColor != 0x4c000000) {
            VLogUtils.e(TAG, "updateTyleColor mCustomSelectedColor update ");

            defaultSelectedColor = customSelectedColor;
            defaultUnselectedColor = customUnselectedColor;
        }

        if (customLongClickBgColorId != -1) {
            longClickBgColor = getResources().getColor(customLongClickBgColorId);

        }

        if (VReflectionUtils.isOverSeas() && followSystemColor) {
            VThemeIconUtils.setSystemColorOS4(getContext(), true, new VThemeIconUtils.ISystemColorRom14() {
                @Override
                public void setMyDynamicColor() {
                    VLogUtils.e(TAG, "updateTyleColor setMyDynamicColor ");
                    int colorByType = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                    // Keeps the palette color's RGB and scales its alpha; with alpha 255, 0.6
                    // gives 153, so the selected dot is partly see-through and the unselected dot
                    // lighter still.
                    defaultSelectedColor = (int) (0.6f * Color.alpha(colorByType)) << 24 | (colorByType & 0x00ffffff);
                    defaultUnselectedColor = (int) (0.3f * Color.alpha(colorByType)) << 24 | (colorByType & 0x00ffffff);
                    longClickBgColor = (int) (0.05f * Color.alpha(colorByType)) << 24 | (colorByType & 0x00ffffff);
                }
                @Override
                public void setMyDynamicColorNightMode() {
                    VLogUtils.e(TAG, "updateTyleColor setMyDynamicColorNightMode ");
                    int colorByType =VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                    defaultSelectedColor = colorByType;
                    defaultUnselectedColor = (int) (0.45f * Color.alpha(colorByType)) << 24 | (colorByType & 0x00ffffff);
                    longClickBgColor = (int) (0.2f * Color.alpha(colorByType)) << 24 | (colorByType & 0x00ffffff);
                }
                @Override
                public void setViewDefaultColor() {

                }
            });
        }

        // Copies the defaults into every working color, including both fade pairs, so no leftover
        // animation color survives a theme change.
        if (selectedColor != defaultSelectedColor || unselectedColor != defaultUnselectedColor
                || fadeColor != defaultSelectedColor || fadeReverseColor != defaultUnselectedColor
                || moveFadeColor != defaultSelectedColor || moveFadeReverseColor != defaultUnselectedColor
                || customLongClickBgColorId != -1) {
            // 颜色值有变化才更新设置他们
            selectedColor = defaultSelectedColor;
            unselectedColor = defaultUnselectedColor;

            fadeColor = defaultSelectedColor;
            fadeReverseColor = defaultUnselectedColor;

            moveFadeColor = defaultSelectedColor;
            moveFadeReverseColor = defaultUnselectedColor;
            updateColor = true;
        }
        return updateColor;

    }

    public float getFlingDistance() {
        return flingDistance;
    }

    /**
     * Accepted only between 0 and screenWidth, both exclusive; screenWidth is read once at
     * construction.
     */
    public void setFlingDistance(float flingDistance) {
        if (flingDistance > 0 && flingDistance < screenWidth) {
            VPageIndicatorImp.flingDistance = flingDistance;
        }
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    public int getAnimationType() {
        return animationType;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    public int getSelectedColor() {
        return selectedColor;
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public int getIndicatorSpacing() {
        return indicatorSpacing;
    }

    public int getIndicatorHotPaddingStartEnd() {
        return indicatorHotPaddingStartEnd;
    }

    public int getIndicatorHotPaddingTopBottom() {
        return indicatorHotPaddingTopBottom;
    }

    public void setOnPageLongPressListener(VPageIndicator.OnPageSelectedListener onPageLongPressListener) {
        this.onPageLongPressListener = onPageLongPressListener;
    }

    /**
     * Speaks only for the first handled selection (selectedTime at most 1); current speech is
     * interrupted first. The position is spoken 1-based, e.g. index 2 of 5 gives the arguments 3
     * and 5.
     */
    public void announcePosition(int newPosition) {
        if (selectedTime > 1) {
            return;
        }
        try {
            AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            am.interrupt();
            announceForAccessibility(VResUtils.getString(getContext(), AccessibilityStateChecker.pageDescription, newPosition + 1, getCount()));
        } catch (Exception e) {
            VLogUtils.e(TAG, "accessibilityAction exception = " + e.getMessage());
        }
    }


    /**
     * Splits the content width into count equal slots. Example: width 200, paddings 20 each, count
     * 4, x 100 gives (80 * 4) / 160 = 2. Results are clamped to 0..count-1, then mirrored in RTL,
     * so 2 becomes 1.
     */
    private int getPositionByX(float x) {
        int width = getMeasuredWidth();
        int measuredLeftPadding = getPaddingLeft();
        int measuredRightPadding = getPaddingRight();

        int position = (int) ((x - measuredLeftPadding) * count / (width - measuredLeftPadding - measuredRightPadding));

        if (position > count - 1) {
            position = count - 1;
        } else if (position < 0) {
            position = 0;
        }

        if (isFollowRtl()) {
            position = count - position - 1;
        }

        VLogUtils.i(TAG, "getPoxByX pos = " + position + " currentX=" + x + " wm:" + width + " mStrokeWidth=" + strokeWidth + " mRadius=" + radius + " lPadding=" + measuredLeftPadding + " rPadding=" + measuredRightPadding + " mIndicatorSpacing=" + indicatorSpacing);
        return position;
    }

    /**
     * 绑定ViewPager控件
     */
    public void bindViewPager(ViewGroup viewPager, boolean viewPager2Type) {

        unbindViewPager(viewPager2Type); //先解绑上一个的监听器

        if (null != viewPager) {
            if (viewPager2Type) {
                this.viewPager2 = (ViewPager2) viewPager;
                this.viewPager2.registerOnPageChangeCallback(createPageChangeCallback());
                viewPager2Id = this.viewPager2.getId();
            } else {
                this.viewPager = (ViewPager) viewPager;
                this.viewPager.addOnPageChangeListener(createPageChangeListener());
                this.viewPager.addOnAdapterChangeListener(createAdapterChangeListener());
                viewPagerId = this.viewPager.getId();
            }
            longPressChecker.updateLongClickable();
        }
        updateState(viewPager2Type);


    }

    /**
     * Removes the exact cached listener instances that bindViewPager registered; the cached
     * objects are kept for reuse.
     */
    public void unbindViewPager(boolean viewPager2Type) {

        if (viewPager2Type) {
            if (viewPager2 != null) {
                if (viewPager2PageCallback != null) {
                    viewPager2.unregisterOnPageChangeCallback(viewPager2PageCallback);
                }

                viewPager2 = null;
            }
        } else {
            if (viewPager != null) {
                if (viewPagerPageListener != null) {
                    viewPager.removeOnPageChangeListener(viewPagerPageListener);
                }
                if (adapterChangeListener != null) {
                    viewPager.removeOnAdapterChangeListener(adapterChangeListener);
                }

                viewPager = null;
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pager lookup runs on every attach, so the ids from attributes or from a previous
        // bind are searched again.
        findViewPagers(getParent());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Color and RTL checks are posted to run after the current dispatch; each one redraws only
     * when something actually changed.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        post(new Runnable() {
            @Override
            public void run() {
                if (updateColors()) {
                    VLogUtils.d("onConfigurationChanged : " + Integer.toHexString(defaultSelectedColor) + " , " + Integer.toHexString(defaultUnselectedColor));
                    invalidate();
                }
                boolean rtl = VDisplayUtils.isRtl();
                if (isRtl != rtl) {
                    VLogUtils.d("onConfigurationChanged isRtl : " + isRtl + " to " + rtl);
                    isRtl = rtl;
                    invalidate();
                }
            }
        });

    }

    public boolean isLongPressEnabled() {
        return longPressChecker.isLongPressEnabled();
    }

    public void setLongPressEnabled(boolean enable) {
        longPressChecker.setLongPressEnabled(enable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouchEvent(event);
    }


    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // Scroll backward moves to the previous page; out of range positions are passed to the
        // listener without moving.
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            // Example: with selectedPosition 0, backward gives -1, which goes only to the
            // listener; every scroll action reports handled, even when nothing moves.
            int newPosition = selectedPosition - 1;
            VLogUtils.d(TAG, "ACTION_SCROLL_BACKWARD" + " mCount : " + count + " , new position : " + newPosition);
            if (newPosition <= count - 1 && newPosition >= 0) {
                announcePosition(newPosition);
                doFollowFingerMove(newPosition, true);
            } else {
                if (onPageLongPressListener != null) {
                    onPageLongPressListener.onPageSelected(newPosition);
                }
            }
            return true;
        } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            int newPosition = selectedPosition + 1;
            VLogUtils.d(TAG, "ACTION_SCROLL_FORWARD" + " mCount : " + count + " , new position : " + newPosition);
            if (newPosition <= count - 1 && newPosition >= 0) {
                announcePosition(newPosition);
                doFollowFingerMove(newPosition, true);
            } else {
                if (onPageLongPressListener != null) {
                    onPageLongPressListener.onPageSelected(newPosition);
                }
            }
            return true;
        }
        return super.performAccessibilityAction(action, arguments);
    }

    /**
     * The node is presented as a SeekBar with a custom role description and a 1-based page text,
     * and it offers long click and backward and forward scroll actions.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setContentDescription(VResUtils.getString(getContext(), AccessibilityStateChecker.pageDescription, getSelectedPosition() + 1, getCount()));
        String roleDescription = getResources().getString(AccessibilityStateChecker.roleDescription);
        info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", roleDescription);
        info.setClassName(SeekBar.class.getName());
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
    }

    /**
     * -1 drops the custom long-click color; the value is applied through updateColors, and the
     * fade state is then reset.
     */
    public void setCustomLongClickBgColorId(int customLongClickBgColorId) {
        this.customLongClickBgColorId = customLongClickBgColorId;
        updateColors();
        resetScaleRadius();
        invalidate();
    }
}
