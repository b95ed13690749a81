/*
 * Builds a row of three underlined tab views inside this LinearLayout and marks one of them as
 * selected. All tabs share one click listener. That listener finds the tapped tab, ignores it if
 * disabled, selects it through setSelectorTab and then forwards the click to that tab's own
 * listener, if one is set. Selecting a tab switches marquee ellipsizing and the underline on or
 * off for each tab, then reapplies colors. Text uses the global-theme list or the resource list,
 * and VThemeIconUtils chooses which callback sets the underline color. The constructor reads
 * styled attributes, builds the tabs, hides the middle one and selects tab 0, so the setters work
 * right after construction.
 */
package com.torviria.widget.timepicker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.util.Locale;

public class VTabSelector extends LinearLayout {
    /**
     * 所在上下文
     */
    private Context context;
    /**
     * 标签栏
     */
    private VUnderlineTextView[] tabViews = new VUnderlineTextView[3];
    /**
     * 标签框的宽度
     */
    private int tabWidth = -2;
    /**
     * 标签框的高度
     */
    private int tabHeight = -2;
    /**
     * 标签栏的点击事件
     */
    private View.OnClickListener[] tabClickListeners = new View.OnClickListener[3];
    /**
     * 标签字体颜色的状态列表
     */
    private ColorStateList[] tabStateColors = new ColorStateList[3];
    /**
     * 标签栏的启用状态
     */
    private boolean[] tabEnabled = new boolean[3];
    /**
     * 某个标签的状态
     */
    private int[] tabState = new int[1];
    /**
     * 选中的是哪个标签
     */
    private int currentTab = -1;
    /**
     * 每个标签的高度
     */
    private int[] tabHeights = new int[3];
    /**
     * 字体大小档位
     */
    private int fontSizeLevel = 6;
    /**
     * ROM 版本号
     */
    private float fontScale;
    /**
     * 是否启用item切换动画
     */
    private boolean itemSelectAnimation;
    /**
     * 点击事件(总)
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Compares the clicked view with each tab by equality. A disabled match uses continue,
            // and no later tab can match, so the click is dropped. The tab is selected before its
            // own listener runs, so that listener already sees getCurrentTab() returning the new
            // index.
            for (int i = 0; i < 3; i++) {
                if (v.equals(tabViews[i])) {
                    if (!tabEnabled[i]) {
                        continue;
                    }
                    setSelectorTab(i);
                    if (tabClickListeners[i] != null) {
                        tabClickListeners[i].onClick(v);
                    }
                    break;
                }
            }
        }
    };
    /**
     * 全局主题下的标签字体颜色
     */
    private ColorStateList themeColorList;
    /**
     * 默认的下划线颜色
     */
    private int currentColor;
    /**
     * 默认的标签字体颜色
     */
    private ColorStateList textColorList;

    public VTabSelector(Context context) {
        this(context, null);
    }

