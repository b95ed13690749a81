/*
 * Lunar date picker made of three scroll pickers for year, month and day. A change on any picker
 * goes through onPickerChanged to updateDate, which rebuilds the month list with any leap month
 * inserted, clamps the date and sets the day range, and then to syncValues, which scrolls each
 * picker to the stored position. A year item made only of dashes switches to an empty status with
 * no year: month and day edits then go through refreshDisplay and updateLunarDate, which use a
 * plain 12-month, 30-day list. The month field is a 1-based position in the shown month list, not
 * a lunar month number; getLunarDate converts it back.
 */
package com.torviria.widget.timepicker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.torviria.core.utils.VReflectionUtils;

import java.util.Arrays;
import java.util.Locale;

public class VLunarDatePicker extends FrameLayout {

    private Resources resources;

    private boolean useCompactLayout;

    /**
     * Static and assigned in every constructor, so it holds the value read by the most recently
     * built instance.
     */
    private static float fontScale;
    /**
     * Recorded after each picker change so that updateDate can tell when the year crosses between
     * a leap and a non-leap year.
     */
    private int lastYear = 0;
    private int lastMonth = 0;
    private int lastDay = 0;


    /**
     * 1901 and 2100 are also the hard limits enforced by setYearRange, updateDate and
     * updateLunarDate.
     */
    private int minYear = 1901;

    private int maxYear = 2100;
    private final String TAG = "VLunarDatePicker";

    private boolean enabled = true;
    private int year = 1901;
    /**
     * 1-based position in monthItems; in a leap year positions run to 13, with the leap month at
     * leap+1.
     */
    private int month = 1;
    private int day = 1;

    private String yearSuffix = null;
    private String daySuffix = null;
    private String monthSuffix = null;

    private int visibleItemCount = 3;

    /**
     * The month and day chosen in empty status, where no year applies.
     */
    private int lunarMonth = 1;
    private int lunarDay = 1;

    private String[] monthNames = null;
    /**
     * A separate copy; monthItems is rebuilt from monthNames on each updateDate and never written
     * back into this array.
     */
    private String[] lunarMonthNames = null;

    private VLunarScrollNumberPicker dayPicker;
    private VLunarScrollNumberPicker monthPicker;
    private VLunarScrollNumberPicker yearPicker;

    public VLunarDatePicker(Context context) {
        this(context, null);
    }


