/*
 * Static helpers for the coordinator and collapsing toolbar layouts. Some pick pixel sizes from
 * DimenResIds based on region and ROM version checks in VRomVersionUtils. Others set toolbar title
 * alignment, heading level and collapse mode from a child's layout params. collapseLayoutChildren
 * walks the view tree depth first and asks each CollapseProvider for a CollapseItem at the current
 * percent and offset. It then applies that item's width, height and text size to the item's view.
 */
package com.torviria.widget.vcoordinatorlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;

import app.marquee.CollapseItem;
import app.marquee.CollapseProvider;
import app.marquee.CollapseUtils;
import app.marquee.MarqueeLayout;

import java.util.Arrays;
import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VCoordinatorLayoutUtils {
    private static final String TAG = "VCoordinatorLayoutUtils";

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static boolean isNotDomesticStyle(Context context, float rom) {
        return !VRomVersionUtils.isDomesticStyle(context);
    }

    @SuppressLint("RestrictedApi")
    private static void collapseChildViewInternal(CollapseItem collapseItem, float percentF) {
        if (collapseItem == null) return;
        if (!collapseItem.isCollapsed()) return;
        if (!VViewUtils.isVisibility(collapseItem.getView())) return;
        View view = collapseItem.getView();
        StringBuffer sb = new StringBuffer();
        // The log string is built only when CollapseUtils.debugEnabled is set, so normal runs skip the
        // concatenation.
        boolean isPrint = CollapseUtils.debugEnabled;
        if (isPrint) {
            VLogUtils.d(TAG, "collapsingChildViewInternal: sb = " + sb.append("view  = " + VStringUtils.getObjectSimpleName(view) + "@" + view.hashCode() + ",id=" + VResUtils.getIdResNameByValue(view) + ";")
                    .append("percentF  = " + percentF + ";")
                    .append("【isCollapseViewWidthHeightEnable  = " + collapseItem.isShrinkable() + ";")
                    .append("lerpViewWidthHeight  = " + Arrays.toString(collapseItem.getLayoutSizes()) + "】;")
                    .append("【isCollapseTextSizeEnable  = " + collapseItem.isExpandable() + ";")
                    .append("getLerpTextSizeScaleRadio  = " + collapseItem.getAutoSizeTextSize() + ";")
                    .append("getCloseTextSize  = " + collapseItem.resolveSize() + ";")
                    .append("getExpandedTextSize  = " + collapseItem.getMinSize() + ";")
                    .append("getCollapsedTextSize  = " + collapseItem.getMaxSize() + ";")
                    .append("isCloseCollapsed  = " + collapseItem.isFullyCollapsed() + ";")
                    .append("isCloseExpanded  = " + collapseItem.isPartiallyCollapsed() + ";")
                    .append("getLerpTextSize  = " + collapseItem.getRoundedDefaultScale() + ";】"));
            // A percent of 0 is logged as fully expanded and -1 as fully collapsed; other values
            // log only the summary above.
            if (percentF == 0) {
                VLogUtils.d(TAG, "collapsingChildViewInternal: 展开完毕");
            } else if (percentF == -1) {
                VLogUtils.d(TAG, "collapsingChildViewInternal: 折叠完毕");
            }
        }
        if (collapseItem.isShrinkable()) {
            float[] lerpViewWidthHeight = collapseItem.getLayoutSizes();
            //直接设置宽、高实现缩放
            if (VCollectionUtils.size(lerpViewWidthHeight) >= 2) {
                // Extra values past the first two are ignored, and the int cast truncates toward
                // zero, so 120.9 becomes 120 pixels.
                VViewUtils.setWidthHeight(view, (int) lerpViewWidthHeight[0], (int) lerpViewWidthHeight[1]);
            }
        }
        if (collapseItem.isExpandable()) {
            // A view that is not a TextView gets no text-size change, even when the item is
            // expandable.
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // There are three text paths. A plain layout gets the rounded default scale. A
                // MarqueeLayout with preset steps gets the start sizes and the size mode. A
                // MarqueeLayout without steps first has auto-sizing turned off, because a TextView
                // with auto-size on ignores an explicit text size.
                if (!(textView.getLayout() instanceof MarqueeLayout)) {
                    CollapseUtils.applyTextSize(collapseItem, collapseItem.getRoundedDefaultScale());
                } else if (collapseItem.hasSteps()) {
                    CollapseUtils.applyPresetSizes(collapseItem, collapseItem.resolveStartSizes(), collapseItem.getSizeMode());
                } else {
                    //非预设方案：仍然自己实现
                    VViewUtils.setAutoSizeTextTypeWithDefaults(textView, TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                    CollapseUtils.applyTextSize(collapseItem, collapseItem.resolveSize());
                }

            }
        }
    }

    /**
     * Depth-first walk. A CollapseProvider gets its item for this percent and offset and stores
     * the percent on it. If the item is collapsed, the item is applied and the provider is then
     * asked to update its other parts through collapsingOthers. A provider whose item is not
     * collapsed returns at once, so its children are never visited. Any view that is not a
     * ViewGroup ends the branch.
     */
    private static void collapseChildViewsRecursive(View view, float percentF, int verticalOffset) {
        if (view instanceof CollapseProvider) {
            CollapseProvider provider = (CollapseProvider) view;
            // getCollapsingItem must return an item, since the next line calls it without a null
            // check.
            CollapseItem collapseItem = provider.getCollapsingItem(percentF, verticalOffset);
            collapseItem.setCollapsingPercent(percentF);
            if (!collapseItem.isCollapsed()) return;
            collapseChildViewInternal(collapseItem, percentF);
            provider.collapsingOthers(percentF, verticalOffset);
        }

        if (!(view instanceof ViewGroup)) return;
        ViewGroup viewGroup = (ViewGroup) view;

        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            View child = viewGroup.getChildAt(index);
            collapseChildViewsRecursive(child, percentF, verticalOffset);
        }

    }

    public static String formatString(Locale locale, String format, Object... args) {
        // A format that VStringUtils treats as empty is returned as it is, without formatting.
        // Otherwise the locale shapes the output: (Locale.GERMANY, "%.1f", 2.25f) gives "2,3".
        return VStringUtils.isEmpty(format) ? format : String.format(locale, format, args);
    }

    public static CoordinatorLayout.Behavior getBehavior2(View mView) {
        // Returns null when the view's params are not CoordinatorLayout params, which includes
        // null params. Otherwise it returns the behavior those params hold, which can itself be
        // null.
        ViewGroup.LayoutParams p = mView.getLayoutParams();
        if (!(p instanceof CoordinatorLayout.LayoutParams)) return null;
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) p;
        return lp.getBehavior();
    }

    public static boolean isFloatWithinTolerance(float diff, float max, float below) {
        // Shorthand for the absolute-tolerance form.
        return isFloatWithinTolerance(diff, max, below, true);
    }

    /**
     * Title mode 1 centers the toolbar title and 2 turns centering off. Mode 0, any other value, a
     * view that is not a VToolbar, or params of another type leave the toolbar unchanged.
     */
    public static void applyToolbarTitleCenter(View child) {
        if (!(child instanceof VToolbar)) return;
        if (!(child.getLayoutParams() instanceof VCollapsingToolbarLayout.LayoutParams)) return;
        VCollapsingToolbarLayout.LayoutParams lp = (VCollapsingToolbarLayout.LayoutParams) child.getLayoutParams();
        if (lp.getTitleMode() == 0) return;
        if (lp.getTitleMode() == 1) {
            VToolbar vToolbar = (VToolbar) child;
            vToolbar.setTitleCenter(true);
        } else if (lp.getTitleMode() == 2) {
            VToolbar vToolbar = (VToolbar) child;
            vToolbar.setTitleCenter(false);
        }
    }

    public static boolean isFloatWithinTolerance(float diff, float max, float below, boolean isAbs) {
        // With isAbs the test is |diff - max| <= |below|, so the sign of below does not matter:
        // diff 10, max 13 and below -4 pass, since 3 <= 4. Without isAbs, below is not used and
        // only exact equality counts.
        if (isAbs) return Math.abs(diff - max) <= Math.abs(below);
        else return diff == max;
    }

    public static boolean isFloatWithinDefaultTolerance(float diff, float max, boolean isAbs) {
        // Uses a fixed tolerance of 4 in the caller's units; for example, diff 100 and max 96.5
        // pass because 3.5 <= 4.
        return isFloatWithinTolerance(diff, max, 4.0F, isAbs);
    }

    public static void collapseLayoutChildren(VCollapsingToolbarLayout collapsingToolbarLayout, float percentF, int verticalOffset) {
        if (collapsingToolbarLayout == null) return;
        // The walk runs only when isCollapseEnabled() is false and the context is domestic style.
        // In every other case, including a null layout, no view is changed.
        if (collapsingToolbarLayout.isCollapseEnabled() || !VRomVersionUtils.isDomesticStyle(collapsingToolbarLayout.getContext())) {
            return;
        }
        collapseChildViewsRecursive(collapsingToolbarLayout, percentF, verticalOffset);
    }

    //设置Toolbar的文本标题是h几
    public static void setToolbarHeadingLevel(VCoordinatorLayout coordinatorLayout, View child) {
        if (!(child instanceof VToolbar)) return;
        if (coordinatorLayout == null) return;
        // Heading level 1 is set whether or not the coordinator has a collapsing toolbar layout. A
        // null coordinator or a child that is not a VToolbar is left unchanged.
        if (!coordinatorLayout.hasCollapsingToolbarLayout())
            ((VToolbar) child).setHeadingLevel(1);
        else ((VToolbar) child).setHeadingLevel(1);
    }

    public static int getTitleTextSizePx(Context context, float majorRomVersion) {
        // Overseas builds split the overseas pair at major version 7, and the rest split at 16.
        // For example, domestic 15.0 takes dimenTitleSizeSmall and 16.0 takes dimenTitleSizeLarge.
        if (VRomVersionUtils.isOverSeas()) {
            return VResUtils.getDimensionPixelSize(context, (majorRomVersion >= 7) ? DimenResIds.dimenTitleSizeOverseas : DimenResIds.dimenTitleSizeOverseasSmall);
        }
        return VResUtils.getDimensionPixelSize(context, (majorRomVersion >= 16) ? DimenResIds.dimenTitleSizeLarge : DimenResIds.dimenTitleSizeSmall);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static int[] getCollapseWidthHeightPx(float majorRomVersion, Context context) {
        // Returns a new {width, height} array. isGreaterThanVos5_0 selects the current pair, and
        // the legacy pair otherwise.
        int[] widthHeight = new int[]{0, 0};
        if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
            widthHeight[0] = VResUtils.getDimensionPixelSize(context, DimenResIds.dimenCollapsedWidth);
            widthHeight[1] = VResUtils.getDimensionPixelSize(context, DimenResIds.dimenCollapsedHeight);
        } else {
            widthHeight[0] = VResUtils.getDimensionPixelSize(context, DimenResIds.dimenCollapsedWidthLegacy);
            widthHeight[1] = VResUtils.getDimensionPixelSize(context, DimenResIds.dimenCollapsedHeightLegacy);
        }
        return widthHeight;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static boolean isOverseasAboveVos5(Context context, float mMajorRomVersion) {
        // True only when the build is overseas, isDomesticStyle16 is false and isGreaterThanVos5_0
        // holds; every other case yields false.
        boolean ret = false;
        if (VRomVersionUtils.isOverSeas()) {
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                return false;
            }
            ret = VRomVersionUtils.isGreaterThanVos5_0(context);
        }
        return ret;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static int getTitleMarginPx(float majorRomVersion, Context context) {
        // The margin depends only on isGreaterThanVos5_0 for this context.
        return VResUtils.getDimensionPixelSize(context, (VRomVersionUtils.isGreaterThanVos5_0(context)) ? DimenResIds.dimenMarginStartOverseas : DimenResIds.dimenMarginStart);
    }

    public static boolean isDomesticStyleEnabled(Context context) {
        // Gives the same result as VRomVersionUtils.isDomesticStyle(context).
        if (!VRomVersionUtils.isDomesticStyle(context)) return false;
        return true;
    }

    public static int[] getExpandedWidthHeightPx(Context context, float romVersion) {
        int[] widthHeight = new int[]{0, 0};
        // The Aar pair is used only when isAarOverSeas holds and the merged ROM version is below
        // 7, for example 6.5. Version 7 or above, or a non-Aar build, takes the standard expanded
        // pair.
        if (VRomVersionUtils.isAarOverSeas()
                && VRomVersionUtils.getMergedRomVersion(context) < 7) {
            widthHeight[0] = VResUtils.getDimensionPixelSize(context, DimenResIds.dimenExpandedWidthAar);
            widthHeight[1] = VResUtils.getDimensionPixelSize(context, DimenResIds.dimenExpandedHeightAar);
        } else {
            widthHeight[0] = VResUtils.getDimensionPixelSize(context, DimenResIds.dimenExpandedWidth);
            widthHeight[1] = VResUtils.getDimensionPixelSize(context, DimenResIds.dimenExpandedHeight);
        }
        return widthHeight;
    }

    public static int getDomesticDimensionPx(Context context) {
        // Returns the domestic padding only for domestic style, where the nested check repeats the
        // same test; every other case returns 0.
        if (VRomVersionUtils.isDomesticStyle(context)) {
            if (isDomesticStyleEnabled(context)) {
                return VResUtils.getDimensionPixelSize(context, DimenResIds.dimenDomesticPadding);

            }
        }
        return 0;
    }

    public static void setToolbarDrawableChildInvalidate(View view, boolean invalidate) {
        // Views other than VToolbar are ignored.
        if (view instanceof VToolbar) {
            VToolbar toolBar = (VToolbar) view;
            toolBar.setDrawableChildInvalidate(invalidate);
        }
    }

    public static void setLayoutCollapseMode(View titleToolbar, int collapseMode) {
        if (titleToolbar == null) return;
        if (!(titleToolbar.getLayoutParams() instanceof VCollapsingToolbarLayout.LayoutParams))
            return;
        VCollapsingToolbarLayout.LayoutParams layoutParams = (VCollapsingToolbarLayout.LayoutParams) titleToolbar.getLayoutParams();
        // Returning on an unchanged mode means setLayoutParams, which requests a new layout, runs
        // only on a real change. Null views and params of another type are skipped before this
        // point.
        if (layoutParams.getCollapseMode2() == collapseMode) return;
        layoutParams.setCollapseMode(collapseMode);
        titleToolbar.setLayoutParams(layoutParams);
    }
}
