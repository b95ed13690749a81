/*
 * Draws a vertical index bar of letters, with optional header and footer icons, into a reused
 * off-screen bitmap that is set as this ImageView's image, and turns touches, hovers and
 * accessibility actions into item positions. Most methods first call isSupportedRom and, when it
 * is false, forward to the mDelegate built in the constructor and return. On supported ROMs,
 * setAlphabet or setAlphabetContent fill mAlphabetBackup and mDisplayContents, and onMeasure
 * decides from the available height whether simplified mode regroups ordinary letters into "."
 * placeholder rows. onLayout and onDraw call layoutContent, which redraws the bitmap only while
 * mNeedUpdate or mHoverNeedDraw is set. Touch handling derives a row from mStartY and mItemHeight,
 * maps it through getPositionsForTouch, updates mActivePosition and mActiveIndex, and reports to
 * the SlideListener.
 */
package com.torviria.widget.components.indexbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 方格选择器
 */
public class VThumbSelector extends ImageView {
    private static final String TAG = "vindexbar_6.0.1.3_VThumbSelector";
    /**
     * Entries whose text is in this list are marked special by isSpecialContent, so simplified
     * mode tries to keep them as their own rows instead of folding them into placeholders; the
     * repeated "#" makes no difference to contains().
     */
    private static final List<String> SPECIAL_LETTERS = Arrays.asList("#", "#", "A", "a", "Z", "z");
    private String mRoleDescription;
    private boolean mTalkBackEnabled;
    /**
     * Draws the letters; its font metrics set mTextHeight and so the row height, which is why
     * every change of text size or typeface here is followed by updateItemHeight.
     */
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final String mSampleText = "A";
    /**
     * Reused between redraws and recreated by createThumbBitmap only when its size no longer
     * matches mBitmapWidth and mBitmapHeight or mBitmapDirty is set.
     */
    private Bitmap mDrawBitmap;
    private int mBitmapHeight;
    private int mBitmapWidth;
    /**
     * Paints header and footer icons; setTextPaintColor gives it a SRC_IN color filter, so icons
     * are tinted in the current text color.
     */
    private Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Height of one row in pixels, the larger of the configured line height and mTextHeight; touch
     * and hover rows are found as (y - content top) / mItemHeight.
     */
    protected float mItemHeight = 0.0F;
    /**
     * Content width without horizontal padding, used to center each letter and icon horizontally.
     */
    private float mDrawWidth = 0.0F;
    /**
     * Size seen by the previous layoutContent call; any difference forces a rebuild of the bitmap.
     */
    private float mLastWidth = 0.0F;
    private float mLastHeight = 0.0F;
    private float mHeaderFooterIconW = 0.0F;
    private float mHeaderFooterIconH = 0.0F;
    private float mTextHeight = 0.0F;
    /**
     * Width, height and corner radius of the rounded rectangle drawn behind the highlighted row.
     */
    private float mActiveWidth = 0.0F;
    private float mActiveHeight = 0.0F;
    private float mActiveRadius = 0.0F;
    private Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Colors the second rectangle drawn at the hovered row by drawActiveRects.
     */
    private Paint mActiveHoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rows actually drawn: the same entries as mAlphabetBackup in normal mode, and a mix of kept
     * entries and "." placeholders in simplified mode.
     */
    private List<VIndexBarContent> mDisplayContents = new ArrayList<>();
    /**
     * In simplified mode, one entry per letter row holding the index in mAlphabetBackup of that
     * row's first item; it maps display rows to full indexes and back.
     */
    private List<Integer> mPositionIndexes = new ArrayList<>();
    /**
     * Full list set by the caller; mDisplayContents is rebuilt from it whenever the mode or height
     * changes.
     */
    private List<VIndexBarContent> mAlphabetBackup = new ArrayList<>();
    private List<Bitmap> mHeaderBitmaps = new ArrayList<>();
    private List<Bitmap> mFooterBitmaps = new ArrayList<>();
    /**
     * Set by anything that changes the drawing; layoutContent redraws the bitmap only while it is
     * true (or the size changed) and then clears it.
     */
    private boolean mNeedUpdate = true;
    /**
     * One-shot request to redraw including the hover rectangle; layoutContent clears it after that
     * redraw.
     */
    private boolean mHoverNeedDraw = false;
    private boolean mSimpledMode = false;
    private boolean mAutoSwitchMode = false;
    /**
     * Highlighted row in display order (headers, display rows, footers); mActiveIndex holds the
     * matching index in full order, which is what listeners receive.
     */
    private int mActivePosition = -1;
    private int mActiveIndex = -1;
    /**
     * Display row under a hovering pointer, or -1 when nothing is hovered.
     */
    private int mHoverPosition = -1;
    /**
     * Offset of the first row inside the top padding, chosen from mGravity and clamped to at least
     * 0.
     */
    protected float mStartY = 0.0F;
    private Canvas mBitmapCanvas;
    private Context mContext;
    private boolean mHapticEnabled = false;
    private Vibrator mVibrator;
    private SlideListener mSlideListener;
    /**
     * Read from a system property by every constructor; vibrate() runs only while this is true and
     * haptic feedback was found enabled.
     */
    private static boolean mSupportsLra;
    /**
     * View height that simplified mode has to fit into; 0 whenever simplified mode is not used,
     * which makes updateContentList keep the full list.
     */
    private float mSimpledHeight;
    /**
     * Reflected SystemProperties.get, looked up once and shared by all instances.
     */
    private static Method sSystemPropertiesGet = null;
    protected boolean mShowThumb = true;
    protected boolean mIsTouching;
    protected float mTouchY;
    protected int mToastBgColor;
    protected boolean mToastBgColorSet;
    protected boolean mAutoAdaptNightMode = true;
    /**
     * Vertical placement of the rows: 0 top, 2 bottom, any other value centered.
     */
    private int mGravity = 1;
    private boolean mUseCustomHeight;
    private float mCustomHeight;
    /**
     * While false, getCurrentDensity prefers the initial display density over the resource
     * density.
     */
    private boolean mHasDefaultDensity;
    public float mDensity;
    /**
     * -1 means the initial display density has not been read yet; getInitialDisplayDensity then
     * caches whatever it gets, including 0 on failure.
     */
    private float mInitialDensity = -1.0F;
    /**
     * Assigned only in the constructor's unsupported-ROM branch; every forwarding call relies on
     * isSupportedRom giving that same answer later.
     */
    protected IndexBarBase mDelegate;
    private boolean mPortrait;
    /**
     * os4.0中非选中状态下的普通条目的高度
     */
    private float mLineHeightDefault;
    /**
     * Row height used for normal rows when the display is rotated by 90 or 270 degrees.
     */
    private float mLineHeightLandscape;
    /**
     * os4.0 中a-z所在的那条右侧特殊条目的高度
     */
    private float mLineHeightSpecial;
    /**
     * 自动切换简版模式的高度
     */
    private int mAutoSwitchHeight;
    /**
     * Merged ROM version; 13 and above picks the constructor's typeface, and the OS 5.0 checks
     * choose color defaults.
     */
    protected float mRomVersion;
    /**
     * Resource id of the text color; its default depends on whether the build is overseas or at
     * least OS 5.0.
     */
    private int mColorResId;
    private int mActiveColorResId;
    private boolean mFollowSystemColor;
    protected boolean mFollowSystemRadius;
    private Typeface mCustomTypeface;
    /**
     * Forces createThumbBitmap to allocate a new bitmap even when the size is unchanged; set on
     * orientation changes.
     */
    private boolean mBitmapDirty;
    /**
     * Last known orientation, compared together with mPortrait in onConfigurationChanged to detect
     * a rotation.
     */
    private int mOrientation;
    /**
     * Only when true does updateViewDefaultColor reset the paints to the theme's resource colors.
     */
    protected boolean mGlobalThemeApplied;

    public VThumbSelector(Context context) {
        this(context, null);
    }

