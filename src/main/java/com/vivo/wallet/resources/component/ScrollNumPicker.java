/*
 * Draws a vertical wheel of strings, lets the user drag, fling or tap it, snaps each stop to a
 * whole item and keeps track of the centered index. onTouchEvent moves mScrollOffsetY while
 * dragging. On release it starts mScroller and posts the view itself as a Runnable. run() copies
 * the scroller position into the offset every 16 ms and, once the scroller is done, turns the
 * offset into an index. onDraw maps the same offset to the rows it paints, optionally bent onto a
 * cylinder, and triggers the boundary listener and click feedback on a background thread.
 * onSizeChanged must run first, because item height, centers and scroll bounds come from it.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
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
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.vivo.ic.SystemUtils;
import com.vivo.wallet.base.utils.LogUtils2;

import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.ids2.AttrIds;
import app.ids2.DimenIds;
import app.ids2.ResourceIds;

import vivo.util.VLog;

/**
 * Wheel picker view. mData holds the item texts and mSelectedItemPosition is the index shown at
 * scroll offset zero; every other centered index is derived from that anchor and mScrollOffsetY
 * divided by the item height. The view is also its own Runnable, so the same instance is posted to
 * drive scroll animation frames.
 */
@Deprecated
public class ScrollNumPicker extends View implements Runnable {

    private static final String TAG = "ScrollNumPicker";

    /**
     * Turns on per-row logging, the red and blue guide lines and the green padding overlay in
     * onDraw. It is set from a system property in initSystemProperties or by setIsDebug.
     */
    private boolean mDebugDraw = false;

    /**
     * Static, so every instance shares these flags, and each constructor reads them again from
     * system properties. The three debug flags can only be true when sPickerEnabled is true, and
     * then the constructor replaces the curved and text-size attributes with them.
     */
    private static boolean sPickerEnabled = false;
    private static boolean sDebugLog = false;
    private static boolean sCurvedDebug = false;
    private static boolean sTextChangedDebug = false;

    /**
     * Kept in step with the haptic feedback setting by mHapticObserver; vibrateAndPlaySounds
     * vibrates only while it is true.
     */
    private boolean mHapticEnabled = false;
    // true unless the ringer is in normal mode
    private boolean mSoundMuted = false;
    /**
     * Text that last entered the center window in onDraw; a different text arriving there sends
     * one feedback message. ACTION_DOWN and setSelectedItemPosition reset it to the current item,
     * so the starting row gives no feedback.
     */
    private String mLastSelectedText = "";

    /**
     * Handler on the constructing thread's looper, used to post this Runnable for scroll frames.
     */
    private final Handler mHandler = new Handler();
    private Context mContext;

    /**
     * Velocities in pixels per second. A release slower than the minimum only settles onto the
     * nearest item, and the maximum caps what the VelocityTracker reports.
     */
    private int mFlingMinVelocity = 150;
    private int mFlingMaxVelocity = 6500;
    private int mOuterPaddingX;
    private int mOuterPaddingY;

    private boolean mBoldText;
    /**
     * Index shown at the center when mScrollOffsetY is zero. setData and setSelectedItemPosition
     * move this anchor and reset the offset, so the chosen item stays centered.
     */
    private int mSelectedItemPosition;
    private boolean mSameWidth;
    /**
     * -1 by default, which fails isValidIndex, so updateTextWidths falls through to the next width
     * rule.
     */
    private int mMaximumWidthTextPosition;
    private String mMaximumWidthText;
    private boolean mCyclic;
    private int mItemSpace;

    private int mSelectedItemTextColor;
    private int mItemTextColor;
    private int mItemTextSizeMin;
    private int mItemTextSize;
    private int mItemAlign;
    private List<String> mData;
    private boolean mCurved;
    private boolean mAtmospheric;
    private boolean mChangeTextSize;
    private boolean mIndicatorEnabled;
    private int mIndicatorColor;
    private int mIndicatorSize;
    private boolean mCurtainEnabled;
    private int mCurtainColor;

    private int mTextHeight;
    private int mMaxTextWidth;
    private int mUnitTextWidth;
    private int mDigitWidth;
    private int mCurvedWidthStandard;
    private int mCurvedWidthWide;
    /**
     * Rows painted per frame: the visible count plus one partly shown row at each edge. The half
     * count is rounded down.
     */
    private int mHalfDrawnItemCount;
    private int mDrawnItemCount;
    private int mUnitTextGap;
    private int mHalfItemHeight;
    private int mItemHeight;
    private int mTouchSlop = 1;
    /**
     * Only compared with zero; zero turns off the vibration and click feedback sent from onDraw.
     */
    private int mVibrateCount = 0;
    /**
     * Limits for mScrollOffsetY. They are Integer.MIN_VALUE and MAX_VALUE when cyclic, so a cyclic
     * fling is never clamped.
     */
    private int mMinScrollY;
    private int mMaxScrollY;
    private int mCenterX;
    private int mCenterY;
    private int mDrawnCenterY;
    private int mDrawnCenterX;
    /**
     * Content shift in pixels; negative values bring later items to the center. Example: item
     * height 50 and offset -100 center the item two past mSelectedItemPosition.
     */
    private int mScrollOffsetY;
    private int mUnitTextSize;
    /**
     * True while a fling or a tap-started scroll runs. It widens the center window in onDraw from
     * 20 to 60 pixels and allows step alignment in computeFlingOffset.
     */
    private boolean mFlingActive = false;
    /**
     * True after a tap scrolled the wheel. Such a scroll is not aborted by the next ACTION_DOWN,
     * and its clicks skip the 15 ms sound throttle.
     */
    private boolean mIsClick;
    /**
     * Direction passed to the boundary listener: true while the finger moves up, toward later
     * items, or after a tap below the center.
     */
    private boolean mIsScrollingDown;
    private int mLastTouchY;
    private int mDownY;
    private int mDownX;
    /**
     * Radius of the virtual cylinder for curved drawing, half the draw rect height.
     */
    private int mRadius;
    /**
     * Raw step from the last computeStepOffset call, kept for logging.
     */
    private int mCheckStep;
    /**
     * Index settled at the center. run() writes it after a scroll ends, scrollByItems writes it
     * for short lists, and the position setters write it directly.
     */
    private int mCurrentItemPosition;
    private Scroller mScroller;
    private Rect mDrawRect;
    private Rect mCurtainRect;
    private Paint mTextPaint;
    private Paint mUnitPaint;
    private Camera mCamera;
    private Matrix mCurveMatrix;
    private Matrix mCurveMatrixTemp;
    private Locale mLocale;

    private VelocityTracker mVelocityTracker;
    /**
     * Set when ACTION_DOWN aborts a running scroll. While it is set, run() does not recompute the
     * index and the next ACTION_UP cannot count as a tap; the drag-release path clears it.
     */
    private boolean mFlingCancelled;

    private List<String> mAltData = new ArrayList<>();
    private Rect mTopIndicatorRect;
    private Rect mBottomIndicatorRect;
    /**
     * Always odd and at least 3 after updateVisibleCount.
     */
    private int mVisibleItemCountValue;
    /**
     * Unit label drawn to the right of the numbers on the center row; an empty string draws
     * nothing.
     */
    private String mPickText = "";
    private int mUnitTextColorValue;

    private OnBoundaryListener mBoundaryListener;
    /**
     * Index of the item whose arrival at the center fires onBoundaryReached. mPrevDrawnText holds
     * the text last seen in the center window, so one crossing fires only once.
     */
    private int mBoundaryIndex = 0;
    private String mPrevDrawnText = "";

    /**
     * Texts compared in onDraw: the item at mBoundaryIndex when moving forward, and mPrevText, the
     * item before it, when moving back.
     */
    private String mSelectedText;

    /**
     * Smallest text size as a fraction of the item size when mChangeTextSize is on; 36 px gives 23
     * px.
     */
    private float mTextSizeMinRatio = 0.65f;
    private float mCurvedWidthRatio = 0.1f;

    public ScrollNumPicker(Context context) {
        this(context, null);
    }
    /**
     * Also scales mCurvedWidthStandard. It is read only inside updateTextWidths, so setCurtainRate
     * takes effect on the next remeasure.
     */
    private float mCurtainRate = 0.4f;
    /**
     * With N items, item height h and anchor s, offsets run from -h*(N-1)+s*h, which centers the
     * last item, to s*h, which centers item 0. Example: N 10, s 3 and h 50 give -300 to 150. -300
     * maps to index 6+3 = 9 and 150 maps to -3+3 = 0.
     */
    private void updateScrollBounds() {
        int centerOffset = mSelectedItemPosition * mItemHeight;
        mMinScrollY = mCyclic ? Integer.MIN_VALUE : -mItemHeight * (mData.size() - 1) + centerOffset;
        mMaxScrollY = mCyclic ? Integer.MAX_VALUE : centerOffset;
    }

