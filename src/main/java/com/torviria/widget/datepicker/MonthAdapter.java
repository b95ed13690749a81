package com.torviria.widget.datepicker;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;

/**
 * The day cells of one month page: blank cells up to the month's first weekday, then one cell a
 * day. The selected day, today and the days outside the constraints each take their style.
 */
class MonthAdapter extends BaseAdapter {
    /** The most week rows a month can take. */
    static final int MAX_ROWS = 6;
    /**
     * An alias of MAX_ROWS; both must stay equal.
     */
    static final int MAX_ROW_COUNT = MAX_ROWS;

    @NonNull
    final Month month;
    private final DateSelector<Long> dateSelector;
    private final CalendarConstraints calendarConstraints;
    private DayStyleHolder calendarStyle;
    private boolean compactMode;
    /** The inset, in pixels, of the selected day's fill. */
    private int selectionColor;
    /** The cell that shows the selected day, while one does. */
    @Nullable
    private View selectedItemView;

    MonthAdapter(@NonNull Month month, DateSelector<Long> dateSelector, CalendarConstraints calendarConstraints,
                 @Nullable DayViewDecorator dayViewDecorator) {
        this.month = month;
        this.dateSelector = dateSelector;
        this.calendarConstraints = calendarConstraints;
    }

    private int firstPositionInMonth() {
        return month.daysFromStartOfWeekToFirstOfMonth(calendarConstraints.getFirstDayOfWeek());
    }

    boolean isDayPosition(int position) {
        return position >= firstPositionInMonth() && position < firstPositionInMonth() + month.daysInMonth;
    }

    @Override
    public int getCount() {
        // No trailing blanks, so the last row may be short: 6 leading cells and 31 days give 37
        // cells in 6 rows.
        return firstPositionInMonth() + month.daysInMonth;
    }

    /** The UTC time of the day at the position, or null for a blank cell. */
    @Nullable
    @Override
    public Long getItem(int position) {
        // Leading blanks shift the day number: with 3 of them, position 3 is day 1.
        return isDayPosition(position) ? month.getDay(position - firstPositionInMonth() + 1) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row: with 7 days a week, position 9 is row 1.
        return position / month.daysInWeek;
    }

    /** Compact cells lose their vertical padding. */
    void setCompactMode(boolean compactMode) {
        if (this.compactMode != compactMode) {
            this.compactMode = compactMode;
            notifyDataSetChanged();
        }
    }

    void setSelectionColor(int selectionColor) {
        if (this.selectionColor != selectionColor) {
            this.selectionColor = selectionColor;
            notifyDataSetChanged();
        }
    }

    /** Redraws the cells so that no day of an older selection stays marked. */
    void clearSelection() {
        notifyDataSetChanged();
    }

    /** Restyles the grid's cells after a tap, so the tapped day shows selected. */
    void updateSelectedView(GridView gridView, View selectedView) {
        // Only the grid's visible children exist, so their positions count from the first visible
        // one.
        for (int i = 0; i < gridView.getChildCount(); i++) {
            View child = gridView.getChildAt(i);
            int position = gridView.getFirstVisiblePosition() + i;
            if (child instanceof VAnimatorTextView && isDayPosition(position)) {
                styleDay((VAnimatorTextView) child, getItem(position));
            }
        }
    }

    @Nullable
    View getSelectedItemView() {
        return selectedItemView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Made lazily because it needs a Context, which only getView's parent supplies.
        if (calendarStyle == null) {
            calendarStyle = new DayStyleHolder(parent.getContext());
        }
        VAnimatorTextView dayView = convertView instanceof VAnimatorTextView
                ? (VAnimatorTextView) convertView : new VAnimatorTextView(parent.getContext());
        dayView.setGravity(Gravity.CENTER);
        Long day = getItem(position);
        if (day == null) {
            // INVISIBLE keeps the blank's slot in the grid; disabling keeps it from taking taps.
            dayView.setText(null);
            dayView.setVisibility(View.INVISIBLE);
            dayView.setEnabled(false);
            return dayView;
        }
        dayView.setVisibility(View.VISIBLE);
        dayView.setText(String.valueOf(position - firstPositionInMonth() + 1));
        DayTextStyle base = calendarStyle.dateStyle;
        int vertical = compactMode ? 0 : base.getPaddingTop();
        dayView.setPadding(0, vertical, 0, compactMode ? 0 : base.getPaddingBottom());
        dayView.setHorizontalFillOffset(selectionColor);
        styleDay(dayView, day);
        return dayView;
    }

    private void styleDay(VAnimatorTextView dayView, long day) {
        // A day failing the validator is disabled and takes the outside style, even when it is
        // selected or today.
        boolean valid = calendarConstraints.getDateValidator().isValid(day);
        dayView.setEnabled(valid);
        Long selection = dateSelector.getSelection();
        DayTextStyle style;
        if (!valid) {
            style = calendarStyle.outsideStyle;
        } else if (selection != null && selection == day) {
            style = calendarStyle.selectedStyle;
            selectedItemView = dayView;
        } else if (isToday(day)) {
            style = calendarStyle.todayStyle;
        } else {
            style = calendarStyle.dateStyle;
        }
        // A recycled cell that showed the selected day and now shows another must drop that role.
        if (style != calendarStyle.selectedStyle && selectedItemView == dayView) {
            selectedItemView = null;
        }
        style.applyToView(dayView);
    }

    private static boolean isToday(long day) {
        Calendar today = Calendar.getInstance();
        // Today is the device's local date, turned into its UTC midnight to match the grid's day
        // values.
        return Month.create(today.get(Calendar.YEAR), today.get(Calendar.MONTH)).getDay(today.get(Calendar.DAY_OF_MONTH)) == day;
    }
}
