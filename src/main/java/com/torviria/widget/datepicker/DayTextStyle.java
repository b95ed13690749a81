/*
 * Holds one day-cell appearance (padding, fill, stroke and text color, plus a draw type) read from
 * a style resource, and pushes it onto VAnimatorTextView cells. fromStyle reads the attributes
 * once, the protected setters let DayStyleHolder override colors per theme mode, and applyColors /
 * applyToView copy the current values onto a view. applyThemeStyle is a separate path: it resolves
 * four theme colors into the instance's primaryColor, baseColor, secondaryColor and neutralColor
 * fields, then animates the view to them in an order chosen by styleType. Both paths do nothing
 * for a TextView that is not a VAnimatorTextView.
 */
package com.torviria.widget.datepicker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

/**
 * Instances come only from fromStyle, because the constructor is private.
 */
public final class DayTextStyle {
    /**
     * These four colors are written only by the callback in applyThemeStyle, and they stay 0 until
     * one of its methods has run.
     */
    private int primaryColor;
    private int baseColor;
    private int secondaryColor;
    private int neutralColor;
    /**
     * Only the top and bottom edges are exposed, through the getters below.
     */
    @NonNull
    private final Rect padding;
    private int fillColor;
    private int strokeColor;
    private int textColor;
    /**
     * Passed to VAnimatorTextView.setDrawType in applyColors; it is 1 when the style does not set
     * it.
     */
    private int drawType;

    private DayTextStyle(@ColorInt int fillColor, @ColorInt int textColor, @ColorInt int strokeColor, int drawType, @NonNull Rect padding) {
        this.padding = padding;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.textColor = textColor;
        this.drawType = drawType;
    }

    @NonNull
    static DayTextStyle fromStyle(@NonNull Context context, @StyleRes int styleResId) {
        // The styleableIndex constants index into this attribute array, not into R.attr, so they
        // must stay in step with styleableAttrIds.
        TypedArray array = context.obtainStyledAttributes(styleResId, DatePickerStyleableIndices.styleableAttrIds);
        int index0 = array.getDimensionPixelOffset(DatePickerStyleableIndices.styleableIndex1, 0);
        int index1 = array.getDimensionPixelOffset(DatePickerStyleableIndices.styleableIndex3, 0);
        int index2 = array.getDimensionPixelOffset(DatePickerStyleableIndices.styleableIndex2, 0);
        int index3 = array.getDimensionPixelOffset(DatePickerStyleableIndices.styleableIndex4, 0);
        // Rect takes (left, top, right, bottom), so the left edge comes from styleableIndex1, top
        // from styleableIndex3, right from styleableIndex2 and bottom from styleableIndex4. Any
        // missing dimension becomes 0.
        Rect padding = new Rect(index0, index1, index2, index3);
        // Missing colors fall back to resources: fill to the selected-fill color and stroke to the
        // stroke color (each picking the High or Low variant by isRomVersionHigh), and text to
        // defaultTextColor.
        int safeAttrInt0 = array.getColor(DatePickerStyleableIndices.styleableIndex6, context.getResources().getColor(DatePickerViewUtils.isRomVersionHigh(context) ? ApiUrl.selectedFillColorHigh : ApiUrl.selectedFillColorLow));
        int safeAttrInt1 = array.getColor(DatePickerStyleableIndices.styleableIndex0, context.getResources().getColor(ApiUrl.defaultTextColor));
        int safeAttrInt2 = array.getColor(DatePickerStyleableIndices.styleableIndex7, context.getResources().getColor(DatePickerViewUtils.isRomVersionHigh(context) ? ApiUrl.strokeColorHigh : ApiUrl.strokeColorLow));
        int safeAttrInt3 = array.getInteger(DatePickerStyleableIndices.styleableIndex5, 1);
        // Recycled after every read, because a TypedArray must not be read once recycled.
        array.recycle();
        return new DayTextStyle(safeAttrInt0, safeAttrInt1, safeAttrInt2, safeAttrInt3, padding);
    }

