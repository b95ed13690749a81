/*
 * A vertical wheel picker view: it draws a list of strings as a rotating drum, moves it by drag,
 * fling, tap, wheel or rotary input and accessibility actions, and reports the item that settles
 * on the center line. The position is held as an anchor index, selectedItemPosition, plus a pixel
 * offset, scrollOffsetY, so the centered index is selectedItemPosition - scrollOffsetY /
 * itemHeight, wrapped when cyclic. Touch handlers and scrollBy start a WheelScroller and post this
 * Runnable on scrollHandler; run() copies the scroller position into scrollOffsetY each frame,
 * invalidates, and calls updateSelectedItem once motion stops. onDraw maps the offset to rows,
 * with optional 3D bend, fade, shrinking text and a two-colour center band. onSizeChanged must run
 * before drawing or scrolling, because itemHeight, the centers and the scroll bounds all come from
 * it.
 */
package com.torviria.widget.timepicker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.DecelerateInterpolator;
import android.widget.SeekBar;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

import sybenix.util.SystemPropertyUtils;
import overscroll.WheelScroller;

import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements Runnable so this same instance can be posted to scrollHandler as the per-frame
 * animation step in run(); scrollBy and the touch handlers post it after they start the scroller.
 */
public class VScrollNumberPicker extends View implements Runnable {
    private static final String TAG = "VScrollNumberPicker";
    /**
     * Static, so setDebug turns logging on or off for every picker in the process, not just this
     * instance.
     */
    private static boolean debugEnabled = VLogUtils.sIsDebugOn;
    /**
     * Read once when the class loads and true only when the system property reads "1"; it gates
     * the reflective haptic call in vibrate(), while the sound path does not depend on it.
     */
    private static final boolean supportsLra = "1".equals(VSystemPropertiesUtils.get("persist.vivo.support.lra", "0"));
    private int fontSizeLimit;
    /**
     * Set from a ROM version check in the constructor; when true, text sizes pass through
     * VFontSizeLimitUtils and the unscaled sizes are kept in the *Origin fields so
     * setItemTextSizeLimit can recompute from them.
     */
    private boolean fontLimitEnabled;
    private float density;
    private float romVersion;
    private Context context;
    // 数据源
    private List<String> dataList;
    private int itemTextSize;
    private int unitTextSize;
    /**
     * Requested item size before the font limit is applied; only written while fontLimitEnabled is
     * true, and used as the input whenever the limit level changes.
     */
    private int itemTextSizeOrigin;
    private int unitTextSizeOrigin;
    /**
     * Smallest size for the shrinking-text effect, (int)(itemTextSize * sizeRatio); with a 36 px
     * item size and the 0.65 ratio it is 23 px.
     */
    private int itemTextSizeMin;
    // 可见的数据数量
    private int visibleItemCount;
    // 选取的 position
    private int selectedItemPosition;
    // 是否是同样宽度的文字
    private boolean sameWidth;
    // 文字宽度最宽的 position
    private int maxWidthTextPosition;
    // 文字宽度最宽的字符串
    private String maxWidthText;
    private int selectedItemTextColor;
    // 未选中的文字颜色
    private int itemTextColor;
    // 单位的颜色
    private int unitTextColor;
    // 字体间距
    private int itemSpace;
    // 是否是循环
    private boolean cyclic;
    // 是否绘制指示器
    private boolean indicatorVisible;
    private int indicatorColor;
    private int indicatorSize;
    // 是否绘制幕布
    private boolean curtainVisible;
    // 幕布颜色
    private int curtainColor;
    // 是否实现渐变
    private boolean atmosphericEnabled;
    // 是否支持点击条目滚动
    private boolean slidePosition;
    // 是否实现了 3D 效果
    private boolean curvedEnabled;
    // 是否实现由大变小的效果
    private boolean changeTextSizeEnabled;
    /**
     * Values 0, 1 and 2 right-align the text and shift the 3D pivot by different amounts in
     * onDraw; any other value centers the text on centerX.
     */
    private int itemAlign;
    private int unitTextGap;
    private int stringTextGap;
    private int stringTextSize;
    /**
     * When true and a global theme is applied, refreshItemColor3 takes all three colours from the
     * theme, ignoring custom colours, and the constructor turns the atmospheric fade off.
     */
    private boolean defaultGlobalColor; //timepicker默认是true
    // 各种绘制辅助
    private Paint paint;
    private Paint unitPaint;
    // 初始化一个滚动辅助类，辅助 Item 手动惯性滑动
    private final WheelScroller scroller;

    private Rect drawnRect;
    private Rect indicatorRectTop;
    private Rect indicatorRectBottom;
    // 绘制curtain矩形
    private Rect curtainRect;

    private Camera camera;
    private Matrix matrixA;
    private Matrix matrixB;
    /**
     * Peak alpha fraction for the fade on newer styles; overwritten by updateAtmosphericRatio in
     * the constructor and on each uiMode change.
     */
    private float atmosphericRatio = 0.55f;
    /**
     * Data index reported as the old value in the next selection callback; updateSelectedItem
     * moves it forward after each report, and ACTION_DOWN resets it to currentPosition.
     */
    private int lastPosition;
    private Vibrator vibrator;
    private int uiMode;
    // 当前的position
    private int currentPosition;
    // 可滚动的最大偏移
    private int maxFlingY;
    // 可滚动的最小偏移
    private int minFlingY;
    // 绘制区域的中心 X 值
    private int centerX;
    // 整体内容的居中 Y 值
    private int centerY;
    // 绘制区域高度的一半，作为 3D 效果的半径
    private int pickerRadius;
    // 绘制的文字居中 Y 值
    private int textCenterY;
    // 辅助绘制的文字居中 X 值
    private int textCenterX;
    // item 的高度
    private int itemHeight;
    // item 高度的一半
    private int halfItemHeight;
    // 之前的滑动的 Y，用于计算滑动的距离
    private int lastTouchY;
    private int downTouchX;
    // 手指按下的 Y 值
    private int downTouchY;
    // 用于绘制的item总个数
    private int drawnItemCount;
    // drawnItemCount / 2，用于绘制迭代的中心量
    private int halfDrawnItemCount;
    // 单位文字的宽度
    private int pickTextWidth;
    // 绘制内容的宽度
    protected int contentWidth;
    // 最大 文本 的 measuredWidth 值
    private int maxTextWidth;
    // 字体的实际高度
    protected int textMaxHeight;
    // 滚动的 Y 偏移
    private int scrollOffsetY;
    // 是否有点击事件产生
    private boolean canClick;
    /**
     * Mirrors of two system settings, read in the constructor and refreshed by the content
     * observers while attached; vibrate() reads them on the vibrate thread.
     */
    private boolean ringerOn;
    private boolean hapticEnabled;
    /**
     * unitRatio and curtainRate scale a four-digit base width (see updateContentSize) into the
     * horizontal pivot shift used for itemAlign 0, 1 and 2.
     */
    private float unitRatio;
    private float curtainRate;
    protected String unitText;
    /**
     * Index whose text fires IndexBoundaryListener when it reaches the center during a scroll;
     * updateBoundaryItems caches that text and the text of the item before it.
     */
    private int boundaryIndex;
    private String lastDrawnText;
    private Locale locale;
    /**
     * Custom colours use 0 to mean not set: refreshItemColor3 then falls back to the default
     * colour for the current style.
     */
    private int customSelectedTextColor;
    private String boundaryItemText;
    private String boundaryPrevItemText;
    private int defaultItemTextColor;
    private int defaultSelectedItemColor;
    private int defaultUnitTextColor;
    private int customItemTextColor;
    private int scaledUnitWidth;
    private int scaledSelectedWidth;
    private int customUnitTextColor;
    private NumberFormat numberFormat;
    private boolean isLocalizedNumbers;
    /**
     * Absolute remainder computed by the last computeOffsetStep call; only written to the logs.
     */
    private int checkStep;
    private boolean scrollCallbackEnabled;
    /**
     * True while a touch fling is in progress; enables the 60-item snapping in
     * computeFlingCorrection and lets run() abort the spring scroller on the exact target.
     */
    private boolean isFlinging;
    private SelectChangedListener selectChangedListener;
    /**
     * Set when a touch stops a running scroll or forceStop is called; while set, run() does not
     * report a selection, and UP or CANCEL clears it.
     */
    private boolean isStopRequested;
    private SoundPool soundPool;
    private int soundId;
    private int soundStreamId;
    /**
     * Held around every use of soundPool on the vibrate thread, both when playing and when
     * releasing it in response to message 1.
     */
    private final Object vibrateLock;
    private long lastVibrateTime;
    /**
     * Raw strings passed to setRangeValues before locale formatting, at the same indexes as
     * dataList; onSelectChanged maps displayed text back through it.
     */
    private List<String> localizedNumbers;
    /**
     * Placeholder most recently drawn for an empty first or last row ("--" or "----");
     * updateSelectedItem reports it instead of that row's real data.
     */
    private String dashText;
    private boolean endEmptyEnabled;
    private boolean startEmptyEnabled;
    /**
     * While 0, crossing items neither vibrate nor play a sound; any other value enables both.
     */
    private int vibrateNumber;
    private boolean wholeUnitText;
    /**
     * Tap targets mapped from their screen rectangle to the row's drawnOffsetPos relative to the
     * center; onDraw refills it whenever the scroller is idle and ACTION_UP looks taps up in it.
     */
    private ConcurrentHashMap<RectF, Integer> rectPositions;
    private HandlerThread vibrateThread;
    private Handler vibrateHandler;
    /**
     * Cached reflective handle to the vibrator's extended method, looked up on the first call to
     * vibrate() with a haptic effect.
     */
    private Method vibratorProMethod;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    /**
     * Largest vertical movement, in pixels, between down and up that still counts as a tap.
     */
    private int clickTolerance;
    /**
     * True for scrollBy and snap-back scrolls; makes run() copy the scroller position directly
     * instead of using the reversed-motion smoothing.
     */
    boolean isSettling;
    private String lastSelectedText;
    private int digitWidth;
    /**
     * Index set by setScrollItemPositionByIndex; computeOffsetStep lands fast flings of 60 items
     * relative to it.
     */
    private int lastSelectedIndex;
    private int scrollDuration;
    /**
     * Predicted end offset of a spring-scroller fling, already snapped to an item; run() aborts
     * the scroller once scrollOffsetY equals it.
     */
    private int targetScrollOffset;
    private final Handler scrollHandler;
    private int maxFlingVelocity;
    private boolean followSystemColor;
    private boolean useSpringScroller;
    private boolean globalThemeApplied;
    /**
     * Set by run() when the spring scroller's position stalls between frames; while set,
     * scrollOffsetY creeps 1 px per frame instead of following the scroller.
     */
    boolean isReversed;
    private boolean isTouchActive;
    private boolean isScrollingDown;
    /**
     * Delay in ms between run() frames: 16 at first, then 1000 divided by the display refresh rate
     * on each UP or CANCEL, for example 1000 / 120 = 8.
     */
    private int frameDelay;

    public VScrollNumberPicker(Context context) {
        this(context, null);
    }

