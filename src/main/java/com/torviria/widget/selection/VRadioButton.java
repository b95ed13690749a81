/*
 * Draws a radio button in one of two ways. One way installs a drawable supplied by the system,
 * found by name. The other builds an AnimatedStateListDrawable from vector drawables that are
 * recolored at runtime. Construction resolves the theme context, the compat mode and the default
 * background and frame colors from styled attributes. It then loads the static vectors and
 * registers the view with VThemeIconUtils, whose interface callbacks set the current colors. Every
 * color change goes through refreshDrawableColors, which recolors the vectors and rebuilds the
 * state drawable. Check transitions load lazily on the first focused setChecked. onMeasure and
 * onDraw scale the button with font size, and onDraw draws vertically centered text itself.
 */
package com.torviria.widget.selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.RadioButton;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * RadioButton组件，提供单选按钮功能
 * 绘制单选按钮bg图和勾选图
 */
public class VRadioButton extends RadioButton implements VThemeIconUtils.ISystemColorRom14 {

    /**
     * While false, an enabled and checked radio is reported to accessibility services as neither
     * clickable nor checkable, so a second select cannot be triggered from there.
     */
    private boolean accessibilityOverride = false;

    /**
     * Enabled checked vector; it is index 0 of the state list handed to
     * createAnimatedRadioDrawable and is recolored in place on each color refresh.
     */
    Drawable checkedDrawable = null;

    /**
     * ORed into hasWindowFocus, so setChecked can load the transition animations while the window
     * has no focus.
     */
    private boolean allowLoadAnimWithoutFocus = false;

    /**
     * Stays null until loadAnimResources runs; the null value is the "animations not loaded yet"
     * marker checked by loadAnimResources and getRadioDrawable.
     */
    Drawable checkedAnimDrawable = null;
    Drawable uncheckedDrawable = null;

    /**
     * Played on the checked (id 1) to unchecked (id 2) transition, paired with checkedAnimDrawable
     * for the opposite direction.
     */
    Drawable uncheckedAnimDrawable = null;

    /**
     * Checked vector with alpha 77 of 255, used for the disabled checked states.
     */
    Drawable disabledCheckedDrawable = null;

    /**
     * Unchecked vector with alpha 77 of 255, used for the disabled unchecked states.
     */
    Drawable disabledUncheckedDrawable = null;

    /**
     * Starts from the global setting and may be replaced by the KEY_ALT_FOUR attribute; while
     * true, configuration and visibility changes reapply the system color.
     */
    private boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();

    /**
     * Set by setVButtonDrawable; while true, configuration and visibility changes leave colors
     * alone and onMeasure does not resize to the drawable.
     */
    private boolean customButtonDrawable;

    /**
     * Resource id of an attribute-supplied background color, kept so resetDefaultColor can
     * re-resolve it for a new configuration; 0 means the theme color is used instead.
     */
    private int backgroundColorRes;

    /**
     * Frame counterpart of backgroundColorRes, read by resetDefaultColor.
     */
    private int frameColorRes;

    /**
     * Limit passed to VFontSizeLimitUtils.getFontSizeIfNeeded when scaling the drawable size to
     * the font size.
     */
    private int fontLimit = 7;

    /**
     * Set by setVBackgroundDrawable; while true, updateButtonDrawable keeps the caller's
     * background instead of clearing it.
     */
    private boolean customBackground;

    /**
     * Context from ResMapManager.byRomVer; all colors, drawables and dimensions of this view are
     * resolved through it rather than getContext().
     */
    private Context themeContext;

    /**
     * Background color currently painted into the vectors; only the ISystemColorRom14 callbacks
     * and setMyDynamicColor* write it.
     */
    private int currentBackgroundColor;

    /**
     * Frame color currently painted into the vectors; the day and night Rom14 callbacks do not
     * change it.
     */
    private int currentFrameColor;

    /**
     * Frame color that setViewDefaultColor and setSystemColorRom13AndLess copy into
     * currentFrameColor.
     */
    private int defaultFrameColor;

    /**
     * Background color that setViewDefaultColor copies into currentBackgroundColor.
     */
    private int defaultBackgroundColor;

    /**
     * Last button drawable this class installed, either the built state list or the system
     * drawable; onMeasure sizes from it and getRadioDrawable returns it, so it may be null when no
     * system drawable was found.
     */
    private Drawable currentDrawable;

    /**
     * 0 until initRadioAttributes runs; setChecked treats 0 as "not initialized" and skips loading
     * animations.
     */
    private int drawableStyle = 0;

    /**
     * Chosen once by shouldUseSystemRadio; when true, every coloring path returns early.
     */
    private boolean useSystemRadio = false;

    /**
     * Cached layout for text that onDraw draws itself when gravity is vertically centered; see
     * buildTextLayout for when it is rebuilt.
     */
    private StaticLayout textLayout;

    /**
     * From SelectionUtils.isHoverEnabled; lets initRadioAttributes replace an unchanged theme
     * frame color with SelectionUtils.getDefaultOffset.
     */
    private boolean frameFallbackEnabled = false;

    /**
     * Supplies the layout indexes that pick the vectors and the boolean flag arrays that decide
     * which named paths get which color; built from compatMode.
     */
    private SelectionStyleProvider radioSpec;

    /**
     * Compat mode values read by shouldUseSystemRadio; any value other than COMPAT_LATEST or
     * COMPAT_TO_ROM11 follows the merged ROM version check.
     */
    public static int MODE_DEFAULT = -1;
    public static int COMPAT_LATEST = 10;
    public static int COMPAT_TO_ROM11 = 20;

    /**
     * Set by the mode constructor and overridable by the KEY_ALT_THREE attribute; it must be final
     * before initRadioSpec and shouldUseSystemRadio run.
     */
    private int compatMode = VRadioButton.MODE_DEFAULT;

    private static final boolean DEBUG = VLogUtils.sIsDebugOn;

    /**
     * Written by onMeasure and read by onDraw; true when both layout dimensions are non-positive
     * and no custom button drawable is set, which enables scaled drawing.
     */
    private boolean measuredWrapContent = false;

    /**
     * Width recorded at the end of the wrap-content measure; buildTextLayout rebuilds its cache
     * when asked for a different width.
     */
    private int cachedMeasuredWidth;

