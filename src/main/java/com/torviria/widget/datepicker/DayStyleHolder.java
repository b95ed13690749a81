/*
 * Builds the seven day-cell text styles a date picker draws with, and then lets the theme pick
 * their final colors. Each style is first read from its own style resource through
 * DayTextStyle.fromStyle. An anonymous callback is then handed to
 * VThemeIconUtils.setSystemColorOS4, and whichever callback method the utility calls overwrites
 * fill and stroke colors, and in the dynamic-color modes text colors too. The style objects are
 * created before the callback is registered, so every callback method can rely on all seven being
 * non-null.
 */
package com.torviria.widget.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.torviria.core.utils.VThemeIconUtils;

/**
 * The fields are final, but the style objects they hold are mutable: the theme callback changes
 * their colors after construction, so readers see the theme-adjusted values and not the raw
 * resource values.
 */
public final class DayStyleHolder {
    @NonNull
    final DayTextStyle dateStyle;
    @NonNull
    final DayTextStyle weekStyle;
    @NonNull
    final DayTextStyle selectedStyle;
    @NonNull
    final DayTextStyle todayStyle;
    @NonNull
    final DayTextStyle lunarStyle;
    @NonNull
    final DayTextStyle holidayStyle;
    @NonNull
    final DayTextStyle outsideStyle;
    @NonNull
    final Paint paint;

