package com.torviria.widget.selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

@SuppressLint({"AppCompatCustomView", "UseCompatLoadingForDrawables"})
public class VCheckBox extends CheckBox implements VThemeIconUtils.ISystemColorRom14 {
    // Positions 2 and 3 serve two lists. In the four-element drawable list given to
    // CreateAnimatedSelector they hold the disabled checked and disabled unchecked drawables. In a
    // per-type layout index row they pick the check and uncheck animation resources.
    private static final int ANIMAL_OFF_RES_INDEX = 3;
    private static final int ANIMAL_ON_RES_INDEX = 2;
    // Path names looked up inside the vector drawables. Each name is paired with a position in a
    // boolean flags array, so flags[0] being true means the path named CHECK_BOX_BACKGROUND
    // receives the background colour.
    private static final String BACKGROUND_PATH_TARGET_NAME = "CHECK_BOX_BACKGROUND";
    private static final int BACKGROUND_PATH_TARGET_NAME_INDEX = 0;
    // Alpha given to the disabled variants of the normal drawables; on the 0 to 255 alpha scale,
    // 77 is about 30 percent opacity.
    public static final int DRAWABLE_DISABLE_ALPHA = 77;
    private static final String FRAME_PATH_TARGET_NAME = "CHECK_BOX_FRAME";
    private static final int FRAME_PATH_TARGET_NAME_INDEX = 1;
    // Position 3 is shared by three names. In static drawables on non-domestic styles it selects
    // the frame stroke. In animations on non-domestic styles it selects the tick stroke. On
    // domestic styles it selects the second tick path. Which one applies depends on
    // VRomVersionUtils.isDomesticStyle and on the drawable kind.
    private static final int FRAME_STOKE_PATH_TARGET_NAME_INDEX = 3;
    private static final String FRAME_STROKE_PATH_TARGET_NAME = "CHECK_BOX_FRAME_STROKE";
    private static final String MASK_PATH_NAME = "CHECKBOX_MASK";
    // Position 4 is read only from five-element flag arrays, and only while
    // isAccessibilityHighTextEnable is set.
    private static final int MASK_PATH_NAME_INDEX = 4;
    // Positions 0 and 1 pick the checked and unchecked static drawables from a layout index row,
    // and the enabled checked and unchecked entries of the selector list. Plus one, they become
    // the state ids 1 and 2 that the selector transitions connect.
    private static final int NORMAL_OFF_RES_INDEX = 1;
    private static final int NORMAL_ON_RES_INDEX = 0;
    // Keys passed to VThemeIconUtils.getThemeColor when initView and resetDefaultColor resolve the
    // default colours.
    public static final String TORVIRIA_CHECKBOX_BACKGROUND_COLOR = "torviria.checkbox.background_color";
    public static final String TORVIRIA_CHECKBOX_FRAME_COLOR = "torviria.checkbox.frame_color";
    public static final String TORVIRIA_CHECKBOX_TICK_COLOR = "torviria.checkbox.tick_color";
    private static final String TAG = "vcheckbox_6.0.1.2";
    private static final String TICK_PATH_TARGET_NAME = "CHECK_BOX_TICK";
    private static final String TICK_PATH_TARGET_NAME_1 = "CHECK_BOX_TICK_1";
    private static final int TICK_PATH_TARGET_NAME_1_INDEX = 3;
    private static final int TICK_PATH_TARGET_NAME_INDEX = 2;
    private static final String TICK_STROKE_PATH_TARGET_NAME = "CHECK_BOX_TICK_STROKE";
    private static final int TICK_STROKE_PATH_TARGET_NAME_INDEX = 3;
    // Box types. Each value is also a row index into the per-type arrays of mDrawableRes.
    // setCheckMultiStatus moves between the ALL_NONE, ALL_PART and PART_NONE families, plain or
    // picture, to express the three-level status.
    public static final int TYPE_ALL_NONE = 0;
    public static final int TYPE_ALL_NONE_DIALOG = 6;
    public static final int TYPE_ALL_NONE_PICTURE = 3;
    public static final int TYPE_ALL_PART = 1;
    public static final int TYPE_ALL_PART_PICTURE = 4;
    public static final int TYPE_PART_NONE = 2;
    public static final int TYPE_PART_NONE_PICTURE = 5;
    // Same value that getCurrentTypeId returns while the platform drawable is shown.
    private static final int TYPE_UNKNOWN = -1;
    private static final boolean CHECKBOX_DEBUG = VLogUtils.sIsDebugOn;
    // Row index into the mDrawableRes arrays. initView and the custom branch of changeCheckBoxType
    // store it after resetTypeId; the system branch of changeCheckBoxType stores the raw value.
    private int mCurrentTypeId = TYPE_ALL_NONE;
    // Per-type resource indexes and colouring flags. It is created only in the custom mode, and
    // every method that reads it is guarded by !mShowSysCheckBox or reached only from such a
    // guarded path.
    private SelectionStyleProvider mDrawableRes;
    // Style resource handed to the vector loaders; setChecked loads animations only while it is
    // non-zero.
    private int mCurrentStyleId;
    // Starts from the global setting and may be overridden by the KEY_SIX attribute.
    // onConfigurationChanged and onVisibilityChanged reapply system colours only while it is set,
    // and the setters pass it on to setSystemColorOS4.
    private boolean mFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
    // Colours actually painted into the drawables and read by updateColor. They differ from the
    // mDefault* values whenever a system or dynamic colour callback has replaced them.
    private int mCurrentCheckBackgroundColor;
    private int mCurrentCheckTickColor;
    private int mCurrentCheckFrameColor;
    // Set by onMeasure when it took over sizing. onDraw then uses the auto-sized drawable
    // dimensions, capped by the measured size, while VRomVersionUtils.isDomesticStyle16 holds.
    private boolean mHasCustomMeasured = false;
    // Decided once in initView. True means the platform drawable is shown, and the colour, type
    // and animation methods skip their custom-drawable work.
    private boolean mShowSysCheckBox = false;
    public static int COMPAT_UNKNOWN = -1;
    public static int COMPAT_LATEST = 10;
    public static int COMPAT_TO_ROM11 = 20;
    // One of COMPAT_UNKNOWN, COMPAT_LATEST or COMPAT_TO_ROM11, taken from the constructor or the
    // KEY_FOUR attribute. It is read by showSysCheckBoxDrawable and initDrawableRes.
    private int mCompatToRom = COMPAT_UNKNOWN;
    private boolean mDisableAccessibility = false;
    // Must be computed before showSysCheckBoxDrawable, which selects the platform drawable when it
    // is set, unless VDeviceUtils.isAarOverSeas holds.
    private boolean mIsApplyGlobalTheme = false;
    // Set by setVBackgroundDrawable. While it is true, setCheckDrawable keeps the background
    // instead of clearing it.
    private boolean mHasCustomBackground;
    // Set by setVButtonDrawable. While it is true, onMeasure keeps the superclass size, and
    // configuration or visibility changes do not reapply system colours.
    private boolean mHasCustomBtnDrawable;
    private Context mContext;
    // Normal and disabled drawables for the current type, filled by readDrawableRes. The two
    // animations stay null until loadAnimRes runs and are nulled again by changeCheckBoxType.
    private Drawable mCheckOnNormal = null;
    private Drawable mCheckOffNormal = null;
    private Drawable mCheckOnDisable = null;
    private Drawable mCheckOffDisable = null;
    private Drawable mCheckOnAnim = null;
    private Drawable mCheckOffAnim = null;
    // Makes hasWindowFocus report true, so setChecked loads animations even while the window lacks
    // focus.
    private boolean mAllowLoadAnimWithoutFocus = false;
    // The drawable this class last installed. onMeasure sizes by it and getDrawable returns it. In
    // the system mode it is null when every platform lookup misses.
    private Drawable mCurrentDrawable;
    private OnStatusChangedListener mOnCheckedMultiStatusChangeListener;
    // Once true, toggle no longer flips the checked state, so clicks change nothing and the state
    // moves only through setChecked or setCheckMultiStatus. Nothing in this class sets it back to
    // false.
    private boolean mSkipToggle;
    // Configured colours. setViewDefaultColor copies them into the current colours. Each *ResId
    // field keeps the resource an attribute colour came from, so resetDefaultColor can resolve it
    // again after a configuration change; a zero id means the theme lookup is used instead.
    private int mDefaultCheckBackgroundColor;
    private int mDefaultCheckFrameColor;
    private int mDefaultCheckTickColor;
    private int mDefaultCheckBackgroundColorResId;
    private int mDefaultCheckFrameColorResId;
    private int mDefaultCheckTickColorResId;
    // multi status: 10 checked, 20 part checked, 30 unchecked
    private int mCurrentCheckMultiStatus = 30;
    // Text layout for custom drawing, reused while its text and width still match. mPreviewWidth
    // is the measured width recorded at the end of onMeasure.
    private StaticLayout mTextStaticLayout;
    private int mPreviewWidth;
    // Read once from SelectionUtils.isHoverEnabled. It enables the mask path colouring and the
    // alternative default frame colour.
    private boolean isAccessibilityHighTextEnable = false;
    private boolean mIsFontLimit;
    private boolean mShouldRefreshDefaultResOnConfigChanged = true;
    // Level passed to VFontSizeLimitUtils.getFontSizeIfNeeded by getAutoSize. setFontLimit changes
    // it, and fixedFont(true) bypasses the scaling altogether.
    private int mFontLimit = 7;

    public VCheckBox(Context context) {
        this(context, null);
    }