    public VLunarDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * resources must be assigned before loadStrings, which reads and changes its configuration.
     * The compact layout applies overseas or when the ROM version is at least 14, and it shows
     * five rows instead of three.
     */
    public VLunarDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fontScale = DatePickerUtils.getRomVersion(context);
        useCompactLayout = VReflectionUtils.isOverSeas() ||
                ((!VReflectionUtils.isOverSeas() && DatePickerUtils.getRomVersion(context) >= 14.0f));
        resources = context.getResources();
        visibleItemCount = useCompactLayout ? 5 : visibleItemCount;
        loadStrings(context);
        initPickers(context, attrs, defStyleAttr);
    }

    private void resetState() {

    }

    private void initPickers(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.LAYOUT_3, this, true);
        dayPicker = findViewById(ViewIds.VIEW_ID_4);
        dayPicker
                .setOnSelectChangedListener(new VLunarScrollNumberPicker.OnSelectChangedListener() {
                    @Override
                    public void onSelectChanged(int currentid, String newValue,
                                                String oldValue) {
                        // In empty status the day change is kept as a lunar day and the display is
                        // rebuilt without a year; otherwise the 0-based index becomes a 1-based
                        // day.
                        if (emptyStatus) {
                            lunarDay = currentid + 1;
                            refreshDisplay();
                        } else {
                            onPickerChanged(currentid + 1, 0);
                        }
                    }
                });

        monthPicker = findViewById(ViewIds.VIEW_ID_6);
        monthPicker
                .setOnSelectChangedListener(new VLunarScrollNumberPicker.OnSelectChangedListener() {
                    @Override
                    public void onSelectChanged(int currentid, String newValue,
                                                String oldValue) {
                        if (emptyStatus) {
                            lunarMonth = currentid + 1;
                            refreshDisplay();
                        } else {
                            onPickerChanged(currentid + 1, 1);
                        }
                    }
                });

        yearPicker = findViewById(ViewIds.VIEW_ID_8);
        yearPicker
                .setOnSelectChangedListener(new VLunarScrollNumberPicker.OnSelectChangedListener() {
                    @Override
                    public void onSelectChanged(int currentid, String newValue,
                                                String oldValue) {


                        // A value made only of hyphens is the placeholder year item that turns on
                        // empty status.
                        if (newValue.matches("[-]+")) {
                            emptyStatus = true;
                            refreshDisplay();
                        } else {
                            emptyStatus = false;
                            // Passed as the raw index, because onPickerChanged adds minYear to it.
                            onPickerChanged(currentid, 2);
                        }
                    }
                });

        yearPicker.setVibrateNumber(101);
        monthPicker.setVibrateNumber(102);
        dayPicker.setVibrateNumber(103);

        // RTL locales get their own alignment, and the non-compact layout uses a mixed one. The
        // compact layout aligns all three alike and, in Chinese, adds unit text to the month and
        // year pickers.
        if (VDatePicker.isDefaultLocaleRtl()) {
            dayPicker.setItemAlign(2);
            monthPicker.setItemAlign(0);
            yearPicker.setItemAlign(1);
        } else if (!useCompactLayout) {
            yearPicker.setItemAlign(2);
            monthPicker.setItemAlign(0);
            dayPicker.setItemAlign(1);
        } else {
            yearPicker.setItemAlign(3);
            monthPicker.setItemAlign(3);
            dayPicker.setItemAlign(3);
            if ("zh".equals(resources.getConfiguration().locale.getLanguage())) {
                monthPicker.setPickText(context.getString(StringRes.STRING_6));
                yearPicker.setPickText(context.getString(StringRes.STRING_8));
                monthPicker.setWholeUnitText(true);
                yearPicker.setWholeUnitText(true);
            }
        }

    }

    private void loadStrings(Context context) {
        // the lunar texts are always loaded from the Chinese resources
        Configuration configuration = resources.getConfiguration();
        // The shared Resources configuration is changed in place, so the saved locale must be put
        // back at the end or other lookups would stay in Chinese.
        Locale saveLocale = configuration.locale;
        configuration.locale = Locale.CHINA;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        yearSuffix = resources.getString(StringRes.STRING_8);
        daySuffix = resources.getString(StringRes.STRING_6);
        monthSuffix = resources.getString(StringRes.STRING_5);

        monthNames = resources.getStringArray(TimePickerArray.lunar_months);
        lunarMonthNames = Arrays.copyOf(monthNames, monthNames.length);
        configuration.locale = saveLocale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    }

    private void clearSelection() {

    }

    private String[] monthItems = null;
    private boolean emptyStatus;


    /**
     * Rebuilds the month list for year, stores the clamped date, resets the day range and keeps
     * the previously shown month name selected. A month of 0 stands for the leap month and becomes
     * leap+1. A year above 2100 becomes 2100-12-31, and one below 1901 becomes 1901-1-1.
     */
    private void updateDate(int year, int month, int day) {
        String old_specific_day = null;
        if (null != monthItems) {
            // Keeps the name at the current position so the loop at the end can find the same
            // month in the rebuilt list.
            old_specific_day = monthItems[this.month - 1];

        }

        monthItems = null;
        // One spare row for a leap month, which the insertion below fills.
        monthItems = Arrays.copyOf(monthNames, monthNames.length + 1);
        int leapM = FastScroll.getLeapMonth(year);
        if (0 == month) {
            month = leapM + 1;
        }
        this.year = year;
        this.month = month;
        this.day = day;
        if (year > 2100) {
            this.year = 2100;
            this.month = 12;
            this.day = 31;
        } else if (year < 1901) {
            this.year = 1901;
            this.month = 1;
            this.day = 1;
        }

        if (0 != leapM) {
            // insert the leap month right after the month it repeats
            StringBuilder sbuilder = new StringBuilder();
            // With leap month 4, entries 4 to 11 shift up one slot and slot 4 gets monthSuffix
            // plus the fourth month's name. The list then reads months one to four, the leap
            // fourth, and months five to twelve.
            for (int i = 12; i >= leapM; i--) {
                if (i > leapM) {
                    monthItems[i] = monthItems[i - 1];
                } else {
                    sbuilder.setLength(0);
                    monthItems[i] = sbuilder
                            .append(monthSuffix)
                            .append(monthItems[leapM - 1])
                            .toString();
                }
            }
            // The list is replaced only while the picker is not scrolling; during a scroll it
            // keeps its old items.
            if (monthPicker.isScrollIdle()) {
                monthPicker.setDisplayItems(monthItems, visibleItemCount, 13);
            }
        } else {
            if (monthPicker.isScrollIdle()) {
                // Without a leap month only 12 entries are shown, and the spare thirteenth slot is
                // left out.
                monthPicker.setDisplayItems(monthItems, visibleItemCount, 12);
            }
        }
        // When the year crosses between leap and non-leap, a month past the leap position moves by
        // one so that the same named month stays selected. This changes the local month, which
        // feeds only the day count below.
        if (lastYear > 1900 && year != lastYear) {
            int lastLeaglM = FastScroll.getLeapMonth(lastYear);
            if (0 == lastLeaglM && 0 != leapM) {
                if (lastMonth == month && month > leapM) {
                    month++;
                }
                if (month > 13) {
                    month = 13;
                }
            } else if (0 != lastLeaglM && 0 == leapM) {
                if (lastMonth == month && month > lastLeaglM) {
                    month--;
                }
                if (month < 0) {
                    month = 1;
                }
            }
        }
        // A position past 12 in a year without a leap month counts as month 12; for example, 13
        // becomes 12.
        int maxDay = FastScroll.getMonthDays(year, ((0 != leapM || month <= 12) ? month : 12));
        if (this.day > maxDay) {
            // Lowers the day by just one, for example 30 to 29 when the month has 29 days.
            this.day--;
        }
        if (dayPicker.isScrollIdle()) {
            dayPicker.setRange(1, maxDay, visibleItemCount);
        }
        int i = 0;
        // For example, the fifth month at position 5 in a year without a leap month is found at
        // position 6 after a switch to a year whose leap month is 4.
        for (; i < monthItems.length; i++) {
            if (null != old_specific_day && old_specific_day.equals(monthItems[i])) {
                this.month = i + 1;
                break;
            }
        }
    }

    /**
     * Empty-status counterpart of updateDate: the month list is always the plain 12 names and the
     * day range is fixed. month and day are copied from the lunar values, and month is then
     * replaced by the position of that name in monthItems when the name is found there.
     */
    private void updateLunarDate(int month, int day) {
        lunarMonth = month;
        lunarDay = day;
        // this.year here is the last value set outside empty status; the same bounds apply as in
        // updateDate.
        if (this.year > 2100) {
            this.year = 2100;
            this.lunarMonth = 12;
            this.lunarDay = 31;
        } else if (this.year < 1901) {
            this.year = 1901;
            this.lunarMonth = 1;
            this.lunarDay = 1;
        }

        if (monthPicker.isScrollIdle()) {
            monthPicker.setDisplayItems(lunarMonthNames, visibleItemCount, 12);
        }
        if (dayPicker.isScrollIdle()) {
            // Without a year the month lengths are unknown, so every month offers 30 days.
            dayPicker.setRange(1, 30, visibleItemCount);
        }
        this.month = this.lunarMonth;
        this.day = this.lunarDay;
        for (int i = 0; null != monthItems && i < monthItems.length; i++) {
            if (lunarMonthNames[lunarMonth - 1] != null
                    && lunarMonthNames[lunarMonth - 1]
                    .equals(monthItems[i])) {
                this.month = i + 1;
                break;
            }
        }
    }

    private void refreshDisplay() {
        updateLunarDate(lunarMonth, lunarDay);
        updateItems();
        clearSelection();
    }

    /**
     * index 0 is day, 1 is month and 2 is year; the year value arrives as an offset from minYear.
     * Any other index just reapplies the current date.
     */
    private void onPickerChanged(int currentid, int index) {
        if (index == 0) {
            day = currentid;
        } else if (index == 1) {
            month = currentid;
        } else if (index == 2) {
            year = currentid + minYear;
        }
        updateDate(year, month, day);
        lastYear = year;
        lastMonth = month;
        lastDay = day;
        syncValues();
        resetState();
    }

    private void syncValues() {
        int leapMonth = FastScroll.getLeapMonth(this.year);
        // The month picker lists 13 positions in a leap year, so a month past the leap one moves
        // down a row there.
        int monthPosition = Math.min(month, 0 != leapMonth ? 13 : 12) - 1;
        // In empty status the year picker shows its dash item, so it is not scrolled back to a
        // year.
        if (!emptyStatus) {
            yearPicker.setScrollItemPositionByIndex(year - minYear);
        }
        monthPicker.setScrollItemPositionByIndex(monthPosition);
        // Day 1 is position 0.
        dayPicker.setScrollItemPositionByIndex(day - 1);
    }

    /**
     * Lists the years of the range and the months and days of the shown year, and selects the
     * current date in them.
     */
    private void updateItems() {
        yearPicker.setRange(minYear, maxYear, visibleItemCount);
        // Clamps a year left outside a range that has just narrowed, before that year is used for
        // the date lists.
        year = Math.max(minYear, Math.min(year, maxYear));
        if (!emptyStatus) {
            updateDate(year, month, day);
        }
        syncValues();
    }

    /**
     * Silently ignores bounds outside 1901 to 2100 and ranges where min is not below max.
     */
    public void setYearRange(int minyear, int maxyear) {
        if (minyear < 1901 || maxyear > 2100) {
            return;
        }
        if (minyear >= maxyear) {
            return;
        }
        minYear = minyear;
        maxYear = maxyear;
        updateItems();
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Restores only this view's own state and not that of the child pickers;
        // onRestoreInstanceState then positions them from the saved date.
        dispatchThawSelfOnly(container);
    }

    public VLunarScrollNumberPicker getDayPicker() {
        return dayPicker;
    }

    public boolean getEmptyStatus() {
        return emptyStatus;
    }

    public FastScroll.LunarDate getLunarDate() {
        // The picker positions are turned back into a lunar date. With leap month 4, position 5 is
        // the leap fourth month (leap true, month 4) and position 6 is month 5. Before the first
        // updateDate, monthItems is null and the plain names are used.
        int leapMonth = FastScroll.getLeapMonth(this.year);
        String[] items = null != monthItems ? monthItems : monthNames;
        String text = new StringBuilder().append(FastScroll.getYearText(this.year)).append(yearSuffix).append(items[month - 1]).append(daySuffix).toString();
        boolean leap = 0 != leapMonth && month == leapMonth + 1;
        int lunarMonthNumber = 0 != leapMonth && month > leapMonth ? month - 1 : month;
        return new FastScroll.LunarDate(year, lunarMonthNumber, leap, day, text);
    }

    public String getLunarTitle() {
        // Uses the empty-status month, so it reflects the last lunar month chosen without a year.
        String monthName = lunarMonthNames[lunarMonth - 1];
        return new StringBuilder().append(monthName).append(daySuffix).toString();
    }

    public VLunarScrollNumberPicker getMonthPicker() {
        return monthPicker;
    }

    public VLunarScrollNumberPicker getYearPicker() {
        return yearPicker;
    }

    public Time getsolarDate() {
        // Passes the month as its list position, which counts a leap month as a position.
        return FastScroll.toSolarTime(year, month, day);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Rebuilds the lists for the saved year before the pickers are positioned. lastYear,
        // lastMonth and lastDay are not restored.
        updateDate(ss.mYear, ss.mMonth, ss.mDay);
        syncValues();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, year, month, day);
    }

    public void setEmptyStatus(boolean emptyStatus) {
        this.emptyStatus = emptyStatus;
    }

    public void setEmptyStatusEndYear(int year) {
        // The year picker stops wrapping, and the range ends one year past the given year. That
        // end is subject to the checks in setYearRange, so a result above 2100 is ignored.
        yearPicker.setEndEmptyStatus(true);
        yearPicker.setCyclic(false);
        setYearRange(this.minYear, year + 1);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Returns early when the state is unchanged, so super.setEnabled runs only on a real
        // change.
        if (this.enabled == enabled) {
            return;
        }
        super.setEnabled(enabled);
        this.enabled = enabled;
    }

    /**
     * 设置被选中item的字体颜色
     *
     * @param color 颜色值
     */
    public void setSelectedItemTextColor(int color) {
        dayPicker.setSelectedItemTextColor(color);
        monthPicker.setSelectedItemTextColor(color);
        yearPicker.setSelectedItemTextColor(color);
    }

    public void setVisibleItemCount(int count) {
        // Stored as well as pushed to the pickers, because later list rebuilds pass
        // visibleItemCount again.
        visibleItemCount = count;
        if (null != yearPicker) {
            yearPicker.setVisibleItemCount(count);
        }
        if (null != monthPicker) {
            monthPicker.setVisibleItemCount(count);
        }
        if (null != dayPicker) {
            dayPicker.setVisibleItemCount(count);
        }
    }

    public static final class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public VLunarDatePicker.SavedState createFromParcel(Parcel in) {
                return new VLunarDatePicker.SavedState(in);
            }

            @Override
            public VLunarDatePicker.SavedState[] newArray(int size) {
                return new VLunarDatePicker.SavedState[size];
            }
        };
        private final int mDay;
        private final int mMonth;
        private final int mYear;

        private SavedState(Parcelable superState, int year, int month, int day) {
            super(superState);
            this.mYear = year;
            this.mMonth = month;
            this.mDay = day;
        }

        private SavedState(Parcel in) {
            super(in);
            // The read order must match the write order in writeToParcel: year, month, day.
            this.mYear = in.readInt();
            this.mMonth = in.readInt();
            this.mDay = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.mYear);
            dest.writeInt(this.mMonth);
            dest.writeInt(this.mDay);
        }
    }
}
