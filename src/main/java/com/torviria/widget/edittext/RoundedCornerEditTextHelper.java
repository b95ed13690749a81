/*
 * Builds and keeps up a rounded-corner background for a View. initBackground creates a
 * VRoundedCornerDrawable with radius, size, stroke and fill, wraps it in an
 * InsetRoundRectDrawable, sets that as the background and then applies padding insets. Later
 * setters for fill, stroke, corner flags and radius change those drawables in place. The changes
 * reach the drawables only while isApplicable holds and a background has been built. Colours
 * resolve from explicit values first, then from resource ids. followSystemFillet chooses between
 * cornerRadius and a dimension looked up through EditTextRomResolver.
 */
package com.torviria.widget.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class RoundedCornerEditTextHelper extends ViewStateHelper {
    /**
     * 自定义圆角
     */
    public int cornerRadius;
    /**
     * 控件宽
     */
    public int width = -1;
    /**
     * 控件高
     */
    public int height = -1;
    /**
     * 圆角方向
     */
    public int cornerFlags = 0;
    /**
     * Outer drawable that initBackground sets as the view background. It stays null until then,
     * and the inset and drawable helpers return early while it is null.
     */
    public InsetRoundRectDrawable roundedDrawable;
    /**
     * 边框资源id
     */
    @ColorRes
    public int strokeColorRes = android.R.color.transparent;
    /**
     * Explicit stroke state list. When it is non-null, it wins over every resource-based choice in
     * getStrokeColorStateList.
     */
    public ColorStateList strokeColors;
    /**
     * 填充色资源id
     */
    @ColorRes
    public int fillColorRes = android.R.color.transparent;
    /**
     * Second fill colour resource. When it resolves to a non-transparent colour,
     * getFillColorStateList passes it as the middle argument of EditTextColors.createStateList.
     */
    @ColorRes
    public int fillColorAltRes = android.R.color.transparent;
    /**
     * Explicit fill colour that overrides the fill resource ids. Only setFillColor stores it, and
     * only for calls that are not from a style.
     */
    @ColorInt
    public Integer fillColor;
    /**
     * 边框宽度
     */
    @ColorInt
    public Integer strokeColor;
    /**
     * Integer.MIN_VALUE marks "unset", so computeInsets falls back to the view's own start
     * padding. The end field below works the same way with the end padding.
     */
    public int paddingStartOverride = Integer.MIN_VALUE;
    public int paddingEndOverride = Integer.MIN_VALUE;
    /**
     * While false, computeInsets returns zero horizontal insets, so the background padding carries
     * only insetTop above and below.
     */
    public boolean usePaddingOverride = false;
    /**
     * Read once when the helper is created. When true, getCornerRadiusPx swaps cornerRadius for a
     * looked-up dimension, and applyRadius is allowed to run.
     */
    public boolean followSystemFillet = VThemeIconUtils.getFollowSystemFillet();
    /**
     * 当前控件大小
     */
    public int style = 0;
    /**
     * 上内边距偏移距离
     */
    public int insetTop;
    /**
     * 默认边框宽度
     */
    public int defaultStrokeWidth;
    public int borderWidth;

    public RoundedCornerEditTextHelper(Context context) {
        super(context);
    }

    /**
     * Returns {start, end}, and each early return gives {0, 0}. Example: with the override on,
     * paddingStartOverride 12, paddingEndOverride unset and a view end padding of 8, the result is
     * {12, 8}.
     */
    private int[] computeInsets(View view) {
        int startPadding = 0;
        int endPadding = 0;
        int size = 2;
        int[] insets = new int[size];
        insets[startPadding] = 0;
        insets[1] = 0;
        // 空对象直接返回
        if (roundedDrawable == null) {
            return insets;
        }
        // 逻辑不可用直接返回
        if (!isApplicable()) {
            return insets;
        }
        if (!usePaddingOverride) {
            return insets;
        }
        startPadding = paddingStartOverride == Integer.MIN_VALUE ? view.getPaddingStart() : paddingStartOverride;
        endPadding = paddingEndOverride == Integer.MIN_VALUE ? view.getPaddingEnd() : paddingEndOverride;
        insets[0] = startPadding;
        insets[1] = endPadding;
        return insets;
    }

    /**
     * A non-positive cornerRadius gives 0 even while following the system fillet. Example:
     * cornerRadius 0 returns 0, while cornerRadius 16 with followSystemFillet returns the
     * resolver's dimension instead of 16.
     */
    private int getCornerRadiusPx() {
        if (cornerRadius <= 0) {
            return 0;
        }

        if (!followSystemFillet) {
            return cornerRadius;
        }
        int styleResId = EditTextRomResolver.getFilletRadiusResId(context);
        return VResUtils.getDimensionPixelSize(context, styleResId);
    }

    /**
     * Returns the inner drawable only when a background exists, isApplicable holds and the wrapped
     * drawable is a VRoundedCornerDrawable. Otherwise it returns null, which turns the colour and
     * stroke setters into no-ops.
     */
    private VRoundedCornerDrawable getRoundedCornerDrawable() {
        DrawableWrapper rounded = getRoundedDrawable();
        if (rounded == null) {
            return null;
        }
        Drawable inner = rounded.getDrawable();
        if (!(inner instanceof VRoundedCornerDrawable)) {
            return null;
        }
        return ((VRoundedCornerDrawable) inner);
    }

    private InsetRoundRectDrawable getRoundedDrawable() {
        if (!isApplicable()) {
            return null;
        }
        return roundedDrawable;
    }

    /**
     * 跟随系统圆角时重新应用圆角
     */
    public void applyCornerRadius(View view) {
        // 值不为空跟随系统圆角
        if (view == null || !followSystemFillet) {
            return;
        }
        if (!isApplicable()) {
            return;
        }
        DrawableWrapper rounded = getRoundedDrawable();
        if (rounded == null) {
            return;
        }
        Drawable drawable = rounded.getDrawable();
        if (!(drawable instanceof VRoundedCornerDrawable)) {
            return;
        }
        if (cornerRadius <= 0) {
            return;
        }
        // Here getCornerRadiusPx always takes the dimension branch, because followSystemFillet and
        // a positive cornerRadius were both just checked.
        applyRadius(view, getCornerRadiusPx());
    }

    /**
     * 判断是否可以使用背景部分外调
     */
    @Override
    public boolean isApplicable() {
        // Stricter than the base check: baseMode must equal DrawableResIds.resId01, not merely be
        // set.
        return !pending && baseMode == DrawableResIds.resId01;
    }

    public int getStyle() {
        return style;
    }

    /**
     * 计算填充色
     */
    public ColorStateList getFillColorStateList() {
        if (fillColor != null) {
            return EditTextColors.createDefaultStateList(fillColor);
        }
        int directedColor = VResUtils.getColor(context, fillColorRes);
        int commonColor = VResUtils.getColor(context, fillColorAltRes);
        // Style 2 takes the resolver's default colour, but only when fillColorRes is
        // non-transparent. A transparent fillColorRes with style 2 falls through to the checks
        // below.
        if (directedColor != Color.TRANSPARENT && style == 2) {
            return EditTextColors.createDefaultStateList(EditTextRomResolver.getDefaultColor(context));
        }
        // Without an alternate colour, a single-colour list of fillColorRes is used.
        if (commonColor == Color.TRANSPARENT) {
            return EditTextColors.createDefaultStateList(directedColor);
        }
        return EditTextColors.createStateList(directedColor, commonColor, directedColor);
    }

    /**
     * 计算边框色
     */
    public ColorStateList getStrokeColorStateList() {
        if (strokeColors != null) {
            return strokeColors;
        }
        if (hasCustomStrokeColor()) {
            // A custom stroke under style 2 is replaced by the fixed resId13 colour. Otherwise the
            // resolver builds state colours from the merged ROM version and the custom colour.
            if (style == 2) {
                return EditTextColors.createDefaultStateList(VResUtils.getColor(context, ColorResIds.resId13));
            }
            return EditTextRomResolver.getStateListColors(VRomVersionUtils.getMergedRomVersion(context), VResUtils.getColor(context, strokeColorRes));
        }
        // Reached for the resId13 resource, for a transparent resource, or when not applicable,
        // and gives a plain single-colour list.
        return EditTextColors.createDefaultStateList(VResUtils.getColor(context, strokeColorRes));
    }

    public int getFlags() {
        return cornerFlags;
    }

    /**
     * Returns strokeColor as the width when it is non-null (set by setStrokeColor), and
     * defaultStrokeWidth otherwise.
     */
    public int getStrokeWidth() {
        if (strokeColor != null) {
            return strokeColor;
        }
        return defaultStrokeWidth;
    }

    /**
     * 获取当前半径
     *
     * @return 当前半径
     */
    public float getRadius() {
        if (!isApplicable()) {
            return 0;
        }
        InsetRoundRectDrawable insetDrawable = getRoundedDrawable();
        if (insetDrawable == null) {
            return 0;
        }
        // Only the first entry of the corner radii array is reported.
        return insetDrawable.getCornerRadii()[0];
    }

    /**
     * 外调 判断边框配置不是系统默认设置
     */
    public boolean hasCustomStrokeColor() {
        // A stroke resource equal to resId13 counts as the default, and so does one that resolves
        // to transparent.
        if (strokeColorRes == ColorResIds.resId13) {
            return false;
        }

        if (VResUtils.getColor(context, strokeColorRes) == Color.TRANSPARENT) {
            return false;
        }
        return isApplicable();
    }

    /**
     * 判断默认背景色逻辑
     */
    public boolean hasDefaultFillColor() {
        if (VResUtils.getColor(context, fillColorRes) == Color.TRANSPARENT) {
            return false;
        }
        return isApplicable();
    }

    /**
     * Corner flag bits are 1 top, 2 bottom, 4 start and 8 end. For example, cornerFlags 5 reports
     * top and start.
     */
    public boolean hasRoundedTop() {
        return (cornerFlags & 1) != 0;
    }

    /**
     * 设置 padding 外部设置是否直接生效
     *
     * @param usePadding 是否使用 padding
     */
    public void setUsePaddingOverride(View view, boolean usePadding) {
        // The new setting is applied to the background padding at once.
        usePaddingOverride = usePadding;
        updateInsets(view);
    }

    public boolean hasRoundedBottom() {
        return (cornerFlags & 2) != 0;
    }

    public boolean hasRoundedEnd() {
        return (cornerFlags & 8) != 0;
    }

    public boolean hasRoundedStart() {
        return (cornerFlags & 4) != 0;
    }

    public synchronized void initBackground(View view) {
        // 条件不可用直接返回
        if (!isApplicable()) {
            return;
        }
        // The same radius goes to both the inner and the outer drawable.
        int radius = getCornerRadiusPx();
        VRoundedCornerDrawable roundedCornerDrawable = new VRoundedCornerDrawable();
        roundedCornerDrawable.setCornerRadius(radius);
        // Width and height stay -1 when they were never assigned.
        roundedCornerDrawable.setSize(width, height);
        roundedCornerDrawable.setStroke(getStrokeWidth(), getStrokeColorStateList());
        roundedCornerDrawable.setColor(getFillColorStateList());
        // 包装 InsetDrawable
        roundedDrawable = new InsetRoundRectDrawable(roundedCornerDrawable);
        // 硬编码
        roundedDrawable.setApplyInsetMask(3);
        // The arguments go in end, start, bottom, top order, the reverse of the flag bit order.
        roundedDrawable.setHiddenSides(hasRoundedEnd(), hasRoundedStart(), hasRoundedBottom(), hasRoundedTop());
        roundedDrawable.setCornerRadius(radius);
        roundedDrawable.setStrokeWidth(getStrokeWidth());
        // Replaces any background the view already had.
        view.setBackground(roundedDrawable);
        clearPendingAll(this);
        // Applies start and end insets from computeInsets plus insetTop top and bottom to the new
        // background.
        updateInsets(view);
        clearPendingAll(this);
    }

    /**
     * 设置圆角值
     */
    public void applyRadius(View view, int radius) {
        // Does nothing unless the helper follows the system fillet, so setRadiusOnce changes the
        // radius only while that flag is still true.
        if (view != null && followSystemFillet) {
            if (!isApplicable()) {
                return;
            }
            InsetRoundRectDrawable rounded = getRoundedDrawable();
            if (rounded == null) {
                return;
            }
            Drawable inner = rounded.getDrawable();
            if (!(inner instanceof VRoundedCornerDrawable)) {
                return;
            }

            VRoundedCornerDrawable roundDrawable = (VRoundedCornerDrawable) inner;
            // Following the Drawable mutate contract, this keeps the change from reaching other
            // drawables that share the same constant state.
            roundDrawable.mutate();
            roundDrawable.setCornerRadius(radius);
            rounded.mutate();
            rounded.setCornerRadius(radius);
            // Also pushes the radius to the view itself.
            VViewUtils.setViewRadius(view, radius);
        }
    }

    public void setFollowSystemFillet(View view, boolean followSystemFillet) {
        // Only a change of the flag triggers applyCornerRadius, which returns when the flag is now
        // false. Switching off therefore leaves the current radius in place.
        if (this.followSystemFillet != followSystemFillet) {
            this.followSystemFillet = followSystemFillet;
            applyCornerRadius(view);
        }
    }

    /**
     * 设置填充色
     *
     * @param fillColor 填充色
     * @param fromStyle 是否来源是 样式
     */
    public void setFillColor(int fillColor, boolean fromStyle) {
        // Style colours are drawn but not remembered, so later calls to getFillColorStateList use
        // the resource ids unless an earlier non-style colour was stored.
        if (!fromStyle) {
            this.fillColor = fillColor;
        }
        applyFillColor(fillColor);
    }

    public void setCornerFlags(int cornerFlags) {
        InsetRoundRectDrawable roundedDrawable = getRoundedDrawable();
        // Returns before storing the flags when no background exists, so flags set before
        // initBackground are lost.
        if (roundedDrawable == null) {
            return;
        }
        this.cornerFlags = cornerFlags;
        roundedDrawable.setHiddenSides(hasRoundedEnd(), hasRoundedStart(), hasRoundedBottom(), hasRoundedTop());
        // The stroke width is pushed again so the outer drawable recomputes with the new sides.
        roundedDrawable.setStrokeWidth(getStrokeWidth());
    }

    public void applyFillColor(int color) {
        VRoundedCornerDrawable roundedCornerDrawable = getRoundedCornerDrawable();
        if (roundedCornerDrawable == null) {
            return;
        }
        roundedCornerDrawable.mutate();
        roundedCornerDrawable.setColor(EditTextColors.createDefaultStateList(color));
    }

    /**
     * 设置差异化边框色
     *
     * @param strokeColor 边框色
     * @param fromStyle   是否来源是 样式
     */
    public void setStrokeColors(ColorStateList strokeColor, boolean fromStyle) {
        // As with fill, stroke lists that come from a style are applied but not kept in
        // strokeColors.
        if (!fromStyle) {
            this.strokeColors = strokeColor;
        }
        applyStroke(getStrokeWidth(), strokeColor);
    }

    public void applyStroke(int strokeWidth, ColorStateList strokeColor) {
        VRoundedCornerDrawable roundedCornerDrawable = getRoundedCornerDrawable();
        InsetRoundRectDrawable roundedDrawable = getRoundedDrawable();
        if (roundedCornerDrawable == null || roundedDrawable == null) {
            return;
        }
        // 设置边框
        roundedCornerDrawable.mutate();
        roundedCornerDrawable.setStroke(strokeWidth, strokeColor);
        roundedDrawable.setStrokeWidth(strokeWidth);
    }

    public void setStrokeColor(int strokeColor) {
        // The stored value becomes the stroke width through getStrokeWidth and is applied with the
        // current stroke colour list.
        this.strokeColor = strokeColor;
        applyStroke(getStrokeWidth(), getStrokeColorStateList());
    }

    public void setRadiusOnce(View view, int radius) {
        // The radius is applied first, while followSystemFillet may still be true. Turning
        // following off afterwards makes later applyCornerRadius calls return without overwriting
        // it.
        applyRadius(view, radius);
        this.followSystemFillet = false;
    }

    /**
     * 通过圆角判断 计算内部间距
     */
    public void updateInsets(View view) {
        if (roundedDrawable == null) {
            return;
        }
        // 逻辑不可用直接返回
        if (!isApplicable()) {
            return;
        }
        int[] insets = computeInsets(view);
        // Top and bottom both use insetTop. Example: insets {12, 8} with insetTop 4 give padding
        // (12, 4, 8, 4).
        roundedDrawable.setPadding(new Rect(insets[0], insetTop, insets[1], insetTop));
    }

}