    /**
     * When true, scaleFontSize returns sizes unchanged.
     */
    private boolean fontScaleDisabled;

    /**
     * Controls whether onConfigurationChanged re-resolves default colors before reapplying the
     * system color.
     */
    private boolean shouldRefreshDefaultRes = true;

    public VRadioButton(Context context) {
        // Delegates to the attribute constructor with no attributes.
        this(context, null);
    }

    public VRadioButton(Context context, AttributeSet attrs) {
        // Uses no default style attribute; the chain ends at the four-argument constructor.
        this(context, attrs, 0);
    }

    public VRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // Uses SelectionStyleRes.STYLE_02 as the default style resource.
        this(context, attrs, defStyleAttr, SelectionStyleRes.STYLE_02);
    }

    public VRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Field initializers run after this super call, so anything the superclass constructor
        // triggers, such as setChecked, sees a null themeContext.
        super(context, attrs, defStyleAttr, defStyleRes);
        themeContext = ResMapManager.byRomVer(context);
        // Attributes are read through the theme context so values resolve against the ROM-specific
        // theme.
        TypedArray typedArray = ResMapManager.obtainTypedArray(themeContext, attrs, SelectionStyleable.ATTRS_SECONDARY, defStyleAttr, defStyleRes);
        initRadioAttributes(themeContext, typedArray);
    }

    public VRadioButton(Context context, int mode) {
        // Builds the view with no XML attributes and a fixed compat mode.
        super(context, null, 0, SelectionStyleRes.STYLE_02);
        themeContext = ResMapManager.byRomVer(context);
        // Assigned before initRadioAttributes so shouldUseSystemRadio and initRadioSpec see it,
        // unless the default style sets KEY_ALT_THREE.
        compatMode = mode;
        TypedArray typedArray = ResMapManager.obtainTypedArray(themeContext, null, SelectionStyleable.ATTRS_SECONDARY, 0, SelectionStyleRes.STYLE_02);
        initRadioAttributes(themeContext, typedArray);
    }

    private void logState(String funName) {
        // Logs both current and default colors in hex, so a mismatch between them is visible
        // during debugging.
        if (DEBUG) {
            VLogUtils.i("vcheckbox_6.0.1.2", funName + " mCurrentRadioBackgroundColor:" + Integer.toHexString(currentBackgroundColor) + " mDefaultRadioBackgroundColor:" + Integer.toHexString(defaultBackgroundColor) + " mCurrentRadioFrameColor:" + Integer.toHexString(currentFrameColor) + " mDefaultRadioFrameColor:" + Integer.toHexString(defaultFrameColor) + " mFollowSystemColor:" + followSystemColor + " text:" + getText() + " hash:" + hashCode());
        }
    }

    /**
     * 根据勾选、未勾选、禁用状态图及转场动画创建按钮状态图
     */
    @SuppressLint("RestrictedApi")
    public static AnimatedStateListDrawable createAnimatedRadioDrawable(ArrayList<Drawable> checkedStateDrawables, ArrayList<Drawable> checkedTransitionDrawables) {
        // Indexes 0 to 3 of the state list must be checked, unchecked, disabled checked and
        // disabled unchecked; a non-empty list with fewer than four entries throws. Enabled states
        // get ids 1 and 2 so transitions can target them. Entries are matched in insertion order,
        // so the specific disabled entries are followed by disabled fallbacks without window-focus
        // conditions. Transition entry 0 plays from checked to unchecked and entry 1 the reverse;
        // both must be AnimatedVectorDrawable.
        AnimatedStateListDrawable stateListDrawable = new AnimatedStateListDrawable();
        if (checkedStateDrawables != null && !checkedStateDrawables.isEmpty()) {
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, checkedStateDrawables.get(0), 1);
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, checkedStateDrawables.get(1), 2);
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, -android.R.attr.state_window_focused}, checkedStateDrawables.get(2));
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, -android.R.attr.state_window_focused}, checkedStateDrawables.get(3));
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, android.R.attr.state_focused}, checkedStateDrawables.get(2));
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, android.R.attr.state_focused}, checkedStateDrawables.get(3));
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}, checkedStateDrawables.get(3));
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, checkedStateDrawables.get(2));
        }
        if (checkedTransitionDrawables != null && !checkedTransitionDrawables.isEmpty()) {
            stateListDrawable.addTransition(1, 2, (AnimatedVectorDrawable) checkedTransitionDrawables.get(0), false);
            stateListDrawable.addTransition(2, 1, (AnimatedVectorDrawable) checkedTransitionDrawables.get(1), false);

        }
        return stateListDrawable;
    }


    private void drawButtonDrawable(Canvas canvas, Drawable buttonDrawable, int height, int width, int top) {
        // A negative top is clamped to 0 and the height is kept, so the drawable shifts down
        // rather than shrinking.
        int bottom = Math.max(top, 0) + height;
        int left;
        int right;
        // Without full center gravity the drawable sits at the start edge: at x 0 in left-to-right
        // layouts, or flush with the right edge in RTL layouts.
        if (getGravity() != Gravity.CENTER) {
            left = 0;
            right = width;
            int layoutDirection = getLayoutDirection();
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                right = getWidth();
                left = right - width;
            }
        } else {
            // 原组件支持居中显示，居中显示不能直接使用原组件绘制，需要重新计算
            int centerLeft = (int) (getWidth() - buttonDrawable.getIntrinsicWidth() - getPaint().measureText(getText().toString())) / 2;
            // Centers drawable and text as one group: a view width of 300, an intrinsic drawable
            // width of 60 and a text width of 120 give left 60 and right 120.
            left = centerLeft;
            right = left + buttonDrawable.getIntrinsicWidth();
        }
        buttonDrawable.setBounds(left, Math.max(top, 0), right, bottom);
        buttonDrawable.draw(canvas);
    }

    private int scaleFontSize(int input) {
        // Sizes are not scaled when scaling is off or the symbol font version is 1 or lower.
        if (fontScaleDisabled || VViewUtils.getSymbolFontVersion() <= 1) {
            return input;
        }
        float fontSize = VFontSizeLimitUtils.getFontSizeIfNeeded(getContext(), input, fontLimit);
        // The scaled size is truncated toward zero.
        return (int) fontSize;
    }

    private void initRadioSpec() {
        // Must run after compatMode is final, since the provider depends on it.
        radioSpec = SelectionUtils.createAlternateStyleProvider(themeContext, compatMode);
    }

    private StaticLayout buildTextLayout(int parentWidth, int occupiedWidth) {
        // The cache is keyed only on width, so callers rebuild it by passing a new width or by
        // clearing textLayout; a rebuild uses the text and paint settings current at that moment.
        if (textLayout == null || cachedMeasuredWidth != parentWidth) {
            TextPaint paint = getPaint(); // 获取画笔
            int startSpacing = getPaddingStart();
            int endSpacing = getPaddingEnd();
            // Text gets what remains after both paddings and the drawable: 400 minus 24 and 16 of
            // padding minus a 60-wide drawable leaves 300; negative results are clamped to 0.
            int availableWidth = parentWidth - startSpacing - endSpacing - occupiedWidth;
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(getText(), 0, getText().length(), paint, Math.max(availableWidth, 0));
            textLayout = builder.setAlignment(Layout.Alignment.ALIGN_NORMAL) // 设置对齐方式
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier()) // 设置行间距
                    .setIncludePad(getIncludeFontPadding())
                    .setUseLineSpacingFromFallbacks(isFallbackLineSpacing())
                    .setBreakStrategy(getBreakStrategy())
                    .setHyphenationFrequency(getHyphenationFrequency())
                    .setJustificationMode(getJustificationMode())
                    .setMaxLines(getMaxLines()).build();
        }
        return textLayout;
    }

    private void initRadioAttributes(Context themeContext, TypedArray a) {
        // Setting a non-zero style here also tells setChecked that initialization is done.
        drawableStyle = SelectionStyleRes.STYLE_02;
        frameFallbackEnabled = SelectionUtils.isHoverEnabled(themeContext);
        if (a.hasValue(SelectionStyleable.KEY_ALT_THREE)) {
            compatMode = a.getInt(SelectionStyleable.KEY_ALT_THREE, MODE_DEFAULT);
        }
        // Decided after KEY_ALT_THREE is read, because the result depends on compatMode.
        useSystemRadio = shouldUseSystemRadio();
        if (!useSystemRadio) {
            VLogUtils.d("vcheckbox_6.0.1.2", "show VRadioButton_vcheckbox_6.0.1.2");
            initRadioSpec();
            if (a.hasValue(SelectionStyleable.KEY_ALT_FOUR)) {
                followSystemColor = a.getBoolean(SelectionStyleable.KEY_ALT_FOUR, followSystemColor);
            }
            // Fallback background color, resolved from the resource id returned by
            // SelectionUtils.getCornerRadius.
            int defaultBackgroundColor = VResUtils.getColor(themeContext, SelectionUtils.getCornerRadius(themeContext));
            if (a.hasValue(SelectionStyleable.KEY_ALT_ONE)) {
                this.defaultBackgroundColor = a.getColor(SelectionStyleable.KEY_ALT_ONE, defaultBackgroundColor);
            }
            // When the stored color differs from the fallback, its attribute resource id is kept
            // for resetDefaultColor; for a literal color the id is 0. The theme lookup runs only
            // when the stored color equals the fallback.
            if (this.defaultBackgroundColor != defaultBackgroundColor) {
                backgroundColorRes = a.getResourceId(SelectionStyleable.KEY_ALT_ONE, 0);
            } else {
                this.defaultBackgroundColor = VThemeIconUtils.getThemeColor(themeContext, "torviria.radiobutton.background_color", VThemeIconUtils.getThemeMainColor(themeContext));
            }
            currentBackgroundColor = this.defaultBackgroundColor;
            int defaultFrameColor = VResUtils.getColor(themeContext, SelectionUtils.getStrokeWidth(themeContext));
            if (a.hasValue(SelectionStyleable.KEY_ALT_TWO)) {
                this.defaultFrameColor = a.getColor(SelectionStyleable.KEY_ALT_TWO, defaultFrameColor);
            }
            if (this.defaultFrameColor != defaultFrameColor) {
                frameColorRes = a.getResourceId(SelectionStyleable.KEY_ALT_TWO, 0);
            } else {
                this.defaultFrameColor = VThemeIconUtils.getThemeColor(themeContext, "torviria.radiobutton.frame_color", defaultFrameColor);
                // If neither the attribute nor the theme changed the frame color and hover is
                // enabled, SelectionUtils.getDefaultOffset supplies it.
                if (this.defaultFrameColor == defaultFrameColor && frameFallbackEnabled) {
                    this.defaultFrameColor = SelectionUtils.getDefaultOffset(themeContext);
                }
            }
            currentFrameColor = this.defaultFrameColor;
            // Start padding is adjusted only when no KEY_ALT_ZERO value is given, so an explicit
            // value wins.
            if (!a.hasValue(SelectionStyleable.KEY_ALT_ZERO)) {
                adjustPaddingForText();
            }
            // Every attribute read must come before this recycle.
            a.recycle();
            int[][] attrIds = radioSpec.getLayoutIndexes();
            // Only the static vectors load now; transition animations wait for loadAnimResources.
            loadVectorDrawables(attrIds[0]);
            // Recolors the vectors and installs the built state drawable before the system-color
            // callback runs.
            refreshDrawableColors();
            // Registers this view as the ISystemColorRom14 listener; the callbacks set the current
            // colors and refresh again if they changed.
            VThemeIconUtils.setSystemColorOS4(themeContext, followSystemColor, this);
            logState("initOrFillRadioBtnDrawable");
        } else {
            VLogUtils.d("vcheckbox_6.0.1.2", "show SysRadioButton_vcheckbox_6.0.1.2");
            a.recycle();
            Drawable drawable = getSysRadioDrawable();
            if (drawable != null) {
                // If no system drawable is found, the platform's default button drawable stays.
                setButtonDrawable(drawable);
            }
            // Tint and background are cleared so the system drawable shows as it is.
            setButtonTintList(null);
            setBackground(null);
            currentDrawable = drawable;
        }
        VReflectionUtils.setNightMode(this, 0);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.1.2");
    }

    // 首次需要时加载勾选转场动画，并加入按钮状态图
    private void loadAnimResources() {
        // Adds transitions to the existing AnimatedStateListDrawable in place, then leaves the
        // animations in the fields so later rebuilds in updateButtonDrawable include them. Nothing
        // is added if the button drawable is not an AnimatedStateListDrawable, for example after
        // setVButtonDrawable.
        if (!useSystemRadio) {
            if (this.getButtonDrawable() instanceof AnimatedStateListDrawable) {
                AnimatedStateListDrawable stateDrawable = (AnimatedStateListDrawable) this.getButtonDrawable();
                // Animations load only once, on the first call after construction.
                if (checkedAnimDrawable == null) {
                    int[][] attrIds = radioSpec.getLayoutIndexes();
                    loadAnimVectorDrawables(attrIds[0]);
                    // Colors the animations with the current colors before they are attached, so
                    // the first transition matches the static states.
                    fillAnimDrawableColors(radioSpec.getHoverFlags()[0], radioSpec.getFocusFlags()[0], radioSpec.getSelectedFlags()[0], radioSpec.getEnabledFlags()[0]);
                    stateDrawable.addTransition(2, 1, (AnimatedVectorDrawable) checkedAnimDrawable, false);
                    stateDrawable.addTransition(1, 2, (AnimatedVectorDrawable) uncheckedAnimDrawable, false);
                }
            }
            if (DEBUG) {
                VLogUtils.i("vcheckbox_6.0.1.2", "loadAnimRes radio end");
            }
        }
    }

    private void loadAnimVectorDrawables(int[] layoutIdxes) {
        // Layout indexes 2 and 3 pick the checked and unchecked animations; indexes 0 and 1 pick
        // the static vectors in loadVectorDrawables.
        checkedAnimDrawable = VSvgColorUtils.getAnimVectorDrawableByStyle(themeContext, drawableStyle, layoutIdxes[2]);
        uncheckedAnimDrawable = VSvgColorUtils.getAnimVectorDrawableByStyle(themeContext, drawableStyle, layoutIdxes[3]);
    }

    private void loadVectorDrawables(int[] layoutIndexes) {
        checkedDrawable = VSvgColorUtils.getVectorDrawableByStyle(themeContext, drawableStyle, layoutIndexes[0]);
        // Disabled variants are made from the enabled vectors with alpha 77 of 255.
        disabledCheckedDrawable = VSvgColorUtils.copyDrawableAndSetAlpha(checkedDrawable, 77);
        uncheckedDrawable = VSvgColorUtils.getVectorDrawableByStyle(themeContext, drawableStyle, layoutIndexes[1]);
        disabledUncheckedDrawable = VSvgColorUtils.copyDrawableAndSetAlpha(uncheckedDrawable, 77);
    }

    private void adjustPaddingForText() {
        // Empty text keeps the current start padding, so an icon-only button gets no text gap.
        if (!TextUtils.isEmpty(getText())) {
            setPaddingRelative(SelectionUtils.getPaddingStart(themeContext), getPaddingTop(), getPaddingEnd(), getPaddingBottom());
        }
    }

    private void updateButtonDrawable() {
        Drawable stateDrawable = null;
        ArrayList<Drawable> checkedStateDrawables = new ArrayList<>();
        ArrayList<Drawable> checkedAddAnimToAnimDrawables = new ArrayList<>();
        // Transitions are included only when both animations exist; the order unchecked then
        // checked maps to checked-to-unchecked then unchecked-to-checked in
        // createAnimatedRadioDrawable.
        if (uncheckedAnimDrawable != null && checkedAnimDrawable != null) {
            checkedAddAnimToAnimDrawables.add(uncheckedAnimDrawable);
            checkedAddAnimToAnimDrawables.add(checkedAnimDrawable);
        }
        // Nothing is replaced unless all four static vectors exist.
        if (checkedDrawable != null && uncheckedDrawable != null && disabledCheckedDrawable != null && disabledUncheckedDrawable != null) {
            checkedStateDrawables.add(checkedDrawable);
            checkedStateDrawables.add(uncheckedDrawable);
            checkedStateDrawables.add(disabledCheckedDrawable);
            checkedStateDrawables.add(disabledUncheckedDrawable);
            if (checkedAddAnimToAnimDrawables.isEmpty()) {
                stateDrawable = createAnimatedRadioDrawable(checkedStateDrawables, null);
            } else {
                stateDrawable = createAnimatedRadioDrawable(checkedStateDrawables, checkedAddAnimToAnimDrawables);
            }
        }

        if (stateDrawable != null) {
            // A fresh state drawable replaces the old one on every call, so any transitions on the
            // previous drawable are carried over only through the animation fields.
            setButtonDrawable(stateDrawable);
            setButtonTintList(null);
            // A background set through setVBackgroundDrawable survives the rebuild.
            if (!customBackground) {
                setBackground(null);
            }
            currentDrawable = stateDrawable;
        }
        checkedStateDrawables.clear();
        checkedAddAnimToAnimDrawables.clear();
    }

    /**
     * 给勾选、未勾选的转场动画填充颜色
     */
    private void fillAnimDrawableColors(boolean[] backgroundIndexArray, boolean[] backgroundStrokeFlag, boolean[] frameFlag, boolean[] strokeEnabled) {
        // Each flag array comes from radioSpec and can be null, which skips that part; path-name
        // coloring and target-name coloring run separately for each animation.
        if (backgroundIndexArray != null && checkedAnimDrawable != null) {
            fillAnimPathColor(checkedAnimDrawable, backgroundIndexArray);
        }
        if (backgroundStrokeFlag != null && checkedAnimDrawable != null) {
            fillAnimTargetColor(checkedAnimDrawable, backgroundStrokeFlag);
        }
        if (frameFlag != null && uncheckedAnimDrawable != null) {
            fillAnimPathColor(uncheckedAnimDrawable, frameFlag);
        }
        if (strokeEnabled != null && uncheckedAnimDrawable != null) {
            fillAnimTargetColor(uncheckedAnimDrawable, strokeEnabled);
        }
    }

    private boolean shouldUseSystemRadio() {
        // Checks run in this order: overseas builds never use the system radio; a global theme
        // always does; COMPAT_LATEST never does; COMPAT_TO_ROM11 does below ROM 13. Any other mode
        // uses the merged ROM version, so 12.5 gives the system radio and 13.0 does not.
        if (VDeviceUtils.isAarOverSeas()) {
            return false;
        }
        boolean globalTheme = VGlobalThemeUtils.isApplyGlobalTheme(themeContext);
        if (globalTheme) {
            VLogUtils.d("vcheckbox_6.0.1.2", "user has set GlobalTheme flag");
            return true;
        }
        float currentROMVersion;
        if (compatMode == COMPAT_TO_ROM11 || compatMode == COMPAT_LATEST) {
            if (compatMode == COMPAT_LATEST) {
                VLogUtils.d("vcheckbox_6.0.1.2", "user set COMPAT_LATEST");
                return false;
            }
            currentROMVersion = VRomVersionUtils.getCurrentRomVersion();
            if (currentROMVersion < 13.0f) {
                VLogUtils.d("vcheckbox_6.0.1.2", "user set COMPAT_TO_ROM11");
                return true;
            }
            return false;
        }
        currentROMVersion = VRomVersionUtils.getMergedRomVersion(themeContext);
        if (currentROMVersion < 13.0f) {
            VLogUtils.d("vcheckbox_6.0.1.2", "user set torviria.version.limit");
            return true;
        } else {
            return false;
        }
    }

    private void fillAnimPathColor(Drawable avd, boolean[] frameFlag) {
        // Flag 0 asks for background color on the background path and flag 1 for frame color on
        // the frame path, so a non-null array needs at least two entries.
        if (frameFlag == null) {
            return;
        }
        HashMap<String, Integer> pathColorMap = new HashMap<>();
        if (frameFlag[0]) {
            pathColorMap.put("RADIO_BOX_BACKGROUND", currentBackgroundColor);
        }
        if (frameFlag[1]) {
            pathColorMap.put("RADIO_BOX_FRAME", currentFrameColor);
        }
        VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(avd, pathColorMap);
        pathColorMap.clear();
    }

    private void fillVectorColor(Drawable vector, boolean[] frameFlag) {
        // Same mapping as fillAnimPathColor, plus flag 2 for the background stroke when the style
        // applies; in that case the array needs three entries.
        HashMap<String, Integer> pathColorMap = new HashMap<>();
        if (frameFlag[0]) {
            pathColorMap.put("RADIO_BOX_BACKGROUND", currentBackgroundColor);
        }
        if (frameFlag[1]) {
            pathColorMap.put("RADIO_BOX_FRAME", currentFrameColor);
        }

        // Flag 2 is read only when SelectionUtils.isStyleApplied is true.
        if (SelectionUtils.isStyleApplied(themeContext, radioSpec)) {
            if (frameFlag[2]) {
                pathColorMap.put("RADIO_BOX_BACKGROUND_STROKE", currentBackgroundColor);
            }
        }

        VSvgColorUtils.getVectorDrawableAfterFillColor(vector, pathColorMap);
        pathColorMap.clear();
    }

    private void fillAnimTargetColor(Drawable avd, boolean[] frameFlag) {
        // Background targets get the pair (background, frame) and frame targets the pair (frame,
        // background). Flags 0 and 1 are always read; flags 2 to 4 only when the style applies,
        // which then needs five entries.
        HashMap<String, Pair<Integer, Integer>> targetColorMap = new HashMap<>();
        if (frameFlag[0]) {
            targetColorMap.put("RADIO_BOX_BACKGROUND", new Pair<>(currentBackgroundColor, currentFrameColor));
        }
        if (SelectionUtils.isStyleApplied(themeContext, radioSpec)) {
            if (frameFlag[2]) {
                targetColorMap.put("RADIO_BOX_BACKGROUND_STROKE", new Pair<>(currentBackgroundColor, currentFrameColor));
            }
        }

        if (frameFlag[1]) {
            targetColorMap.put("RADIO_BOX_FRAME", new Pair<>(currentFrameColor, currentBackgroundColor));
        }

        if (SelectionUtils.isStyleApplied(themeContext, radioSpec)) {
            if (frameFlag[3]) {
                targetColorMap.put("RADIO_BOX_FRAME_STROKE", new Pair<>(currentFrameColor, currentBackgroundColor));
            }
        }

        if (SelectionUtils.isStyleApplied(themeContext, radioSpec)) {
            if (frameFlag[4]) {
                targetColorMap.put("RADIO_BOX_FRAME_1", new Pair<>(currentFrameColor, currentBackgroundColor));
            }
        }
        VSvgColorUtils.getAnimVectorDrawableAfterFillColorByTargetName(avd, targetColorMap);
        targetColorMap.clear();
    }

    // 把颜色重新赋值
    private void refreshDrawableColors() {
        // Order matters: the static vectors and the animations are recolored first, then
        // updateButtonDrawable installs a new state drawable built from them.
        if (!useSystemRadio) {
            fillDrawableColors(radioSpec.getDisabledFlags()[0], radioSpec.getPressedFlags()[0]);
            // 转场型动画直接动态修改Vector底层颜色
            fillAnimDrawableColors(radioSpec.getHoverFlags()[0], radioSpec.getFocusFlags()[0], radioSpec.getSelectedFlags()[0], radioSpec.getEnabledFlags()[0]);
            // 重新组装按钮的状态图
            updateButtonDrawable();
        }
    }

    private void fillDrawableColors(boolean[] disabledFlag, boolean[] pressedFlag) {
        // Disabled variants get the same flags as their enabled counterparts.
        if (disabledFlag != null && checkedDrawable != null) {
            fillVectorColor(checkedDrawable, disabledFlag);
            fillVectorColor(disabledCheckedDrawable, disabledFlag);
        }

        if (pressedFlag != null && uncheckedDrawable != null) {
            fillVectorColor(uncheckedDrawable, pressedFlag);
            fillVectorColor(disabledUncheckedDrawable, pressedFlag);
        }
    }

    private Drawable getSysRadioDrawable() {
        // Looks up a drawable by name in another package's resources, trying a second name when
        // the first resolves to 0; getIdentifier returns 0 when nothing matches.
        int resId = themeContext.getResources().getIdentifier("vigour_btn_radio_light", "drawable", "vivo");
        if (resId == 0) {
            resId = themeContext.getResources().getIdentifier("btn_radio", "drawable", "vivo");
        }
        // Neither name found gives null, and the caller keeps the platform drawable.
        if (resId > 0) {
            return themeContext.getDrawable(resId);
        } else {
            return null;
        }
    }

    /**
     * 获取单选按钮设置的样式
     *
     * @param followSystemColor 是否跟系统色
     * @return 返回单选按钮的样式
     */
    public Drawable getRadioDrawable(boolean followSystemColor) {
        // Besides returning the drawable, this sets the follow-system flag, which reapplies
        // colors, and forces the transition animations to load. On the system path it only returns
        // what was installed, which may be null.
        if (!useSystemRadio) {
            setFollowSystemColor(followSystemColor);
            if (checkedAnimDrawable == null) {
                loadAnimResources();
            }
        }
        return currentDrawable;
    }

    /**
     * The context argument is only read for debug logging; colors come from themeContext. This
     * updates default colors only; the final setSystemColorOS4 call is what makes them reach the
     * current colors.
     */
    public void resetDefaultColor(Context context, boolean updateBackground, boolean updateFrame, boolean updateText) {
        if (DEBUG) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Configuration configuration = context.getResources().getConfiguration();
                VLogUtils.i("vcheckbox_6.0.1.2", "resetDefaultColor uiMode:" + context.getResources().getConfiguration().uiMode +
                        " night: " + configuration.isNightModeActive());
            }
        }
        if (updateBackground) {
            // A stored resource id re-resolves for the new configuration; without one, the theme
            // lookup is redone.
            if (backgroundColorRes != 0) {
                defaultBackgroundColor = VResUtils.getColor(themeContext, backgroundColorRes);
            } else {
                defaultBackgroundColor = VThemeIconUtils.getThemeColor(themeContext, "torviria.radiobutton.background_color", VThemeIconUtils.getThemeMainColor(themeContext));
            }
        }

        if (updateFrame) {
            if (frameColorRes != 0) {
                defaultFrameColor = VResUtils.getColor(themeContext, frameColorRes);
            } else {
                defaultFrameColor = VThemeIconUtils.getThemeColor(themeContext, "torviria.radiobutton.frame_color", VResUtils.getColor(themeContext, SelectionUtils.getStrokeWidth(themeContext)));
            }
        }

        if (updateText) {
            // Text color resolves from the resource id given by SelectionUtils.getTouchTargetSize.
            setTextColor(VResUtils.getColor(themeContext, SelectionUtils.getTouchTargetSize(themeContext)));
        }
        VThemeIconUtils.setSystemColorOS4(themeContext, followSystemColor, this);
    }

    /**
     * 设置按钮背景色和边框色
     */
    public void setRadioBackgroundAndFrameColor(int backgroundColor, int frameColor) {
        // Only default colors change here; they are painted once a callback such as
        // setViewDefaultColor copies them into the current colors.
        logState("setRadioBackgroundAndFrameColor");
        if (!useSystemRadio) {
            this.defaultBackgroundColor = backgroundColor;
            this.defaultFrameColor = frameColor;
            VThemeIconUtils.setSystemColorOS4(themeContext, followSystemColor, this);
        }
    }

    @Deprecated
    public void setSystemColor() {

    }

    /**
     * ORs in allowLoadAnimWithoutFocus, so every caller of this public method, setChecked
     * included, sees focus when that flag is set.
     */
    @Override
    public boolean hasWindowFocus() {
        return super.hasWindowFocus() || allowLoadAnimWithoutFocus;
    }


    /**
     * On the custom path, colors refresh only while following system color with no custom button
     * drawable. Default colors are re-resolved first, unless disabled through
     * setShouldRefreshDefaultResOnConfigChanged.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (useSystemRadio) {
            return;
        }
        if (followSystemColor && !customButtonDrawable) {
            if (shouldRefreshDefaultRes) {
                resetDefaultColor(themeContext, true, true, true);
            }
            VThemeIconUtils.setSystemColorOS4(themeContext, true, this);
        }
    }

    /**
     * Draws the button in three ways. Vertically centered with text: draws both button and text
     * itself and skips super.onDraw. Other gravities with text: leaves everything to super.onDraw.
     * No text: draws only the button at the chosen top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        int maxHeight;
        Drawable buttonDrawable = getButtonDrawable();
        if (buttonDrawable != null) {
            int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            int scaleHeight;
            int scaleWidth;
            // In wrap-content mode on domestic style 16, the size follows the font but is capped
            // by the measured size: an intrinsic 60, scaled to 72, in a view measured 66 high
            // draws 66.
            if (measuredWrapContent && VRomVersionUtils.isDomesticStyle16(themeContext)) {
                int drawableHeight = scaleFontSize(buttonDrawable.getIntrinsicHeight());
                int drawableWidth = scaleFontSize(buttonDrawable.getIntrinsicWidth());
                scaleHeight = Math.min(getMeasuredHeight(), drawableHeight);
                scaleWidth = Math.min(getMeasuredWidth(), drawableWidth);
            } else {
                scaleHeight = buttonDrawable.getIntrinsicHeight();
                scaleWidth = buttonDrawable.getIntrinsicWidth();
            }
            switch (verticalGravity) {
                case Gravity.BOTTOM:
                    // Bottom gravity puts the drawable's top at view height minus drawable height.
                    maxHeight = getHeight() - scaleHeight;
                    break;
                case Gravity.CENTER_VERTICAL:
                    if (!TextUtils.isEmpty(getText())) {
                        float center = 0;
                        TextPaint paint = getPaint();
                        Paint.FontMetrics metrics = paint.getFontMetrics();
                        // Distance from the font top to the middle of the glyphs: ascent -30,
                        // descent 8 and top -34 give -11 + 34 = 23.
                        center = (metrics.descent + metrics.ascent) / 2 - metrics.top;
                        if (textLayout == null) {
                            // Built once with the measured width here; onMeasure rebuilds it when
                            // the width changes.
                            textLayout = buildTextLayout(getMeasuredWidth(), scaleWidth);
                        }

                        float top;
                        // A single line centers the drawable in the view and offsets the text so
                        // its glyph middle meets the drawable middle: height 100 and drawable 60
                        // give top 20 and a text offset of 20 + 30 - 23 = 27.
                        if (textLayout != null && textLayout.getLineCount() <= 1) {
                            top = (getHeight() - scaleHeight) / 2f;
                            center = top + scaleHeight / 2f - center;
                        } else {
                            // With several lines, when the first line's glyph middle is above the
                            // drawable middle at the top padding, the drawable is pinned to the
                            // padding and the text moves down; otherwise the drawable moves and
                            // the text starts at 0.
                            if (center < getPaddingTop() + scaleHeight / 2f) {
                                top = getPaddingTop();
                                center = top + scaleHeight / 2f - center;
                            } else {
                                top = center - scaleHeight / 2f - getPaddingTop();
                                center = 0f;
                            }
                        }
                        maxHeight = Math.round(top);
                        String language = themeContext.getResources().getConfiguration().locale.getLanguage();
                        // Overseas builds with Chinese text raise the text by textSize / 14: 42px
                        // text moves up 3px.
                        if (VDeviceUtils.isAarOverSeas() && TextUtils.equals(language, "zh")) {
                            float ch = getTextSize() / 14f;
                            center = center - ch;
                            center = Math.round(center);
                        } else {
                            center = Math.round(center);
                        }
                        drawButtonDrawable(canvas, buttonDrawable, scaleHeight, scaleWidth, maxHeight);
                        if (textLayout != null) {
                            // 文本超出控件高度时贴底绘制
                            int verticalOffset = center + textLayout.getHeight() > getMeasuredHeight() ?  getMeasuredHeight() - textLayout.getHeight():(int) center;
                            TextPaint textPaint = getPaint(); // 获取画笔
                            textPaint.setColor(getCurrentTextColor());// 颜色
                            textPaint.setTextSize(getTextSize());// 文字大小
                            int horizontalStart = 0;
                            // 获取当前的布局方向
                            int layoutDirection = this.getLayoutDirection();
                            // In RTL the text starts after the end padding; otherwise after the
                            // start padding plus the drawable width.
                            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) { // 从右到左布局
                                horizontalStart = this.getPaddingEnd();
                            } else { // 从左到右布局或其他布局
                                horizontalStart = this.getPaddingStart() + scaleWidth;
                            }
                            canvas.save();
                            canvas.translate(horizontalStart, verticalOffset);
                            textLayout.draw(canvas); // 绘制
                            canvas.restore();
                        }
                        // Returns so super.onDraw does not draw the platform text a second time.
                        return;
                    } else {
                        maxHeight = Math.round((getHeight() - scaleHeight) / 2f);
                    }
                    break;
                default:
                case Gravity.TOP:
                    // Top, and any unhandled gravity, starts the drawable at 0.
                    maxHeight = 0;
                    break;
            }
            // With text and non-centered gravity the platform draws both button and text, so
            // maxHeight is not applied.
            if (!TextUtils.isEmpty(getText())) {
                super.onDraw(canvas);
                return;
            }
            drawButtonDrawable(canvas, buttonDrawable, scaleHeight, scaleWidth, Math.round(maxHeight));
        }
    }


    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Applies only to enabled and checked buttons; unchecked or disabled ones keep the
        // platform's node info.
        if (!accessibilityOverride && info.isEnabled() && info.isChecked()) {
            info.setClickable(false);
            info.setCheckable(false);
            info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SELECT);
            info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An unspecified mode or zero size means no limit, so later min() calls leave values
        // unchanged.
        int widthLimit = (width > 0 && widthMode != MeasureSpec.UNSPECIFIED) ? width : Integer.MAX_VALUE;
        int heightLimit = (height > 0 && heightMode != MeasureSpec.UNSPECIFIED) ? height : Integer.MAX_VALUE; // 确定高度限制
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ViewGroup.LayoutParams layoutParams;
        // The adjustment runs only when both layout dimensions are non-positive (wrap_content,
        // match_parent or 0) and no custom button drawable is set.
        if ((layoutParams = this.getLayoutParams()) != null && (layoutParams.width <= 0 && layoutParams.height <= 0) && !customButtonDrawable) {
            if (currentDrawable != null) {
                int intrinsicHeight = currentDrawable.getIntrinsicHeight();
                boolean needScale = false;
                int scaleHeight;
                int scaleWidth;
                if (VRomVersionUtils.isDomesticStyle16(themeContext)) {
                    scaleWidth = scaleFontSize(currentDrawable.getIntrinsicWidth());
                    scaleHeight = scaleFontSize(currentDrawable.getIntrinsicHeight());
                    needScale = true;
                } else {
                    scaleWidth = currentDrawable.getIntrinsicWidth();
                    scaleHeight = currentDrawable.getIntrinsicHeight();
                }
                // An icon-only button with no background shrinks to the scaled drawable size, but
                // only when the platform measured taller than the intrinsic height.
                if (TextUtils.isEmpty(getText()) && getBackground() == null) {
                    if (getMeasuredHeight() > intrinsicHeight) {
                        setMeasuredDimension(scaleWidth, scaleHeight);
                    }
                } else if (!TextUtils.isEmpty(getText())
                        && needScale && getMeasuredHeight() >= intrinsicHeight) {
                    // Width grows by the scaling difference: measured 200, intrinsic 60 and scaled
                    // 72 give 212, capped by the width limit.
                    int layoutWidth = getMeasuredWidth();
                    layoutWidth += scaleWidth - currentDrawable.getIntrinsicWidth();
                    layoutWidth = Math.min(layoutWidth, widthLimit);

                    int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
                    if (gravity == Gravity.CENTER_VERTICAL) {
                        // Builds the layout that onDraw uses, at the final width, so the height
                        // below and the drawn text agree.
                        buildTextLayout(layoutWidth, scaleWidth);
                    }
                    // The height is the larger of drawable and text, plus vertical padding, capped
                    // at the height limit. Other gravities draw the platform's text, so its
                    // measured text height counts.
                    int textHeight = gravity == Gravity.CENTER_VERTICAL ? textLayout.getHeight() : getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
                    setMeasuredDimension(layoutWidth, Math.min(Math.max(scaleHeight, textHeight) + getPaddingTop() + getPaddingBottom(), heightLimit));
                }
            }

            // Set even when currentDrawable is null, so onDraw scales whenever the layout params
            // qualify.
            measuredWrapContent = true;
            // Recorded after setMeasuredDimension, so buildTextLayout reuses its layout while the
            // width stays the same.
            cachedMeasuredWidth = getMeasuredWidth();
        } else {
            measuredWrapContent = false;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        logState("onVisibilityChanged");
        if (useSystemRadio) {
            return;
        }
        // Colors are reapplied only when the view becomes visible.
        if (visibility != View.VISIBLE) {
            return;
        }
        if (followSystemColor && !customButtonDrawable) {
            VThemeIconUtils.setSystemColorOS4(themeContext, true, this);
        }
    }

    /**
     * 设置单选按钮是否选中
     *
     * @param checked Whether to check the widget.
     */
    @Override
    public void setChecked(boolean checked) {
        // The themeContext and drawableStyle checks skip calls made before construction finishes.
        // Animations load only for an enabled view with window focus, or with
        // allowLoadAnimWithoutFocus set, so the transition exists before the check state changes.
        if (themeContext != null && drawableStyle != 0 && isEnabled() && hasWindowFocus()) {
            loadAnimResources();
        }
        if (DEBUG) {
            VLogUtils.i("vcheckbox_6.0.1.2", "setChecked:" + checked + " text:" + this.getText() + " hasWindowFocus():" + hasWindowFocus() + " hash: " + this.hashCode() + " windowVisible:" + this.getWindowVisibility() + " visbile:" + this.getVisibility() + " mAllowLoadAnimWithoutFocus:" + allowLoadAnimWithoutFocus);
        }
        super.setChecked(checked);
    }

    /**
     * 设置跟随系统色彩
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        // Ignored on the system path; otherwise colors are reapplied right away with the new flag.
        if (!useSystemRadio) {
            this.followSystemColor = followSystemColor;
            VThemeIconUtils.setSystemColorOS4(themeContext, followSystemColor, this);
        }
    }

    public void setFontLimit(int fontLimit) {
        // Takes effect on the next measure or draw; no relayout is requested here.
        this.fontLimit = fontLimit;
    }

    @Override
    public void setMyDynamicColor() {
        // Day dynamic colors: the frame color gets its alpha replaced by 0.4. The drawable is
        // rebuilt only when either color changed.
        int backgroundColor = VThemeIconUtils.getMyDynamicColorByType(themeContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        int frameColor = VViewUtils.colorReplaceAlpha(VThemeIconUtils.getMyDynamicColorByType(themeContext, VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_70), 0.4f);
        if (currentBackgroundColor != backgroundColor ||
                currentFrameColor != frameColor) {
            currentBackgroundColor = backgroundColor;
            currentFrameColor = frameColor;
            refreshDrawableColors();
        }
        logState("setMyDynamicColor");
    }

    @Override
    public void setMyDynamicColorNightMode() {
        // Night counterpart of setMyDynamicColor, using different tone indexes; it likewise
        // rebuilds only on change.
        int backgroundColor = VThemeIconUtils.getMyDynamicColorByType(themeContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        int frameColor = VViewUtils.colorReplaceAlpha(VThemeIconUtils.getMyDynamicColorByType(themeContext, VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_60), 0.4f);
        if (currentBackgroundColor != backgroundColor ||
                currentFrameColor != frameColor) {
            currentBackgroundColor = backgroundColor;
            currentFrameColor = frameColor;
            refreshDrawableColors();
        }
        logState("setMyDynamicColorNightMode");
    }

    /**
     * 设置单选按钮背景色
     */
    public void setRadioBackgroundColor(int backgroundColor) {
        // Changes only the default; it is painted once a callback copies defaults into the current
        // colors.
        logState("setRadioBackgroundColor");
        if (!useSystemRadio) {
            this.defaultBackgroundColor = backgroundColor;
            VThemeIconUtils.setSystemColorOS4(themeContext, followSystemColor, this);
        }
    }

    /**
     * 设置单选按钮边框色
     */
    public void setRadioFrameColor(int frameColor) {
        // Changes only the default frame color; setViewDefaultColor or setSystemColorRom13AndLess
        // paints it.
        if (!useSystemRadio) {
            this.defaultFrameColor = frameColor;
            VThemeIconUtils.setSystemColorOS4(themeContext, followSystemColor, this);
        }
    }


    /**
     * 设置配置变化时是否刷新默认的色值
     */
    public void setShouldRefreshDefaultResOnConfigChanged(boolean refresh) {
        // Read by onConfigurationChanged.
        shouldRefreshDefaultRes = refresh;
    }

    /**
     * 设置白天系统色
     *
     * @param systemColors 系统颜色数组
     */
    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        // Takes the day color from index 2 of the array; only the background changes, and the
        // frame keeps its current color.
        int systemColor = systemColors[2];
        logState("setSystemColorByDayModeRom14");
        if (currentBackgroundColor != systemColor) {
            currentBackgroundColor = systemColor;
            refreshDrawableColors();
        }
    }

    /**
     * 设置夜晚系统色
     *
     * @param systemColors 系统颜色数组
     */
    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        // Takes the night color from index 1 of the array; only the background changes.
        int nightSystemColor = systemColors[1];
        if (currentBackgroundColor != nightSystemColor) {
            currentBackgroundColor = nightSystemColor;
            refreshDrawableColors();
        }
    }


    @Override
    public void setSystemColorRom13AndLess(float currentRomVersion) {
        // Background follows the system primary color while the frame returns to its default; the
        // drawable is rebuilt only if either differs.
        int systemColor = VThemeIconUtils.getSystemPrimaryColor();
        logState("setSystemColorRom13AndLess");
        if (currentBackgroundColor != systemColor
                || currentFrameColor != defaultFrameColor) {
            currentBackgroundColor = systemColor;
            currentFrameColor = defaultFrameColor;
            refreshDrawableColors();
        }
    }


    /**
     * 设置按钮背景
     */
    public void setVBackgroundDrawable(Drawable drawable) {
        // Recorded so updateButtonDrawable does not clear this background; null clears the flag.
        super.setBackgroundDrawable(drawable);
        customBackground = drawable != null;
    }

    /**
     * 设置按钮样式
     */
    public void setVButtonDrawable(Drawable drawable) {
        // A non-null drawable stops configuration and visibility recoloring and onMeasure
        // resizing; a later refreshDrawableColors still installs the built state drawable over it.
        super.setButtonDrawable(drawable);
        customButtonDrawable = drawable != null;
    }

    /**
     * 设置默认颜色
     */
    @Override
    public void setViewDefaultColor() {
        logState("setViewDefaultColor");
        // Copies defaults into the current colors, rebuilding only when they differ.
        if (currentBackgroundColor != defaultBackgroundColor
                || currentFrameColor != defaultFrameColor) {
            currentBackgroundColor = defaultBackgroundColor;
            currentFrameColor = defaultFrameColor;
            refreshDrawableColors();
        }
    }
}
