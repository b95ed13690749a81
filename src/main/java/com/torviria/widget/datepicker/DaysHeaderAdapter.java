package com.torviria.widget.datepicker;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/** The weekday names above the day grid, from the week's first day on. */
class DaysHeaderAdapter extends BaseAdapter {
    private final Calendar calendar = CalendarUtils.newCalendar();
    /**
     * Seven for the Gregorian calendar; it sets both the cell count and the wrap in getItem.
     */
    private final int daysInWeek = calendar.getMaximum(Calendar.DAY_OF_WEEK);
    private final int firstDayOfWeek;
    private boolean isOneThirdDisplay;

    /** Weeks start on the locale's first day. */
    DaysHeaderAdapter() {
        this(Calendar.getInstance().getFirstDayOfWeek());
    }

    DaysHeaderAdapter(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    /** In a third of the screen the names are the narrowest the locale has. */
    void setIsOneThirdDisplay(boolean isOneThirdDisplay) {
        if (this.isOneThirdDisplay != isOneThirdDisplay) {
            this.isOneThirdDisplay = isOneThirdDisplay;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return daysInWeek;
    }

    /** The Calendar day of week shown at the position. */
    @Override
    public Integer getItem(int position) {
        // Wraps past Saturday back to Sunday. With Monday first (2), position 6 gives (2 - 1 + 6)
        // % 7 + 1 = 1, Sunday.
        return (firstDayOfWeek - 1 + position) % daysInWeek + 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView dayView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        dayView.setGravity(Gravity.CENTER);
        // One calendar serves every cell; only its weekday field is set, so its date is of no
        // concern.
        calendar.set(Calendar.DAY_OF_WEEK, getItem(position));
        int style = isOneThirdDisplay ? Calendar.NARROW_FORMAT : Calendar.SHORT_STANDALONE;
        dayView.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, style, Locale.getDefault()));
        // The long name is read out even when the cell shows the narrow one.
        dayView.setContentDescription(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        return dayView;
    }
}
