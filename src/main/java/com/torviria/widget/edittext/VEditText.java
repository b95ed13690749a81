/*
 * An EditText subclass that colours its cursor, selection highlight and selection handles from
 * system or dynamic palette colours, and hands background styling to an EditTextStyleHelper. The
 * constructor runs in a fixed order: it resolves resMapContext, loads and refreshes the helper's
 * attributes, applies the system colour with this view as the VThemeIconUtils callback target,
 * then wires a ResponsiveManager. Overridden setters for text colour, highlight, cursor drawable
 * and background report changes to the helper through its flag methods, while the private and
 * package "Internal" variants call super directly and skip those flags. Focus and on-screen
 * rectangle queries can be redirected to an ancestor view found by id, and the responsive window
 * result decides whether the cursor stays visible.
 */
package com.torviria.widget.edittext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;

import app.grid2.GridRule;
import app.grid2.GridRuleProvider;
import grid.GridManager;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveResult;

/**
 * 差异化键鼠交互输入框类
 * 1.继承自{@link android.widget.EditText}\n
 * 2.支持全局主题系统\n
 * 3.支持系统4.0取色\n
 */
public class VEditText extends EditText implements VThemeIconUtils.ISystemColorRom14, GridRuleProvider, ResponsiveHost {
    public static String cursorColorKey = "torviria.vedittext.style_color.cursor", styleColorKey = "torviria.vedittext.style_color", highlightColorKey = "torviria.vedittext.style_color.highlight", handleColorKey = "torviria.vedittext.style_color.handle";
    private final EditTextStyleHelper backgroundHelper = new EditTextStyleHelper(this);

    /**
     * Starts from the global setting and is changed only through setFollowSystemColor, which
     * reapplies colours when the value actually changes.
     */
    private boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * Null means the global theme has not been queried yet; isGlobalThemeApplied fills it once and
     * reuses it for the life of the view.
     */
    private Boolean globalThemeApplied = null;
    /**
     * Default colour of the last cursor tint, used by setEditTextCursorDrawableTint to skip repeat
     * work; it is set to -1 after a null tint.
     */
    private int lastCursorColor;
    /**
     * Cached ancestor (or this view) whose id matched the helper's id; once set it is never
     * searched for again.
     */
    private View keyBoardFocusView;
    private boolean keyBoardFocusEnabled = true;
    private Context resMapContext;
    private int nightModeFlags;
    /**
     * Tints passed to setTintColors, kept so that setViewDefaultColor can hand them to
     * EditTextColors.fillDefaultColors.
     */
    private ColorStateList cursorTint, highlightTint, handleTint;
    private int pendingFlags = 0;
    private boolean keyBoardFocusHandled = false;


    public VEditText(Context context) {
        this(context, null);
    }