    /**
     * 边框颜色
     */
    protected void setStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
    }

    int getPaddingBottom() {
        return this.padding.bottom;
    }

    int getPaddingTop() {
        return this.padding.top;
    }

    /**
     * 背景颜色
     */
    protected void setFillColor(@ColorInt int fillColor) {
        this.fillColor = fillColor;
    }

    /**
     * 文字颜色
     */
    protected void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    void applyToView(@NonNull TextView view) {
        applyColors(view, null);
    }

    /**
     * The callback first refreshes the four theme color fields, and the switch then reads them. If
     * no callback method runs before setSystemColorOS4 returns, the fields keep their previous
     * values, which are 0 on the first call.
     */
    void applyThemeStyle(@NonNull final TextView textView, @Nullable int styleType) {
        if (!(textView instanceof VAnimatorTextView)) {
            return;
        }
        // As in DayStyleHolder, the empty setSystemColorRom13AndLess leaves the fields unchanged
        // in that mode.
        VThemeIconUtils.setSystemColorOS4(textView.getContext(), true, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorRom13AndLess(float v) {

            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemColor) {
                // Index 2 is the accent, so the palette must have at least three entries.
                int _otherColor = systemColor[2];
                baseColor = textView.getContext().getResources().getColor(ApiUrl.normalFillColor);
                secondaryColor = _otherColor;
                neutralColor = textView.getContext().getResources().getColor(ApiUrl.neutralColor);
                primaryColor = textView.getContext().getResources().getColor(DatePickerViewUtils.isRomVersionHigh(textView.getContext()) ? ApiUrl.selectedTextColorHigh : ApiUrl.selectedTextColorLow);
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColor) {
                int _otherColor = systemColor[2];
                int deco = DatePickerViewUtils.blendWithWhite(_otherColor, 0.1f);
                baseColor = textView.getContext().getResources().getColor(ApiUrl.normalFillColor);
                secondaryColor = deco;
                neutralColor = textView.getContext().getResources().getColor(ApiUrl.neutralColor);
                primaryColor = textView.getContext().getResources().getColor(DatePickerViewUtils.isRomVersionHigh(textView.getContext()) ? ApiUrl.selectedTextColorHigh : ApiUrl.selectedTextColorLow);
            }

            // The tone for the primaryColor field is MY_INDEX_100, secondary is MY_INDEX_40 and
            // neutral is MY_INDEX_10. The night variant below uses MY_INDEX_20, 80 and 90.
            @Override
            public void setMyDynamicColor() {
                int primary = VThemeIconUtils.getMyDynamicColorByType(textView.getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_100);
                int _secondary = VThemeIconUtils.getMyDynamicColorByType(textView.getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                int _neutral = VThemeIconUtils.getMyDynamicColorByType(textView.getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                baseColor = textView.getContext().getResources().getColor(ApiUrl.normalFillColor);
                secondaryColor = _secondary;
                neutralColor = _neutral;
                primaryColor = primary;
            }

            @Override
            public void setMyDynamicColorNightMode() {
                int primary = VThemeIconUtils.getMyDynamicColorByType(textView.getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20);
                int _secondary = VThemeIconUtils.getMyDynamicColorByType(textView.getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                int _neutral = VThemeIconUtils.getMyDynamicColorByType(textView.getContext(), VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                baseColor = textView.getContext().getResources().getColor(ApiUrl.normalFillColor);
                secondaryColor = _secondary;
                neutralColor = _neutral;
                primaryColor = primary;
            }

            // secondaryColor looks up the same theme key DayStyleHolder uses, falling back to the
            // selected-fill resource.
            @Override
            public void setViewDefaultColor() {
                baseColor = textView.getContext().getResources().getColor(ApiUrl.normalFillColor);
                secondaryColor = VThemeIconUtils.getThemeColor(textView.getContext(), "torviria.vdatepicker.vanimatortext_fillColor", textView.getContext().getResources().getColor(DatePickerViewUtils.isRomVersionHigh(textView.getContext()) ? ApiUrl.selectedFillColorHigh : ApiUrl.selectedFillColorLow));
                neutralColor = textView.getContext().getResources().getColor(ApiUrl.neutralColor);
                primaryColor = textView.getContext().getResources().getColor(DatePickerViewUtils.isRomVersionHigh(textView.getContext()) ? ApiUrl.selectedTextColorHigh : ApiUrl.selectedTextColorLow);
            }
        });

        // types 1 and 2 use draw type 1, types 3 and 4 use draw type 2
        switch (styleType) {
            // Odd types pass (secondary, base, primary, neutral) and even types swap each pair to
            // (base, secondary, neutral, primary). For example, styleType 4 sets draw type 2 and
            // animates from base/neutral toward secondary/primary. When
            // VReflectionUtils.isOverSeas is true, odd types set text weight 400 and even types
            // 500.
            case 1:
                VAnimatorTextView vAnimatorTextView1 = (VAnimatorTextView) textView;
                vAnimatorTextView1.setDrawType(1);
                vAnimatorTextView1.animateColors(secondaryColor, baseColor, primaryColor, neutralColor);
                if (VReflectionUtils.isOverSeas()) {
                    VTextWeightUtils.setTextWeightCustom(textView, 400);
                }
                break;
            case 2:
                VAnimatorTextView vAnimatorTextView2 = (VAnimatorTextView) textView;
                vAnimatorTextView2.setDrawType(1);
                vAnimatorTextView2.animateColors(baseColor, secondaryColor, neutralColor, primaryColor);
                if (VReflectionUtils.isOverSeas()) {
                    VTextWeightUtils.setTextWeightCustom(textView, 500);
                }
                break;
            case 3:
                VAnimatorTextView vAnimatorTextView3 = (VAnimatorTextView) textView;
                vAnimatorTextView3.setDrawType(2);
                vAnimatorTextView3.animateColors(secondaryColor, baseColor, primaryColor, neutralColor);
                if (VReflectionUtils.isOverSeas()) {
                    VTextWeightUtils.setTextWeightCustom(textView, 400);
                }
                break;
            case 4:
                VAnimatorTextView vAnimatorTextView4 = (VAnimatorTextView) textView;
                vAnimatorTextView4.setDrawType(2);
                vAnimatorTextView4.animateColors(baseColor, secondaryColor, neutralColor, primaryColor);
                if (VReflectionUtils.isOverSeas()) {
                    VTextWeightUtils.setTextWeightCustom(textView, 500);
                }
                break;
            // Any other styleType still refreshes the four color fields above, but leaves the view
            // untouched.
            default:
                break;
        }
    }

    /**
     * Copies this style's current colors and draw type onto the view. Values set earlier through
     * the setters, such as those from DayStyleHolder's theme callback, are what get applied.
     */
    void applyColors(@NonNull TextView view, @Nullable ColorStateList rippleColor) {
        if (view instanceof VAnimatorTextView) {
            VAnimatorTextView textView = (VAnimatorTextView) view;
            textView.setTextColor(this.textColor);
            textView.setFillColor(this.fillColor);
            textView.setDrawType(this.drawType);
            textView.setStrokeColor(this.strokeColor);
        }
    }
}