    /**
     * Each role gets its own style resource id, and the ids are not assigned in numeric order
     * (today uses resourceId5, holiday uses resourceId4), so check the field-to-id mapping when
     * editing.
     */
    DayStyleHolder(@NonNull Context context) {
        this.dateStyle = DayTextStyle.fromStyle(context, DatePickerStyles.resourceId1);
        this.weekStyle = DayTextStyle.fromStyle(context, DatePickerStyles.resourceId2);
        this.selectedStyle = DayTextStyle.fromStyle(context, DatePickerStyles.resourceId3);
        this.todayStyle = DayTextStyle.fromStyle(context, DatePickerStyles.resourceId5);
        this.lunarStyle = DayTextStyle.fromStyle(context, DatePickerStyles.resourceId7);
        this.holidayStyle = DayTextStyle.fromStyle(context, DatePickerStyles.resourceId4);
        this.outsideStyle = DayTextStyle.fromStyle(context, DatePickerStyles.resourceId6);
        // Nothing in this class changes the paint after setting it to red here.
        this.paint = new Paint();
        this.paint.setColor(Color.RED);
        // Passing true and this callback leaves the choice of color mode to VThemeIconUtils; each
        // method below handles one mode and works only on the already-built styles.
        VThemeIconUtils.setSystemColorOS4(context, true, new VThemeIconUtils.ISystemColorRom14() {
            // Left empty, so in this mode every style keeps the fill, stroke and text colors read
            // from its style resource.
            @Override
            public void setSystemColorRom13AndLess(float v) {

            }

            // In system-color day mode, only the selected and holiday cells are filled with the
            // accent. All other roles use the normal fill, every role is stroked with the accent,
            // and text colors are left as read from resources.
            @Override
            public void setSystemColorByDayModeRom14(int[] systemColor) {
                // Index 2 of the system palette is used as the accent, so the array needs at least
                // three entries or this throws ArrayIndexOutOfBoundsException.
                int _otherColor = systemColor[2];
                int fillColor = context.getResources().getColor(ApiUrl.normalFillColor);
                dateStyle.setFillColor(fillColor);
                dateStyle.setStrokeColor(_otherColor);
                weekStyle.setFillColor(fillColor);
                weekStyle.setStrokeColor(_otherColor);
                selectedStyle.setFillColor(_otherColor);
                selectedStyle.setStrokeColor(_otherColor);
                todayStyle.setFillColor(fillColor);
                todayStyle.setStrokeColor(_otherColor);
                lunarStyle.setFillColor(fillColor);
                lunarStyle.setStrokeColor(_otherColor);
                holidayStyle.setFillColor(_otherColor);
                holidayStyle.setStrokeColor(_otherColor);
                outsideStyle.setFillColor(fillColor);
                outsideStyle.setStrokeColor(_otherColor);
            }

            // Same role mapping as day mode, but with the accent blended toward white first.
            @Override
            public void setSystemColorNightModeRom14(int[] systemColor) {
                int _otherColor = systemColor[2];
                // Both derived colors come from the same blendWithWhite call with ratio 0.1f. deco
                // is used for every stroke, and deco2 for the selected and holiday fills.
                int deco = DatePickerViewUtils.blendWithWhite(_otherColor, 0.1f);
                int deco2 = DatePickerViewUtils.blendWithWhite(_otherColor, 0.1f);
                int fillColor = context.getResources().getColor(ApiUrl.normalFillColor);
                dateStyle.setFillColor(fillColor);
                dateStyle.setStrokeColor(deco);
                weekStyle.setFillColor(fillColor);
                weekStyle.setStrokeColor(deco);
                selectedStyle.setFillColor(deco2);
                selectedStyle.setStrokeColor(deco);
                todayStyle.setFillColor(fillColor);
                todayStyle.setStrokeColor(deco);
                lunarStyle.setFillColor(fillColor);
                lunarStyle.setStrokeColor(deco);
                holidayStyle.setFillColor(deco2);
                holidayStyle.setStrokeColor(deco);
                outsideStyle.setFillColor(fillColor);
                outsideStyle.setStrokeColor(deco);
            }

            // Unlike the system-color modes, the dynamic-color modes also set text colors. Filled
            // cells (selected, holiday) get the MY_INDEX_100 primary tone as text, and all others
            // get the MY_INDEX_10 neutral tone.
            @Override
            public void setMyDynamicColor() {
                int fillColor = context.getResources().getColor(ApiUrl.normalFillColor);
                // The MY_PRIMARY tone at MY_INDEX_40 serves as both stroke and filled-cell
                // background for every role that uses the accent.
                int _primary = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                int _neutral = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                int white = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_100);
                dateStyle.setFillColor(fillColor);
                dateStyle.setStrokeColor(_primary);
                dateStyle.setTextColor(_neutral);
                weekStyle.setFillColor(fillColor);
                weekStyle.setStrokeColor(_primary);
                weekStyle.setTextColor(_neutral);
                selectedStyle.setFillColor(_primary);
                selectedStyle.setStrokeColor(_primary);
                selectedStyle.setTextColor(white);
                todayStyle.setFillColor(fillColor);
                todayStyle.setStrokeColor(_primary);
                todayStyle.setTextColor(_neutral);
                lunarStyle.setFillColor(fillColor);
                lunarStyle.setStrokeColor(_primary);
                lunarStyle.setTextColor(_neutral);
                holidayStyle.setFillColor(_primary);
                holidayStyle.setStrokeColor(_primary);
                holidayStyle.setTextColor(white);
                outsideStyle.setFillColor(fillColor);
                outsideStyle.setStrokeColor(_primary);
                outsideStyle.setTextColor(_neutral);
            }

            // Night variant of the dynamic mode. It uses the same role mapping, with primary at
            // MY_INDEX_80, neutral at MY_INDEX_90 and the filled-cell text at MY_INDEX_20.
            @Override
            public void setMyDynamicColorNightMode() {
                int fillColor = context.getResources().getColor(ApiUrl.normalFillColor);
                int _primary = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                int _neutral = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                int white = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20);
                dateStyle.setFillColor(fillColor);
                dateStyle.setStrokeColor(_primary);
                dateStyle.setTextColor(_neutral);
                weekStyle.setFillColor(fillColor);
                weekStyle.setStrokeColor(_primary);
                weekStyle.setTextColor(_neutral);
                selectedStyle.setFillColor(_primary);
                selectedStyle.setStrokeColor(_primary);
                selectedStyle.setTextColor(white);
                todayStyle.setFillColor(fillColor);
                todayStyle.setStrokeColor(_primary);
                todayStyle.setTextColor(_neutral);
                lunarStyle.setFillColor(fillColor);
                lunarStyle.setStrokeColor(_primary);
                lunarStyle.setTextColor(_neutral);
                holidayStyle.setFillColor(_primary);
                holidayStyle.setStrokeColor(_primary);
                holidayStyle.setTextColor(white);
                outsideStyle.setFillColor(fillColor);
                outsideStyle.setStrokeColor(_primary);
                outsideStyle.setTextColor(_neutral);
            }

            // Fallback when no system or dynamic palette applies. Stroke and the selected/holiday
            // fill both look up the same theme key, so when that key resolves, they get the same
            // color and only their resource fallbacks differ (chosen by isRomVersionHigh). Only
            // the selected style receives the resolved text color here.
            @Override
            public void setViewDefaultColor() {
                //初始化
                @ColorInt int stroke = VThemeIconUtils.getThemeColor(context, "torviria.vdatepicker.vanimatortext_fillColor", context.getResources().getColor(DatePickerViewUtils.isRomVersionHigh(context) ? ApiUrl.strokeColorHigh : ApiUrl.strokeColorLow));
                // Example: on a device where isRomVersionHigh is true and the theme key is not
                // found, this becomes the selectedFillColorHigh resource and stroke becomes
                // strokeColorHigh.
                @ColorInt int holiday = VThemeIconUtils.getThemeColor(context, "torviria.vdatepicker.vanimatortext_fillColor", context.getResources().getColor(DatePickerViewUtils.isRomVersionHigh(context) ? ApiUrl.selectedFillColorHigh : ApiUrl.selectedFillColorLow));
                @ColorInt int fillColor = context.getResources().getColor(ApiUrl.normalFillColor);
                @ColorInt int textColor = context.getResources().getColor(DatePickerViewUtils.isRomVersionHigh(context) ? ApiUrl.selectedTextColorHigh : ApiUrl.selectedTextColorLow);
                dateStyle.setFillColor(fillColor);
                dateStyle.setStrokeColor(stroke);
                weekStyle.setFillColor(fillColor);
                weekStyle.setStrokeColor(stroke);
                selectedStyle.setFillColor(holiday);
                selectedStyle.setStrokeColor(stroke);
                selectedStyle.setTextColor(textColor);
                todayStyle.setFillColor(fillColor);
                todayStyle.setStrokeColor(stroke);
                lunarStyle.setFillColor(fillColor);
                lunarStyle.setStrokeColor(stroke);
                holidayStyle.setFillColor(holiday);
                holidayStyle.setStrokeColor(stroke);
                outsideStyle.setFillColor(fillColor);
                outsideStyle.setStrokeColor(stroke);
            }
        });
    }
}