    public VScrollNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here: attributes are read before the paints exist, updateContentSize needs
     * both paints and dataList, lastPosition needs currentPosition, and refreshItemColor3 needs
     * globalThemeApplied.
     */
    public VScrollNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        scrollDuration = 200;
        hapticEnabled = false;
        ringerOn = false;
        lastSelectedText = "";
        scrollHandler = new Handler();
        frameDelay = 16;
        minFlingVelocity = 150;
        maxFlingVelocity = 6500;
        clickTolerance = 1;
        vibrateNumber = 0;
        isFlinging = false;
        unitText = "";
        boundaryIndex = 0;
        lastDrawnText = "";
        showUnitText = false;
        sizeRatio = 0.65f;
        soundStreamId = 0;
        lastVibrateTime = 0;
        vibrateLock = new Object();
        unitTextOffset = 0;
        scrollCallbackEnabled = false;
        dashText = "--";
        startEmptyEnabled = false;
        endEmptyEnabled = false;
        wholeUnitText = false;
        localizedNumbers = new ArrayList<>();
        rectPositions = new ConcurrentHashMap<>();
        canClick = true;
        atmosphericRatio = 0.55f;
        fontSizeLimit = 4;
        followSystemColor = true;
        // Both observers run on a Handler bound to the thread that builds the view; they are
        // registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
        ringerObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // ringerOn is true whenever the mode_ringer setting holds anything other than 2;
                // vibrate() then plays no sound.
                ringerOn = Settings.Global.getInt(context.getContentResolver(), "mode_ringer", 0) != 2;
            }
        };
        hapticObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                hapticEnabled = Settings.System.getInt(context.getContentResolver(), "haptic_feedback_enabled", 1) != 0;
            }
        };
        maxTextWidth = 0;
        unitRatio = 0.1f;
        curtainRate = 0.4f;
        lastSelectedIndex = 0;
        isReversed = false;
        isSettling = false;
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        romVersion = DatePickerUtils.getRomVersion(context);
        fontLimitEnabled = VRomVersionUtils.isGreaterThanVos6_0(this.context);
        // Chooses the default style resource: the newer-font style when fontLimitEnabled is true,
        // otherwise the rom14 style for overseas builds or ROM 14 and later, else the base style.
        int defStyleRes;
        if (fontLimitEnabled) {
            defStyleRes = TimePickerStyle.picker_style_os6;
        } else if (VReflectionUtils.isOverSeas()) {
            defStyleRes = TimePickerStyle.picker_style_rom14;
        } else {
            if (romVersion >= 14) {
                defStyleRes = TimePickerStyle.picker_style_rom14;
            } else {
                defStyleRes = TimePickerStyle.picker_style;
            }
        }
        updateAtmosphericRatio();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, TimePickerStyleable.VScrollNumberPicker, defStyle, defStyleRes);
        typedArray.getResourceId(TimePickerStyleable.VScrollNumberPicker_data, 0);
        // The picker always starts with the default string array from resources; callers replace
        // it through setData, setRange or setRangeValues.
        dataList = Arrays.asList(getResources().getStringArray(TimePickerArray.picker_default_data));

        itemTextSize = typedArray.getDimensionPixelSize(TimePickerStyleable.VScrollNumberPicker_itemTextSize, 36);
        unitTextSize = typedArray.getDimensionPixelSize(TimePickerStyleable.VScrollNumberPicker_unitTextSize, 42);
        // The requested sizes are saved first, so that setItemTextSizeLimit can later scale again
        // from the unlimited values rather than from already-limited ones.
        if (fontLimitEnabled) {
            itemTextSizeOrigin = itemTextSize;
            unitTextSizeOrigin = unitTextSize;
            fontSizeLimit = typedArray.getInteger(TimePickerStyleable.VScrollNumberPicker_textSizeLimit, fontSizeLimit);
            itemTextSize = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(this.context, itemTextSize, fontSizeLimit);
            unitTextSize = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(this.context, unitTextSize, fontSizeLimit);
        }
        itemTextSizeMin = (int) (itemTextSize * sizeRatio);
        // An even count from the attributes is raised to the next odd number by updateVisibleCount
        // below, so one row is always centered.
        visibleItemCount = typedArray.getInt(TimePickerStyleable.VScrollNumberPicker_visibleItemCount, 5);
        selectedItemPosition = typedArray.getInt(TimePickerStyleable.VScrollNumberPicker_selectedItemPosition, 0);
        sameWidth = typedArray.getBoolean(TimePickerStyleable.VScrollNumberPicker_sameWidth, false);
        maxWidthTextPosition = typedArray.getInt(TimePickerStyleable.VScrollNumberPicker_maximumWidthTextPosition, -1);
        maxWidthText = typedArray.getString(TimePickerStyleable.VScrollNumberPicker_maximumWidthText);

        selectedItemTextColor = typedArray.getColor(TimePickerStyleable.VScrollNumberPicker_selectedItemTextColor,
                0xFF0000FF);
        itemTextColor = typedArray.getColor(TimePickerStyleable.VScrollNumberPicker_itemTextColor,
                0xFF888888);
        unitTextColor = typedArray.getColor(TimePickerStyleable.VScrollNumberPicker_unitTextColor,
                0xFF456FFF);
        itemSpace = typedArray.getDimensionPixelSize(TimePickerStyleable.VScrollNumberPicker_itemSpace, getResources().getDimensionPixelSize(TimePickerDimen.picker_item_space));
        cyclic = typedArray.getBoolean(TimePickerStyleable.VScrollNumberPicker_cyclic, true);
        indicatorVisible = typedArray.getBoolean(TimePickerStyleable.VScrollNumberPicker_indicator, false);
        indicatorColor = typedArray.getColor(TimePickerStyleable.VScrollNumberPicker_indicatorColor,
                0xFFEE3333);
        indicatorSize = typedArray.getDimensionPixelSize(TimePickerStyleable.VScrollNumberPicker_indicatorSize, getResources().getDimensionPixelSize(TimePickerDimen.picker_indicator_size));
        curtainVisible = typedArray.getBoolean(TimePickerStyleable.VScrollNumberPicker_curtain, false);
        curtainColor = typedArray.getColor(TimePickerStyleable.VScrollNumberPicker_curtainColor,
                0x88FFFFFF);
        atmosphericEnabled = typedArray.getBoolean(TimePickerStyleable.VScrollNumberPicker_atmospheric, false);
        curvedEnabled = typedArray.getBoolean(TimePickerStyleable.VScrollNumberPicker_curved, true);
        changeTextSizeEnabled = typedArray.getBoolean(TimePickerStyleable.VScrollNumberPicker_changeTextSize, false);
        itemAlign = typedArray.getInt(TimePickerStyleable.VScrollNumberPicker_itemAlign, 0);
        unitTextGap = typedArray.getDimensionPixelSize(TimePickerStyleable.VScrollNumberPicker_unitTextGap, getResources().getDimensionPixelSize(TimePickerDimen.picker_unit_text_gap));
        stringTextGap = typedArray.getDimensionPixelSize(TimePickerStyleable.VScrollNumberPicker_stringTextGap, getResources().getDimensionPixelSize(TimePickerDimen.picker_string_text_gap));
        stringTextSize = typedArray.getDimensionPixelSize(TimePickerStyleable.VScrollNumberPicker_stringTextSize, 18);
        defaultGlobalColor = typedArray.getBoolean(TimePickerStyleable.VScrollNumberPicker_defaultGlobalColor, true);

        typedArray.recycle();
        // Must run before any layout: drawnItemCount and halfDrawnItemCount drive both onMeasure
        // and onDraw.
        updateVisibleCount();

        // 初始化 Paint
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);
        paint.setTextSize(itemTextSize);
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);
        unitPaint.setColor(unitTextColor);
        unitPaint.setTextSize(unitTextSize);
        // The typeface changes glyph widths, so it is set before updateContentSize measures the
        // text.
        if (VReflectionUtils.isOverSeas()) {
            Typeface robotoTypeface = VTextWeightUtils.getRobotoTypeface(500);
            paint.setTypeface(robotoTypeface);
            unitPaint.setTypeface(robotoTypeface);
        } else {
            if (romVersion >= 13) {
                Typeface textWeight = VTextWeightUtils.getHanYiTypeface(70);
                paint.setTypeface(textWeight);
                unitPaint.setTypeface(textWeight);
            }
        }
        // Must follow paint creation, since it sets alignment on paint.
        updateTextAlign();

        // 初始化字体宽度基准
        updateContentSize();
        // Overseas builds and ROM 13.5 or later use scroller mode 2, the spring path with flingTo
        // and springBack; others use mode 1 with a decelerate interpolator and plain fling.
        useSpringScroller = VReflectionUtils.isOverSeas() || romVersion >= 13.5f;
        if (useSpringScroller) {
            scroller = new WheelScroller(2, context);
        } else {
            scroller =
                new WheelScroller(1,
                    context, new DecelerateInterpolator(3f));
        }

        drawnRect = new Rect();
        indicatorRectTop = new Rect();
        indicatorRectBottom = new Rect();
        curtainRect = new Rect();
        camera = new Camera();
        matrixA = new Matrix();
        matrixB = new Matrix();
        // currentPosition is still 0 here, so the first selection callback reports index 0 as the
        // previous item.
        lastPosition = getCurrentItemPosition();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        hapticEnabled =
            Settings.System.getInt(this.context.getContentResolver(), "haptic_feedback_enabled", 1) != 0;
        ringerOn = Settings.Global.getInt(this.context.getContentResolver(), "mode_ringer", 0) != 2;
        updateBoundaryItems();
        setFocusable(true);
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        refreshItemColor3();

        VLogUtils.d(TAG, "vtimepicker_6.0.1.1 mRomVersion=" + romVersion);
        uiMode = context.getResources().getConfiguration().uiMode;

        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.1");

        // The assignment at the end decides the final value: the fade is on unless
        // defaultGlobalColor is true and a global theme is applied.
        if (VReflectionUtils.isOverSeas()) {
            slidePosition = romVersion > 6.0f;
            atmosphericEnabled = true;
        } else {
            slidePosition = romVersion >= 15.0f;
            atmosphericEnabled = romVersion != 15.0f;
        }
        atmosphericEnabled = !defaultGlobalColor || !globalThemeApplied;
    }

    /**
     * Vertical displacement of a row on the drum for an angle in degrees: sin(angle) *
     * pickerRadius; with radius 250 and -30 degrees it gives -125, which places the row 125 px
     * below the center.
     */
    private float computeHorizontalOffset(float angle) {
        return (float) (Math.sin(Math.toRadians(angle)) * pickerRadius);
    }

    /**
     * Depth pushed back along the camera's Z axis: radius - cos(angle) * radius, 0 at the center
     * and the full radius at 90 degrees; radius 250 at 60 degrees gives 125.
     */
    private float computeDepth(float angle) {
        return (float) (pickerRadius - Math.cos(Math.toRadians(angle)) * pickerRadius);
    }

    /**
     * Returns how far to move a predicted end offset so it lands on a whole item; remainder is
     * offset % itemHeight. With itemHeight 100 and remainder -30 it returns +30 (-330 becomes
     * -300); with remainder -70 and a negative scrollOffsetY it returns -100 + 70 = -30 (-370
     * becomes -400). The direction of the full-item step follows the sign of the current
     * scrollOffsetY, not of the remainder.
     */
    private int computeFlingCorrection(int remainder, int flingStep, int velocity) {
        int offsetStep;
        int flingOffset;
        if (Math.abs(remainder) > halfItemHeight) {
            if (scrollOffsetY < 0) {
                // Only for 60-item lists in a fling faster than 2000 px/s: computeOffsetStep adds
                // a further whole number of items, so the stop lands on the step-of-5 grid.
                if (dataList.size() == 60 && isFlinging && Math.abs(velocity) > 2000) {
                    offsetStep = computeOffsetStep(flingStep, -1);
                    logDebug("@@@ flingStep:" + flingStep + "   checkStep:" + checkStep + "  offsetStep:" + offsetStep);
                    flingOffset = -itemHeight - remainder + offsetStep * itemHeight;
                    return flingOffset;
                }
                offsetStep = -itemHeight;
            } else {
                if (dataList.size() != 60 || !isFlinging || Math.abs(velocity) <= 2000) {
                    offsetStep = itemHeight;
                } else {
                    offsetStep = computeOffsetStep(flingStep, 1);
                    logDebug("*** flingStep:" + flingStep + "   checkStep:" + checkStep + "  offsetStep:" + offsetStep);
                    flingOffset = itemHeight - remainder + offsetStep * itemHeight;
                    return flingOffset;
                }
            }
            return offsetStep - remainder;
        }
        if (dataList.size() == 60 && isFlinging && Math.abs(velocity) > 2000) {
            offsetStep = computeOffsetStep(flingStep, 0);
            logDebug("### flingStep:" + flingStep + "   checkStep:" + checkStep + "  offsetStep:" + offsetStep);
            flingOffset = -remainder + offsetStep * itemHeight;
            return flingOffset;
        }
        return -remainder;
    }

    /**
     * The SoundPool is built once with notification usage and up to 10 streams; the sound file is
     * loaded on every call, giving a new soundId each time.
     */
    private void loadScrollSound() {
        if (soundPool == null) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
            soundPool = new SoundPool.Builder()
                .setMaxStreams(10)
                .setAudioAttributes(audioAttributes)
                .build();
        }
        //加载音效
        soundId = soundPool.load("/system/media/audio/ui/scroll.ogg", 1);
    }
    private ContentObserver ringerObserver;
    private ContentObserver hapticObserver;
    /**
     * Starts the vibrate thread and its handler lazily, so onDraw can call this again after
     * releaseVibrateHandler has cleared both; the handler must use the thread's looper, so the
     * thread is started first.
     */
    private void initVibrateHandler() {
        if (vibrateThread == null) {
            vibrateThread = new HandlerThread("vibrate");
            vibrateThread.start();

        }
        loadScrollSound();
        if (vibrateHandler == null) {
            vibrateHandler = new Handler(vibrateThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Message 0 plays feedback through vibrate(); message 1 stops and releases the
                    // SoundPool under vibrateLock so a later play cannot reach a released pool.
                    switch (msg.what) {
                        case 0:
                            vibrate();
                            break;
                        case 1:
                            synchronized (vibrateLock) {
                                if (soundPool != null) {
                                    soundPool.stop(soundStreamId);
                                    soundPool.release();
                                    soundPool = null;
                                }
                            }
                            break;
                    }
                }
            };
        }
    }

    /**
     * Standard MeasureSpec resolution: EXACTLY takes the parent size, AT_MOST caps the wanted size
     * (300 wanted, 250 allowed gives 250), and UNSPECIFIED keeps the wanted size.
     */
    private int resolveMeasureSize(int measureSpecMode, int measureSpecSize, int size) {
        int result;
        switch (measureSpecMode) {

            case MeasureSpec.EXACTLY:
                result = measureSpecSize;
                break;

            case MeasureSpec.AT_MOST:
                result = Math.min(size, measureSpecSize);
                break;

            default:
                result = size;
        }
        return result;
    }

    /**
     * The band is one item tall around centerY; onDraw also uses it as the clip that splits each
     * row into item and selected colours, so it is set whenever selectedItemTextColor differs from
     * -1 even with the curtain hidden.
     */
    private void updateCurtainRect() {
        if (curtainVisible || selectedItemTextColor != -1) {
            curtainRect.set(drawnRect.left, centerY - halfItemHeight, drawnRect.right,
                centerY + halfItemHeight);
        }
    }

    private float sizeRatio = 0.65f;


    /**
     * Lazily caches the system locale and a NumberFormat for it; onConfigurationChanged replaces
     * both when the locale object changes.
     */
    private void getCurrentNumberFormat() {
        if (locale == null) {
            locale = Resources.getSystem().getConfiguration().locale;
        }
        if (numberFormat == null) {
            numberFormat = NumberFormat.getInstance(locale);
        }
    }



    public boolean isScrollIdle() {
        return scroller.isFinished();
    }



    private boolean showUnitText;
    private int unitTextOffset;

    /**
     * True for strings made only of ASCII digits or only of dashes, so a leading "--" placeholder
     * still marks the range as numeric.
     */
    private boolean isNumericText(String list) {
        if (list == null) {
            return false;
        } else if (list.matches("[0-9]+")) {
            return true;
        } else if (list.matches("[-]+")) {
            return true;
        }
        return false;
    }

    /**
     * Languages for which numeric ranges are shown in locale digits; checked against the default
     * locale at each call, not cached.
     */
    private boolean isLocalizedNumberLocale() {
        String language = Locale.getDefault().getLanguage();
        return "ar".equals(language) || "bn".equals(language) || "ne".equals(language) || "as".equals(language) || "mr".equals(language) || "my".equals(language);
    }

    private void logDebug(String content) {
        if (debugEnabled) {
            VLogUtils.d(TAG, content);
        }
    }

    private boolean isValidIndex(int index) {
        if (index < 0 || index >= dataList.size()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Fires only when the two texts differ or either is null; in locale-digit mode it maps both
     * displayed strings back to the raw digits through localizedNumbers, and a failed lookup is
     * swallowed, leaving whatever was mapped so far.
     */
    protected void onSelectChanged(int position, String curText, String selectText) {
        if (curText == null || selectText == null || !curText.equals(selectText)) {
            if (selectChangedListener != null) {
                try {
                    if (isLocalizedNumbers && isLocalizedNumberLocale()) {
                        curText = localizedNumbers.get(dataList.indexOf(curText));
                        selectText = localizedNumbers.get(dataList.indexOf(selectText));
                    }
                } catch (Exception e) {
                }
                if (curText != null && selectText != null) {
                    logDebug("onSelectChanged, isNumFlag:" + this.isLocalizedNumbers + " isLocalNumChanged:" + isLocalizedNumberLocale() + " curStr:" + curText + "  selectItem:" + selectText + "   mItemTextSize:" + itemTextSize + "  mItemSpace:" + itemSpace + "  mItemHeight:" + itemHeight + "  stringTextSize:" + stringTextSize + "  mItemTextSizeMin:" + itemTextSizeMin + "  mTextMaxHeight:" + textMaxHeight + "  stringTextGap:" + stringTextGap);
                    // Announces the centered item plus the unit even when no listener is set.
                    announceForAccessibility(dataList.get(currentPosition) + unitText);
                    selectChangedListener.onSelectChanged(selectText, curText);
                }
            }
        }
    }

    /**
     * Numeric ranges keep the raw values and, in locale-digit languages, are reformatted in place,
     * so the caller's array is changed; text ranges switch to the string size and gap instead.
     * Fewer values than maxLines turns cyclic scrolling off, because one loop would not fill the
     * wheel.
     */
    public void setRangeValues(String[] values, int maxLines) {
        if (values != null && values.length >= 1) {
            logDebug("object:" + this + "   setRange  isNum:" + isNumericText(values[0]) + "  list0:" + values[0] + "   isLocalNumChanged()" + isLocalizedNumberLocale() + "  Locale.getDefault().getLanguage():" + Locale.getDefault().getLanguage() + " listSize:" + values.length);
            if (isNumericText(values[0])) {
                localizedNumbers.clear();
                for (int i = 0; i < values.length; i++) {
                    localizedNumbers.add(values[i]);
                }
                isLocalizedNumbers = true;
                try {
                    // 按本地数字格式显示
                    if (isLocalizedNumberLocale()) {
                        getCurrentNumberFormat();
                        for (int i = 0; i < values.length; i++) {
                            if (!values[i].matches("[-]+")) {
                                // Each number is parsed and formatted in place; dash placeholders
                                // are skipped, and any parse failure ends the loop, leaving later
                                // entries unformatted.
                                values[i] = numberFormat.format(Integer.parseInt(values[i]));
                            }
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                setItemTextSize(stringTextSize);
                setItemSpace(stringTextGap);
            }
            if (values.length < maxLines) {
                setCyclic(false);
            }
            // Arrays.asList wraps the array itself, so the list and the values array share their
            // elements.
            setData(Arrays.asList(values));
            setVisibleItemCount(maxLines);
        }
    }

    /**
     * Builds count = |end - start| + 1 strings in either direction; setRange(12, 1, 5) gives "12",
     * "11", "10", "09" … "01". Only values from 1 to 9 get a leading zero, so 0 stays "0".
     */
    public void setRange(int start, int end, int maxLines) {
        int count = Math.abs(end - start) + 1;
        int step = start >= end ? -1 : 1;
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            int value = i * step + start;
            if (value < 10 && value > 0) {
                values[i] = "0" + value;
            } else {
                values[i] = String.valueOf(value);
            }
        }
        logDebug("object: " + this + "  setRange  start: " + start + "   end: " + end + "   maxLines:" + maxLines);
        setRangeValues(values, maxLines);
    }

    /**
     * Draws two bars of indicatorSize centered on the band edges: indicatorRectTop sits on the
     * lower edge at centerY + halfItemHeight and indicatorRectBottom on the upper edge.
     */
    private void updateIndicatorRects() {
        if (indicatorVisible) {
            int indicatorRadius = indicatorSize / 2;
            int offset = centerY + halfItemHeight;
            int offset2 = centerY - halfItemHeight;
            indicatorRectTop.set(drawnRect.left, offset - indicatorRadius, drawnRect.right,
                offset + indicatorRadius);
            indicatorRectBottom.set(drawnRect.left, offset2 - indicatorRadius, drawnRect.right,
                offset2 + indicatorRadius);
        }
    }

    /**
     * Alignments 0 to 2 use right alignment, so the x passed to drawText is the text's right edge;
     * updateDrawPosition moves textCenterX to match.
     */
    private void updateTextAlign() {
        switch (itemAlign) {
            case 0:
            case 1:
            case 2:
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
            default:
                paint.setTextAlign(Paint.Align.CENTER);
                break;
        }
    }

    /**
     * Forces an odd count so one row sits on the center line, and draws two extra rows for the
     * partly visible ones at the edges: 4 becomes 5, drawnItemCount 7, halfDrawnItemCount 3.
     */
    private void updateVisibleCount() {
        if (visibleItemCount % 2 == 0) {
            visibleItemCount += 1;
        }
        drawnItemCount = visibleItemCount + 2;
        halfDrawnItemCount = drawnItemCount / 2;
    }

    /**
     * Caches the boundary text and the text just before it, wrapping to the last item when
     * boundaryIndex is 0 (size 60 gives index 59); an index out of range leaves the old texts in
     * place.
     */
    private void updateBoundaryItems() {
        if (dataList != null && boundaryIndex >= 0 && boundaryIndex < dataList.size()) {
            boundaryItemText = dataList.get(boundaryIndex);
            List<String> list = dataList;
            int prevIndex = boundaryIndex - 1;
            if (prevIndex < 0) {
                prevIndex = list.size() - 1;
            }
            boundaryPrevItemText = list.get(prevIndex);
        }
    }

    /**
     * Runs on the vibrate thread. The haptic effect is picked by the time since the last sound
     * (under 60 ms, under 100 ms, or longer) and requires the LRA property and the haptic setting;
     * a reflection failure is ignored.
     */
    private void vibrate() {
        long now = System.currentTimeMillis();
        long elapsedTime = now - lastVibrateTime;
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (vibrator != null && hapticEnabled) {
            if (supportsLra) {
                try {
                    if (vibratorProMethod == null) {
                        vibratorProMethod = vibrator.getClass().getDeclaredMethod("vibratorPro", new Class[]{int.class, long.class, int.class});
                    }
                    if (elapsedTime < 60) {
                        vibratorProMethod.invoke(vibrator, new Object[]{108, -1, -1});
                    } else if (elapsedTime < 100) {
                        vibratorProMethod.invoke(vibrator, new Object[]{109, -1, -1});
                    } else {
                        vibratorProMethod.invoke(vibrator, new Object[]{110, -1, -1});
                    }
                } catch (Exception e2) {
                }
            }
        }
        if (ringerOn) {
            return;
        }
        // Limits sounds to one per 15 ms while no touch is active; with isTouchActive set, no
        // limit applies.
        if (elapsedTime < (isTouchActive ? 0 : 15)) {
            return;
        }
        synchronized (vibrateLock) {
            if (soundPool != null) {
                if (elapsedTime <= 60) {
                    soundStreamId = soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
                } else {
                    soundStreamId = soundPool.play(soundId, 0.8f, 0.8f, 1, 0, 1.0f);
                }
            }
        }
        // The timestamp is stamped only here, after the sound checks, so when ringerOn returns
        // early the elapsed time keeps growing from the last played sound.
        lastVibrateTime = System.currentTimeMillis();
    }

    // 60 项数据快速滑动时，把停止位置对齐到以 5 为步长的刻度
    private int computeOffsetStep(int dataPosition, int distance) {
        int modResult = (((dataPosition + distance) % 10) - (lastSelectedIndex + 10)) % 10;
        int absModResult = Math.abs(modResult);
        checkStep = absModResult;
        if (absModResult >= 8 || absModResult <= 2) {
            return absModResult >= 8 ? absModResult - 10 : absModResult;
        } else {
            return (absModResult < 3 || absModResult > 7) ? 0 : absModResult - 5;
        }
    }

    /**
     * Width source, in order: the first item when sameWidth, the item at a valid
     * maxWidthTextPosition, maxWidthText, else the widest item; only the last branch updates
     * maxTextWidth. Example: widest 40, digit 20, unitTextGap 8, unit 30 gives max(40, 40) + 16 +
     * 30 = 86.
     */
    private void updateContentSize() {
        textMaxHeight = 0;
        contentWidth = 0;
        if (sameWidth) {
            contentWidth = (int) paint.measureText(String.valueOf(dataList.get(0)));
        } else if (isValidIndex(maxWidthTextPosition)) {
            contentWidth = (int) paint.measureText(String.valueOf(dataList.get(maxWidthTextPosition)));
        } else if (!TextUtils.isEmpty(maxWidthText)) {
            contentWidth = (int) paint.measureText(maxWidthText);
        } else {
            for (Object data : dataList) {
                int tempTextMaxWidth = (int) paint.measureText(String.valueOf(data));
                contentWidth = Math.max(contentWidth, tempTextMaxWidth);
            }
            maxTextWidth = contentWidth;
            logDebug(this + "   tempTextMaxWidth: " + maxTextWidth);
        }
        digitWidth = (int) paint.measureText(String.valueOf(0));
        float baseWidth = digitWidth * 4;
        scaledSelectedWidth = (int) (curtainRate * baseWidth);
        scaledUnitWidth = (int) (baseWidth * unitRatio);
        pickTextWidth = (int) unitPaint.measureText(unitText);
        // Reserves at least two digits of width so short values do not shrink the wheel, plus a
        // gap on each side and the unit text.
        contentWidth = Math.max(contentWidth, digitWidth * 2) + unitTextGap * 2 + pickTextWidth;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // One language on the style16 domestic design gets 10% more line height, matching the
        // larger halfItemHeight in onSizeChanged.
        if (VRomVersionUtils.isDomesticStyle16(getContext()) && VResUtils.isLanguageBurmese(getContext())) {
            textMaxHeight = (int) ((metrics.bottom - metrics.top) * 1.1f);
        } else {
            textMaxHeight = (int) (metrics.bottom - metrics.top);
        }
    }

    /**
     * Message 1 is sent before quitSafely, which still delivers messages already due, so the
     * SoundPool is released on the vibrate thread before it ends.
     */
    private void releaseVibrateHandler() {
        if (vibrateHandler != null) {
            vibrateHandler.sendEmptyMessage(1);
            vibrateHandler = null;
        }
        if (vibrateThread != null) {
            vibrateThread.quitSafely();
            vibrateThread = null;
        }
    }
    @Override
    public void computeScroll() {

    }
    /**
     * For right-aligned modes the draw x is half of maxTextWidth right of center, so the widest
     * text ends there and the column stays centered.
     */
    private void updateDrawPosition() {
        switch (itemAlign) {
            case 0:
            case 1:
            case 2:
                textCenterX = centerX + maxTextWidth / 2;
                break;
            default:
                textCenterX = centerX;
                break;
        }
        // Moves the baseline so glyphs are centered vertically: ascent -30 and descent 8 give
        // (-22) / 2 = -11, so the baseline sits 11 px below centerY.
        textCenterY = (int) (centerY - ((paint.ascent() + paint.descent()) / 2));
    }

    /**
     * Offsets run from selectedOffset (first item centered) down to selectedOffset - itemHeight *
     * (size - 1) (last item). Example: anchor 3, itemHeight 60, 10 items gives [-360, 180]; 180
     * maps to 3 - 3 = 0 and -360 to 3 + 6 = 9. Cyclic wheels are unbounded.
     */
    private void updateScrollBounds() {
        int selectedOffset = selectedItemPosition * itemHeight;
        minFlingY = cyclic ? Integer.MIN_VALUE : -itemHeight * (dataList.size() - 1) + selectedOffset;
        maxFlingY = cyclic ? Integer.MAX_VALUE : selectedOffset;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports the SeekBar class name to accessibility services, matching the scroll actions
        // added in onInitializeAccessibilityNodeInfo.
        return SeekBar.class.getName();
    }

    public int getBoundaryIndex() {
        return boundaryIndex;
    }


    /**
     * Gets the index of the item which is on the center line.
     *
     * @return The index of current position.
     */
    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public int getCurtainColor() {
        return curtainColor;
    }

    public float getCurtainRate() {
        return curtainRate;
    }

    /**
     * Gets wheel data source.
     *
     * @return The wheel data source.
     */
    public List getData() {
        return dataList;
    }

    public boolean getEndEmptyStatus() {
        return endEmptyEnabled;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public int getIndicatorSize() {
        return indicatorSize;
    }

    /**
     * Gets item align.
     *
     * @return The item align.
     */
    public int getItemAlign() {
        return itemAlign;
    }

    /**
     * Gets item space.
     *
     * @return Item space.
     */
    public int getItemSpace() {
        return itemSpace;
    }

    /**
     * Gets item text color.
     *
     * @return Text color of item.
     */
    public int getItemTextColor() {
        return itemTextColor;
    }

    /**
     * Gets item text size.
     *
     * @return Text size of item.
     */
    public int getItemTextSize() {
        return itemTextSize;
    }

    /**
     * Gets MaximumWidthText String
     *
     * @return maximumWidthText.
     */
    public String getMaximumWidthText() {
        return maxWidthText;
    }

    /**
     * Gets MaximumWidthTextPosition
     *
     * @return position. <br>-1 represents nonexistence.
     */
    public int getMaximumWidthTextPosition() {
        return maxWidthTextPosition;
    }

    /**
     * Get the {@link Paint} object plotted text
     *
     * @return The {@link Paint} object plotted text
     */
    public Paint getPaint() {
        return paint;
    }

    /**
     * Gets the item text of current position.
     *
     * @return The item text of current position.
     */
    @Deprecated
    public String getSelectItemText() {
        // Returns the raw data string, so in locale-digit mode it is the formatted text, not the
        // original digits.
        logDebug("object:" + this + "   getSelectItemText:" + dataList.get(getCurrentItemPosition()).toString());
        return dataList.get(getCurrentItemPosition()).toString();
    }

    @Deprecated
    public int getSelectPosition() {
        logDebug("object: " + this + "   getSelectPosition:" + getCurrentItemPosition());
        return getCurrentItemPosition();
    }

    public int getSelectedItemPosition() {
        return this.selectedItemPosition;
    }

    /**
     * Gets color of selected item text.
     *
     * @return Color of selected item text.
     */
    public int getSelectedItemTextColor() {
        return selectedItemTextColor;
    }

    public boolean getStartEmptyStatus() {
        return startEmptyEnabled;
    }

    /**
     * Gets current typeface.
     *
     * @return Current {@link Typeface}.
     */
    public Typeface getTypeface() {
        if (paint != null) {
            return paint.getTypeface();
        }
        return null;
    }

    public Paint getUnitPaint() {
        return unitPaint;
    }

    public int getUnitTextColor() {
        return unitTextColor;
    }

    /**
     * Gets the pickTextGap.
     *
     * @return the pickTextGap.
     */
    public int getUnitTextGap() {
        return unitTextGap;
    }

    /**
     * Gets the pickText Size.
     *
     * @return the pickText Size.
     */
    public int getUnitTextSize() {
        return unitTextSize;
    }

    /**
     * Gets the number of items that are visible in wheel.
     *
     * @return The number of visible item count.
     */
    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public String getmUnitText() {
        return unitText;
    }

    /**
     * Animates by whole items from the current offset. For non-cyclic wheels whose data fits on
     * screen, itemCount is clamped to the items left: 5 items, at index 3, asking 4 forward gives
     * 1.
     */
    public void scrollBy(boolean scrollToNext, int itemCount) {
        int size = dataList.size();
        if (!cyclic && size <= visibleItemCount) {
            if ((currentPosition == 0 && !scrollToNext) || (currentPosition == dataList.size() - 1 && scrollToNext)) {
                return;
            }
            itemCount = Math.min(itemCount, Math.max(scrollToNext ? (size - 1) - currentPosition : currentPosition, 0));
        }
        if (itemCount > 0 && itemHeight != 0) {
            isSettling = true;
            isFlinging = false;
            int targetOffset = (scrollToNext ? -itemHeight : itemHeight) * itemCount;
            if (romVersion >= 14.0f) {
                scrollDuration = 300;
            }
            // Target index = -(newOffset) / itemHeight + anchor; at offset 0 scrolling 2 forward,
            // -(-120) / 60 + anchor = anchor + 2. A non-cyclic target outside the data stops here
            // with no animation.
            int targetPos = -(scrollOffsetY + targetOffset) / itemHeight + selectedItemPosition;
            if (!cyclic && (targetPos < 0 || targetPos >= dataList.size())) {
                return;
            }
            // setFinalY pins the end to exactly targetOffset past the start; an offset already
            // past the bounds is handed to springBack on the spring scroller.
            scroller.startScroll(0, scrollOffsetY, 0, targetOffset, scrollDuration);
            scroller.setFinalY(scrollOffsetY + targetOffset);
            if (useSpringScroller && (scrollOffsetY > maxFlingY || scrollOffsetY < minFlingY)) {
                scroller.springBack(scrollOffsetY, minFlingY, maxFlingY);
            }
            // Starts the frame loop; run() keeps reposting itself until the scroller finishes.
            scrollHandler.post(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the thread and SoundPool that onDetachedFromWindow released, so a re-attached
        // picker keeps its feedback.
        initVibrateHandler();
        try {
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor("haptic_feedback_enabled"), false, hapticObserver);
            context.getContentResolver().registerContentObserver(Settings.Global.getUriFor("mode_ringer"), false, ringerObserver);
        } catch (SecurityException e) {
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a uiMode change (such as night mode) refreshes colours and fade; the locale check
        // further down is also reached only in that case.
        if (uiMode == newConfig.uiMode) {
            return;
        }
        uiMode = newConfig.uiMode;
        updateAtmosphericRatio();
        refreshItemColor3();
        invalidate();
        // Compares the locale objects by reference, so an equal but new Locale instance still
        // rebuilds the formatter.
        if (locale != newConfig.locale) {
            locale = newConfig.locale;
            numberFormat = NumberFormat.getInstance(locale);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (hapticObserver != null) {
                context.getContentResolver().unregisterContentObserver(hapticObserver);
            }
            if (ringerObserver != null) {
                context.getContentResolver().unregisterContentObserver(ringerObserver);
            }
        } catch (SecurityException e) {
        }
        // Releases the sound pool and stops the vibrate thread; both are rebuilt on the next
        // attach or the next centered item.
        releaseVibrateHandler();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Tap targets are rebuilt only while idle, so during motion the map is left as it was, and
        // it is cleared on the first idle frame before being refilled.
        if (scroller.isFinished()) {
            rectPositions.clear();
        }
        // First data row to draw, relative to the anchor. With scrollOffsetY -250, itemHeight 100
        // and 7 drawn rows: 250 / 100 = 2, minus 3 gives -1, so rows anchor-1 to anchor+5 are
        // drawn with drawnOffsetPos -3 to 3.
        int drawnDataStartPos = -scrollOffsetY / itemHeight - halfDrawnItemCount;
        int offset = showUnitText ? unitTextGap : 0;
        for (int drawnDataPos = drawnDataStartPos + selectedItemPosition, drawnOffsetPos = -halfDrawnItemCount;
             drawnDataPos < drawnDataStartPos + selectedItemPosition + drawnItemCount;
             drawnDataPos++, drawnOffsetPos++) {
            String data = "";
            if (cyclic) {
                int itemCount = dataList.size();
                // Java's % keeps the sign, so a negative index is shifted into range: with 60
                // items, -2 becomes 58.
                int actualPos = drawnDataPos % itemCount;
                if (actualPos < 0) {
                    actualPos += dataList.size();
                }
                data = String.valueOf(dataList.get(actualPos));
            } else {
                if (isValidIndex(drawnDataPos)) {
                    data = String.valueOf(dataList.get(drawnDataPos));
                }
                // Empty first or last rows draw four dashes when the widest text is wider than two
                // digits, else two; dashText remembers the choice for updateSelectedItem.
                if ((startEmptyEnabled && drawnDataPos == 0) || (endEmptyEnabled && drawnDataPos == dataList.size() - 1)) {
                    if (maxTextWidth > digitWidth * 2) {
                        data = "----";
                    } else {
                        data = "--";
                    }
                    dashText = data;
                }
            }

            // setColor also resets alpha, clearing the fade left on the shared paint by the
            // previous row.
            paint.setColor(itemTextColor);
            paint.setStyle(Paint.Style.FILL);
            unitPaint.setColor(unitTextColor);


            logDebug("data:" + data + "  drawnDataStartPos:" + drawnDataStartPos + "  mScrollOffsetY:" + scrollOffsetY + "   mItemHeight:" + itemHeight + "  mHalfDrawnItemCount:" + halfDrawnItemCount + "  drawnDataPos+" + drawnDataPos + "   mSelectedItemPosition:" + selectedItemPosition + "   drawnOffsetPos:" + drawnOffsetPos + "   mDrawnItemCount:" + drawnItemCount);
            // Row center before curving: each row is one itemHeight apart, and the part of the
            // offset below one item slides all rows; with the earlier numbers, -250 % 100 = -50
            // moves them 50 px up.
            int mDrawnItemCenterY = textCenterY + (drawnOffsetPos * itemHeight) + (scrollOffsetY % itemHeight);
            float distanceToCenter = 0f;
            if (curvedEnabled) {
                // 第一步，求取当前 Y 与中心轴的夹角
                int curDrawnCenterY = textCenterY - Math.abs(textCenterY - mDrawnItemCenterY);
                float rotateRadian = -90f * (1 - ((curDrawnCenterY - drawnRect.top) * 1.f / (textCenterY - drawnRect.top)))
                    * (mDrawnItemCenterY > textCenterY ? 1 : mDrawnItemCenterY < textCenterY ? -1 : 0);
                rotateRadian = rotateRadian < -90 ? -90 : rotateRadian > 90 ? 90 : rotateRadian;
                // 第二步，求取位移,之后，需要的是在截断部分，绘制的文字的位移值
                distanceToCenter = computeHorizontalOffset(rotateRadian);
                // 第三步，求取外部距离的时候的 X 轴的偏移量
                float translateCenterX = centerX;
                switch (itemAlign) {
                    case 0:
                        translateCenterX = textCenterX - (maxTextWidth + scaledUnitWidth) / 2 - offset;
                        break;
                    case 1:
                        translateCenterX = textCenterX - (maxTextWidth + scaledSelectedWidth) / 2 - offset;
                        break;
                    case 2:
                        translateCenterX = textCenterX - (maxTextWidth - scaledSelectedWidth) / 2 - offset;
                        break;
                    default:
                        break;
                }
                float translateCenterY = centerY - distanceToCenter;
                // 第四步，进行角度旋转
                camera.save();
                camera.rotateX(rotateRadian);
                camera.getMatrix(matrixA);
                camera.restore();
                matrixA.preTranslate(-translateCenterX, -translateCenterY);
                matrixA.postTranslate(translateCenterX, translateCenterY);
                // 第五步，进行位移
                camera.save();
                camera.translate(0, 0, computeDepth(rotateRadian));
                camera.getMatrix(matrixB);
                camera.restore();
                matrixB.preTranslate(-translateCenterX, -translateCenterY);
                matrixB.postTranslate(translateCenterX, translateCenterY);
                // 第六步，两个矩阵进行矩阵拼接
                matrixA.postConcat(matrixB);
            }


            if (atmosphericEnabled) {
                int alpha;
                if (VRomVersionUtils.isGreaterThanVos5_0(context) || VRomVersionUtils.isDomesticStyle16(context)) {
                    // Alpha falls linearly with distance from the center: textCenterY 250,
                    // distance 100, ratio 0.55 gives 150 * 0.55 / 250 * 255 = 84; the center row
                    // reaches 140, and older styles use ratio 1, reaching 255.
                    alpha = (int) ((textCenterY - Math.abs(textCenterY - mDrawnItemCenterY)) * atmosphericRatio / textCenterY * 255);
                } else {
                    alpha = (int) ((textCenterY - Math.abs(textCenterY - mDrawnItemCenterY)) * 1.0f / textCenterY * 255);
                }
                if (alpha < 0) {
                    alpha = 0;
                }
                paint.setAlpha(alpha);
            }

            // On the curved wheel the baseline comes from the sine displacement, not the flat
            // spacing, so rows bunch up near the edges.
            int drawnCenterY = curvedEnabled ? (int) (textCenterY - distanceToCenter) : mDrawnItemCenterY;

            logDebug("data: " + data + "   =====drawnCenterY: " + drawnCenterY + "   mDrawnCenterY: " + textCenterY + "  distanceToCenter: " + distanceToCenter + "   mDrawnItemCenterY: " + mDrawnItemCenterY);


            // A row counts as centered when its drawn baseline is within half an item of the
            // center baseline; that row drives the boundary callback and feedback.
            if ((Math.abs(drawnCenterY - textCenterY) < (itemHeight / 2))) {
                // Boundary events fire only while moving (scroller running or a finger down) and
                // only on the first frame the boundary text is centered, because lastDrawnText is
                // compared first; the direction decides which of the two cached texts counts.
                if (indexBoundaryListener != null && (!scroller.isFinished() || velocityTracker != null)) {
                    if (isScrollingDown && data.equals(boundaryItemText)) {
                        if (!lastDrawnText.equals(boundaryItemText)) {
                            indexBoundaryListener.onIndexBoundary(isScrollingDown);
                        }
                    } else if (!isScrollingDown && data.equals(boundaryPrevItemText)) {
                        if (!lastDrawnText.equals(boundaryPrevItemText)) {
                            indexBoundaryListener.onIndexBoundary(isScrollingDown);
                        }
                    }
                }
                lastDrawnText = data;
                // Feedback is sent once per newly centered, non-empty text; the handler is rebuilt
                // here if detach cleared it.
                if (!data.equals(lastSelectedText) && !TextUtils.isEmpty(data) && vibrateNumber != 0) {
                    lastSelectedText = data;
                    if (vibrateHandler == null || vibrateThread == null) {
                        initVibrateHandler();
                    }
                    vibrateHandler.sendEmptyMessage(0);
                }
            }

            if (showUnitText) {
                // Space left of the column right edge for the unit; when short, the text shifts
                // left by the shortfall. Width 300, textCenterX 200, offset 10, align 0: blank
                // 110, need 10 + 120 = 130, so unitTextOffset is 20.
                int blankWidth = getWidth() - (textCenterX - offset + (itemAlign == 3 ? maxTextWidth / 2 : 0));
                if (blankWidth < unitTextGap + pickTextWidth) {
                    unitTextOffset = unitTextGap + pickTextWidth - (getWidth() - (textCenterX - offset + (itemAlign == 3 ? maxTextWidth / 2 : 0)));
                } else {
                    unitTextOffset = 0;
                }
            }
            // Each row is drawn twice: once in the item colour with the band clipped out, then in
            // the selected colour clipped to the band, so a row crossing the band edge shows both
            // colours.
            if (selectedItemTextColor != -1) {
                // 绘制不在幕布中的文字
                canvas.save();
                if (curvedEnabled) {
                    canvas.concat(matrixA);
                }
                // Clipping happens after the matrix is applied, so the band rectangle is
                // transformed with the row.
                canvas.clipRect(curtainRect, Region.Op.DIFFERENCE);

                if (changeTextSizeEnabled) {
                    int textSizeMax = 0;

                    float textSize = 0;
                    textSizeMax = itemTextSize;
                    if (drawnCenterY <= textCenterY) {
                        // Size grows linearly from itemTextSizeMin at the edges to itemTextSize at
                        // the center: min 23, max 36, baseline halfway above center gives 23 + 13
                        // * 0.5 = 29.5, set as 29.
                        textSize = itemTextSizeMin + (textSizeMax - itemTextSizeMin) * ((float) Math.abs(Math.max(drawnCenterY, 0)) / textCenterY);
                    } else {
                        textSize = textSizeMax - ((textSizeMax - itemTextSizeMin) * ((float) (drawnCenterY - textCenterY) / textCenterY));
                    }
                    paint.setTextSize((int) textSize);
                    logDebug("dataA:" + data + "  mDrawnCenterX:" + textCenterX + "  drawnCenterY: " + drawnCenterY + "   textSize:" + textSize + "  mHalfItemHeight:" + halfItemHeight + "  mItemTextSizeMin: " + itemTextSizeMin + "  mItemTextSize:" + itemTextSize);
                }

                //数字后面带上单位
                String currentText = data + ((wholeUnitText && !TextUtils.isEmpty(data) && !data.matches("[-]+")) ? unitText : "");
                canvas.drawText(currentText, textCenterX - offset - unitTextOffset, drawnCenterY, paint);
                // 记录各条目的点击区域
                if (scroller.isFinished() && (Math.abs(drawnOffsetPos) != Math.abs(halfDrawnItemCount))) {
                    Paint.FontMetrics metrics = paint.getFontMetrics();
                    float halfContentHeight = metrics.top + drawnCenterY;
                    float halfContentHeight0 = metrics.bottom + drawnCenterY;
                    // Tap rectangles use the same horizontal band as ACTION_DOWN's accept zone:
                    // width 400, contentWidth 200 gives 100 + 50 = 150 px each side of centerX.
                    int rectLeft = centerX - ((contentWidth / 2) + ((getWidth() - contentWidth) / 4));
                    int rectRight = centerX + ((contentWidth / 2) + ((getWidth() - contentWidth) / 4));
                    if (curvedEnabled) {
                        float[] values0 = new float[]{rectLeft, halfContentHeight};
                        matrixA.mapPoints(values0);
                        float[] values1 = new float[]{rectRight, halfContentHeight0};
                        matrixA.mapPoints(values1);
                        // On the curved wheel the corners are mapped through the row's matrix; the
                        // top and bottom rows that get a target stretch to the view's edges so
                        // taps near them still land.
                        if (drawnOffsetPos == -(halfDrawnItemCount - 1)) {
                            rectPositions.put(new RectF(rectLeft, 0, rectRight, values1[1]), drawnOffsetPos);
                        } else if (drawnOffsetPos == halfDrawnItemCount - 1) {
                            rectPositions.put(new RectF(rectLeft, values0[1], rectRight, getHeight()), drawnOffsetPos);
                        } else {
                            rectPositions.put(new RectF(rectLeft, values0[1], rectRight, values1[1]), drawnOffsetPos);
                        }
                    } else {
                        rectPositions.put(new RectF(rectLeft, halfContentHeight, rectRight, halfContentHeight0), drawnOffsetPos);
                    }
                }
                // Restores before switching colour so the difference clip does not carry into the
                // band pass.
                canvas.restore();

                // 绘制交集部分
                paint.setColor(selectedItemTextColor);
                canvas.save();
                if (curvedEnabled) {
                    canvas.concat(matrixA);
                }
                canvas.clipRect(curtainRect);

                logDebug("dataB:" + data + "  mDrawnCenterX: " + textCenterX + "  drawnCenterY: " + drawnCenterY);
                //数字后面带上单位
                String currentText2 = data + ((wholeUnitText && !TextUtils.isEmpty(data) && !data.matches("[-]+")) ? unitText : "");
                canvas.drawText(currentText2, textCenterX - offset - unitTextOffset, drawnCenterY, paint);
                canvas.restore();
            } else {
                // Without a selected colour the row is drawn once, clipped to the padded area.
                canvas.save();
                canvas.clipRect(drawnRect);
                if (curvedEnabled) {
                    canvas.concat(matrixA);
                }
                //数字后面带上单位
                String currentText3 = data + ((wholeUnitText && !TextUtils.isEmpty(data) && !data.matches("[-]+")) ? unitText : "");
                canvas.drawText(currentText3, textCenterX - offset - unitTextOffset, drawnCenterY, paint);
                canvas.restore();
            }

        }

        if (showUnitText) {
            // The separate unit column is drawn once per frame at the center baseline, right of
            // the widest text, moved left by the same unitTextOffset.
            canvas.drawText(unitText, centerX + maxTextWidth / 2 - unitTextOffset, textCenterY, unitPaint);
        }

        if (curtainVisible) {
            paint.setColor(curtainColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(curtainRect, paint);
        }

        if (indicatorVisible) {
            paint.setColor(indicatorColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(indicatorRectTop, paint);
            canvas.drawRect(indicatorRectBottom, paint);
        }
        // Restores the base size that the shrink effect changed for each row, so measurements
        // outside onDraw see the normal size.
        paint.setTextSize(itemTextSize);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Mouse wheels report AXIS_VSCROLL and rotary encoders AXIS_SCROLL; a negative value moves
        // to the next item. Events while the wheel is moving are passed to the superclass.
        if (event.getAction() == MotionEvent.ACTION_SCROLL) {
            float vScroll;
            if (event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
                vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            } else if (event.isFromSource(InputDevice.SOURCE_ROTARY_ENCODER)) {
                vScroll = event.getAxisValue(MotionEvent.AXIS_SCROLL);
            } else {
                vScroll = 0;
            }
            if (isScrollIdle()) {
                scrollBy(vScroll < 0, 1);
                return true;
            }
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        if (isEnabled()) {
            String description = (dataList.get(currentPosition) + unitText).toString().replace("\u3007", "0");
            CharSequence currentText = info.getText();
            if (TextUtils.isEmpty(currentText)) {
                info.setText(description);
            } else {
                info.setText(new StringBuilder().append(currentText).append(' ').append(description));
            }
            info.getExtras().putCharSequence(
                "AccessibilityNodeInfo.roleDescription",
                context.getText(TimePickerString.picker_role_description));

            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int resultWidth = contentWidth;
        // Wanted height for visibleItemCount rows and the gaps between them: 5 rows of 50 px with
        // 20 px spacing gives 250 + 80 = 330, and the curved wheel shrinks that by 1.3 to 253.
        int resultHeight = visibleItemCount * textMaxHeight + (visibleItemCount - 1) * itemSpace;
        if (curvedEnabled) {
            resultHeight = (int) (resultHeight / 1.3f);
        }
        logDebug("Wheel's content size is (" + resultWidth + ":" + resultHeight + ")");
        resultWidth += getPaddingLeft() + getPaddingRight();
        resultHeight += getPaddingTop() + getPaddingBottom();
        logDebug("Wheel's size is (" + resultWidth + ":" + resultHeight + ")");
        setMeasuredDimension(resolveMeasureSize(widthMode, widthSize, resultWidth), resolveMeasureSize(heightMode, heightSize, resultHeight));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        drawnRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        logDebug("Wheel's drawn rect size is (" + drawnRect.width() + ":" + drawnRect.height() + ") and location is (" + drawnRect.left + ":" + drawnRect.top + ")");
        centerX = drawnRect.centerX();
        centerY = drawnRect.centerY();
        updateDrawPosition();
        pickerRadius = drawnRect.height() / 2;
        // Each visible row gets an equal share of the padded height, floored at one density pixel
        // so itemHeight is never 0 for any view height; many divisions by itemHeight rely on that.
        itemHeight = drawnRect.height() / visibleItemCount;
        itemHeight = itemHeight <= (int) density ? (int) density : itemHeight;
        if (VRomVersionUtils.isDomesticStyle16(getContext()) && VResUtils.isLanguageBurmese(getContext())) {
            // Matches the taller text height in updateContentSize: that one language on style16
            // gets a wider snapping half-height.
            halfItemHeight = (int) ((itemHeight / 2.f) * 1.3f);
        } else {
            halfItemHeight = itemHeight / 2;
        }
        // Bounds, indicators and band depend on itemHeight and centerY, so they are recomputed
        // after both.
        updateScrollBounds();
        updateIndicatorRects();
        updateCurtainRect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean eventConsumed = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);
                // 只响应内容区域附近的按下
                int halfWidth = contentWidth / 2 + (getWidth() - contentWidth) / 4;
                if (event.getX() < centerX - halfWidth || event.getX() > centerX + halfWidth) {
                    return false;
                }
                isFlinging = false;
                String tempData = dataList.get(getCurrentItemPosition());
                isScrollingDown = false;
                lastPosition = currentPosition;
                lastSelectedText = tempData;
                // For wheels with empty ends sitting on the first or last item, the text to
                // compare against is the dash placeholder that onDraw shows there.
                if ((startEmptyEnabled || endEmptyEnabled) && !cyclic && (currentPosition == 0 || currentPosition == dataList.size() - 1)) {
                    lastSelectedText = maxTextWidth > digitWidth * 2 ? "----" : "--";
                }

                // 当滚动容器中的内容时，父控件的事件应该被解除，添加下面的代码
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                canClick = true;
                // A down during a running scroll stops it in place; canClick is cleared so lifting
                // that finger does not also count as a tap.
                if (!scroller.isFinished() && !isTouchActive) {
                    scroller.abortAnimation();
                    isStopRequested = true;
                    canClick = false;
                }
                lastTouchY = (int) event.getY();
                downTouchY = lastTouchY;
                downTouchX = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                isTouchActive = false;
                isScrollingDown = event.getY() <= downTouchY;
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(event);
                // Velocity in pixels per second, capped at maxFlingVelocity 6500; anything faster
                // than 150 flings.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                isStopRequested = false;
                int yVelocity = (int) velocityTracker.getYVelocity();

                // Frame delay follows the display refresh rate, for example 1000 / 90 = 11 ms.
                frameDelay = 1000 / SystemPropertyUtils.getRefreshRate2(context);
                if (Math.abs(yVelocity) > minFlingVelocity) {
                    // 处理 fling，并把最终位置对齐到条目
                    isFlinging = true;
                    if (useSpringScroller) {
                        scroller.setFlingParams(90f, 38f);
                        // Predicts the fling's end, snaps it to a whole item, then asks the spring
                        // scroller to fling exactly there; lastScrollOffset 0 makes run() take the
                        // first frame directly.
                        int finalPosition = scrollOffsetY + scroller.getFlingDistance(yVelocity);
                        int finalOffset = computeFlingCorrection(finalPosition % itemHeight, finalPosition / itemHeight, yVelocity);
                        finalPosition += finalOffset;
                        targetScrollOffset = finalPosition;
                        lastScrollOffset = 0;
                        isSettling = false;
                        isScrollingDown = scrollOffsetY > finalPosition;
                        VLogUtils.d("mScrollOffsetY=" + scrollOffsetY + ",finalPosition=" + finalPosition +
                            ",mMinFlingY=" + minFlingY + ",mMaxFlingY=" + maxFlingY + ",mItemHeight=" + itemHeight);
                        scroller.flingTo(scrollOffsetY, finalPosition, yVelocity, minFlingY, maxFlingY, itemHeight);
                    } else {
                        // The classic scroller flings within the bounds first, then its final
                        // position is moved onto the nearest item (or the 60-item grid).
                        scroller.fling(0, scrollOffsetY, 0, yVelocity, 0, 0, minFlingY, maxFlingY);
                        int initialY = scroller.getFinalY() + computeFlingCorrection(scroller.getFinalY() % itemHeight, scroller.getFinalY() / itemHeight, yVelocity);
                        scroller.setFinalY(initialY);
                    }
                } else {
                    // A tap needs almost no vertical movement, no interrupted scroll and
                    // slidePosition on; a hit scrolls by the row's offset, positive meaning
                    // forward, and any tap returns without a settle animation.
                    if ((int) Math.abs(event.getY() - downTouchY) <= clickTolerance && canClick && slidePosition) {
                        for (Map.Entry<RectF, Integer> item : rectPositions.entrySet()) {
                            if (item.getKey().contains(event.getX(), event.getY())) {
                                int position = item.getValue();
                                scrollBy(position >= 0, Math.abs(position));
                                return true;
                            }
                        }
                        return true;
                    }
                    // Without a fling, the offset snaps to the nearest item; on the spring
                    // scroller an overscroll is left to springBack instead.
                    if (useSpringScroller) {
                        if (!scroller.isOverScrolled()) {
                            isSettling = true;
                            int remainder = scrollOffsetY % itemHeight;
                            int finalOffset = computeFlingCorrection(remainder, 0, 0);
                            if (finalOffset != 0) {
                                scroller.startScroll(0, scrollOffsetY, 0, finalOffset);
                            }
                        }
                        if (!cyclic && (scrollOffsetY > maxFlingY || scrollOffsetY < minFlingY)) {
                            scroller.springBack(scrollOffsetY, minFlingY, maxFlingY);
                        }
                    } else {
                        int remainder = scrollOffsetY % itemHeight;
                        int finalOffset = computeFlingCorrection(remainder, 0, 0);
                        scroller.startScroll(0, scrollOffsetY, 0, finalOffset);
                    }
                }
                // The classic scroller is not range-limited by startScroll, so its end is clamped
                // to the bounds here.
                if (!useSpringScroller && !cyclic) {
                    if (scroller.getFinalY() > maxFlingY) {
                        scroller.setFinalY(maxFlingY);
                    } else if (scroller.getFinalY() < minFlingY) {
                        scroller.setFinalY(minFlingY);
                    }
                }
                // Starts the frame loop; with nothing to animate, run() still reports the
                // selection once.
                scrollHandler.post(this);
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(event);
                float deltaY = event.getY() - lastTouchY;
                isScrollingDown = event.getY() <= lastTouchY;
                // Moves under 1 px are ignored without updating lastTouchY, so slow drags build up
                // until they pass one pixel.
                if (Math.abs(deltaY) < 1) {
                    return true;
                }
                // Dragging adds the finger's movement straight to the offset, with no bounds; UP
                // or CANCEL snaps or springs it back.
                scrollOffsetY = (int) (scrollOffsetY + deltaY);
                lastTouchY = (int) event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                isTouchActive = false;
                isScrollingDown = event.getY() <= downTouchY;
                isStopRequested = false;
                frameDelay = 1000 / SystemPropertyUtils.getRefreshRate2(context);
                // Cancel settles like a slow release: no fling and no tap, just a snap to the
                // nearest item and clamping.
                if (useSpringScroller) {
                    if (!scroller.isOverScrolled()) {
                        isSettling = true;
                        int remainder = scrollOffsetY % itemHeight;
                        int finalOffset = computeFlingCorrection(remainder, 0, 0);
                        scroller.startScroll(0, scrollOffsetY, 0, finalOffset);
                    }
                    if (!cyclic && (scrollOffsetY > maxFlingY || scrollOffsetY < minFlingY)) {
                        scroller.springBack(scrollOffsetY, minFlingY, maxFlingY);
                    }
                } else {
                    int remainder = scrollOffsetY % itemHeight;
                    int finalOffset = computeFlingCorrection(remainder, 0, 0);
                    scroller.startScroll(0, scrollOffsetY, 0, finalOffset);
                }
                if (!useSpringScroller && !cyclic) {
                    if (scroller.getFinalY() > maxFlingY) {
                        scroller.setFinalY(maxFlingY);
                    } else if (scroller.getFinalY() < minFlingY) {
                        scroller.setFinalY(minFlingY);
                    }
                }
                scrollHandler.post(this);
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }

        return eventConsumed;
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // Superclass actions win; forward and backward scrolls move one item, only when idle, but
        // are reported as handled either way.
        if (super.performAccessibilityAction(action, arguments)) {
            return true;
        }
        if (!isEnabled()) {
            return false;
        }
        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                if (isScrollIdle()) {
                    scrollBy(true, 1);
                }
            }
            return true;

            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                if (isScrollIdle()) {
                    scrollBy(false, 1);
                }
            }
            return true;
        }
        return false;
    }


    @Override
    public void run() {
        // An empty list would divide by zero in the position maths, so the loop stops.
        if (dataList == null || dataList.size() == 0) return;
        // Reports the selection when the scroller is idle and no touch has stopped it; because
        // run() reposts after the last moving frame, this fires on the frame after motion ends.
        if ((scroller.isFinished()) && !isStopRequested) {
            updateSelectedItem();
        }
        if (scroller.computeScrollOffset()) {
            // The first frame after a fling, any settle and any overscroll take the scroller's
            // position directly and end reversed mode.
            if (lastScrollOffset == 0 || isSettling || scroller.isOverScrolled()) {
                scrollOffsetY = lastScrollOffset = scroller.getCurrY();
                isReversed = false;
            } else {
                // On the spring scroller, a position that did not change since the last frame
                // switches to reversed mode, where the offset creeps 1 px per frame in the scroll
                // direction until the scroller jumps by more than 2 px.
                if (Math.abs(lastScrollOffset - scroller.getCurrY()) == 0 && scroller.getCurrY() != 0
                    && useSpringScroller) {
                    isReversed = true;
                }
                if (isReversed) {
                    if (isScrollingDown) {
                        scrollOffsetY -= 1;
                    } else {
                        scrollOffsetY += 1;
                    }
                    if (Math.abs(lastScrollOffset - scroller.getCurrY()) > 2) {
                        scrollOffsetY = scroller.getCurrY();
                    }
                } else {
                    scrollOffsetY = scroller.getCurrY();
                }
                lastScrollOffset = scroller.getCurrY();
            }

            VLogUtils.d("mScrollOffsetY = " + scrollOffsetY + ",mScroller.getCurrY()=" + scroller.getCurrY() +
                ",mTargetPosition=" + targetScrollOffset + ",mScroller.isOverScrolled()=" + scroller.isOverScrolled());

            // Stops the spring fling as soon as the precomputed snapped target is reached, so it
            // does not oscillate around it.
            if (useSpringScroller && scrollOffsetY == targetScrollOffset && isFlinging) {
                scroller.abortAnimation();
            }

            // With scroll callbacks enabled, the selection is reported on every moving frame, not
            // only at the end.
            if (scrollCallbackEnabled) {
                updateSelectedItem();
            }

            postInvalidate();
            // Keeps the loop running only while computeScrollOffset reports motion.
            scrollHandler.postDelayed(this, frameDelay);
        }
    }

    public void setAtmospheric(boolean atmospheric) {
        if (atmospheric == atmosphericEnabled) {
            return;
        }
        atmosphericEnabled = atmospheric;
        invalidate();
    }

    public void setAtmosphericRatio(float ratio) {
        atmosphericRatio = ratio;
        invalidate();
    }

    /**
     * 设置 boundary 的内容
     *
     * @param boundaryIndex boundary 的下标值
     */
    public void setBoundaryIndex(int boundaryIndex) {
        this.boundaryIndex = boundaryIndex;
        updateBoundaryItems();
    }

    /**
     * Changes the font size with  scale.
     *
     * @param enabled a flag which whether enable change font size <br />Default value
     *                is {@code false}
     */
    @Deprecated
    public void setChangeTextSize(boolean enabled) {
        changeTextSizeEnabled = enabled;
        invalidate();
    }

    /**
     * Sets the curtain in wheel view or not.
     *
     * @param curtain True for display , false for not.
     */
    public void setCurtain(boolean curtain) {
        this.curtainVisible = curtain;
        updateCurtainRect();
        invalidate();
    }

    /**
     * Sets the curtain color.
     *
     * @param curtainColor The curtain color.
     */
    public void setCurtainColor(int curtainColor) {
        this.curtainColor = curtainColor;
        invalidate();
    }

    /**
     * Only stored; the pivot width uses it after the next updateContentSize.
     */
    public void setCurtainRate(float curtainRate) {
        this.curtainRate = curtainRate;
    }

    /**
     * Sets the wheel is curved or not.
     *
     * @param curved True for curved , false for not.
     */
    public void setCurved(boolean curved) {
        this.curvedEnabled = curved;
        requestLayout();
        invalidate();
    }

    /**
     * Sets the wheel is cyclic scroll or not.
     *
     * @param cyclic True for cyclic scroll , false for not.
     */
    public void setCyclic(boolean cyclic) {
        // Switching modes changes the bounds between unbounded and the data range.
        this.cyclic = cyclic;
        updateScrollBounds();
        invalidate();
    }

    /**
     * Sets the wheel data source.
     *
     * @param data The wheel data source.
     */
    public void setData(List data) {
        // Keeps the current index when it fits the new data and makes it the new anchor with
        // offset 0; otherwise both move to the last index. An empty list makes that index -1, and
        // dataList.get throws.
        if (!isScrollIdle()) {
            forceStop();
        }
        if (data == null) {
            throw new NullPointerException("ScrollNumberPicker's data can not be null!");
        }
        // 将输入的数据，进行保存
        this.dataList = data;
        if (selectedItemPosition > data.size() - 1 || currentPosition > data.size() - 1) {
            currentPosition = data.size() - 1;
            selectedItemPosition = currentPosition;
        } else {
            selectedItemPosition = currentPosition;
        }
        lastSelectedText = dataList.get(currentPosition);
        if ((startEmptyEnabled || endEmptyEnabled) && !cyclic) {
            if (currentPosition == 0 || currentPosition == dataList.size() - 1) {
                lastSelectedText = maxTextWidth > digitWidth * 2 ? "----" : "--";
            }
        }
        // Resetting the offset keeps the invariant that scrollOffsetY 0 centers
        // selectedItemPosition.
        scrollOffsetY = 0;
        updateContentSize();
        updateScrollBounds();
        requestLayout();
        updateBoundaryItems();
        invalidate();
    }

    public void setDebug(boolean debug) {
        debugEnabled = debug;
    }

    public void setEndEmptyStatus(boolean endEmptyStatus) {
        endEmptyEnabled = endEmptyStatus;
    }

    /**
     * Recomputes colours only when the flag actually changes.
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        if (this.followSystemColor == followSystemColor) {
            return;
        }
        this.followSystemColor = followSystemColor;
        refreshItemColor3();
    }

    /**
     * Sets the indicator in wheel view or not.
     *
     * @param indicator True for display , false for not.
     */
    public void setIndicator(boolean indicator) {
        this.indicatorVisible = indicator;
        updateIndicatorRects();
        invalidate();
    }

    /**
     * Sets the indicator color.
     *
     * @param indicatorColor The indicator color.
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * Sets the indicator size.
     *
     * @param indicatorSize The indicator size.
     */
    public void setIndicatorSize(int indicatorSize) {
        this.indicatorSize = indicatorSize;
        updateIndicatorRects();
        invalidate();
    }

    @Deprecated
    public void setInitialOffset(int y) {
    }

    /**
     * Set item align.
     *
     * @param align The item align.
     */
    public void setItemAlign(int align) {
        this.itemAlign = align;
        updateTextAlign();
        updateDrawPosition();
        invalidate();
    }

    @Deprecated
    public void setItemHeight(int itemHeight) {
        logDebug("object: " + this + "  setItemHeight: " + itemHeight);
        this.itemHeight = itemHeight;
        invalidate();
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        requestLayout();
        invalidate();
    }

    /**
     * Stores the custom colour; refreshItemColor3 uses it unless a global theme with default
     * colours is active.
     */
    public void setItemTextColor(int color) {
        this.customItemTextColor = color;
        refreshItemColor3();
        invalidate();
        logDebug("-->setItemTextColor(): mCusItemTextColor=" + Integer.toHexString(this.customItemTextColor));
    }

    /**
     * Text size changes widths and height, so the content size and layout are recomputed.
     */
    public void setItemTextSize(int textSize) {
        if (fontLimitEnabled) {
            itemTextSizeOrigin = textSize;
            itemTextSize = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(context, textSize, fontSizeLimit);
        } else {
            itemTextSize = textSize;
        }
        itemTextSizeMin = (int) (itemTextSize * sizeRatio);
        paint.setTextSize(itemTextSize);
        updateContentSize();
        requestLayout();
        invalidate();
    }

    /**
     * Only acts when the limit feature is on and the level changes; both sizes are recomputed from
     * the unlimited originals.
     */
    public void setItemTextSizeLimit(int limit) {
        if (fontLimitEnabled && fontSizeLimit != limit) {
            fontSizeLimit = limit;
            itemTextSize = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(context, itemTextSizeOrigin, fontSizeLimit);
            unitTextSize = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(context, unitTextSizeOrigin, fontSizeLimit);
            itemTextSizeMin = (int) (itemTextSize * sizeRatio);
            paint.setTextSize(itemTextSize);
            unitPaint.setTextSize(unitTextSize);
            updateContentSize();
            requestLayout();
            invalidate();
        }
    }

    /**
     * Set the width of item.
     *
     * @param itemWidth The width of item which is greater equals to 1.
     */
    @Deprecated
    public void setItemWidth(int itemWidth) {
        // updateContentSize recomputes this width, so any later size, data or text change replaces
        // it.
        this.contentWidth = itemWidth;
        invalidate();
    }

    @Deprecated
    public void setLeftPadding(int padding) {
    }

    @Deprecated
    public void setListItemTextRightPadding(int padding) {

    }

    /**
     * Set the max-width text of item.
     *
     * @param maximumWidthText The text of the max-width for the content of item
     *                         .
     */
    public void setMaximumWidthText(String maximumWidthText) {
        if (maximumWidthText == null) {
            throw new NullPointerException("Maximum width text can not be null!");
        }
        this.maxWidthText = maximumWidthText;
        updateContentSize();
        requestLayout();
        invalidate();
    }

    /**
     * Set the max-width position of item.
     *
     * @param maximumWidthTextPosition The position of the max-width item in the
     *                                 data source.
     */
    public void setMaximumWidthTextPosition(int maximumWidthTextPosition) {
        // Checked against the current data, so the data must be set first.
        if (!isValidIndex(maximumWidthTextPosition)) {
            throw new ArrayIndexOutOfBoundsException("Maximum width text Position must in [0, " + dataList.size() + "), but " + "current is " + maximumWidthTextPosition);
        }
        this.maxWidthTextPosition = maximumWidthTextPosition;
        updateContentSize();
        requestLayout();
        invalidate();
    }

    @Deprecated
    public void setNumberText(String numberText) {

    }

    public void setOnIndexBoundaryListener(IndexBoundaryListener listener) {
        indexBoundaryListener = listener;
        updateBoundaryItems();
    }

    public void setOnItemSelectedListener(ItemSelectedListener onItemSelectedListener) {
        this.itemSelectedListener = onItemSelectedListener;
    }

    /**
     * Sets the listener to watch the wheel selected item changed.
     *
     * @param onSelectChangedListener The listener to watch the wheel selected
     *                                item changed.
     */
    public void setOnSelectChangedListener(SelectChangedListener onSelectChangedListener) {
        this.selectChangedListener = onSelectChangedListener;
    }

    public void setOnWheelChangeListener(WheelChangeListener onWheelChangeListener) {

    }

    public void setPaintFontVariationSettings(String settings) {
        if (paint != null) {
            paint.setFontVariationSettings(settings);
            updateContentSize();
            requestLayout();
        }
    }

    /**
     * An empty text leaves showUnitText as it was; only a non-empty text turns the separate unit
     * column on.
     */
    public void setPickText(String unitText) {
        this.unitText = unitText;
        pickTextWidth = (int) unitPaint.measureText(unitText);
        if (this.unitText != null && !this.unitText.equals("")) {
            showUnitText = true;
        }
        updateContentSize();
        requestLayout();
        invalidate();


    }

    @Deprecated
    public void setPickerTextColor(int color) {
        setSelectedItemTextColor(color);
        unitPaint.setColor(color);
        invalidate();
    }

    @Deprecated
    public void setPickerTextLeftPadding(int padding) {
        setItemSpace(padding);
    }

    @Deprecated
    public void setPickerTextSize(int size) {
        setItemTextSize(size);
        logDebug("object:" + this + "   setPickerTextSize:" + size);
    }

    /**
     * Set the switch to judge whether all the items have the same width.
     *
     * @param sameWidth The flag which marks whether all the items have the same
     *                  width.
     */
    public void setSameWidth(boolean sameWidth) {
        this.sameWidth = sameWidth;
        updateContentSize();
        requestLayout();
        invalidate();
    }

    public void setScrollCallBack(boolean scrollCallBack) {
        this.scrollCallbackEnabled = scrollCallBack;
    }

    @Deprecated
    public void setScrollItemBackground(int color) {
    }

    @Deprecated
    public void setScrollItemPositionByIndex(int position) {
        setSelectedItemPosition(position);
        lastPosition = position;
        lastSelectedIndex = position;
        logDebug("object:" + this + "   setScrollItemPositionByIndex:" + position);
    }

    /**
     * Does nothing while scrolling. In locale-digit languages it formats the number and falls back
     * to the last item when absent; otherwise each item is parsed as an integer, so a non-numeric
     * item throws. A number not found yields position size, which setSelectedItemPosition clamps
     * to the last item.
     */
    public void setScrollItemPositionByRange(int number) {
        logDebug("object: " + this + "  setScrollItemPositionByRange:" + number);
        if (!scroller.isFinished()) return;
        int position = 0;
        if (isLocalizedNumberLocale()) {
            getCurrentNumberFormat();
            String format = numberFormat.format(number);
            if (!dataList.contains(format)) {
                format = dataList.get(dataList.size() - 1);
            }
            while (position < dataList.size()) {
                if (format.equals(dataList.get(position))) {
                    break;
                }
                position++;
            }
        } else {
            while (position < dataList.size() && number != Integer.valueOf(dataList.get(position)).intValue()) {
                position++;
            }
        }
        setScrollItemPositionByIndex(position);
    }

    /**
     * Exact text match; text not found gives size, clamped to the last item.
     */
    public void setScrollItemPositionByRange(String position) {
        if (!scroller.isFinished()) return;
        int iPosition = 0;
        while (iPosition < dataList.size()) {
            if (dataList.get(iPosition).equals(position)) {
                break;
            }
            iPosition++;
        }
        logDebug("object:" + this + "   name:" + position + "  position:" + iPosition);
        setScrollItemPositionByIndex(iPosition);
    }

    @Deprecated
    public void setScrollItemTextColor(int color) {
        setItemTextColor(color);
    }

    @Deprecated
    public void setScrollItemTextSize(float size) {
        setItemTextSize((int) size);
    }

    /**
     * Clamps to [0, size - 1] (15 with 10 items gives 9, -3 gives 0), makes it the anchor and
     * resets the offset.
     */
    public void setSelectedItemPosition(int position) {
        selectedItemPosition = Math.max(Math.min(position, dataList.size() - 1), 0);
        currentPosition = selectedItemPosition;
        lastSelectedText = dataList.get(currentPosition);
        if ((startEmptyEnabled || endEmptyEnabled) && !cyclic && (currentPosition == 0 || currentPosition == dataList.size() - 1)) {
            lastSelectedText = maxTextWidth > digitWidth * 2 ? "----" : "--";
        }
        scrollOffsetY = 0;
        updateScrollBounds();
        invalidate();
    }

    /**
     * Sets the color of selected item text.
     *
     * @param selectedItemTextColor The color of selected item text.
     */
    public void setSelectedItemTextColor(int selectedItemTextColor) {
        // Also sets the custom unit colour, so a later setUnitTextColor must follow this call to
        // differ.
        this.customSelectedTextColor = selectedItemTextColor;
        this.customUnitTextColor = selectedItemTextColor;
        refreshItemColor3();
        updateCurtainRect();
        invalidate();
        logDebug("-->setSelectedItemTextColor(): mCusSelectedItemTextColor=" + Integer.toHexString(this.customSelectedTextColor));
    }

    @Deprecated
    public void setSelectedItemTextSize(float size) {
        setItemTextSize((int) size);
    }

    /**
     * The request is honoured only on newer ROMs or on devices where VDeviceUtils.isVivoPhone()
     * returns false.
     */
    public void setSlidePosition(boolean slidePosition) {
        boolean isFoldatestVersion = (!VReflectionUtils.isOverSeas() && romVersion >= 15.0f) || (VReflectionUtils.isOverSeas() &&
            romVersion > 6.0f) || !VDeviceUtils.isVivoPhone();
        this.slidePosition = slidePosition && isFoldatestVersion;
    }

    public void setStartEmptyStatus(boolean startEmptyStatus) {
        startEmptyEnabled = startEmptyStatus;
    }

    /**
     * Stores the size used by setRangeValues for text ranges and applies it at once.
     */
    public void setStringTextSize(int stringTextSize) {
        this.stringTextSize = stringTextSize;
        setItemTextSize(stringTextSize);
    }

    public void setTypeface(Typeface tf) {
        if (paint != null) {
            paint.setTypeface(tf);
            updateContentSize();
            requestLayout();
            invalidate();
        }
    }

    public void setUnitPaintFontVariationSettings(String settings) {
        if (unitPaint != null) {
            unitPaint.setFontVariationSettings(settings);
            invalidate();
        }
    }

    public void setUnitTextColor(int unitTextColor) {
        this.customUnitTextColor = unitTextColor;
        refreshItemColor3();
        invalidate();
        logDebug("-->setUnitTextColor(): mCusUnitTextColor=" + Integer.toHexString(this.customUnitTextColor));

    }

    /**
     * Only invalidates; contentWidth keeps the old gap until something calls updateContentSize.
     */
    public void setUnitTextGap(int unitTextGap) {
        this.unitTextGap = unitTextGap;
        invalidate();
    }

    /**
     * Changes the unit paint only; contentWidth is not remeasured here.
     */
    public void setUnitTextSize(int unitTextSize) {
        if (fontLimitEnabled) {
            unitTextSizeOrigin = unitTextSize;
            this.unitTextSize = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(context, unitTextSize, fontSizeLimit);
        } else {
            this.unitTextSize = unitTextSize;
        }
        unitPaint.setTextSize(this.unitTextSize);
        invalidate();
    }

    public void setVibrateNumber(int vibrateNumber) {
        this.vibrateNumber = vibrateNumber;
    }

    /**
     * Set the count of item should be visible. Wheel layout depends on it.
     *
     * @param count The count of item.
     */
    public void setVisibleItemCount(int count) {
        // The count is made odd and the extra drawn rows recomputed; onSizeChanged later derives
        // itemHeight from it.
        this.visibleItemCount = count;
        updateVisibleCount();
        requestLayout();
    }

    /**
     * The two unit modes exclude each other: appending the unit to each value hides the separate
     * unit column.
     */
    public void setWholeUnitText(boolean wholeUnitText) {
        this.wholeUnitText = wholeUnitText;
        showUnitText = !wholeUnitText;
        invalidate();
    }

    @Deprecated
    public void setWrapWheel(boolean wrapWheel) {
    }

    /**
     * Stops in place and blocks the next selection report until a touch clears isStopRequested.
     */
    @Deprecated
    public void forceStop() {
        isStopRequested = true;
        scroller.abortAnimation();
        invalidate();
    }

    /**
     * With exactly two items, moves to the other one: forward from index 0, backward from index 1.
     */
    public void adjustForTwoItems() {
        if (dataList.size() == 2) {
            boolean adjust = currentPosition == 0;
            if (isScrollIdle()) {
                scrollBy(adjust, 1);
            }
        }
    }

    private int getColor(final int colorId) {
        return context.getResources().getColor(colorId);
    }

    /**
     * VThemeIconUtils picks one of the three callbacks; the dynamic ones set the selected and unit
     * colours together from a neutral palette, with the item colour from another tone.
     */
    private void refreshItemColor3() {
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                selectedItemTextColor = unitTextColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                itemTextColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
            }

            @Override
            public void setMyDynamicColorNightMode() {
                selectedItemTextColor = unitTextColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                itemTextColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
            }

            @Override
            public void setViewDefaultColor() {
                if (VReflectionUtils.isOverSeas()) {
                    defaultSelectedItemColor = VDeviceUtils.isRamLessScreen() ? getColor(TimePickerColor.picker_selected_color_ramless) : VRomVersionUtils.isGreaterThanVos6_0(context) ? getColor(TimePickerColor.picker_selected_color_os6_overseas) : getColor(TimePickerColor.picker_selected_color_overseas);
                    defaultItemTextColor = getColor(VRomVersionUtils.isGreaterThanVos6_0(context) ? TimePickerColor.picker_item_color_os6_overseas : VRomVersionUtils.isGreaterThanVos5_0(context) ? TimePickerColor.picker_item_color_os5_overseas : TimePickerColor.picker_item_color_overseas);
                    defaultUnitTextColor = VDeviceUtils.isRamLessScreen() ? getColor(TimePickerColor.picker_selected_color_ramless) : VRomVersionUtils.isGreaterThanVos6_0(context) ? getColor(TimePickerColor.picker_selected_color_os6_overseas) : getColor(TimePickerColor.picker_selected_color_overseas);
                    // On overseas builds, theme colours win when defaultGlobalColor is set and a
                    // theme is applied; otherwise a non-zero custom colour, else the style
                    // default.
                    selectedItemTextColor = (defaultGlobalColor && globalThemeApplied) ? VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "selected_item_color_light", "color", "vivo")) : customSelectedTextColor == 0 ? defaultSelectedItemColor : customSelectedTextColor;
                    itemTextColor = (defaultGlobalColor && globalThemeApplied) ? VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "scroll_item_color_light", "color", "vivo")) : customItemTextColor == 0 ? defaultItemTextColor : customItemTextColor;
                    unitTextColor = (defaultGlobalColor && globalThemeApplied) ? VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "picker_text_color_light", "color", "vivo")) : customUnitTextColor == 0 ? defaultUnitTextColor : customUnitTextColor;
                } else {
                    // On domestic builds the custom colour is folded into the default first, then
                    // the global theme may still override it.
                    defaultSelectedItemColor = customSelectedTextColor == 0 ? (VRomVersionUtils.isDomesticStyle16(context) ? getColor(TimePickerColor.picker_selected_color_style16) : getColor(TimePickerColor.picker_selected_color)) : customSelectedTextColor;
                    defaultItemTextColor = customItemTextColor == 0 ? (VRomVersionUtils.isDomesticStyle16(context) ? getColor(TimePickerColor.picker_item_color_style16) : VRomVersionUtils.isDomesticStyle15(context) ? getColor(TimePickerColor.picker_item_color_style15) : getColor(TimePickerColor.picker_item_color)) : customItemTextColor;
                    defaultUnitTextColor = customUnitTextColor == 0 ? (VRomVersionUtils.isDomesticStyle16(context) ? getColor(TimePickerColor.picker_selected_color_style16) : getColor(TimePickerColor.picker_selected_color)) : customUnitTextColor;
                    selectedItemTextColor = (defaultGlobalColor && globalThemeApplied) ? VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "selected_item_color_light", "color", "vivo")) : defaultSelectedItemColor;
                    itemTextColor = (defaultGlobalColor && globalThemeApplied) ? VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "scroll_item_color_light", "color", "vivo")) : defaultItemTextColor;
                    unitTextColor = (defaultGlobalColor && globalThemeApplied) ? VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "picker_text_color_light", "color", "vivo")) : defaultUnitTextColor;
                }

            }
        });
        logDebug("-->refreshItemColor(): mIsDefaultGlobalColor=" + defaultGlobalColor + " mIsGlobalTheme=" + globalThemeApplied + " mSelectedItemTextColor=" + Integer.toHexString(selectedItemTextColor) + " mItemTextColor=" + Integer.toHexString(itemTextColor) + " mUnitTextColor=" + Integer.toHexString(unitTextColor));

    }

    /**
     * Starts from 0.55 each time, so a switch back to day mode restores the day value on style16.
     */
    private void updateAtmosphericRatio() {
        atmosphericRatio = 0.55f;
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            atmosphericRatio = VReflectionUtils.isOverSeas() ? 0.54f : 0.52f;
            if (VThemeIconUtils.isNightMode(context)) {
                atmosphericRatio = 0.65f;
            }
        }
    }

    /**
     * Converts the offset to an index and reports it: offset 120, itemHeight 60, anchor 0 and 60
     * items gives -2, wrapped to 58.
     */
    private void updateSelectedItem() {
        if (itemHeight == 0) {
            return;
        }
        int currPosition = (-scrollOffsetY / itemHeight + selectedItemPosition) % dataList.size();

        if (currPosition < 0) {
            currPosition = currPosition + dataList.size();
        }
        logDebug(currPosition + " :" + dataList.get(currPosition) + " : " + scrollOffsetY);
        currentPosition = currPosition;

        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(this, dataList.get(currPosition), currPosition);
        }

        // Clamps a stale previous index after the data shrank, so the lookup below stays in range.
        if (lastPosition >= dataList.size()) {
            lastPosition = dataList.size() - 1;
        }

        String data = dataList.get(currPosition);
        String lastData = dataList.get(lastPosition);
        // Empty end rows are reported as the dash placeholder, both as the new and the old value.
        String curData = (startEmptyEnabled && currPosition == 0) || (endEmptyEnabled && currPosition == dataList.size() - 1) ? dashText : data;

        String lastPositionData = (startEmptyEnabled && lastPosition == 0) || (endEmptyEnabled && lastPosition == dataList.size() - 1) ? dashText : lastData;
        onSelectChanged(currPosition, curData, lastPositionData);
        lastPosition = currPosition;
    }

    /**
     * Scroller position seen on the previous frame in run(); 0 marks the first frame after a fling
     * starts.
     */
    private int lastScrollOffset;

    private IndexBoundaryListener indexBoundaryListener;

    private ItemSelectedListener itemSelectedListener;

    /**
     * Listener for selected item changes, giving the new and old item data.
     */
    @Deprecated
    public interface SelectChangedListener {
        /**
         * select current new data, you will get the new and old Item data when you
         * scroll the wheelView
         *
         * @param cur_str current new selected item
         * @param old_str old selected item
         */
        void onSelectChanged(String cur_str, String old_str);
    }

    /**
     * Listener for index boundary changed.
     */
    public interface IndexBoundaryListener {
        /**
         * Receives true when the boundary item arrives while scrolling down, false when the item
         * before it arrives while scrolling up.
         */
        void onIndexBoundary(boolean up);
    }

    /**
     * Declares no methods; setOnWheelChangeListener does not store the listener.
     */
    public interface WheelChangeListener {
    }

    /**
     * Listener for item select.
     */
    public interface ItemSelectedListener {
        /**
         * Called from updateSelectedItem with the raw data string at the centered index each time
         * a selection is computed, even if it did not change.
         */
        void onItemSelected(VScrollNumberPicker picker, Object item, int position);
    }



}