    public VCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Uses SelectionStyleRes.STYLE_01 as the default style resource, which also becomes
    // mCurrentStyleId.
    public VCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, SelectionStyleRes.STYLE_01);
    }

    @SuppressLint("RestrictedApi")
    public VCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int styleResource) {
        // Overridden methods reached from the superclass constructor run before mContext is
        // assigned; setChecked tests mContext for that case.
        super(context, attrs, defStyleAttr, styleResource);
        // The wrapped context from ResMapManager.byRomVer, not the argument, serves the resource
        // lookups that follow.
        mContext = ResMapManager.byRomVer(context);
        TypedArray typedArray
                = ResMapManager.obtainTypedArray(mContext, attrs, SelectionStyleable.ATTRS_PRIMARY, defStyleAttr, styleResource);
        // KEY_SEVEN selects the box type and defaults to TYPE_ALL_NONE.
        int styleTypeId = typedArray.getInt(SelectionStyleable.KEY_SEVEN, TYPE_ALL_NONE);
        initView(mContext, styleTypeId, styleResource, typedArray);
    }

    public VCheckBox(Context context, int typeId) {
        this(context, typeId, COMPAT_UNKNOWN);
    }

    // Programmatic constructor with no attributes and STYLE_01. The compat mode given here can
    // still be replaced by a KEY_FOUR value from that style inside initView.
    public VCheckBox(Context context, int typeId, int compatToRom) {
        super(context, null, 0, SelectionStyleRes.STYLE_01);
        mContext = ResMapManager.byRomVer(context);
        // Stored before initView so that showSysCheckBoxDrawable and initDrawableRes see it.
        mCompatToRom = compatToRom;
        int defStyleRes = SelectionStyleRes.STYLE_01;
        TypedArray typedArray
                = ResMapManager.obtainTypedArray(mContext, null, SelectionStyleable.ATTRS_PRIMARY, 0, defStyleRes);
        initView(mContext, typeId, defStyleRes, typedArray);
    }

    // Builds a selector from a four-element list ordered checked, unchecked, disabled checked,
    // disabled unchecked, and an optional two-element animation list ordered uncheck animation,
    // check animation. Only the enabled states get ids, 1 for checked and 2 for unchecked, so
    // transitions play only between enabled states. With setCheckDrawable, animList.get(0) is
    // anim_close and drives 1 to 2, and animList.get(1) is anim_open and drives 2 to 1. A null or
    // empty drawable list gives a selector without states; a null or empty animation list gives
    // one without transitions.
    @SuppressLint("RestrictedApi")
    public static AnimatedStateListDrawable CreateAnimatedSelector(ArrayList<Drawable> normalDrawables, ArrayList<Drawable> animaterDrawables) {
        // States are matched in the order they were added. The enabled pairs therefore come first,
        // and every disabled combination below resolves to the disabled drawables, whatever the
        // focus flags.
        AnimatedStateListDrawable animatedSelector = new AnimatedStateListDrawable();
        if (normalDrawables != null && !normalDrawables.isEmpty()) {
            //  正常状态
            animatedSelector.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, normalDrawables.get(NORMAL_ON_RES_INDEX), 1);
            animatedSelector.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, normalDrawables.get(NORMAL_OFF_RES_INDEX), 2);
            //  禁用状态
            animatedSelector.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, -android.R.attr.state_window_focused}, normalDrawables.get(ANIMAL_ON_RES_INDEX));
            animatedSelector.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, -android.R.attr.state_window_focused}, normalDrawables.get(ANIMAL_OFF_RES_INDEX));
            //  禁用+焦点状态
            animatedSelector.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, android.R.attr.state_focused}, normalDrawables.get(ANIMAL_ON_RES_INDEX));
            animatedSelector.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, android.R.attr.state_focused}, normalDrawables.get(ANIMAL_OFF_RES_INDEX));
            //  置灰
            animatedSelector.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}, normalDrawables.get(ANIMAL_OFF_RES_INDEX));
            //  置灰
            animatedSelector.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, normalDrawables.get(ANIMAL_ON_RES_INDEX));
        }
        if (animaterDrawables != null && !animaterDrawables.isEmpty()) {
            // Both animation elements must be AnimatedVectorDrawable instances, otherwise the cast
            // throws ClassCastException.
            animatedSelector.addTransition(NORMAL_ON_RES_INDEX + 1, NORMAL_OFF_RES_INDEX + 1, (AnimatedVectorDrawable) animaterDrawables.get(NORMAL_ON_RES_INDEX), false);
            animatedSelector.addTransition(NORMAL_OFF_RES_INDEX + 1, NORMAL_ON_RES_INDEX + 1, (AnimatedVectorDrawable) animaterDrawables.get(NORMAL_OFF_RES_INDEX), false);
        }
        return animatedSelector;
    }

    // Hands the six current drawables to setCheckDrawable. While the animations are still null,
    // the selector is built without transitions.
    private void assembleCheckDrawable(int typeId) {
        setCheckDrawable(mCheckOnNormal, mCheckOffNormal, mCheckOnDisable, mCheckOffDisable,
                mCheckOnAnim, mCheckOffAnim);
    }

    // Maps the type and the new checked flag to a status before announcing it. TYPE_PART_NONE
    // gives 20 when checked and 30 when not; TYPE_ALL_PART gives 10 and 20. Unlisted types give
    // 30. mCurrentCheckMultiStatus itself is not changed here.
    private void changeCheckedContentDescription(boolean check) {
        int checkStatus;
        switch (mCurrentTypeId) {
            default:
                checkStatus = 30;
                break;
            case TYPE_ALL_PART_PICTURE:
            case TYPE_ALL_PART:
                checkStatus = check ? 10 : 20;
                break;
            case TYPE_PART_NONE_PICTURE:
            case TYPE_PART_NONE:
                checkStatus = check ? 20 : 30;
                break;
            case TYPE_ALL_NONE_PICTURE:
            case TYPE_ALL_NONE_DIALOG:
            case TYPE_ALL_NONE:
                checkStatus = check ? 10 : 30;
                break;
        }
        changeStateDescription(checkStatus);
    }

    // On API 30 and later, 10 and 30 use platform strings looked up by name and 20 uses
    // SelectionStringRes.STRING_02. Any other status leaves the description as it was, and below
    // API 30 nothing happens.
    private void changeStateDescription(int checkStatus) {
        //设置无障碍后切换checkbox无法触发无障碍播报，需手动设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int id = -1;
            if (checkStatus == 10) {
                id = VResUtils.getIdentifier(mContext, "checked", "string", "android");
            } else if (checkStatus == 20) {
                id = SelectionStringRes.STRING_02;
            } else if (checkStatus == 30) {
                id = VResUtils.getIdentifier(mContext, "not_checked", "string", "android");
            }
            if (id != -1)
                setStateDescription(mContext.getResources().getString(id));
        }
    }

    // Needs all four global theme images to scale successfully, otherwise it returns null. The
    // list order is the one CreateAnimatedSelector expects, and no animations are added.
    private StateListDrawable createGlobalThemeDrawable() {
        Drawable globalCheckOnNormalLight = getGlobalThemeScaleDrawable(
                VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_btn_check_on_normal_light", "drawable", "vivo"));
        Drawable globalCheckOffNormalLight = getGlobalThemeScaleDrawable(
                VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_btn_check_off_normal_light", "drawable", "vivo"));
        Drawable globalCheckOnDisableLight = getGlobalThemeScaleDrawable(
                VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_btn_check_on_disable_light", "drawable", "vivo"));
        Drawable globalCheckOffDisableLight = getGlobalThemeScaleDrawable(
                VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_btn_check_off_disable_light", "drawable", "vivo"));
        StateListDrawable drawableStateListDrawable = null;
        if (globalCheckOnNormalLight != null && globalCheckOffNormalLight != null &&
                globalCheckOnDisableLight != null && globalCheckOffDisableLight != null) {
            ArrayList<Drawable> list = new ArrayList<>();
            list.add(globalCheckOnNormalLight);
            list.add(globalCheckOffNormalLight);
            list.add(globalCheckOnDisableLight);
            list.add(globalCheckOffDisableLight);
            drawableStateListDrawable = CreateAnimatedSelector(list, null);
        }
        return drawableStateListDrawable;
    }

    // Places the box horizontally and draws it at the given top. With gravity exactly CENTER, box
    // and measured text are centred together: width 200, box 48 and text 72 give left (200 - 48 -
    // 72) / 2 = 40 and right 88. Otherwise the box sits at the start edge, moving to the right
    // edge under RTL.
    private void drawButtonDrawable(Canvas canvas, Drawable buttonDrawable, int drawableHeight, int drawableWidth, int top) {
        int bottom = top + drawableHeight;
        // Extend the padding to include the Drawable's bounds if needed.
        int left = 0;
        int right = drawableWidth;
        // Plain equality, so combined values such as CENTER with START fall to the edge branch.
        if (getGravity() == Gravity.CENTER) {
            float textWidth = getPaint().measureText(getText().toString());
            int boundsLeft = (int) (getWidth() - right - textWidth) / 2;
            int boundsRight = boundsLeft + right;
            left = boundsLeft;
            right = boundsRight;
        } else {
            boolean isLayoutRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            left = isLayoutRtl ? (getWidth() - right) : 0;
            right = isLayoutRtl ? getWidth() : right;
        }
        // A negative top is clamped to 0 and the bottom moved down by the same amount, so the box
        // keeps its full height.
        if (top < 0) {
            bottom -= top;
            top = 0;
        }
        buttonDrawable.setBounds(left, top, right, bottom);
        buttonDrawable.draw(canvas);
    }

    // Scales a drawable dimension through VFontSizeLimitUtils, limited by mFontLimit. The size
    // comes back unchanged after fixedFont(true) or when VViewUtils.getSymbolFontVersion is 1 or
    // less.
    private int getAutoSize(int size) {
        return !mIsFontLimit && VViewUtils.getSymbolFontVersion() > 1 ? (int) VFontSizeLimitUtils.getFontSizeIfNeeded(getContext(), size, mFontLimit) : size;
    }

    private StaticLayout getOrCreateStaticLayout(int previewWidth, int drawableWidth) {
        // The cached layout is rebuilt when the requested width differs from mPreviewWidth or the
        // text has changed.
        if (mTextStaticLayout == null || mPreviewWidth != previewWidth
                || !TextUtils.equals(mTextStaticLayout.getText(), getText())) {
            // The text width is the requested width minus start and end padding and the box width,
            // clamped to 0: a width of 300 with 16 padding on each side and a 48 box leaves 220.
            // The builder copies the view's spacing, padding, break, hyphenation, justification
            // and max-lines settings so the lines wrap as the view would wrap them.
            TextPaint textPaint = getPaint();
            int textWidth = previewWidth - getPaddingStart() - getPaddingEnd() - drawableWidth;
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(getText(), 0, getText().length(), textPaint, Math.max(textWidth, 0))
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setIncludePad(getIncludeFontPadding())
                    .setUseLineSpacingFromFallbacks(isFallbackLineSpacing())
                    .setBreakStrategy(getBreakStrategy())
                    .setHyphenationFrequency(getHyphenationFrequency())
                    .setJustificationMode(getJustificationMode())
                    .setMaxLines(getMaxLines());

            mTextStaticLayout = builder.build();
        }
        return mTextStaticLayout;
    }

    // Picks the platform drawable for the current type by resource name. A missing name gives 0
    // from getIdentifier, which falls back to the plain check drawable and then to a generic one;
    // if all miss, the result is null.
    private Drawable getSysCheckDrawable() {
        int buttonDrawableId;
        switch (mCurrentTypeId) {
            default:
            case TYPE_ALL_NONE:
                buttonDrawableId = mContext.getResources().getIdentifier("vigour_btn_check_light", "drawable", "vivo");
                break;
            case TYPE_ALL_PART:
                buttonDrawableId = mContext.getResources().getIdentifier("vigour_btn_check_part_all_light", "drawable", "vivo");
                break;
            case TYPE_PART_NONE:
                buttonDrawableId = mContext.getResources().getIdentifier("vigour_btn_check_part_none_light", "drawable", "vivo");
                break;
            case TYPE_ALL_NONE_PICTURE:
                buttonDrawableId = mContext.getResources().getIdentifier("vigour_btn_check_all_none_picture_light", "drawable", "vivo");
                break;
            case TYPE_ALL_PART_PICTURE:
                buttonDrawableId = mContext.getResources().getIdentifier("vigour_btn_check_part_all_picture_light", "drawable", "vivo");
                break;
            case TYPE_PART_NONE_PICTURE:
                buttonDrawableId = mContext.getResources().getIdentifier("vigour_btn_check_part_none_picture_light", "drawable", "vivo");
                break;
            case TYPE_ALL_NONE_DIALOG:
                buttonDrawableId = mContext.getResources().getIdentifier("vigour_btn_check_dialog_light", "drawable", "vivo");
                // For the dialog type under a global theme with no platform drawable, the scaled
                // global theme selector is returned, including a null one. An exception is logged
                // and the generic fallbacks below run.
                if (mIsApplyGlobalTheme && mCurrentTypeId == TYPE_ALL_NONE_DIALOG && buttonDrawableId == 0) {
                    try {
                        return createGlobalThemeDrawable();
                    } catch (Exception e) {
                        VLogUtils.e(TAG, "getSysCheckDrawable error = " + e.toString());
                    }
                }
                break;
        }
        if (buttonDrawableId == 0) {
            buttonDrawableId = mContext.getResources().getIdentifier("vigour_btn_check_light", "drawable", "vivo");
        }

        if (buttonDrawableId == 0) {
            buttonDrawableId = mContext.getResources().getIdentifier("btn_check", "drawable", "vivo");
        }
        return buttonDrawableId > 0 ? mContext.getDrawable(buttonDrawableId) : null;
    }

    // Runs after the KEY_FOUR attribute has been applied, so the provider reflects the final
    // compat mode.
    private void initDrawableRes() {
        mDrawableRes = SelectionUtils.createStyleProvider(mContext, mCompatToRom);
    }

    // The type, compat mode and global theme flag are settled first, because
    // showSysCheckBoxDrawable reads them. The TypedArray is recycled exactly once on either
    // branch.
    private void initView(Context context, int typeId, int defStyleRes, TypedArray typedArray) {
        mCurrentStyleId = defStyleRes;
        mCurrentTypeId = resetTypeId(typeId);
        isAccessibilityHighTextEnable = SelectionUtils.isHoverEnabled(mContext);

        if (typedArray.hasValue(SelectionStyleable.KEY_FOUR)) {
            mCompatToRom = typedArray.getInt(SelectionStyleable.KEY_FOUR, COMPAT_UNKNOWN);
        }
        boolean disableGlobalTheme = false;
        if (typedArray.hasValue(SelectionStyleable.KEY_FIVE)) {
            disableGlobalTheme = typedArray.getBoolean(SelectionStyleable.KEY_FIVE, false);
        }
        // A true KEY_FIVE attribute keeps this view out of the global theme.
        mIsApplyGlobalTheme = !disableGlobalTheme && VGlobalThemeUtils.isApplyGlobalTheme(mContext);
        mShowSysCheckBox = showSysCheckBoxDrawable();
        if (!mShowSysCheckBox) {
            VLogUtils.d(TAG, "show VCheckBox_" + TAG);
            initDrawableRes();
            if (typedArray.hasValue(SelectionStyleable.KEY_SIX)) {
                mFollowSystemColor = typedArray.getBoolean(SelectionStyleable.KEY_SIX, mFollowSystemColor);
            }
            // Default background: when the attribute colour equals the resource default, the theme
            // colour under TORVIRIA_CHECKBOX_BACKGROUND_COLOR is used, falling back to the theme
            // main colour. Any other colour is kept and its resource id saved for
            // resetDefaultColor.
            int defaultBackgroundColor = VResUtils.getColor(mContext, SelectionUtils.getIconSize(mContext));
            if (typedArray.hasValue(SelectionStyleable.KEY_ONE)) {
                mDefaultCheckBackgroundColor = typedArray.getColor(SelectionStyleable.KEY_ONE, defaultBackgroundColor);
            }

            if (mDefaultCheckBackgroundColor == defaultBackgroundColor) {
                mDefaultCheckBackgroundColor = VThemeIconUtils.getThemeColor(mContext, TORVIRIA_CHECKBOX_BACKGROUND_COLOR,
                        VThemeIconUtils.getThemeMainColor(mContext));
            } else {
                mDefaultCheckBackgroundColorResId = typedArray.getResourceId(SelectionStyleable.KEY_ONE, 0);
            }

            mCurrentCheckBackgroundColor = mDefaultCheckBackgroundColor;
            // Frame follows the background rule with one extra step: if neither attribute nor
            // theme changed it and high-text accessibility is on, the value from
            // SelectionUtils.getDefaultOffset replaces it.
            int defaultFrameColor = VResUtils.getColor(mContext, SelectionUtils.getTextSize(mContext));
            if (typedArray.hasValue(SelectionStyleable.KEY_TWO)) {
                mDefaultCheckFrameColor = typedArray.getColor(SelectionStyleable.KEY_TWO, defaultFrameColor);
            }

            if (mDefaultCheckFrameColor == defaultFrameColor) {
                mDefaultCheckFrameColor = VThemeIconUtils.getThemeColor(mContext, TORVIRIA_CHECKBOX_FRAME_COLOR,
                        defaultFrameColor);
                if (mDefaultCheckFrameColor == defaultFrameColor && isAccessibilityHighTextEnable) {
                    mDefaultCheckFrameColor = SelectionUtils.getDefaultOffset(mContext);
                }
            } else {
                mDefaultCheckFrameColorResId = typedArray.getResourceId(SelectionStyleable.KEY_TWO, 0);
            }
            mCurrentCheckFrameColor = mDefaultCheckFrameColor;

            // Tick follows the background rule, with the resource default as the theme fallback.
            int defaultTickColor = VResUtils.getColor(mContext, SelectionUtils.getPaddingStart(mContext));
            if (typedArray.hasValue(SelectionStyleable.KEY_THREE)) {
                mDefaultCheckTickColor = typedArray.getColor(SelectionStyleable.KEY_THREE, defaultTickColor);
            }

            if (mDefaultCheckTickColor == defaultTickColor) {
                mDefaultCheckTickColor = VThemeIconUtils.getThemeColor(mContext, TORVIRIA_CHECKBOX_TICK_COLOR, defaultTickColor);
            } else {
                mDefaultCheckTickColorResId = typedArray.getResourceId(SelectionStyleable.KEY_THREE, 0);
            }
            mCurrentCheckTickColor = mDefaultCheckTickColor;

            // Without a KEY_ZERO value, non-empty text gets the adaptive start padding.
            if (!typedArray.hasValue(SelectionStyleable.KEY_ZERO)) {
                setDrawableAndTextPadding();
            }
            // Recycled before the drawables are read; the array must not be touched after this
            // point.
            typedArray.recycle();

            // readDrawable needs mDrawableRes and mCurrentTypeId; updateColor then needs the
            // drawables it read and builds the first selector.
            readDrawable();
            updateColor();
            // This view is the callback here, and its colour methods below may replace the current
            // colours and rebuild the drawables.
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
            logInfo("after initOrFillCheckBoxDrawable");
        } else {
            VLogUtils.d(TAG, "ShowSysCheckBox_" + TAG);
            typedArray.recycle();
            // A null result leaves the superclass button drawable in place, yet mCurrentDrawable
            // becomes null, so onMeasure skips its resizing.
            Drawable buttonDrawable = getSysCheckDrawable();
            if (buttonDrawable != null) {
                setButtonDrawable(buttonDrawable);
            }
            setButtonTintList(null);
            setBackground(null);
            mCurrentDrawable = buttonDrawable;
        }
        VReflectionUtils.setNightMode(this, 0);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.2");
    }

    // Adds the check and uncheck transitions to the installed selector when they are first needed.
    // It does nothing in the system mode, when the button drawable is not an
    // AnimatedStateListDrawable, or when animations for this type are already loaded. The
    // animations are coloured with the current colours before they are attached.
    private void loadAnimRes() {
        if (!mShowSysCheckBox) {
            if (getButtonDrawable() instanceof AnimatedStateListDrawable) {
                AnimatedStateListDrawable animatedSelector = (AnimatedStateListDrawable) getButtonDrawable();
                if (mCheckOnAnim == null) {
                    // The type's layout index row supplies the animation resources at positions 2
                    // and 3.
                    int[] layoutIndexes = mDrawableRes.getLayoutIndexes()[mCurrentTypeId];
                    readAnimDrawableRes(layoutIndexes);
                    updateAnimDrawableColorRes(mDrawableRes.getHoverFlags()[mCurrentTypeId], mDrawableRes.getDisabledFlags()[mCurrentTypeId], mDrawableRes.getFocusFlags()[mCurrentTypeId], mDrawableRes.getSelectedFlags()[mCurrentTypeId]);
                    // transition ids: 1 = checked state, 2 = unchecked state
                    animatedSelector.addTransition(2,
                            1, (AnimatedVectorDrawable) mCheckOnAnim, false);
                    animatedSelector.addTransition(1,
                            2, (AnimatedVectorDrawable) mCheckOffAnim, false);
                }
            }
            if (CHECKBOX_DEBUG) {
                VLogUtils.i(TAG, "loadAnimRes end" + " type id:" + mCurrentTypeId);
            }
        }
    }

    private void logInfo(String text) {
        if (CHECKBOX_DEBUG) {
            String logString = text
                    + " mCurrentCheckBackgroundColor:" + Integer.toHexString(mCurrentCheckBackgroundColor)
                    + " mDefaultCheckBackgroundColor:" + Integer.toHexString(mDefaultCheckBackgroundColor)
                    + " mCurrentCheckFrameColor:" + Integer.toHexString(mCurrentCheckFrameColor)
                    + " mDefaultCheckFrameColor:" + Integer.toHexString(mDefaultCheckFrameColor)
                    + " mCurrentCheckTickColor:" + Integer.toHexString(mCurrentCheckTickColor)
                    + " mDefaultCheckTickColor:" + Integer.toHexString(mDefaultCheckTickColor)
                    + " mFollowSystemColor:" + mFollowSystemColor
                    + " text:" + getText() + " hash:" + hashCode()
                    + " typeId:" + mCurrentTypeId;
            VLogUtils.i(TAG, logString);
        }
    }

    // Reads positions 2 and 3 of the row as the check and uncheck animations for mCurrentStyleId.
    private void readAnimDrawableRes(int[] indexes) {
        mCheckOnAnim = VSvgColorUtils.getAnimVectorDrawableByStyle(mContext, mCurrentStyleId, indexes[ANIMAL_ON_RES_INDEX]);
        mCheckOffAnim = VSvgColorUtils.getAnimVectorDrawableByStyle(mContext, mCurrentStyleId, indexes[ANIMAL_OFF_RES_INDEX]);
    }

    private void readDrawable() {
        int[] layoutIndexes = mDrawableRes.getLayoutIndexes()[mCurrentTypeId];
        readDrawableRes(layoutIndexes);
    }

    // Reads positions 0 and 1 as the checked and unchecked vectors. Each disabled variant is
    // derived from its normal drawable at DRAWABLE_DISABLE_ALPHA, so the normal one must be read
    // first.
    private void readDrawableRes(int[] indexes) {
        mCheckOnNormal = VSvgColorUtils.getVectorDrawableByStyle(mContext, mCurrentStyleId, indexes[NORMAL_ON_RES_INDEX]);
        mCheckOnDisable = VSvgColorUtils.copyDrawableAndSetAlpha(mCheckOnNormal, DRAWABLE_DISABLE_ALPHA);
        mCheckOffNormal = VSvgColorUtils.getVectorDrawableByStyle(mContext, mCurrentStyleId, indexes[NORMAL_OFF_RES_INDEX]);
        mCheckOffDisable = VSvgColorUtils.copyDrawableAndSetAlpha(mCheckOffNormal, DRAWABLE_DISABLE_ALPHA);
    }

    // When VDeviceUtils.isAarOverSeas holds, the dialog type becomes TYPE_ALL_NONE unless the ROM
    // version check passes; every other case keeps its value. Example: 6 on such a build with the
    // check failing becomes 0.
    private int resetTypeId(int typeId) {
        int id = typeId;
        if ((VDeviceUtils.isAarOverSeas() && typeId == TYPE_ALL_NONE_DIALOG)) {
            id = TYPE_ALL_NONE;
            if (VRomVersionUtils.isGreaterThanVos6_0(mContext)) {
                id = typeId;
            }
        }
        return id;
    }

    // Only the start padding changes; empty text keeps the existing padding.
    private void setDrawableAndTextPadding() {
        if (!TextUtils.isEmpty(getText())) {
            setPaddingRelative(SelectionUtils.getAdaptiveSpacing(mContext), getPaddingTop(), getPaddingEnd(), getPaddingBottom());
        }
    }

    // Decides the mode in fixed priority. VDeviceUtils.isAarOverSeas returns false first; a global
    // theme returns true; COMPAT_LATEST returns false; COMPAT_TO_ROM11 returns true only below ROM
    // 13.0. Otherwise a merged ROM version of 13.0 or more returns false. Example: compat unknown
    // with merged version 12.5 returns true.
    private boolean showSysCheckBoxDrawable() {
        if (VDeviceUtils.isAarOverSeas()) {
            return false;
        } else if (mIsApplyGlobalTheme) {
            VLogUtils.d(TAG, "user has set GlobalTheme flag");
            return true;
        } else if (mCompatToRom == COMPAT_TO_ROM11 || mCompatToRom == COMPAT_LATEST) {
            // user has set an explicit compat mode
            if (mCompatToRom == COMPAT_LATEST) {
                VLogUtils.d(TAG, "user set COMPAT_LATEST");
                return false;
            } else if (VRomVersionUtils.getCurrentRomVersion() < 13.0f) {
                VLogUtils.d(TAG, "user set COMPAT_TO_ROM11");
                return true;
            } else {
                return false;
            }
        } else if (VRomVersionUtils.getMergedRomVersion(mContext) >= 13.0f) {
            return false;
        } else {
            VLogUtils.d(TAG, "compat to mergedRom");
            return true;
        }
    }

    // The check animation takes hoverFlags by path name and disableFlags by target name; the
    // uncheck animation takes focusFlags and selectedFlags the same way. Each step is skipped
    // while its flags or animation is null, as it is before loadAnimRes.
    private void updateAnimDrawableColorRes(boolean[] hoverFlags,
                                            boolean[] disableFlags, boolean[] focusFlags, boolean[] selectedFlags) {

        if (hoverFlags != null && mCheckOnAnim != null) {
            updateCheckAnimatorColorByPathName(mCheckOnAnim, hoverFlags);
        }
        if (disableFlags != null && mCheckOnAnim != null) {
            updateCheckAnimatorColorTargetName(mCheckOnAnim, disableFlags);
        }
        if (focusFlags != null && mCheckOffAnim != null) {
            updateCheckAnimatorColorByPathName(mCheckOffAnim, focusFlags);
        }
        if (selectedFlags != null && mCheckOffAnim != null) {
            updateCheckAnimatorColorTargetName(mCheckOffAnim, selectedFlags);
        }
    }

    // Builds a path-name-to-colour map and fills the animation's paths. Flags must hold at least
    // four elements. Position 3 colours the tick stroke on non-domestic styles and the second tick
    // on domestic ones, both with the tick colour.
    private void updateCheckAnimatorColorByPathName(Drawable vectorDrawable, boolean[] flags) {
        if (flags == null) {
            return;
        }
        HashMap<String, Integer> map = new HashMap<>();
        if (flags[BACKGROUND_PATH_TARGET_NAME_INDEX]) {
            map.put(BACKGROUND_PATH_TARGET_NAME, mCurrentCheckBackgroundColor);
        }
        if (flags[FRAME_PATH_TARGET_NAME_INDEX]) {
            map.put(FRAME_PATH_TARGET_NAME, mCurrentCheckFrameColor);
        }
        if (flags[TICK_PATH_TARGET_NAME_INDEX]) {
            map.put(TICK_PATH_TARGET_NAME, mCurrentCheckTickColor);
        }
        if (!VRomVersionUtils.isDomesticStyle(mContext)) {
            if (flags[TICK_STROKE_PATH_TARGET_NAME_INDEX]) {
                map.put(TICK_STROKE_PATH_TARGET_NAME, mCurrentCheckTickColor);
            }
        } else {
            if (flags[TICK_PATH_TARGET_NAME_1_INDEX]) {
                map.put(TICK_PATH_TARGET_NAME_1, mCurrentCheckTickColor);
            }
        }
        // The length test keeps position 4 from being read in four-element arrays.
        if (isAccessibilityHighTextEnable && flags.length == 5) {
            if (flags[MASK_PATH_NAME_INDEX]) {
                map.put(MASK_PATH_NAME, SelectionUtils.getDefaultMargin(mContext));
            }
        }
        VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(vectorDrawable, map);
        map.clear();
    }

    // Fills animation targets with colour pairs: background gets (background, frame), frame gets
    // (frame, background), and tick gets the tick colour twice. Only positions 0 to 2 are read,
    // and callers pass non-null arrays.
    private void updateCheckAnimatorColorTargetName(Drawable vectorDrawable, boolean[] flags) {
        HashMap<String, Pair<Integer, Integer>> map = new HashMap<>();
        if (flags[BACKGROUND_PATH_TARGET_NAME_INDEX]) {
            map.put(BACKGROUND_PATH_TARGET_NAME, new Pair<>(mCurrentCheckBackgroundColor, mCurrentCheckFrameColor));
        }
        if (flags[FRAME_PATH_TARGET_NAME_INDEX]) {
            map.put(FRAME_PATH_TARGET_NAME, new Pair<>(mCurrentCheckFrameColor, mCurrentCheckBackgroundColor));
        }
        if (flags[TICK_PATH_TARGET_NAME_INDEX]) {
            map.put(TICK_PATH_TARGET_NAME, new Pair<>(mCurrentCheckTickColor, mCurrentCheckTickColor));
        }
        VSvgColorUtils.getAnimVectorDrawableAfterFillColorByTargetName(vectorDrawable, map);
        map.clear();
    }

    // Static counterpart of the path-name colouring.
    private void updateCheckDrawableColor(Drawable vectorDrawable, boolean[] flags) {
        HashMap<String, Integer> map = new HashMap<>();
        if (flags[BACKGROUND_PATH_TARGET_NAME_INDEX]) {
            map.put(BACKGROUND_PATH_TARGET_NAME, mCurrentCheckBackgroundColor);
        }
        if (flags[FRAME_PATH_TARGET_NAME_INDEX]) {
            map.put(FRAME_PATH_TARGET_NAME, mCurrentCheckFrameColor);
        }
        if (flags[TICK_PATH_TARGET_NAME_INDEX]) {
            map.put(TICK_PATH_TARGET_NAME, mCurrentCheckTickColor);
        }
        // Here position 3 on non-domestic styles colours the frame stroke with the frame colour,
        // unlike the animation version.
        if (!VRomVersionUtils.isDomesticStyle(mContext)) {
            if (flags[FRAME_STOKE_PATH_TARGET_NAME_INDEX]) {
                map.put(FRAME_STROKE_PATH_TARGET_NAME, mCurrentCheckFrameColor);
            }
        } else {
            if (flags[TICK_PATH_TARGET_NAME_1_INDEX]) {
                map.put(TICK_PATH_TARGET_NAME_1, mCurrentCheckTickColor);
            }
        }
        if (isAccessibilityHighTextEnable && flags.length == 5) {
            if (flags[MASK_PATH_NAME_INDEX]) {
                map.put(MASK_PATH_NAME, SelectionUtils.getDefaultMargin(mContext));
            }
        }
        VSvgColorUtils.getVectorDrawableAfterFillColor(vectorDrawable, map);
        map.clear();
    }

    // Reapplies the current colours in this order: static drawables, loaded animations, then a
    // fresh selector. Any change to the mCurrent* colours needs this call to become visible.
    private void updateColor() {
        if (!mShowSysCheckBox) {
            int typeIndex = mCurrentTypeId;
            boolean[] enableFlags = mDrawableRes.getEnabledFlags()[typeIndex];
            boolean[] pressedFlags = mDrawableRes.getPressedFlags()[typeIndex];
            updateDrawableColorRes(enableFlags, pressedFlags);
            updateAnimDrawableColorRes(mDrawableRes.getHoverFlags()[typeIndex], mDrawableRes.getDisabledFlags()[typeIndex],
                    mDrawableRes.getFocusFlags()[typeIndex], mDrawableRes.getSelectedFlags()[typeIndex]);
            assembleCheckDrawable(typeIndex);
        }
    }

    // The first flags colour the checked drawables and the second the unchecked ones; updateColor
    // passes the enabled and pressed rows. Each disabled variant gets the same flags as its normal
    // drawable so the two stay in step.
    private void updateDrawableColorRes(boolean[] normalFlags, boolean[] focusFlags) {
        if (normalFlags != null && mCheckOnNormal != null) {
            updateCheckDrawableColor(mCheckOnNormal, normalFlags);
            updateCheckDrawableColor(mCheckOnDisable, normalFlags);
        }
        if (focusFlags != null && mCheckOffNormal != null) {
            updateCheckDrawableColor(mCheckOffNormal, focusFlags);
            updateCheckDrawableColor(mCheckOffDisable, focusFlags);
        }
    }

    // Takes effect at the next setChecked, through hasWindowFocus.
    public void allowLoadAnimWithoutFocus(boolean allow) {
        mAllowLoadAnimWithoutFocus = allow;
    }

    /**
     * <p>Method to change the color scheme.</p>
     *
     * @param context the context
     * @param styleId 色彩样式
     * @param level   级别
     */
    @Deprecated
    @SuppressLint("RestrictedApi")
    public void changeCheckBoxColor(Context context, int styleId, int level) {
        // Only the defaults change, and attributes missing from the style leave their default
        // untouched. setSystemColorOS4 then decides, through the callbacks, whether the current
        // colours follow.
        if (!mShowSysCheckBox) {
            TypedArray typedArray
                    = ResMapManager.obtainTypedArray(mContext, null, SelectionStyleable.ATTRS_PRIMARY, 0, styleId);
            if (typedArray.hasValue(SelectionStyleable.KEY_ONE)) {
                mDefaultCheckBackgroundColor = typedArray.getColor(SelectionStyleable.KEY_ONE, mDefaultCheckBackgroundColor);
            }
            if (typedArray.hasValue(SelectionStyleable.KEY_TWO)) {
                mDefaultCheckFrameColor = typedArray.getColor(SelectionStyleable.KEY_TWO, mDefaultCheckFrameColor);
            }
            if (typedArray.hasValue(SelectionStyleable.KEY_THREE)) {
                mDefaultCheckTickColor = typedArray.getColor(SelectionStyleable.KEY_THREE, mDefaultCheckTickColor);
            }
            typedArray.recycle();
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }

    // Does nothing when the type is unchanged. The custom branch resolves through resetTypeId,
    // reloads static drawables and recolours. The system branch picks a new platform drawable for
    // the raw type.
    public void changeCheckBoxType(int typeId) {
        if (!mShowSysCheckBox) {
            int id = resetTypeId(typeId);
            if (mCurrentTypeId != id) {
                mCurrentTypeId = id;
                readDrawable();
                // Cleared before updateColor so the rebuilt selector drops the old type's
                // animations and loadAnimRes reloads them at the next setChecked.
                mCheckOnAnim = null;
                mCheckOffAnim = null;
                updateColor();
            }
        } else {
            if (mCurrentTypeId != typeId) {
                mCurrentTypeId = typeId;
                Drawable buttonDrawable = getSysCheckDrawable();
                if (buttonDrawable != null) {
                    setButtonDrawable(buttonDrawable);
                }
                mCurrentDrawable = buttonDrawable;
            }
        }
    }

    public void disableAccessibilityNodeInfo(boolean disabled) {
        mDisableAccessibility = disabled;
    }

    /**
     * 设置全屏比例不缩放
     *
     * @param limit True:不跟随缩放，False:跟随系统字体缩放
     */
    public void fixedFont(boolean limit) {
        mIsFontLimit = limit;
    }

    // Hook for subclasses; here it returns its argument. The ROM 14 callbacks pass -1 and treat
    // any other return value as a custom frame colour.
    protected int getCurrentCheckFrameColor(int newColor) {
        return newColor;
    }

    // The last value accepted by setCheckMultiStatus, 30 at first; setChecked alone does not
    // change it.
    public int getCurrentCheckMultiStatus() {
        return mCurrentCheckMultiStatus;
    }

    // Returns -1 in the system mode even though mCurrentTypeId is still kept there.
    public int getCurrentTypeId() {
        if (mShowSysCheckBox) {
            return -1;
        }
        return mCurrentTypeId;
    }

    // In the custom mode it also sets the follow flag, which reapplies colours, and loads missing
    // animations before returning mCurrentDrawable.
    public Drawable getDrawable(boolean followSystemColor) {
        if (!mShowSysCheckBox) {
            setFollowSystemColor(followSystemColor);
            if (mCheckOnAnim == null) {
                loadAnimRes();
            }
        }
        return mCurrentDrawable;
    }

    // Scales the decoded image to a square of dp2Px(24) pixels: if that is 72, a 96 by 96 bitmap
    // scales by 0.75 on each axis. A missing or undecodable resource leaves the bitmap null and
    // getWidth throws; through createGlobalThemeDrawable, getSysCheckDrawable catches that.
    public Drawable getGlobalThemeScaleDrawable(int resourceId) {
        int scaleSize = VPixelUtils.dp2Px(24);
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resourceId);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleSize * 1f / bitmap.getWidth(), scaleSize * 1f / bitmap.getHeight());
        Bitmap bitmapDownSampling = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        Drawable updateDrawable = new BitmapDrawable(mContext.getResources(), bitmapDownSampling);
        return updateDrawable;
    }

    // Any caller of hasWindowFocus, framework code included, sees true while loading without focus
    // is allowed.
    @Override
    public boolean hasWindowFocus() {
        return super.hasWindowFocus() || mAllowLoadAnimWithoutFocus;
    }

    /**
     * 判断当前是否显示系统样式checkbox，True展示系统样式，False展示优选背景样式。
     *
     * @return 是否使用了当前Rom的自带的checkbox样式
     */
    public boolean isShowSysCheckBox() {
        return mShowSysCheckBox;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Reacts only in the custom mode while following system colour. With refresh on, every
        // default and the text colour are read again under the new configuration before system
        // colours are reapplied.
        super.onConfigurationChanged(newConfig);
        if (!mShowSysCheckBox && mFollowSystemColor) {
            // if user has set custom drawable, we should not set system color
            if (mHasCustomBtnDrawable) {
                return;
            }
            if (mShouldRefreshDefaultResOnConfigChanged) {
                resetDefaultColor(mContext, true, true, true, true);
            }
            VThemeIconUtils.setSystemColorOS4(mContext, true, this);
        }
    }

    // With text and vertical centre gravity, it draws the box and the cached text itself and skips
    // the superclass drawing. With text and any other gravity, the superclass draws both. Without
    // text, only the box is drawn at the computed top.
    @Override
    protected void onDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        Drawable buttonDrawable = getButtonDrawable();
        if (buttonDrawable != null) {
            int gravity = getGravity();
            int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int drawableHeight, drawableWidth;
            // The auto-sized box never exceeds the measured view: a 48 drawable scaled to 60 in a
            // view measured 56 high is drawn 56 high.
            if (mHasCustomMeasured && (VRomVersionUtils.isDomesticStyle16(mContext))) {
                int customHeight = buttonDrawable.getIntrinsicHeight();
                customHeight = getAutoSize(customHeight);
                int customWidth = buttonDrawable.getIntrinsicWidth();
                customWidth = getAutoSize(customWidth);
                drawableHeight = Math.min(getMeasuredHeight(), customHeight);
                drawableWidth = Math.min(getMeasuredWidth(), customWidth);
            } else {
                drawableHeight = buttonDrawable.getIntrinsicHeight();
                drawableWidth = buttonDrawable.getIntrinsicWidth();
            }
            // TOP and any unlisted vertical gravity keep top at 0.
            int top = 0;
            switch (verticalGravity) {
                case Gravity.BOTTOM:
                    // In a view shorter than the box this goes negative; drawButtonDrawable clamps
                    // it.
                    top = getHeight() - drawableHeight;
                    break;
                case Gravity.CENTER_VERTICAL:
                    if (!TextUtils.isEmpty(getText())) {
                        TextPaint textPaint = getPaint();
                        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                        // Distance from the top of the first line to the middle of its glyphs:
                        // ascent -28, descent 8 and top -32 give (-28 + 8) / 2 + 32 = 22.
                        float baseline = (fontMetrics.ascent + fontMetrics.descent) / 2 - fontMetrics.top;
                        float newCheckboxTop;
                        float newTextTop;

                        if (mTextStaticLayout == null
                                || !TextUtils.equals(mTextStaticLayout.getText(), getText())) {
                            mTextStaticLayout = getOrCreateStaticLayout(getMeasuredWidth(), drawableWidth);
                        }

                        // Single line: the box is centred in the view and the text shifted so its
                        // middle meets the box centre. Height 60 and box 48 give box top 6 and
                        // text top 6 + 24 - 22 = 8.
                        if (mTextStaticLayout != null && mTextStaticLayout.getLineCount() <= 1) {
                            newCheckboxTop = (getHeight() - drawableHeight) / 2f;
                            newTextTop = newCheckboxTop + (drawableHeight / 2f) - baseline;
                        } else {
                            // Several lines: the box centre is lined up with the middle of the
                            // first line. If that middle lies below the padded box centre, the box
                            // moves down and the text stays at 0; otherwise the box sits at the
                            // top padding and the text moves.
                            if (baseline >= getPaddingTop() + (drawableHeight / 2f)) {
                                newCheckboxTop = baseline - (drawableHeight / 2f) - getPaddingTop();
                                newTextTop = 0;
                            } else {
                                newCheckboxTop = getPaddingTop();
                                newTextTop = newCheckboxTop + (drawableHeight / 2f) - baseline;
                            }
                        }

                        top = Math.round(newCheckboxTop);
                        Locale locale = mContext.getResources().getConfiguration().locale;
                        String language = locale.getLanguage();
                        int textTop;

                        // Only when VDeviceUtils.isAarOverSeas holds and the language is zh is the
                        // text lifted by a fourteenth of the text size, 2 at size 28.
                        if (!VDeviceUtils.isAarOverSeas() || !TextUtils.equals(language, "zh")) {
                            textTop = Math.round(newTextTop);
                        } else {
                            float textSize = getTextSize();
                            textTop = Math.round(newTextTop - (textSize / 14f));
                        }
                        drawButtonDrawable(canvas, buttonDrawable, drawableHeight, drawableWidth, top);

                        if (mTextStaticLayout != null) {
                            // Keeps the layout inside the measured height: a 100 high layout at
                            // text top 10 in a 104 high view is drawn at 4.
                            int textY = mTextStaticLayout.getHeight() + textTop > getMeasuredHeight()
                                    ? getMeasuredHeight() - mTextStaticLayout.getHeight()
                                    : textTop;
                            textPaint.setColor(getCurrentTextColor());
                            textPaint.setTextSize(getTextSize());
                            // Under RTL the box is at the right edge, so text starts after the end
                            // padding; otherwise it starts after the box and the start padding.
                            int textX = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ?
                                    getPaddingEnd() : drawableWidth + getPaddingStart();
                            canvas.save();
                            canvas.translate(textX, textY);
                            mTextStaticLayout.draw(canvas);
                            canvas.restore();
                        }
                        // Returning here stops the superclass from drawing the text a second time.
                        return;
                    } else {
                        top = Math.round((getHeight() - drawableHeight) / 2f);
                    }
                    break;
            }

            // With text, the top computed above goes unused because the superclass places both box
            // and text.
            if (!TextUtils.isEmpty(getText())) {
                super.onDraw(canvas);
                return;
            }
            drawButtonDrawable(canvas, buttonDrawable, drawableHeight, drawableWidth, Math.round(top));
        }
    }

    // Status 20 adds a click action labelled with the platform select-all string. Status 10 on API
    // 30 and later sets the state description from SelectionStringRes.STRING_01. Other statuses
    // keep the superclass info.
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        if (mCurrentCheckMultiStatus == 20) {
            //半选状态需要手动dump状态
            int id = VResUtils.getIdentifier(mContext, "selectAll", "string", "android");
            String description = VResUtils.getString(mContext, id);
            AccessibilityNodeInfo.AccessibilityAction action = new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, description);
            info.addAction(action);
        } else if (mCurrentCheckMultiStatus == 10 &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int id = SelectionStringRes.STRING_01;
            String stateDescription = VResUtils.getString(mContext, id);
            info.setStateDescription(stateDescription);
        }
    }

    // The superclass measures first. Zero or unspecified limits become Integer.MAX_VALUE so the
    // Math.min caps below cannot collapse the view.
    @Override
    @SuppressLint("WrongCall")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewMaxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int viewMaxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthModeMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightModeMode = MeasureSpec.getMode(heightMeasureSpec);
        if (viewMaxWidth <= 0 || widthModeMode == MeasureSpec.UNSPECIFIED) {
            viewMaxWidth = Integer.MAX_VALUE;
        }
        if (viewMaxHeight <= 0 || heightModeMode == MeasureSpec.UNSPECIFIED) {
            viewMaxHeight = Integer.MAX_VALUE;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Custom sizing applies only when both layout param dimensions are non-positive
        // (WRAP_CONTENT, MATCH_PARENT or 0) and no custom button drawable is set.
        if (layoutParams != null && layoutParams.width <= 0 && layoutParams.height <= 0 && !mHasCustomBtnDrawable) {
            if (mCurrentDrawable != null) {
                int heightDiff = mCurrentDrawable.getIntrinsicHeight();
                int width, height;
                boolean isCompat;
                if (VRomVersionUtils.isDomesticStyle16(mContext)) {
                    isCompat = true;
                    width = getAutoSize(mCurrentDrawable.getIntrinsicWidth());
                    height = getAutoSize(mCurrentDrawable.getIntrinsicHeight());
                } else {
                    isCompat = false;
                    width = mCurrentDrawable.getIntrinsicWidth();
                    height = mCurrentDrawable.getIntrinsicHeight();
                }

                // Without text or background, a view taller than the drawable shrinks to the
                // drawable's size, auto-sized when VRomVersionUtils.isDomesticStyle16 holds.
                if (TextUtils.isEmpty(getText()) && getBackground() == null) {
                    if (getMeasuredHeight() > heightDiff) {
                        setMeasuredDimension(width, height);
                    }
                } else if (!TextUtils.isEmpty(getText())) {
                    if (isCompat) {
                        int measuredHeight = getMeasuredHeight();
                        if (measuredHeight >= heightDiff) {
                            int measuredWidth = getMeasuredWidth();
                            // Width grows by whatever auto-sizing added to the drawable, capped at
                            // the limit: measured 200, intrinsic 48 and scaled 60 give 212.
                            int previewWidth = Math.min(measuredWidth + width - mCurrentDrawable.getIntrinsicWidth(), viewMaxWidth);
                            if ((getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                                getOrCreateStaticLayout(previewWidth, width);
                            }
                            // Height is the larger of box and text layout plus vertical padding,
                            // capped at the limit: a 60 box, an 80 layout and 10 padding on each
                            // side give 100.
                            int previewHeight = Math.max(height, getOrCreateStaticLayout(previewWidth, width).getHeight()) + getPaddingTop() + getPaddingBottom();
                            int multipleLineHeight = Math.min(previewHeight, viewMaxHeight);
                            setMeasuredDimension(previewWidth, multipleLineHeight);
                        }
                    }
                }
            }
            // Set even when mCurrentDrawable is null; onDraw reads this flag, and
            // getOrCreateStaticLayout compares widths against mPreviewWidth.
            mHasCustomMeasured = true;
            mPreviewWidth = getMeasuredWidth();
        } else {
            mHasCustomMeasured = false;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Reapplies system colours each time the view becomes visible in the custom mode while
        // following system colour, unless a custom button drawable was set.
        super.onVisibilityChanged(changedView, visibility);
        logInfo("onVisibilityChanged visibility:" + visibility);
        if (!mShowSysCheckBox
                && visibility == View.VISIBLE
                && mFollowSystemColor) {
            // if user has set custom drawable, we should not set system color
            if (mHasCustomBtnDrawable) {
                return;
            }
            VThemeIconUtils.setSystemColorOS4(mContext, true, this);
        }
    }

    // Recomputes the selected defaults. A saved attribute resource id is resolved again; otherwise
    // the theme colour is read with the same fallbacks as in initView.
    public void resetDefaultColor(Context context, boolean refreshBg, boolean refreshFrame,
                                  boolean refreshTick, boolean refreshText) {
        if (CHECKBOX_DEBUG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            VLogUtils.i(TAG, "resetDefaultColor uiMode:"
                    + context.getResources().getConfiguration().uiMode
                    + " night: " + context.getResources().getConfiguration().isNightModeActive());
        }
        if (refreshBg) {
            int newBgColor = mDefaultCheckBackgroundColorResId != 0 ?
                    VResUtils.getColor(mContext, mDefaultCheckBackgroundColorResId) :
                    VThemeIconUtils.getThemeColor(mContext, TORVIRIA_CHECKBOX_BACKGROUND_COLOR,
                            VThemeIconUtils.getThemeMainColor(mContext));
            mDefaultCheckBackgroundColor = newBgColor;
        }
        if (refreshFrame) {
            int newBgColor = mDefaultCheckFrameColorResId != 0 ?
                    VResUtils.getColor(mContext, mDefaultCheckFrameColorResId) :
                    VThemeIconUtils.getThemeColor(mContext, TORVIRIA_CHECKBOX_FRAME_COLOR,
                            VResUtils.getColor(mContext, SelectionUtils.getTextSize(mContext)));
            mDefaultCheckFrameColor = newBgColor;
        }
        if (refreshTick) {
            int newBgColor = mDefaultCheckTickColorResId != 0 ?
                    VResUtils.getColor(mContext, mDefaultCheckTickColorResId) :
                    VThemeIconUtils.getThemeColor(mContext, TORVIRIA_CHECKBOX_TICK_COLOR,
                            VResUtils.getColor(mContext, SelectionUtils.getPaddingStart(mContext)));
            mDefaultCheckTickColor = newBgColor;
        }
        // Replaces any text colour set earlier with the resource colour from
        // SelectionUtils.getTouchTargetSize.
        if (refreshText) {
            setTextColor(VResUtils.getColor(mContext, SelectionUtils.getTouchTargetSize(mContext)));
        }
        // The defaults reach the painted colours only through the callbacks that this call
        // triggers.
        VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
    }

    /**
     * Method to change the color scheme.
     *
     * @param backgroundColorId background color
     * @param frameColorId      frame color
     */
    public void setCheckBackgroundAndFrameColor(int backgroundColorId, int frameColorId) {
        logInfo("setCheckBackgroundAndFrameColor");
        // The arguments are used directly as colours and become the defaults; setSystemColorOS4
        // then decides whether they are painted or replaced by system colours.
        if (!mShowSysCheckBox) {
            mDefaultCheckBackgroundColor = backgroundColorId;
            mDefaultCheckFrameColor = frameColorId;
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }

    /**
     * Method to change the color scheme.
     *
     * @param backgroundColorId background color
     * @param tickColorId       tick color
     */
    public void setCheckBackgroundAndTickColor(int backgroundColorId, int tickColorId) {
        logInfo("setCheckBackgroundAndTickColor");
        // Same flow as setCheckBackgroundAndFrameColor, for background and tick.
        if (!mShowSysCheckBox) {
            mDefaultCheckBackgroundColor = backgroundColorId;
            mDefaultCheckTickColor = tickColorId;
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }

    public void setCheckBackgroundColor(int backgroundColor) {
        logInfo("setCheckBackgroundColor");
        // Same flow for the background alone.
        if (!mShowSysCheckBox) {
            this.mDefaultCheckBackgroundColor = backgroundColor;
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }

    public void setCheckBackgroundFrameTickColor(int colorBackgroundId, int colorFrameId, int colorTickId) {
        logInfo("setCheckBackgroundFrameTickColor");
        // Same flow for all three colours at once.
        if (!mShowSysCheckBox) {
            mDefaultCheckBackgroundColor = colorBackgroundId;
            mDefaultCheckFrameColor = colorFrameId;
            mDefaultCheckTickColor = colorTickId;
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }

    // Installs a selector only when all four static drawables are non-null; otherwise nothing
    // changes. If either animation is missing, the selector has no transitions.
    @SuppressLint("RestrictedApi")
    public void setCheckDrawable(Drawable non_press_open, Drawable non_press_close, Drawable press_open, Drawable press_close, Drawable anim_open, Drawable anim_close) {
        AnimatedStateListDrawable drawableStateListDrawable = null;
        ArrayList<Drawable> list = new ArrayList<>();
        ArrayList<Drawable> animList = new ArrayList<>();
        // Close comes first so that, in CreateAnimatedSelector, it drives checked to unchecked.
        if (anim_close != null && anim_open != null) {
            animList.add(anim_close);
            animList.add(anim_open);
        }
        if (non_press_open != null && non_press_close != null && press_open != null && press_close != null) {
            list.add(non_press_open);
            list.add(non_press_close);
            list.add(press_open);
            list.add(press_close);
            if (animList.isEmpty()) {
                drawableStateListDrawable = CreateAnimatedSelector(list, null);
            } else {
                drawableStateListDrawable = CreateAnimatedSelector(list, animList);
            }
        }
        if (drawableStateListDrawable != null) {
            setButtonDrawable(drawableStateListDrawable);
            setButtonTintList(null);
            // Installing clears the button tint and, unless a custom background was set, the
            // background, then records the selector for sizing.
            if (!mHasCustomBackground) {
                setBackground(null);
            }
            mCurrentDrawable = drawableStateListDrawable;
        }
        list.clear();
        animList.clear();
    }

    // Same flow as the other setters, for the frame alone.
    public void setCheckFrameColor(int colorId) {
        if (!mShowSysCheckBox) {
            mDefaultCheckFrameColor = colorId;
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }

    /**
     * 更改复选框多级状态，只有在状态改变成功时才会返回true。
     *
     * @param checkStatus 10:选中，20:半选，30:未选中
     * @return 状态是否改变成功
     */
    public boolean setCheckMultiStatus(int checkStatus) {
        // A repeated status returns false without calling the listener.
        if (checkStatus == mCurrentCheckMultiStatus) {
            if (CHECKBOX_DEBUG) {
                VLogUtils.i(TAG, "setCheckMultiStatus checkStatus:" + checkStatus + " mCurrentCheckMultiStatus:" + mCurrentCheckMultiStatus);
            }
            return false;
        } else {
            // The status is stored, toggling turned off and the description set before the type
            // checks, so the value stays stored even when the switch reports it invalid, for
            // example under TYPE_ALL_NONE_DIALOG, which has no case.
            mCurrentCheckMultiStatus = checkStatus;
            mSkipToggle = true;
            changeStateDescription(checkStatus);
        }
        if (CHECKBOX_DEBUG) {
            VLogUtils.i(TAG, "setCheckMultiStatus" + " mCurrentTypeId:" + mCurrentTypeId + " ischeck:" + isChecked() + " checkStatus:" + checkStatus);
        }
        boolean statusValid = false;
        // Each family encodes two statuses in the checked flag: ALL_NONE checked 10, unchecked 30;
        // ALL_PART 10 and 20; PART_NONE 20 and 30. A status outside the current family switches
        // the type first. Example: ALL_NONE checked asked for 20 becomes ALL_PART unchecked.
        switch (mCurrentTypeId) {
            case TYPE_ALL_NONE_PICTURE:
            case TYPE_ALL_NONE:
                if (isChecked()) {
                    if (checkStatus == 10) {
                        statusValid = false;
                    } else if (checkStatus == 20) {
                        statusValid = true;
                        changeCheckBoxType(mCurrentTypeId == TYPE_ALL_NONE ? TYPE_ALL_PART : TYPE_ALL_PART_PICTURE);
                        setChecked(false);
                    } else if (checkStatus == 30) {
                        statusValid = true;
                        setChecked(false);
                    }
                } else {
                    if (checkStatus == 10) {
                        statusValid = true;
                        setChecked(true);
                    } else if (checkStatus == 20) {
                        statusValid = true;
                        changeCheckBoxType(mCurrentTypeId == TYPE_ALL_NONE ? TYPE_PART_NONE : TYPE_PART_NONE_PICTURE);
                        setChecked(true);
                    } else if (checkStatus == 30) {
                        statusValid = false;
                    }
                }
                break;

            // Example: ALL_PART unchecked (status 20) asked for 30 becomes PART_NONE unchecked.
            case TYPE_ALL_PART_PICTURE:
            case TYPE_ALL_PART:
                if (isChecked()) {
                    if (checkStatus == 10) {
                        statusValid = false;
                    } else if (checkStatus == 20) {
                        statusValid = true;
                        setChecked(false);
                    } else if (checkStatus == 30) {
                        statusValid = true;
                        changeCheckBoxType(mCurrentTypeId == TYPE_ALL_PART ? TYPE_ALL_NONE : TYPE_ALL_NONE_PICTURE);
                        setChecked(false);
                    }
                } else {
                    if (checkStatus == 10) {
                        statusValid = true;
                        setChecked(true);
                    } else if (checkStatus == 20) {
                        statusValid = false;
                    } else if (checkStatus == 30) {
                        statusValid = true;
                        changeCheckBoxType(mCurrentTypeId == TYPE_ALL_PART ? TYPE_PART_NONE : TYPE_PART_NONE_PICTURE);
                        // The box is already unchecked. CompoundButton ignores setChecked with the
                        // current value, so checking and then unchecking makes two real state
                        // changes and ends unchecked under the new type.
                        setChecked(true);
                        setChecked(false);
                    }
                }
                break;
            // Example: PART_NONE unchecked (status 30) asked for 10 becomes ALL_NONE checked.
            case TYPE_PART_NONE_PICTURE:
            case TYPE_PART_NONE:
                if (isChecked()) {
                    if (checkStatus == 10) {
                        statusValid = true;
                        changeCheckBoxType(mCurrentTypeId == TYPE_PART_NONE ? TYPE_ALL_PART : TYPE_ALL_PART_PICTURE);
                        // Likewise, unchecking then checking ends checked, giving 10 under
                        // ALL_PART.
                        setChecked(false);
                        setChecked(true);
                    } else if (checkStatus == 20) {
                        statusValid = false;
                    } else if (checkStatus == 30) {
                        statusValid = true;
                        setChecked(false);
                    }
                } else {
                    if (checkStatus == 10) {
                        statusValid = true;
                        changeCheckBoxType(mCurrentTypeId == TYPE_PART_NONE ? TYPE_ALL_NONE : TYPE_ALL_NONE_PICTURE);
                        setChecked(true);
                    } else if (checkStatus == 20) {
                        statusValid = true;
                        setChecked(true);
                    } else if (checkStatus == 30) {
                        statusValid = false;
                    }
                }
                break;
        }

        // The listener hears only valid transitions and receives the stored status.
        if (mOnCheckedMultiStatusChangeListener != null && statusValid) {
            mOnCheckedMultiStatusChangeListener.onStatusChanged(this, mCurrentCheckMultiStatus);
        }

        return statusValid;
    }

    // Registering a listener also turns off toggling, so clicks stop changing the state; changes
    // then come only through setChecked or setCheckMultiStatus.
    public void setCheckMultiStatusChangeListener(OnStatusChangedListener listener) {
        mSkipToggle = true;
        mOnCheckedMultiStatusChangeListener = listener;
    }

    // Same flow as the other setters, for the tick alone.
    public void setCheckTickColor(int colorId) {
        if (!mShowSysCheckBox) {
            mDefaultCheckTickColor = colorId;
            VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Animations load only while the view is enabled and hasWindowFocus reports true;
        // otherwise the selector switches without animating. The mContext test covers calls made
        // during superclass construction.
        if (mContext != null && mCurrentStyleId != 0 && isEnabled() && hasWindowFocus()) {
            loadAnimRes();
        }
        changeCheckedContentDescription(checked);
        if (CHECKBOX_DEBUG) {
            String logString = "setChecked:" + checked + " type:" + mCurrentTypeId + " text:"
                    + getText() + " hasWindowFocus():" + hasWindowFocus() + " hash: " + hashCode()
                    + " windowVisible:" + getWindowVisibility() + " visbile:" + getVisibility()
                    + " mAllowLoadAnimWithoutFocus:" + mAllowLoadAnimWithoutFocus
                    + " mCurrentCheckFrameColor:" + Integer.toHexString(mCurrentCheckFrameColor)
                    + "  mDefaultCheckFrameColor:" + Integer.toHexString(mDefaultCheckFrameColor);
            VLogUtils.i(TAG, logString);
        }
        super.setChecked(checked);
    }

    // Both storing the flag and reapplying colours are skipped in the system mode.
    public void setFollowSystemColor(boolean follow) {
        logInfo("setFollowSystemColor");
        if (!mShowSysCheckBox) {
            mFollowSystemColor = follow;
            VThemeIconUtils.setSystemColorOS4(mContext, follow, this);
        }
    }

    public void setFontLimit(int fontLimit) {
        mFontLimit = fontLimit;
    }

    /**
     * 优选背景设置动态色
     */
    @Override
    public void setMyDynamicColor() {
        // Background and tick come from the primary palette and the frame from the neutral
        // variant. The tick is compared with the default tick colour, not the current one.
        int checkedColor = VThemeIconUtils.getMyDynamicColorByType(mContext,
                VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        int checkedTickColor = VThemeIconUtils.getMyDynamicColorByType(mContext,
                VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_100);
        int frameColor = VThemeIconUtils.getMyDynamicColorByType(mContext,
                VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_70);
        // Keeps the frame hue and sets its alpha to 0.4, so the comparison below uses the same
        // alpha.
        frameColor = VViewUtils.colorReplaceAlpha(frameColor, 0.4f);
        if (mCurrentCheckBackgroundColor != checkedColor ||
                mCurrentCheckFrameColor != frameColor ||
                checkedTickColor != mDefaultCheckTickColor) {
            mCurrentCheckBackgroundColor = checkedColor;
            mCurrentCheckFrameColor = getCurrentCheckFrameColor(frameColor);
            mCurrentCheckTickColor = checkedTickColor;
            updateColor();
        }
        logInfo("setMyDynamicColor");
    }

    /**
     * 非日间模式设置动态色
     */
    @Override
    public void setMyDynamicColorNightMode() {
        // Night variant using palette indexes 80, 20 and 60 for background, tick and frame; the
        // flow matches setMyDynamicColor.
        int checkedColor = VThemeIconUtils.getMyDynamicColorByType(mContext,
                VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        int checkedTickColor = VThemeIconUtils.getMyDynamicColorByType(mContext,
                VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20);
        int frameColor = VThemeIconUtils.getMyDynamicColorByType(mContext,
                VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_60);
        frameColor = VViewUtils.colorReplaceAlpha(frameColor, 0.4f);
        if (mCurrentCheckBackgroundColor != checkedColor ||
                mCurrentCheckFrameColor != frameColor ||
                checkedTickColor != mDefaultCheckTickColor) {
            mCurrentCheckBackgroundColor = checkedColor;
            mCurrentCheckFrameColor = getCurrentCheckFrameColor(frameColor);
            mCurrentCheckTickColor = checkedTickColor;
            updateColor();
        }
        logInfo("setMyDynamicColorNightMode");
    }

    /**
     * 是否在onConfigurationChanged时重置默认颜色,True:重置 False:不重置
     */
    public void setShouldRefreshDefaultResOnConfigChanged(boolean shouldRefresh) {
        mShouldRefreshDefaultResOnConfigChanged = shouldRefresh;
    }

    /**
     * 优选背景设置日间模式系统色
     *
     * @param systemColors 系统色
     */
    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        // The array needs at least three elements. Only a changed background triggers work, and
        // the tick colour is left as it is.
        final int checkedColor = systemColors[2];
        if (mCurrentCheckBackgroundColor != checkedColor) {
            mCurrentCheckBackgroundColor = checkedColor;
            // -1 asks the subclass hook for a custom frame; any other return value is taken, while
            // -1 keeps the default frame.
            int customizeFrameColor = getCurrentCheckFrameColor(-1);
            if (customizeFrameColor != -1) {
                mCurrentCheckFrameColor = customizeFrameColor;
            } else {
                mCurrentCheckFrameColor = mDefaultCheckFrameColor;
            }
            updateColor();
        }
        logInfo("setSystemColorByDayModeRom14:");
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        final int checkedColor = VThemeIconUtils.overlayColorWhite(systemColors[2]);
        if (mCurrentCheckBackgroundColor != checkedColor) {
            mCurrentCheckBackgroundColor = checkedColor;
            int customizeFrameColor = getCurrentCheckFrameColor(-1);
            if (customizeFrameColor != -1) {
                mCurrentCheckFrameColor = customizeFrameColor;
            } else {
                mCurrentCheckFrameColor = mDefaultCheckFrameColor;
            }
            updateColor();
        }
        logInfo("setSystemColorNightModeRom14");
    }

    @Override
    public void setSystemColorRom13AndLess(float romVersion) {
        int colorPrimary = VThemeIconUtils.getSystemPrimaryColor();
        if (mCurrentCheckBackgroundColor != colorPrimary) {
            mCurrentCheckBackgroundColor = colorPrimary;
            mCurrentCheckFrameColor = getCurrentCheckFrameColor(mDefaultCheckFrameColor);
            updateColor();
        }
        logInfo("setSystemColorRom13AndLess");
    }

    /**
     * 设置背景drawable，非空时标记为自定义背景，不再被清除
     *
     * @param backgroundDrawable 目标drawable
     */
    public void setVBackgroundDrawable(Drawable backgroundDrawable) {
        // A non-null drawable protects itself from being cleared by later setCheckDrawable calls.
        super.setBackgroundDrawable(backgroundDrawable);
        mHasCustomBackground = backgroundDrawable != null;

    }

    /**
     * 设置按钮drawable，非空时标记为自定义按钮，不再跟随系统色
     *
     * @param buttonDrawable 目标drawable
     */
    public void setVButtonDrawable(Drawable buttonDrawable) {
        super.setButtonDrawable(buttonDrawable);
        mHasCustomBtnDrawable = buttonDrawable != null;

    }

    // Lets the caller set the custom flag independently of whether the drawable is null.
    public void setVBackgroundDrawable(Drawable backgroundDrawable, boolean hasCustomBackground) {
        super.setBackgroundDrawable(backgroundDrawable);
        mHasCustomBackground = hasCustomBackground;
    }

    // The flag set here also controls onMeasure sizing and system colour refreshes.
    public void setVButtonDrawable(Drawable buttonDrawable, boolean hasCustomBtnDrawable) {
        super.setButtonDrawable(buttonDrawable);
        mHasCustomBtnDrawable = hasCustomBtnDrawable;
    }

    @Override
    public void setViewDefaultColor() {
        if (mCurrentCheckBackgroundColor != mDefaultCheckBackgroundColor
                || mCurrentCheckFrameColor != mDefaultCheckFrameColor
                || mCurrentCheckTickColor != mDefaultCheckTickColor) {
            mCurrentCheckBackgroundColor = mDefaultCheckBackgroundColor;
            mCurrentCheckFrameColor = getCurrentCheckFrameColor(mDefaultCheckFrameColor);
            mCurrentCheckTickColor = mDefaultCheckTickColor;
            updateColor();
        }
        logInfo("setViewDefaultColor");
    }

    @Deprecated
    public void showDrawableSize() {
    }

    @Override
    public void toggle() {
        if (!mSkipToggle) {
            super.toggle();
        }
    }
}
