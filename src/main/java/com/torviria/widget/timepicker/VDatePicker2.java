/*
 * Extends the base date picker with its own layout and a mode that shows only two of the year,
 * month and day columns. A static rule is shared by every instance and drives two things: the date
 * pattern from getDatePattern, and which columns updatePickerVisibility shows. findPickers binds
 * the pickers and their containers to view ids, which differ between Chinese and other locales,
 * and then applies the rule. findPickers must run before any visibility update, because that
 * update dereferences the container fields it sets.
 */
package com.torviria.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class VDatePicker2 extends VDatePicker {
    /**
     * Each container is looked up by a fixed id in findPickers, and which id each field gets
     * depends on the locale.
     */
    private LinearLayout yearContainer;

    private LinearLayout monthContainer;

    private LinearLayout dayContainer;

    /**
     * Static, so a rule set through one picker is read by every picker built or laid out later.
     */
    private static int hideWhichPicker = 3; // YMD=3, MD=2, YD=1, YM=0

    /**
     * Maps a rule to a date pattern: 0 gives year and month, 1 gives year and day, 2 gives month
     * and day. Any other value, including 3, falls through to the locale's medium date pattern.
     * Chinese locales use the 年/月/日 markers, so rule 2 gives "M月d日" there and "d, M" elsewhere.
     */
    public static String getDatePattern(int rule) {
        boolean isLocaleZh = "zh".equals(Locale.getDefault().getLanguage());
        if (isLocaleZh) {
            if (0 == rule) {
                return "yyyy年M月";
            } else {
                if (1 == rule) {
                    return "yyyy年d日";
                } else {
                    if (2 == rule) {
                        return "M月d日";
                    } else {
                        // The cast holds only where the platform returns a SimpleDateFormat for a
                        // medium date instance.
                        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM);
                        return dateFormat.toPattern();
                    }
                }
            }
        } else {
            if (0 == rule) {
                return "M, yyyy";
            } else {
                if (1 == rule) {
                    return "d, yyyy";
                } else {
                    if (2 == rule) {
                        return "d, M";
                    } else {
                        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM);
                        return dateFormat.toPattern();
                    }
                }
            }
        }
    }

    public VDatePicker2(Context context) {
        this(context, null);

    }

    public VDatePicker2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDatePicker2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VDatePicker2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Runs after super, so the pattern follows the static rule at construction time; a later
        // setHideWhichPicker call updates it.
        datePattern = getDatePattern(hideWhichPicker);
    }

    /**
     * Each case leaves two pickers visible, matching getDatePattern for the same rule: 0 leaves
     * year and month, 1 leaves year and day, 2 leaves month and day, and the default shows all
     * three. It reads container and picker fields that findPickers sets, so it cannot run first.
     */
    private void updatePickerVisibility() {
        // Twice the DIMEN_5 size goes on the outer edges of the pair: on the start of the first
        // visible picker and on the end of the second.
        int padding = getContext().getResources().getDimensionPixelSize(DimenRes.DIMEN_5) * 2;
        switch (hideWhichPicker) {
            case 0:
                yearContainer.setVisibility(View.GONE);
                dayPicker.setVisibility(View.GONE);
                monthContainer.setVisibility(View.VISIBLE);
                monthPicker.setVisibility(View.VISIBLE);
                dayContainer.setVisibility(View.VISIBLE);
                yearPicker.setVisibility(View.VISIBLE);
                // Only rule 0 checks the large font style before padding; rules 1 and 2 always
                // pad.
                if (!largeFontStyle) {
                    yearPicker.setPaddingRelative(padding, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
                    monthPicker.setPaddingRelative(getPaddingEnd(), getPaddingTop(), padding, getPaddingBottom());
                }

                yearPicker.setItemAlign(3);
                monthPicker.setItemAlign(3);
                break;
            case 1:
                yearContainer.setVisibility(View.VISIBLE);
                dayPicker.setVisibility(View.VISIBLE);
                monthContainer.setVisibility(View.GONE);
                monthPicker.setVisibility(View.GONE);
                dayContainer.setVisibility(View.VISIBLE);
                yearPicker.setVisibility(View.VISIBLE);
                yearPicker.setPaddingRelative(padding, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
                dayPicker.setPaddingRelative(getPaddingEnd(), getPaddingTop(), padding, getPaddingBottom());

                yearPicker.setItemAlign(3);
                dayPicker.setItemAlign(3);
                break;
            case 2:
                yearContainer.setVisibility(View.VISIBLE);
                dayPicker.setVisibility(View.VISIBLE);
                monthContainer.setVisibility(View.VISIBLE);
                monthPicker.setVisibility(View.VISIBLE);
                dayContainer.setVisibility(View.GONE);
                yearPicker.setVisibility(View.GONE);
                monthPicker.setPaddingRelative(padding, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
                dayPicker.setPaddingRelative(getPaddingEnd(), getPaddingTop(), padding, getPaddingBottom());

                monthPicker.setItemAlign(3);
                dayPicker.setItemAlign(3);
                break;
            // Handles rule 3 and any unknown value; padding is left as an earlier rule set it.
            default:
                yearContainer.setVisibility(View.VISIBLE);
                dayPicker.setVisibility(View.VISIBLE);
                monthContainer.setVisibility(View.VISIBLE);
                monthPicker.setVisibility(View.VISIBLE);
                dayContainer.setVisibility(View.VISIBLE);
                yearPicker.setVisibility(View.VISIBLE);
                yearPicker.setItemAlign(3);
                monthPicker.setItemAlign(3);
                dayPicker.setItemAlign(3);
                break;
        }

    }

    @Override
    protected void findPickers() {
        // Chinese order: ids 4, 6 and 8 hold day, month and year.
        dayPicker = findViewById(ViewIds.VIEW_ID_4);
        monthPicker = findViewById(ViewIds.VIEW_ID_6);
        yearPicker = findViewById(ViewIds.VIEW_ID_8);

        yearContainer = findViewById(ViewIds.VIEW_ID_9);
        monthContainer = findViewById(ViewIds.VIEW_ID_1);
        dayContainer = findViewById(ViewIds.VIEW_ID_13);

        // Set before the locale remap below, so the numbers stay with the views this first lookup
        // found.
        yearPicker.setVibrateNumber(101);
        monthPicker.setVibrateNumber(102);
        dayPicker.setVibrateNumber(103);

        // Other locales rebind all six fields to different ids, so each column shows a different
        // unit.
        if (!locale.getLanguage().equals("zh")) {
            yearContainer = findViewById(ViewIds.VIEW_ID_1);
            monthContainer = findViewById(ViewIds.VIEW_ID_13);
            dayContainer = findViewById(ViewIds.VIEW_ID_9);
            dayPicker = findViewById(ViewIds.VIEW_ID_6);
            monthPicker = findViewById(ViewIds.VIEW_ID_8);
            yearPicker = findViewById(ViewIds.VIEW_ID_4);

            // swap the widths of the month and year pickers for the non-Chinese order
            ViewGroup.LayoutParams params_month = monthPicker.getLayoutParams();
            ViewGroup.LayoutParams params_year = yearPicker.getLayoutParams();
            int width = params_month.width;
            params_month.width = params_year.width;
            params_year.width = width;
            monthPicker.setLayoutParams(params_month);
            yearPicker.setLayoutParams(params_year);
        }

        // Runs last, after the final bindings, so padding and alignment land on the pickers
        // actually in use.
        updatePickerVisibility();
    }

    @Override
    protected void inflateContent(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.LAYOUT_1, this, true);
    }

    /**
     * Ignored in calendar style. Otherwise it sets the shared rule, refreshes this picker's
     * pattern and relays its columns; other instances pick up the rule only when they next lay out
     * or are built.
     */
    public void setHideWhichPicker(int rule) {
        if (calendarStyle) {
            return;
        }
        // The static field is updated for all instances, but only this one is relaid out.
        hideWhichPicker = rule;
        datePattern = getDatePattern(rule);
        updatePickerVisibility();
    }
}
