package com.torviria.widget.datepicker;

import android.content.Context;
import android.content.res.Configuration;

import com.torviria.core.utils.VRomVersionUtils;

/** Sizes and style switches of the calendar date picker. */
final class VDatePickerUtils {
    private VDatePickerUtils() {
    }

    /** The ROM 14 look: arrows beside each other, the year wheel in place of the year grid. */
    static boolean isNewStyle(Context context) {
        // The merged ROM version is a float, so 14.0 and any later version, such as 14.5 or 15,
        // get the new style.
        return VRomVersionUtils.getMergedRomVersion(context) >= 14.0f;
    }

    static boolean isNightMode(Context context) {
        // uiMode packs several fields; the mask keeps only the night bits, so an undefined mode
        // reads as day.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    private static int size(Context context, int dimenId) {
        // Rounded to whole pixels for the current density; a non-zero dimension never comes back
        // as 0.
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    static int getHorizontalPadding(Context context) {
        return size(context, R.dimen.torviria_vdatepicker_horizontal_padding);
    }

    static int getHorizontalSpacing(Context context) {
        return size(context, R.dimen.torviria_vdatepicker_horizontal_spacing);
    }

    static int getNavigationButtonHeight(Context context) {
        return size(context, R.dimen.torviria_vdatepicker_navigation_button_height);
    }

    static int getNavigationTopPadding(Context context) {
        return size(context, R.dimen.torviria_vdatepicker_navigation_top_padding);
    }

    static int getNavigationBottomPadding(Context context) {
        return size(context, R.dimen.torviria_vdatepicker_navigation_bottom_padding);
    }

    static int getSelectionFrameHeight(Context context) {
        return size(context, R.dimen.torviria_vdatepicker_selection_frame_height);
    }

    static int getYearScrollTopMargin(Context context) {
        return size(context, R.dimen.torviria_vdatepicker_year_scroll_top_margin);
    }

    static int getDayHeight(Context context) {
        return size(context, R.dimen.torviria_vdatepicker_day_height);
    }

    static int getBottomPadding(Context context) {
        return size(context, R.dimen.torviria_vdatepicker_bottom_padding);
    }
}