    /**
     * Reflected method cached after the first successful lookup. If the lookup throws, it stays
     * null and is looked up again on the next call.
     */
    private Method mVibratePro;
    private SoundPool mSoundPool;
    private int mSoundId;
    private Vibrator mVibrator;
    /**
     * Time of the last click sound. vibrateAndPlaySounds measures the interval since then to
     * choose the effect, the volume and the throttle.
     */
    private long mLastVibrateTime = 0;

    private int mStreamId = 0;
    /**
     * Guards mSoundPool and mStreamId: the feedback thread uses them to play, and
     * onDetachedFromWindow uses them to stop and release.
     */
    private final Object mSoundLock = new Object();
    /**
     * Index last set through setScrollItemPositionByIndex; computeStepOffset aligns fast flings to
     * it.
     */
    private int mScrollIndex = 0;

    /**
     * Reads the global ringer mode, treating a missing value as silent, and refreshes the muted
     * flag whenever it changes.
     */
    private ContentObserver mRingerObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            mSoundMuted = Settings.Global.getInt(mContext.getContentResolver(),
                    "mode_ringer", AudioManager.RINGER_MODE_SILENT) != AudioManager.RINGER_MODE_NORMAL;
        }
    };

    /**
     * Depth pushed into the screen for a row rotated by the given degrees: radius*(1-cos). 0
     * degrees gives 0 and 90 degrees gives the full radius.
     */
    private float computeCurveDepth(float rotation) {
        return (float) (mRadius - Math.cos(Math.toRadians(rotation)) * mRadius);
    }

    /**
     * Vertical distance of a row from the center on the cylinder: radius*sin. With radius 150, 30
     * degrees gives 75 and -45 degrees gives about -106.
     */
    private float computeCurveY(float rotation) {
        return (float) (Math.sin(Math.toRadians(rotation)) * mRadius);
    }

    /**
     * Refreshes mHapticEnabled when the haptic feedback setting changes, treating a missing value
     * as enabled.
     */
    private ContentObserver mHapticObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            mHapticEnabled = Settings.System.getInt(mContext.getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0;
        }
    };


    public ScrollNumPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds state in a fixed order. System-property flags come first so their overrides land
     * after the attributes. Then come the sound pool, the XML attributes, the row counts, the
     * paints, alignment and widths. Last come the scroller, the drawing helpers and the settings
     * observers. Widths must follow the paints because they measure with both. The two observers
     * are registered here and unregistered in onDetachedFromWindow.
     */
    public ScrollNumPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initSystemProperties();

        mContext = context;
        try {
            if (mSoundPool == null) {
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                mSoundPool = new SoundPool.Builder()
                        .setMaxStreams(10)
                        .setAudioAttributes(attributes)
                        .build();
            }
            // Priority 1; the returned id is the sound that vibrateAndPlaySounds plays.
            mSoundId = mSoundPool.load("/system/media/audio/ui/scroll.ogg", 1);
        } catch (IllegalArgumentException e) {
            LogUtils2.debug(TAG, "ScrollNumPicker mSoundPool error");
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.ScrollNumPicker, defStyleAttr, 0);


        // Default items come from a string array resource. Arrays.asList gives a list that cannot
        // grow or shrink.
        mData = Arrays.asList(getResources().getStringArray(AttrIds.defaultData));
        mItemTextSize = typedArray.getDimensionPixelSize(ResourceIds.ScrollNumPicker_itemTextSize, 36);
        // Minimum size for the shrinking-text effect; setItemTextSize recomputes it whenever the
        // size changes.
        mItemTextSizeMin = (int) (mItemTextSize * mTextSizeMinRatio);

        mVisibleItemCountValue = typedArray.getInt(ResourceIds.ScrollNumPicker_visibleItemCount, 5);
        mSelectedItemPosition = typedArray.getInt(ResourceIds.ScrollNumPicker_selectedItemPosition, 0);
        mSameWidth = typedArray.getBoolean(ResourceIds.ScrollNumPicker_sameWidth, false);
        mMaximumWidthTextPosition = typedArray.getInt(ResourceIds.ScrollNumPicker_maximumWidthTextPosition, -1);
        mMaximumWidthText = typedArray.getString(ResourceIds.ScrollNumPicker_maximumWidthText);
        mSelectedItemTextColor = typedArray.getColor(ResourceIds.ScrollNumPicker_selectedItemTextColor, 0xFF000000);
        mItemTextColor = typedArray.getColor(ResourceIds.ScrollNumPicker_itemTextColor, 0xFFB2B2B2);
        mUnitTextColorValue = typedArray.getColor(ResourceIds.ScrollNumPicker_unitTextColor, 0xFF000000);
        mUnitTextSize = typedArray.getDimensionPixelSize(ResourceIds.ScrollNumPicker_unitTextSize, 54);
        mItemSpace = typedArray.getDimensionPixelSize(ResourceIds.ScrollNumPicker_itemSpace,
                getResources().getDimensionPixelSize(DimenIds.defaultItemSpace));


        mCyclic = typedArray.getBoolean(ResourceIds.ScrollNumPicker_cyclic, true);
        mIndicatorEnabled = typedArray.getBoolean(ResourceIds.ScrollNumPicker_indicator, false);
        mIndicatorColor = typedArray.getColor(ResourceIds.ScrollNumPicker_indicatorColor, 0xFFEE3333);
        mIndicatorSize = typedArray.getDimensionPixelSize(ResourceIds.ScrollNumPicker_indicatorSize,
                getResources().getDimensionPixelSize(DimenIds.defaultIndicatorSize));
        mCurtainEnabled = typedArray.getBoolean(ResourceIds.ScrollNumPicker_curtain, false);
        mCurtainColor = typedArray.getColor(ResourceIds.ScrollNumPicker_curtainColor, 0x88FFFFFF);
        mAtmospheric = typedArray.getBoolean(ResourceIds.ScrollNumPicker_atmospheric, false);
        mCurved = typedArray.getBoolean(ResourceIds.ScrollNumPicker_curved, true);
        mChangeTextSize = typedArray.getBoolean(ResourceIds.ScrollNumPicker_changeTextSize, false);

        mItemAlign = typedArray.getInt(ResourceIds.ScrollNumPicker_itemAlign, 0);
        mUnitTextGap = typedArray.getDimensionPixelSize(ResourceIds.ScrollNumPicker_unitTextGap,
                getResources().getDimensionPixelSize(DimenIds.defaultUnitTextGap));
        mOuterPaddingX = typedArray.getDimensionPixelSize(ResourceIds.ScrollNumPicker_outerPaddingX,
                getResources().getDimensionPixelSize(DimenIds.defaultOuterPaddingX));
        mOuterPaddingY = typedArray.getDimensionPixelSize(ResourceIds.ScrollNumPicker_outerPaddingY, 18);
        mBoldText = typedArray.getBoolean(ResourceIds.ScrollNumPicker_boldText, true);

        typedArray.recycle();
        // Throws ArithmeticException for fewer than 2 visible items and rounds even counts up,
        // before anything depends on the row count.
        updateVisibleCount();

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);
        mTextPaint.setTextSize(mItemTextSize);

        mUnitPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);
        mUnitPaint.setColor(mUnitTextColorValue);
        mUnitPaint.setTextSize(mUnitTextSize);
        mUnitPaint.setFakeBoldText(mBoldText);

        updateTextAlign();
        updateTextWidths();

        // System-property overrides replace the curved and text-size attributes; setters called
        // later still win.
        if (sPickerEnabled) {
            mCurved = sCurvedDebug;
            mChangeTextSize = sTextChangedDebug;
        }

        // The decelerate interpolator shapes startScroll animations, which are settling and tap
        // scrolls. Fling motion follows the scroller's own deceleration.
        mScroller = new Scroller(mContext, new DecelerateInterpolator(3f));
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();

        mDrawRect = new Rect();
        mTopIndicatorRect = new Rect();
        mBottomIndicatorRect = new Rect();
        mCurtainRect = new Rect();
        mCamera = new Camera();
        mCurveMatrix = new Matrix();
        mCurveMatrixTemp = new Matrix();
        // Seeds the prior index that run() reports alongside the new one.
        mPrevIndex = getCurrentItemPosition();

        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        mHapticEnabled = Settings.System.getInt(mContext.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0;

        mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED),
                false, mHapticObserver);

        mSoundMuted = Settings.Global.getInt(mContext.getContentResolver(),
                "mode_ringer", AudioManager.RINGER_MODE_SILENT) != AudioManager.RINGER_MODE_NORMAL;

        mContext.getContentResolver().registerContentObserver(Settings.Global.getUriFor("mode_ringer"), false, mRingerObserver);
        // Fills the boundary texts from the default index 0, so onDraw can compare against them
        // from the first frame.
        updateBoundaryTexts();
    }

    /**
     * Derives the column width from the first rule that applies. sameWidth measures item 0;
     * otherwise an explicit item position is used, then an explicit text, and finally the widest
     * item. Only that last rule updates mTempTextMaxWidth, which places the text and unit label
     * horizontally. Item 0 must exist when sameWidth is set. mTextHeight is the full font box,
     * bottom minus top, at the item text size.
     */
    private void updateTextWidths() {
        mTextHeight = 0;
        mMaxTextWidth = 0;

        if (mSameWidth) {
            mMaxTextWidth = (int) mTextPaint.measureText(String.valueOf(mData.get(0)));
        } else if (isValidIndex(mMaximumWidthTextPosition))
            mMaxTextWidth = (int) mTextPaint.measureText(String.valueOf(mData.get(mMaximumWidthTextPosition)));
        else if (!TextUtils.isEmpty(mMaximumWidthText))
            mMaxTextWidth = (int) mTextPaint.measureText(mMaximumWidthText);
        else {
            for (Object datum : mData) {
                String text = String.valueOf(datum);
                int width = (int) mTextPaint.measureText(text);
                mMaxTextWidth = Math.max(mMaxTextWidth, width);
            }
            mTempTextMaxWidth = mMaxTextWidth;
            debugLog(this + "   tempTextMaxWidth:" + mTempTextMaxWidth);
        }

        mDigitWidth = (int) mTextPaint.measureText(String.valueOf(0));


        // Horizontal pivot adjustments for curved rows, based on four digit widths. Example: digit
        // width 20 gives 20*4*0.4 = 32 for the standard value and 20*4*0.1 = 8 for the wide one.
        mCurvedWidthStandard = (int) (mDigitWidth * 4 * mCurtainRate);
        mCurvedWidthWide = (int) (mDigitWidth * 4 * mCurvedWidthRatio);

        mUnitTextWidth = (int) mUnitPaint.measureText(mPickText);

        // Measured width: at least two digits, plus a gap on each side and the unit. Example: text
        // 40, digit 20, gap 8, unit 30 gives 40 + 16 + 30 = 86. The unit width is refreshed only
        // here, which setPickText calls, not by the unit setters.
        mMaxTextWidth = Math.max(mMaxTextWidth, mDigitWidth * 2) + mUnitTextGap * 2 + mUnitTextWidth;

        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        mTextHeight = (int) (metrics.bottom - metrics.top);
    }
    /**
     * Widest item width from the last all-items measurement; it keeps its earlier value while
     * another width rule is active.
     */
    private int mTempTextMaxWidth = 0;

    private Handler mVibrateHandler;
    private HandlerThread mVibrateThread;
    /**
     * Creates one background thread and its handler on demand. Message 0 runs vibrateAndPlaySounds
     * on that thread, so reflection, vibration and sound playback happen there. It is called on
     * attach, and again from onDraw if releaseHandlers has cleared them.
     */
    private void initVibrator() {
        if (mVibrateThread == null) {
            mVibrateThread = new HandlerThread("vibrate");
            mVibrateThread.start();
        }
        if (mVibrateHandler == null) {
            mVibrateHandler = new Handler(mVibrateThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        vibrateAndPlaySounds();
                    }
                }
            };
        }
    }

    /**
     * True when the default locale's language is ar, bn, ne, as or mr. In that case
     * setScrollItemPositionByRange matches the locale-formatted number as text instead of parsing
     * items with Integer.parseInt.
     */
    private boolean isSpecialLanguage() {
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            return true;
        } else if ("bn".equals(Locale.getDefault().getLanguage())) {
            return true;
        } else if ("ne".equals(Locale.getDefault().getLanguage()) || "as".equals(Locale.getDefault().getLanguage())
                || "mr".equals(Locale.getDefault().getLanguage())) {
            return true;
        }
        return false;
    }

    /**
     * Alignments 0 to 2 use a right-aligned paint. Their x anchor is the center plus half the
     * widest item, and the text's right edge sits there; alignment 3 centers the text instead. The
     * baseline is offset by half of ascent plus descent so the middle of the glyphs lands on the
     * center. Example: ascent -30 and descent 8 put the baseline 11 px below mCenterY.
     */
    private void updateDrawPositions() {

        switch (mItemAlign) {
            case 0:
                mDrawnCenterX = mCenterX + mTempTextMaxWidth / 2;
                break;
            case 1:
                mDrawnCenterX = mCenterX + mTempTextMaxWidth / 2;
                break;
            case 2:
                mDrawnCenterX = mCenterX + mTempTextMaxWidth / 2;
                break;
            case 3:
                mDrawnCenterX = mCenterX;
                break;
        }

        mDrawnCenterY = (int) (mCenterY - (mTextPaint.ascent() + mTextPaint.descent()) / 2);
    }

    /**
     * Two bars of mIndicatorSize thickness across the draw width outline the selected row. One is
     * centered half an item below the center and the other half an item above. They use mDrawRect
     * and mHalfItemHeight, so they only take shape after onSizeChanged.
     */
    private void updateIndicatorRects() {
        if (!mIndicatorEnabled) {
            return;
        }
        int indicatorHeightHalf = mIndicatorSize / 2;
        int topIndicatorBottom = mCenterY + mHalfItemHeight;
        int bottomIndicatorTop = mCenterY - mHalfItemHeight;

        mTopIndicatorRect.set(mDrawRect.left, topIndicatorBottom - indicatorHeightHalf, mDrawRect.right, topIndicatorBottom + indicatorHeightHalf);
        mBottomIndicatorRect.set(mDrawRect.left, bottomIndicatorTop - indicatorHeightHalf, mDrawRect.right, bottomIndicatorTop + indicatorHeightHalf);
    }

    /**
     * The band one item tall around the center is both the curtain fill and the clip that splits
     * item color from selected color in onDraw, so it is also built when the selected color is not
     * -1. Example: center 150 and half item 25 give 125 to 175.
     */
    private void updateCurtainRect() {
        if (!mCurtainEnabled && mSelectedItemTextColor == -1) {
            return;
        }
        mCurtainRect.set(mDrawRect.left, mCenterY - mHalfItemHeight,
                mDrawRect.right, mCenterY + mHalfItemHeight);
    }

    /**
     * Even counts are raised by one so there is a middle row. Example: 4 becomes 5, and then 7
     * rows are drawn with 3 on each side of the center.
     */
    private void updateVisibleCount() {
        if (mVisibleItemCountValue < 2) {
            throw new ArithmeticException("Wheel's visible item count can not be less than 2!");
        }

        if (mVisibleItemCountValue % 2 == 0) {
            mVisibleItemCountValue += 1;
        }

        mDrawnItemCount = mVisibleItemCountValue + 2;
        mHalfDrawnItemCount = mDrawnItemCount / 2;
    }

    /**
     * Hook called by run() after each settle with the new index, its text and the previous text.
     */
    public void onSelectedChanged(int currentItem, String currentText, String priorText) {

        if (currentText != null && priorText != null) {
            if (!currentText.equals(priorText)) {

            }
        }
    }

    // Extra items to add to a fast fling over 60 items so that it stops in step with mScrollIndex
    private int computeStepOffset(int flingStep, int direction) {
        // Example: flingStep -23, direction -1 and mScrollIndex 5 give |(-4 - 15) % 10| = 9, which
        // maps to 9-10 = -1. Raw steps 0 to 2 pass through, 3 to 7 map to -2 to 2, and 8 or 9 map
        // to -2 or -1, so the result always lies in -2 to 2.
        int step = Math.abs(((flingStep + direction) % 10 - (mScrollIndex + 10)) % 10);
        mCheckStep = step;

        if (step < 8 && step > 2) {
            if (step >= 3 && step <= 7) {
                step -= 5;
            } else {
                step = 0;
            }
        } else if (step >= 8) {
            step -= 10;
        }
        return step;
    }

    /**
     * Animates over 200 ms by whole rows; scrollDown shifts the offset negative, toward later
     * items. When the list is no longer than the visible count, the row count is clamped to the
     * rows left in that direction and the index is updated at once; at either end nothing happens.
     * Example: 5 items at index 3 scrolling down by 3 leaves 1 row, so the index becomes 4 and the
     * offset moves by one item height.
     */
    public void scrollByItems(final boolean scrollDown, int itemCount) {
        int dataSize = mData.size();

        if (dataSize <= mVisibleItemCountValue) {
            if ((mCurrentItemPosition == 0 && !scrollDown) || (mCurrentItemPosition == mData.size() - 1 && scrollDown)) {
                return;
            }
            int itemRemain = scrollDown ? (dataSize - 1 - mCurrentItemPosition) : mCurrentItemPosition;
            itemCount = Math.min(itemCount, Math.max(itemRemain, 0));

            if (scrollDown) {
                mCurrentItemPosition += itemCount;
            } else {
                mCurrentItemPosition -= itemCount;
            }
        }

        if (itemCount <= 0) {
            return;
        }

        int offset = scrollDown ? -mItemHeight * itemCount : mItemHeight * itemCount;
        mScroller.startScroll(0, mScrollOffsetY, 0, offset, 200);
        mScroller.setFinalY(mScrollOffsetY + offset);

        // run() takes over the scroller from here and, when it finishes, recomputes the centered
        // index.
        mHandler.post(this);
    }

    /**
     * Scroll frames are driven by run() on mHandler, not by the framework's computeScroll pass.
     */
    @Override
    public void computeScroll() {

    }

    public int getBoundaryIndex() {
        return this.mBoundaryIndex;
    }

    public int getCurrentItemPosition() {
        return mCurrentItemPosition;
    }

    public int getCurtainColor() {
        return mCurtainColor;
    }

    public float getCurtainRate() {
        return mCurtainRate;
    }

    public List getData() {
        return mData;
    }

    public int getIndicatorColor() {
        return mIndicatorColor;
    }

    public int getIndicatorSize() {
        return mIndicatorSize;
    }

    public int getItemAlign() {
        return mItemAlign;
    }

    public int getItemSpace() {
        return mItemSpace;
    }

    public int getItemTextColor() {
        return mItemTextColor;
    }

    public int getItemTextSize() {
        return mItemTextSize;
    }

    public String getMaximumWidthText() {
        return mMaximumWidthText;
    }

    public int getMaximumWidthTextPosition() {
        return mMaximumWidthTextPosition;
    }

    /**
     * Reads the item at the current index; throws if the data is empty.
     */
    @Deprecated
    public String getSelectItemText() {
        debugLog("object:" + this + "   getSelectItemText:" + mData.get(getCurrentItemPosition()));
        return mData.get(getCurrentItemPosition());
    }

    @Deprecated
    public int getSelectPosition() {
        debugLog("object:" + this + "   getSelectPosition:" + getCurrentItemPosition());
        return getCurrentItemPosition();
    }

    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }

    public int getSelectedItemTextColor() {
        return mSelectedItemTextColor;
    }

    public Typeface getTypeface() {
        if (mTextPaint != null) {
            return mTextPaint.getTypeface();
        }
        return null;
    }

    public int getUnitTextColor() {
        return mUnitTextColorValue;
    }

    public int getUnitTextGap() {
        return mUnitTextGap;
    }

    public int getUnitTextSize() {
        return mUnitTextSize;
    }

    public int getVisibleItemCount() {
        return mVisibleItemCountValue;
    }

    /**
     * Returns the unit label set by setPickText.
     */
    public String getmUnitText() {
        return mPickText;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the feedback thread that onDetachedFromWindow quits.
        initVibrator();
    }

    @Override
    public void onDetachedFromWindow() {
        // Undoes the constructor's registrations and stops the feedback thread. The sound pool is
        // stopped and released under mSoundLock so the feedback thread cannot play on it during
        // release. The pool is created only in the constructor, so this instance plays no more
        // clicks after this.
        super.onDetachedFromWindow();
        if (mHapticObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mHapticObserver);
        }

        if (mRingerObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mRingerObserver);
        }
        releaseHandlers();
        synchronized (mSoundLock) {
            if (mSoundPool != null) {
                mSoundPool.stop(mStreamId);
                mSoundPool.release();
                mSoundPool = null;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Maps the offset to the first drawn row. Example: item height 50, offset -120, 3 rows per
        // side and anchor 4 give 120/50 = 2 by integer division and 2-3 = -1. Rows for items 3 to
        // 9 are then drawn, with item 6 in the center slot. This divides by mItemHeight, so it
        // needs the value set by onSizeChanged.
        int firstOffset = -mScrollOffsetY / mItemHeight - mHalfDrawnItemCount;
        int startPos = mSelectedItemPosition + firstOffset;

        for (int i = startPos, startY = -mHalfDrawnItemCount; i < startPos + mDrawnItemCount; i++, startY++) {
            String data = "";
            int realPosA = -1;
            // Cyclic mode wraps the index into range and adds the size to negative values, so -1
            // in 60 items becomes 59. Non-cyclic rows outside the data draw an empty string.
            if (mCyclic) {
                realPosA = i % mData.size();
                if (realPosA < 0) {
                    realPosA += mData.size();
                }
                data = String.valueOf(mData.get(realPosA));
            } else if (isValidIndex(i)) {
                data = String.valueOf(mData.get(i));
            }
            mTextPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setColor(mItemTextColor);
            if (mDebugDraw) {
                debugLog(
                        "data:" + data + "  drawnDataStartPos:" + firstOffset + "  mScrollOffsetY:" + mScrollOffsetY
                                + "   mItemHeight:" + mItemHeight + "  mHalfDrawnItemCount:" + mHalfDrawnItemCount +
                                "  drawnDataPos+" + i + "   mSelectedItemPosition:" + mSelectedItemPosition + "   drawnOffsetPos:"
                                + startY + "   mDrawnItemCount:" + mDrawnItemCount);
            }

            // Flat position of the row: its slot times the item height, plus the leftover offset
            // within one item. With offset -120 the remainder is -20, so the center slot sits 20
            // px above the center line.
            int mDrawnItemCenterY = mDrawnCenterY + (startY * mItemHeight) + (mScrollOffsetY % mItemHeight);

            float distanceToCenter = 0;

            if (mCurved) {
                // The ratio is 1 at the center and 0 at the distance of the top edge, mirrored
                // below. It becomes a tilt of up to 90 degrees, negative for rows below the
                // center. Example: top 0, center 150 and a row at 225 give offset 75, ratio 0.5
                // and -45 degrees.
                int offsetY = mDrawnCenterY - Math.abs(mDrawnCenterY - mDrawnItemCenterY);
                float ratio = (offsetY - mDrawRect.top) * 1.0f / (mDrawnCenterY - mDrawRect.top);

                int unit = (mDrawnItemCenterY > mDrawnCenterY ? 1 : (mDrawnItemCenterY < mDrawnCenterY ? -1 : 0));

                float degree = -(1 - ratio) * 90 * unit;
                if (degree < -90) {
                    degree = -90;
                }

                if (degree > 90) {
                    degree = 90;
                }
                distanceToCenter = computeCurveY(degree);
                int transX = mCenterX;

                // Picks the pivot x for the rotation from the alignment; alignment 3 and any other
                // value pivot on the view center.
                switch (mItemAlign) {
                    case 0:
                        transX = mDrawnCenterX - (mTempTextMaxWidth + mCurvedWidthWide) / 2;
                        break;
                    case 1:
                        transX = mDrawnCenterX - (mTempTextMaxWidth + mCurvedWidthStandard) / 2;

                        break;
                    case 2:
                        transX = mDrawnCenterX - (mTempTextMaxWidth - mCurvedWidthStandard) / 2;
                        break;
                    default:
                        break;
                }

                float transY = mCenterY - distanceToCenter;

                // The rotation and the depth push are built as separate camera matrices. Each is
                // shifted so it acts around the pivot rather than the canvas origin, and then the
                // two are combined.
                mCamera.save();
                mCamera.rotateX(degree);
                mCamera.getMatrix(mCurveMatrix);
                mCamera.restore();
                mCurveMatrix.preTranslate(-transX, -transY);
                mCurveMatrix.postTranslate(transX, transY);

                mCamera.save();
                mCamera.translate(0, 0, computeCurveDepth(degree));
                mCamera.getMatrix(mCurveMatrixTemp);
                mCamera.restore();
                mCurveMatrixTemp.preTranslate(-transX, -transY);
                mCurveMatrixTemp.postTranslate(transX, transY);
                mCurveMatrix.postConcat(mCurveMatrixTemp);
            }

            if (mAtmospheric) {
                // Alpha falls linearly from 255 at the center to 0 at a distance equal to
                // mDrawnCenterY, and never goes below 0. Example: a row 75 px from a center of 150
                // gets 127.
                int alpha = (int) ((mDrawnCenterY - Math.abs(mDrawnCenterY - mDrawnItemCenterY)) * 1.0f / mDrawnCenterY * 255);
                alpha = alpha < 0 ? 0 : alpha;
                mTextPaint.setAlpha(alpha);
            }


            // Curved rows are placed from the sine distance; flat rows keep their linear position.
            int drawnCenterY = mCurved ? (int) (mDrawnCenterY - distanceToCenter) : mDrawnItemCenterY;
            if (mDebugDraw) {
                debugLog(
                        "data:" + data + "   =====drawnCenterY:" + drawnCenterY + "   mDrawnCenterY:" + mDrawnCenterY +
                                "  distanceToCenter:" + distanceToCenter + "   mDrawnItemCenterY:" + mDrawnItemCenterY);
            }

            // A row counts as centered when it lies within 20 px of the center line, or within 60
            // px during a fling or tap scroll.
            int distinct = mFlingActive ? 60 : 20;
            if ((Math.abs(drawnCenterY - mDrawnCenterY)) < distinct) {
                // Boundary callbacks fire only while the scroller runs or a finger is down. Moving
                // forward, the boundary text reaching the center fires; moving back, the text
                // before it fires. Comparing with mPrevDrawnText stops one crossing from firing on
                // every frame.
                if (mBoundaryListener != null && (!mScroller.isFinished() || mVelocityTracker != null)) {

                    if (mIsScrollingDown && data.equals(mSelectedText)) {
                        if (!mPrevDrawnText.equals(mSelectedText)) {
                            mBoundaryListener.onBoundaryReached(mIsScrollingDown);
                        }
                    } else if (!mIsScrollingDown && data.equals(mPrevText)) {
                        if (!mPrevDrawnText.equals(mPrevText)) {
                            mBoundaryListener.onBoundaryReached(mIsScrollingDown);
                        }
                    }
                }
                mPrevDrawnText = data;

                // Each new text reaching the center queues one feedback message when mVibrateCount
                // is nonzero; the handler is recreated first if it was released.
                if (!data.equals(mLastSelectedText) && mVibrateCount != 0) {
                    mLastSelectedText = data;
                    if (mVibrateHandler == null || mVibrateThread == null) {
                        initVibrator();
                    }
                    mVibrateHandler.sendEmptyMessage(0);
                }
            }

            // A selected color other than -1 draws each row twice. The first pass draws outside
            // the center band in the item color at normal weight; the second draws inside the band
            // in the selected color with mBoldText. A row crossing the band edge is therefore
            // split between the two styles. The curve matrix is applied before clipping, so the
            // band clip bends with the row.
            if (mSelectedItemTextColor != -1) {
                canvas.save();
                if (mCurved) {
                    canvas.concat(mCurveMatrix);
                }
                canvas.clipRect(mCurtainRect, Region.Op.DIFFERENCE);
                if (mChangeTextSize) {
                    float textSize = mItemTextSize;
                    // Above the center the size grows from the minimum at y 0 to full size at the
                    // center; below it shrinks at the same rate. Example: min 23, full 36, center
                    // 150 and y 75 give 23 + 13*0.5 = 29. The size carries into the selected pass
                    // and is reset after the loop.
                    if (drawnCenterY <= mDrawnCenterY) {
                        textSize = mItemTextSizeMin + (mItemTextSize - mItemTextSizeMin)
                                * ((float) Math.abs(Math.max(drawnCenterY, 0)) / mDrawnCenterY);
                    } else {
                        textSize = mItemTextSize - (mItemTextSize - mItemTextSizeMin)
                                * ((float) (drawnCenterY - mDrawnCenterY) / mDrawnCenterY);
                    }
                    mTextPaint.setTextSize((int) textSize);
                    if (mDebugDraw) {
                        debugLog("dataA:" + data + "  mDrawnCenterX:" + mDrawnCenterX + "  drawnCenterY:" + drawnCenterY +
                                "   textSize:" + textSize +
                                "  mHalfItemHeight:" + mHalfItemHeight + "  mItemTextSizeMin:" + mItemTextSizeMin + "  mItemTextSize:" + mItemTextSize);
                    }
                }

                mTextPaint.setFakeBoldText(false);
                canvas.drawText(data, mDrawnCenterX, drawnCenterY, mTextPaint);
                canvas.restore();

                mTextPaint.setColor(mSelectedItemTextColor);
                canvas.save();
                if (mCurved) {
                    canvas.concat(mCurveMatrix);
                }
                canvas.clipRect(mCurtainRect);
                if (mDebugDraw) {
                    debugLog("dataB:" + data + "  mDrawnCenterX:" + mDrawnCenterX + "  drawnCenterY:" + drawnCenterY);
                }

                mTextPaint.setFakeBoldText(mBoldText);
                canvas.drawText(data, mDrawnCenterX, drawnCenterY, mTextPaint);
                canvas.restore();
            } else {
                canvas.save();
                canvas.clipRect(mDrawRect);
                if (mCurved) {
                    canvas.concat(mCurveMatrix);
                }

                canvas.drawText(data, mDrawnCenterX, drawnCenterY, mTextPaint);
                canvas.restore();
            }

            // Debug guides: a red line at each slot's center and a blue box one item tall around
            // it.
            if (mDebugDraw) {

                canvas.save();
                canvas.clipRect(mDrawRect);

                mTextPaint.setColor(0xFFEE3333);

                int lineCenterY = mCenterY + (startY * mItemHeight);

                if (mDebugDraw) {
                    debugLog("lineCenterY:" + lineCenterY + "   ");
                }
                canvas.drawLine(mDrawRect.left, lineCenterY, mDrawRect.right, lineCenterY, mTextPaint);

                mTextPaint.setColor(0xFF3333EE);
                mTextPaint.setStyle(Paint.Style.STROKE);
                int line1Y = lineCenterY - mHalfItemHeight;
                canvas.drawRect(mDrawRect.left, line1Y, mDrawRect.right, line1Y + mItemHeight, mTextPaint);
                canvas.restore();
            }
        }

        // The unit label is drawn flat on the center baseline, one gap to the right of the widest
        // item's right edge.
        if (!mPickText.equals("")) {

            int startX = mCenterX + mTempTextMaxWidth / 2 + mUnitTextGap;
            canvas.drawText(mPickText, startX, mDrawnCenterY, mUnitPaint);
        }
        if (mCurtainEnabled) {
            mTextPaint.setColor(mCurtainColor);
            mTextPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(mCurtainRect, mTextPaint);
        }

        if (mIndicatorEnabled) {
            mTextPaint.setColor(mIndicatorColor);
            mTextPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(mTopIndicatorRect, mTextPaint);
            canvas.drawRect(mBottomIndicatorRect, mTextPaint);
        }

        if (mDebugDraw) {

            mTextPaint.setColor(0x4433EE33);
            mTextPaint.setStyle(Paint.Style.FILL);

            canvas.drawRect(0, 0, getPaddingLeft(), getHeight(), mTextPaint);
            canvas.drawRect(0, 0, getWidth(), getPaddingTop(), mTextPaint);
            canvas.drawRect(getWidth() - getPaddingRight(), 0, getWidth(), getHeight(), mTextPaint);
            canvas.drawRect(0, getHeight() - getPaddingBottom(), getWidth(), getHeight(), mTextPaint);
        }

        // Restores the full size after the per-row resizing, so measuring elsewhere uses it.
        mTextPaint.setTextSize(mItemTextSize);

    }

    private String mPrevText;


    /**
     * Returns the pixel change that puts a scroll end on a whole item; offset is the end
     * position's remainder within one item. A remainder up to half an item is undone, and a larger
     * one is carried to the next boundary in the direction of mScrollOffsetY's sign. Example:
     * height 50, remainder -30 and a negative offset give -50+30 = -20, so the end lands on a
     * multiple of 50. With exactly 60 items, a fast fling over 2000 px/s also adds the -2 to 2
     * rows from computeStepOffset.
     */
    private int computeFlingOffset(int offset, int flingStep, int velocity) {
        int diff = 0;
        if (Math.abs(offset) > mHalfItemHeight) {

            if (mScrollOffsetY < 0) {
                if (mData.size() == 60 && mFlingActive && (Math.abs(velocity) > 2000)) {
                    int currentState = computeStepOffset(flingStep, -1);
                    debugLog("@@@ flingStep:" + flingStep + "   checkStep:" + mCheckStep + "  offsetStep:" + currentState);
                    diff = -mItemHeight - offset + currentState * mItemHeight;
                } else {
                    diff = -mItemHeight - offset;
                }
            } else {
                if (mData.size() == 60 && mFlingActive && (Math.abs(velocity) > 2000)) {
                    int currentState = computeStepOffset(flingStep, 1);
                    debugLog("*** flingStep:" + flingStep + "   checkStep:" + mCheckStep + "  offsetStep:" + currentState);
                    diff = mItemHeight - offset + currentState * mItemHeight;
                } else {
                    diff = mItemHeight - offset;
                }
            }
        } else {
            if (mData.size() == 60 && mFlingActive && (Math.abs(velocity) > 2000)) {
                int currentState = computeStepOffset(flingStep, 0);
                debugLog("### flingStep:" + flingStep + "   checkStep:" + mCheckStep + "  offsetStep:" + currentState);
                diff = -offset + currentState * mItemHeight;
            } else {
                diff = -offset;
            }
        }

        return diff;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // Content height is the text height per visible row plus the gaps between rows. When
        // curved it is shrunk by 1.21 and truncated to an int. Example: text 40, 5 rows and space
        // 10 give 200+40 = 240, or 198 when curved. The width is the column width from
        // updateTextWidths.
        int widthContentValue = mMaxTextWidth;
        int heightContentValue = mTextHeight * mVisibleItemCountValue + mItemSpace * (mVisibleItemCountValue - 1);
        if (mCurved) {
            heightContentValue /= 1.21f;
        }


        if (mDebugDraw) {
            debugLog( "Wheel's content size is (" + widthContentValue + ":" + heightContentValue + ")");
        }

        width = widthContentValue + getPaddingLeft() + getPaddingRight();
        height = heightContentValue + getPaddingTop() + getPaddingBottom();

        if (mDebugDraw) {
            debugLog( "Wheel's size is (" + width + ":" + height + ")");
        }

        width = resolveSize(widthMode, widthSize, width);
        height = resolveSize(heightMode, heightSize, height);

        setMeasuredDimension(width, height);

    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the content size by it, and UNSPECIFIED uses
     * the content size.
     */
    private int resolveSize(int specMode, int specSize, int contentSize) {
        int result;

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(contentSize, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = contentSize;
        }

        return result;
    }

    /**
     * Computes everything that depends on the view size. Order matters: draw positions need the
     * centers, and scroll bounds need the item height. Example: a drawn height of 250 with 5 rows
     * gives item height 50, half 25 and radius 125; integer division drops any leftover pixels.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        mDrawRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (mDebugDraw) {
            debugLog(
                    "Wheel's drawn rect size is (" + mDrawRect.width() + ":" + mDrawRect.height() + ") and location is (" + mDrawRect.left + ":" + mDrawRect.top + ")");
        }

        mCenterX = mDrawRect.centerX();
        mCenterY = mDrawRect.centerY();
        updateDrawPositions();

        mRadius = mDrawRect.height() / 2;
        mItemHeight = mDrawRect.height() / mVisibleItemCountValue;
        mHalfItemHeight = mItemHeight / 2;
        updateScrollBounds();
        updateIndicatorRects();

        updateCurtainRect();
    }

    /**
     * Index before the current gesture; run() passes its text as the prior text and then advances
     * it.
     */
    private int mPrevIndex;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // A new touch resets the direction and fling state. It also records the current item
            // so run() can report the prior text and onDraw gives no feedback for the starting
            // row.
            case MotionEvent.ACTION_DOWN:
                mFlingActive = false;
                mIsScrollingDown = false;

                mPrevIndex = mCurrentItemPosition;
                mLastSelectedText = mData.get(mPrevIndex);
                // Keeps the parent from taking over the gesture until release or cancel.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                } else {
                    mVelocityTracker.clear();
                }

                mVelocityTracker.addMovement(event);
                // A running drag-release scroll or fling stops where it is, but a tap-started
                // scroll is left to finish.
                if (!mScroller.isFinished() && !mIsClick) {

                    mScroller.abortAnimation();
                    mFlingCancelled = true;
                }
                mDownY = mLastTouchY = (int) event.getY();
                mDownX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:

                mVelocityTracker.addMovement(event);
                float touchY = event.getY();
                // Moves under 1 px are skipped without updating mLastTouchY, so they add up until
                // they reach a pixel. The float delta is truncated when added to the int offset.
                float dy = touchY - mLastTouchY;
                mIsScrollingDown = touchY <= mLastTouchY;

                final boolean partialTouch = Math.abs(dy) < 1;
                if (!partialTouch) {
                    mScrollOffsetY += dy;
                    mLastTouchY = (int) event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // A release within touch slop of the down point that does not follow an aborted
                // scroll is a tap.
                if (!mFlingCancelled && Math.abs(event.getY() - mDownY) < mTouchSlop && Math.abs(event.getX() - mDownX) < mTouchSlop) {

                    float scrollToY = event.getY();
                    float dis = Math.abs(mCenterY - scrollToY);
                    // Taps on the center row do nothing. Elsewhere the row count is the distance
                    // in rows plus 0.4, truncated. Example: with height 50, a tap 80 px away
                    // scrolls 2 rows and one 65 px away scrolls 1. Taps below the center move to
                    // later items.
                    boolean avoidClickCenter = dis < (mItemHeight / 2);

                    if (!avoidClickCenter && mScroller.isFinished()) {
                        mIsScrollingDown = event.getY() > mCenterY;
                        int itemCount = (int) (Math.abs((event.getY() - mCenterY) / mItemHeight) + 0.4f);

                        mFlingActive = true;
                        scrollByItems(mIsScrollingDown, itemCount);
                        mIsClick = true;
                    }
                } else {
                    // Otherwise the release ends a drag. Velocity is taken in px/s and capped at
                    // mFlingMaxVelocity.
                    mIsClick = false;
                    mIsScrollingDown = event.getY() <= mDownY;
                    mVelocityTracker.addMovement(event);
                    mVelocityTracker.computeCurrentVelocity(1000, mFlingMaxVelocity);
                    mFlingCancelled = false;
                    int velocity = (int) mVelocityTracker.getYVelocity();

                    // A fast release flings within the scroll bounds, then nudges the end onto a
                    // whole item, passing the end's row number as the step. A slow release settles
                    // from the current offset over the scroller's default duration.
                    if (Math.abs(velocity) > mFlingMinVelocity) {
                        mFlingActive = true;
                        mScroller.fling(0, mScrollOffsetY, 0, velocity, 0, 0, mMinScrollY, mMaxScrollY);
                        mScroller.setFinalY(mScroller.getFinalY() + computeFlingOffset(mScroller.getFinalY() % mItemHeight,
                                mScroller.getFinalY() / mItemHeight, velocity));
                    } else {
                        mScroller.startScroll(0, mScrollOffsetY, 0, computeFlingOffset(mScrollOffsetY % mItemHeight, 0, 0));
                    }

                    // Non-cyclic ends are clamped again because the snap adjustment can push them
                    // past the bounds.
                    if (!mCyclic) {
                        if (mScroller.getFinalY() > mMaxScrollY) {
                            mScroller.setFinalY(mMaxScrollY);
                        } else if (mScroller.getFinalY() < mMinScrollY) {
                            mScroller.setFinalY(mMinScrollY);
                        }
                    }

                    // Starts the frame loop. The tracker is recycled here because ACTION_DOWN
                    // obtains a new one.
                    mHandler.post(this);
                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                }

                break;
        }
        return true;
    }

    @Override
    public void run() {
        // Runs on mHandler's thread and stops for empty data or a zero item height.
        if (mData == null || mData.size() == 0) {
            return;
        }

        boolean finished = mScroller.isFinished();

        // Once the scroller is done, the offset becomes an index, wrapped for negative values.
        // Example: offset -300, height 50, anchor 2 and 5 items give 6+2 = 8, which wraps to 3.
        // The prior index is clamped in case the data shrank. An aborted scroll skips this step.
        if (finished && !mFlingCancelled) {
            if (mItemHeight == 0) {
                return;
            }
            int position = (-mScrollOffsetY / mItemHeight + mSelectedItemPosition) % mData.size();
            position = position < 0 ? position + mData.size() : position;
            if (mDebugDraw) {
                debugLog( position + " :" + mData.get(position) + " : " + mScrollOffsetY);
            }
            mCurrentItemPosition = position;
            mPrevIndex = mPrevIndex >= mData.size() ? mData.size() - 1 : mPrevIndex;
            onSelectedChanged(position, mData.get(position), mData.get(mPrevIndex));
            mPrevIndex = position;
        }
        // While the scroller still moves, each frame is copied into the offset and the Runnable
        // reposts itself every 16 ms. The run after the scroller finishes records the index.
        if (mScroller.computeScrollOffset()) {
            mScrollOffsetY = mScroller.getCurrY();
            postInvalidate();
            mHandler.postDelayed(this, 16);
        }
    }

    public void setAtmospheric(boolean isAtmospheric) {
        mAtmospheric = isAtmospheric;
        invalidate();
    }

    public void setBoundaryIndex(int index) {
        mBoundaryIndex = index;
        updateBoundaryTexts();
    }

    /**
     * An index outside the data leaves the previous texts in place.
     */
    private void updateBoundaryTexts() {
        if (mData != null && mBoundaryIndex >= 0 && mBoundaryIndex < mData.size()) {
            mSelectedText = mData.get(mBoundaryIndex);
            // the item before the boundary wraps around to the last item
            mPrevText = mData.get(mBoundaryIndex - 1 < 0 ? mData.size() - 1 : mBoundaryIndex - 1);
        }

    }

    public void setChangeTextSize(boolean change) {
        mChangeTextSize = change;
        invalidate();
    }

    public void setCurtain(boolean curtain) {
        mCurtainEnabled = curtain;
        updateCurtainRect();
        invalidate();
    }

    public void setCurtainColor(int curtainColor) {
        mCurtainColor = curtainColor;
        invalidate();
    }

    /**
     * Curving changes the measured height, so a new layout pass is requested.
     */
    public void setCurved(boolean isCurved) {
        mCurved = isCurved;
        requestLayout();
        invalidate();
    }

    /**
     * Switches between fixed scroll bounds and unlimited ones.
     */
    public void setCyclic(boolean isCyclic) {
        mCyclic = isCyclic;
        updateScrollBounds();
        invalidate();
    }

    public void setIsDebug(boolean isDebug) {
        mDebugDraw = isDebug;
    }

    public void setCurtainRate(float curtainRate) {
        this.mCurtainRate = curtainRate;
    }

    /**
     * Replaces the items and keeps the centered index when it still fits: the anchor moves to the
     * current index and the offset resets to 0. If either index is past the end, both become the
     * last index, which is -1 for an empty list. Widths, bounds and boundary texts are then
     * recomputed from the new items.
     */
    public void setData(List data) {
        if (data == null) {
            throw new NullPointerException("ScrollNumberPicker's data can not be null!");
        }

        mData = data;
        if (mSelectedItemPosition > data.size() - 1 || mCurrentItemPosition > data.size() - 1) {
            mCurrentItemPosition = mSelectedItemPosition = data.size() - 1;
        } else {
            mSelectedItemPosition = mCurrentItemPosition;
        }

        mScrollOffsetY = 0;
        updateTextWidths();
        updateScrollBounds();
        requestLayout();
        updateBoundaryTexts();
        invalidate();
    }

    public void setIndicator(boolean isIndicator) {
        mIndicatorEnabled = isIndicator;
        updateIndicatorRects();
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorSize(int indicatorSize) {
        mIndicatorSize = indicatorSize;
        updateIndicatorRects();
        invalidate();
    }

    @Deprecated
    public void setInitialOffset(int offset) {
        debugLog("object:" + this + "   setInitialOffset:" + offset);
    }

    public void setItemAlign(int align) {
        mItemAlign = align;
        updateTextAlign();
        updateDrawPositions();
        invalidate();
    }

    /**
     * Replaced the next time onSizeChanged runs.
     */
    @Deprecated
    public void setItemHeight(int itemHeight) {
        this.debugLog("object:" + this + "   setItemHeight:" + itemHeight);
        mItemHeight = itemHeight;
        invalidate();
    }

    public void setItemSpace(int itemSpace) {
        mItemSpace = itemSpace;
        requestLayout();
        invalidate();
    }

    public void setItemTextColor(int itemTextColor) {
        mItemTextColor = itemTextColor;
        invalidate();
    }

    /**
     * Changes the row size and its minimum together and remeasures; the unit label keeps its own
     * size.
     */
    public void setItemTextSize(int textSize) {
        mItemTextSize = textSize;
        mItemTextSizeMin = (int) (mItemTextSize * mTextSizeMinRatio);
        mTextPaint.setTextSize(mItemTextSize);
        updateTextWidths();
        requestLayout();
        invalidate();
    }

    /**
     * Overwritten by the next updateTextWidths call.
     */
    @Deprecated
    public void setItemWidth(int itemWidth) {
        mMaxTextWidth = itemWidth;
        invalidate();
    }

    @Deprecated
    public void setLeftPadding(int leftPadding) {
        this.debugLog("object:" + this + "   setLeftPadding:" + leftPadding);
        setPadding(leftPadding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Deprecated
    public void setListItemTextRightPadding(int padding) {
        debugLog("object:" + this + "   setListItemTextRightPadding:" + padding);
    }

    /**
     * Used only when sameWidth is off and no valid width position is set.
     */
    public void setMaximumWidthText(String maximumWidthText) {
        if (maximumWidthText == null) {
            throw new NullPointerException("Maximum width text can not be null!");
        }

        mMaximumWidthText = maximumWidthText;
        updateTextWidths();
        requestLayout();
        invalidate();
    }

    /**
     * Throws for an index outside the current data.
     */
    public void setMaximumWidthTextPosition(int position) {
        if (!isValidIndex(position)) {
            throw new ArrayIndexOutOfBoundsException("Maximum width text Position must in [0, " +
                    mData.size() + "), but current is " + position);
        }

        mMaximumWidthTextPosition = position;
        updateTextWidths();
        requestLayout();
        invalidate();
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < mData.size();
    }

    @Deprecated
    public void setNumberText(String numberText) {
        debugLog("object:" + this + "   setNumberText:" + numberText);
    }

    public void setOnIndexBoundaryListener(OnBoundaryListener listener) {
        mBoundaryListener = listener;
        updateBoundaryTexts();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
    }

    /**
     * Remeasures, so the label's width is added to the column width.
     */
    public void setPickText(String pickText) {
        this.mPickText = pickText;
        updateTextWidths();
        requestLayout();
        invalidate();
    }

    /**
     * Also recolors the unit label's paint. mUnitTextColorValue keeps its old value, so
     * getUnitTextColor does not return this color.
     */
    @Deprecated
    public void setPickerTextColor(int pickTextColor) {
        setSelectedItemTextColor(pickTextColor);
        mUnitPaint.setColor(pickTextColor);
        invalidate();
    }

    @Deprecated
    public void setPickerTextLeftPadding(int paddingLeft) {
        setItemSpace(paddingLeft);
    }

    @Deprecated
    public void setPickerTextSize(int pickTextSize) {
        setItemTextSize(pickTextSize);
        this.debugLog("object:" + this + "   setPickerTextSize:" + pickTextSize);
    }

    /**
     * Measures item 0 as the column width, which needs at least one item.
     */
    public void setSameWidth(boolean isSameWidth) {
        mSameWidth = isSameWidth;
        updateTextWidths();
        requestLayout();
        invalidate();
    }

    @Deprecated
    public void setScrollItemBackground(int RBgColor) {
    }

    /**
     * Also records the index as the step target for fast flings and as the prior index. Only
     * setSelectedItemPosition clamps it.
     */
    @Deprecated
    public void setScrollItemPositionByIndex(int i) {
        setSelectedItemPosition(i);
        mPrevIndex = i;
        mScrollIndex = i;
        debugLog("object:" + this + "   setScrollItemPositionByIndex:" + i);
    }

    /**
     * Ignored while a scroll runs. Formats the number with the system locale. For the languages in
     * isSpecialLanguage, a number missing from the data falls back to the last item's text, and
     * items are compared as text. Otherwise each item is parsed as an int, and an item that cannot
     * be parsed ends the search at its index. A number that is not found leaves the index at the
     * list size, which setSelectedItemPosition clamps to the last item.
     */
    public void setScrollItemPositionByRange(int rangeNumber) {
        debugLog("object:" + this + "  setScrollItemPositionByRange:" + rangeNumber);

        if (!mScroller.isFinished()) {
            return;
        }

        mLocale = Resources.getSystem().getConfiguration().locale;
        String valueNumber = NumberFormat.getInstance(mLocale).format(rangeNumber);
        boolean isSpecialLanguage = isSpecialLanguage();

        int index = 0;
        if (isSpecialLanguage) {
            if (!mData.contains(valueNumber)) {
                valueNumber = mData.get(mData.size() - 1);
            }
        }

        if (isSpecialLanguage) {
            for (; index < mData.size() && !valueNumber.equals(mData.get(index)); index++) {
            }
        } else {
            try {
                for (; index < mData.size() && rangeNumber != Integer.parseInt(mData.get(index)); index++) {
                }
            } catch (Exception ne) {
                LogUtils2.error(TAG, "rangeNumber == Integer.parseInt(mData.get(i)) err");
            }
        }

        setScrollItemPositionByIndex(index);
    }

    /**
     * Ignored while a scroll runs. Finds the first item exactly equal to the name; a missing name
     * selects the last item through the clamp.
     */
    public void setScrollItemPositionByRange(String name) {
        if (!mScroller.isFinished()) {
            return;
        }

        int position;
        for (position = 0; position < mData.size() && !mData.get(position).equals(name); position++) {
        }
        debugLog("object:" + this + "   name:" + name + "  position:" + position);
        setScrollItemPositionByIndex(position);
    }

    @Deprecated
    public void setScrollItemTextColor(int perchTextColor) {
        setItemTextColor(perchTextColor);
    }

    @Deprecated
    public void setScrollItemTextSize(float perchTextSize) {
        setItemTextSize((int) perchTextSize);
    }

    /**
     * Clamps to the data range and makes that item the anchor at offset 0, so scrolling restarts
     * from it. Empty data throws, because the clamp yields 0 and get(0) fails.
     */
    public void setSelectedItemPosition(int position) {
        mSelectedItemPosition = mCurrentItemPosition = Math.max(Math.min(position, mData.size() - 1), 0);
        mLastSelectedText = mData.get(mSelectedItemPosition);
        mScrollOffsetY = 0;
        updateScrollBounds();
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTextColor(int selectedItemTextColor) {
        mSelectedItemTextColor = selectedItemTextColor;
        updateCurtainRect();
        invalidate();
    }

    @Deprecated
    public void setSelectedItemTextSize(float select_TextSize) {
        setItemTextSize((int) select_TextSize);
    }

    public void setTypeface(Typeface typeface) {
        if (mTextPaint != null) {
            mTextPaint.setTypeface(typeface);
            updateTextWidths();
            requestLayout();
            invalidate();
        }
    }

    public void setUnitTextColor(int unitTextColor) {
        mUnitTextColorValue = unitTextColor;
        mUnitPaint.setColor(mUnitTextColorValue);
        invalidate();
    }

    /**
     * Only redraws; the measured width picks up the new gap on the next updateTextWidths call.
     */
    public void setUnitTextGap(int unitTextGap) {
        mUnitTextGap = unitTextGap;
        invalidate();
    }

    public void setUnitTextSize(int unitTextSize) {
        mUnitTextSize = unitTextSize;
        mUnitPaint.setTextSize(unitTextSize);
        invalidate();
    }

    /**
     * Nonzero enables the per-item feedback; the number is not otherwise used.
     */
    public void setVibrateNumber(int number) {
        mVibrateCount = number;
    }

    /**
     * Normalizes the count; only onSizeChanged recomputes the item height.
     */
    public void setVisibleItemCount(int count) {
        mVisibleItemCountValue = count;
        updateVisibleCount();
        requestLayout();
    }

    @Deprecated
    public void setWrapWheel(boolean isWrapWheel) {
    }


    /**
     * Runs on the feedback thread. The interval since the last click chooses one of three effects
     * for the reflected vibration call, with cutoffs at 60 and 100 ms. A click plays when not
     * muted and at least 15 ms have passed, with no minimum after a tap. It plays at full volume
     * up to 60 ms and at 0.8 after that. The timestamp changes only when the sound branch runs, so
     * while muted the interval keeps growing from the last click.
     */
    private void vibrateAndPlaySounds() {
        long mCurrentVibrateTime = System.currentTimeMillis();
        long duration = mCurrentVibrateTime - mLastVibrateTime;
        if (mVibrator == null) {
            mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (mVibrator != null && mHapticEnabled) {

            try {
                // vendor vibration method, looked up by reflection
                if (mVibratePro == null) {
                    mVibratePro = mVibrator.getClass().getDeclaredMethod("vibratorPro", int.class, long.class, int.class);
                }

                if (duration < 60) {
                    mVibratePro.invoke(mVibrator, 108, -1, -1);
                } else if (duration < 100) {
                    mVibratePro.invoke(mVibrator, 109, -1, -1);
                } else {
                    mVibratePro.invoke(mVibrator, 110, -1, -1);
                }
            } catch (Exception e) {
                LogUtils2.errorWithThrowable(TAG, "vibrateAndPlaySounds error ", e);
            }
        }

        if (!mSoundMuted && duration >= (mIsClick ? 0 : 15)) {
            synchronized (mSoundLock) {
                if (mSoundPool != null) {
                    if (duration <= 60) {
                        mStreamId = mSoundPool.play(mSoundId, 1f, 1f, 1, 0, 1f);
                    } else {
                        mStreamId = mSoundPool.play(mSoundId, 0.8f, 0.8f, 1, 0, 1f);
                    }
                }
            }
            mLastVibrateTime = System.currentTimeMillis();
        }
    }

    /**
     * Alignments 0 to 2 right-align the text to match the x anchor from updateDrawPositions; any
     * other value centers it.
     */
    private void updateTextAlign() {
        switch (mItemAlign) {
            case 0:
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                break;
            case 1:
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                break;
            case 2:
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                break;
            default:
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                break;
        }
    }

    /**
     * Quits the feedback thread and drops queued messages; initVibrator creates both again when
     * needed.
     */
    private void releaseHandlers() {
        if (mVibrateThread != null) {
            mVibrateThread.quit();
            mVibrateThread = null;
        }
        if (mVibrateHandler != null) {
            mVibrateHandler.removeCallbacksAndMessages(null);
            mVibrateHandler = null;
        }
    }

    /**
     * Each property is read with a string default. The debug properties count only when
     * scroll.number.picker is true, and the curved property defaults to true. If reading throws,
     * flags already set keep their values.
     */
    private void initSystemProperties() {
        try {
            sPickerEnabled = Boolean.parseBoolean(SystemUtils.getSystemProperties("scroll.number.picker", "false"));
            sDebugLog = sPickerEnabled && Boolean.parseBoolean(SystemUtils.getSystemProperties("debug.scroll.number.picker", "false"));

            mDebugDraw = sPickerEnabled && Boolean.parseBoolean(SystemUtils.getSystemProperties("debug.scroll.number.picker.draw", "false"));
            sCurvedDebug = sPickerEnabled && Boolean.parseBoolean(SystemUtils.getSystemProperties("debug.scroll.number.curved", "true"));
            sTextChangedDebug = sPickerEnabled && Boolean.parseBoolean(SystemUtils.getSystemProperties("debug.scroll.number.textchanged", "false"));

        } catch (Exception e) {
            LogUtils2.errorWithThrowable(TAG, "initSystemProperties error : ", e);
        }
    }

    /**
     * Logs only when the debug-log property was set.
     */
    private void debugLog(String log) {
        if (sDebugLog) {
            VLog.d(TAG, log);
        }
    }

    public interface OnItemSelectedListener {
    }

    @Deprecated
    public interface OnSelectChangedListener {
    }

    public interface OnWheelChangeListener {
    }

    /**
     * Called from onDraw with the scroll direction when the boundary item, or the item before it,
     * reaches the center.
     */
    public interface OnBoundaryListener {

        void onBoundaryReached(boolean forward);
    }
}
