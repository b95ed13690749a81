package com.torviria.widget.datepicker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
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

import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import overscroll.ReboundOverScroller2;
import sybenix.util.SystemPropertyUtils;

/**
 * Implements Runnable so the same instance can be posted to mainHandler as the per-frame animation
 * callback.
 */
public class VNumberPicker extends View implements Runnable {
    /**
     * Copied once when the class loads; logDebug checks it before every message.
     */
    private static boolean debugOn = VLogUtils.sIsDebugOn;
    /**
     * The texts needed to be drawn
     */
    private List<String> dataList;
    /**
     * The number of items showing in the picker
     */
    private int visibleItemCount;
    /**
     * The number of items drawn, the visible items plus two
     */
    private int drawnItemCount;
    /**
     * The height of text
     */
    private int textMaxHeight;
    /**
     * The height of each item
     */
    private int itemHeight;
    /**
     * Half of itemHeight, used for the selected band's height and as the snap threshold in
     * computeSnapDelta; onSizeChanged enlarges it by 1.3 for Burmese under one ROM style.
     */
    private int halfItemHeight;
    /**
     * The measured content width, including the gaps and the unit text
     */
    private int maxTextWidth;
    /**
     * The max width of text
     */
    private int maxItemWidth;
    /**
     * Item text size
     */
    private int textSize;
    /**
     * Unit text size
     */
    private int pickTextSize;
    /**
     * Paint object for item text
     */
    private Paint textPaint;
    /**
     * Paint object for unit text
     */
    private Paint pickTextPaint;
    /**
     * Item text color
     */
    private int itemColor;
    /**
     * Selected item text color
     */
    private int selectedItemColor;
    /**
     * Unit text color
     */
    private int pickTextColor;
    /**
     * Item space
     */
    private int itemSpace;
    /**
     * Whether the wheel is cyclic, default is true
     */
    private boolean cyclic;
    /**
     * Curved effect
     */
    private boolean curvedEnabled;
    /**
     * Text alignment
     */
    private int alignMode;
    /**
     * The index of selected data
     */
    private int selectedItemPosition;
    /**
     * The index of current data
     */
    private int currentItemPosition;
    /**
     * The horizontal anchor of the item text
     */
    private int drawnCenterX;
    /**
     * The baseline of the centered item text
     */
    private int drawnCenterY;
    /**
     * Gap between the item text and the unit text
     */
    private int unitTextGap;
    /**
     * Number of items allowed on both sides of the center item
     */
    private int halfDrawnItemCount;
    /**
     * Draw rect for text
     */
    private Rect contentRect;
    /**
     * Draw rect for selected text
     */
    private Rect selectedRect;
    /**
     * Project camera
     */
    private Camera camera;
    /**
     * Matrix to manipulate the projection
     */
    private Matrix matrix;
    /**
     * Matrix for the depth translation
     */
    private Matrix translateMatrix;
    /**
     * Centre of contentRect, set in onSizeChanged; rows, the unit text and tap rectangles are
     * placed around these two values.
     */
    private int centerX;
    private int centerY;
    /**
     * Index of the last explicit selection, used to align fast flings
     */
    private int baseIndex;
    /**
     * Radius of the wheel
     */
    private int radius;
    /**
     * Previously selected item position
     */
    private int previousItemPosition;
    /**
     * Scroller
     */
    private final ReboundOverScroller2 scroller;
    /**
     * Duration in milliseconds of the step animation started by scrollByItems.
     */
    private int scrollDurationMs = 300;
    /**
     * Y of the last move that was applied; moves under one pixel do not update it, so tiny moves
     * add up.
     */
    private int lastMotionY;
    /**
     * Y at ACTION_DOWN, used to decide taps and scroll direction when the finger lifts.
     */
    private int downY;
    /**
     * Minimum velocity for fling
     */
    private int minFlingVelocity = 150;
    /**
     * Lower and upper limits for scrollOffsetY, filled in by updateFlingLimits; a cyclic wheel
     * gets the full int range.
     */
    private int minFlingY;
    private int maxFlingY;
    /**
     * Background thread and its handler: message 0 runs performVibrate, message 1 stops and
     * releases the sound pool.
     */
    private HandlerThread vibrateThread;
    private Handler vibrateHandler;
    private boolean hapticFeedbackEnabled = false;//haptic_feedback_enabled 开启
    /**
     * In performVibrate this blocks only the click sound; the vibration branch runs before the
     * check.
     */
    private boolean ringerNotNormal = false;//声音模式 静音 震动
    /**
     * Text of the row that last triggered feedback; onDraw fires feedback only when the centred
     * text differs, so each item passing the centre gives one tick.
     */
    private String lastVibratedText = "";
    /**
     * Bound to the thread that builds the view; run() is posted and reposted here.
     */
    private final Handler mainHandler = new Handler();
    private Context context;
    private Vibrator vibrator;
    /**
     * Milliseconds between animation frames; touch up and cancel reset it to 1000 divided by the
     * display refresh rate, e.g. 16 at 60 Hz.
     */
    private int frameDelay = 16;
    /**
     * Current scroll offset
     */
    private int scrollOffsetY;
    /**
     * Chooses between the positioning and bounce scroll path and the plain fling path in
     * onTouchEvent and scrollByItems.
     */
    private boolean overScrollEnabled = true;
    private float density;// 屏幕像素密度
    private float romVersion;// Rom版本
    /**
     * Re-reads the global ringer mode when it changes; registered in onAttachedToWindow and
     * removed in onDetachedFromWindow.
     */
    private ContentObserver ringerObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            ringerNotNormal = Settings.Global.getInt(context.getContentResolver(), Settings.Global.MODE_RINGER, 0) != AudioManager.RINGER_MODE_NORMAL;
        }
    };
    /**
     * A missing haptic setting reads as 1, so feedback counts as enabled by default.
     */
    private ContentObserver hapticObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            hapticFeedbackEnabled = Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0;
        }
    };
    /**
     * Obtained on ACTION_DOWN or lazily on a later event, and recycled on ACTION_UP or
     * ACTION_CANCEL.
     */
    private VelocityTracker velocityTracker;
    /**
     * Set when a running scroll is cut short by a press or stopScrolling; while true, run() does
     * not commit a selection from the offset.
     */
    private boolean scrollStopped;
    /**
     * Cap in pixels per second passed to computeCurrentVelocity.
     */
    private int maxVelocity = 6500;
    /**
     * Reflected vibration method, looked up on the first haptic tick and reused after that.
     */
    private Method vibratorProMethod;
    /**
     * Snapped offset a fling must end on; run() aborts the scroller once scrollOffsetY equals it.
     */
    private int targetScrollY;
    /**
     * Largest vertical movement in pixels between down and up that still counts as a tap.
     */
    private int tapSlop = 1;
    /**
     * True only after a velocity fling starts; it allows run() to stop early at targetScrollY and
     * is cleared by a new press or a step scroll.
     */
    private boolean hasFlung = false;
    /**
     * mOnSelectChangedListener is used to listen the select changed event
     */
    private OnSelectChangedListener selectChangedListener;
    /**
     * Unit text drawn beside the centre row or, in whole-unit mode, appended to every row.
     */
    private String pickText = "";
    private boolean showPickText = false;
    private int pickTextWidth;
    /**
     * Id of the loaded click sound, and the stream id of the last play so the release message can
     * stop it.
     */
    private int soundId;
    private int soundStreamId = 0;
    private SoundPool soundPool;
    /**
     * Time of the last sound attempt; performVibrate grades vibration and volume by the time since
     * this moment.
     */
    private long lastSoundTime = 0;
    /**
     * When true, a press does not abort a running scroll and the sound throttle drops from 15 ms
     * to 0; touch up and cancel set it false.
     */
    private boolean fastVibrate;
    /**
     * Guards soundPool between play on the feedback thread and stop/release from the release
     * message.
     */
    private final Object soundLock = new Object();
    /**
     * Leftward shift applied to the row text and the unit when both would overrun the right edge;
     * recalculated in onDraw.
     */
    private int pickTextOffset = 0;
    /**
     * Text reported for the empty first or last slot; onDraw overwrites it with "----" or "--" to
     * match what it draws.
     */
    private String emptyPlaceholder = "--";
    /**
     * When the wheel is not cyclic, these draw the first and last item as dashes and report the
     * placeholder instead of their text.
     */
    private boolean leadingEmpty = false;
    private boolean trailingEmpty = false;
    /**
     * Appends pickText to every row instead of drawing it once next to the centre row.
     */
    private boolean wholeUnitText = false;
    /**
     * Plain ASCII copies of the values, index for index with dataList, so a localized list can be
     * reported back in ASCII.
     */
    private List<String> localNumbers = new ArrayList<>();
    /**
     * Lazily set by getCurrentNumberFormat and replaced in onConfigurationChanged.
     */
    private Locale locale;
    private NumberFormat numberFormat;
    /**
     * Maps each tappable row's on-screen rectangle to its row offset from the centre (negative
     * above); rebuilt in onDraw while idle.
     */
    private ConcurrentHashMap<RectF, Integer> itemRectMap = new ConcurrentHashMap<>();
    /**
     * False when the press stopped a running scroll, so lifting that finger is not treated as a
     * tap.
     */
    private boolean pressedOnItem = true;
    private int downX;
    private boolean tapSelectEnabled = true;
    /**
     * Set when setDisplayValues sees a numeric first value; with a localized locale,
     * notifySelectChanged then reports localNumbers entries.
     */
    private boolean numericMode;
    /**
     * Scales the fade alpha on newer styles; the centre row's unselected pass gets ratio times
     * 255, e.g. 0.55 gives 140.
     */
    private float atmosphericRatio = 0.55f;
    private boolean useSystemColor = true;
    /**
     * Last seen uiMode; colours and fade ratio are refreshed only when a configuration change
     * alters it.
     */
    private int uiMode;
    /**
     * Set at the end of the constructor: false only when the default global colour and a global
     * theme both apply.
     */
    private boolean useAlphaFade;
    /**
     * Caller-chosen colours; 0 means unset and falls back to the default colours in
     * refreshItemColor2.
     */
    private int customSelectedColor;
    private int customItemColor;
    private int customPickTextColor;
    private int defaultSelectedColor;
    private int defaultItemColor;
    private int defaultPickTextColor;
    private boolean isDefaultGlobalColor;
    private boolean isGlobalTheme;
    /**
     * Gap widths are digitWidth times 4 times their ratio, e.g. a 20 px digit gives 32 px long and
     * 8 px short.
     */
    private int longGapWidth;
    private int shortGapWidth;
    private int digitWidth;
    private float longGapRatio = 0.4F;
    private float shortGapRatio = 0.1F;
    /**
     * Last value computed by computeOffsetStep, kept for the fling log messages.
     */
    private int checkStep;

    /**
     * Read once from a system property; only when it is "1" does performVibrate call the reflected
     * vibration method.
     */
    private static final boolean supportsLra =
            "1".equals(VSystemPropertiesUtils.get("persist.vivo.support.lra", "0"));


    public VNumberPicker(Context context) {
        this(context, null);
    }

    public VNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: textSize is fixed before the paints are built, the paints before
     * measureTextSizes, and isGlobalTheme before refreshItemColor2 chooses colours.
     */
    public VNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.context = context;
        this.romVersion = DatePickerViewUtils.getAdjustedRomVersion(context);
        this.density = context.getResources().getDisplayMetrics().density;
        // A one-item placeholder keeps dataList non-empty so measuring and index lookups work
        // before setData runs.
        dataList = Arrays.asList(new String[]{"00"});
        if (DatePickerViewUtils.isSupportedRom(context)) {
            textSize = context.getResources().getDimensionPixelSize(DimenIds.itemTextSizeSupportedRom);
            if (VRomVersionUtils.isOverSeas()) {
                // Overseas builds may shrink the size through the font-size limit helper at level
                // 4.
                textSize = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(this.context, textSize, 4);
            }
        } else {
            textSize = context.getResources().getDimensionPixelSize(DimenIds.itemTextSize);
        }
        updateAtmosphericRatio();
        // Five visible rows; updateDrawnItemCount later makes seven drawn rows, three on each side
        // of the centre.
        visibleItemCount = 5;
        selectedItemPosition = 0;
        selectedItemColor = VResUtils.getColor(context, ColorIds.pickerTextColor);
        pickTextColor = selectedItemColor;
        pickTextSize = textSize;
        itemSpace = context.getResources().getDimensionPixelSize(DimenIds.itemSpace);
        cyclic = true;
        curvedEnabled = true;
        // Mode 3 takes the default branches of updateTextAlign and updateCenters, so text is
        // centred on centerX.
        alignMode = 3;
        unitTextGap = context.getResources().getDimensionPixelSize(DimenIds.unitTextGap);
        isDefaultGlobalColor = true;
        // Update and initialize the core dimensions&assets
        updateDrawnItemCount();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setTextSize(textSize);
        pickTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);
        pickTextPaint.setColor(pickTextColor);
        pickTextPaint.setTextSize(pickTextSize);

        // Both paints share the weight-600 typeface so digit and unit widths are measured in the
        // same face.
        Typeface tf = VTextWeightUtils.getRobotoTypeface(600);
        textPaint.setTypeface(tf);
        pickTextPaint.setTypeface(tf);
        updateTextAlign();
        // pickText is still "" here, so the unit adds zero width to maxTextWidth.
        measureTextSizes();

        scroller = new ReboundOverScroller2(context);
        contentRect = new Rect();
        selectedRect = new Rect();
        camera = new Camera();
        matrix = new Matrix();
        translateMatrix = new Matrix();
        // currentItemPosition is still 0, so the first selection change is compared against item
        // 0.
        previousItemPosition = getCurrentItemPosition();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        hapticFeedbackEnabled = Settings.System.getInt(this.context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0;
        ringerNotNormal = Settings.Global.getInt(this.context.getContentResolver(), Settings.Global.MODE_RINGER, 0) != AudioManager.RINGER_MODE_NORMAL;
        setFocusable(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        isGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // Needs isGlobalTheme and isDefaultGlobalColor already set, since the default-colour
        // callback reads both.
        refreshItemColor2();
        VLogUtils.d("VNumberPicker", "vdatepicker_6.0.1.1 " + "mRomVersion" + "=" + this.romVersion);
        uiMode = context.getResources().getConfiguration().uiMode;
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.1");
        useAlphaFade = !isDefaultGlobalColor || !isGlobalTheme;
    }

    /**
     * calculate point Z when rotate around X-aixs
     */
    private float computeCurveZ(float degree) {
        return (float) (radius - Math.cos(Math.toRadians(degree)) * radius);
    }

    private void updateSelectedRect() {
        // With no selected colour onDraw draws every row in one pass and never uses this band.
        if (selectedItemColor == 0) {
            return;
        }
        // Band of one item height centred on centerY across the content width; onDraw clips the
        // selected-colour pass to it.
        selectedRect.set(
                contentRect.left,
                centerY - halfItemHeight,
                contentRect.right,
                centerY + halfItemHeight);
    }

    /**
     * Update the position of the text center coordinates
     */
    private void updateCenters() {
        // Modes 0 to 2 draw with Paint.Align.RIGHT, so the anchor is the right edge of the widest
        // item when that item is centred on centerX.
        switch (alignMode) {
            case 0:
            case 1:
            case 2:
                drawnCenterX = centerX + (maxItemWidth / 2);
                break;
            default:
                drawnCenterX = centerX;
                break;
        }
        // Calculate the vertical baseline of the text
        drawnCenterY = (int) (centerY - ((textPaint.ascent() + textPaint.descent()) / 2));
    }

    /**
     * 通过速度与偏移，计算惯性滑动后最终滚动的偏移量
     */
    private int computeSnapDelta(int offsetY, int prevSelectedItemPosition, int velocity) {
        // offsetY is the leftover within one item; past half an item it snaps on to the next
        // boundary in that direction, otherwise back to 0. With itemHeight 100, -70 gives -30 and
        // 30 gives -30.
        int deltaY;
        final int checkStep;
        if (Math.abs(offsetY) > halfItemHeight) {
            if (offsetY < 0) {
                // Only a cyclic list of exactly 60 items flung faster than 2000 px/s gets the
                // extra offsetStep items added to the snap.
                if (dataList.size() == 60 && cyclic && Math.abs(velocity) > 2000) {
                    int offsetStep = computeOffsetStep(prevSelectedItemPosition, -1);
                    checkStep = this.checkStep;
                    logDebug("@@@" + " " + "flingStep" + ":" + prevSelectedItemPosition + "   " + "checkStep" + ":" + checkStep + "  offsetStep:" + offsetStep);
                    return -itemHeight - offsetY + offsetStep * itemHeight;
                }
                deltaY = -itemHeight - offsetY;
            } else {
                if (dataList.size() == 60 && cyclic && Math.abs(velocity) > 2000) {
                    int offsetStep = computeOffsetStep(prevSelectedItemPosition, 1);
                    checkStep = this.checkStep;
                    logDebug("***" + " " + "flingStep" + ":" + prevSelectedItemPosition + "   " + "checkStep" + ":" + checkStep + "  offsetStep:" + offsetStep);
                    return itemHeight - offsetY + offsetStep * itemHeight;
                }
                deltaY = itemHeight - offsetY;
            }
        } else {
            if (dataList.size() == 60 && cyclic && Math.abs(velocity) > 2000) {
                int offsetStep = computeOffsetStep(prevSelectedItemPosition, 0);
                checkStep = this.checkStep;
                logDebug("###" + " " + "flingStep" + ":" + prevSelectedItemPosition + "   " + "checkStep" + ":" + checkStep + "  offsetStep:" + offsetStep);
                return offsetStep * itemHeight - offsetY;
            }
            deltaY = -offsetY;
        }
        return deltaY;
    }

    private void updateFlingLimits() {
        // Offset 0 shows the anchor and each -itemHeight moves one index up, so the limits run
        // from the last index to index 0: anchor 3, ten items, height 100 give min -600 and max
        // 300.
        int base = selectedItemPosition * itemHeight;
        if (cyclic) {
            minFlingY = Integer.MIN_VALUE;
            maxFlingY = Integer.MAX_VALUE;
        } else {
            minFlingY = -(dataList.size() - 1) * itemHeight + base;
            maxFlingY = base;
        }
    }

    /**
     * Calculate point Y when rotate around X-axis
     */
    private float computeCurveY(float degree) {
        // Vertical distance of a row turned by degree: sin times radius, e.g. 100 px at 30° for
        // radius 200; onDraw lifts the row by it.
        return (float) (Math.sin(Math.toRadians(degree)) * radius);
    }

    /**
     * Folds the last digit of prevSelectedItemPosition plus index, compared with baseIndex, into a
     * step of -2 to 2 items. With prev 12, index -1 and baseIndex 0: (1 - 10) % 10 is -9, abs
     * gives 9, and 9 - 10 gives -1.
     */
    private int computeOffsetStep(int prevSelectedItemPosition, int index) {
        int offsetStep;
        checkStep = Math.abs(((prevSelectedItemPosition + index) % 10 - (baseIndex + 10)) % 10);
        // Remainders 0 to 2 stay, 8 and 9 become -2 and -1, and 3 to 7 are centred on 5, giving -2
        // to 2.
        if (checkStep >= 8 || checkStep <= 2) {
            if (checkStep <= 2) {
                offsetStep = checkStep;
            } else {
                offsetStep = checkStep - 10;
            }
        } else if (checkStep >= 3 && checkStep <= 7) {
            offsetStep = checkStep - 5;
        } else {
            offsetStep = 0;
        }
        return offsetStep;
    }

    private void measureTextSizes() {
        // maxItemWidth keeps the widest item alone, while maxTextWidth becomes the full content
        // width used by onMeasure and the tap rectangles.
        textMaxHeight = 0;
        maxTextWidth = 0;
        for (Object obj : dataList) {
            String text = String.valueOf(obj);
            int width = (int) textPaint.measureText(text);
            maxTextWidth = Math.max(maxTextWidth, width);
        }
        int tempTextMaxWidth = maxTextWidth;
        maxItemWidth = tempTextMaxWidth;
        logDebug(this + "" + "   tempTextMaxWidth" + ": " + tempTextMaxWidth);
        digitWidth = (int) textPaint.measureText(String.valueOf(0));
        longGapWidth = (int) (digitWidth * 4 * longGapRatio);
        shortGapWidth = (int) (digitWidth * 4 * shortGapRatio);
        pickTextWidth = (int) pickTextPaint.measureText(pickText);
        // At least two digits wide, plus a gap on each side and the unit: widest 50, digit 25, gap
        // 10, unit 30 gives 100.
        maxTextWidth = Math.max(maxTextWidth, digitWidth * 2) + unitTextGap * 2 + pickTextWidth;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Burmese under one ROM style gets 10% extra line height, in step with the larger
        // halfItemHeight in onSizeChanged.
        textMaxHeight = (VRomVersionUtils.isDomesticStyle16(getContext()) && VResUtils.isLanguageBurmese(getContext())) ? (int) ((fm.bottom - fm.top) * 1.1f) : (int) (fm.bottom - fm.top);
    }

    private void initSoundPool() {
        // The pool is built once and reused, but the sound is loaded on every call and soundId is
        // replaced.
        if (soundPool == null) {
            AudioAttributes attr =
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(10)
                    .setAudioAttributes(attr)
                    .build();
        }
        soundId = soundPool.load("/system/media/audio/ui/scroll.ogg", 1);
    }

    private void stopVibrateThread() {
        // The release message goes first and quitSafely still runs messages already queued, so the
        // pool is released on its own thread before the looper ends.
        if (vibrateHandler != null) {
            vibrateHandler.sendEmptyMessage(1);
            vibrateHandler = null;
        }
        if (vibrateThread != null) {
            vibrateThread.quitSafely();
            vibrateThread = null;
        }
    }

    /**
     * True for all digits or all dashes only; "-5", "1a" and "" are not number text.
     */
    private boolean isNumberText(String text) {
        if (text == null) {
            return false;
        }
        return text.matches("[0-9]+") || text.matches("[-]+");
    }

    /**
     * Safe to call again: the thread and handler are created only when missing, and the handler
     * runs on the thread's looper so vibration and sound stay off the UI thread.
     */
    private void startVibrateThread() {
        if (vibrateThread == null) {
            vibrateThread = new HandlerThread("vibrate");
            vibrateThread.start();
        }
        initSoundPool();
        if (vibrateHandler == null) {
            vibrateHandler =
                    new Handler(vibrateThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case 0:
                                    performVibrate();
                                    break;
                                case 1:
                                    synchronized (soundLock) {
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
     * For these default-locale languages, numeric lists are shown through NumberFormat and
     * reported back through localNumbers.
     */
    private boolean isLocalizedNumberLocale() {
        return "ar".equals(Locale.getDefault().getLanguage()) || "bn".equals(Locale.getDefault().getLanguage()) || "ne".equals(Locale.getDefault().getLanguage()) || "as".equals(Locale.getDefault().getLanguage()) || "mr".equals(Locale.getDefault().getLanguage())
                || "my".equals(Locale.getDefault().getLanguage());
    }

    private boolean isValidIndex(int pos) {
        return pos >= 0 && pos < dataList.size();
    }

    private void logDebug(String msg) {
        if (debugOn) {
            VLogUtils.d("VNumberPicker", msg);
        }
    }

    /**
     * Truncating division means only whole items count: anchor 5, offset -300 and height 100 give
     * 8. Wrapping keeps the index in range: anchor 1 and offset +300 give -2, then 8 in a ten-item
     * list.
     */
    private void updateSelectionFromScroll() {
        if (itemHeight == 0) {
            return;
        }
        int offset = -scrollOffsetY / itemHeight;
        int newPosition = (selectedItemPosition + offset) % dataList.size();
        if (newPosition < 0) {
            newPosition += dataList.size();
        }
        logDebug(newPosition + " :" + dataList.get(newPosition) + " : " + scrollOffsetY);
        currentItemPosition = newPosition;
        // The list may have shrunk since the previous position was saved, so it is clamped before
        // lookup.
        if (previousItemPosition >= dataList.size()) {
            previousItemPosition = dataList.size() - 1;
        }
        String newValue = dataList.get(newPosition);
        String selectItem = dataList.get(previousItemPosition);
        // Empty first or last slots report the placeholder, so the listener sees the dashes the
        // user sees.
        notifySelectChanged(newPosition,
                (leadingEmpty && newPosition == 0) || (trailingEmpty && newPosition == dataList.size() - 1) ? emptyPlaceholder : newValue,
                (leadingEmpty && previousItemPosition == 0) || (trailingEmpty && previousItemPosition == dataList.size() - 1) ? emptyPlaceholder : selectItem);
        // selectedItemPosition and scrollOffsetY stay as they are; only the current position and
        // the comparison base move.
        previousItemPosition = newPosition;
    }

    /**
     * EXACTLY uses the parent size, AT_MOST takes the smaller of parent and desired size, and
     * UNSPECIFIED takes the desired size.
     */
    private int resolveMeasuredSize(int measureSpec, int specSize, int desiredSize) {
        int result;
        switch (measureSpec) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize, desiredSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = desiredSize;
                break;
        }
        return result;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reporting as a SeekBar lets accessibility services treat the wheel as an adjustable
        // control with the scroll actions added below.
        return SeekBar.class.getName();
    }

    /**
     * Set whether is wheel could be scroll'd cyclically, if set to false, then the wheel picker will stop scrolling
     * when flinging to top or bottom.
     *
     * @param cyclic If true, scroll'd cyclically
     */
    private void setCyclic(boolean cyclic) {
        // Fling limits depend on cyclic, so they are recomputed at once.
        this.cyclic = cyclic;
        updateFlingLimits();
        invalidate();
    }

    /**
     * Set the selected index
     *
     * @param position The index you want to select
     */
    private void setScrollItemPositionByIndex(int position) {
        setSelectedItemPosition(position);
        previousItemPosition = position;
        // baseIndex is the reference the 60-item fast-fling alignment in computeOffsetStep
        // measures against.
        baseIndex = position;
        logDebug("object" + ":" + this + "   " + "setScrollItemPositionByIndex" + ":" + position);
    }

    private void setVisibleItemCount(int count) {
        // An even count is raised to the next odd number by updateDrawnItemCount so one row sits
        // at the centre.
        this.visibleItemCount = count;
        updateDrawnItemCount();
        requestLayout();
    }

    protected boolean isScrollFinished() {
        return scroller.isFinished();
    }

    /**
     * 激活可调数字区间
     *
     * @param min         first value
     * @param max         last value
     * @param visibleSize number of visible items
     */
    protected void setRange(int min, int max, int visibleSize) {
        // Inclusive in either direction: (1, 3) gives "01", "02", "03" and (12, 10) gives "12",
        // "11", "10". Only 1 to 9 are padded, so 0 and negatives keep their plain form.
        int space = Math.abs(max - min) + 1;
        int direct = min < max ? 1 : -1;
        String[] values = new String[space];
        for (int i = 0; i < space; i++) {
            int value = direct * i + min;
            if (value < 10 && value > 0) {
                values[i] = "0" + value;
            } else {
                values[i] = String.valueOf(value);
            }
        }
        logDebug("object: " + this + "  setRange  start: " + min + "   end: " + max + "   maxLines:" + visibleSize);
        setDisplayValues(values, visibleSize);
    }

    protected void setDisplayValues(String[] values, int visibleSize) {
        if (values == null || values.length < 1) {
            return;
        }
        logDebug("object" + ":" + this + "   " + "setRange  isNum" + ":" + isNumberText(values[0]) + "  list0:" + values[0] + "   isLocalNumChanged()" + isLocalizedNumberLocale() + "  Locale.getDefault().getLanguage():"
                + Locale.getDefault().getLanguage() + " listSize:" + values.length);
        // The caller's array is converted in place; localNumbers keeps the ASCII values first, so
        // index i of either list means the same item.
        if (isNumberText(values[0])) {
            localNumbers.clear();
            for (int i = 0; i < values.length; i++) {
                localNumbers.add(values[i]);
            }
            numericMode = true;
            // A value that fails to parse stops the conversion at that entry, and the exception is
            // swallowed.
            try {
                if (isLocalizedNumberLocale()) {
                    getCurrentNumberFormat();
                    for (int i = 0; i < values.length; i++) {
                        if (!values[i].matches("[-]+")) {
                            values[i] = numberFormat.format(Integer.parseInt(values[i]));
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // With fewer values than visible rows the wheel stops being cyclic; nothing here turns
        // cycling back on.
        if (values.length < visibleSize) {
            setCyclic(false);
        }
        // setData runs before setVisibleItemCount, so the new list is in place before the layout
        // request.
        setData(Arrays.asList(values));
        setVisibleItemCount(visibleSize);
    }

    protected void stopScrolling() {
        // The flag stops run() from committing a selection from the offset where the scroll was
        // cut off.
        scrollStopped = true;
        scroller.abortAnimation();
        invalidate();
    }

    /**
     * Set the selected value
     *
     * @param name The value you want to select
     */
    protected void setScrollItemPositionByRange(String name) {
        // Ignored while an animation runs. When no item equals name the index stays at size, and
        // setSelectedItemPosition clamps it to the last item.
        if (!scroller.isFinished()) {
            return;
        }
        int index = dataList.size();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).equals(name)) {
                index = i;
                break;
            }
        }
        logDebug("object" + ":" + this + "   " + "name" + ":" + name + "  " + "position" + ":" + index);
        setScrollItemPositionByIndex(index);
    }

    protected void setScrollItemPositionByRange(int position) {
        logDebug("object: " + this + "  setScrollItemPositionByRange:" + position);
        if (!scroller.isFinished()) {
            return;
        }
        int index = dataList.size();
        // A formatted number that is not in the list falls back to the last item's text.
        if (isLocalizedNumberLocale()) {
            getCurrentNumberFormat();
            String tem = numberFormat.format(position);
            if (!dataList.contains(tem)) {
                tem = dataList.get(dataList.size() - 1);
            }
            for (int i = 0; i < dataList.size(); i++) {
                if (tem.equals(dataList.get(i))) {
                    index = i;
                    break;
                }
            }
        } else {
            // Each entry is parsed with Integer.valueOf, so "05" matches 5 and every entry checked
            // before a match must be an integer string.
            for (int i = 0; i < dataList.size(); i++) {
                if (position == Integer.valueOf(dataList.get(i))) {
                    index = i;
                    break;
                }
            }
        }
        setScrollItemPositionByIndex(index);
    }

    protected int getCurrentItemPosition() {
        return currentItemPosition;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the feedback thread and follows later changes to haptic and ringer settings; a
        // SecurityException skips the observers and keeps the values read in the constructor.
        startVibrateThread();
        try {
            this.context.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED),
                    false, hapticObserver);
            this.context.getContentResolver().registerContentObserver(Settings.Global.getUriFor(Settings.Global.MODE_RINGER),
                    false, ringerObserver);
        } catch (SecurityException ignored) {
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The colour refresh and the locale update below both run only when uiMode changed.
        if (uiMode == configuration.uiMode)
            return;
        uiMode = configuration.uiMode;
        updateAtmosphericRatio();
        refreshItemColor2();
        invalidate();
        // Compares Locale references; a new NumberFormat is built when the instance differs.
        if (locale == configuration.locale)
            return;
        locale = configuration.locale;
        numberFormat = NumberFormat.getInstance(locale);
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
        } catch (SecurityException ignored) {
        }
        // Unregisters first, then asks the feedback thread to release the sound pool and quit.
        stopVibrateThread();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rectangles are cleared only when idle and rebuilt below, so taps during a scroll match
        // nothing until it settles.
        if (scroller.isFinished()) {
            itemRectMap.clear();
        }
        // First drawn index relative to the anchor: offset -250, height 100 and half count 3 give
        // -1, so with anchor 5 the loop draws indices 4 to 10.
        int drawnDataStartPos = -scrollOffsetY / itemHeight - halfDrawnItemCount;
        int gap = 0;
        if (showPickText) {
            gap = unitTextGap;
        }
        // The local copy shadows the field for the row positions below; the log line still reads
        // the field.
        int scrollOffsetY = this.scrollOffsetY;
        int drawnOffsetPos = -halfDrawnItemCount;
        for (int drawnDataPos = selectedItemPosition + drawnDataStartPos; drawnDataPos < selectedItemPosition + drawnDataStartPos + drawnItemCount; drawnDataPos++, drawnOffsetPos++) {
            String data = "";
            // A cyclic wheel wraps indices into the list; otherwise out-of-range rows stay empty
            // and are not drawn as text.
            if (cyclic) {
                int actualPos = drawnDataPos % dataList.size();
                actualPos = actualPos < 0 ? (actualPos + dataList.size()) : actualPos;
                data = String.valueOf(dataList.get(actualPos));
            } else {
                if (isValidIndex(drawnDataPos)) {
                    data = String.valueOf(dataList.get(drawnDataPos));
                }
                if ((leadingEmpty && drawnDataPos == 0) || (trailingEmpty && drawnDataPos == dataList.size() - 1)) {
                    // Four dashes when the widest item is wider than two digits, otherwise two;
                    // the chosen text also becomes the reported placeholder.
                    data = maxItemWidth > (digitWidth * 2) ? "----" : "--";
                    emptyPlaceholder = data;
                }
            }
            textPaint.setColor(itemColor);
            textPaint.setStyle(Paint.Style.FILL);
            pickTextPaint.setColor(pickTextColor);
            logDebug("data" + ":" + data + "  " + "drawnDataStartPos" + ":" + drawnDataStartPos + "  " + "mScrollOffsetY" + ":" + this.scrollOffsetY + "   " + "mItemHeight" + ":" + itemHeight + "  " + "mHalfDrawnItemCount" + ":" + halfDrawnItemCount + "  " + "drawnDataPos" + "+" + drawnDataPos + "   " + "mSelectedItemPosition" + ":" + selectedItemPosition + "   " + "drawnOffsetPos" + ":" + drawnOffsetPos + "   " + "mDrawnItemCount" + ":" + drawnItemCount);
            // Row baseline: centre baseline, plus whole rows from the centre, plus the part-item
            // remainder of the offset.
            int drawnItemCenterY = drawnCenterY + (drawnOffsetPos * itemHeight) + (scrollOffsetY % itemHeight);
            float distanceToCenter = 0;
            if (curvedEnabled) {
                // closeness drops by one per pixel of distance from the centre, and the ratio maps
                // it so the centre is 1 and the content top is 0. Centre 215, top 0 and a row at
                // 115 give ratio 0.535 and about 42°.
                int closeness = drawnCenterY - Math.abs(drawnCenterY - drawnItemCenterY);
                int range = drawnCenterY - contentRect.top;
                float ratio = (closeness - contentRect.top) * 1.0F / range;
                float unit = (ratio - 1) * 90;
                // Rows above the centre get a positive angle and rows below a negative one; rows
                // beyond the range are clamped to ±90 below.
                float degree = -unit * (drawnCenterY == drawnItemCenterY ? 0 : (drawnCenterY > drawnItemCenterY ? 1 : -1));
                if (degree < -90) {
                    degree = -90;
                }
                if (degree > 90) {
                    degree = 90;
                }
                distanceToCenter = computeCurveY(degree);
                int x = centerX;
                // Pivot x per alignment mode; the default keeps centerX.
                switch (alignMode) {
                    case 0:
                        x = drawnCenterX - (maxItemWidth + shortGapWidth) / 2 - gap;
                        break;
                    case 1:
                        x = drawnCenterX - (maxItemWidth + longGapWidth) / 2 - gap;
                        break;
                    case 2:
                        x = drawnCenterX - (maxItemWidth - longGapWidth) / 2 - gap;
                        break;
                    default:
                        break;
                }
                // Rotation about the X axis and the depth push are each built around the pivot (x,
                // y) and then combined into matrix.
                float y = centerY - distanceToCenter;
                camera.save();
                camera.rotateX(degree);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(-x, -y);
                matrix.postTranslate(x, y);
                camera.save();
                camera.translate(0, 0, computeCurveZ(degree));
                camera.getMatrix(translateMatrix);
                camera.restore();
                translateMatrix.preTranslate(-x, -y);
                translateMatrix.postTranslate(x, y);
                matrix.postConcat(translateMatrix);
            }
            // Alpha falls linearly with distance from the centre, scaled by atmosphericRatio on
            // newer styles: centre 215, a row 100 px away and ratio 0.55 give 63.25, then 75 out
            // of 255; rows farther than the centre baseline clamp to 0.
            if (useAlphaFade) {
                float fade;
                if (VRomVersionUtils.isGreaterThanVos5_0(context) || VRomVersionUtils.isDomesticStyle16(context)) {
                    fade = (drawnCenterY - Math.abs(drawnCenterY - drawnItemCenterY)) * atmosphericRatio;
                } else {
                    fade = (drawnCenterY - Math.abs(drawnCenterY - drawnItemCenterY)) * 1.0f;
                }
                int alpha = (int) (fade / drawnCenterY * 255.0F);
                if (alpha < 0) {
                    alpha = 0;
                }
                textPaint.setAlpha(alpha);
            }
            // Curved rows are drawn at the projected height, flat rows at their plain offset
            // position.
            final int drawnCenterY = (int) (curvedEnabled ? (this.drawnCenterY - distanceToCenter) : drawnItemCenterY);
            logDebug("data: " + data + "   =====drawnCenterY: " + drawnCenterY + "   mDrawnCenterY: " + this.drawnCenterY + "  distanceToCenter: " + distanceToCenter + "   mDrawnItemCenterY: " + drawnItemCenterY);
            // Feedback fires once when a non-empty text comes within half an item of the centre;
            // the thread is restarted if a detach tore it down.
            if (Math.abs(drawnCenterY - this.drawnCenterY) < itemHeight / 2 && !data.equals(lastVibratedText) && !TextUtils.isEmpty(data)) {
                lastVibratedText = data;
                if (vibrateHandler == null || vibrateThread == null) {
                    startVibrateThread();
                }
                vibrateHandler.sendEmptyMessage(0);
            }
            if (showPickText) {
                // Compares the space right of the text's right edge with gap plus unit width:
                // width 300, anchor 150, gap 10, centred 60 px text leaves 130 against 40, so no
                // shift.
                if ((getWidth() - (drawnCenterX - gap + (alignMode == 3 ? maxItemWidth / 2 : 0))) < unitTextGap + pickTextWidth) {
                    pickTextOffset = unitTextGap + pickTextWidth - (getWidth() - (drawnCenterX - gap + (alignMode == 3 ? maxItemWidth / 2 : 0)));
                } else {
                    pickTextOffset = 0;
                }
            }
            // Two passes per row: unselected colour outside the band, then selected colour inside
            // it, so a row crossing the band edge changes colour at that edge.
            if (selectedItemColor != 0) {
                canvas.save();
                if (curvedEnabled) {
                    canvas.concat(matrix);
                }
                canvas.clipRect(selectedRect, Region.Op.DIFFERENCE);
                // The unit is appended only in whole-unit mode, and never to empty or dash rows.
                String selectedText = data + (!wholeUnitText || TextUtils.isEmpty(data) || data.matches("[-]+") ? "" : pickText);
                final int drawnDataCenterY = drawnCenterY;
                canvas.drawText(selectedText, drawnCenterX - gap - pickTextOffset, drawnDataCenterY, textPaint);
                // Tap rectangles are recorded only while idle and never for the outermost rows,
                // which lie beyond the visible ones.
                if (scroller.isFinished() && Math.abs(drawnOffsetPos) != Math.abs(halfDrawnItemCount)) {
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    float top = drawnDataCenterY + fontMetrics.top;
                    float bottom = drawnDataCenterY + fontMetrics.bottom;
                    // Half width is half the content plus a quarter of the spare width: view 400
                    // and content 100 give 125 on each side of centerX.
                    int left = centerX - (maxTextWidth / 2 + (getWidth() - maxTextWidth) / 4);
                    int right = centerX + (maxTextWidth / 2 + (getWidth() - maxTextWidth) / 4);
                    if (curvedEnabled) {
                        float[] startRectPoints = new float[]{left, top};
                        matrix.mapPoints(startRectPoints);
                        float[] endRectPoints = new float[]{right, bottom};
                        matrix.mapPoints(endRectPoints);
                        // Corners are mapped through the row matrix to get on-screen heights; the
                        // rows next to the top and bottom edges are stretched to the view edge so
                        // taps there still hit.
                        if (drawnOffsetPos == -(halfDrawnItemCount - 1)) {
                            itemRectMap.put(new RectF(left, 0, right, endRectPoints[1]), drawnOffsetPos);
                        } else if (drawnOffsetPos == halfDrawnItemCount - 1) {
                            itemRectMap.put(new RectF(left, startRectPoints[1], right, getHeight()), drawnOffsetPos);
                        } else {
                            itemRectMap.put(new RectF(left, startRectPoints[1], right, endRectPoints[1]), drawnOffsetPos);
                        }
                    } else {
                        itemRectMap.put(new RectF(left, top, right, bottom), drawnOffsetPos);
                    }
                }
                canvas.restore();
                // setColor also replaces the alpha, so the selected pass is drawn without the
                // fade.
                textPaint.setColor(selectedItemColor);
                canvas.save();
                if (curvedEnabled) {
                    canvas.concat(matrix);
                }
                canvas.clipRect(selectedRect);
                logDebug("dataB" + ":" + data + "  " + "mDrawnCenterX" + ": " + drawnCenterX + "  " + "drawnCenterY" + ": " + drawnCenterY);
                canvas.drawText(data + (!wholeUnitText || TextUtils.isEmpty(data) || data.matches("[-]+") ? "" : pickText), drawnCenterX - gap - pickTextOffset, drawnCenterY, textPaint);
                canvas.restore();
            } else {
                canvas.save();
                canvas.clipRect(contentRect);
                if (curvedEnabled) {
                    canvas.concat(matrix);
                }
                canvas.drawText(data + (!wholeUnitText || TextUtils.isEmpty(data) || data.matches("[-]+") ? "" : pickText), drawnCenterX - gap - pickTextOffset, drawnCenterY, textPaint);
                canvas.restore();
            }
        }
        // The unit is drawn once after the loop, on the centre baseline just right of the widest
        // item, shifted by the same overflow offset.
        if (showPickText) {
            int pickCenterX = centerX + maxItemWidth / 2;
            canvas.drawText(pickText, pickCenterX - pickTextOffset, drawnCenterY, pickTextPaint);
        }
        // Puts the item size back on the shared paint for the next frame and for measuring.
        textPaint.setTextSize(textSize);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        if (isEnabled()) {
            // Spoken text is the current item plus unit, with "〇" turned into "0", and it is added
            // after any text the superclass already set.
            CharSequence selectedDigit = (dataList.get(currentItemPosition) + pickText).toString().replace("〇", "0");
            CharSequence combined = info.getText();
            if (TextUtils.isEmpty(combined)) {
                info.setText(selectedDigit);
            } else {
                info.setText(combined + " " + selectedDigit);
            }
            Bundle extras = info.getExtras();
            extras.putCharSequence("AccessibilityNodeInfo.roleDescription", context.getText(StringIds.roleDescription));
            // Both scroll actions are handled in performAccessibilityAction as one-item steps.
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int textMaxWidthWithoutPadding = maxTextWidth;
        // Desired height is every visible line plus the gaps between them, shrunk by 1.3 when
        // curved: five 60 px lines and 10 px gaps give 340, then 261.
        int textMaxHeightWithoutPadding = textMaxHeight * visibleItemCount + itemSpace * (visibleItemCount - 1);
        if (curvedEnabled) {
            textMaxHeightWithoutPadding /= 1.3f;
        }
        int width = textMaxWidthWithoutPadding + (getPaddingLeft() + getPaddingRight());
        int height = textMaxHeightWithoutPadding + (getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveMeasuredSize(modeWidth, sizeWidth, width),
                resolveMeasuredSize(modeHeight, sizeHeight, height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        contentRect.set(
                getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        logDebug("Wheel's drawn rect size is (" + contentRect.width() + ":" + contentRect.height() + ") and location is (" + contentRect.left + ":" + contentRect.top + ")");
        centerX = contentRect.centerX();
        centerY = contentRect.centerY();
        updateCenters();
        // The drum radius is half the content height, and itemHeight divides that height evenly
        // among the visible rows.
        radius = contentRect.height() / 2;
        itemHeight = contentRect.height() / visibleItemCount;
        // itemHeight is at least one density unit in whole pixels, so the divisions by it
        // elsewhere never divide by zero: 350 px over 5 rows gives 70.
        itemHeight = itemHeight <= (int) density ? (int) density : itemHeight;
        halfItemHeight = VRomVersionUtils.isDomesticStyle16(getContext()) && VResUtils.isLanguageBurmese(getContext()) ? (int) ((itemHeight / 2f) * 1.3f) : (itemHeight / 2);
        updateFlingLimits();
        updateSelectedRect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);
                // Presses outside the same horizontal band used for tap rectangles return false,
                // so the rest of that gesture is not delivered here.
                int halfContentWidth = maxTextWidth / 2 + (getWidth() - maxTextWidth) / 4;
                if (event.getX() < centerX - halfContentWidth || event.getX() > centerX + halfContentWidth) {
                    return false;
                }
                hasFlung = false;
                isScrollingUp = false;
                // Saving the current item as the last feedback text keeps pressing on it from
                // causing a tick.
                previousItemPosition = currentItemPosition;
                String selectItem = dataList.get(previousItemPosition);
                lastVibratedText = selectItem;
                if ((leadingEmpty || trailingEmpty) && !cyclic && (currentItemPosition == 0 || currentItemPosition == dataList.size() - 1)) {
                    selectItem = maxItemWidth > (digitWidth * 2) ? "----" : "--";
                    lastVibratedText = selectItem;
                }
                if (getParent() != null) {
                    // Stops parents from taking over the drag until up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                pressedOnItem = true;
                // Catching a running scroll ends it where it is and marks the press as not a tap.
                if (!scroller.isFinished() && !fastVibrate) {
                    scroller.abortAnimation();
                    scrollStopped = true;
                    pressedOnItem = false;
                }
                lastMotionY = downY = (int) event.getY();
                downX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(event);
                // Moves under one pixel return without updating lastMotionY, so slow drags add up
                // instead of being lost.
                float scrollDistance = event.getY() - lastMotionY;
                isScrollingUp = event.getY() > lastMotionY ? false : true;
                if (Math.abs(scrollDistance) < 1f) {
                    return true;
                }
                // The float distance is truncated to whole pixels when added to the int offset.
                scrollOffsetY += scrollDistance;
                lastMotionY = (int) event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                fastVibrate = false;
                isScrollingUp = event.getY() > downY ? false : true;
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(event);
                // Velocity is in pixels per second, capped at maxVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                scrollStopped = false;
                int initialVelocity = (int) velocityTracker.getYVelocity();
                frameDelay = 1000 / SystemPropertyUtils.getRefreshRate2(context);
                // Above 150 px/s the release is a fling; otherwise it is a tap or a snap to the
                // nearest item.
                if (Math.abs(initialVelocity) > minFlingVelocity) {
                    this.hasFlung = true;
                    if (overScrollEnabled) {
                        scroller.setScrollConfig(90f, 38f);
                        int currY;
                        int deltaY;
                        // Predicts where the fling would stop, snaps that spot with
                        // computeSnapDelta, and asks the scroller to glide exactly to the snapped
                        // target.
                        currY = scrollOffsetY + scroller.computeYOffset(initialVelocity);
                        deltaY = computeSnapDelta(currY % itemHeight, currY / itemHeight, initialVelocity);
                        targetScrollY = currY + deltaY;
                        lastScrollY = 0;
                        isSnapping = false;
                        // Direction is taken from the target, which run() uses when it nudges a
                        // stalled scroll.
                        isScrollingUp = scrollOffsetY > targetScrollY;
                        VLogUtils.d("mScrollOffsetY=" + scrollOffsetY + ",finalPosition=" + targetScrollY + ",mMinFlingY=" + minFlingY + ",mMaxFlingY=" + maxFlingY + ",mItemHeight=" + itemHeight);
                        scroller.scrollByPositioning(scrollOffsetY, targetScrollY, initialVelocity, minFlingY, maxFlingY, itemHeight);
                    } else {
                        scroller.fling(0, scrollOffsetY, 0, initialVelocity, 0, 0, minFlingY, maxFlingY);
                        // Plain fling path: the scroller's end point is replaced by a snapped one.
                        scroller.setFinalYLegacy(scroller.getFinalX() + computeSnapDelta(scroller.getFinalX() % itemHeight, scroller.getFinalX() / itemHeight, initialVelocity));
                    }
                } else {
                    // A tap moves the wheel by the tapped row's offset: a row below the centre
                    // steps forward, one above steps back. A tap outside every rectangle is
                    // consumed without moving.
                    if ((int) Math.abs(event.getY() - downY) <= tapSlop && pressedOnItem && tapSelectEnabled) {
                        for (Map.Entry<RectF, Integer> rectFIntegerEntry : itemRectMap.entrySet()) {
                            if (rectFIntegerEntry.getKey().contains(event.getX(), event.getY())) {
                                int count = rectFIntegerEntry.getValue();
                                scrollByItems(count >= 0, Math.abs(count));
                                return true;
                            }
                        }
                        return true;
                    }
                    if (overScrollEnabled) {
                        // Snaps only when not already over-scrolled, and skips a zero snap; a
                        // non-cyclic wheel past its limits bounces back instead.
                        if (!scroller.isOverScrolled()) {
                            isSnapping = true;
                            int deltaY = computeSnapDelta(scrollOffsetY % itemHeight, 0, 0);
                            if (deltaY != 0) {
                                scroller.startScroll(0, scrollOffsetY, 0, computeSnapDelta(scrollOffsetY % itemHeight, 0, 0));
                            }
                        }
                        if (!cyclic && (scrollOffsetY > maxFlingY || scrollOffsetY < minFlingY)) {
                            scroller.bounceY(scrollOffsetY, minFlingY, maxFlingY);
                        }
                    } else {
                        scroller.startScroll(0, scrollOffsetY, 0, computeSnapDelta(scrollOffsetY % itemHeight, 0, 0));
                    }
                }
                // Plain path on a non-cyclic wheel: the end point is clamped into the fling
                // limits.
                if (!overScrollEnabled && !cyclic) {
                    if (scroller.getFinalX() > maxFlingY) {
                        scroller.setFinalYLegacy(maxFlingY);
                    } else if (scroller.getFinalX() < minFlingY) {
                        scroller.setFinalYLegacy(minFlingY);
                    }
                }
                // Starts the frame loop; run() reposts itself while the scroller is running.
                mainHandler.post(this);
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps or bounces like a slow release, with no fling and no
                // tap.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                fastVibrate = false;
                isScrollingUp = event.getY() > downY ? false : true;
                scrollStopped = false;
                frameDelay = 1000 / SystemPropertyUtils.getRefreshRate2(context);
                if (overScrollEnabled) {
                    if (!scroller.isOverScrolled()) {
                        isSnapping = true;
                        scroller.startScroll(0, scrollOffsetY, 0, computeSnapDelta(scrollOffsetY % itemHeight, 0, 0));
                    }
                    if (!cyclic && (scrollOffsetY > maxFlingY || scrollOffsetY < minFlingY)) {
                        scroller.bounceY(scrollOffsetY, minFlingY, maxFlingY);
                    }
                } else {
                    scroller.startScroll(0, scrollOffsetY, 0, computeSnapDelta(scrollOffsetY % itemHeight, 0, 0));
                }
                if (!overScrollEnabled && !cyclic) {
                    if (scroller.getFinalX() > maxFlingY) {
                        scroller.setFinalYLegacy(maxFlingY);
                    } else if (scroller.getFinalX() < minFlingY) {
                        scroller.setFinalYLegacy(minFlingY);
                    }
                }
                mainHandler.post(this);
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
        }
        return true;
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // The superclass gets the action first; the wheel only handles the two scroll actions when
        // enabled.
        if (super.performAccessibilityAction(action, arguments)) {
            return true;
        }
        if (!isEnabled()) {
            return false;
        }
        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
                // Forward steps to the next index and backward to the previous one; while a scroll
                // runs the action is reported as handled but does nothing.
                if (isScrollFinished()) {
                    scrollByItems(true, 1);
                }
                return true;
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                if (isScrollFinished()) {
                    scrollByItems(false, 1);
                }
                return true;
            default:
        }
        return false;
    }

    @Override
    public void run() {
        // Nothing to scroll in an empty list.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // The selection is committed on a frame that finds the scroller finished before stepping
        // it, unless the scroll was stopped by a press.
        if (scroller.isFinished() && !scrollStopped) {
            updateSelectionFromScroll();
        }
        if (scroller.computeScrollOffset()) {
            // The first frame of a fling, snaps and over-scroll follow the scroller exactly.
            if (lastScrollY == 0 || isSnapping || scroller.isOverScrolled()) {
                scrollOffsetY = lastScrollY = scroller.getCurrY();
                isScrollStalled = false;
            } else {
                // When the scroller's position repeats between frames, the offset is nudged one
                // pixel per frame in the scroll direction until the scroller moves again by more
                // than 2 px, then it is resynced.
                if (Math.abs(lastScrollY - scroller.getCurrY()) == 0 && scroller.getCurrY() != 0 && overScrollEnabled) {
                    isScrollStalled = true;
                }
                if (isScrollStalled) {
                    if (isScrollingUp) {
                        scrollOffsetY--;
                    } else {
                        scrollOffsetY++;
                    }
                    if (Math.abs(lastScrollY - scroller.getCurrY()) > 2) {
                        scrollOffsetY = scroller.getCurrY();
                    }
                } else {
                    scrollOffsetY = scroller.getCurrY();
                }
                lastScrollY = scroller.getCurrY();
            }
            VLogUtils.d("mScrollOffsetY = " + scrollOffsetY + ",mScroller.getCurrY()=" + scroller.getCurrY() + ",mTargetPosition=" + targetScrollY + ",mScroller.isOverScrolled()=" + scroller.isOverScrolled());
            if (overScrollEnabled) {
                // A fling stops as soon as the offset reaches its snapped target.
                if (scrollOffsetY == targetScrollY && this.hasFlung) {
                    scroller.abortAnimation();
                }
            }
            postInvalidate();
            mainHandler.postDelayed(this, frameDelay);
        }
    }

    /**
     * Interface for listening item selected event. {@link #setOnSelectChangedListener(OnSelectChangedListener)}
     */
    public interface OnSelectChangedListener {
        /**
         * notifySelectChanged passes the previous text first and the new text second; either may
         * be the empty-slot placeholder.
         */
        void onSelectChanged(String curStr, String selectItem);
    }

    /**
     * Holds until the next updateAtmosphericRatio, which runs when uiMode changes.
     */
    public void setAtmosphericRatio(float atmosphericRatio) {
        this.atmosphericRatio = atmosphericRatio;
        invalidate();
    }

    /**
     * Set the data list of the wheel picker
     *
     * @param list The data used in the wheel picker
     */
    protected void setData(List list) {
        // A running scroll is stopped first so no stale offset is committed against the new list.
        if (!isScrollFinished()) {
            stopScrolling();
        }
        if (list == null) {
            throw new NullPointerException("ScrollNumberPicker's data can not be null!");
        }

        // The list is stored as given and read directly from then on.
        dataList = list;
        // The current position is kept when it fits the new list; otherwise both positions move to
        // the last item.
        if (selectedItemPosition > list.size() - 1 || currentItemPosition > list.size() - 1) {
            selectedItemPosition = currentItemPosition = list.size() - 1;
        } else {
            selectedItemPosition = currentItemPosition;
        }
        lastVibratedText = dataList.get(currentItemPosition);
        if ((leadingEmpty || trailingEmpty) && !cyclic && (currentItemPosition == 0 || currentItemPosition == dataList.size() - 1)) {
            lastVibratedText = maxItemWidth > (digitWidth * 2) ? "----" : "--";
        }
        // The offset is reset and sizes and limits are recalculated, since widths and the index
        // range depend on the list.
        scrollOffsetY = 0;
        measureTextSizes();
        updateFlingLimits();
        requestLayout();
        invalidate();
    }

    /**
     * Set the items' text size in the wheel picker
     *
     * @param isOpenPhone Text size depends on different devices
     */
    protected void setItemTextSize(boolean isOpenPhone) {
        // Only overseas builds change the size: 18 or 24 sp, limited at font level 3 or 4.
        if (VRomVersionUtils.isOverSeas()) {
            int size = VResUtils.sp2Px(context, isOpenPhone ? 18.0F : 24.0F);
            size = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(context, size, (isOpenPhone ? 3 : 4));
            textSize = size;
            pickTextSize = size;
            textPaint.setTextSize(size);
            measureTextSizes();
            requestLayout();
            invalidate();
        }
    }

    /**
     * Set the listener to the wheel picker, the listener will be called when select changed.
     *
     * @param listener The OnSelectListener
     */
    protected void setOnSelectChangedListener(OnSelectChangedListener listener) {
        selectChangedListener = listener;
    }

    /**
     * 滑动选择结束时，播放无障碍文案
     */
    private void notifySelectChanged(int position, String curStr, String selectItem) {
        if (curStr != null && selectItem != null && curStr.equals(selectItem)) {//如果2次选中结果相同，就不调用滑动结果的 改变listener
            return;
        }
        if (selectChangedListener != null) {
            try {
                // In localized numeric mode, both texts are mapped back to their ASCII entries by
                // index; if a lookup fails the localized strings are kept.
                if (numericMode && isLocalizedNumberLocale()) {
                    int index = dataList.indexOf(curStr);
                    curStr = localNumbers.get(index);
                    index = dataList.indexOf(selectItem);
                    selectItem = localNumbers.get(index);
                }
            } catch (Exception ignored) {
            }
            if (curStr == null || selectItem == null) {
                return;
            }
            logDebug("onSelectChanged, isNumFlag:" + numericMode + " isLocalNumChanged:" + isLocalizedNumberLocale() + " curStr:" + curStr + "  selectItem:" + selectItem + "   mItemTextSize:" + textSize + "  " + "mItemSpace" + ":" + itemSpace + "  " + "mItemHeight" + ":" + itemHeight + "  " + "mTextMaxHeight" + ":" + textMaxHeight);
            // Speaks the current item and unit, then calls the listener.
            announceForAccessibility(dataList.get(currentItemPosition) + pickText);
            selectChangedListener.onSelectChanged(selectItem, curStr);
        }
    }

    protected void setPickText(String pickText) {
        this.pickText = pickText;
        // A non-empty text turns the unit on; an empty one leaves showPickText as it was.
        pickTextWidth = (int) pickTextPaint.measureText(pickText);
        if (this.pickText != null && !this.pickText.equals("")) {
            showPickText = true;
        }
        measureTextSizes();
        requestLayout();
        invalidate();
    }

    protected void setSelectedItemPosition(int index) {
        // Clamped into the list: 99 in a 60-item list becomes 59 and -3 becomes 0.
        index = Math.max(Math.min(index, dataList.size() - 1), 0);
        // Anchor and current position move together and the offset is reset; the listener is not
        // notified.
        this.selectedItemPosition = this.currentItemPosition = index;
        // Marking the new item as already played keeps the next draw from causing a tick.
        this.lastVibratedText = dataList.get(currentItemPosition);
        if ((leadingEmpty || trailingEmpty) && !cyclic && (currentItemPosition == 0 || currentItemPosition == dataList.size() - 1)) {
            lastVibratedText = maxItemWidth > (digitWidth * 2) ? "----" : "--";
        }
        scrollOffsetY = 0;
        updateFlingLimits();
        invalidate();
    }

    protected void setUnitTextGap(int unitTextGap) {
        // Only redraws; the gap inside maxTextWidth updates at the next measureTextSizes call from
        // setData, setPickText or setItemTextSize.
        this.unitTextGap = unitTextGap;
        invalidate();
    }

    protected void setWholeUnitText(boolean wholeUnitText) {
        this.wholeUnitText = wholeUnitText;
        // Whole-unit mode and the single unit beside the centre row exclude each other.
        this.showPickText = !wholeUnitText;
        invalidate();
    }

    private void updateAtmosphericRatio() {
        // Starts from 0.55 and, under one ROM style, uses 0.54 or 0.52 by region, or 0.65 in night
        // mode.
        atmosphericRatio = 0.55F;
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            atmosphericRatio = VReflectionUtils.isOverSeas() ? 0.54F : 0.52F;
            if (VThemeIconUtils.isNightMode(context)) {
                atmosphericRatio = 0.65F;
            }
        }
    }

    private void refreshItemColor2() {
        // The theme helper picks a callback: dynamic neutral colours for day or night, or the
        // default colours.
        VThemeIconUtils.setSystemColorOS4(context, useSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            public void setMyDynamicColor() {
                selectedItemColor = pickTextColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                itemColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
            }

            public void setMyDynamicColorNightMode() {
                selectedItemColor = pickTextColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                itemColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
            }

            public void setViewDefaultColor() {
                // Overseas defaults depend on screen type and ROM version; a custom colour of 0
                // falls back to the default.
                if (VReflectionUtils.isOverSeas()) {
                    defaultSelectedColor = VDeviceUtils.isRamLessScreen() ? context.getResources().getColor(ColorIds.selectedItemColorRamLess) : (VRomVersionUtils.isGreaterThanVos6_0(context) ? context
                            .getResources().getColor(ColorIds.selectedItemColorVos6) : context.getResources().getColor(ColorIds.selectedItemColorOverseas));
                    defaultItemColor = context.getResources().getColor(VRomVersionUtils.isGreaterThanVos6_0(context) ? ColorIds.itemColorVos6 : ColorIds.itemColorOverseas);
                    defaultPickTextColor = VDeviceUtils.isRamLessScreen() ? context.getResources().getColor(ColorIds.selectedItemColorRamLess) : (VRomVersionUtils.isGreaterThanVos6_0(context) ? context
                            .getResources().getColor(ColorIds.selectedItemColorVos6) : context.getResources().getColor(ColorIds.selectedItemColorOverseas));
                    // When the default global colour and a global theme both apply, the theme's
                    // named colours replace the defaults and custom colours.
                    selectedItemColor = isDefaultGlobalColor && isGlobalTheme ? VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "selected_item_color_light", "color", "vivo")) :
                            (customSelectedColor == 0 ? defaultSelectedColor : customSelectedColor);
                    itemColor = isDefaultGlobalColor && isGlobalTheme ? VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "scroll_item_color_light", "color", "vivo")) :
                            (customItemColor == 0 ? defaultItemColor : customItemColor);
                    pickTextColor = isDefaultGlobalColor && isGlobalTheme ? VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "picker_text_color_light", "color", "vivo")) :
                            (customPickTextColor == 0 ? defaultPickTextColor : customPickTextColor);
                } else {
                    // Elsewhere custom colours are applied into the defaults themselves, and the
                    // unit default reuses the selected-item colour.
                    defaultSelectedColor = customSelectedColor == 0 ? context.getResources().getColor(ColorIds.selectedItemColor) : customSelectedColor;
                    defaultItemColor = customItemColor == 0 ? context.getResources().getColor(ColorIds.itemColor) : customItemColor;
                    defaultPickTextColor = customPickTextColor == 0 ? context.getResources().getColor(ColorIds.selectedItemColor) : customPickTextColor;
                    selectedItemColor = isDefaultGlobalColor && isGlobalTheme ? VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "selected_item_color_light", "color", "vivo")) : defaultSelectedColor;
                    itemColor = isDefaultGlobalColor && isGlobalTheme ? VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "scroll_item_color_light", "color", "vivo")) : defaultItemColor;
                    pickTextColor = isDefaultGlobalColor && isGlobalTheme ? VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "picker_text_color_light", "color", "vivo")) : defaultPickTextColor;
                }
            }
        });
        logDebug("-->refreshItemColor(): mIsDefaultGlobalColor=" + isDefaultGlobalColor + " mIsGlobalTheme=" + isGlobalTheme + " mSelectedItemTextColor=" + Integer.toHexString(selectedItemColor) + " mItemTextColor=" + Integer.toHexString(itemColor) + " mUnitTextColor=" + Integer.toHexString(pickTextColor));
    }

    /**
     * 同步设置item滚动  抬手松开可以继续滚动
     */
    private boolean isScrollingUp;
    /**
     * Set when run() sees the scroller's position repeat and cleared on frames that follow the
     * scroller exactly.
     */
    boolean isScrollStalled;
    /**
     * Scroller Y seen on the previous frame; 0 marks the first frame of a fling.
     */
    private int lastScrollY;

    /**
     * 快速滑动
     */
    private void scrollByItems(boolean upFlag, int count) {
        // Steps the wheel by count whole items: upFlag moves toward higher indices, so the offset
        // change is negative.
        boolean check = true;
        int size = dataList.size();
        // A non-cyclic list that fits within the visible rows stops at its ends and caps the
        // count: five items, current 3, up by 4 gives 1.
        if (!cyclic && (size <= visibleItemCount)) {
            if (currentItemPosition == 0 && !upFlag || (currentItemPosition == dataList.size() - 1 && upFlag)) {
                return;
            }
            if (upFlag) {
                count = Math.min(count, Math.max(size - 1 - currentItemPosition, 0));
            } else {
                count = Math.min(count, Math.max(currentItemPosition, 0));
            }
        }
        if (count > 0 && itemHeight != 0) {
            isSnapping = true;
            hasFlung = false;
            // Up gives -itemHeight times count, down gives +itemHeight times count.
            int delta = new int[]{-1, 1}[(upFlag ? 0 : 1)] * itemHeight * count;
            // Index the step would reach; on a non-cyclic wheel a step beyond either end is
            // dropped.
            int targetPosition = -((scrollOffsetY + delta) / itemHeight) + selectedItemPosition;
            if (!cyclic && (targetPosition < 0 || targetPosition >= dataList.size()))
                check = false;
            if (!check)
                return;
            scroller.startScroll(0, scrollOffsetY, 0, delta, scrollDurationMs);
            // Fixes the end point exactly so the step lands on an item boundary.
            scroller.setFinalYLegacy(scrollOffsetY + delta);
            if (overScrollEnabled) {
                if (scrollOffsetY > maxFlingY || scrollOffsetY < minFlingY) {
                    scroller.bounceY(scrollOffsetY, minFlingY, maxFlingY);
                }
            }
            mainHandler.post(this);
        }
    }

    /**
     * Set for taps, snaps and steps so run() follows the scroller exactly; a fling clears it.
     */
    boolean isSnapping;

    private void updateTextAlign() {
        // Modes 0 to 2 right-align to match the right-edge anchor in updateCenters; every other
        // mode centres.
        switch (alignMode) {
            case 0:
                textPaint.setTextAlign(Paint.Align.RIGHT);
                break;
            case 1:
                textPaint.setTextAlign(Paint.Align.RIGHT);
                break;
            case 2:
                textPaint.setTextAlign(Paint.Align.RIGHT);
                break;
            default:
                textPaint.setTextAlign(Paint.Align.CENTER);
                break;
        }
    }

    private void updateDrawnItemCount() {
        // An even count is raised by one, e.g. 4 becomes 5, giving 7 drawn rows and 3 on each side
        // of the centre.
        if (visibleItemCount % 2 == 0) {
            visibleItemCount++;
        }
        drawnItemCount = visibleItemCount + 2;
        halfDrawnItemCount = drawnItemCount / 2;
    }

    private void performVibrate() {
        // Runs on the feedback thread; the time since the last sound chooses one of three
        // vibration effect codes, under 60 ms, under 100 ms or longer.
        long ms = System.currentTimeMillis() - lastSoundTime;
        if (vibrator == null) {
            vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (vibrator != null && hapticFeedbackEnabled && supportsLra) {
            try {
                if (vibratorProMethod == null) {
                    vibratorProMethod =
                            vibrator.getClass().getDeclaredMethod("vibratorPro", int.class, long.class, int.class);
                }
                if (ms < 60L) {
                    vibratorProMethod.invoke(vibrator, 108, -1, -1);
                } else if (ms < 100L) {
                    vibratorProMethod.invoke(vibrator, 109, -1, -1);
                } else {
                    vibratorProMethod.invoke(vibrator, 110, -1, -1);
                }
            } catch (Exception ignored) {

            }
        }
        // Sound is skipped in silent or vibrate mode and within 15 ms of the previous sound, or 0
        // ms when fastVibrate is set.
        if (ringerNotNormal || ms < (fastVibrate ? 0 : 15)) {
            return;
        }
        synchronized (soundLock) {
            if (soundPool != null) {
                // Ticks more than 60 ms apart play at 0.8 volume, closer ones at full volume.
                if (ms > 60L) {
                    soundStreamId = soundPool.play(soundId, 0.8f, 0.8f, 1, 0, 1.0f);
                } else {
                    soundStreamId = soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
            }
        }
        // Updated whenever the sound step is reached, even when there is no pool.
        lastSoundTime = System.currentTimeMillis();
    }

    private void getCurrentNumberFormat() {
        if (locale == null) {
            // Uses the system configuration's locale rather than the view's context; both objects
            // are created once and reused until a configuration change replaces them.
            locale = Resources.getSystem().getConfiguration().locale;
        }
        if (numberFormat == null) {
            numberFormat = NumberFormat.getInstance(locale);
        }
    }
}