    public VTabSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        fontScale = DatePickerUtils.getRomVersion(context);
        // True on overseas builds, otherwise only when the reported version is at least 14.0. For
        // example, a non-overseas build reporting 13.5 gets false.
        itemSelectAnimation = VReflectionUtils.isOverSeas() || (!VReflectionUtils.isOverSeas() && DatePickerUtils.getRomVersion(context) >= 14.0f);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, PickerStyleable.TAB_SELECTOR, PickerAttrs.TAB_SELECTOR_STYLE, PickerStyles.TAB_SELECTOR);
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT. The width is read here, before initTabs
        // builds the tab layout params from it. tabHeight keeps -2 unless setTabHeight changes it
        // later.
        tabWidth = (int) typedArray.getDimension(PickerStyleable.TAB_SELECTOR_WIDTH, -2);
        textColorList = typedArray.getColorStateList(PickerStyleable.TAB_SELECTOR_TEXT_COLOR);
        typedArray.recycle();

        // 全局主题下使用的字体颜色
        int[][] stateList = new int[2][];
        // A negated state attribute matches views that lack that state. ColorStateList uses the
        // first matching entry, so selected tabs take iarray[0] and all other tabs take iarray[1].
        stateList[0] = new int[]{android.R.attr.state_selected};
        stateList[1] = new int[]{-android.R.attr.state_selected};
        int[] iarray = new int[2];
        iarray[0] = VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "text_menu_color", "color", "vivo"));
        iarray[1] = VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_tmbsel_text_color_light", "color", "vivo"));
        themeColorList = new ColorStateList(stateList, iarray);

        // Stops LinearLayout from aligning the tabs by their text baselines.
        setBaselineAligned(false);
        // initTabs must run first, because both of the next calls dereference every tabViews
        // entry. setSelectorTab(0) is not skipped because currentTab still holds -1.
        initTabs(context);
        setTabItemSelectAni(itemSelectAnimation);
        setSelectorTab(0);
    }

    /**
     * 创建标签的UI
     */
    private void initTabs(Context context) {
        for (int i = 0; i < 3; i++) {
            tabViews[i] = new VUnderlineTextView(context);
            // Stores the default level 6 and applies the font size limit to the tab's inner
            // TextView.
            applyFontSizeLimit(fontSizeLevel, tabViews[i].getTextView());
            tabViews[i].setOnClickListener(tabClickListener);
            tabEnabled[i] = true;
            // LinearLayout.LayoutParams extends MarginLayoutParams, so margins can be set on it
            // before addView.
            MarginLayoutParams mlp = new LinearLayout.LayoutParams(tabWidth, tabHeight);
            // When the default locale's language is not "zh", each tab gets 12dp start and end
            // margins. Chinese locales get no margins.
            if (!"zh".equals(Locale.getDefault().getLanguage())) {
                mlp.setMarginStart(VPixelUtils.dp2Px(12));
                mlp.setMarginEnd(VPixelUtils.dp2Px(12));
            }
            addView(tabViews[i], mlp);
            tabHeights[i] = tabHeight;
        }
        // 默认隐藏中间的标签
        setMiddleTabVisible(false);
    }

    /**
     * 设置标签字体颜色
     */
    private void setTextColors(ColorStateList colorList) {
        for (int index = 0; index < 3; index++) {
            tabViews[index].setTextColor(colorList);
        }
    }

    /**
     * 设置标签下划线颜色
     */
    private void setUnderlineColors(int color) {
        for (int index = 0; index < 3; index++) {
            tabViews[index].setUnderlineColor(color);
        }
    }

    /**
     * 按字体大小档位限制标签字体大小
     *
     * @param fontSizeLevel 字体大小档位
     */
    public void applyFontSizeLimit(int fontSizeLevel, TextView textView) {
        this.fontSizeLevel = fontSizeLevel;
        if (textView != null && context != null) {
            VFontSizeLimitUtils.resetFontsizeIfneeded(context, textView, fontSizeLevel);
        }
    }

    /**
     * 设置第二个标签显示是否显示
     */
    public void setMiddleTabVisible(boolean flag) {
        // GONE removes the tab from layout, not just from drawing. With the constructor's default,
        // only tabs 0 and 2 take space in the row.
        tabViews[1].setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标签字体大小
     */
    public void setTextSizeAt(int unit, float size) {
        // Applies to all three tabs, including a hidden middle tab, so its size is already set if
        // it is shown later.
        for (int index = 0; index < 3; index++) {
            tabViews[index].setTextSize(unit, size);
        }
    }

    /**
     * Get the currently tab index
     *
     * @return The index of the currently tab
     */
    public int getCurrentTab() {
        // Holds 0 after construction, then the last index accepted by setSelectorTab.
        return currentTab;
    }

    /**
     * 配置更改监听
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies colors so text and underline follow the new configuration, such as a switch
        // between day and night mode.
        applyThemeColors(context);
    }

    /**
     * 选中指定标签
     *
     * @param index 选中的第几个
     */
    public void setSelectorTab(int index) {
        // Selecting the tab that is already current does nothing, so colors are not refreshed in
        // that case.
        if (index != currentTab) {
            for (int i = 0; i < 3; i++) {
                if (i == index) {
                    tabState[0] = android.R.attr.state_selected;
                    // Only the selected tab gets marquee ellipsizing and a visible underline.
                    // Every other tab gets null ellipsize and a GONE underline.
                    tabViews[i].setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tabViews[i].setUnderlineVisibility(View.VISIBLE);
                } else {
                    tabState[0] = -android.R.attr.state_selected;
                    tabViews[i].setEllipsize(null);
                    tabViews[i].setUnderlineVisibility(View.GONE);
                }
            }
            // Colors are reapplied before currentTab is updated, and only when the selection
            // actually changed.
            applyThemeColors(context);
            currentTab = index;
        }
    }

    /**
     * 刷新标签字体颜色和下划线颜色
     */
    private void applyThemeColors(final Context context) {
        // Reloads the color list from resources on every call. This replaces the styled-attribute
        // value read in the constructor, so it tracks the current configuration.
        textColorList = context.getResources().getColorStateList(PickerColors.TAB_TEXT_COLOR);
        if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
            setTextColors(themeColorList);
        } else {
            setTextColors(textColorList);
        }
        // Each callback below sets the underline color of all three tabs for one color mode.
        // VThemeIconUtils decides which one runs.
        VThemeIconUtils.setSystemColorOS4(context, true, new VThemeIconUtils.ISystemColorRom14() {

            @Override
            public void setMyDynamicColor() {
                // The day variant takes MY_PRIMARY at MY_INDEX_40. The night variant below uses
                // MY_INDEX_80.
                int myPrimary = VThemeIconUtils.getMyDynamicColorByType(VTabSelector.this.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                setUnderlineColors(myPrimary);
            }

            @Override
            public void setMyDynamicColorNightMode() {
                int myPrimary = VThemeIconUtils.getMyDynamicColorByType(VTabSelector.this.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                setUnderlineColors(myPrimary);
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemColors) {
                // Indexes systemColors directly, so the array must hold at least three entries.
                setUnderlineColors(systemColors[2]);
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColors) {
                // -1 means no color was found; in that case the underline keeps its current color.
                // Above ROM 14.0, entry 2 is overlaid with white. Otherwise entry 1 is used as is.
                int arrayValue = -1;
                if (VRomVersionUtils.isGreaterThanRom14_0(VTabSelector.this.context)) {
                    int colorVal = DatePickerUtils.getArrayValue(systemColors, 2);
                    if (colorVal != -1) {
                        arrayValue = VThemeIconUtils.overlayColorWhite(colorVal);
                    }
                } else {
                    arrayValue = DatePickerUtils.getArrayValue(systemColors, 1);
                }
                if (arrayValue != -1) {
                    setUnderlineColors(arrayValue);
                }
            }

            @Override
            public void setViewDefaultColor() {
                // Under a global theme, the color comes from the theme's identifier lookup.
                // Otherwise it is the theme main color.
                currentColor = VGlobalThemeUtils.isApplyGlobalTheme(context) ?
                        VResUtils.getColor(VTabSelector.this.context, VGlobalThemeUtils.getGlobalIdentifier(VTabSelector.this.context, "title_btn_text_defualt_normal_light", "color", "vivo"))
                        : VThemeIconUtils.getThemeMainColor(context);
                setUnderlineColors(currentColor);
            }

            @Override
            public void setSystemColorRom13AndLess(float osVersion) {
                // 获取系统颜色值
                currentColor = VGlobalThemeUtils.isApplyGlobalTheme(context) ?
                        VResUtils.getColor(VTabSelector.this.context, VGlobalThemeUtils.getGlobalIdentifier(VTabSelector.this.context, "title_btn_text_defualt_normal_light", "color", "vivo"))
                        : VThemeIconUtils.getThemeMainColor(context);
                setUnderlineColors(currentColor);
                // From 13.0 up, the default just applied is replaced by the system primary color
                // when system color mode is on and that color is not -1. For example, osVersion
                // 12.0 keeps the default.
                if (osVersion >= 13.0f) {
                    // 是否开了OS13系统色
                    boolean isSystemColor = VThemeIconUtils.isSystemColorModeEnable();
                    // OS13系统颜色
                    int primaryColor = VThemeIconUtils.getSystemPrimaryColor();
                    if (isSystemColor && primaryColor != -1) {
                        setUnderlineColors(primaryColor);
                    }
                }
            }
        });
    }

    /**
     * 设置TabHeight
     *
     * @param height 高度
     */
    public void setTabHeight(int height) {
        // Changes each tab's existing layout params in place. The single requestLayout afterwards
        // makes the new height take effect.
        for (int i = 0; i < 3; i++) {
            ViewGroup.LayoutParams lp = tabViews[i].getLayoutParams();
            lp.height = height;
        }
        requestLayout();
    }

    /**
     * 设置点击时是否有动画
     */
    public void setTabItemSelectAni(boolean type) {
        for (int i = 0; i < 3; i++) {
            // The flag is forwarded unchanged to each tab's setSkipAnimation. The constructor
            // passes itemSelectAnimation here.
            tabViews[i].setSkipAnimation(type);
        }
    }

    /**
     * 设置选择状态颜色变化
     */
    public void setTabStateColorList(ColorStateList colorList) {
        // Stores the same ColorStateList reference in all three slots.
        tabStateColors[0] = colorList;
        for (int i = 1; i < 3; i++) {
            tabStateColors[i] = colorList;
        }
    }

    /**
     * 设置TabTextSize
     *
     * @param textSize 字体大小
     */
    public void setTabTextSize(float textSize) {
        // The size is read in density-independent pixels.
        setTextSizeAt(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    /**
     * 设置TabWidth
     *
     * @param width 宽度
     */
    public void setTabWidth(int width) {
        for (int i = 0; i < 3; i++) {
            // Same in-place update as setTabHeight, applied to width.
            ViewGroup.LayoutParams lp = tabViews[i].getLayoutParams();
            lp.width = width;
        }
        requestLayout();
    }
}