    public VEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, StyleResIds.resId01);
    }

    @SuppressLint("RestrictedApi")
    public VEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The super constructor can call the overridden setters below before field initialisers
        // run, so backgroundHelper is still null during that call; this is why several overrides
        // check it for null.
        super(context, attrs, defStyleAttr, defStyleRes);
        resMapContext = ResMapManager.byRomVer(context);
        nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        VReflectionUtils.setNightMode(this, 0);
        initBackground(attrs, defStyleAttr, defStyleRes);
        initDefaults();
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.0.7");
        applyThemeAttributes(attrs, defStyleAttr, defStyleRes);
        // Created last, so any responsive callback arrives only after colours and background are
        // set up.
        responsiveHelper = new ResponsiveManager();
        responsiveHelper.attachHost(this);
    }

    private ResponsiveResult responsiveState;

    /**
     * 初始化默认系统色和 flag 信息
     */
    private void initDefaults() {
        // Marks the handle as dirty before the system colour pass, which tints the handles.
        backgroundHelper.flagHandleDirty();
        applySystemColor();
    }
    /**
     * Calls super directly so that theme-driven highlight changes skip the flagCursorDirty call in
     * the public setHighlightColor override.
     */
    private void setHighlightColorInternal(int color) {
        super.setHighlightColor(color);
    }
    private void applySystemColor() {
        VThemeIconUtils.setSystemColorOS4(resMapContext, followSystemColor, this);
    }

    private void initBackground(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        backgroundHelper.loadAttributes(resMapContext, attrs, defStyleAttr, defStyleRes);
        backgroundHelper.refreshStyle();
    }

    public interface OnCursorVisibleChangeListener {
    }

    public void setOnCursorVisibleChangeListener(OnCursorVisibleChangeListener listener) {
    }

    /**
     * 响应式窗口类型为 256 时始终显示光标
     */
    private void syncCursorVisible() {
        // Null until the first onBindResponsive or onResponsiveLayout call, so nothing is forced
        // before then.
        if (responsiveState == null) {
            return;
        }

        // This only ever forces the cursor on; it never hides it. onApplyWindowInsets skips its
        // own cursor toggling for the same window value.
        if (responsiveState.getWindow() == 256) {
            setCursorVisible(true);
        }
    }

    /**
     * Wraps each int in a single-colour ColorStateList so that the int-based colour sources can
     * share applyTints.
     */
    private void applyColors(int cursorColor, int highlightColor, int handleColor, boolean checkGlobal) {
        applyTints(
            ColorStateList.valueOf(cursorColor),
            ColorStateList.valueOf(highlightColor),
            ColorStateList.valueOf(handleColor),
            checkGlobal
        );
    }

    private void applyTints(ColorStateList cursor, ColorStateList highlight, ColorStateList handle, boolean checkGlobal) {
        // The cursor and handles are always tinted. The highlight is the only step that can be
        // skipped.
        setEditTextCursorDrawableTint(cursor);
        // 与文字颜色接近则认为不需要高亮
        if (!EditTextColors.isColorSimilar(highlight.getDefaultColor(), getCurrentTextColor())
                && (!checkGlobal || backgroundHelper.hasCursorState())) {
            setHighlightColorInternal(highlight.getDefaultColor());
        }
        setSelectHandleTint(handle);
    }

    /**
     * 根据输入法是否可见切换光标显示
     *
     * @param insets 窗口 insets
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {

        // In window type 256 the cursor visibility is left to syncCursorVisible, so the insets do
        // not hide it.
        if (responsiveState != null) {
            if (responsiveState.getWindow() == 256) {
                return super.onApplyWindowInsets(insets);
            }
        }
        // The IME visibility query needs API 30; on older platforms the cursor visibility is not
        // changed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean inputMethodVisible = insets.isVisible(WindowInsets.Type.ime());
            setCursorVisible(inputMethodVisible);
            VLogUtils.i("VEditText", " inputMethodVisible  = " + inputMethodVisible + ";");
        }
        return super.onApplyWindowInsets(insets);
    }

    private boolean isKeyBoardFocusTarget(@Nullable View view) {
        // Because && binds tighter than ||, this is true when the view is non-null and the feature
        // is enabled, or when the view is this EditText even if disabled; callers then treat the
        // second case like the default path.
        return view != null && keyBoardFocusEnabled || view == this;
    }

    /**
     * 从自身向上查找 id 与键盘焦点资源 id 相同的视图
     */
    @Nullable
    private View getKeyBoardFocusView() {
        // The search runs only while nothing is cached and the helper holds a valid resource id; a
        // failed search leaves the field null, so the walk repeats on the next call.
        if (keyBoardFocusView == null && VResUtils.isAvailableResId(backgroundHelper.hasUnderlineState())) {
            View rootView = VEditText.this;
            while (true) {
                // The walk starts at this view itself, so the EditText can match its own id.
                if (rootView.getId() == backgroundHelper.hasUnderlineState()) {
                    keyBoardFocusView = rootView;
                    break;
                }
                final ViewParent parent = rootView.getParent();
                // Stops at the first parent that is not a View, such as the view root, so the loop
                // ends without a match.
                rootView = (parent instanceof View) ? (View) parent : null;
                if (rootView == null) {
                    break;
                }
            }
        }
        return keyBoardFocusView;
    }

    @Override
    public void getFocusedRect(@Nullable Rect r) {
        // The default rect is always filled first. Only its bottom is changed below, and only when
        // a distinct ancestor matched.
        super.getFocusedRect(r);
        View view = getKeyBoardFocusView();
        if (!isKeyBoardFocusTarget(view) || r == null) {
            return;
        }
        if (view == VEditText.this) {
            return;
        }
        Rect tempRect = new Rect();
        // The matched view's focused rect supplies the new bottom, making the reported area reach
        // down to that view's edge.
        view.getFocusedRect(tempRect);
        r.bottom = tempRect.bottom;
    }

    @Override
    public boolean getGlobalVisibleRect(@Nullable Rect r, @Nullable Point globalOffset) {
        View view = getKeyBoardFocusView();
        // Without a distinct matched view this behaves like a plain EditText; otherwise the
        // visible rect of the matched view is reported in full.
        if (!isKeyBoardFocusTarget(view) || view == VEditText.this) {
            return super.getGlobalVisibleRect(r, globalOffset);
        }
        return view.getGlobalVisibleRect(r, globalOffset);
    }

    @Override
    public boolean requestRectangleOnScreen(@Nullable Rect rectangle) {
        View view = getKeyBoardFocusView();
        if (!isKeyBoardFocusTarget(view) || rectangle == null) {
            return super.requestRectangleOnScreen(rectangle);
        }
        if (view == VEditText.this) {
            return super.requestRectangleOnScreen(rectangle);
        }
        // Grows the requested rectangle downward by how much taller the matched view is. For
        // example, with the matched view 200 px tall, this view 120 px and rectangle (0, 10, 300,
        // 50), the bottom becomes 50 + 80 = 130.
        int heightDiff = view.getHeight() - getHeight();
        Rect tempRect = new Rect(rectangle.left, rectangle.top, rectangle.right, rectangle.bottom + heightDiff);
        return super.requestRectangleOnScreen(tempRect);
    }

    public void setKeyBoardFocusedViewEnabled(boolean enable) {
        // Read by isKeyBoardFocusTarget on every query, so it can be toggled at any time.
        this.keyBoardFocusEnabled = enable;
    }

    public int getKeyboardFocusViewResId() {
        return backgroundHelper.hasUnderlineState();
    }

    public void setKeyboardFocusViewResId(@IdRes int keyboardFocusViewResId) {
        // The id is stored in the helper. A view already cached in keyBoardFocusView is kept and
        // not searched for again.
        backgroundHelper.setUnderlineId(keyboardFocusViewResId);
    }

    void setTextColorInternal(int color) {
        super.setTextColor(color);
    }

    void setTextColorInternal(ColorStateList colors) {
        super.setTextColor(colors);
    }

    @Override
    public void setTextColor(int color) {
        setTextColorInternal(color);
        // Null only while the super constructor is still running.
        if (backgroundHelper != null) {
            backgroundHelper.flagTextDirty();
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        setTextColorInternal(colors);
        if (backgroundHelper != null) {
            backgroundHelper.flagTextDirty();
        }
    }

    void setHintTextColorInternal(ColorStateList colors) {
        super.setHintTextColor(colors);
    }

    public void refreshBackground() {
        // Only calls flagHintDirty on the helper; setCustomHintTextColor calls this before
        // applying its colour.
        backgroundHelper.flagHintDirty();
    }

    public void applyThemeAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Passes this view and its XML attributes to the shared GridManager instance; getGridRule
        // later reads the rule for the same view.
        GridManager.getInstance().initFromAttributes(getView(), attrs, defStyleAttr, defStyleRes);
    }

    public boolean isGlobalThemeApplied() {
        if (globalThemeApplied == null) {
            globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(getContext());
        }
        // safeUnbox turns the cached Boolean into a primitive for the caller.
        return VStringUtils.safeUnbox(globalThemeApplied);
    }

    public void setTintColors(ColorStateList cursor, ColorStateList highlightColor, ColorStateList handleColor) {
        this.cursorTint = cursor;
        this.highlightTint = highlightColor;
        this.handleTint = handleColor;
        // checkGlobal is false, so the highlight depends only on its contrast with the text
        // colour.
        applyTints(cursor, highlightColor, handleColor, false);
    }

    public void setBackgroundColors(int backgroundStrokeColor, int backgroundSolidColor, boolean doAnimation) {
        setBackgroundColorsWithCallback(backgroundStrokeColor, backgroundSolidColor, doAnimation, null);
    }

    public void setBackgroundColorsWithCallback(int strokeColor, int solidColor, boolean isAnimation, FadeAnimatorListener listener) {
        // The order stroke then solid is what animateColors receives. The remaining slots are
        // passed as null, and the boolean flag after isAnimation as false.
        Integer[] colors = { strokeColor, solidColor };

        backgroundHelper.animateColors(colors, null, null, isAnimation, false, listener);
    }

    public void applyStrokeColor(int strokeColor, boolean doAnimation) {
        setBackgroundColors(
            getVbackgroundStrokeColor(),
            strokeColor,
            doAnimation
        );
    }

    public RoundedCornerEditTextHelper getBackgroundAttrInfo() {
        // Returns null only when the helper is missing, which can only happen during super
        // construction.
        if (backgroundHelper == null) {
            return null;
        }
        return backgroundHelper.getStyle();
    }

    void setEditTextCursorDrawableTint(ColorStateList colors) {
        if (colors != null) {
            // Repeating the same default colour, for example tinting with 0xFF3366FF twice,
            // returns early on the second call. Because the field starts at 0, a first request
            // whose default colour is 0 also returns here.
            if (colors.getDefaultColor() == lastCursorColor) {
                return;
            }
        }
        // Goes through the overridden setTextCursorDrawable, so every tint also calls
        // flagCursorDrawableDirty on the helper.
        setTextCursorDrawable(VViewUtils.tintDrawableColor(getTextCursorDrawable(), colors, PorterDuff.Mode.SRC_IN));
        lastCursorColor = colors != null ? colors.getDefaultColor() : -1;
    }

    private void setSelectHandleTint(ColorStateList colors) {
        Drawable leftHandle = getTextSelectHandleLeft();
        Drawable rightHandle = getTextSelectHandleRight();
        Drawable centerHandle = getTextSelectHandle();
        // Each handle is tinted with SRC_IN only when the platform returns a drawable for it;
        // missing handles are skipped one by one.
        if (leftHandle != null) {
            setTextSelectHandleLeft(VViewUtils.tintDrawableColor(leftHandle, colors, PorterDuff.Mode.SRC_IN));
        }
        if (rightHandle != null) {
            setTextSelectHandleRight(VViewUtils.tintDrawableColor(rightHandle, colors, PorterDuff.Mode.SRC_IN));
        }
        if (centerHandle != null) {
            setTextSelectHandle(VViewUtils.tintDrawableColor(centerHandle, colors, PorterDuff.Mode.SRC_IN));
        }
    }

    @Override
    public void setTextCursorDrawable(Drawable textCursorDrawable) {
        super.setTextCursorDrawable(textCursorDrawable);
        // Null only while the super constructor is still running.
        if (backgroundHelper != null) {
            backgroundHelper.flagCursorDrawableDirty();
        }
    }

    @Override
    public void setMyDynamicColor() {
        // Day palette: neutral tones 10, 70 and 95 give text, hint and solid, and primary tone 40
        // gives the accent.
        int textColor = VThemeIconUtils.getMyDynamicColorByType(resMapContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        int hintTextColor = VThemeIconUtils.getMyDynamicColorByType(resMapContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
        int solidColor = VThemeIconUtils.getMyDynamicColorByType(resMapContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_95);
        int colorAccent = VThemeIconUtils.getMyDynamicColorByType(resMapContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        // The highlight is the accent at 0.35 alpha, while cursor and handles use the full accent.
        int alphaAccent = VViewUtils.colorPlusAlpha(colorAccent, 0.35f);
        applyColors(colorAccent, alphaAccent, colorAccent, false);
        // Text and hint colours are replaced only when the helper reports the matching state;
        // otherwise the current colours stay.
        if (backgroundHelper.hasTextState()) {
            setTextColorInternal(EditTextColors.createDefaultStateList(textColor));
        }
        if (backgroundHelper.hasHintState()) {
            setHintTextColorInternal(EditTextColors.createDefaultStateList(hintTextColor));
        }
        if (backgroundHelper.isSolidVisible()) {
            // The solid colour is expanded into a state list chosen by the merged ROM version.
            backgroundHelper.setSolidColorList(EditTextRomResolver.getStateListColors(getRomVersion(), solidColor));
        }
        if (backgroundHelper.isStrokeVisible()) {
            backgroundHelper.setCornerRadius(solidColor);
        }
    }

    @Override
    public void setMyDynamicColorNightMode() {
        // Night palette: neutral 90 and 50 for text and hint, neutral 90 at 0.20 alpha for the
        // solid, and primary 80 for the accent.
        int textColor = VThemeIconUtils.getMyDynamicColorByType(resMapContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        int hintTextColor = VThemeIconUtils.getMyDynamicColorByType(resMapContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
        int solidColor = VThemeIconUtils.getMyDynamicColorByType(resMapContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        int alphaSolidColor = VViewUtils.colorPlusAlpha(solidColor, 0.20f);
        int colorAccent = VThemeIconUtils.getMyDynamicColorByType(resMapContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        // Unlike the day path, the highlight here uses the accent without added alpha.
        applyColors(colorAccent, colorAccent, colorAccent, false);
        if (backgroundHelper.hasTextState()) {
            setTextColorInternal(EditTextColors.createDefaultStateList(textColor));
        }
        if (backgroundHelper.hasHintState()) {
            setHintTextColorInternal(EditTextColors.createDefaultStateList(hintTextColor));
        }
        if (backgroundHelper.isSolidVisible()) {
            backgroundHelper.setSolidColorList(EditTextRomResolver.getStateListColors(getRomVersion(), alphaSolidColor));
        }
        // On ROM versions above 6.0 the method returns before the stroke step, so only the steps
        // above apply there.
        if (VRomVersionUtils.isGreaterThanVos6_0(resMapContext)) {
            return;
        }
        if (backgroundHelper.isStrokeVisible()) {
            backgroundHelper.setCornerRadius(alphaSolidColor);
        }
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getAnimationConfig(getView());
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        // Null only while the super constructor is still running.
        if (backgroundHelper != null) {
            backgroundHelper.flagStrokeDirty();
        }
    }

    /**
     * 获取背景描边颜色
     *
     * @return int 描边颜色
     */
    public int getVbackgroundStrokeColor() {
        ColorStateList colors = backgroundHelper.getStrokeColorList();
        // Returns 0 when the helper holds no stroke list.
        if (colors == null) {
            return 0;
        }
        try {
            // A list without a focused state returns its default colour; otherwise the focused
            // colour is used.
            if (!colors.hasState(android.R.attr.state_focused)) {
                return colors.getDefaultColor();
            }
        } catch (Error e) {
            VLogUtils.e("VEditText", "getVbackgroundStrokeColor No virtual method hasState(I)");
        }
        return colors.getColorForState(new int[] { android.R.attr.state_focused }, colors.getDefaultColor());
    }

    public int getVbackgroundStrokeBoundHideFlag() {
        return backgroundHelper.getUnderlineWidth();
    }

    /**
     * @return 当前填充色
     */
    public int getVbackgroundSolidColor() {
        // Same lookup as the stroke colour, but it reads the helper's getStrokeColors list.
        ColorStateList colors = backgroundHelper.getStrokeColors();
        if (colors == null) {
            return 0;
        }
        try {
            if (!colors.hasState(android.R.attr.state_focused)) {
                return colors.getDefaultColor();
            }
        } catch (Error e) {
            VLogUtils.e("VEditText", "getVbackgroundSolidColor No virtual method hasState(I)");
        }
        return colors.getColorForState(new int[] { android.R.attr.state_focused }, colors.getDefaultColor());
    }

    /**
     * 设置边框宽度
     *
     * @param vbackgroundStrokeWidth 边框宽度
     */
    public void setVbackgroundStrokeWidth(int vbackgroundStrokeWidth) {
        backgroundHelper.setBackgroundStrokeWidth(vbackgroundStrokeWidth);
    }

    /**
     * 获取边框宽度
     *
     * @return 边框宽度
     */
    public int getVbackgroundStrokeWidth() {
        return backgroundHelper.getSolidColor();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Padding changes are followed by applyFocusStyle on the helper, so the background style
        // takes the new padding into account.
        backgroundHelper.applyFocusStyle();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        backgroundHelper.applyFocusStyle();
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] dayPrimaryColor) {
        // Reads index 2 of the palette array, so the array must hold at least three entries.
        int colorAccent = dayPrimaryColor[2];
        int alphaAccent = VViewUtils.colorPlusAlpha(colorAccent, 0.35f);

        applyColors(colorAccent, alphaAccent, colorAccent, false);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] nightPrimaryColor) {
        // The night accent comes from index 2 after overlayColorWhite; the highlight is the same
        // colour at 0.35 alpha.
        int color = VThemeIconUtils.overlayColorWhite(nightPrimaryColor[2]);
        int alpha = VViewUtils.colorPlusAlpha(color, 0.35f);

        applyColors(color, alpha, color, false);
    }

    @Override
    public void setSystemColorRom13AndLess(float version) {

        int systemColor = VThemeIconUtils.getSystemPrimaryColor();
        // A return value of -1 from getSystemPrimaryColor means no colour is applied and the
        // current tints stay.
        if (systemColor == -1) {
            return;
        }
        applyColors(
            systemColor,
            VViewUtils.colorPlusAlpha(systemColor, 0.35f),
            systemColor,
            false
        );
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        // Setting the same value again does nothing; a change reruns the system colour pass.
        if (this.followSystemColor != followSystemColor) {
            this.followSystemColor = followSystemColor;
            applySystemColor();
        }
    }

    public View getView() {
        return this;
    }

    @Override
    public void setViewDefaultColor() {
        // Any tints stored by setTintColors go in with the global theme state and the helper's
        // stroke width; the three returned lists are used as cursor, highlight and handle in that
        // order.
        ColorStateList[] pairs = EditTextColors.fillDefaultColors(resMapContext, isGlobalThemeApplied(), backgroundHelper.getStrokeWidth(), new ColorStateList[] { cursorTint, highlightTint, handleTint });
        // checkGlobal is true here, so the highlight also requires the helper's hasCursorState.
        applyTints(pairs[0], pairs[1], pairs[2], true);
        backgroundHelper.applyTextColor();
        backgroundHelper.applyHintColor();
        backgroundHelper.refreshStyle();
    }

    public void setVbackgroundSolidColor(int vbackgroundSolidColor) {
        backgroundHelper.setStrokeWidth(vbackgroundSolidColor);
    }

    public void setVbackgroundStrokeColor(int vbackgroundStrokeColor) {
        applyStrokeColor(vbackgroundStrokeColor, false);
    }

    public void setBackgroundFitContentPadding(boolean strokeVisible) {
        backgroundHelper.setStrokeEnabled(strokeVisible);
    }

    public void setVbackgroundStrokeBoundHide(int flag) {
        backgroundHelper.setBorderWidth(flag);
    }

    public void setViewRadius(int viewRadius) {
        backgroundHelper.setStyleAlpha(viewRadius);
    }

    public float getViewRadius() {
        return backgroundHelper.getCornerRadius();
    }

    public void setFollowSystemFillet(boolean followSystemRadius) {
        backgroundHelper.setSolidEnabled(followSystemRadius);
    }

    public float getRomVersion() {
        return VRomVersionUtils.getMergedRomVersion(getContext());
    }

    public void setCustomHintTextColor(ColorStateList colors) {
        refreshBackground();
        setHintTextColorInternal(colors);
    }

    public void setCustomHintTextColor(@ColorInt int color) {
        refreshBackground();
        setHintTextColorInternal(ColorStateList.valueOf(color));
    }

    public void setEditTextCursorTint(ColorStateList tint) {
        // One list is used for cursor, highlight and handles, and it is stored for later
        // setViewDefaultColor calls.
        setTintColors(tint, tint, tint);
    }

    @Override
    public void setHighlightColor(int color) {
        super.setHighlightColor(color);

        // Null only while the super constructor is still running.
        if (backgroundHelper != null)
            backgroundHelper.flagCursorDirty();
    }

    @Override
    public Activity getResponsiveSubject() {
        // The activity comes from resMapContext, not from getContext.
        return VViewUtils.getActivityFromContext(resMapContext);
    }

    @Override
    public void onResponsiveLayout(Configuration newConfig, ResponsiveResult result, boolean windowChanged) {
        ResponsiveHost.super.onResponsiveLayout(newConfig, result, windowChanged);
        // Stored before syncCursorVisible so that the new window type is the one checked.
        this.responsiveState = result;
        syncCursorVisible();
    }

    @Override
    public void onBindResponsive(ResponsiveResult state) {
        this.responsiveState = state;
        syncCursorVisible();
    }

    private ResponsiveManager responsiveHelper;

    /**
     * 配置变化后刷新背景与系统色
     *
     * @param newConfig 当前设备配置信息
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputed from the current resources, not from newConfig.
        nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // The background is refreshed before the system colours are applied again, and the
        // responsive manager hears of the change last.
        backgroundHelper.applyAll();
        applySystemColor();
        responsiveHelper.onConfigurationChanged(newConfig);
    }

    @Override
    @Nullable
    public InputConnection onCreateInputConnection(@NonNull EditorInfo outAttrs) {
        InputConnection outConnection = super.onCreateInputConnection(outAttrs);
        if (outConnection != null) {
            // Only a missing hint is filled in; a hint already set in outAttrs is kept, and
            // nothing is written when no connection is created.
            if (outAttrs.hintText == null) {
                outAttrs.hintText = getHint();
            }
        }
        return outConnection;
    }
}