    public VThumbSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * On an unsupported ROM only the delegate is created (an IndexBarPopup when this is a
     * VToastThumb) and every paint and size keeps its field default. Otherwise styled attributes
     * are read through a ROM-specific resource context, with the display density switched to the
     * system density for the whole setup and restored at the end.
     */
    @SuppressLint("Recycle")
    public VThumbSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isSupportedRom(context)) {
            if (this instanceof VToastThumb) {
                mDelegate = new IndexBarPopup(context, attrs, (VToastThumb) this);
            } else {
                mDelegate = new IndexBarBase(context, attrs, defStyleAttr, this);
            }
            return;
        }
        VReflectionUtils.setNightMode(this, 0);
        ContextBridge bridge;
        // With a global theme the isolated resource XML is loaded; the resulting bridge becomes
        // mContext, so every later resource lookup in this class goes through it.
        if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
            bridge = ResMapManager.byRomVer(context).loadIsolateResourceXml(TextStyleIds.toastTextAppearance);
        } else {
            bridge = ResMapManager.byRomVer(context);
        }
        this.mContext = bridge;
        TypedArray attributes = ResMapManager.obtainTypedArray(bridge, attrs, StyleableIds.attrsIndexBarStyleable, defStyleAttr, StyleIds.toastTextStyle);
        // The returned value must be handed back to setDensityDpi before the constructor ends;
        // everything between is computed under the switched density, and the listener stores the
        // reported density in mDensity.
        int switchToSystemDensitytore = DensityUtils.switchToSystemDensity(mContext, new DensityUtils.DensityChangeListener() {
            @Override
            public void onDensityChanged(float defaultDensity) {
                mDensity = defaultDensity;
            }
        });
        VLogUtils.i(TAG, "init ");
        mGlobalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        mOrientation = getResources().getConfiguration().orientation;
        mPortrait = VDisplayUtils.isScreenOrientationPortrait(mContext);
        //布局相关
        float density = getCurrentDensity();
        mLineHeightDefault = getScaledDimension(ColorIds.toastBackgroundColor, density);
        mLineHeightLandscape = getScaledDimension(ColorIds.indexBarTextColor, density);
        mLineHeightSpecial = getScaledDimension(ColorIds.indexBarHighlightColor, density);
        // The default is 1000 dp in pixels; at density 3 that is 3000 px, so with auto switching
        // any view shorter than that goes into simplified mode.
        mAutoSwitchHeight = (int) attributes.getDimension(StyleableIds.typeZero, 1000 * density);
        //文字大小
        float textSize = getStyleDimension(StyleableIds.typeEight, 12, density);
        mTextPaint.setTextSize(textSize);
        mRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        // Overseas builds and ROMs from OS 5.0 on get one default text color resource, older ROMs
        // another; a value set in the attributes wins either way.
        if (VRomVersionUtils.isAarOverSeas() || !VRomVersionUtils.isRomLessThanOS5_0(mRomVersion)) {
            mColorResId = attributes.getResourceId(StyleableIds.typeSeven, DimenIds.toastRadiusDim);
        } else {
            mColorResId = attributes.getResourceId(StyleableIds.typeSeven, DimenIds.toastSizeDim);
        }// 初始化颜色
        setTextPaintColor(VResUtils.getColor(context, mColorResId));
        if (mRomVersion >= 13) {
            if (VTextWeightUtils.isNewTextWeight()) {
                // The weight-50 typeface receives the size back in dp as an integer: 33 px at
                // density 2.75 gives 12.
                int fontSize = (int) (textSize / density);
                mTextPaint.setTypeface(VTextWeightUtils.getHanYiTypefaceRom14(50, fontSize));
            } else {
                mTextPaint.setTypeface(VTextWeightUtils.getHanYiTypeface(60));
            }
        }
        mTextPaint.setAntiAlias(true);
        // 头部和尾部图标大小
        mHeaderFooterIconW = getScaledDimension(ColorIds.toastShadowColor, density);
        mHeaderFooterIconH = getScaledDimension(ColorIds.toastTextColor, density);
        //currentItemInfo
        mActiveHeight = getStyleDimension(StyleableIds.typeTwo, 16, density);
        mActiveWidth = getStyleDimension(StyleableIds.typeFour, 16, density);
        mActiveRadius = getStyleDimension(StyleableIds.typeThree, 3, density);
        // The default highlight color depends on the ROM version and, from OS 5.0 on, on whether
        // the device is a pad.
        if (VRomVersionUtils.isRomLessThanOS5_0(mRomVersion)) {
            mActiveColorResId = attributes.getResourceId(StyleableIds.typeOne, DimenIds.indexBarTextSizeDim);
        } else {
            int activeColorResIdDefult = VDeviceUtils.isPad() ? DimenIds.indexBarPaddingDim : DimenIds.indexBarMarginDim;
            mActiveColorResId = attributes.getResourceId(StyleableIds.typeOne, activeColorResIdDefult);
        }
        mActivePaint.setColor(VResUtils.getColor(context, mActiveColorResId));
        // Reads the same attribute as the highlight color with a different default, so when the
        // attribute is set hover and highlight share one color.
        mActiveHoverPaint.setColor(VResUtils.getColor(context, attributes.getResourceId(StyleableIds.typeOne, DimenIds.toastPaddingDim)));
        // These flags decide later whether updateSystemColor and updateThumbRadius follow the
        // system theme; their defaults come from the theme utilities.
        mFollowSystemColor = attributes.getBoolean(StyleableIds.typeFive, VThemeIconUtils.getFollowSystemColor());
        mFollowSystemRadius = attributes.getBoolean(StyleableIds.typeSix, VThemeIconUtils.getFollowSystemFillet());
        //other
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Only the exact string "1" enables vibration; a missing property or a reflection failure
        // yields "0".
        mSupportsLra = "1".equals(getSystemProperty("persist.vivo.support.lra", "0"));
        // The typeface is settled before the row height is computed, because updateItemHeight
        // reads the font metrics of whatever typeface the paint holds.
        updateTypeface();
        updateItemHeight();
        // Focusable and clickable so the view gets touch streams and accessibility focus.
        setFocusableInTouchMode(true);
        setFocusable(true);
        setClickable(true);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.3");
        // Restores the density saved by switchToSystemDensity before the TypedArray is recycled.
        DensityUtils.setDensityDpi(mContext, switchToSystemDensitytore);
        attributes.recycle();
    }

    /**
     * Provides listener callbacks to a slider being touched.
     */
    public interface SlideListener {
        /**
         * Called whenever a slider is touched.
         *
         * @param imageView The slider that was touched.
         * @param index     The index of the position in the list of the slider.
         */
        void onSlideStart(View imageView, int index);

        /**
         * Called whenever a slide is released.
         *
         * @param imageView The slider that was touched.
         */
        void onSlideEnd(View imageView);

        /**
         * Called whenever a slider is moved to a new position.
         *
         * @param view  The slider that was touched.
         * @param index The index of the new position in the list.
         */
        void onSlideChanged(View view, int index);
    }

    /**
     * Provides listener callbacks to a slider being simpled and not.
     */
    public interface SimpledChangeListener {
    }

    /**
     * 计算指定长度的y轴
     */
    private void layoutContent(int measuredWidth, int measuredHeight, int hookType) {
        if (!isSupportedRom(mContext)) {
            mDelegate.layoutItem(measuredWidth, measuredHeight, hookType);
            return;
        }
        // When called from onDraw (hookType 1) the canvas dimensions are replaced by the measured
        // dimensions whenever those are positive and differ, so the bitmap follows the view's
        // measured size.
        if (hookType == 1) {
            int featureWidth = getMeasuredWidth();
            if (featureWidth > 0 && featureWidth != measuredWidth) {
                measuredWidth = featureWidth;
            }
            int featureHeight = getMeasuredHeight();
            if (featureHeight > 0 && featureHeight != measuredHeight) {
                measuredHeight = featureHeight;
            }
        }
        // Nothing is drawn while either padded dimension is 0 or negative.
        int width = measuredWidth - getPaddingLeft() - getPaddingRight();
        int height = measuredHeight - getPaddingTop() - getPaddingBottom();
        if (width > 0 && height > 0) {
            if (mLastWidth != measuredWidth || mLastHeight != measuredHeight) {
                mLastWidth = measuredWidth;
                mLastHeight = measuredHeight;
                mNeedUpdate = true;
            }
            // mGravity: 0 顶部，2 底部，其他居中
            if (mNeedUpdate && getContentCount() > 0) {
                mDrawWidth = width;
                if (mGravity == 0) {
                    mStartY = 0.0F;
                } else if (mGravity == 2) {
                    mStartY = height - (getContentCount() * mItemHeight);
                } else {
                    mStartY = (height - (getContentCount() * mItemHeight)) / 2.0F;
                }
                // When the rows are taller than the view the offset would be negative; clamping to
                // 0 starts them at the top and lets them run past the bottom.
                mStartY = mStartY > 0.0F ? mStartY : 0.0F;
                // createThumbBitmap redraws into the reused bitmap and the result is set as the
                // image; mNeedUpdate is cleared only afterwards.
                setImageBitmap(createThumbBitmap(width, height));
                mNeedUpdate = false;
            }
            // Same geometry as above; createThumbBitmap sees mHoverNeedDraw still true and draws
            // the hover rectangle, and the flag is cleared so the next redraw is plain.
            if (mHoverNeedDraw && getContentCount() > 0) {
                mDrawWidth = width;
                if (mGravity == 0) {
                    mStartY = 0.0F;
                } else if (mGravity == 2) {
                    mStartY = height - (getContentCount() * mItemHeight);
                } else {
                    mStartY = (height - (getContentCount() * mItemHeight)) / 2.0F;
                }
                mStartY = mStartY > 0.0F ? mStartY : 0.0F;
                setImageBitmap(createThumbBitmap(width, height));
                mHoverNeedDraw = false;
            }
        }
    }

    /**
     * 暴露外部选中通道给监听者
     *
     * @param position 选中下标
     */
    private void notifyPositionChanged(int position) {
        if (!isSupportedRom(mContext)) {
            mDelegate.onPositionChanged(position);
            return;
        }
        try {
            // Stops any announcement in progress before the new letter is spoken.
            final AccessibilityManager am = (AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
            am.interrupt();
            // position is in full order, so only letters are announced: with 2 header icons,
            // position 2 is the first letter and header or footer positions say nothing.
            if (position >= mHeaderBitmaps.size() && position < getAlphabetBackup().size() + mHeaderBitmaps.size()) {
                String curContent = getAlphabetBackup().get(position - mHeaderBitmaps.size()).getContent();
                // "#" is spoken as a localized string instead of the symbol.
                if ("#".equals(curContent)) {
                    curContent = VResUtils.getString(mContext, ThemeIds.indexBarThemeDefault);
                }
                announceForAccessibility(VResUtils.getString(mContext, ThemeIds.indexBarThemeDark, curContent));
            }
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "accessibilityAction exception = " + e.getMessage());
            }
        }
        if (mSlideListener != null) {
            mSlideListener.onSlideChanged(this, position);
        }
        // mHapticEnabled is captured at ACTION_DOWN, so the system haptic setting is not re-read
        // here.
        if (mSupportsLra && mHapticEnabled) {
            vibrate();
        }
    }

    /**
     * 更新条目的高度
     */
    private void updateItemHeight() {
        if (!isSupportedRom(mContext)) {
            mDelegate.show();
            return;
        }
        float density = getCurrentDensity();
        Paint.FontMetrics textFm = mTextPaint.getFontMetrics(); //文字测量
        // Text height is |leading + ascent| + descent, truncated; for ascent -28.5, leading 0 and
        // descent 7.5 it is 36.
        mTextHeight = (int) (Math.abs(textFm.leading + textFm.ascent) + textFm.descent); //计算高度
        Context applicationContext = mContext.getApplicationContext();
        // The application context is preferred for reading the display rotation and mContext is
        // used when there is none.
        final Display display = ((WindowManager) (applicationContext == null ? mContext : applicationContext).getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation = display.getRotation();
        // Simplified mode uses the special height in any rotation; normal mode switches to the
        // landscape height at 90 or 270 degrees.
        float result = mSimpledMode ? mLineHeightSpecial : mLineHeightDefault;
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {//横屏
            result = mSimpledMode ? mLineHeightSpecial : mLineHeightLandscape;
        }
        result = getCustomHeightOrDefault(mSimpledMode, density, result);
        // A row is never shorter than the text: a 30 px line height with 36 px text gives 36.
        mItemHeight = Math.max(result, mTextHeight);
    }

    /**
     * With a custom height enabled, simplified mode uses a fixed 16 dp and normal mode uses
     * mCustomHeight; otherwise the passed height is returned unchanged.
     */
    private float getCustomHeightOrDefault(boolean simpledMode, float density, float lineHeight) {
        if (isCustomHeight()) { //设置
            lineHeight = simpledMode ? 16 * density : getCustomHeight();
        }
        return lineHeight;
    }

    /**
     * 更新a-z条目集合，在指定条件情况下
     * <p>
     * 1.为限制可显示的特殊条目数量
     * 2.自动区分简版和原版
     * </p>
     *
     * @param simple 是否使用简化模式
     */
    private void updateContentList(boolean simple) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setAutoHide(simple);
            return;
        }
        // Special flags are recomputed first; because isSpecialContent falls back to the stored
        // flag, an item demoted by the limit below stays ordinary on later calls unless it is
        // first, last or in SPECIAL_LETTERS.
        int len = mAlphabetBackup.size();
        //设置是否是特殊条目 初始化用或初次刷新数据
        for (int i = 0; i < len; i++) {
            VIndexBarContent girdContent = mAlphabetBackup.get(i);
            girdContent.setSpecial(isSpecialContent(i, len, girdContent));
        }
        // Works on a copy so the loops below see a fixed snapshot of the backup list.
        List<VIndexBarContent> tempContents = new ArrayList<>(mAlphabetBackup);
        mDisplayContents.clear();
        mPositionIndexes.clear();
        //开始构建新的集合 这个集合可能是全集 也可能是简版模式的部分队列
        //重新进行位置归位
        //先确定数量
        if (simple && mSimpledHeight > 0) {
            // Number of rows that fit, truncated: 400 px at 24 px per row gives 16.
            int nowCount = (int) (mSimpledHeight / mItemHeight);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "limitedCount=" + nowCount);
            }
            // 可显示的条目数不超过三个时隐藏
            setVisibility(nowCount > 3 ? View.VISIBLE : View.INVISIBLE);
            // Header and footer icons always take rows; each special letter is kept while the
            // count is below nowCount and demoted to ordinary otherwise, so it can be grouped.
            // Example: 1 header, no footer, 5 special letters and 16 rows give 6.
            int specialNumber = mHeaderBitmaps.size() + mFooterBitmaps.size();
            for (int i = 0; i < tempContents.size(); i++) {
                VIndexBarContent normalContent = tempContents.get(i);
                if (normalContent.isSpecial()) {
                    if (specialNumber < nowCount) {
                        specialNumber++;
                    } else {
                        normalContent.setSpecial(false);
                    }
                }
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "specialNumber=" + specialNumber);
            }
            // Shown only while the special rows leave at least one row for grouped letters; this
            // replaces the visibility set just above.
            setVisibility(specialNumber < nowCount ? View.VISIBLE : View.INVISIBLE);
            //以1-2-3 的顺序添加进去 在添加第一个点位的时候更新position集合
            int total = tempContents.size() - specialNumber + mHeaderBitmaps.size() + mFooterBitmaps.size();
            int space = 2;
            // Chooses the group size. With 16 rows, 6 special and 23 ordinary: (16 - 6 - 1) / 2 =
            // 4, then (23 - 4) / 5 = 3; the check below gives (6 + (20 / 4 + 1) * 2 - 1) * 24 =
            // 408 > 400, so groups of 4 are used. A size of 1 becomes 2.
            int normalNumber = (nowCount - specialNumber - 1) / space;
            space = (total - normalNumber) / (normalNumber + 1);
            if ((specialNumber + ((total - space) / (space + 1) + 1) * 2 - 1) * mItemHeight > mSimpledHeight) {
                space = space + 1;
            }
            if (space == 1) {
                space = 2;
            }
            // Ordinary letters collect in normalList; when space of them are collected a "."
            // placeholder carrying them becomes a row. Example with groups of 2 and A b c d E
            // where A and E are special: rows A, ".", E with indexes [0, 1, 4], and the
            // placeholder receives b, c and then d.
            int currentNumber = 0;
            List<VIndexBarContent> normalList = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                VIndexBarContent currentIndexBarContent = tempContents.get(i);

                //特殊条目或当前分组已满
                if (currentIndexBarContent.isSpecial() || currentNumber == space) {
                    // A full group whose current ordinary item is directly followed by a special
                    // item does not start a new group; the item is added to the placeholder
                    // created last, as d in the example.
                    if (currentNumber == space &&
                            i < len - 1
                            && tempContents.get(i + 1).isSpecial()
                            && !currentIndexBarContent.isSpecial()) {
                        //当前普通条目的下一个是特殊条目时，将其并入最后创建的placeHolder
                        if (currentIndexBarContent.isSpecial()) {
                            mDisplayContents.add(currentIndexBarContent);
                            mPositionIndexes.add(i);
                        } else {
                            int oldSize = mDisplayContents.size();
                            normalList.add(currentIndexBarContent);
                            mDisplayContents.get(oldSize - 1).addPlacedContent(normalList, true);
                        }
                    } else {
                        // Reaching the last item with an unfinished group after an ordinary item
                        // removes the last display row and two index entries and moves the
                        // preceding items into the placed content of the row that is then last;
                        // any exception is only logged.
                        if (currentNumber < space && i == tempContents.size() - 1 && !tempContents.get(i - 1).isSpecial()) {
                            try {
                                //1.修正下标映射表并移除最后一个条目
                                mPositionIndexes.remove(mPositionIndexes.size() - 1);
                                mPositionIndexes.remove(mPositionIndexes.size() - 1);
                                mDisplayContents.remove(mDisplayContents.size() - 1);
                                //2.添加元素至placeHolder
                                for (int j = i - 1 - currentNumber; j < i; j++) {
                                    mDisplayContents.get(mDisplayContents.size() - 1).getPlacedContent().add(tempContents.get(j));
                                }
                            } catch (Exception e) {
                                if (VLogUtils.sIsDebugOn) {
                                    VLogUtils.e(TAG, e.getMessage());
                                }
                            }
                        }
                        // Closes the current group: the special item becomes its own row, its
                        // index is recorded and counting restarts.
                        normalList.clear();
                        mDisplayContents.add(currentIndexBarContent);
                        mPositionIndexes.add(i);
                        currentNumber = 0;
                    }
                    continue;
                }
                // The first ordinary item of a group records its index, so mPositionIndexes gets
                // one entry per letter row.
                if (currentNumber == 0) {
                    mPositionIndexes.add(i);
                }
                normalList.add(currentIndexBarContent);
                // The placeholder row is added when the group reaches space items; the group
                // itself is only closed by the next special item or full-group check.
                if (currentNumber == space - 1) {
                    VIndexBarContent carrier = new VIndexBarContent(".", false);
                    carrier.setPlaceHolder(true);
                    carrier.addPlacedContent(normalList, true);
                    mDisplayContents.add(carrier);
                }
                currentNumber++;
            }
        } else {
            //非简版 直接增加条目到现在列表
            mDisplayContents.addAll(tempContents);
            setVisibility(View.VISIBLE);
        }
        // Requests a layout so the bitmap is rebuilt for the new row list while the view is
        // visible.
        requestLayoutIfVisible();
    }

    /**
     * 获取绘制Bitmap
     *
     * @param drawWidth    Bitmap绘制区域的宽度
     * @param drawHeight   Bitmap绘制区域的高度
     * @return 绘制字母的Bitmap对象
     */
    private Bitmap createThumbBitmap(int drawWidth, int drawHeight) {
        if (!isSupportedRom(mContext)) {
            return mDelegate.getBitmapAt(drawWidth, drawHeight);
        }
        // A new bitmap and canvas are made only on the first call, on a size change or when
        // mBitmapDirty is set; otherwise the same bitmap is cleared and drawn again.
        if (mDrawBitmap == null || mBitmapHeight != drawHeight || mBitmapWidth != drawWidth || mBitmapDirty) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i(TAG, "create drawableBitmap");
            }
            mBitmapDirty = false;
            mDrawBitmap = Bitmap.createBitmap(mContext.getResources().getDisplayMetrics(), drawWidth, drawHeight, Bitmap.Config.ARGB_8888);
            mBitmapHeight = drawHeight;
            mBitmapWidth = drawWidth;
            mBitmapCanvas = new Canvas(mDrawBitmap);
            VReflectionUtils.setCanvasNightMode(mBitmapCanvas, 0);
        }
        // The reused bitmap still holds the previous frame, so it is cleared to transparent first.
        mBitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); //清画布
        Paint.FontMetrics textFm = mTextPaint.getFontMetrics(); //文字测量
        // The row height is copied before updateItemHeight runs, so this pass lays rows out with
        // the height that mStartY was computed from.
        float drawAreaWidth = mDrawWidth;
        float itemHeight = mItemHeight;
        updateItemHeight(); //必须优先前置
        int contentTop = (int) (mStartY + getPaddingTop());
        // Horizontal center of the bitmap, used for the highlight rectangles.
        int x = drawWidth / 2;
        int posInlist = 0; //临时下标
        if (mHoverNeedDraw) {
            drawActiveRects(x, mBitmapCanvas);
        } else {
            drawActiveRect(x, mBitmapCanvas);
        }
        // Headers come first, one row each, icons scaled to mHeaderFooterIconW x
        // mHeaderFooterIconH and centered; null or recycled bitmaps are skipped and do not advance
        // the row.
        for (Bitmap headerPic : mHeaderBitmaps) {
            if (headerPic != null && !headerPic.isRecycled()) {
                Rect rect = new Rect(0, 0, headerPic.getWidth(), headerPic.getHeight());
                // Centering example: a 40 px wide area and a 24 px icon give left = 8; an icon
                // wider than the area starts at 0.
                float left = drawAreaWidth > mHeaderFooterIconW ? (drawAreaWidth - mHeaderFooterIconW) / 2.0F : 0.0F;
                float top = posInlist * itemHeight + contentTop;
                top = itemHeight > mHeaderFooterIconH ? top + (itemHeight - mHeaderFooterIconH) / 2.0F : top;
                RectF rectF = new RectF(left, top, left + mHeaderFooterIconW, top + mHeaderFooterIconH);
                Rect dstRect = new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
                mBitmapCanvas.drawBitmap(headerPic, rect, dstRect, mBitmapPaint);
                posInlist++;
            }
        }
        Rect tempRect = new Rect();
        int size = mDisplayContents.size();
        for (int i = 0; i < size; i++) {
            // 对于宽度, 计算每个字母水平居中应该绘制的水平位置
            VIndexBarContent indexBarContent = mDisplayContents.get(i);
            String curContent = indexBarContent != null && !TextUtils.isEmpty(indexBarContent.getContent()) ? indexBarContent.getContent() : "";
            // Same horizontal centering for the measured text width.
            float paddingX = drawAreaWidth > mTextPaint.measureText(curContent) ? (drawAreaWidth - mTextPaint.measureText(curContent)) / 2.0F : 0.0F;
            // 对于高度, 计算每个字母垂直居中应该绘制的垂直位置, 加上paddingTop避免padding
            float pay = (itemHeight - mTextHeight) / 2.0F;
            float paddingY = mTextHeight + pay - Math.abs(textFm.descent);
            // 绘制文字, 将每个字母水平居中并且高度居中
            if (".".equals(curContent)) {
                // Placeholder dots are raised by a quarter of the text height, 9 px for 36 px
                // text.
                mBitmapCanvas.drawText(curContent, paddingX, contentTop + (posInlist * itemHeight + paddingY - mTextHeight / 4.0F), mTextPaint);
            } else if (VRomVersionUtils.isGreaterThanVos6_0(mContext) && (VResUtils.isLanguageArabicSimple(mContext) || VResUtils.isLanguageBurmese(mContext) || containsComplexScript(curContent))) {
                float[] newXY = adjustTextPosition(curContent, mTextPaint, paddingX, contentTop + (posInlist * itemHeight + paddingY), tempRect);
                mBitmapCanvas.drawText(curContent, paddingX, newXY[1], mTextPaint);
            } else {
                mBitmapCanvas.drawText(curContent, paddingX, contentTop + (posInlist * itemHeight + paddingY), mTextPaint);
            }
            posInlist++;
        }
        for (Bitmap footerPic : mFooterBitmaps) {
            if (footerPic != null && !footerPic.isRecycled()) {
                Rect rect = new Rect(0, 0, footerPic.getWidth(), footerPic.getHeight());
                float left = drawAreaWidth > mHeaderFooterIconW ? (drawAreaWidth - mHeaderFooterIconW) / 2.0F : 0.0F;
                float top = posInlist * itemHeight + mStartY;
                top = itemHeight > mHeaderFooterIconH ? top + (itemHeight - mHeaderFooterIconH) / 2.0F : top;
                RectF rectF = new RectF(left, top, left + mHeaderFooterIconW, top + mHeaderFooterIconH);
                Rect dstRect = new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
                mBitmapCanvas.drawBitmap(footerPic, rect, dstRect, mBitmapPaint);
                posInlist++;
            }
        }
        return mDrawBitmap;
    }

    /**
     * 绘制选中通道
     *
     * @param x      选中区域的x坐标
     * @param canvas 画板
     */
    private void drawActiveRect(int x, Canvas canvas) {
        if (!isSupportedRom(mContext)) {
            mDelegate.drawItem(x, canvas);
            return;
        }
        // The rectangle is centered on the highlighted row; for Burmese or simplified-Arabic UI
        // languages it takes the full row height instead of mActiveHeight.
        int y = getActiveCenterY();
        float height = (VResUtils.isLanguageBurmese(mContext) || VResUtils.isLanguageArabicSimple(mContext)) ? mItemHeight : mActiveHeight;
        RectF activeRectF = new RectF(x - mActiveWidth / 2.0F, y - height / 2.0F, x + mActiveWidth / 2.0F, y + height / 2.0F);
        canvas.drawRoundRect(activeRectF, mActiveRadius, mActiveRadius, mActivePaint);
    }

    /**
     * 绘制悬停区域
     *
     * @param x      左上角x坐标
     * @param canvas 画板
     */
    private void drawActiveRects(int x, Canvas canvas) {
        if (!isSupportedRom(mContext)) {
            mDelegate.drawOverlay(x, canvas);
            return;
        }
        // Draws the normal highlight first and then a same-sized rectangle in the hover color at
        // the hovered row, so hover is painted over the highlight when both hit one row.
        int y = getActiveCenterY();
        float height = (VResUtils.isLanguageBurmese(mContext) || VResUtils.isLanguageArabicSimple(mContext)) ? mItemHeight : mActiveHeight;
        RectF activeRectF = new RectF(x - mActiveWidth / 2.0F, y - height / 2.0F, x + mActiveWidth / 2.0F, y + height / 2.0F);
        canvas.drawRoundRect(activeRectF, mActiveRadius, mActiveRadius, mActivePaint);

        int activeHoverY = getActiveHoverCenterY();
        RectF activeHoverRectF = new RectF(x - mActiveWidth / 2.0F, activeHoverY - height / 2.0F, x + mActiveWidth / 2.0F, activeHoverY + height / 2.0F);
        canvas.drawRoundRect(activeHoverRectF, mActiveRadius, mActiveRadius, mActiveHoverPaint);
    }

    /**
     * 通过触摸事件计算当前手指触摸的位置对应的item位置index
     * <p>
     * 同时将简版和原版的中的选中坐标统一
     * </p>
     * 如果值算出来是-1000 代表不点击，否则代表真实选中
     *
     * @param event         触摸事件
     * @param position      在简版下是简版布局中的选中下标
     * @param groupedOffset 在简版下是简版布局的偏移量
     * @return 返回在原版|在简版布局中的选中下标
     */
    private int[] getPositionsForTouch(MotionEvent event, int position, float groupedOffset) {
        if (!isSupportedRom(mContext)) {
            return mDelegate.calculateTouchPoints(event, position, groupedOffset);
        }
        // Returns {display row, full index}; in normal mode the two are equal.
        int[] result = new int[]{0, 0};
        if (!mSimpledMode) {
            result[0] = position;
            result[1] = position;
            return result;
        }
        // y is taken relative to the content top; above it both values are 0, and at or past the
        // view height both are -1000, which callers ignore.
        float curY = event.getY() - groupedOffset;
        if (curY <= 0) {
            result[0] = 0;
            result[1] = 0;
            return result;
        } else if (curY >= getHeight()) {
            result[0] = -1000;
            result[1] = -1000;
            return result;
        }
        try {
            result[0] = position;
            //简版模式下 下标需要映射到a-z所在的位置
            if (position >= 0 && position < mHeaderBitmaps.size()) {
                result[1] = position;
            } else if (position >= mHeaderBitmaps.size() + getAlphabet().size()) {
                result[1] = position - getAlphabet().size() + getAlphabetBackup().size();
            } else {
                // A letter row starts at the index stored in mPositionIndexes; inside a
                // placeholder the y offset within the row picks a member. Example: row 5 of 24 px
                // starts at 120, 3 members give 8 px slices, and y 130 picks the second.
                int row = Math.max(0, position - mHeaderBitmaps.size());
                int realPosition = mPositionIndexes.get(row);
                try {
                    List<VIndexBarContent> backupList = mDisplayContents.get(row).getPlacedContent();
                    if (backupList != null && backupList.size() > 0) {
                        int backupListSize = backupList.size();
                        float quntum = mItemHeight / backupListSize;
                        realPosition = realPosition + (int) ((curY - (position * mItemHeight)) / quntum);
                    }
                } catch (Exception e) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.e(TAG, "getSimpledModePosition ex, ex=" + e.getMessage());
                    }
                }
                result[1] = mHeaderBitmaps.size() + realPosition;
            }
        } catch (Exception e) {
            result[0] = -1000;
            result[1] = -1000;
        }
        return result;
    }

    /**
     * Calls the hidden SystemProperties.get through reflection, caching the Method; any failure
     * returns defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            if (sSystemPropertiesGet == null) {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                sSystemPropertiesGet = clazz.getMethod("get", new Class[]{String.class, String.class});
            }
            return (String) sSystemPropertiesGet.invoke(null, new Object[]{key, defaultValue});
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    /**
     * 计算Item的高度
     *
     * @param simpleMode 预设模式
     * @return item的高度
     */
    private float getMeasuredItemHeight(boolean simpleMode) {
        if (!isSupportedRom(mContext)) {
            return mDelegate.getOffset(simpleMode);
        }
        float density = getCurrentDensity();
        Paint.FontMetrics textFm = mTextPaint.getFontMetrics(); //文字测量
        float textHeight = (int) (Math.abs(textFm.leading + textFm.ascent) + textFm.descent); //计算高度
        Context applicationContext = mContext.getApplicationContext();
        Display d = ((WindowManager) (applicationContext == null ? mContext : applicationContext)
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation = d.getRotation();
        float result = simpleMode ? mLineHeightSpecial : mLineHeightDefault;
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            result = simpleMode ? mLineHeightSpecial : mLineHeightLandscape;
        }
        result = getCustomHeightOrDefault(simpleMode, density, result);
        return Math.max(result, textHeight);
    }

    /**
     * 是否为特殊条目，首尾条目及位于 SPECIAL_LETTERS 的条目为特殊条目
     *
     * @param localPosition 条目下标
     * @return 是否为特殊条目
     */
    private boolean isSpecialContent(int localPosition, int count, VIndexBarContent localContent) {
        if (!isSupportedRom(mContext)) {
            return mDelegate.hitTest(localPosition, count, localContent);
        }
        if (localContent == null || TextUtils.isEmpty(localContent.getContent())) {
            return false;
        }
        if (localPosition == 0 || localPosition == count - 1) {
            return true;
        }
        boolean importantContent = SPECIAL_LETTERS.contains(localContent.getContent());
        if (importantContent) {
            return true;
        }
        return localContent.isSpecial();
    }

    /**
     * Counts every letter plus icons regardless of mode, unlike getContentCount which counts
     * display rows.
     */
    private int getTotalCount() {
        if (!isSupportedRom(mContext)) {
            return mDelegate.getContentWidth();
        }
        return mAlphabetBackup.size() + mHeaderBitmaps.size() + mFooterBitmaps.size();
    }

    /**
     * 更新简版高度
     *
     * @param simple    是否简版模式
     * @param autoAdapt 为true时即使模式未变也刷新简版样式
     */
    private void updateSimpledHeight(boolean simple, boolean autoAdapt) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setFadeEnabled(simple, autoAdapt);
            return;
        }
        if (mAlphabetBackup == null) {
            return;
        }
        if (mSimpledMode == simple && !autoAdapt) {
            return;
        }
        mSimpledMode = simple;
        updateItemHeight();
        updateContentList(simple);
    }

    /**
     * Updates the Typeface based on the current font weight adjustment.
     * <p>
     * If the font weight adjustment is greater than 0, sets the Typeface to the Roboto Bold.
     * Otherwise, sets the Typeface to the custom Typeface (if specified)
     * or the Roboto with the default font weight.
     * </p>
     */
    private void updateTypeface() {
        int fontWeightAdjustment = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? mContext.getResources().getConfiguration().fontWeightAdjustment : 0;
        Typeface newTypeface;
        if (fontWeightAdjustment > 0) {
            newTypeface = VTextWeightUtils.getRobotoTypeface(700);
        } else {
            newTypeface = mCustomTypeface != null ? mCustomTypeface :
                    VTextWeightUtils.getRobotoTypeface(500);
        }
        mTextPaint.setTypeface(newTypeface);
    }

    /**
     * Text and icons share one color; SRC_IN keeps each icon's alpha shape while replacing its
     * colors.
     */
    private void setTextPaintColor(int color) {
        mTextPaint.setColor(color);
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        mBitmapPaint.setColorFilter(porterDuffColorFilter);
    }

    /**
     * 执行振动反馈，手指滑动到条目改变后
     */
    private void vibrate() {
        if (!isSupportedRom(mContext)) {
            mDelegate.clearCache();
            return;
        }
        if (mVibrator == null) {
            return;
        }
        Class<? extends Vibrator> clz = mVibrator.getClass();
        try {
            Method meth = clz.getDeclaredMethod("vibratorPro", int.class, long.class, int.class);
            if (meth != null) {
                Long errorCode = (Long) meth.invoke(mVibrator, 112, -1, -1);
            }
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "vibrate exception = " + e.getMessage());
            }
        }
    }

    /**
     * 获取初始化的密度
     *
     * @return 初始化的密度
     */
    private float getDefaultDisplayDensity() {
        if (!isSupportedRom(mContext)) {
            return mDelegate.getCenterY();
        }
        float result = 0;
        try {
            Class<?> globalClazz = Class.forName("android.view.WindowManagerGlobal");
            Method wmClazz = globalClazz.getMethod("getWindowManagerService");
            wmClazz.setAccessible(true);
            Object wm = wmClazz.invoke(globalClazz);
            Class<?> wmService = wm.getClass();
            Method defaultDensity = wmService.getMethod("getInitialDisplayDensity", int.class);
            defaultDensity.setAccessible(true);
            int density = (int) defaultDensity.invoke(wm, Display.DEFAULT_DISPLAY);
            VLogUtils.d(TAG, "getDefaultDisplayDensity densityDpi : " + density);
            result = (density != 0) ? density / 160f : 0;
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "getDefaultDisplayDensity," + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Compares the glyph bounds of ch with those of "A" and shifts the drawing point so the glyph
     * sits where "A" would. Horizontally, x moves by half the difference between the left and
     * right distances from the advance midpoint.
     */
    protected float[] adjustTextPosition(String ch, Paint paint, float x, float y, Rect bounds) {
        if (bounds == null) bounds = new Rect();
        float[] xandy = new float[]{x, y};
        paint.getTextBounds("A", 0, "A".length(), bounds);
        float srcTop = bounds.top;
        float srcBottom = bounds.bottom;
        paint.getTextBounds(ch, 0, ch.length(), bounds);
        //计算以xy为左下角绘制的文字 在水平方向的比较
        float measureWidth = paint.measureText(ch) / 2; //标准宽度的一半  更科学
        float fontLeftBearing = Math.abs(measureWidth - bounds.left);
        float fontRightBearing = Math.abs(bounds.right - measureWidth);
        if (fontLeftBearing != fontRightBearing) { //调整水平位置
            x += (fontLeftBearing - fontRightBearing) / 2.0f;
        }
        // Positive differences mean the glyph's edge lies lower than the matching edge of "A".
        // Example: "A" from -24 to 0 and a glyph from -20 to 6 give 4 and 6, both lower, so y
        // moves up by 5.
        float topBoundsAfterDraw = bounds.top - srcTop;
        float bottomBoundsAfterDraw = bounds.bottom - srcBottom;
        float topBoundsAbs = Math.abs(topBoundsAfterDraw);
        float bottomBoundsAbs = Math.abs(bottomBoundsAfterDraw);
        if (topBoundsAfterDraw >= 0f && bottomBoundsAfterDraw >= 0f) {
            y -= (topBoundsAbs + bottomBoundsAbs) / 2.0f;
        } else if (topBoundsAfterDraw < 0f && bottomBoundsAfterDraw < 0f) {
            y += (topBoundsAbs + bottomBoundsAbs) / 2.0f;
        } else if (topBoundsAbs > bottomBoundsAbs && topBoundsAfterDraw >= 0f) {
            y -= Math.abs(topBoundsAfterDraw + bottomBoundsAfterDraw) / 2f;
        } else if (topBoundsAbs > bottomBoundsAbs && topBoundsAfterDraw < 0f) {
            y += Math.abs(topBoundsAfterDraw + bottomBoundsAfterDraw) / 2f;
        } else if (topBoundsAbs < bottomBoundsAbs && bottomBoundsAfterDraw >= 0) {
            y -= Math.abs(topBoundsAfterDraw + bottomBoundsAfterDraw) / 2f;
        } else if (topBoundsAbs < bottomBoundsAbs && bottomBoundsAfterDraw < 0) {
            y += Math.abs(topBoundsAfterDraw + bottomBoundsAfterDraw) / 2f;
        }
        xandy[0] = x;
        xandy[1] = y;
        return xandy;
    }

    /**
     * Positions outside the full count become -1 and are then ignored.
     */
    protected void setActivePositionInternal(int position) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setSpacing(position);
            return;
        }
        int finalPosition;
        finalPosition = position;
        if (finalPosition >= getTotalCount() || finalPosition < 0) {
            finalPosition = -1;
        }
        //简版状态 修正当前点击的点位
        if (mSimpledMode && !mPositionIndexes.contains(finalPosition)) {
            int size = mPositionIndexes.size();
            for (int i = 0; i < size; i++) {
                if (finalPosition > mPositionIndexes.get(i)) {
                    //不处于数组最后一个位置
                    //此处 i+1 不会越界
                    if (i != size - 1) {
                        if (finalPosition < mPositionIndexes.get(i + 1)) {
                            //覆盖在当前元素上
                            finalPosition = mPositionIndexes.get(i);
                        }
                    } else {
                        finalPosition = mPositionIndexes.get(i);
                    }
                }
            }
        }
        if (finalPosition < 0) {
            return;
        }
        int activePosition = finalPosition;
        // The snapped full index is turned into a display row by adding the header count to its
        // place in mPositionIndexes.
        if (mSimpledMode && mPositionIndexes.contains(finalPosition)) {
            activePosition = mHeaderBitmaps.size() + mPositionIndexes.indexOf(finalPosition);
        }
        // Nothing is redrawn when the row is already highlighted.
        if (activePosition == mActivePosition) {
            return;
        }
        mActivePosition = activePosition;
        mActiveIndex = finalPosition;
        mNeedUpdate = true;
        invalidate();
    }

    /**
     * 更新系统主题色
     */
    protected void updateSystemColor() {
        if (!isSupportedRom(mContext)) {
            mDelegate.onHide();
            return;
        }
        // The theme utilities pick one of these callbacks from the current theme state; the three
        // setThumb hooks below are empty in this class.
        VThemeIconUtils.setSystemColorOS4(this.getContext(), mFollowSystemColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                updateDynamicColor();
            }

            @Override
            public void setMyDynamicColorNightMode() {
                updateNightColor();
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] colors) {
                setThumbSystemColorByDayModeRom14(colors);
            }

            @Override
            public void setSystemColorNightModeRom14(int[] colors) {
                setThumbSystemColorNightModeRom14(colors);
            }

            @Override
            public void setSystemColorRom13AndLess(float lightness) {
                setThumbSystemColorRom13AndLess(lightness);
            }

            @Override
            public void setViewDefaultColor() {
                updateViewDefaultColor();
            }
        });
    }

    protected void setThumbSystemColorByDayModeRom14(int[] colors) {
    }

    protected void setThumbSystemColorNightModeRom14(int[] colors) {
    }

    protected void setThumbSystemColorRom13AndLess(float lightness) {
    }

    protected void updateThumbRadius() {
        if (!isSupportedRom(mContext)) {
            mDelegate.onDismissed();
            return;
        }
        // Level 1 is used when not following the system radius, the system fillet level otherwise.
        if (!mFollowSystemRadius) {
            setThumbRadius(1);
            return;
        }
        setThumbRadius(VThemeIconUtils.getSystemFilletLevel());
    }

    /**
     * Only forwards on unsupported ROMs; on supported ROMs it has no effect in this class.
     */
    protected void setThumbRadius(int level) {
        if (!isSupportedRom(mContext)) {
            mDelegate.onOffsetChanged(level);
        }
    }

    /**
     * Resource value multiplied by density and truncated; any exception is logged and gives 0.
     */
    protected int getScaledDimension(int dimenResId, float density) {
        try {
            return (int) (density * VResUtils.getDimensionNoMetrics(mContext, dimenResId));
        } catch (Exception e) {
            VLogUtils.e(TAG, "getStyleDimension", e);
            return 0;
        }
    }

    /**
     * Uses the resource when the id is valid and otherwise defValue in dp: 16 at density 3 gives
     * 48.
     */
    protected int getStyleDimension(int dimenResId, int defValue, float density) {
        try {
            if (VResUtils.isAvailableResId(dimenResId)) {
                return (int) (density * VResUtils.getDimensionNoMetrics(mContext, dimenResId));
            } else {
                return (int) (density * defValue);
            }
        } catch (Exception e) {
            VLogUtils.e(TAG, "getStyleDimension", e);
            return 0;
        }
    }

    /**
     * True for every non-overseas build and for overseas builds whose merged ROM version is above
     * 6.0; it is evaluated again on each call.
     */
    public boolean isSupportedRom(Context context) {
        return !VReflectionUtils.isOverSeas()
                || (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) > 6.0F);
    }

    /**
     * Converts the color to its night-mode variant only when night mode is active and auto
     * adaptation is enabled.
     */
    protected int getThemeColor(Context context, int color) {
        if (!isSupportedRom(mContext)) {
            return mDelegate.getDimensionPixel(context, color);
        }
        int curColor = color;
        if (mAutoAdaptNightMode && VThemeIconUtils.isNightMode(context)) {
            curColor = VThemeIconUtils.changeToNightModeColor(color);
        }
        return curColor;
    }

    public boolean isCustomHeight() {
        if (!isSupportedRom(mContext)) {
            return mDelegate.isVisibleState();
        }
        return mUseCustomHeight;
    }

    /**
     * Only forwards to the delegate; on supported ROMs it does nothing in this class.
     */
    protected void notifyTouchChanged(MotionEvent event, int posIn, int lastPosition, float centerY) {
        if (!isSupportedRom(mContext)) {
            if (mDelegate != null) {
                mDelegate.onThumbDragged(event, posIn, lastPosition, centerY);
            }
        }
    }

    //判断是否是复杂脚本文字
    protected boolean containsComplexScript(CharSequence charSequence) {
        // matches() needs the whole string to fall in one range, so text that mixes scripts, or
        // Latin with Arabic, returns false; both patterns are compiled on every call.
        String myanmarPattern = "[\\u1000-\\u109F\\uAA60-\\uAA7F]+"; // 缅甸语Unicode范围
        String arabicPattern = "[\\u0600-\\u06FF\\u0750-\\u077F\\u08A0-\\u08FF\\uFB50-\\uFDFF\\uFE70-\\uFEFF]+"; // 阿拉伯语Unicode范围

        Pattern myanmarRegex = Pattern.compile(myanmarPattern);
        Pattern arabicRegex = Pattern.compile(arabicPattern);

        return myanmarRegex.matcher(charSequence).matches() ||
                arabicRegex.matcher(charSequence).matches();
    }

    /**
     * True only when accessibility is on and touch exploration is enabled, the state TalkBack
     * sets.
     */
    boolean isTalkBackEnabled() {
        if (!isSupportedRom(mContext)) {
            return mDelegate.isAnimating();
        }
        final AccessibilityManager am = (AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    /**
     * Dynamic colors use tone 70 for text and 90 for the highlight; the hover paint keeps its
     * color.
     */
    protected void updateDynamicColor() {
        int textColor = VThemeIconUtils.getMyDynamicColorByType(mContext,
                VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
        int currentItemColor = VThemeIconUtils.getMyDynamicColorByType(mContext,
                VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        setTextPaintColor(textColor);
        mActivePaint.setColor(currentItemColor);
    }

    protected void updateViewDefaultColor() {
        if (!isSupportedRom(mContext)) {
            mDelegate.resetState();
            return;
        }
        // Only with a global theme are text, highlight and hover colors reset to the theme
        // resources, hover sharing the highlight color.
        if (mGlobalThemeApplied) {
            int textColor = DimenIds.toastRadiusDim;
            int currentItemColor = DimenIds.indexBarTextSizeDim;
            setTextPaintColor(VResUtils.getColor(mContext, textColor));
            mActivePaint.setColor(VResUtils.getColor(mContext, currentItemColor));
            mActiveHoverPaint.setColor(VResUtils.getColor(mContext, currentItemColor));
        }
    }

    /**
     * Night mode keeps the tone-70 text and darkens the highlight to tone 20.
     */
    protected void updateNightColor() {
        int textColor = VThemeIconUtils.getMyDynamicColorByType(mContext,
                VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
        int currentItemColor = VThemeIconUtils.getMyDynamicColorByType(mContext,
                VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_20);
        setTextPaintColor(textColor);
        mActivePaint.setColor(currentItemColor);
    }

    /**
     * Counts drawn rows, so in simplified mode it is smaller than getTotalCount; layout and touch
     * clamping use it.
     */
    protected int getContentCount() {
        if (!isSupportedRom(mContext)) {
            return mDelegate.getHighlightIndex();
        }
        return mDisplayContents.size() + mHeaderBitmaps.size() + mFooterBitmaps.size();
    }

    /**
     * Marks a redraw only while visible; a change made while hidden waits for a size change or
     * another call that sets mNeedUpdate.
     */
    public void requestLayoutIfVisible() {
        if (!isSupportedRom(mContext)) {
            mDelegate.refresh();
            return;
        }
        if (getVisibility() == View.VISIBLE) {
            mNeedUpdate = true;
            requestLayout();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        if (!isSupportedRom(mContext)) {
            mDelegate.onInterceptTouchEvent(event);
            return super.dispatchHoverEvent(event);
        }
        // With TalkBack on, custom hover handling is skipped and the event goes straight to the
        // framework.
        mTalkBackEnabled = isTalkBackEnabled();
        if (mTalkBackEnabled) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "In talkback mode, custom hover events are not executed");
            }
        } else {
            float initialStartPosition = mStartY + getPaddingTop();
            if (getContentCount() > 0 && mItemHeight > 0.0F) {
                // Row from pointer y, clamped to the content rows: y 150 with the content top at
                // 60 and 24 px rows gives row 3.
                int itemIndex = (int) ((event.getY() - initialStartPosition) / mItemHeight);
                itemIndex = itemIndex < 0 ? 0 : itemIndex;
                itemIndex = itemIndex >= getContentCount() ? getContentCount() - 1 : itemIndex;
                @SuppressLint("Range") int posIn = getPositionsForTouch(event, itemIndex, initialStartPosition)[0];
                switch (event.getAction()) {
                    // Enter and move record the new hovered row and request a hover redraw, which
                    // happens when onDraw reaches layoutContent.
                    case MotionEvent.ACTION_HOVER_ENTER:
                        if (posIn >= 0 && posIn != mHoverPosition) {
                            mHoverPosition = posIn;
                            mHoverNeedDraw = true;
                            invalidate();
                        }
                        break;
                    case MotionEvent.ACTION_HOVER_MOVE:
                        if (posIn >= 0 && posIn != mHoverPosition) {
                            mHoverNeedDraw = true;
                            invalidate();
                            mHoverPosition = posIn;
                        }
                        break;
                    // Exit clears the hover and requests a plain redraw.
                    case MotionEvent.ACTION_HOVER_EXIT:
                        mNeedUpdate = true;
                        mHoverNeedDraw = false;
                        mHoverPosition = -1;
                        invalidate();
                        break;
                    default:
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d(TAG, "event.getAction() nothing");
                        }
                        return super.dispatchHoverEvent(event);
                }
            }
        }
        return super.dispatchHoverEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!isSupportedRom(mContext)) {
            mDelegate.onTouchEvent(event);
            return super.dispatchTouchEvent(event);
        }
        // The parent is kept from intercepting from ACTION_DOWN until ACTION_UP, so vertical drags
        // stay with this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(event);

    }

    /**
     * 计算中心Y轴坐标
     *
     * @return 中心Y轴坐标
     */
    protected int getActiveCenterY() {
        if (!isSupportedRom(mContext)) {
            return mDelegate.getItemWidth();
        }
        int contentTop = (int) (mStartY + getPaddingTop());
        float srcY = mActivePosition <= 0 ? contentTop : contentTop + mActivePosition * mItemHeight;
        return (int) (srcY + mItemHeight / 2f);
    }

    protected int getActiveHoverCenterY() {
        if (!isSupportedRom(mContext)) {
            return mDelegate.getItemHeight();
        }
        int contentTop = (int) (mStartY + getPaddingTop());
        float srcY;
        // In simplified mode mHoverPosition is looked up in mPositionIndexes; a value that is not
        // found gives -1 and, like 0, places the rectangle on the first row.
        if (mSimpledMode) {
            int activeHoverPosition = 0;
            try {
                activeHoverPosition = mPositionIndexes.indexOf(mHoverPosition);
            } catch (Exception e) {
            }
            srcY = activeHoverPosition <= 0 ? contentTop : contentTop + activeHoverPosition * mItemHeight;
        } else {
            srcY = mHoverPosition <= 0 ? contentTop : contentTop + mHoverPosition * mItemHeight;
        }
        float centerY = (srcY + mItemHeight / 2f);
        return (int) centerY;
    }

    /**
     * 获取当前显示的字母索引
     *
     * @return 字母索引列表
     */
    public List<VIndexBarContent> getAlphabet() {
        if (!isSupportedRom(mContext)) {
            return mDelegate.getContents();
        }
        return mDisplayContents;
    }

    /**
     * 获取完整的字母索引
     *
     * @return 字母索引列表
     */
    public List<VIndexBarContent> getAlphabetBackup() {
        if (!isSupportedRom(mContext)) {
            return mDelegate.getSecondaryContents();
        }
        return mAlphabetBackup;
    }


    /**
     * 获取自动切换到简版的高度
     *
     * @return 自动切换到简版的高度
     */
    public int getAutoSwitchHeight() {
        if (!isSupportedRom(mContext)) {
            return mDelegate.getCurrentIndex();
        }
        return mAutoSwitchHeight;
    }

    protected float getCurrentDensity() {
        if (!isSupportedRom(mContext)) {
            return mDelegate.getTextSize();
        }
        float density = mContext.getResources().getDisplayMetrics().density;
        // Until mHasDefaultDensity is true, the initial display density read once through the
        // window manager is used instead of the resource density, when the window manager gives
        // one (a failed read gives 0, which would size every row to nothing).
        if (!mHasDefaultDensity && getInitialDisplayDensity() > 0) {
            density = getInitialDisplayDensity();
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "default density = " + density);
            }
        }
        return density;
    }

    /**
     * 获取自定义条目高度
     *
     * @return 自定义条目高度
     */
    public float getCustomHeight() {
        if (!isSupportedRom(mContext)) {
            return mDelegate.getMaxSize();
        }
        return mCustomHeight;
    }

    /**
     * Full height of all rows plus padding; simplified mode counts display rows instead. 29 rows
     * of 24 px with 8 px padding top and bottom give 712.
     */
    public float getDrawHeight() {
        if (!isSupportedRom(mContext)) {
            return mDelegate.getPadding();
        }
        float drawHeight = mItemHeight * getTotalCount() + getPaddingTop() + getPaddingBottom();
        drawHeight = mSimpledMode ? mItemHeight * getContentCount() + getPaddingTop() + getPaddingBottom() : drawHeight;
        return drawHeight;
    }

    public List<Bitmap> getFooter() {
        if (!isSupportedRom(mContext)) {
            return mDelegate.getBitmaps();
        }
        return mFooterBitmaps;
    }

    public List<Bitmap> getHeader() {
        if (!isSupportedRom(mContext)) {
            return mDelegate.getSecondaryBitmaps();
        }
        return mHeaderBitmaps;
    }

    /**
     * The reflection runs only once: a failed read caches 0, and getCurrentDensity then keeps
     * using the resource density.
     */
    public float getInitialDisplayDensity() {
        if (mInitialDensity == -1.0f) {
            mInitialDensity = getDefaultDisplayDensity();
        }
        return mInitialDensity;
    }

    /**
     * 获取文字颜色
     *
     * @return 文字颜色
     */
    public int getTextColor() {
        if (!isSupportedRom(mContext)) {
            return mDelegate.getColor();
        }
        return mTextPaint.getColor();
    }

    public float getTextSize() {
        if (!isSupportedRom(mContext)) {
            return mDelegate.getAlpha();
        }
        return mTextPaint.getTextSize();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isSupportedRom(mContext)) {
            mDelegate.onConfigurationChange(newConfig);
            return;
        }
        // Same density switch pairing as the constructor; the saved value must be restored before
        // returning.
        int switchToSystemDensitytore = DensityUtils.switchToSystemDensity(mContext, new DensityUtils.DensityChangeListener() {
            @Override
            public void onDensityChanged(float defaultDensity) {
                mDensity = defaultDensity;
            }
        });
        updateTypeface();
        boolean portraitTemp = VDisplayUtils.isScreenOrientationPortrait(mContext);
        // A change in orientation or in portrait state forces a new bitmap and a redraw, since the
        // width and height are likely to change.
        if (mOrientation != newConfig.orientation || mPortrait != portraitTemp) {
            mBitmapDirty = true;
            mNeedUpdate = true;
            invalidate();
            mPortrait = portraitTemp;
            mOrientation = newConfig.orientation;
        }
        // Colors and corner radius are refreshed on every configuration change, not only on
        // rotation.
        updateSystemColor();
        updateThumbRadius();

        DensityUtils.setDensityDpi(mContext, switchToSystemDensitytore);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw paints the current image first; layoutContent then redraws into the bitmap,
        // so this pass shows the image as it was before the redraw.
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.onDraw(canvas);
        layoutContent(canvas.getWidth(), canvas.getHeight(), 1);
    }

    @SuppressLint("NewApi")
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        if (!isSupportedRom(mContext)) {
            mDelegate.onInitializeAccessibilityNodeInfo(info);
            return;
        }
        //for talkback roles: set this correctly
        final String text;
        // Describes the active letter; header and footer positions and an empty list give an empty
        // description, and "#" is read as a localized string.
        if (mAlphabetBackup == null || mAlphabetBackup.isEmpty()) {
            text = "";
        } else {
            // Clamps mActiveIndex in place, so the stored index changes as a side effect of
            // building the node.
            mActiveIndex = Math.max(mActiveIndex, 0);
            mActiveIndex = mActiveIndex >= getTotalCount() ? getTotalCount() - 1 : mActiveIndex;
            if (mActiveIndex < mHeaderBitmaps.size() || mActiveIndex >= getAlphabetBackup().size() + mHeaderBitmaps.size()) {
                text = "";
            } else {
                VIndexBarContent curIndexBarContent = mAlphabetBackup.get(mActiveIndex - mHeaderBitmaps.size());
                String curContent = curIndexBarContent.getContent();
                if ("#".equals(curContent)) {
                    curContent = VResUtils.getString(mContext, ThemeIds.indexBarThemeDefault);
                }
                text = curContent;
            }
        }
        info.setContentDescription(text);
        info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription",
                TextUtils.isEmpty(mRoleDescription) ? getResources().getString(ThemeIds.indexBarThemeLight) : mRoleDescription);
        // Reported as a scrollable SeekBar with scroll actions, which performAccessibilityAction
        // handles by stepping the active letter.
        info.setScrollable(true);
        info.setClassName(SeekBar.class.getName());
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!isSupportedRom(mContext)) {
            mDelegate.onLayoutChanged(changed, left, top, right, bottom);
            return;
        }
        // hookType 2 uses the layout bounds as given, without the measured-size substitution.
        int measuredWidth = right - left;
        int measuredHeight = bottom - top;
        layoutContent(measuredWidth, measuredHeight, 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so getMeasuredWidth and getMeasuredHeight below hold the size
        // the parent's specs allow.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isSupportedRom(mContext)) {
            float[] location = mDelegate.getLocation(widthMeasureSpec, heightMeasureSpec);
            if (location != null) {
                super.onMeasure(MeasureSpec.makeMeasureSpec((int) location[0], MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int) location[1], MeasureSpec.EXACTLY));
            }
            return;
        }
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        updateItemHeight();
        // Normal-mode row height used to test whether the full list fits.
        float itemHeight = getMeasuredItemHeight(false);
        float result;
        // With auto switching, a height below mAutoSwitchHeight, or below what all rows need,
        // turns on simplified mode sized to that height; with 712 px needed and 600 px available
        // the bar is simplified. A changed height regroups even when already simplified.
        if (mAutoSwitchMode) {
            if (height <= 0) {
                mSimpledHeight = 0.0f;
                setSimpledMode(false);
            } else {
                boolean simpleMode;
                boolean autoAdapt;
                if (mAutoSwitchHeight > 0 && height < mAutoSwitchHeight) {
                    simpleMode = true;
                    autoAdapt = height != mSimpledHeight;
                    mSimpledHeight = height;
                    updateSimpledHeight(simpleMode, autoAdapt);
                } else if (height < (itemHeight * getTotalCount()) + getPaddingTop() + getPaddingBottom()) {
                    simpleMode = true;
                    autoAdapt = height != mSimpledHeight;
                    mSimpledHeight = height;
                    updateSimpledHeight(simpleMode, autoAdapt);
                } else {
                    mSimpledHeight = 0.0f;
                    setSimpledMode(false);
                }
            }
        } else {
            mSimpledHeight = 0.0f;
            setSimpledMode(false);
            result = getTotalCount() * itemHeight + getPaddingTop() + getPaddingBottom();
            if (height < result) {
                height = result;
            }
        }
        // Unless the width is exact, it grows to the widest display row or the highlight width,
        // whichever is larger, plus horizontal padding.
        if (specWidthMode != MeasureSpec.EXACTLY) {
            float textMaxWidth = 0;
            for (VIndexBarContent girdContent : mDisplayContents) {
                String curContent = girdContent != null && !TextUtils.isEmpty(girdContent.getContent()) ? girdContent.getContent() : "";
                textMaxWidth = textMaxWidth < (int) mTextPaint.measureText(curContent) ? (int) mTextPaint.measureText(curContent) : textMaxWidth;
            }
            result = textMaxWidth < mActiveWidth ? (int) mActiveWidth : textMaxWidth;
            result += getPaddingLeft() + getPaddingRight();
            if (result > width) {
                width = result;
            }
        }
        // A height of 0 that is not exact becomes the full content height clamped between
        // getMinimumHeight and getMaxHeight.
        if (specHeightMode != MeasureSpec.EXACTLY) {
            if (height == 0) {
                int contentHeight = (int) (getTotalCount() * mItemHeight + getPaddingTop() + getPaddingBottom());
                if (contentHeight > getMaxHeight()) {
                    contentHeight = getMaxHeight();
                } else if (contentHeight < getMinimumHeight()) {
                    contentHeight = getMinimumHeight();
                }
                height = contentHeight;
            }
        }
        // The final size is passed down as exact specs so the ImageView keeps it.
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY));
    }

    @Override
    @SuppressLint("Range")
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSupportedRom(mContext)) {
            return mDelegate.onHoverEvent(event);
        }
        float initialStartPosition;
        int itemIndex;
        float halfValue;
        int event_action = event.getAction();
        // An ACTION_DOWN above the first row or below the last row returns false, so the gesture
        // is not consumed; with the top at 60 and 20 rows of 24 px only y from 60 to 540 starts
        // one.
        if (event_action == MotionEvent.ACTION_DOWN) {
            if (event.getY() < (mStartY + getPaddingTop())) {
                return false;
            }
            halfValue = event.getY();
            float proportion = getContentCount() - 1;
            float distance = mItemHeight;
            initialStartPosition = mStartY + getPaddingTop();
            if (halfValue > initialStartPosition + distance * proportion + distance) {
                return false;
            }
        }
        initialStartPosition = mStartY + getPaddingTop();
        if (getContentCount() > 0 && mItemHeight > 0.0F) { // 下标存在 item高度大于0
            // Moves beyond either end clamp to the first or last row, so a drag past the bar keeps
            // the end letter selected.
            itemIndex = (int) ((event.getY() - initialStartPosition) / mItemHeight);
            itemIndex = itemIndex < 0 ? 0 : itemIndex;
            itemIndex = itemIndex >= getContentCount() ? getContentCount() - 1 : itemIndex;
            // Center of the touched row, used only by notifyTouchChanged.
            halfValue = itemIndex <= 0 ? mItemHeight / 2.0F + initialStartPosition : itemIndex * mItemHeight + initialStartPosition + mItemHeight / 2.0F;

            int[] positions = getPositionsForTouch(event, itemIndex, initialStartPosition);
            int posIn = positions[0];
            int lastPosition = positions[1];
            mTouchY = event.getY();
            // -1000 results are ignored, and on ACTION_DOWN a negative row is too.
            if (posIn != -1000 && (posIn >= 0 || event_action != MotionEvent.ACTION_DOWN)) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // 检查触屏反馈是否开启
                        boolean hapticFeedbackEnabled = Settings.System.getInt(mContext.getContentResolver(),
                                Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0;
                        mHapticEnabled = hapticFeedbackEnabled;
                        if (mSupportsLra && mHapticEnabled) {
                            vibrate();
                        }
                        if (mSlideListener != null) {
                            // The listener receives the full index, not the display row.
                            mSlideListener.onSlideStart(this, lastPosition);
                        }
                        if (posIn >= 0 && posIn != mActivePosition) {
                            mActivePosition = posIn;
                            mActiveIndex = lastPosition;
                            mNeedUpdate = true;
                            invalidate();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // While set, setActivePostion calls from outside are ignored, so the
                        // highlight stays under the finger.
                        mIsTouching = true;
                        if (posIn >= 0 && posIn != mActivePosition) {
                            mNeedUpdate = true;
                            invalidate();
                        }
                        // Fires when either the row or the full index changes; inside a
                        // placeholder row only the full index changes, so listeners hear about
                        // every letter while the highlight stays put.
                        if ((posIn >= 0 && posIn != mActivePosition) || (lastPosition >= 0 && lastPosition != mActiveIndex)) {
                            if (getImportantForAccessibility() != View.IMPORTANT_FOR_ACCESSIBILITY_NO && isTalkBackEnabled()) {
                                notifyPositionChanged(lastPosition);
                            }
                            if (mSlideListener != null) {
                                mSlideListener.onSlideChanged(this, lastPosition);
                            }
                            mActivePosition = posIn;
                            mActiveIndex = lastPosition;
                            if (mSupportsLra && mHapticEnabled) {
                                vibrate();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Ends the drag, re-enables external position updates and redraws the
                        // highlight.
                        mIsTouching = false;
                        mNeedUpdate = true;
                        invalidate();
                        if (mSlideListener != null) {
                            mSlideListener.onSlideEnd(this);
                        }
                        break;
                    default:
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d(TAG, "event.getAction() nothing");
                        }
                        break;
                }
            }
            notifyTouchChanged(event, posIn, lastPosition, halfValue);
        }
        // Every event reaching this point is consumed, including events with no valid row.
        return true;
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        if (!isSupportedRom(mContext)) {
            mDelegate.performAccessibilityAction(action, arguments);
            return super.performAccessibilityAction(action, arguments);
        }
        if (!isEnabled()) {
            return false;
        }
        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                // SCROLL_BACKWARD steps to the next letter and SCROLL_FORWARD to the previous one,
                // stopping at the ends of the backup list.
                if (mActiveIndex >= mAlphabetBackup.size() - 1) {
                    break;
                }
                int curIndex = mActiveIndex + 1;
                //更新索引
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "ACTION_SCROLL_BACKWARD");
                }
                setActivePostion(curIndex);
                notifyPositionChanged(curIndex);
                // Stores the unsnapped index after setActivePostion, so in simplified mode
                // accessibility steps through each letter while the highlight stays on its group
                // row.
                mActiveIndex = curIndex;
                break;
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
                if (mActiveIndex <= 0) {
                    break;
                }
                curIndex = mActiveIndex - 1;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "ACTION_SCROLL_FORWARD");
                }
                //更新索引
                setActivePostion(curIndex);
                notifyPositionChanged(curIndex);
                mActiveIndex = curIndex;
                break;
            default:
                return super.performAccessibilityAction(action, arguments);
        }
        return true;
    }

    /**
     * 设置方块选中颜色
     *
     * @param color 方块选中颜色
     */
    public void setActiveColor(int color) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setActiveColor(color);
            return;
        }
        // The new color shows after the redraw that requestLayoutIfVisible triggers.
        mActivePaint.setColor(color);
        requestLayoutIfVisible();
    }

    /**
     * 设置方块选中高度
     *
     * @param height 方块选中高度
     */
    public void setActiveHeight(int height) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setMargin(height);
            return;
        }
        mActiveHeight = height;
        requestLayoutIfVisible();
    }

    /**
     * 设置方块选中下标位置，触摸过程中不生效
     *
     * @param position 选中下标位置
     */
    public void setActivePostion(int position) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setOrientation(position);
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setActivePostion=" + position + ", isTouching=" + mIsTouching);
        }
        if (mIsTouching) return;
        setActivePositionInternal(position);
    }

    /**
     * 设置方块圆角大小
     *
     * @param radius 方块圆角大小
     */
    public void setActiveRadius(int radius) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setPosition(radius);
            return;
        }
        mActiveRadius = radius;
        requestLayoutIfVisible();
    }

    /**
     * 设置方块选中宽度
     *
     * @param width 方块选中宽度
     */
    public void setActiveWidth(int width) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setItemSpacing(width);
            return;
        }
        mActiveWidth = width;
        requestLayoutIfVisible();
    }


    /**
     * 设置字母集合
     *
     * @param alphabet 字母集合
     */
    public void setAlphabet(List<String> alphabet) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setIndexLabels(alphabet);
            return;
        }
        // Both lists share the same new entries. The mode flag is reset without regrouping, so the
        // next onMeasure with auto switching sees a change and regroups; a null list leaves both
        // lists empty.
        mDisplayContents.clear();
        mAlphabetBackup.clear();
        if (alphabet != null) {
            int len = alphabet.size();
            for (int i = 0; i < alphabet.size(); i++) {
                VIndexBarContent girdContent = new VIndexBarContent(alphabet.get(i), false);
                girdContent.setSpecial(isSpecialContent(i, len, girdContent));
                mDisplayContents.add(girdContent);
                mAlphabetBackup.add(girdContent);
            }
        }
        mSimpledMode = false;  //设置集合进行分配 转化成原版模式
        requestLayoutIfVisible();
    }

    /**
     * 设置字符内容
     *
     * @param alphabet 集合
     */
    public void setAlphabetContent(List<com.torviria.widget.components.indexbar.VIndexBarContent> alphabet) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setContents(alphabet);
            return;
        }
        // The caller's objects are used directly and their special flags are rewritten; a flag the
        // caller set on a middle entry is kept because isSpecialContent falls back to it.
        mDisplayContents.clear();
        mAlphabetBackup.clear();
        if (alphabet != null) {
            int len = alphabet.size();
            for (int i = 0; i < alphabet.size(); i++) {
                VIndexBarContent girdContent = alphabet.get(i);
                girdContent.setSpecial(isSpecialContent(i, len, girdContent));
                mDisplayContents.add(girdContent);
                mAlphabetBackup.add(girdContent);
            }
        }
        mSimpledMode = false;  //设置集合进行分配 转化成原版模式
        requestLayoutIfVisible();
    }

    /**
     * 设置是否自动适应深色模式
     *
     * @param enable true表示开启（默认开启）
     */
    public void setAutoAdaptNightMode(boolean enable) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setEnabledState(enable);
            return;
        }
        mAutoAdaptNightMode = enable;
    }

    /**
     * 设置自动切换到简版模式的高度，高度小于该值后开启自动切换简版功能；
     *
     * @param height 切换到简版模式的高度
     */
    public void setAutoSwitchHeight(int height) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setHighlightColor(height);
            return;
        }
        // Takes effect at the next measure; no layout is requested here.
        mAutoSwitchHeight = height;
    }

    /**
     * 设置快捷索引的角色
     *
     * @param roleDescription roleDescription
     */
    public void setCusRolDes(String roleDescription) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setLabel(roleDescription);
            return;
        }
        mRoleDescription = roleDescription;
    }

    /**
     * 设置是否开启自动切换简版
     *
     * @param switchMode true:开启自动切换简版；false:不开启自动切换简版
     */
    public void setEnableAutoSwitchMode(boolean switchMode) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setAnimated(switchMode);
            return;
        }
        // Read only by onMeasure, so the next measure pass applies it.
        mAutoSwitchMode = switchMode;
    }

    public void setFollowColor(boolean followColor) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setHapticEnabled(followColor);
            return;
        }
        // Colors are reapplied at once through updateSystemColor.
        mFollowSystemColor = followColor;
        updateSystemColor();
    }

    public void setFollowRadius(boolean followRadius) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setRtl(followRadius);
            return;
        }
        // Density is switched around the radius update and restored afterwards, as in the
        // constructor.
        int switchToSystemDensitytore = DensityUtils.switchToSystemDensity(mContext, new DensityUtils.DensityChangeListener() {
            @Override
            public void onDensityChanged(float defaultDensity) {
                mDensity = defaultDensity;
            }
        });
        mFollowSystemRadius = followRadius;
        updateThumbRadius();
        DensityUtils.setDensityDpi(mContext, switchToSystemDensitytore);
    }

    /**
     * 设置是否开启跟随系统的缩放功能，已不再生效
     */
    @Deprecated
    public void setFollowSystemScaling(boolean followSystemScaling) {
    }

    /**
     * 设置IndexBar的展现位置
     *
     * @param gravity 0 顶部 / 1 居中 / 2 底部
     */
    public void setGravity(int gravity) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setFadeDuration(gravity);
            return;
        }
        // Changes the mStartY rule used at the next layoutContent; a redraw is requested only
        // while visible.
        mGravity = gravity;
        if (getVisibility() == View.VISIBLE) {
            mNeedUpdate = true;
            requestLayout();
        }
    }

    /**
     * 设置头部或者尾部的icon高度
     *
     * @param headerFooterIconH 头部和尾部的icon的高度/pixel
     */
    public void setHeaderFooterIconH(float headerFooterIconH) {
        // When the delegate is null the value falls through to the field even on an unsupported
        // ROM. No redraw is requested, so the new size shows at the next rebuild.
        if (!isSupportedRom(mContext)) {
            if (mDelegate != null) {
                mDelegate.setOffsetPx(headerFooterIconH);
                return;
            }
        }
        mHeaderFooterIconH = headerFooterIconH;
    }

    /**
     * 设置头部或者尾部的icon宽度
     *
     * @param headerFooterIconW 头部和尾部的icon的宽度/pixel
     */
    public void setHeaderFooterIconW(float headerFooterIconW) {
        if (!isSupportedRom(mContext)) {
            if (mDelegate != null) {
                mDelegate.setAlphaValue(headerFooterIconW);
                return;
            }
        }
        mHeaderFooterIconW = headerFooterIconW;
    }


    /**
     * 设置是否需要刷新
     *
     * @param full 是否需要刷新 如果值为true 在绘制和测量的时候进行刷新数据
     */
    public void setNeedUpdate(boolean full) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setLongPressEnabled(full);
            return;
        }
        // Passing false can drop a pending redraw until something sets the flag again.
        mNeedUpdate = full;
    }

    /**
     * 设置简化模式监听
     *
     * @param simpleChangeListener 简版变化监听
     */
    public void setOnSimpleChangedListener(SimpledChangeListener simpleChangeListener) {
        // Only forwarded to the delegate; on supported ROMs the listener is not stored.
        if (!isSupportedRom(mContext)) {
            mDelegate.setThumbChangeListener(simpleChangeListener);
        }
    }

    /**
     * 设置是否简版
     *
     * @param simpled 此时是否是简化模式
     */
    public void setSimpledMode(boolean simpled) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setThumbVisible(simpled);
            return;
        }
        // Unlike updateSimpledHeight there is no forced regroup; onMeasure calls it with
        // mSimpledHeight already 0, so switching off restores the full list.
        if (mAlphabetBackup == null) {
            return;
        }
        if (mSimpledMode == simpled) {
            return;
        }
        mSimpledMode = simpled;
        updateItemHeight();
        updateContentList(simpled);
    }

    public void setSlideListener(SlideListener slideListener) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setThumbTouchListener(slideListener);
            return;
        }
        mSlideListener = slideListener;
    }

    /**
     * 设置字体颜色
     *
     * @param color 颜色
     */
    public void setTextColor(int color) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setSpacingPx(color);
            return;
        }
        setTextPaintColor(color);
        requestLayoutIfVisible();
    }

    /**
     * 设置字体大小
     *
     * @param textSize 字体大小
     */
    public void setTextSize(float textSize) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setScale(textSize);
            return;
        }
        // Row height is recomputed from the new font metrics before the layout request.
        mTextPaint.setTextSize(textSize);
        updateItemHeight();
        requestLayoutIfVisible();
    }

    public void setToastBgColor(int color) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setMaxCount(color);
            return;
        }
        // Stores the color and flags it as set, then reapplies the system colors.
        mToastBgColor = color;
        mToastBgColorSet = true;
        updateSystemColor();
    }

    /**
     * 设置默认字体样式
     *
     * @param typeface 字体样式
     */
    public void setTypeface(Typeface typeface) {
        if (!isSupportedRom(mContext)) {
            mDelegate.setTypeface(typeface);
            return;
        }
        // Remembered so updateTypeface can reapply it after a configuration change unless a bold
        // weight adjustment is active.
        mCustomTypeface = typeface;
        mTextPaint.setTypeface(typeface);
        updateItemHeight();
        requestLayoutIfVisible();
    }
}
