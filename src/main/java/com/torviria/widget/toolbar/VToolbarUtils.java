/*
 * Maps toolbar state to concrete styling: dimen and color resources, pixel sizes, text weights,
 * font scale levels, menu-item backgrounds and expand/collapse sizes. Most methods read VToolbar
 * getters (ROM version, theme style id, heading level, land style, ResponsiveResult) and branch
 * first on overseas versus domestic build, then on version thresholds, device 2 and land style,
 * resolving ids to pixels through VResUtils. Predicates decode the integer menu UI mode, -1 to 6,
 * into icon, text, color and background kinds. Tree helpers find the action menu view and each
 * child's tagged VMenuItemImpl, and move children between parents. Shared state is only isRomApp
 * and MARQUEEN_LOOPERCOUNT.
 */
package com.torviria.widget.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.Size;
import androidx.appcompat.widget.VActionMenuViewInternal;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.view.VFontLimitedTextView;
import androidx.appcompat.widget.view.VMenuItemImpl;
import androidx.appcompat.widget.view.VToolbarTitleView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.marquee.CollapseItem;

import app.grid.GridLayoutState;
import app.grid.ResponsiveCalculate;
import app.grid.ResponsiveResult;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolbarUtils {
    /**
     * Static and not final: an assignment anywhere changes the value that every later reader sees.
     */
    public static int MARQUEEN_LOOPERCOUNT = -1;
    /**
     * These three values pick the disabled-color rule in generateStateListColorsByColor, each
     * applied at a fixed ratio of 0.30; any other int leaves the disabled color equal to the
     * normal one.
     */
    public static final int DISABLE_PLUS_TYPE_ALPHA = 0;//透明度
    public static final int DISABLE_PLUS_TYPE_WHITE = 1;//变白
    public static final int DISABLE_PLUS_TYPE_DARK = -1;//变黑

    /**
     * Tri-state cache for the probe in romMergeMenuView_canMarqueen: null until the first call,
     * then true when reflection finds no declared startMarquee method on TextView, false when it
     * finds one.
     */
    public static Boolean isRomApp;

    public static final float VOS_14_START = 5f;
    /**
     * Thresholds compared with the float ROM version: 14.0 passes version >= OS_14_START while
     * 13.9 takes the older branches, and romMergeTitleHighLight treats 13.0 to 13.5 inclusive as a
     * band of its own.
     */
    public static final float OS_13_5_START = 13.5f;
    public static final float OS_14_START = 14f;
    public static final float VOS_15_START = 6.0f;


    @IntDef({DISABLE_PLUS_TYPE_ALPHA, DISABLE_PLUS_TYPE_WHITE, DISABLE_PLUS_TYPE_DARK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisablePlusType {

    }


    /**
     * Blends each RGB channel toward 255 by ratio and rounds, keeping the alpha; ratio 0 returns
     * the color unchanged and ratio 1 gives white. Example with ratio 0.30 on r=51, g=102, b=153:
     * r = round(51*0.7 + 255*0.3) = round(112.2) = 112, g = round(147.9) = 148, b = round(183.6) =
     * 184.
     */
    public static int colorPlusWhite(int color, float ratio) {
        int r = Math.round(Color.red(color) * (1f - ratio) + Color.red(Color.WHITE) * ratio);
        int g = Math.round(Color.green(color) * (1f - ratio) + Color.green(Color.WHITE) * ratio);
        int b = Math.round(Color.blue(color) * (1f - ratio) + Color.blue(Color.WHITE) * ratio);
        return Color.argb(Color.alpha(color), r, g, b);
    }

    /**
     * Multiplies each RGB channel by ratio and truncates, keeping the alpha, so ratio is the share
     * of each channel that survives. With 0.30, r=51, g=102, b=153 become (int)15.3 = 15,
     * (int)30.6 = 30 and (int)45.9 = 45.
     */
    public static int colorPlusDark(int color, float ratio) {
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * ratio), (int) (Color.green(color) * ratio), (int) (Color.blue(color) * ratio));
    }


    /**
     * Mode 0 matches this check and mode 1 the next one; every other value matches neither.
     */
    public static boolean isViewGropUIModeBtn(int viewGroupUIMode) {
        return viewGroupUIMode == 0;
    }

    public static boolean isViewGropUIModeVCheckBox(int viewGroupUIMode) {
        return viewGroupUIMode == 1;
    }

    /**
     * Every negative value counts as unknown here.
     */
    public static boolean isUIModeUnKnown(@MenuViewUIMode int viewUIMode) {
        return viewUIMode <= -1;
    }

    /**
     * True for modes 0 to 3 and also for values outside -1 to 6, which isCheckUIModeIcon answers
     * true for whichever kind is asked.
     */
    public static boolean isUIModeIcon(@MenuViewUIMode int viewUIMode) {
        return isCheckUIModeIcon(viewUIMode, true);
    }


    /**
     * True for modes 4 to 6 and for values outside -1 to 6.
     */
    public static boolean isUIModeTxt(@MenuViewUIMode int viewUIMode) {
        return isCheckUIModeIcon(viewUIMode, false);
    }

    /**
     * Mode table shared by the icon and text checks: -1 is neither, 4 to 6 are text, 0 to 3 are
     * icon, and every other value falls to the last branch, which answers true for both questions.
     * For example mode 5 with isIcon false returns !false = true, and mode 2 with isIcon false
     * returns false.
     */
    private static boolean isCheckUIModeIcon(@MenuViewUIMode int viewUIMode, boolean isIcon) {
        if (viewUIMode == -1) {
            return false;
        } else if (viewUIMode == 4 || viewUIMode == 5 || viewUIMode == 6) {
            return !isIcon;
        } else if (viewUIMode == 0 || viewUIMode == 1 || viewUIMode == 2 || viewUIMode == 3) {
            return isIcon;
        } else {
            return true;
        }
    }


    /**
     * Mode 0 only; the guard first excludes -1 and the text modes, and values outside -1 to 6 pass
     * the guard but fail the equality.
     */
    public static boolean isUIModeBlackIcon(@MenuViewUIMode int viewUIMode) {
        if (!isCheckUIModeIcon(viewUIMode, true)) {
            return false;
        }
        return viewUIMode == 0;
    }


    /**
     * Mode 3 only, behind the same icon guard.
     */
    public static boolean isUIModeWhiteIcon(@MenuViewUIMode int viewUIMode) {
        if (!isCheckUIModeIcon(viewUIMode, true)) {
            return false;
        }
        return viewUIMode == 3;
    }


    /**
     * Modes 1 and 2 only; 1 has no background and 2 an outlined one according to the background
     * checks below.
     */
    public static boolean isUIModeBlueIcon(@MenuViewUIMode int viewUIMode) {
        if (!isCheckUIModeIcon(viewUIMode, true)) {
            return false;
        }
        return viewUIMode == 1 || viewUIMode == 2;
    }


    /**
     * Tests the raw value with no icon guard: modes 0 and 1 are the icon modes that draw no
     * background.
     */
    public static boolean isUIModeIconNoBg(@MenuViewUIMode int viewUIMode) {
        return viewUIMode == 0 || viewUIMode == 1;
    }

    /**
     * Icon modes that draw a background: 2 is outlined, 3 is filled.
     */
    public static boolean isUIModeIconNeedBg(@MenuViewUIMode int viewUIMode) {
        return viewUIMode == 3 || viewUIMode == 2;
    }


    /**
     * Modes 4 and 5 after the text guard; text mode 6 is filled and is not counted as blue here.
     */
    public static boolean isUIModeBlueTxt(@MenuViewUIMode int viewUIMode) {
        if (!isCheckUIModeIcon(viewUIMode, false)) {
            return false;
        }
        return viewUIMode == 4 || viewUIMode == 5;
    }

    /**
     * Text modes with a background: 5 is outlined, 6 is filled.
     */
    public static boolean isUIModeTxtNeedBg(@MenuViewUIMode int viewUIMode) {
        return viewUIMode == 6 || viewUIMode == 5;
    }

    /**
     * 是否使用到背景
     */
    public static boolean isUIModeNeedBg(@MenuViewUIMode int viewUIMode) {
        // Union of the two background predicates above, that is 2, 3, 5 and 6; each of these is
        // exactly one of solid or stroke.
        return viewUIMode == 5 || viewUIMode == 6 || viewUIMode == 2 || viewUIMode == 3;
    }

    /**
     * 是否是背景为填充
     */
    public static boolean isUIModeNeedBg_solid(@MenuViewUIMode int viewUIMode) {
        // Filled background modes; tintViewModeBg drops any stroke for them.
        return viewUIMode == 6 || viewUIMode == 3;
    }

    /**
     * 是否是背景为描边
     */
    public static boolean isUIModeNeedBg_stroke(@MenuViewUIMode int viewUIMode) {
        // Outlined background modes; both GradientDrawable helpers give them a stroke of the fixed
        // stroke-width dimen.
        return viewUIMode == 5 || viewUIMode == 2;
    }

    /**
     * Creates a fresh rounded GradientDrawable for a menu item: corners are 100 dp overseas,
     * otherwise the fillet VThemeIconUtils.getFilletByStyle reports for its fixed style argument.
     * Modes 2 and 5 get a stroke in colorStateList; every other mode, including the no-background
     * ones, gets colorStateList as fill, so the caller decides whether the drawable is used at
     * all.
     */
    public static GradientDrawable getMenuItemViewModeBg_GradientDrawable(Context context, @MenuViewUIMode int viewUIMode, ColorStateList colorStateList) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(VReflectionUtils.isOverSeas() ? VResUtils.dp2Px(100) : VThemeIconUtils.getFilletByStyle(context, 102, true));
        // A size of -1 by -1 means no intrinsic width or height, so the drawable follows whatever
        // bounds its view assigns.
        gradientDrawable.setSize(-1, -1);
        if (isUIModeNeedBg_stroke(viewUIMode)) {
            gradientDrawable.setStroke(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_strokewidth_rom14_0), colorStateList);
        } else {
            gradientDrawable.setColor(colorStateList);
        }
        return gradientDrawable;
    }


    /**
     * Converts a title margin type into a dp step added to the base paddings, or Integer.MIN_VALUE
     * when the type is not one of 48 to 61. Each overseas step is exactly 2 dp below the domestic
     * one: type 48 gives -10 or -8, type 55 gives 12 or 14, type 61 gives 202 or 204.
     */
    private static int getMarginStep(int marginDimenType) {
        // Integer.MIN_VALUE marks an unmapped type; callers compare against it before converting
        // the step with dp2Px.
        int steps = Integer.MIN_VALUE;
        if (marginDimenType == 48) {
            steps = VRomVersionUtils.isAarOverSeas() ? -10 : -8;
        } else if (marginDimenType == 49) {
            steps = VRomVersionUtils.isAarOverSeas() ? -6 : -4;
        } else if (marginDimenType == 50) {
            steps = VRomVersionUtils.isAarOverSeas() ? -2 : 0;
        } else if (marginDimenType == 51) {
            steps = VRomVersionUtils.isAarOverSeas() ? 0 : 2;
        } else if (marginDimenType == 52) {
            steps = VRomVersionUtils.isAarOverSeas() ? 2 : 4;
        } else if (marginDimenType == 53) {
            steps = VRomVersionUtils.isAarOverSeas() ? 4 : 6;
        } else if (marginDimenType == 54) {
            steps = VRomVersionUtils.isAarOverSeas() ? 6 : 8;
        } else if (marginDimenType == 55) {
            steps = VRomVersionUtils.isAarOverSeas() ? 12 : 14;
        } else if (marginDimenType == 56) {
            steps = VRomVersionUtils.isAarOverSeas() ? 14 : 16;
        } else if (marginDimenType == 57) {
            steps = VRomVersionUtils.isAarOverSeas() ? 17 : 19;
        } else if (marginDimenType == 58) {
            steps = VRomVersionUtils.isAarOverSeas() ? 20 : 22;
        } else if (marginDimenType == 59) {
            steps = VRomVersionUtils.isAarOverSeas() ? 74 : 76;
        } else if (marginDimenType == 60) {
            steps = VRomVersionUtils.isAarOverSeas() ? 100 : 102;
        } else if (marginDimenType == 61) {
            steps = VRomVersionUtils.isAarOverSeas() ? 202 : 204;
        }
        return steps;
    }

    /**
     * Returns {start, end} in px for the inner toolbar: a start dimen plus an end dimen chosen by
     * land style, each increased by dp2Px(addmarginDp); a negative addmarginDp shrinks both
     * entries.
     */
    public static int[] romMergeVToolbarInternal_paddingStartEnd(VToolbar toolbar, int addmarginDp) {
        Context context = toolbar.getContext();
        boolean canUseLandStyle = toolbar.canUseLandStyle();
        int[] insertList = new int[2];
        if (VRomVersionUtils.isAarOverSeas()) {
            insertList[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_internaltoolbar_marginstart_base_vos5_0) + VResUtils.dp2Px(addmarginDp);
            insertList[1] = VResUtils.getDimensionPixelSize(context, (canUseLandStyle ? R.dimen.torviria_vtoolbar_internaltoolbar_marginend_base_landstyle_vos5_0 : R.dimen.torviria_vtoolbar_internaltoolbar_marginend_base_vos5_0)) + VResUtils.dp2Px(addmarginDp);
        } else {
            insertList[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_internaltoolbar_marginstart_base_rom13_5) + VResUtils.dp2Px(addmarginDp);
            insertList[1] = VResUtils.getDimensionPixelSize(context, (canUseLandStyle ? R.dimen.torviria_vtoolbar_internaltoolbar_marginend_base_landstyle_rom13_5 : R.dimen.torviria_vtoolbar_internaltoolbar_marginend_base_rom13_5)) + VResUtils.dp2Px(addmarginDp);
        }
        return insertList;
    }

    /**
     * Returns four px values: start and end paddings in entries 0 and 1, and in entries 2 and 3
     * the edit-mode paddings overseas or copies of 0 and 1 domestically. A mapped title margin
     * type adds its dp step to all four and returns at once; otherwise a build-specific extra
     * margin is added, which on DomesticStyle16 with a grid margin follows the responsive grid.
     */
    public static int[] romMergeVToolBar_PaddingStartEnd(VToolbar toolbar, float version, ResponsiveResult responsiveResult, Context context) {
        int marginDimenType = toolbar.getTitleMarginDimenType();
        int[] retList = new int[2];
        int[] directionInsert = new int[2];
        boolean canUseLandStyle = toolbar.canUseLandStyle();
        int[] insertList = new int[4];
        // The base margin starts from the grid's effective margins converted to px; it stays 0
        // when the result carries no grid state.
        GridLayoutState mode = responsiveResult.getGridSystem();
        int baseMargin = 0;
        if (mode != null) {
            baseMargin = VResUtils.dp2Px(mode.getEffectiveMargins());
        }
        int gridEdge = 0;
        // For device 1 or 4, a window value with any bit of 0xf0 set and a grid layout of at least
        // 4, the toolbar's land edge is fetched; e.g. window 0x21 gives 0x21 & 0xf0 = 0x20 and
        // qualifies, while 0x0f does not.
        if ((responsiveResult.device == 1 || responsiveResult.device == 4)
                && (responsiveResult.window & 0xf0) != 0 && mode != null && mode.getLayout() >= 4) {
            gridEdge = toolbar.getGridLandEdge();
        }
        // A zero land edge leaves the grid margin in place; a nonzero one replaces it.
        if (gridEdge != 0) {
            baseMargin = gridEdge;
        }
        if (VRomVersionUtils.isAarOverSeas()) {
            // Builds past vos5 (isGreaterThanVos5_0) use the vos6_0 dimens for both the normal and
            // the edit-mode paddings; the rest use vos5_0.
            if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                retList[0] = R.dimen.torviria_vtoolbar_padding_start_vos6_0;
                retList[1] = R.dimen.torviria_vtoolbar_padding_end_vos6_0;
            } else {
                retList[0] = R.dimen.torviria_vtoolbar_padding_start_vos5_0;
                retList[1] = R.dimen.torviria_vtoolbar_padding_end_vos5_0;
            }
            if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                directionInsert[0] = R.dimen.torviria_vtoolbar_editmode_padding_startend_vos6_0;
                directionInsert[1] = R.dimen.torviria_vtoolbar_editmode_padding_startend_vos6_0;
            } else {
                directionInsert[0] = R.dimen.torviria_vtoolbar_edit_padding_startend_vos5_0;
                directionInsert[1] = R.dimen.torviria_vtoolbar_edit_padding_startend_vos5_0;
            }

            // A mapped type adds its step to each of the four resolved dimens and returns,
            // skipping the land-style and grid margin below.
            int marginStep = getMarginStep(marginDimenType);
            if (marginStep != Integer.MIN_VALUE) {
                insertList[0] = VResUtils.getDimensionPixelSize(context, retList[0]);
                insertList[1] = VResUtils.getDimensionPixelSize(context, retList[1]);
                insertList[2] = VResUtils.getDimensionPixelSize(context, directionInsert[0]);
                insertList[3] = VResUtils.getDimensionPixelSize(context, directionInsert[1]);

                int stepPix = VResUtils.dp2Px(marginStep);
                insertList[0] = insertList[0] + stepPix;
                insertList[1] = insertList[1] + stepPix;
                insertList[2] = insertList[2] + stepPix;
                insertList[3] = insertList[3] + stepPix;
                return insertList;
            }

            // Extra margin when no step applies: 3 dp in land style, else 0; on DomesticStyle16 a
            // nonzero grid margin replaces it with that margin minus 26 dp, which can be negative
            // and then reduces all four paddings.
            int margin = VResUtils.dp2Px(context, (canUseLandStyle ? 3.0F : 0.0F));
            if (VRomVersionUtils.isDomesticStyle16(toolbar.getContext())) {
                if (baseMargin != 0) {
                    margin = baseMargin - VResUtils.dp2Px(26);
                }
            }
            insertList[0] = VResUtils.getDimensionPixelSize(context, retList[0]) + margin;
            insertList[1] = VResUtils.getDimensionPixelSize(context, retList[1]) + margin;
            insertList[2] = VResUtils.getDimensionPixelSize(context, directionInsert[0]) + margin;
            insertList[3] = VResUtils.getDimensionPixelSize(context, directionInsert[1]) + margin;
            return insertList;
        } else {
            // Domestic builds have a single padding pair; entries 2 and 3 start as copies, so edit
            // mode gets the same values.
            retList[0] = R.dimen.torviria_vtoolbar_padding_start_rom13_5;
            retList[1] = R.dimen.torviria_vtoolbar_padding_end_rom13_5;
            insertList[0] = VResUtils.getDimensionPixelSize(context, retList[0]);
            insertList[1] = VResUtils.getDimensionPixelSize(context, retList[1]);
            insertList[2] = insertList[0];
            insertList[3] = insertList[1];

            // Same early return as overseas: a mapped type adds its domestic step, e.g. 6 dp for
            // type 53, to all four entries.
            int marginStep = getMarginStep(marginDimenType);
            if (marginStep != Integer.MIN_VALUE) {
                int stepPix = VResUtils.dp2Px(marginStep);

                insertList[0] = insertList[0] + stepPix;
                insertList[1] = insertList[1] + stepPix;
                insertList[2] = insertList[2] + stepPix;
                insertList[3] = insertList[3] + stepPix;
                return insertList;
            }

            // Otherwise a default step is picked in this priority: device 2 takes type 53 (6 dp),
            // a flip fold type 51 (2 dp), version 11 or later type 50 (0 dp), 3 to below 11 type
            // 48 (-8 dp), 2.6 to below 3 type 50, and anything lower type 48.
            int marginTestPix = 0;
            if (responsiveResult.device == 2) {
                marginTestPix = VResUtils.dp2Px(getMarginStep(53));
            } else if (VDeviceUtils.isFlipFold(context)) {
                marginTestPix = VResUtils.dp2Px(getMarginStep(51));
            } else if (version >= 11) {
                marginTestPix = VResUtils.dp2Px(getMarginStep(50));
            } else if (version >= 3) {
                marginTestPix = VResUtils.dp2Px(getMarginStep(48));
            } else if (version >= 2.6) {
                marginTestPix = VResUtils.dp2Px(getMarginStep(50));
            } else {
                marginTestPix = VResUtils.dp2Px(getMarginStep(48));
            }
            // Land style adds 3 dp; on DomesticStyle16 a nonzero grid margin replaces that with
            // the grid margin minus 24 dp, where the overseas branch subtracts 26 dp.
            int marginToolbarLand = (toolbar.canUseLandStyle() ? VResUtils.dp2Px(3) : 0);
            if (VRomVersionUtils.isDomesticStyle16(toolbar.getContext())) {
                if (baseMargin != 0) {
                    marginToolbarLand = baseMargin - VResUtils.dp2Px(24);
                }
            }
            // Example: a version 13 phone, not a fold, in land style and not DomesticStyle16 adds
            // dp2Px(0) + dp2Px(3) to every entry.
            marginTestPix = marginTestPix + marginToolbarLand;
            insertList[0] = insertList[0] + marginTestPix;
            insertList[1] = insertList[1] + marginTestPix;
            insertList[2] = insertList[2] + marginTestPix;
            insertList[3] = insertList[3] + marginTestPix;
            return insertList;
        }
    }

    /**
     * 适配平板
     */
    public static int romMergeBgDrawableResId(VToolbar toolbar) {
        // Resolves the background as a resource id, or 0 when the toolbar does not use the OS
        // background or its theme style is none of the five known ones. It first picks a black and
        // a white candidate for device 2, for the global theme or for the domestic style, then
        // lets the style and night mode choose between them.
        Context context = toolbar.getContext();
        float version = toolbar.getRomVersion();
        boolean useAndroidDefalutStyle = toolbar.isUseVToolbarOSBackground();
        boolean isGlobalTheme = toolbar.isApplyGlobalTheme();
        int uiMode = toolbar.getCurrentUiMode();
        // Night mode is true only when the current UI mode equals Configuration.UI_MODE_NIGHT_YES
        // exactly.
        boolean nightMode = (uiMode == Configuration.UI_MODE_NIGHT_YES);
        int style = toolbar.getVToolbarCurThemeResId();
        ResponsiveResult responsiveResult = toolbar.getResponsiveState();
        if (!useAndroidDefalutStyle) {
            return 0;
        }
        int whiteId;
        int bcakId;
        // Device 2 uses the padtablet colors unless the build is DomesticStyle15 and card style
        // applies; the global theme is not consulted on this path.
        if (responsiveResult.device == 2) {
            if (!VRomVersionUtils.isDomesticStyle15(context)) {
                bcakId = R.color.torviria_vtoolbar_padtablet_background_color_black_style_nonight_rom13_5;
                whiteId = R.color.torviria_vtoolbar_padtablet_background_color_white_style_nonight_rom13_5;
            } else if (isCanCardSteyle(toolbar)) {
                bcakId = R.color.torviria_vtoolbar_background_color_black_style_nonight_cardstyle_rom15_0;
                whiteId = R.color.torviria_vtoolbar_background_color_white_style_nonight_cardstyle_rom15_0;
            } else {
                bcakId = R.color.torviria_vtoolbar_padtablet_background_color_black_style_nonight_rom13_5;
                whiteId = R.color.torviria_vtoolbar_padtablet_background_color_white_style_nonight_rom13_5;
            }
        } else {
            // A non-pad global theme returns straight from the theme package, skipping the style
            // and night-mode choice: builds below OS 5.0 per isRomLessThanOS5_0 ask for a
            // drawable, newer ones for a color, and an unavailable id falls back to the library's
            // black-style rom15_0 color.
            if (isGlobalTheme) {
                int gloablId = 0;
                if (VRomVersionUtils.isRomLessThanOS5_0(version)) {
                    gloablId = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_activity_title_bar_bg_light", "drawable", "vivo");
                } else {
                    gloablId = VGlobalThemeUtils.getGlobalIdentifier(context, "vivo_window_statusbar_bg_color", "color", "vivo");
                }

                if (!VResUtils.isAvailableResId(gloablId)) {
                    gloablId = R.color.torviria_vtoolbar_background_color_black_style_nonight_rom15_0;
                }
                return gloablId;
            }
            // Before DomesticStyle15 the candidates come from the global theme package's title-bar
            // drawables and may be unavailable; the two checks below replace any unavailable id
            // with the rom15_0 colors.
            if (!VRomVersionUtils.isDomesticStyle15(context)) {
                bcakId = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_activity_title_bar_bg_light", "drawable", "vivo");
                whiteId = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_activity_title_bar_bg_dark", "drawable", "vivo");
            } else if (isCanCardSteyle(toolbar)) {
                bcakId = R.color.torviria_vtoolbar_background_color_black_style_nonight_cardstyle_rom15_0;
                whiteId = R.color.torviria_vtoolbar_background_color_white_style_nonight_cardstyle_rom15_0;
            } else {
                bcakId = R.color.torviria_vtoolbar_background_color_black_style_nonight_rom15_0;
                whiteId = R.color.torviria_vtoolbar_background_color_white_style_nonight_rom15_0;
            }

            if (!VResUtils.isAvailableResId(bcakId)) {
                bcakId = R.color.torviria_vtoolbar_background_color_black_style_nonight_rom15_0;
            }
            if (!VResUtils.isAvailableResId(whiteId)) {
                whiteId = R.color.torviria_vtoolbar_background_color_white_style_nonight_rom15_0;
            }
        }
        // BlackStyle and the default style swap to the white candidate at night; WhiteStyle swaps
        // to the black one; the NoNight styles always keep their own. E.g. WhiteStyle at night
        // returns the black-style id.
        if (style == R.style.Torviria_VToolBar_BlackStyle || style == R.style.Torviria_VToolBar) {
            return nightMode ? whiteId : bcakId;
        } else if (style == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
            return bcakId;
        } else if (style == R.style.Torviria_VToolBar_WhiteStyle) {
            return nightMode ? bcakId : whiteId;
        } else if (style == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
            return whiteId;
        }
        return 0;
    }

    /**
     * True only for a non-null toolbar in card style, without the global theme, on a
     * DomesticStyle15 build.
     */
    public static boolean isCanCardSteyle(VToolbar view) {
        if (view == null) {
            return false;
        }
        if (!view.isCardStyle() || view.isApplyGlobalTheme()) {
            return false;
        }
        return VRomVersionUtils.isDomesticStyle15(view.getContext());
    }

    /**
     * Overseas builds read the vos7_0 dimen and all others the rom16_0 one, as px.
     */
    protected static int romMergeBtnView_MinHeightPx(Context context) {
        if (VRomVersionUtils.isAarOverSeas()) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_editmode_button_min_height_vos7_0);
        }
        return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_editmode_button_min_height_rom16_0);
    }

    /**
     * 设置VToolbar主文本字体颜色资源id
     */
    public static int romMergeTitle_textcolorResId(VToolbar toolbar, @ColorRes int resid) {
        // Maps the theme style to a title color id, keeping the caller's resid for an unknown
        // style. Domestic builds pick rom16_0 on DomesticStyle16, rom13_5 when isOS4_0 holds for
        // the version and rom15_0 otherwise, then pass the id through the global-theme lookup when
        // that theme is applied. Other builds use vos5_0 colors, may swap them for ramless colors,
        // and return before the global-theme step.
        Context context = toolbar.getContext();
        float version = toolbar.getRomVersion();
        boolean isGlobalTheme = toolbar.isApplyGlobalTheme();
        int style = toolbar.getVToolbarCurThemeResId();
        if (VRomVersionUtils.isDomesticStyle(context)) {
            if (style == R.style.Torviria_VToolBar_BlackStyle || style == R.style.Torviria_VToolBar) {
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    resid = R.color.torviria_vtoolbar_title_text_color_rom16_0;
                } else if (VRomVersionUtils.isOS4_0(version)) {
                    resid = R.color.torviria_vtoolbar_title_text_color_rom13_5;
                } else {
                    resid = R.color.torviria_vtoolbar_title_text_color_rom15_0;
                }
            } else if (style == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    resid = R.color.torviria_vtoolbar_title_text_color_black_style_nonight_rom16_0;
                } else if (VRomVersionUtils.isOS4_0(version)) {
                    resid = R.color.torviria_vtoolbar_title_text_color_black_style_nonight_rom13_5;
                } else {
                    resid = R.color.torviria_vtoolbar_title_text_color_black_style_nonight_rom15_0;
                }
            } else if (style == R.style.Torviria_VToolBar_WhiteStyle) {
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    resid = R.color.torviria_vtoolbar_title_text_color_white_style_rom16_0;
                } else if (VRomVersionUtils.isOS4_0(version)) {
                    resid = R.color.torviria_vtoolbar_title_text_color_white_style_rom13_5;
                } else {
                    resid = R.color.torviria_vtoolbar_title_text_color_white_style_rom15_0;
                }
            } else if (style == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    resid = R.color.torviria_vtoolbar_title_text_color_white_style_nonight_rom16_0;
                } else if (VRomVersionUtils.isOS4_0(version)) {
                    resid = R.color.torviria_vtoolbar_title_text_color_white_style_nonight_rom13_5;
                } else {
                    resid = R.color.torviria_vtoolbar_title_text_color_white_style_nonight_rom15_0;
                }
            }
        } else {
            if (style == R.style.Torviria_VToolBar_BlackStyle || style == R.style.Torviria_VToolBar) {
                resid = R.color.torviria_vtoolbar_title_text_color_vos5_0;
            } else if (style == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                resid = R.color.torviria_vtoolbar_title_text_color_black_style_nonight_vos5_0;
            } else if (style == R.style.Torviria_VToolBar_WhiteStyle) {
                resid = R.color.torviria_vtoolbar_title_text_color_white_style_vos5_0;
            } else if (style == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                resid = R.color.torviria_vtoolbar_title_text_color_white_style_nonight_vos5_0;
            }
            // Overseas ramless screens may override the id again; see romMergeRamLess_TextColor.
            return romMergeRamLess_TextColor(toolbar, resid);
        }

        // The lookup receives the chosen id together with the global title color name, and its
        // result is returned as is.
        if (isGlobalTheme) {
            resid = VGlobalThemeUtils.getGlobalIdentifier(context, resid, isGlobalTheme, "window_Title_Color_light", "color", "vivo");
        }
        return resid;
    }

    /**
     * Edit mode uses exactly the title color rules of the normal title.
     */
    public static int romMergeTitle_textcolorResId_Edit(VToolbar toolbar, @ColorRes int resid) {
        return romMergeTitle_textcolorResId(toolbar, resid);
    }

    /**
     * Maps the theme style to a subtitle color id with three tiers per style: DomesticStyle16 uses
     * vos7_0 past isGreaterThanVos6_0 and rom16_0 otherwise; other domestic builds use rom13_5
     * below OS 5.0 and rom15_0 from it; the rest use rom15_0. Unknown styles keep the caller's id.
     */
    public static int romMergeSubTitle_textcolorResId(VToolbar toolbar, @ColorRes int resid) {
        Context context = toolbar.getContext();
        float version = toolbar.getRomVersion();
        boolean isGlobalTheme = toolbar.isApplyGlobalTheme();
        int style = toolbar.getVToolbarCurThemeResId();
        final int originResId = resid;
        if (style == R.style.Torviria_VToolBar_BlackStyle || style == R.style.Torviria_VToolBar) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                    resid = R.color.torviria_vtoolbar_subtitle_text_color_vos7_0;
                } else {
                    resid = R.color.torviria_vtoolbar_subtitle_text_color_rom16_0;
                }
            } else if (VRomVersionUtils.isDomesticStyle(context)) {
                if (VRomVersionUtils.isRomLessThanOS5_0(version)) {
                    resid = R.color.torviria_vtoolbar_subtitle_text_color_rom13_5;
                } else {
                    resid = R.color.torviria_vtoolbar_subtitle_text_color_rom15_0;
                }
            } else {
                resid = R.color.torviria_vtoolbar_subtitle_text_color_rom15_0;
            }
        } else if (style == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                    resid = R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_vos7_0;
                } else {
                    resid = R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom16_0;
                }
            } else if (VRomVersionUtils.isDomesticStyle(context)) {
                if (VRomVersionUtils.isRomLessThanOS5_0(version)) {
                    resid = R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom13_5;
                } else {
                    resid = R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom15_0;
                }
            } else {
                resid = R.color.torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom15_0;
            }
        } else if (style == R.style.Torviria_VToolBar_WhiteStyle) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                    resid = R.color.torviria_vtoolbar_subtitle_text_color_white_style_vos7_0;
                } else {
                    resid = R.color.torviria_vtoolbar_subtitle_text_color_white_style_rom16_0;
                }
            } else if (VRomVersionUtils.isDomesticStyle(context)) {
                if (VRomVersionUtils.isRomLessThanOS5_0(version)) {
                    resid = R.color.torviria_vtoolbar_subtitle_text_color_white_style_rom13_5;
                } else {
                    resid = R.color.torviria_vtoolbar_subtitle_text_color_white_style_rom15_0;
                }
            } else {
                resid = R.color.torviria_vtoolbar_subtitle_text_color_white_style_rom15_0;
            }
        } else if (style == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                    resid = R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_vos7_0;
                } else {
                    resid = R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom16_0;
                }
            } else if (VRomVersionUtils.isDomesticStyle(context)) {
                if (VRomVersionUtils.isRomLessThanOS5_0(version)) {
                    resid = R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom13_5;
                } else {
                    resid = R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom15_0;
                }
            } else {
                resid = R.color.torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom15_0;
            }

        }
        // 全局主题下保留传入的颜色资源
        return isGlobalTheme ? originResId : resid;
    }

    /**
     * Sets the edit-mode title size from a {min, max} dimen pair: overseas keyed on version 7,
     * device 2 on OS_14_START, other domestic builds on versions 16 and 15; only the version-7
     * overseas and version-16 domestic branches have distinct min and max.
     */
    public static void romMergeTextSizeResId_titleView_edit(VToolbar toolbar, VFontLimitedTextView view) {
        Context context = toolbar.getContext();
        float version = toolbar.getRomVersion();
        int ids[] = new int[2];
        if (VRomVersionUtils.isAarOverSeas()) {
            if (version >= 7) {
                ids[0] = R.dimen.torviria_vtoolbar_second_title_text_size_min_vos7_0;
                ids[1] = R.dimen.torviria_vtoolbar_second_title_text_size_max_vos7_0;
            } else {
                ids[0] = ids[1] = R.dimen.torviria_vtoolbar_second_title_text_size_vos5_0;
            }
        } else if (toolbar.getResponsiveState().device == 2) {
            if (version >= OS_14_START) {
                ids[0] = ids[1] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom14_0;
            } else {
                ids[0] = ids[1] = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom13_5;
            }
        } else {
            if (version >= 16) {
                ids[0] = R.dimen.torviria_vtoolbar_editmode_title_text_size_min_rom16_0;
                ids[1] = R.dimen.torviria_vtoolbar_editmode_title_text_size_max_rom16_0;
            } else if (version >= 15) {
                ids[0] = ids[1] = R.dimen.torviria_vtoolbar_editmode_title_text_size_rom15_0;
            } else {
                ids[0] = ids[1] = R.dimen.torviria_vtoolbar_editmode_title_text_size_rom13_5;
            }
        }
        // Dimens are resolved to whole px and held as floats because both the fixed size and the
        // auto-size presets are given in COMPLEX_UNIT_PX.
        float[] sizes = new float[]{VResUtils.getDimensionPixelSize(context, ids[0]), VResUtils.getDimensionPixelSize(context, ids[1])};
        // The max size is set first so it stands when auto-size is off; with auto-size the view
        // chooses between the two presets, which are equal on single-size branches.
        VViewUtils.setTextSize(view, TypedValue.COMPLEX_UNIT_PX, sizes[1]);
        // Auto-size needs both a DomesticStyle16 build and the toolbar's ROM auto-size switch.
        if (VRomVersionUtils.isDomesticStyle16(context) && toolbar.isAutoSizeTextEnableByRom()) {
            VViewUtils.setAutoSizeTextTypeUniformWithPresetSizes(view, sizes, TypedValue.COMPLEX_UNIT_PX);
        }
    }


    /**
     * Sets the title size like the edit variant but also keyed on heading level, land style and
     * subtitle presence; e.g. a domestic device 2 at version 14.5 with heading level 2 and a
     * subtitle uses the padtablet with_subtitle rom14_0 dimen for both min and max.
     */
    public static void romMergeTextSizeResId_titleView(VToolbar toolbar, VToolbarTitleView view, boolean hasSubtitle) {
        Context context = toolbar.getContext();
        float version = toolbar.getRomVersion();
        int titleResId;
        int titleResId_Max;
        if (VRomVersionUtils.isAarOverSeas()) {
            if (toolbar.getHeadingLevel() == 1) {
                if (version >= 7) {
                    titleResId = R.dimen.torviria_vtoolbar_first_title_text_size_vos7_0;
                    titleResId_Max = R.dimen.torviria_vtoolbar_first_title_text_size_vos7_0;
                } else {
                    titleResId = R.dimen.torviria_vtoolbar_first_title_text_size_vos5_0;
                    titleResId_Max = R.dimen.torviria_vtoolbar_first_title_text_size_vos5_0;
                }
            }
            if (version >= 7) {
                titleResId = R.dimen.torviria_vtoolbar_second_title_text_size_min_vos7_0;
                titleResId_Max = R.dimen.torviria_vtoolbar_second_title_text_size_max_vos7_0;
            } else {
                titleResId = R.dimen.torviria_vtoolbar_second_title_text_size_vos5_0;
                titleResId_Max = R.dimen.torviria_vtoolbar_second_title_text_size_vos5_0;
            }

        } else {
            // Domestic sizes: device 2 uses padtablet dimens by heading level and version;
            // elsewhere heading level 1 has one size per version band, land style has its own
            // dimens, and from version 16 the plain second-level title gets a distinct min and
            // max.
            ResponsiveResult responsiveResult = toolbar.getResponsiveState();
            final boolean isSplitPadModel = (responsiveResult.device == 2);
            if (isSplitPadModel) {
                if (toolbar.getHeadingLevel() == 1) {
                    if (version >= 15) {
                        titleResId = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom15_0;
                        titleResId_Max = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom15_0;
                    } else if (version >= OS_14_START) {
                        titleResId = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom14_0;
                        titleResId_Max = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom14_0;
                    } else {
                        titleResId = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom13_5;
                        titleResId_Max = R.dimen.torviria_vtoolbar_padtablet_first_title_text_size_rom13_5;
                    }
                } else {
                    if (version >= OS_14_START) {
                        titleResId = hasSubtitle ? R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom14_0;
                        titleResId_Max = hasSubtitle ? R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom14_0;
                    } else {
                        titleResId = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom13_5;
                        titleResId_Max = R.dimen.torviria_vtoolbar_padtablet_second_title_text_size_rom13_5;
                    }
                }
            } else {
                if (toolbar.getHeadingLevel() == 1) {
                    if (version >= OS_14_START) {
                        titleResId = R.dimen.torviria_vtoolbar_first_title_text_size_rom14_0;
                        titleResId_Max = R.dimen.torviria_vtoolbar_first_title_text_size_rom14_0;
                    } else {
                        titleResId = R.dimen.torviria_vtoolbar_first_title_text_size_rom13_5;
                        titleResId_Max = R.dimen.torviria_vtoolbar_first_title_text_size_rom13_5;
                    }
                } else {
                    // Land style is tested before the version-16 branch, so a land-style toolbar
                    // never gets the rom16_0 min/max pair.
                    if (toolbar.canUseLandStyle()) {
                        if (version >= OS_14_START) {
                            titleResId = hasSubtitle ? R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_rom14_0;
                            titleResId_Max = hasSubtitle ? R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_rom14_0;
                        } else {
                            titleResId = R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_rom13_5;
                            titleResId_Max = R.dimen.torviria_vtoolbar_landstyle_second_title_textSize_rom13_5;
                        }
                    } else {
                        if (version >= 16) {
                            titleResId = R.dimen.torviria_vtoolbar_second_title_text_size_min_rom16_0;
                            titleResId_Max = R.dimen.torviria_vtoolbar_second_title_text_size_max_rom16_0;
                        } else if (version >= OS_14_START) {
                            titleResId = hasSubtitle ? R.dimen.torviria_vtoolbar_second_title_text_size_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_second_title_text_size_rom14_0;
                            titleResId_Max = hasSubtitle ? R.dimen.torviria_vtoolbar_second_title_text_size_with_subtitle_rom14_0 : R.dimen.torviria_vtoolbar_second_title_text_size_rom14_0;
                        } else {
                            titleResId = R.dimen.torviria_vtoolbar_second_title_text_size_rom13_5;
                            titleResId_Max = R.dimen.torviria_vtoolbar_second_title_text_size_rom13_5;
                        }
                    }
                }
            }
        }
        // Same px pair pattern as the edit title: the max is the fixed size, and auto-size uses
        // both presets.
        float[] sizes = new float[]{VResUtils.getDimensionPixelSize(context, titleResId), VResUtils.getDimensionPixelSize(context, titleResId_Max)};
        VViewUtils.setTextSize(view, TypedValue.COMPLEX_UNIT_PX, sizes[1]);
        if (VRomVersionUtils.isDomesticStyle16(context) && toolbar.isAutoSizeTextEnableByRom()) {
            // Presets are applied only while isUseDefaultTitleTextSize is true; the fixed max size
            // above is set either way.
            if (toolbar.isUseDefaultTitleTextSize()) {
                VViewUtils.setAutoSizeTextTypeUniformWithPresetSizes(view, sizes, TypedValue.COMPLEX_UNIT_PX);
            }
        }
    }

    /**
     * Subtitle size uses isOverSeas rather than isAarOverSeas to pick the vos5_0 pair; domestic
     * land style has a single size, other domestic cases a rom13_5 min/max pair.
     */
    public static void romMergeTextSizeResId_subTitle(VToolbar toolbar, VFontLimitedTextView view) {
        Context context = toolbar.getContext();
        int ids[] = new int[2];
        if (VRomVersionUtils.isOverSeas()) {
            ids[0] = R.dimen.torviria_vtoolbar_subtitle_text_size_min_vos5_0;
            ids[1] = R.dimen.torviria_vtoolbar_subtitle_text_size_max_vos5_0;
        } else {
            if (toolbar.canUseLandStyle()) {
                ids[0] = ids[1] = R.dimen.torviria_vtoolbar_landstyle_second_subtitle_textSize_rom13_5;
            } else {
                ids[0] = R.dimen.torviria_vtoolbar_subtitle_text_size_min_rom13_5;
                ids[1] = R.dimen.torviria_vtoolbar_subtitle_text_size_max_rom13_5;
            }

        }
        float[] sizes = new float[]{VResUtils.getDimensionPixelSize(context, ids[0]), VResUtils.getDimensionPixelSize(context, ids[1])};
        VViewUtils.setTextSize(view, TypedValue.COMPLEX_UNIT_PX, sizes[1]);
        if (VRomVersionUtils.isDomesticStyle16(context) && toolbar.isAutoSizeTextEnableByRom()) {
            VViewUtils.setAutoSizeTextTypeUniformWithPresetSizes(view, sizes, TypedValue.COMPLEX_UNIT_PX);
        }
    }

    /**
     * Edit-mode subtitle size follows the normal subtitle rules without the land-style case.
     */
    public static void romMergeTextSizeResId_subTitle_edit(VToolbar toolbar, VFontLimitedTextView view) {
        Context context = toolbar.getContext();
        int ids[] = new int[2];
        if (VRomVersionUtils.isOverSeas()) {
            ids[0] = R.dimen.torviria_vtoolbar_subtitle_text_size_min_vos5_0;
            ids[1] = R.dimen.torviria_vtoolbar_subtitle_text_size_max_vos5_0;
        } else {
            ids[0] = R.dimen.torviria_vtoolbar_subtitle_text_size_min_rom13_5;
            ids[1] = R.dimen.torviria_vtoolbar_subtitle_text_size_max_rom13_5;
        }
        float[] sizes = new float[]{VResUtils.getDimensionPixelSize(context, ids[0]), VResUtils.getDimensionPixelSize(context, ids[1])};
        VViewUtils.setTextSize(view, TypedValue.COMPLEX_UNIT_PX, sizes[1]);
        if (VRomVersionUtils.isDomesticStyle16(context) && toolbar.isAutoSizeTextEnableByRom()) {
            VViewUtils.setAutoSizeTextTypeUniformWithPresetSizes(view, sizes, TypedValue.COMPLEX_UNIT_PX);
        }
    }

    /**
     * Menu item text size: overseas keyed on version 7, domestic on version 16, with single-size
     * branches before those versions.
     */
    @SuppressLint("RestrictedApi")
    public static void romMergeTextSize_menuItemTitle(TextView view, final VToolbar toolbar) {
        float version = toolbar.getRomVersion();
        Context context = toolbar.getContext();
        int ids[] = new int[2];
        if (VRomVersionUtils.isAarOverSeas()) {
            if (version >= 7) {
                ids[0] = R.dimen.torviria_vtoolbar_button_text_size_min_vos7;
                ids[1] = R.dimen.torviria_vtoolbar_button_text_size_max_vos7;
            } else {
                ids[0] = ids[1] = R.dimen.torviria_vtoolbar_button_text_size_vos6;
            }
        } else {
            if (version >= 16) {
                ids[0] = R.dimen.torviria_vtoolbar_button_text_size_min_rom16_0;
                ids[1] = R.dimen.torviria_vtoolbar_button_text_size_max_rom16_0;
            } else {
                ids[0] = ids[1] = R.dimen.torviria_vtoolbar_button_text_size_rom13_5;
            }
        }
        float[] sizes = new float[]{VResUtils.getDimensionPixelSize(context, ids[0]), VResUtils.getDimensionPixelSize(context, ids[1])};
        VViewUtils.setTextSize(view, TypedValue.COMPLEX_UNIT_PX, sizes[1]);
        if (VRomVersionUtils.isDomesticStyle16(context) && toolbar.isAutoSizeTextEnableByRom()) {
            VViewUtils.setAutoSizeTextTypeUniformWithPresetSizes(view, sizes, TypedValue.COMPLEX_UNIT_PX);
        }
    }

    /**
     * Overseas builds pass 500 and all others 75 to VTextWeightUtils.setTextWeightCustom.
     */
    public static void romMergeTextWeight_MenuText(TextView view) {
        if (VRomVersionUtils.isAarOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(view, 500);
        } else {
            VTextWeightUtils.setTextWeightCustom(view, 75);
        }
    }

    /**
     * Overseas gets custom weight 400; device 2 custom weight 60 in land style and 55 otherwise;
     * other domestic devices setTextWeightRom14 with 60 in land style and 40 otherwise.
     */
    public static void romMergeTextWeight_subTitle(TextView view, VToolbar toolbar) {
        if (VRomVersionUtils.isAarOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(view, 400);
        } else if (toolbar.getResponsiveState().device == 2) {
            if (toolbar.canUseLandStyle()) {
                VTextWeightUtils.setTextWeightCustom(view, 60);
            } else {
                VTextWeightUtils.setTextWeightCustom(view, 55);
            }
        } else {
            if (toolbar.canUseLandStyle()) {
                VTextWeightUtils.setTextWeightRom14(view, 60);
            } else {
                VTextWeightUtils.setTextWeightRom14(view, 40);
            }
        }
    }

    /**
     * Edit-mode subtitle weight: custom 400 overseas, 40 through setTextWeightRom14 elsewhere,
     * with no device or land-style split.
     */
    public static void romMergeTextWeight_subtitle_Edit(TextView view, VToolbar toolbar) {
        if (VRomVersionUtils.isAarOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(view, 400);
        } else {
            VTextWeightUtils.setTextWeightRom14(view, 40);
        }
    }

    /**
     * Overseas: heading level 2 gets 500 and returns; other levels get 600 from version 7 and 400
     * before it.
     */
    public static void romMergeTextWeight_title(TextView view, VToolbar toolbar) {
        if (VRomVersionUtils.isAarOverSeas()) {
            if (toolbar.getHeadingLevel() == 2) {
                VTextWeightUtils.setTextWeightCustom(view, 500);
                return;
            } else {
                if (toolbar.getRomVersion() >= 7.0f) {
                    VTextWeightUtils.setTextWeightCustom(view, 600);
                } else {
                    VTextWeightUtils.setTextWeightCustom(view, 400);
                }
            }
        } else {
            // Domestic branches read the device-wide version from VRomVersionUtils, not the
            // toolbar's getRomVersion, so the toolbar's reported version plays no part here.
            float version = VRomVersionUtils.getCurrentRomVersion();
            ResponsiveResult responsiveResult = toolbar.getResponsiveState();
            final boolean isSplitPadModel = (responsiveResult.device == 2);
            if (isSplitPadModel) {
                // Device 2 heading level 2 uses 60 from OS 14 and, before it, 75 converted through
                // changeToNewFontWeight.
                if (toolbar.getHeadingLevel() == 2) {
                    if (version >= OS_14_START) {
                        VTextWeightUtils.setTextWeightRom14(view, 60);
                    } else {
                        VTextWeightUtils.setTextWeightRom14(view, VTextWeightUtils.changeToNewFontWeight(75));
                    }
                } else {
                    // Other heading levels: setTextWeightRom14 with 70 from OS 14; from 13 the
                    // typeface VTextWeightUtils provides, or DEFAULT_BOLD when it returns null;
                    // below 13 DEFAULT_BOLD.
                    if (version >= OS_14_START) {
                        VTextWeightUtils.setTextWeightRom14(view, 70);
                    } else if (version >= 13) {
                        Typeface currrentTypeface = VTextWeightUtils.getHanYiLiLiang(view.getContext());
                        view.setTypeface(currrentTypeface == null ? Typeface.DEFAULT_BOLD : currrentTypeface);
                    } else {
                        view.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }
            } else {
                // Non-pad heading level 2 gets 60 in both version branches.
                if (toolbar.getHeadingLevel() == 2) {
                    if (version >= OS_14_START) {
                        VTextWeightUtils.setTextWeightRom14(view, 60);
                    } else {
                        VTextWeightUtils.setTextWeightRom14(view, 60);
                    }
                } else {
                    if (version >= OS_14_START) {
                        VTextWeightUtils.setTextWeightRom14(view, 70);
                    } else if (version >= 13) {
                        Typeface currrentTypeface = VTextWeightUtils.getHanYiLiLiang(view.getContext());
                        view.setTypeface(currrentTypeface == null ? Typeface.DEFAULT_BOLD : currrentTypeface);
                    } else {
                        view.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }
            }
        }
    }

    /**
     * Edit title weight: custom 500 overseas, setTextWeight75 on every other build.
     */
    public static void romMergeTextWeight_title_Edit(TextView view, VToolbar toolbar) {
        if (VRomVersionUtils.isAarOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(view, 500);
        } else {
            VTextWeightUtils.setTextWeight75(view);
        }
    }

    /**
     * Vertical offset in px between title and subtitle. Overseas passes id 0 when there is no
     * subtitle; domestically a subtitle uses the shared offset, heading level 1 without one passes
     * id 0, and other levels without one use a separate no-subtitle offset.
     */
    public static int romMergeTitleAndSubtitle_verOffset(VToolbar toolbar, boolean hasSubTitle) {
        boolean isFirstHead = (toolbar.getHeadingLevel() == 1);
        Context context = toolbar.getContext();
        if (VRomVersionUtils.isOverSeas()) {
            return VResUtils.getDimensionPixelOffset(context, (hasSubTitle ? R.dimen.torviria_vtoolbar_offset_title_and_subtitle_vos7_0 : 0));
        } else {
            int offsetResId = (hasSubTitle ? R.dimen.torviria_vtoolbar_offset_title_and_subtitle_rom13_5 : (isFirstHead ? 0 : R.dimen.torviria_vtoolbar_offset_title_no_subtitle_rom13_5));
            return VResUtils.getDimensionPixelOffset(context, offsetResId);
        }
    }

    /**
     * hasSubTitle is not read: overseas picks the editmode offset by version 7, other builds pass
     * id 0.
     */
    public static int romMergeTitleAndSubtitle_verOffset_edit(VToolbar toolbar, boolean hasSubTitle) {
        Context context = toolbar.getContext();
        if (VRomVersionUtils.isOverSeas()) {
            float version = toolbar.getRomVersion();
            return VResUtils.getDimensionPixelOffset(context, ((version >= 7) ? R.dimen.torviria_vtoolbar_offset_title_and_subtitle_editmode_vos7_0 : R.dimen.torviria_vtoolbar_offset_title_and_subtitle_editmode_vos6_0));
        } else {
            return VResUtils.getDimensionPixelOffset(context, 0);
        }
    }

    /**
     * Edit mode reuses the normal vertical margin rules.
     */
    public static int romMergeTitleAndSubtitle_verMargin_edit(VToolbar toolbar, boolean hasSubTitle) {
        return romMergeTitleAndSubtitle_verMargin(toolbar, hasSubTitle);
    }


    /**
     * Returns 0 px whenever there is no subtitle. With one, overseas uses a single dimen; domestic
     * heading level 1 uses a device 2 or phone rom14_0 dimen from OS 14 and rom13_5 before, and
     * other heading levels the rom16_0 dimen.
     */
    public static int romMergeTitleAndSubtitle_verMargin(VToolbar toolbar, boolean hasSubTitle) {
        if (!hasSubTitle) {
            return 0;
        }
        float version = toolbar.getRomVersion();
        Context context = toolbar.getContext();
        if (VRomVersionUtils.isAarOverSeas()) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_second_title_and_subtitle_offset_vos5_0);
        } else {
            ResponsiveResult responsiveResult = toolbar.getResponsiveState();
            if (toolbar.getHeadingLevel() == 1) {
                return VResUtils.getDimensionPixelSize(context, (version >= OS_14_START) ? (responsiveResult.device == 2 ? R.dimen.torviria_vtoolbar_padtablet_first_title_and_subtitle_offset_rom14_0 : R.dimen.torviria_vtoolbar_first_title_and_subtitle_offset_rom14_0) : R.dimen.torviria_vtoolbar_first_title_and_subtitle_offset_rom13_5);
            } else {
                return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_second_title_and_subtitle_offset_rom16_0);
            }
        }
    }

    /**
     * True only when all hold: heading level 1, vertical alignment requested, a responsive result
     * that is not device 2, not a ramless screen, and not a DomesticStyle16 build. A null
     * responsive result returns false instead of failing.
     */
    public static boolean romMergeFirstTitleVerticalCenter_subTitleAppdend(VToolbar toolbar, boolean align_vertically, boolean isRamLessScrren) {
        if (toolbar.getHeadingLevel() != 1) {
            return false;
        }
        if (!align_vertically) {
            return false;
        }
        ResponsiveResult responsiveResult = toolbar.getResponsiveState();
        if (responsiveResult == null || responsiveResult.device == 2) {
            return false;
        }
        if (isRamLessScrren) {
            return false;
        }
        Context context = toolbar.getContext();
        return !VRomVersionUtils.isDomesticStyle16(context);
    }

    /**
     * titleType 1 is highlighted only for versions 13.0 to 13.5; other types also from 14 up.
     * Examples: 13.2 is true for both, 14.0 false for type 1 and true otherwise, 12.9 false for
     * both.
     */
    public static boolean romMergeTitleHighLight(float version, int titleType) {
        if (1 == titleType) {
            return !(version >= OS_14_START) && (version <= OS_13_5_START && version >= 13);
        }
        return ((version >= OS_14_START) || (version <= OS_13_5_START && version >= 13));
    }

    /**
     * VToolbar菜单项的文字颜色
     */
    @ColorInt
    public static int romMergeTextColorValue_MenuItem_BgNo(Context context, float version, boolean isGlobalTheme, ResponsiveResult result, @ColorRes int resid) {
        // Under the global theme the color comes from the nested global lookups and resid is not
        // used. Otherwise a null result gives resid's color, a blue-mode result the theme menu
        // tint, and any other result resid's color.
        int textColorValue;
        if (isGlobalTheme) {
            final String globalColorName = "title_btn_text_defualt_normal_light";
            int globalIdentifierWin = VGlobalThemeUtils.getGlobalIdentifier(context, VGlobalThemeUtils.getGlobalIdentifier(context, "window_Title_Color_light", "color", "vivo"), true, globalColorName);
            textColorValue = VResUtils.getColor(context, globalIdentifierWin);
        } else {
            if (result == null) {
                textColorValue = VResUtils.getColor(context, resid);
            } else {
                // isGlobalTheme is always false on this path, so getMenuTintForBlueMode takes its
                // theme-color branch.
                if (isMenuTextColorForBlueMode(version, result)) {
                    textColorValue = getMenuTintForBlueMode(context, isGlobalTheme);
                } else {
                    textColorValue = VResUtils.getColor(context, resid);
                }
            }

        }
        return textColorValue;
    }

    /**
     * Blue mode applies on device 2, on overseas builds per VDeviceUtils, or from version 14;
     * result must be non-null because its device field is read first.
     */
    public static boolean isMenuTextColorForBlueMode(float version, ResponsiveResult result) {
        if (result.device == 2) {
            return true;
        }
        if (VDeviceUtils.isAarOverSeas()) {
            return true;
        }
        return version >= 14d;
    }

    /**
     * VToolbar菜单项的文字颜色
     */
    @ColorRes
    public static int romMergeTextColor_MenuItem_blackcolorResId(VToolbar toolbar, @ColorRes int resid) {
        // Domestic builds map each known theme style to its menu text color, the two white styles
        // using vos5_0-named ids; an unknown style keeps resid. Other builds go through the
        // ramless override.
        if (VRomVersionUtils.isDomesticStyle(toolbar.getContext())) {
            if (toolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_BlackStyle || toolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar) {
                resid = R.color.torviria_vtoolbar_menu_text_color_rom13_5;
            } else if (toolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                resid = R.color.torviria_vtoolbar_menu_text_color_black_style_nonight_rom13_5;
            } else if (toolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_WhiteStyle) {
                resid = R.color.torviria_vtoolbar_menu_text_color_white_style_vos5_0;
            } else if (toolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                resid = R.color.torviria_vtoolbar_menu_text_color_white_style_nonight_vos5_0;
            }
            return resid;
        } else {
            return romMergeRamLess_TextColor(toolbar, resid);
        }
    }

    /**
     * Replaces resid only when the build is overseas, the screen is ramless and resid is
     * available, choosing by theme style; in every other case, including an unknown style, resid
     * comes back unchanged.
     */
    public static int romMergeRamLess_TextColor(VToolbar toolbar, @ColorRes int resid) {
        if (VRomVersionUtils.isAarOverSeas() && VDeviceUtils.isRamLessScreen() && VResUtils.isAvailableResId(resid)) {
            if (toolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_BlackStyle || toolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar) {
                resid = R.color.torviria_vtoolbar_title_text_color_ramless_vos5_0;
            } else if (toolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                resid = R.color.torviria_vtoolbar_title_text_color_ramless_black_style_nonight_vos5_0;
            } else if (toolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_WhiteStyle) {
                resid = R.color.torviria_vtoolbar_menu_text_color_ramless_vos5_0;
            } else if (toolbar.getVToolbarCurThemeResId() == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                resid = R.color.torviria_vtoolbar_menu_text_color_ramless_black_style_nonight_vos5_0;
            }
        }
        return resid;
    }

    /**
     * Overseas builds and device 2 never center; a null result skips the device check.
     * titleGravity 1 centers only up to version 4.5. Otherwise centering needs no logo and a
     * version below 14 outside the range 11 to below 13: 13.8 centers, 12.0 does not, 9.0 does.
     */
    public static boolean romMergeTitleCenter(Context context, float version, int titleGravity, boolean hasLogoView, ResponsiveResult result) {
        if (VRomVersionUtils.isOverSeas()) {
            return false;
        }
        if (result != null && result.device == 2) {
            return false;
        }
        boolean isTitleCenter;
        if (titleGravity == 1) {
            isTitleCenter = !(version > 4.5F);
        } else {
            isTitleCenter = !hasLogoView && !(version >= 14) && ((version <= 13.5 && version >= 13) || !(11 <= version && version < 13));
        }
        return isTitleCenter;
    }

    /**
     * The edit-mode title is centered on every domestic-style build and on no other.
     */
    public static boolean romMergeTitleCenter_Edit(Context context) {
        return VRomVersionUtils.isDomesticStyle(context);
    }

    /**
     * Overseas ignores hasSubTitle and chooses by vos6 versus vos5; domestic chooses by subtitle
     * presence.
     */
    public static int romMergeTitleDeltaTop(Context context, float version, boolean hasSubTitle) {
        if (VRomVersionUtils.isAarOverSeas()) {
            return VResUtils.getDimensionPixelSize(context, VRomVersionUtils.isGreaterThanVos5_0(context) ? R.dimen.torviria_vtoolbar_titieview_delta_veroffset_vos6 : R.dimen.torviria_vtoolbar_titieview_delta_veroffset_vos5);
        } else {
            return VResUtils.getDimensionPixelSize(context, hasSubTitle ? R.dimen.torviria_vtoolbar_titieview_first_delta_veroffset_rom13_5 : R.dimen.torviria_vtoolbar_titieview_delta_veroffset_rom13_5);
        }
    }

    /**
     * Public entry point that delegates to the restricted internal resolver.
     */
    @DimenRes
    public static int romMergeTitleHeightDimenResId(VToolbar toolbar, boolean isSubTitle) {
        return romMergeTitleHeightDimenResIdInternal(toolbar, isSubTitle);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
    @DimenRes
    static int romMergeTitleHeightDimenResIdInternal(VToolbar toolbar, boolean isSubTitle) {
        // Resolves the height dimen id. Custom height types 84, 60, 56, 49, 45 and 44 map straight
        // to their dimens; any other type leaves ret at -1, and when isAvailableResId rejects ret
        // the build and device rules below decide.
        Context context = toolbar.getContext();
        float version = toolbar.getRomVersion();
        int toolBarHeightCustomType = toolbar.getToolBarHeightCustomType();
        int ret = -1;
        if (toolBarHeightCustomType == 84) {
            ret = R.dimen.torviria_vtoolbar_default_height_rom13_5;
        } else if (toolBarHeightCustomType == 60) {
            ret = R.dimen.torviria_vtoolbar_default_height_type_60dp_rom14_0;
        } else if (toolBarHeightCustomType == 56) {
            ret = R.dimen.torviria_vtoolbar_default_height_type_56dp_rom14_0;
        } else if (toolBarHeightCustomType == 49) {
            ret = R.dimen.torviria_vtoolbar_default_height_type_49dp_rom16_0;
        } else if (toolBarHeightCustomType == 45) {
            ret = R.dimen.torviria_vtoolbar_default_height_type_45dp_rom16_0;
        } else if (toolBarHeightCustomType == 44) {
            ret = R.dimen.torviria_vtoolbar_default_height_type_44dp_rom16_0;
        }
        if (VResUtils.isAvailableResId(ret)) {
            return ret;
        }

        // Overseas: vos7_0 from version 7, vos5_0 before it.
        if (VRomVersionUtils.isAarOverSeas()) {
            return version >= 7 ? R.dimen.torviria_vtoolbar_default_height_vos7_0 : R.dimen.torviria_vtoolbar_default_height_vos5_0;
        } else {
            // Domestic order matters: the subtitle case wins over device 2, device 2 over a flip
            // fold, a fold over DomesticStyle16, and only then do version bands apply. E.g.
            // version 11.5 with heading level 1 and none of the earlier cases gives the
            // level_first rom11_0 dimen.
            if (isSubTitle) {
                return VRomVersionUtils.isDomesticStyle16(context) ? R.dimen.torviria_vtoolbar_default_height_rom16_0 : R.dimen.torviria_vtoolbar_landstyle_vtoolbar_height_rom13_5;
            }
            ResponsiveResult responsiveResult = toolbar.getResponsiveState();
            final boolean isSplitPadModel = (responsiveResult.device == 2);
            if (isSplitPadModel) {
                return R.dimen.torviria_vtoolbar_padtablet_default_height_rom14_0;
            }
            if (VDeviceUtils.isFlipFold(toolbar.getContext())) {
                return R.dimen.torviria_vtoolbar_xflip_fold_default_height_rom13_5;
            }
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                return R.dimen.torviria_vtoolbar_default_height_rom16_0;
            }
            if (version >= 13) {
                return R.dimen.torviria_vtoolbar_default_height_rom13_5;
            } else if (version >= 12) {
                return R.dimen.torviria_vtoolbar_default_height_rom12;
            } else if (version >= 11) {
                return toolbar.getHeadingLevel() == 1 ? R.dimen.torviria_vtoolbar_default_height_level_first_rom11_0 : R.dimen.torviria_vtoolbar_default_height_level_second_rom11_0;
            } else if (version >= 9) {
                return R.dimen.torviria_vtoolbar_default_height_rom9;
            } else {
                return R.dimen.torviria_vtoolbar_default_height_rom4_5;
            }
        }
    }


    /**
     * No-op when either argument is null.
     */
    public static void setDrawableBounds(Drawable drawable, Rect bounds) {
        if (drawable != null && bounds != null) {
            drawable.setBounds(bounds);
        }
    }

    /**
     * Returns a new Rect holding a copy of the bounds, so changing it never moves the drawable; a
     * null drawable yields an empty Rect.
     */
    public static Rect getDrawableBounds(Drawable drawable) {
        Rect zero = new Rect();
        if (drawable == null) {
            return zero;
        }
        zero.set(drawable.getBounds());
        return zero;
    }

    /**
     * Returns {width, height}, {0, 0} for null. Bitmap drawables report their minimum size and
     * others their intrinsic size, which is -1 for a drawable without one, such as a
     * GradientDrawable after setSize(-1, -1).
     */
    public static int[] getDrawableWidthHeight(Drawable drawable) {
        int[] widthHeight = new int[2];
        if (drawable == null) {
            return widthHeight;
        }
        boolean isBitmap = drawable instanceof BitmapDrawable;
        widthHeight[0] = isBitmap ? drawable.getMinimumWidth() : drawable.getIntrinsicWidth();
        widthHeight[1] = isBitmap ? drawable.getMinimumHeight() : drawable.getIntrinsicHeight();
        return widthHeight;
    }

    /**
     * A view takes part in layout only when it is non-null, a direct child of the given parent and
     * not GONE; INVISIBLE views still count.
     */
    public static boolean shouldLayout(ViewParent parent, View view) {
        return view != null && view.getParent() == parent && view.getVisibility() != View.GONE;
    }

    /**
     * Builds a color list from one color: the disabled color comes from the selected rule at 0.30,
     * and an unknown type reuses the original color so nothing dims. Example with
     * DISABLE_PLUS_TYPE_WHITE on r=51, g=102, b=153: the derived color is 112, 148, 184 as traced
     * in colorPlusWhite.
     */
    public static ColorStateList generateStateListColorsByColor(int menuTextColor, @DisablePlusType int disableOfTextColorType) {
        int disableTextColor = 0;
        if (disableOfTextColorType == DISABLE_PLUS_TYPE_ALPHA) {
            disableTextColor = VViewUtils.colorPlusAlpha(menuTextColor, 0.30f);
        } else if (disableOfTextColorType == DISABLE_PLUS_TYPE_WHITE) {
            disableTextColor = colorPlusWhite(menuTextColor, 0.30f);
        } else if (disableOfTextColorType == DISABLE_PLUS_TYPE_DARK) {
            disableTextColor = colorPlusDark(menuTextColor, 0.30f);
        } else {
            disableTextColor = menuTextColor;
        }
        // The derived color fills the first two arguments and the original the third; which states
        // those map to is set by VViewUtils.generateStateListColors.
        return VViewUtils.generateStateListColors(disableTextColor, disableTextColor, menuTextColor);
    }

    /**
     * Returns four title margins in px, all zero unless the parent is a VToolbar.
     */
    @Size(value = 4)
    public static int[] getTitleMarginDimenPx(final ViewGroup parent) {
        int[] directionInsert = new int[4];
        if (!(parent instanceof VToolbar)) {
            return directionInsert;
        }
        VToolbar toolbar = (VToolbar) parent;
        Context context = toolbar.getContext();
        ResponsiveResult responsiveResult = toolbar.getResponsiveState();
        float version = toolbar.getRomVersion();
        int marginDimenType = toolbar.getTitleMarginDimenType();
        // Fixed types set all four entries to one dp value: 48 gives 16 dp, 50 gives 24, 52 gives
        // 28, 53 gives 30, 54 gives 32, 55 gives 38 and 56 gives 40. Types 49 and 51 have no entry
        // here and fall through.
        int dimenMargin = -1;
        if (marginDimenType == 48) {
            dimenMargin = VResUtils.dp2Px(16);
        } else if (marginDimenType == 50) {
            dimenMargin = VResUtils.dp2Px(24);
        } else if (marginDimenType == 52) {
            dimenMargin = VResUtils.dp2Px(28);
        } else if (marginDimenType == 53) {
            dimenMargin = VResUtils.dp2Px(30);
        } else if (marginDimenType == 54) {
            dimenMargin = VResUtils.dp2Px(32);
        } else if (marginDimenType == 55) {
            dimenMargin = VResUtils.dp2Px(38);
        } else if (marginDimenType == 56) {
            dimenMargin = VResUtils.dp2Px(40);
        }

        if (dimenMargin > 0) {
            directionInsert[0] = directionInsert[1] = directionInsert[2] = directionInsert[3] = dimenMargin;
            return directionInsert;
        }

        // Only type 62 uses the padding set: each of its four entries gains 15 dp overseas or 18
        // dp domestically. Every other unmatched type, including 49 and 51, returns four zeros.
        int[] marginPadding = romMergeVToolBar_PaddingStartEnd(toolbar, version, responsiveResult, context);
        if (VRomVersionUtils.isAarOverSeas()) {
            int margin = VResUtils.dp2Px(15);
            if (marginDimenType == 62) {
                directionInsert[0] = marginPadding[0] + margin;
                directionInsert[1] = marginPadding[1] + margin;
                directionInsert[2] = marginPadding[2] + margin;
                directionInsert[3] = marginPadding[3] + margin;
            }
        } else {
            int margin = VResUtils.dp2Px(18);
            if (marginDimenType == 62) {
                directionInsert[0] = marginPadding[0] + margin;
                directionInsert[1] = marginPadding[1] + margin;
                directionInsert[2] = marginPadding[2] + margin;
                directionInsert[3] = marginPadding[3] + margin;
            }
        }
        return directionInsert;
    }

    /**
     * Returns a dimen id, not px: overseas always the landstyle vos5_0 margin; domestic device 2
     * the padtablet margin, otherwise the landstyle margin when the all-black-icon flag is set and
     * the plain one when not.
     */
    public static int romMergeMenuItemView_MarginStartResId(Context context, float version, ResponsiveResult responsiveResult, boolean isMenuAllUiModeBlackIcon) {
        if (VRomVersionUtils.isAarOverSeas()) {
            return (R.dimen.torviria_vtoolbar_landstyle_menu_item_margin_vos5_0);
        } else {
            return (responsiveResult.device == 2 ? R.dimen.torviria_vtoolbar_padtablet_menu_item_margin_rom13_5 : (isMenuAllUiModeBlackIcon ? R.dimen.torviria_vtoolbar_landstyle_menu_item_margin_rom13_5 : R.dimen.torviria_vtoolbar_menu_item_margin_rom13_5));
        }
    }

    /**
     * Same choice for the margin to the parent, with no overseas branch, so overseas callers also
     * get a rom13_5 id.
     */
    public static int romMergeMarginStartResId_MenuMarginParent(float version, ResponsiveResult responsiveResult, boolean isMenuAllUiModeBlackIcon) {
        return responsiveResult.device == 2 ? R.dimen.torviria_vtoolbar_padtablet_menu_item_margin_parent_rom13_5 : (isMenuAllUiModeBlackIcon ? R.dimen.torviria_vtoolbar_landstyle_menu_item_margin_parent_rom13_5 : R.dimen.torviria_vtoolbar_menu_item_margin_parent_rom13_5);
    }

    /**
     * Padding in px between a menu item's content and its mode background. Overseas from version 7
     * and every domestic build split text and icon modes; overseas before 7 uses one set for every
     * mode. Mode -1 is neither text nor icon, so on the split branches it gets an empty Rect;
     * values outside -1 to 6 count as text because text is tested first.
     */
    public static Rect romMergeMenuView_UIModeBg_PaddingPx(final VToolbar toolbar, @MenuViewUIMode int uiMode) {
        Context context = toolbar.getContext();
        float version = toolbar.getRomVersion();
        Rect rect = new Rect();
        if (VRomVersionUtils.isAarOverSeas()) {
            if (version >= 7f) {
                if (VToolbarUtils.isUIModeTxt(uiMode)) {
                    rect.left = rect.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_startend_vos7_0);
                    rect.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_top_vos7_0);
                    rect.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_bottom_vos7_0);
                } else if (VToolbarUtils.isUIModeIcon(uiMode)) {
                    rect.left = rect.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_startend_vos7_0);
                    rect.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_top_vos7_0);
                    rect.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_bottom_vos7_0);
                }
            } else {
                rect.left = rect.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_startend_vos5_0);
                rect.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_top_vos5_0);
                rect.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_bottom_vos5_0);
            }
        } else {
            if (VToolbarUtils.isUIModeTxt(uiMode)) {
                rect.left = rect.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_startend_rom14_0);
                rect.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_top_rom14_0);
                rect.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_txt_bg_padding_bottom_rom14_0);
            } else if (VToolbarUtils.isUIModeIcon(uiMode)) {
                rect.left = rect.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_startend_rom14_0);
                rect.top = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_top_rom14_0);
                rect.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_icon_bg_padding_bottom_rom14_0);
            }
        }
        return rect;
    }


    /**
     * Edit-mode menu padding: left and right share the edit start padding, top and bottom the text
     * vertical padding.
     */
    public static Rect romMergeMenuView_PaddingPx_edit(final VToolbar toolbar) {
        final Context context = toolbar.getContext();
        if (VRomVersionUtils.isAarOverSeas()) {
            final Rect rect = new Rect();
            rect.left = rect.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_edit_start_padding_vos5_0);
            rect.top = rect.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_top_bottom_vos5_0);
            return rect;
        } else {
            final Rect rect = new Rect();
            rect.left = rect.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_edit_start_padding_rom13_5);
            rect.top = rect.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_top_bottom_rom13_5);
            return rect;
        }
    }

    /**
     * Normal menu padding, symmetric in the same way as the edit variant.
     */
    public static Rect romMergeMenuView_PaddingPx(final VToolbar toolbar) {
        final Context context = toolbar.getContext();
        if (VRomVersionUtils.isAarOverSeas()) {
            final Rect rect = new Rect();
            rect.left = rect.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_start_end_vos5_0);
            rect.top = rect.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_top_bottom_vos5_0);
            return rect;
        } else {
            final Rect rect = new Rect();
            rect.left = rect.right = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_start_end_rom13_5);
            rect.top = rect.bottom = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_text_padding_top_bottom_rom13_5);
            return rect;
        }
    }



    /**
     * Returns {min width, min height} in px; the width dimen is the same in every domestic branch,
     * and only the height varies, by version 7 overseas and version 16 domestically.
     */
    public static int[] romMergeMenuItemView_MinWidthHeightPx(float version, Context context) {
        int[] widthHeight;
        if (VRomVersionUtils.isAarOverSeas()) {
            widthHeight = new int[2];
            if (version >= 7) {
                widthHeight[0] = (VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_vos5_0));
                widthHeight[1] = (VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_height_vos7_0));
            } else {
                widthHeight[0] = (VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_vos5_0));
                widthHeight[1] = (VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_height_vos5_0));
            }
        } else {
            widthHeight = new int[2];
            widthHeight[0] = (VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_rom13_5));
            if (version >= 16) {
                widthHeight[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_rom13_5);
                widthHeight[1] = (VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_height_rom16_0));
            } else {
                widthHeight[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_width_rom13_5);
                widthHeight[1] = (VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_height_rom13_5));
            }
        }
        return widthHeight;
    }

    /**
     * Portrait-style navigation minimum {width, height} in px.
     */
    @Size(value = 2)
    public static int[] romMergeNavigationView_minWidthHeight(VToolbar toolbar) {
        Context context = toolbar.getContext();
        int[] widthHeight = new int[2];
        if (VRomVersionUtils.isAarOverSeas()) {
            widthHeight[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minwidth_vos5_0);
            widthHeight[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minheight_vos5_0);
        } else {
            widthHeight[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minwidth_rom13_5);
            widthHeight[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minheight_rom13_5);
        }
        return widthHeight;
    }

    /**
     * Land-style counterpart of the navigation minimum size.
     */
    @Size(value = 2)
    public static int[] romMergeNavigationView_minWidthHeight_landstyle(VToolbar toolbar) {
        Context context = toolbar.getContext();
        int[] widthHeight = new int[2];
        if (VRomVersionUtils.isAarOverSeas()) {
            widthHeight[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minwidth_landstyle_vos5_0);
            widthHeight[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minheight_landstyle_vos5_0);
        } else {
            widthHeight[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minwidth_landstyle_rom13_5);
            widthHeight[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_navigationview_minheight_landstyle_rom13_5);
        }
        return widthHeight;
    }

    /**
     * Returns three icon sizes in px: normal, land style and with background. Domestic builds
     * switch to rom16_0 when the version is strictly above 15, so 15.5 already uses them while the
     * version-16 checks elsewhere in this class do not yet.
     */
    @Size(3)
    public static int[] romMergeMenuItemView_iconSize_porland_bg(VToolbar toolbar) {
        Context context = toolbar.getContext();
        int[] sizes = new int[3];
        if (VRomVersionUtils.isAarOverSeas()) {
            sizes[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_iconsize_vos7_0);
            sizes[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_iconsize_landstyle_vos7_0);
            sizes[2] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_iconsize_needbg_vos7_0);
        } else {
            // The float version is widened to double for the comparisons with 15D.
            double version = toolbar.getRomVersion();
            sizes[0] = VResUtils.getDimensionPixelSize(context, version > 15D ? R.dimen.torviria_vtoolbar_menu_item_iconsize_rom16_0 : R.dimen.torviria_vtoolbar_menu_item_iconsize_rom13_5);
            sizes[1] = VResUtils.getDimensionPixelSize(context, version > 15D ? R.dimen.torviria_vtoolbar_menu_item_iconsize_landstyle_rom16_0 : R.dimen.torviria_vtoolbar_menu_item_iconsize_landstyle_rom13_5);
            sizes[2] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_item_iconsize_needbg_rom16_0);
        }
        return sizes;
    }

    /**
     * Extra line spacing in px for menu text, chosen by domestic style.
     */
    public static int romMergeMenuView_lineSpace(VToolbar toolbar) {
        final Context context = toolbar.getContext();
        if (!VRomVersionUtils.isDomesticStyle(toolbar.getContext())) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_text_linespacingextra_vos5_0);
        } else {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_text_linespacingextra_rom13_5);
        }
    }


    /**
     * Fade edge length in px used for menu text while it marquees.
     */
    private static int romMergeMenuview_marqueenFadeLength(VToolbar toolbar) {
        Context context = toolbar.getContext();
        if (VRomVersionUtils.isAarOverSeas()) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_txt_marqueen_fade_length_romvos7_0);
        } else {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_txt_marqueen_fade_length_rom16_0);
        }
    }

    /**
     * Configures a menu text view as a single line: when both the build probe and the toolbar's
     * ROM switch allow marquee it scrolls with the given repeat count and a faded edge, otherwise
     * it ends with an ellipsis and no fade.
     */
    public static void romMergeMenuView_canMarqueen(VToolbar toolbar, View textView, int marqueenLooperCount) {
        // Max lines is forced to 1 before either branch, so both results show one line.
        VViewUtils.setMaxLines(textView, 1);
        if (romMergeMenuView_canMarqueen(toolbar) && toolbar.isMarqueenEnableByRom()) {
            VViewUtils.setEllipsize(textView, TextUtils.TruncateAt.MARQUEE);
            VViewUtils.setSingleLine(textView, true);
            VViewUtils.setMarqueeRepeatLimit(textView, marqueenLooperCount);
            // The fade length is written only when the current horizontal fade differs from the
            // target.
            if (textView.getHorizontalFadingEdgeLength() != romMergeMenuview_marqueenFadeLength(toolbar)) {
                textView.setFadingEdgeLength(romMergeMenuview_marqueenFadeLength(toolbar));
            }
        } else {
            VViewUtils.setEllipsize(textView, TextUtils.TruncateAt.END);
            VViewUtils.setSingleLine(textView, true);
            textView.setFadingEdgeLength(0);
        }
    }

    /**
     * Marquee is allowed only when the probe found no declared startMarquee method and the build
     * is DomesticStyle16.
     */
    private static boolean romMergeMenuView_canMarqueen(VToolbar toolbar) {
        // The reflection probe runs on the first call; later calls reuse the cached Boolean.
        if (isRomApp == null) {
            Method startMethod = VReflectionUtils.getDeclaredMethod(TextView.class, "startMarquee");
            isRomApp = (startMethod == null);
        }
        // safeUnboxBoolean with default false reads the boxed flag without direct unboxing.
        if (!VStringUtils.safeUnboxBoolean(isRomApp, false)) {
            return false;
        }
        Context context = toolbar.getContext();
        return VRomVersionUtils.isDomesticStyle16(context) ? true : false;
    }

    /**
     * Finds the menu item by id under the toolbar and returns its getMenuViewMergeActionView view,
     * or null when the menu view or the item is missing.
     */
    @Nullable
    public static View getMenuItemView(@NonNull final VToolbar toolbar, int menuItemId) {
        VMenuItemImpl menuItemImpl = getMenuItemImpl(toolbar, menuItemId);
        if (menuItemImpl == null) {
            return null;
        }
        return menuItemImpl.getMenuViewMergeActionView();
    }

    /**
     * Same lookup starting from an action menu view the caller already holds.
     */
    @Nullable
    public static View getMenuItemView(@NonNull VActionMenuViewInternal actionMenuViewInternal, int menuItemId) {
        VMenuItemImpl menuItemImpl = getMenuItemImpl(actionMenuViewInternal, menuItemId);
        if (menuItemImpl == null) {
            return null;
        }
        return menuItemImpl.getMenuViewMergeActionView();
    }

    /**
     * Searches only two levels: the first VToolbarInternal among the toolbar's direct children,
     * then the first VActionMenuViewInternal among its direct children; null when either is
     * absent.
     */
    @Nullable
    public static VActionMenuViewInternal getActionMenuViewInternal(final VToolbar toolbar) {
        ViewGroup vToolbarInternal = null;
        for (int position = 0; position < toolbar.getChildCount(); position++) {
            View childView = toolbar.getChildAt(position);
            if (childView instanceof VToolbarInternal) {
                vToolbarInternal = (ViewGroup) childView;
                break;
            }
        }
        if (vToolbarInternal == null) {
            return null;
        }
        VActionMenuViewInternal actionMenuViewInternal = null;
        for (int i = 0; i < vToolbarInternal.getChildCount(); i++) {
            final View childView = vToolbarInternal.getChildAt(i);
            if (childView instanceof VActionMenuViewInternal) {
                actionMenuViewInternal = (VActionMenuViewInternal) childView;
                break;
            }
        }
        return actionMenuViewInternal;
    }

    /**
     * Collects the tagged VMenuItemImpl of each direct child in child order; children without the
     * tag are skipped, so the list can be shorter than the child count.
     */
    public static List<VMenuItemImpl> getCurrentMenuItems(VActionMenuViewInternal actionMenuViewInternal) {
        List<VMenuItemImpl> viewList = new ArrayList<>();
        for (int i = 0; i < actionMenuViewInternal.getChildCount(); i++) {
            final View view = actionMenuViewInternal.getChildAt(i);
            final VMenuItemImpl menuItemImpl = getMenuItemImpl(view);
            if (menuItemImpl != null) {
                viewList.add(menuItemImpl);
            }
        }
        return viewList;
    }

    /**
     * Lists tagged items placed before the given item's view whose order is not greater than its
     * own. If that view is not a child, indexOfChild gives -1 and the list is empty. Example:
     * orders 1, 3, 2 with the item at index 2 and order 2 yield only the first.
     */
    public static List<VMenuItemImpl> getLeftMenuList(VActionMenuViewInternal actionMenuViewInternal, final VMenuItemImpl childMenuItemImpl) {
        List<VMenuItemImpl> viewList = new ArrayList<>();
        final View childView = childMenuItemImpl.getVMenuView();
        final int childIndex = actionMenuViewInternal.indexOfChild(childView);
        for (int i = 0; i < childIndex; i++) {
            final View view = actionMenuViewInternal.getChildAt(i);
            final VMenuItemImpl menuItemImpl = getMenuItemImpl(view);
            if (menuItemImpl != null) {
                if (menuItemImpl.getOrder() <= childMenuItemImpl.getOrder()) {
                    viewList.add(menuItemImpl);
                }
            }
        }
        return viewList;
    }

    /**
     * Null when the toolbar has no action menu view; otherwise the id search below.
     */
    @Nullable
    public static VMenuItemImpl getMenuItemImpl(@NonNull final VToolbar toolbar, int menuItemId) {
        VActionMenuViewInternal vActionMenuViewInternal = getActionMenuViewInternal(toolbar);
        if (vActionMenuViewInternal == null) {
            return null;
        }
        return getMenuItemImpl(vActionMenuViewInternal, menuItemId);
    }

    /**
     * Returns the first child whose tagged item has the id; resetting to null on each miss makes
     * an unmatched search return null instead of the last child's item.
     */
    @Nullable
    public static VMenuItemImpl getMenuItemImpl(VActionMenuViewInternal actionMenuViewInternal, int menuItemId) {
        VMenuItemImpl menuItemImpl = null;
        for (int i = 0; i < actionMenuViewInternal.getChildCount(); i++) {
            final View view = actionMenuViewInternal.getChildAt(i);
            menuItemImpl = getMenuItemImpl(view);
            if (menuItemImpl != null && menuItemImpl.getItemId() == menuItemId) {
                break;
            } else {
                menuItemImpl = null;
            }
        }
        return menuItemImpl;
    }

    /**
     * 从view中获取VMenuItemImpl对象,获取失败则返回null
     */
    public static VMenuItemImpl getMenuItemImpl(View view) {
        if (view == null) {
            return null;
        }
        // The item is stored in the view tag under this key; any other tag value gives null.
        final Object object = view.getTag(R.id.torviria_vtoolbar_tagkey_vmenuItemview_itemdata_rom14_0);
        if (object instanceof VMenuItemImpl) {
            return (VMenuItemImpl) object;
        }
        return null;
    }

    /**
     * Orientation comes from VDisplayUtils.
     */
    public static boolean isScreenOrientationPortrait(Context context) {
        return VDisplayUtils.isScreenOrientationPortrait(context);
    }

    /**
     * Anything not reported as portrait counts as land.
     */
    public static boolean isScreenOrientationLand(Context context) {
        return !isScreenOrientationPortrait(context);
    }

    /**
     * A nonzero caller value always wins; otherwise the logo size comes from the device 2 or phone
     * dimen in px.
     */
    public static int romMergeLogoViewWidthHeight(Context context, int oldParam, ResponsiveResult responsiveResult) {
        if (oldParam != 0) {
            return oldParam;
        }
        if (responsiveResult.device == 2) {
            return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_padtablet_logo_widthheight_rom13_5);
        }
        return VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_logo_widthheight_rom13_5);
    }

    /**
     * Returns {circle, point} color ids. Domestic builds map style 0, 2, -1 and 1 to the black,
     * black no-night, white and white no-night colors, using rom15_0 on DomesticStyle15 and
     * rom14_0 otherwise; any other style leaves both ids 0. Other builds always get the
     * black-style rom15_0 pair.
     */
    public static int[] romMergeLoadingCirclePoint(Context context, float version, int style) {
        int[] ids = new int[2];
        if (VRomVersionUtils.isDomesticStyle(context)) {
            if (style == 0) {
                ids[0] = (VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_circle_color_black_style_rom15_0 : R.color.torviria_vtoolbar_circle_color_black_style_rom14_0);
                ids[1] = (VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_point_color_black_style_rom15_0 : R.color.torviria_vtoolbar_point_color_black_style_rom14_0);
            } else if (style == 2) {
                ids[0] = (VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_circle_color_black_style_nonight_rom15_0 : R.color.torviria_vtoolbar_circle_color_black_style_nonight_rom14_0);
                ids[1] = (VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_point_color_black_style_nonight_rom15_0 : R.color.torviria_vtoolbar_point_color_black_style_nonight_rom14_0);
            } else if (style == -1) {
                ids[0] = (VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_circle_color_white_style_rom15_0 : R.color.torviria_vtoolbar_circle_color_white_style_rom14_0);
                ids[1] = (VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_point_color_white_style_rom15_0 : R.color.torviria_vtoolbar_point_color_white_style_rom14_0);
            } else if (style == 1) {
                ids[0] = (VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_circle_color_white_style_nonight_rom15_0 : R.color.torviria_vtoolbar_circle_color_white_style_nonight_rom14_0);
                ids[1] = (VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_point_color_white_style_nonight_rom15_0 : R.color.torviria_vtoolbar_point_color_white_style_nonight_rom14_0);
            }
        } else {
            ids[0] = R.color.torviria_vtoolbar_circle_color_black_style_rom15_0;
            ids[1] = R.color.torviria_vtoolbar_point_color_black_style_rom15_0;
        }
        return ids;
    }

    /**
     * Divider color id by build and theme style; the default set before each style chain is what
     * an unknown style receives.
     */
    @ColorRes
    public static int romMergeDividerColorResId(Context context, float version, int style) {
        int resid;
        if (!VRomVersionUtils.isDomesticStyle(context)) {
            // isVos5 is true when the build is not past vos5, selecting vos5_0 ids over vos6_0
            // ones.
            boolean isVos5 = !VRomVersionUtils.isGreaterThanVos5_0(context);
            resid = isVos5 ? R.color.torviria_vtoolbar_divider_color_vos5_0 : R.color.torviria_vtoolbar_divider_color_vos6_0;
            if (style == R.style.Torviria_VToolBar_BlackStyle || style == R.style.Torviria_VToolBar) {
                resid = isVos5 ? R.color.torviria_vtoolbar_divider_color_vos5_0 : R.color.torviria_vtoolbar_divider_color_vos6_0;
            } else if (style == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                resid = isVos5 ? R.color.torviria_vtoolbar_divider_color_black_style_nonight_vos5_0 : R.color.torviria_vtoolbar_divider_color_black_style_nonight_vos6_0;
            } else if (style == R.style.Torviria_VToolBar_WhiteStyle) {
                resid = isVos5 ? R.color.torviria_vtoolbar_divider_color_white_style_vos5_0 : R.color.torviria_vtoolbar_divider_color_white_style_vos6_0;
            } else if (style == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                resid = isVos5 ? R.color.torviria_vtoolbar_divider_color_white_style_nonight_vos5_0 : R.color.torviria_vtoolbar_divider_color_white_style_nonight_vos6_0;
            }
        } else {
            resid = R.color.torviria_vtoolbar_divider_color_rom13_5;
            if (style == R.style.Torviria_VToolBar_BlackStyle || style == R.style.Torviria_VToolBar) {
                resid = VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_divider_color_rom15_0 : R.color.torviria_vtoolbar_divider_color_rom13_5;
            } else if (style == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                resid = VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_divider_color_black_style_nonight_rom15_0 : R.color.torviria_vtoolbar_divider_color_black_style_nonight_rom13_5;
            } else if (style == R.style.Torviria_VToolBar_WhiteStyle) {
                resid = VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_divider_color_white_style_rom15_0 : R.color.torviria_vtoolbar_divider_color_white_style_rom13_5;
            } else if (style == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                resid = VRomVersionUtils.isDomesticStyle15(context) ? R.color.torviria_vtoolbar_divider_color_white_style_nonight_rom15_0 : R.color.torviria_vtoolbar_divider_color_white_style_nonight_rom13_5;
            }
        }
        return resid;
    }

    /**
     * Divider height in px: overseas by version 7; domestic by device 2 and by whether the version
     * is below OS 5.0, with a null result taking the phone dimens.
     */
    public static int romMergeDividerHeight(Context context, ResponsiveResult responsiveResult, float version) {
        if (VRomVersionUtils.isAarOverSeas()) {
            return (VResUtils.getDimensionPixelSize(context, (version >= 7 ? R.dimen.torviria_vtoolbar_horizontal_divider_height_vos7_0 : R.dimen.torviria_vtoolbar_horizontal_divider_height_vos5_0)));
        } else {
            return VResUtils.getDimensionPixelSize(context, (responsiveResult != null && responsiveResult.device == 2 ? (VRomVersionUtils.isRomLessThanOS5_0(version) ? R.dimen.torviria_vtoolbar_padtablet_horizontal_divider_height_rom13_5 : R.dimen.torviria_vtoolbar_padtablet_horizontal_divider_height_rom15_0) : (VRomVersionUtils.isRomLessThanOS5_0(version) ? R.dimen.torviria_vtoolbar_horizontal_divider_height_rom13_5 : R.dimen.torviria_vtoolbar_horizontal_divider_height_rom15_0)));
        }
    }

    /**
     * Edit button color: under the global theme the global button color, falling back to the theme
     * color when that reads as 0, which a fully transparent black also does; otherwise the theme
     * color keyed for edit buttons, defaulting to the main theme color.
     */
    public static int getEditBtnTintForBlueMode(Context context, boolean isGlobalTheme) {
        int textColor = 0;
        if (isGlobalTheme) {
            final String globalColorName = "title_btn_text_defualt_normal_light";
            textColor = VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, -1, true, globalColorName));
            if (textColor == 0) {
                textColor = VThemeIconUtils.getThemeColor(context, "torviria.toolbar.edit_button_text_color", VThemeIconUtils.getThemeMainColor(context));
            }
        } else {
            textColor = VThemeIconUtils.getThemeColor(context, "torviria.toolbar.edit_button_text_color", VThemeIconUtils.getThemeMainColor(context));
        }
        return textColor;
    }

    /**
     * Menu text color: under the global theme it comes from the nested global lookups with no zero
     * fallback; otherwise the theme's menu text color, defaulting to the main theme color.
     */
    public static int getMenuTintForBlueMode(Context context, boolean isGlobalTheme) {
        int textColor = 0;
        if (isGlobalTheme) {
            final String globalColorName = "title_btn_text_defualt_normal_light";
            textColor = VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, VGlobalThemeUtils.getGlobalIdentifier(context, "window_Title_Color_light", "color", "vivo"), true, globalColorName));
        } else {
            textColor = VThemeIconUtils.getThemeColor(context, "torviria.toolbar.menu_text_color", VThemeIconUtils.getThemeMainColor(context));
        }
        return textColor;
    }

    /**
     * Retints an existing mode background in place; a null drawable is ignored, and modes without
     * a background only get the mutate and tint mode.
     */
    public static void tintViewModeBg(Context context, GradientDrawable gradientDrawable, @MenuViewUIMode int viewUIMode, ColorStateList colorStateList) {
        if (gradientDrawable == null) {
            return;
        }
        // mutate() runs before any change so the color and stroke edits land on this drawable's
        // own state instead of state shared with drawables loaded from the same resource.
        gradientDrawable.mutate();
        gradientDrawable.setTintMode(PorterDuff.Mode.SRC_IN);
        if (isUIModeNeedBg_solid(viewUIMode)) {
            // Filled modes clear the stroke, so a drawable switched from an outlined mode shows no
            // leftover border.
            gradientDrawable.setStroke(0, 0);
            gradientDrawable.setColor(colorStateList);
        } else if (isUIModeNeedBg_stroke(viewUIMode)) {
            // Outlined modes set the fill to transparent 0 before drawing the stroke in the list
            // colors.
            gradientDrawable.setColor(0);
            gradientDrawable.setStroke(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_strokewidth_rom14_0), colorStateList);
        }
    }

    /**
     * Forwards the toolbar's follow-system-color flag to VThemeIconUtils; a null toolbar does
     * nothing.
     */
    public static void refreshSystemColor(Context context, VToolbar toolbar, VThemeIconUtils.ISystemColorRom14 systemColorRom14) {
        if (toolbar == null) {
            return;
        }
        VThemeIconUtils.setSystemColorOS4(context,
                toolbar.isFollowSystemColor(),
                systemColorRom14);
    }

    /**
     * Copies a Float list into a float array, turning null elements into 0f.
     */
    private static float[] toArrayFloat(List<Float> list) {
        final int size = VCollectionUtils.size(list);
        float[] arr = new float[size];
        for (int i = 0; i < size; i++) {
            arr[i] = VStringUtils.safeUnboxFloat(list.get(i), 0f);
        }
        return arr;
    }

    /**
     * Sets expanded sizes as the start and collapsed sizes as the end, each {width, height} in px.
     * Non-icon modes set all four values to -2f; icon modes without a background get a fixed width
     * and height; icon modes with a background keep -2f width with a fixed height.
     */
    public static void romMergeExpandedCollapsed_menuItemView_widthHeight(final VToolbar toolbar, @MenuViewUIMode int uiMode, final CollapseItem collapseItem) {
        final Context context = toolbar.getContext();
        float expandWidth = 0f, expandHeight = 0f;
        float collapseWidth = 0f, collapseHeight = 0f;
        if (!isUIModeIcon(uiMode)) {
            expandWidth = expandHeight = -2f;
            collapseWidth = collapseHeight = -2f;
        } else {
            if (VRomVersionUtils.isOverSeas()) {
                if (isUIModeIconNoBg(uiMode)) {
                    expandWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_view_width_vos7_0);
                    expandHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_view_height_vos7_0);
                } else {
                    expandWidth = -2f;
                    expandHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_view_height_vos7_0);
                }
            } else {
                if (isUIModeIconNoBg(uiMode)) {
                    expandWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_view_width_rom16_0);
                    expandHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_view_height_rom16_0);
                } else {
                    expandWidth = -2f;
                    expandHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_view_height_rom16_0);
                }
            }
            if (VRomVersionUtils.isOverSeas()) {
                if (isUIModeIconNoBg(uiMode)) {
                    collapseWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_view_width_vos7_0);
                    collapseHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_view_height_vos7_0);
                } else {
                    collapseWidth = -2f;
                    collapseHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_view_height_vos7_0);
                }
            } else {
                if (isUIModeIconNoBg(uiMode)) {
                    // The domestic collapsed branch reads the collapsed width dimen for both width
                    // and height.
                    collapseWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_view_width_rom16_0);
                    collapseHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_view_width_rom16_0);
                } else {
                    collapseWidth = -2f;
                    collapseHeight = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_view_width_rom16_0);
                }
            }
        }
        final float[] expandWidthHeight = new float[]{expandWidth, expandHeight};
        final float[] collapseWidthHeight = new float[]{collapseWidth, collapseHeight};
        collapseItem.setStartSizes(expandWidthHeight);
        collapseItem.setEndSizes(collapseWidthHeight);
    }

    /**
     * Expanded and collapsed symbol font sizes in px, each passed through
     * VFontSizeLimitUtils.resetFontsizeIfneeded with level 3 overseas and 4 domestic.
     */
    public static void romMergeExpandedCollapsed_menuItemView_symbolFontSize(final VToolbar toolbar, final CollapseItem collapseItem) {
        final Context context = toolbar.getContext();
        float[] symbolSize = new float[2];
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            if (VRomVersionUtils.isOverSeas()) {
                symbolSize[0] = VFontSizeLimitUtils.resetFontsizeIfneeded(context, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_symbol_font_size_vos7_0), 3);
                symbolSize[1] = VFontSizeLimitUtils.resetFontsizeIfneeded(context, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_symbol_font_size_vos7_0), 3);
            } else {
                symbolSize[0] = VFontSizeLimitUtils.resetFontsizeIfneeded(context, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_symbol_font_size_rom16_0), 4);
                symbolSize[1] = VFontSizeLimitUtils.resetFontsizeIfneeded(context, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_symbol_font_size_rom16_0), 4);
            }
        }
        // Expanded is the start, collapsed the end. Sizes stay 0 outside DomesticStyle16.
        collapseItem.setStartEndValues(symbolSize[0], symbolSize[1]);
    }

    /**
     * Subtitle text sizes, expanded then collapsed, in px.
     */
    public static void romMergeExpandedCollapsed_subTitleView_textSize(final VToolbar toolbar, final CollapseItem collapseItem) {
        final Context context = toolbar.getContext();
        float[] textSize = new float[2];
        if (VRomVersionUtils.isOverSeas()) {
            textSize[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_subtitle_text_size_vos7_0);
            textSize[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_subtitle_text_size_vos7_0);
        } else {
            textSize[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_subtitle_text_size_rom16_0);
            textSize[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_subtitle_text_size_rom16_0);
        }
        collapseItem.setSizes(textSize[0], textSize[1], TypedValue.COMPLEX_UNIT_PX);
    }

    /**
     * Logo size is square at both ends: the expanded dimen serves as width and height, and so does
     * the collapsed one.
     */
    public static void romMergeExpandedCollapsed_logoview_widthHeight(final VToolbar toolbar, final CollapseItem collapseItem) {
        float[] widthHeightSize = new float[2];
        final Context context = toolbar.getContext();
        if (VRomVersionUtils.isOverSeas()) {
            widthHeightSize[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_logoview_widthheight_vos7_0);
            widthHeightSize[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_logoview_heightheight_vos7_0);
        } else {
            widthHeightSize[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_logoview_widthheight_rom16_0);
            widthHeightSize[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_logoview_heightheight_rom16_0);
        }
        final float[] expandWidthHeight = new float[]{widthHeightSize[0], widthHeightSize[0]};
        final float[] collapseWidthHeight = new float[]{widthHeightSize[1], widthHeightSize[1]};
        collapseItem.setStartSizes(expandWidthHeight);
        collapseItem.setEndSizes(collapseWidthHeight);
    }

    /**
     * Logo icon size, square at both ends, goes through the position setters rather than the size
     * setters.
     */
    public static void romMergeExpandedCollapsed_logoview_iconSize(final VToolbar toolbar, final CollapseItem collapseItem) {
        final Context context = toolbar.getContext();
        float[] iconSize = new float[2];
        if (VRomVersionUtils.isOverSeas()) {
            iconSize[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_logoview_icon_size_vos7_0);
            iconSize[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_logoview_icon_size_vos7_0);
        } else {
            iconSize[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_logoview_icon_size_rom16_0);
            iconSize[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_logoview_icon_size_rom16_0);
        }
        final float[] expandWidthHeight = new float[]{iconSize[0], iconSize[0]};
        final float[] collapseWidthHeight = new float[]{iconSize[1], iconSize[1]};
        collapseItem.setStartPositions(expandWidthHeight);
        collapseItem.setEndPositions(collapseWidthHeight);
    }

    /**
     * Menu item icon size, square at both ends, also set through the position setters.
     */
    public static void romMergeExpandedCollapsed_menuItemView_iconSize(final VToolbar toolbar, final CollapseItem collapseItem) {
        final Context context = toolbar.getContext();
        float[] iconSize = new float[2];
        if (VRomVersionUtils.isOverSeas()) {
            iconSize[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_icon_size_vos7_0);
            iconSize[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_icon_size_vos7_0);
        } else {
            iconSize[0] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_icon_size_rom16_0);
            iconSize[1] = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_icon_size_rom16_0);
        }
        final float[] expandWidthHeight = new float[]{iconSize[0], iconSize[0]};
        final float[] collapseWidthHeight = new float[]{iconSize[1], iconSize[1]};
        collapseItem.setStartPositions(expandWidthHeight);
        collapseItem.setEndPositions(collapseWidthHeight);
    }

    /**
     * Title size steps: expanded holds min, then a middle size only in split UI, then max;
     * collapsed holds one size. E.g. split UI gives three expanded steps against one collapsed.
     */
    public static void romMergeExpandedCollapsed_TitleView_textSize(final VToolbar toolbar, final CollapseItem collapseItem) {
        List<Float> expandedTitleSize = new ArrayList<>();
        List<Float> collapsedTitleSize = new ArrayList<>();
        final Context context = toolbar.getContext();
        final boolean isSpliteUI = toolbar.isSpliteUI();
        if (VRomVersionUtils.isOverSeas()) {
            expandedTitleSize.add(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_title_text_size_min_vos7_0) * 1f);
            if (isSpliteUI) {
                expandedTitleSize.add(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_title_text_size_middle_vos7_0) * 1f);
            }
            expandedTitleSize.add(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_title_text_size_max_vos7_0) * 1f);

            collapsedTitleSize.add(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_title_text_size_vos7_0) * 1f);
        } else {
            expandedTitleSize.add(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_title_text_size_min_rom16_10) * 1f);
            if (isSpliteUI) {
                expandedTitleSize.add(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_title_text_size_middle_rom16_10) * 1f);
            }
            expandedTitleSize.add(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_title_text_size_max_rom16_10) * 1f);

            collapsedTitleSize.add(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_title_text_size_rom16_0) * 1f);
        }
        // When the expanded title must use the collapsed size, the expanded list becomes a copy of
        // the one-element collapsed list, so both ends share one step.
        if (toolbar.isExpandedUseCollapsedTextSizeTitleView()) {
            expandedTitleSize.clear();
            expandedTitleSize.addAll(collapsedTitleSize);
        }
        collapseItem.setSteps(toArrayFloat(expandedTitleSize), toArrayFloat(collapsedTitleSize), TypedValue.COMPLEX_UNIT_PX);
    }

    /**
     * Menu item text sizes: two steps, min and max, at each end.
     */
    public static void romMergeExpandedCollapsed_menuItemView_textSize(final VToolbar toolbar, final CollapseItem collapseItem) {
        List<Float> expandedTitleSize = new ArrayList<>();
        List<Float> collapsedTitleSize = new ArrayList<>();
        final Context context = toolbar.getContext();

        if (VRomVersionUtils.isOverSeas()) {
            expandedTitleSize.add(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_text_size_min_vos7_0) * 1f);
            expandedTitleSize.add(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_text_size_max_vos7_0) * 1f);

            collapsedTitleSize.add(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_text_size_min_vos7_0) * 1f);
            collapsedTitleSize.add(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_text_size_max_vos7_0) * 1f);
        } else {
            expandedTitleSize.add(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_text_size_min_rom16_0) * 1f);
            expandedTitleSize.add(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_expanded_menuitem_text_size_max_rom16_0) * 1f);

            collapsedTitleSize.add(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_text_size_min_rom16_0) * 1f);
            collapsedTitleSize.add(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_collapsed_menuitem_text_size_max_rom16_0) * 1f);
        }
        collapseItem.setSteps(toArrayFloat(expandedTitleSize), toArrayFloat(collapsedTitleSize), TypedValue.COMPLEX_UNIT_PX);
    }

    /**
     * Split UI allows a two-line expanded title; other layouts one line.
     */
    public static int romMergeExpanded_titleview_maxlines(final VToolbar toolbar) {
        final boolean isSpliteUI = toolbar.isSpliteUI();
        return isSpliteUI ? 2 : 1;
    }

    /**
     * Start inset in px for a title with no navigation view: overseas 13 dp past vos6 and a vos6
     * or vos5 dimen otherwise; domestic 18 dp on DomesticStyle16 and a land-style or normal dimen
     * otherwise.
     */
    public static int romMergeNoNavigationInsert_TitleView(float version, Context context, boolean isLandStyle) {
        if (VRomVersionUtils.isAarOverSeas()) {
            if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                return VResUtils.dp2Px(13);
            }
            return VResUtils.getDimensionPixelSize(context, (VRomVersionUtils.isGreaterThanVos5_0(context) ? R.dimen.torviria_vtoolbar_titleview_nonavigation_inset_start_vos6_0 : R.dimen.torviria_vtoolbar_titleview_nonavigation_inset_start_vos5_0));
        } else {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                return VResUtils.dp2Px(18);
            }
            return VResUtils.getDimensionPixelSize(context, isLandStyle ? R.dimen.torviria_vtoolbar_titleview_nonavigation_inset_start_landstyle_rom13_5 : R.dimen.torviria_vtoolbar_titleview_nonavigation_inset_start_rom13_5);
        }
    }

    /**
     * Moves child under parent at index; child must be non-null because its parent is read before
     * any null check. Nothing happens when parent is not a ViewGroup or child is already its
     * child, in which case index and params are not reapplied.
     */
    public static void addChild(View parent, View child, int index, ViewGroup.LayoutParams params) {
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        if (child.getParent() == parent) {
            return;
        }
        // Detaching from any old parent comes first because ViewGroup.addView throws
        // IllegalStateException for a view that still has a parent.
        removeChild(child);
        ((ViewGroup) parent).addView(child, index, params);
    }

    /**
     * Detaches child from its parent when that parent is a ViewGroup; null or parentless views are
     * left alone.
     */
    public static void removeChild(View child) {
        if (child == null) {
            return;
        }
        ViewParent parent = child.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) parent).removeView(child);
    }

    /**
     * Puts newChild where oldChild was: an oldChild at index 2 gives index 2, and a missing
     * oldChild gives -1, clamped to 0 so the new view goes first. The index is read before
     * removal, so once later children shift back by one the new view lands exactly in the old
     * slot.
     */
    public static void replaceChild(View parent, View oldChild, View newChild, ViewGroup.LayoutParams params) {
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        int index = Math.max(0, ((ViewGroup) parent).indexOfChild(oldChild));
        // oldChild is detached from whatever parent it has, even when that is not parent.
        removeChild(oldChild);
        addChild(parent, newChild, index, params);
    }

    /**
     * Replaces the view's accessibility delegate with one that reports the node as neither
     * clickable nor long-clickable and drops both actions; any earlier delegate is discarded, and
     * a null view is ignored.
     */
    public static void removeViewAccessibilityButton(View view) {
        if (view == null) {
            return;
        }
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(false);
                info.setLongClickable(false);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK);
            }
        });
    }

    /**
     * Returns the full font-metrics height, bottom minus top, of a TextView's paint only on
     * DomesticStyle16 with Burmese as the language; every other case, including non-TextView
     * views, returns 0.
     */
    public static float getFontMetricsHeight(VToolbar toolbar, View view) {
        float height = 0f;
        if (!(view instanceof TextView)) {
            return 0f;
        }
        Context context = toolbar.getContext();
        if (VRomVersionUtils.isDomesticStyle16(context) && VResUtils.isLanguageBurmese(context)) {
            Paint.FontMetrics fontMetrics = ((TextView) view).getPaint().getFontMetrics();
            height = fontMetrics.bottom - fontMetrics.top;
        }
        return height;
    }

    /**
     * Menu font scale level: DomesticStyle16 gives 4 overseas and 5 domestic; other builds give 6
     * unless VFontSizeLimitUtils.isMaxDisplay reports level 6, then 5.
     */
    public static int romMergeFontScalLevel_MenuView(VToolbar toolbar) {
        Context context = toolbar.getContext();
        int level = 5;
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            if (VRomVersionUtils.isOverSeas()) {
                level = 4;
            }
        } else if (!VFontSizeLimitUtils.isMaxDisplay(context, 6)) {
            level = 6;
        }
        return level;
    }

    /**
     * Sets edit layout font scale levels in priority order: DomesticStyle16, then device 2, then
     * the isMaxDisplay check. Only the DomesticStyle16 branch sets the center subtitle level; the
     * others leave it as it was.
     */
    public static void romMergeFontScaleLevel_edit(VToolbar toolbar, VEditLayout editLayout) {
        if (VRomVersionUtils.isDomesticStyle16(toolbar.getContext())) {
            editLayout.setFontScaleLevel_CenterTitle(VReflectionUtils.isOverSeas() ? 3 : 4);
            editLayout.setFontScaleLevel_CenterSubTitle(VReflectionUtils.isOverSeas() ? 3 : 4);
            editLayout.setFontScaleLevel_LeftButton(VReflectionUtils.isOverSeas() ? 4 : 5);
            editLayout.setFontScaleLevel_RightButton(VReflectionUtils.isOverSeas() ? 4 : 5);
            return;
        }
        if (toolbar.getResponsiveState().device == 2) {
            editLayout.setFontScaleLevel_CenterTitle(6);
            editLayout.setFontScaleLevel_LeftButton(6);
            editLayout.setFontScaleLevel_RightButton(6);
            return;
        }
        toolbar.getRomVersion();
        if (VFontSizeLimitUtils.isMaxDisplay(toolbar.getContext(), 6)) {
            editLayout.setFontScaleLevel_CenterTitle(5);
            editLayout.setFontScaleLevel_LeftButton(5);
            editLayout.setFontScaleLevel_RightButton(5);
        } else {
            editLayout.setFontScaleLevel_CenterTitle(6);
            editLayout.setFontScaleLevel_LeftButton(6);
            editLayout.setFontScaleLevel_RightButton(6);
        }
    }

    /**
     * Sets font scale levels for slot 0 and slot 1 with the same priority as the edit variant,
     * then by heading level and subtitle presence. In both heading-level-1 cases without a
     * subtitle only slot 0 is set to 7, so slot 1 keeps any earlier value.
     */
    public static void romMergeFontScaleLevel_title(VToolbar toolbar, boolean hasSubTitle) {
        if (VRomVersionUtils.isDomesticStyle16(toolbar.getContext())) {
            if (hasSubTitle) {
                toolbar.setFontScaleLevel(0, VReflectionUtils.isOverSeas() ? 2 : 3);
                toolbar.setFontScaleLevel(1, VReflectionUtils.isOverSeas() ? 2 : 4);
            } else {
                toolbar.setFontScaleLevel(0, VReflectionUtils.isOverSeas() ? 3 : 4);
                toolbar.setFontScaleLevel(1, VReflectionUtils.isOverSeas() ? 3 : 4);
            }
            return;
        }
        // Device 2: 4 for both slots with a subtitle, 7 for both without.
        if (toolbar.getResponsiveState().device == 2) {
            if (hasSubTitle) {
                toolbar.setFontScaleLevel(0, 4);
                toolbar.setFontScaleLevel(1, 4);
            } else {
                toolbar.setFontScaleLevel(0, 7);
                toolbar.setFontScaleLevel(1, 7);
            }
            return;
        }
        toolbar.getRomVersion();
        int headingLevel = toolbar.getHeadingLevel();
        // When isMaxDisplay reports level 6, heading level 1 with a subtitle and every other
        // heading level use 5; otherwise other heading levels use 6.
        if (VFontSizeLimitUtils.isMaxDisplay(toolbar.getContext(), 6)) {
            if (headingLevel == 1) {
                if (hasSubTitle) {
                    toolbar.setFontScaleLevel(0, 5);
                    toolbar.setFontScaleLevel(1, 5);
                } else {
                    toolbar.setFontScaleLevel(0, 7);
                }
            } else {
                toolbar.setFontScaleLevel(0, 5);
                toolbar.setFontScaleLevel(1, 5);
            }
            return;
        }
        if (headingLevel == 1) {
            if (hasSubTitle) {
                toolbar.setFontScaleLevel(0, 5);
                toolbar.setFontScaleLevel(1, 5);
            } else {
                toolbar.setFontScaleLevel(0, 7);
            }
        } else {
            toolbar.setFontScaleLevel(0, 6);
            toolbar.setFontScaleLevel(1, 6);
        }
    }

    /**
     * Land style is allowed only for heading level 2, when not forbidden and explicitly allowed,
     * with a responsive result whose window is not 2, not 8, not 16 on display 1, not a responsive
     * flag per ResponsiveCalculate, and whose layout mode is 2. A null responsive result returns
     * false.
     */
    public static boolean romMergeLandStyle_canUseLandStyle(VToolbar toolbar, boolean forbidLandStyle, boolean allowLandStyle) {
        ResponsiveResult responsiveResult = toolbar.getResponsiveState();
        if (responsiveResult == null) {
            return false;
        }
        if (toolbar.getHeadingLevel() != 2) {
            return false;
        }
        if (forbidLandStyle) {
            return false;
        }
        if (!allowLandStyle) {
            return false;
        }
        if (responsiveResult.getWindow() == 2) {
            return false;
        }
        if (responsiveResult.getWindow() == 8) {
            return false;
        }
        // Window 16 is rejected only on display id 1; on other displays it goes on to the flag
        // check.
        if (responsiveResult.getWindow() == 16 && responsiveResult.display.getDisplayId() == 1) {
            return false;
        }
        if (ResponsiveCalculate.isResponsiveFlag(responsiveResult.window)) {
            return false;
        }
        return responsiveResult.layoutMode == 2;
    }

    /**
     * Gap in px between navigation and title: overseas by version 7, then vos6 versus vos5;
     * domestic by land style.
     */
    public static int romMergeMarginBetweenTitleAndNavigation(VToolbar toolbar, boolean isLandStyle) {
        Context context = toolbar.getContext();
        float version = toolbar.getRomVersion();
        if (VRomVersionUtils.isAarOverSeas()) {
            return VResUtils.getDimensionPixelSize(context, version >= 7 ? R.dimen.torviria_vtoolbar_margin_between_navigation_and_title_vos7_0 : (VRomVersionUtils.isGreaterThanVos5_0(context) ? R.dimen.torviria_vtoolbar_margin_between_navigation_and_title_vos6_0 : R.dimen.torviria_vtoolbar_margin_between_navigation_and_title_vos5_0));
        }
        return VResUtils.getDimensionPixelSize(context, isLandStyle ? R.dimen.torviria_vtoolbar_margin_between_navigation_and_title_landstyle_rom13_5 : R.dimen.torviria_vtoolbar_margin_between_navigation_and_title_rom13_5);
    }

    /**
     * Navigation and menu icon color id. Non-domestic builds map each known style to a vos5_0
     * color. Domestic builds use rom16_0 on DomesticStyle16 and rom15_0 when isOS4_0 is false;
     * when it is true the caller's resid is kept. Unknown styles always keep resid.
     */
    public static int romMergeNavigationIcon_Menuicon_colorResId(VToolbar toolbar, @ColorRes int resid) {
        int style = toolbar.getVToolbarCurThemeResId();
        float version = toolbar.getRomVersion();
        Context context = toolbar.getContext();
        if (!VRomVersionUtils.isDomesticStyle(context)) {
            if (style == R.style.Torviria_VToolBar_BlackStyle || style == R.style.Torviria_VToolBar) {
                resid = R.color.torviria_vtoolbar_menu_icon_color_vos5_0;
            } else if (style == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
                resid = R.color.torviria_vtoolbar_menu_icon_color_black_style_nonight_vos5_0;
            } else if (style == R.style.Torviria_VToolBar_WhiteStyle) {
                resid = R.color.torviria_vtoolbar_menu_icon_color_white_style_vos5_0;
            } else if (style == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
                resid = R.color.torviria_vtoolbar_menu_icon_color_white_style_nonight_vos5_0;
            }
            return resid;
        }
        if (style == R.style.Torviria_VToolBar_BlackStyle || style == R.style.Torviria_VToolBar) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                resid = R.color.torviria_vtoolbar_menu_icon_color_rom16_0;
            } else if (!VRomVersionUtils.isOS4_0(version)) {
                resid = R.color.torviria_vtoolbar_menu_icon_color_rom15_0;
            }
        } else if (style == R.style.Torviria_VToolBar_BlackStyle_NoNight) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                resid = R.color.torviria_vtoolbar_menu_icon_color_black_style_nonight_rom16_0;
            } else if (!VRomVersionUtils.isOS4_0(version)) {
                resid = R.color.torviria_vtoolbar_menu_icon_color_black_style_nonight_rom15_0;
            }
        } else if (style == R.style.Torviria_VToolBar_WhiteStyle) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                resid = R.color.torviria_vtoolbar_menu_icon_color_white_style_rom16_0;
            } else if (!VRomVersionUtils.isOS4_0(version)) {
                resid = R.color.torviria_vtoolbar_menu_icon_color_white_style_rom15_0;
            }
        } else if (style == R.style.Torviria_VToolBar_WhiteStyle_NoNight) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                resid = R.color.torviria_vtoolbar_menu_icon_color_white_style_nonight_rom16_0;
            } else if (!VRomVersionUtils.isOS4_0(version)) {
                resid = R.color.torviria_vtoolbar_menu_icon_color_white_style_nonight_rom15_0;
            }
        }
        return resid;
    }

}
