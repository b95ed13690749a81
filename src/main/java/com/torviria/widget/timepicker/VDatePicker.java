/*
 * Shows a date picker view that runs in one of two modes, chosen once at construction. In calendar
 * mode it hosts a calendar-style picker and forwards calls to it. In column mode it shows three
 * scroll-number columns for year, month and day, and currentCalendar holds the selected date, kept
 * between minCalendar and maxCalendar. A column selection goes through applyPickerSelection to
 * updateDate, which clamps the date, repositions every column and notifies the listener. Picking a
 * year item made of dashes enters an empty state, in which month and day are tracked apart from
 * the real date. Methods that touch column state check calendarStyle first, because in calendar
 * mode those fields are never created.
 */
package com.torviria.widget.timepicker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.datepicker.DateSelector;
import com.torviria.widget.datepicker.Month;

import grid.GridManager;
import app.grid2.GridRule;
import app.grid2.GridRuleProvider;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import vivo.util.VLog;

public class VDatePicker extends FrameLayout implements GridRuleProvider {

    private static final String TAG = "VDatePicker";
    /**
     * True when the ROM is overseas or its version is at least 14. Column mode then shows five
     * rows instead of three, and whole unit text when the language is Chinese.
     */
    protected boolean largeFontStyle;
    /**
     * Chosen once in the constructor. When true, only calendarPicker exists, and the locale, the
     * calendars and the column pickers are never set up.
     */
    protected boolean calendarStyle;

    private OnDateChangedListener onDateChangedListener;
    protected VScrollNumberPicker yearPicker;
    protected VScrollNumberPicker monthPicker;
    protected VScrollNumberPicker dayPicker;

    /**
     * Set when the year column selects an item made only of dashes. Month and day selections then
     * update emptyStatusMonth and emptyStatusDayOfMonth instead of the real date.
     */
    private boolean emptyStatus;
    private int emptyStatusDayOfMonth;
    private int emptyStatusMonth;

    /**
     * Rows shown in each column. It is raised to 5 for large font style before the columns are
     * built, and is passed to every setRange call.
     */
    private int visibleItemCount = 3;

    protected Locale locale;
    /**
     * Scratch calendar reused by setupPickers, setMinDate, setMaxDate and applyPickerSelection;
     * its contents matter only right after it is set.
     */
    private Calendar tempCalendar = null;
    private Calendar minCalendar = null;
    private Calendar maxCalendar = null;
    private Calendar currentCalendar = null;

    /**
     * Year bounds for the year column. setupPickers turns them into the min date (1 January of
     * minYear) and the max date (31 December of maxYear).
     */
    private int minYear = 1900;
    private int maxYear = 2100;
    /**
     * Twelve month labels in calendar order. They serve as the month column items and are looked
     * up by zero-based month to position that column.
     */
    private String[] monthNames = new String[12];
    /**
     * Maps each month label back to its zero-based index as a string, because the month column
     * reports labels, not numbers.
     */
    private Map<String, String> monthNameToIndex = new HashMap<>();
    /**
     * Column arrangement code from 0 to 5, set by findPickers; it decides the item alignment of
     * each column.
     */
    private int layoutCase = 0;
    /**
     * Value of the picker mode style attribute. Mode 3 always forces column mode; other values
     * count only on newer ROMs.
     */
    private int pickerMode = 0;
    private com.torviria.widget.datepicker.VDatePicker calendarPicker;
    protected String datePattern;
    private static float density;

    public VDatePicker(@NonNull Context context) {
        this(context, null);
    }

    public VDatePicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDatePicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VDatePicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        largeFontStyle = VReflectionUtils.isOverSeas() || (!VReflectionUtils.isOverSeas() && DatePickerUtils.getRomVersion(context) >= 14.0f);
        // The attribute array is recycled right after the mode is read, as TypedArray requires.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.STYLEABLE_PICKER_SINGLE, defStyleAttr, defStyleRes);
        pickerMode = typedArray.getInt(StyleableAttrs.ATTR_PICKER_MODE, 0);
        typedArray.recycle();
        // Mode choice by example: pickerMode 3 gives columns; an overseas ROM below 7 gives
        // calendar; a domestic ROM below 16 gives columns. Otherwise mode 0 gives calendar only
        // when overseas, mode 1 gives columns and any other value gives calendar.
        if (pickerMode == 3) {
            calendarStyle = false;
        } else if (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) < 7.0f) {
            calendarStyle = true;
        } else if (!VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) < 16.0f) {
            calendarStyle = false;
        } else {
            calendarStyle = pickerMode == 0
                    ? VReflectionUtils.isOverSeas()
                    : pickerMode != 1;
        }
        if (calendarStyle) {
            calendarPicker = new com.torviria.widget.datepicker.VDatePicker(context, attrs, defStyleAttr);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The nested picker fills this view. Returning here leaves datePattern, locale, the
            // calendars and the columns unset.
            addView(calendarPicker, layoutParams);
            return;
        }
        if (largeFontStyle) {
            visibleItemCount = 5;
        }
        // Order matters: findPickers reads datePattern and locale, and setupPickers uses the
        // calendars that setCurrentLocale creates, so both must run before setupPickers.
        datePattern = getDatePattern(context);
        setCurrentLocale(Locale.getDefault());
        setupPickers(context, attrs, defStyleAttr);
        applyThemeAttributes(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds a calendar in the given locale that keeps the instant of the old one, so a locale
     * change does not move the selected date or the bounds. A null input gives the current time.
     */
    private Calendar copyCalendar(@Nullable Calendar calendar, @NonNull Locale locale) {
        Calendar newCalendar;
        if (calendar == null) {
            newCalendar = Calendar.getInstance(locale);
        } else {
            long currentTimeMillis = calendar.getTimeInMillis();
            newCalendar = Calendar.getInstance(locale);
            newCalendar.setTimeInMillis(currentTimeMillis);
        }
        return newCalendar;
    }

    /**
     * Clears all fields first so no leftover day can roll the month. For example, (2021, 1) gives
     * 28 and (2020, 1) gives 29.
     */
    private int getDaysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Month names must exist before the month column gets its values. The min and max dates are
     * set before init so that the starting date is clamped into them.
     */
    private void setupPickers(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        density = DatePickerUtils.getRomVersion(context);
        inflateContent(context);
        findPickers();
        initMonthNames();

        // The first day range comes from the month that holds the current time, which
        // currentCalendar carries at this point.
        dayPicker.setRange(1, currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), visibleItemCount);
        dayPicker.setOnSelectChangedListener(new VScrollNumberPicker.SelectChangedListener() {
            @Override
            public void onSelectChanged(String scrollItem, String selectItem) {
                // In the empty state the day is only recorded; the real date stays as it was until
                // a real year is picked again.
                if (emptyStatus) {
                    emptyStatusDayOfMonth = Integer.valueOf(selectItem);
                    onValueChanged();
                } else {
                    applyPickerSelection(scrollItem, selectItem, DateType.DAY);
                }
            }
        });
        monthPicker.setRangeValues(monthNames, visibleItemCount);
        monthPicker.setOnSelectChangedListener(new VScrollNumberPicker.SelectChangedListener() {
            @Override
            public void onSelectChanged(String scrollItem, String selectItem) {
                if (emptyStatus) {
                    // The column reports a label, and the map turns it into the zero-based index;
                    // for example, the Chinese label '01' becomes 0.
                    emptyStatusMonth = Integer.valueOf(monthNameToIndex.get(selectItem));
                    onValueChanged();
                } else {
                    // Both labels are converted to index strings before the shared handler parses
                    // them.
                    applyPickerSelection(monthNameToIndex.get(scrollItem), monthNameToIndex.get(selectItem), DateType.MONTH);
                }
            }
        });
        if (isThaiCalendar(context)) {
            // With the Thai calendar setting on, years are shown shifted by thaiYearOffset, so the
            // range 1900 to 2100 shows as 2443 to 2643.
            yearPicker.setRange(minYear + thaiYearOffset, maxYear + thaiYearOffset, visibleItemCount);
        } else {
            yearPicker.setRange(minYear, maxYear, visibleItemCount);
        }
        yearPicker.setOnSelectChangedListener(new VScrollNumberPicker.SelectChangedListener() {
            @Override
            public void onSelectChanged(String scrollItem, String selectItem) {
                // An item of one or more dashes marks the empty year. Any other item leaves the
                // empty state and applies the year.
                if (selectItem.matches("[-]+")) {
                    emptyStatus = true;
                    onValueChanged();
                } else {
                    emptyStatus = false;
                    applyPickerSelection(scrollItem, selectItem, DateType.YEAR);
                }
            }
        });
        // Unit texts for day, month and year are shown only for Chinese, and whole unit text only
        // when large font style is also on.
        if ("zh".equals(locale.getLanguage())) {
            dayPicker.setPickText(context.getString(StringIds.DAY_UNIT));
            monthPicker.setPickText(context.getString(StringIds.MONTH_UNIT));
            yearPicker.setPickText(VResUtils.getString(context,
                    VGlobalThemeUtils.getGlobalIdentifier(context, "year", "string", "android")));
            if (largeFontStyle) {
                dayPicker.setWholeUnitText(true);
                monthPicker.setWholeUnitText(true);
                yearPicker.setWholeUnitText(true);
            }
        }
        dayPicker.setUnitTextGap(largeFontStyle ? DatePickerUtils.dpToPx(context, 4) : DatePickerUtils.dpToPx(context, 5));
        monthPicker.setUnitTextGap(DatePickerUtils.dpToPx(context, 4));
        yearPicker.setUnitTextGap(largeFontStyle ? DatePickerUtils.dpToPx(context, 4) : DatePickerUtils.dpToPx(context, 0));
        // clear() makes set() leave the time fields at zero, so each bound falls at the start of
        // its day.
        tempCalendar.clear();
        tempCalendar.set(minYear, 0, 1);
        // minCalendar and maxCalendar still hold the current time here, so unless the current year
        // equals minYear or maxYear, the years differ and both setters accept the new bounds.
        setMinDate(tempCalendar.getTimeInMillis());
        tempCalendar.clear();
        tempCalendar.set(maxYear, 11, 31);
        setMaxDate(tempCalendar.getTimeInMillis());
        // Construction starts on today, clamped by init into the range just set. init gets no
        // listener here, so a caller sets one with a later init call.
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        init(currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH), null);
    }

    /**
     * For Chinese the labels are the numbers 1 to 12. Otherwise they are short month names from
     * the locale, starting at the calendar's minimum month. The day of month is set to 1 first so
     * that moving to a shorter month cannot roll into the next one. A duplicate label replaces the
     * earlier map entry.
     */
    private void initMonthNames() {
        boolean isNotChinese = !"zh".equals(locale.getLanguage());
        int minMonth;
        Calendar calendar = Calendar.getInstance(locale);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        if (isNotChinese) {
            minMonth = calendar.getActualMinimum(Calendar.MONTH);
        } else {
            minMonth = 1;
        }
        final int maxMonthIdx = 12;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < maxMonthIdx; i++) {
            if (isNotChinese) {
                calendar.set(Calendar.MONTH, minMonth);
                monthNames[i] = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, locale);
            } else {
                monthNames[i] = Integer.toString(minMonth);
            }

            // A missing localized name falls back to the month number, which the next step pads
            // when it is 1 to 9.
            if (monthNames[i] == null) {
                monthNames[i] = Integer.toString(minMonth);
                VLog.e(TAG, "get locale name for month " + minMonth + " failed");
            }

            // Only a label that is a single digit from 1 to 9 is padded, so '7' becomes '07' and
            // Chinese labels run from '01' to '12'.
            if (monthNames[i].matches("^[1-9]$")) {
                sb.setLength(0);
                sb.append("0").append(monthNames[i]);
                monthNames[i] = sb.toString();
            }
            // label -> zero-based month index
            monthNameToIndex.put(monthNames[i], Integer.toString(i));
            minMonth++;
        }
    }

    /**
     * Takes the full date format of the default locale to learn the order of day, month and year.
     * If the format is not a SimpleDateFormat or gives no pattern, it falls back to 'yyyy-MM-dd'.
     * Returns null in calendar style.
     */
    public String getDatePattern(Context context) {
        if (calendarStyle) {
            return null;
        }
        String pattern = null;
        DateFormat format = DateFormat.getDateInstance(DateFormat.FULL);
        if (format instanceof SimpleDateFormat) {
            pattern = ((SimpleDateFormat) format).toPattern();
        } else {
            VLog.w(TAG, "can't get DateFormat for SimpleDateFormat");
        }
        if (pattern == null) {
            pattern = "yyyy-MM-dd";
        }
        VLog.d(TAG, "DateFormat : " + pattern);
        return pattern;
    }

    /**
     * Reads the 'use_thai_calendar' system setting on every call, so year display and parsing
     * follow the current setting. Only the value '1' counts as on.
     */
    protected static boolean isThaiCalendar(@NonNull Context context) {
        String calendarType = Settings.System.getString(context.getContentResolver(), "use_thai_calendar");
        return "1".equals(calendarType);
    }

    /**
     * When isThaiCalendar is true, the year column shows the calendar year plus this offset, and
     * selections subtract it again.
     */
    private final int thaiYearOffset = 543;

    /**
     * Note the parameter order: year, then day, then month. Returns true if any of the three
     * differs from currentCalendar.
     */
    private boolean isDateChanged(int year, int dayOfMonth, int month) {
        return currentCalendar.get(Calendar.YEAR) != year
                || currentCalendar.get(Calendar.MONTH) != month
                || currentCalendar.get(Calendar.DAY_OF_MONTH) != dayOfMonth;
    }

    /**
     * Uses a non-lenient calendar, so getTime throws for an impossible date instead of rolling it
     * over. For example, (2021, 1, 30) returns false and (2020, 1, 29) returns true.
     */
    private boolean isValidDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setLenient(false);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        try {
            calendar.getTime();
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Judges direction by the first character of the locale's display name, as written in the
     * default locale. Characters of right-to-left or Arabic right-to-left directionality count as
     * right to left.
     */
    public static boolean isRtlLocale(Locale locale) {
        final byte dir = Character.getDirectionality(locale.getDisplayName().charAt(0));
        return dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT || dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    public static boolean isDefaultLocaleRtl() {
        return isRtlLocale(Locale.getDefault());
    }

    /**
     * Restores only this view's own state, not that of its children, so the columns do not restore
     * their own positions; onRestoreInstanceState reapplies the date from SavedState instead.
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    protected void inflateContent(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the column layout straight into this view, attached as its children.
        inflater.inflate(LayoutIds.DATE_PICKER, this, true);
    }

    /**
     * Binds the three pickers to the columns matching the locale's date order
     * and sets their item alignment.
     */
    protected void findPickers() {
        dayPicker = (VScrollNumberPicker) findViewById(ViewIds.DAY_PICKER);
        monthPicker = (VScrollNumberPicker) findViewById(ViewIds.MONTH_PICKER);
        yearPicker = (VScrollNumberPicker) findViewById(ViewIds.YEAR_PICKER);
        yearPicker.setVibrateNumber(101);
        monthPicker.setVibrateNumber(102);
        dayPicker.setVibrateNumber(103);
        yearPicker.setCurved(true);
        monthPicker.setCurved(true);
        dayPicker.setCurved(true);
        // A right-to-left default locale starts as layoutCase 1; the branches below can override
        // it.
        boolean isRtl = isDefaultLocaleRtl();
        if (isRtl) {
            layoutCase = 1;
        }
        // Needs datePattern set first. Upper-casing lets 'd', 'M' and 'y' be found with one search
        // each; for example, 'd MMMM y' gives day 0, month 2, year 7, which is the day-month-year
        // case.
        String pattern = datePattern.toUpperCase();
        int dayIndex = pattern.indexOf('D');
        int monthIndex = pattern.indexOf('M');
        int yearIndex = pattern.indexOf('Y');
        VLog.d(TAG, "dayIndex[" + dayIndex + "] monthIndex[" + monthIndex + "] yearIndex[" + yearIndex + "]");
        // For Arabic each index is mirrored as length - 1 - index, which reverses the order; in an
        // 8-character pattern, index 0 becomes 7 and 7 becomes 0.
        if ("ar".equals(locale.getLanguage())) {
            VLog.d(TAG, "revert date sequence anim at Arabic");
            dayIndex = pattern.length() - 1 - dayIndex;
            monthIndex = pattern.length() - 1 - monthIndex;
            yearIndex = pattern.length() - 1 - yearIndex;
        }
        // A pattern matching neither order keeps the binding from the view ids and layoutCase 0,
        // or 1 when right to left.
        if (dayIndex >= 0 && dayIndex < monthIndex && monthIndex < yearIndex) {
            // day, month, year
            dayPicker = (VScrollNumberPicker) findViewById(ViewIds.YEAR_PICKER);
            // Day-month-year: the view with the year id now shows days, and the view with the day
            // id shows years. Outside domestic style their widths are exchanged so each width goes
            // with its data.
            monthPicker = (VScrollNumberPicker) findViewById(ViewIds.MONTH_PICKER);
            yearPicker = (VScrollNumberPicker) findViewById(ViewIds.DAY_PICKER);
            if (!VRomVersionUtils.isDomesticStyle(mContext)) {
                ViewGroup.LayoutParams dayParams = dayPicker.getLayoutParams();
                ViewGroup.LayoutParams yearParams = yearPicker.getLayoutParams();
                int width = dayParams.width;
                dayParams.width = yearParams.width;
                yearParams.width = width;
                dayPicker.setLayoutParams(dayParams);
                yearPicker.setLayoutParams(yearParams);
            }
            if (isRtl) {
                layoutCase = 2;
            } else {
                layoutCase = 3;
            }
            // Domestic style rebinds to the month-day-year mapping: days in the month-id view,
            // months in the year-id view, years in the day-id view. The month and year widths are
            // exchanged.
            if (VRomVersionUtils.isDomesticStyle(mContext)) {
                dayPicker = (VScrollNumberPicker) findViewById(ViewIds.MONTH_PICKER);
                monthPicker = (VScrollNumberPicker) findViewById(ViewIds.YEAR_PICKER);
                yearPicker = (VScrollNumberPicker) findViewById(ViewIds.DAY_PICKER);
                ViewGroup.LayoutParams monthParams = monthPicker.getLayoutParams();
                ViewGroup.LayoutParams yearParams2 = yearPicker.getLayoutParams();
                int width2 = monthParams.width;
                monthParams.width = yearParams2.width;
                yearParams2.width = width2;
                monthPicker.setLayoutParams(monthParams);
                yearPicker.setLayoutParams(yearParams2);
                if (isRtl) {
                    layoutCase = 4;
                } else {
                    layoutCase = 5;
                }
            }
        } else if (monthIndex >= 0 && monthIndex < dayIndex && dayIndex < yearIndex) {
            // month, day, year
            dayPicker = (VScrollNumberPicker) findViewById(ViewIds.MONTH_PICKER);
            // Month-day-year: days go in the month-id view, months in the year-id view and years
            // in the day-id view, and the month and year widths are exchanged.
            monthPicker = (VScrollNumberPicker) findViewById(ViewIds.YEAR_PICKER);
            yearPicker = (VScrollNumberPicker) findViewById(ViewIds.DAY_PICKER);
            ViewGroup.LayoutParams monthParams = monthPicker.getLayoutParams();
            ViewGroup.LayoutParams yearParams = yearPicker.getLayoutParams();
            int width = monthParams.width;
            monthParams.width = yearParams.width;
            yearParams.width = width;
            monthPicker.setLayoutParams(monthParams);
            yearPicker.setLayoutParams(yearParams);
            if (isRtl) {
                layoutCase = 4;
            } else {
                layoutCase = 5;
            }
        }
        VLog.d(TAG, "layoutCase:" + layoutCase);
        // The alignment values depend on layoutCase. Large font style uses 3 for every column in
        // cases 0, 2 and 5.
        if (layoutCase == 0 || layoutCase == 2) {
            if (!largeFontStyle) {
                yearPicker.setItemAlign(2);
                monthPicker.setItemAlign(0);
                dayPicker.setItemAlign(1);
            } else {
                yearPicker.setItemAlign(3);
                monthPicker.setItemAlign(3);
                dayPicker.setItemAlign(3);
            }
        } else if (layoutCase == 1 || layoutCase == 3) {
            yearPicker.setItemAlign(1);
            monthPicker.setItemAlign(0);
            dayPicker.setItemAlign(2);
        } else if (layoutCase == 4) {
            yearPicker.setItemAlign(2);
            monthPicker.setItemAlign(1);
            dayPicker.setItemAlign(0);
        } else if (layoutCase == 5) {
            if (!largeFontStyle) {
                yearPicker.setItemAlign(1);
                monthPicker.setItemAlign(2);
                dayPicker.setItemAlign(0);
            } else {
                yearPicker.setItemAlign(3);
                monthPicker.setItemAlign(3);
                dayPicker.setItemAlign(3);
            }
        }
    }

    /**
     * Initialize the state. If the provided values designate an inconsistent
     * date the values are normalized before updating the spinners.
     *
     * @param year                The initial year.
     * @param monthOfYear         The initial month <strong>starting from zero</strong>.
     * @param dayOfMonth          The initial day of the month.
     * @param onDateChangedListener How user is notified date is changed by user, can be null.
     */
    public void init(int year, int monthOfYear, int dayOfMonth,
                     OnDateChangedListener onDateChangedListener) {
        // In calendar style only the date is passed on; the listener is not stored.
        if (calendarStyle) {
            calendarPicker.setDate(year, monthOfYear, dayOfMonth);
            return;
        }
        setDateClamped(year, monthOfYear, dayOfMonth);
        updatePickersFromCalendar();
        // The listener is stored last, and init never calls notifyDateChanged, so setting the
        // first date reports nothing.
        this.onDateChangedListener = onDateChangedListener;
    }

    @Deprecated
    public void setDatePickerTopBackgroundResource(int datePickerTopBackgroundResource) {

    }

    public View getView() {
        return this;
    }

    public void applyThemeAttributes(AttributeSet attributeSet, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        // Lets the GridManager singleton read its settings from the same attributes and styles as
        // the view.
        GridManager.getInstance().initFromAttributes(getView(), attributeSet, defStyleAttr, defStyleRes);
    }

    @Nullable
    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getAnimationConfig(getView());
    }

    /**
     * These three getters return null in calendar style, where the columns are never created.
     */
    public VScrollNumberPicker getDayPicker() {
        if (calendarStyle) {
            return null;
        }
        return dayPicker;
    }

    public VScrollNumberPicker getMonthPicker() {
        if (calendarStyle) {
            return null;
        }
        return monthPicker;
    }

    public VScrollNumberPicker getYearPicker() {
        if (calendarStyle) {
            return null;
        }
        return yearPicker;
    }

    /**
     * Sets the min date.
     *
     * @param minDate the min date in {@link Calendar#getTimeInMillis()}
     */
    public void setMinDate(long minDate) {
        if (calendarStyle) {
            return;
        }
        // A new bound in the same year as the current min but on another day is ignored; a
        // different year, or the same day, replaces the bound. With min 1 January 1900, setMinDate
        // for 5 March 1900 changes nothing, while 1 January 1950 is applied.
        tempCalendar.setTimeInMillis(minDate);
        if (tempCalendar.get(Calendar.YEAR) == minCalendar.get(Calendar.YEAR) //same year
                && tempCalendar.get(Calendar.DAY_OF_YEAR) != minCalendar.get(Calendar.DAY_OF_YEAR)) {
        } else {
            minCalendar.setTimeInMillis(minDate);
            // Raises the current date to the new bound if it fell below it, then redraws the
            // columns.
            if (currentCalendar.before(minCalendar)) {
                currentCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
            }
            updatePickersFromCalendar();
        }
    }

    public long getMinDate() {
        // Returns 0 in calendar style instead of a real bound; getMaxDate does the same.
        if (calendarStyle) {
            return 0;
        }
        return minCalendar.getTimeInMillis();
    }

    public long getMaxDate() {
        if (calendarStyle) {
            return 0;
        }
        return maxCalendar.getTimeInMillis();
    }

    /**
     * Sets the max date.
     *
     * @param maxDate the max date in {@link Calendar#getTimeInMillis()}
     */
    public void setMaxDate(long maxDate) {
        if (calendarStyle) {
            return;
        }
        // Same rule as setMinDate: a new bound in the same year as the old max but on another day
        // returns without change.
        tempCalendar.setTimeInMillis(maxDate);
        if (tempCalendar.get(Calendar.YEAR) == maxCalendar.get(Calendar.YEAR) //same year
                && tempCalendar.get(Calendar.DAY_OF_YEAR) != maxCalendar.get(Calendar.DAY_OF_YEAR)) {
            return;
        } else {
            maxCalendar.setTimeInMillis(maxDate);
            // Lowers the current date to the new bound if it lay after it.
            if (currentCalendar.after(maxCalendar)) {
                currentCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
            }
            updatePickersFromCalendar();
        }
    }

    /**
     * Update the current date.
     *
     * @param year        The year.
     * @param month       The month which is <strong>starting from zero</strong>.
     * @param dayOfMonth  The day of the month.
     */
    public void updateDate(int year, int month, int dayOfMonth) {
        if (calendarStyle) {
            calendarPicker.setDate(year, month, dayOfMonth);
            return;
        }
        // Returns when year, month and day all match, so a repeated selection does not notify
        // again.
        if (!isDateChanged(year, dayOfMonth, month)) {
            return;
        }
        setDateClamped(year, month, dayOfMonth);
        updatePickersFromCalendar();
        // Runs both for callers and for column selections through applyPickerSelection, so the
        // listener hears both kinds of change.
        notifyDateChanged();
    }

    /**
     * Sets the selectable year range; ignored unless minYear is below maxYear.
     */
    public void setYearRange(int minYear, int maxYear) {
        // Equal or reversed years are ignored. Only the year column's range changes; the min and
        // max dates stay as they were, and clamping still uses them.
        if (minYear >= maxYear) {
            return;
        }
        if (calendarStyle) {
            calendarPicker.setYearRange(minYear, maxYear);
            return;
        }
        this.minYear = minYear;
        this.maxYear = maxYear;
        if (isThaiCalendar(getContext())) {
            yearPicker.setRange(this.minYear + thaiYearOffset, this.maxYear + thaiYearOffset, visibleItemCount);
            // Keeps the current year selected in the new range, shifted by the offset when the
            // Thai setting is on.
            yearPicker.setScrollItemPositionByRange(currentCalendar.get(Calendar.YEAR) + thaiYearOffset);
        } else {
            yearPicker.setRange(this.minYear, this.maxYear, visibleItemCount);
            yearPicker.setScrollItemPositionByRange(currentCalendar.get(Calendar.YEAR));
        }
    }

    private void setDateClamped(int year, int monthOfYear, int dayOfMonth) {
        // Calendar.set is lenient here, so overflowing values roll forward; for example, (2021, 1,
        // 30) becomes 2 March 2021 before clamping. Time-of-day fields keep their earlier values.
        currentCalendar.set(year, monthOfYear, dayOfMonth);
        // Ensure we're in range.
        if (currentCalendar.before(minCalendar)) {
            currentCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
        } else if (currentCalendar.after(maxCalendar)) {
            currentCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
        }
    }

    /**
     * Empty-state path: refreshes the month and day columns from the stored empty values and
     * announces the selection, without calling the listener.
     */
    private void onValueChanged() {
        updatePickerRanges();
        sendSelectionAccessibility();
    }

    /**
     * Parses the selected item as an integer, applies it to a copy of the current date, then
     * passes the result to updateDate for clamping and notice. An empty item is ignored.
     */
    private void applyPickerSelection(@NonNull String fromPicker, @NonNull String selectPicker, @NonNull DateType datePicker) {
        if (TextUtils.isEmpty(selectPicker)) {
            return;
        }
        int selectPickerInt = Integer.valueOf(selectPicker);
        tempCalendar.setTimeInMillis(currentCalendar.getTimeInMillis());
        if (datePicker == DateType.DAY) {
            tempCalendar.set(Calendar.DAY_OF_MONTH, selectPickerInt);
        } else if (datePicker == DateType.MONTH) {
            // If the current day does not exist in the new month, the day drops to that month's
            // last day; 31 January 2021 moved to month 1 gives 28 February 2021.
            if (isValidDate(tempCalendar.get(Calendar.YEAR), selectPickerInt, tempCalendar.get(Calendar.DAY_OF_MONTH))) {
                tempCalendar.set(Calendar.MONTH, selectPickerInt);
            } else {
                tempCalendar.set(tempCalendar.get(Calendar.YEAR), selectPickerInt, getDaysInMonth(tempCalendar.get(Calendar.YEAR), selectPickerInt));
            }
        } else if (datePicker == DateType.YEAR) {
            if (isThaiCalendar(getContext())) {
                // With the Thai setting on, the shown year is turned back by subtracting
                // thaiYearOffset, so 2566 becomes 2023.
                tempCalendar.set(Calendar.YEAR, selectPickerInt - thaiYearOffset);
            } else {
                // 29 February 2020 moved to 2021 is invalid, so it becomes 28 February 2021.
                if (isValidDate(selectPickerInt, tempCalendar.get(Calendar.MONTH), tempCalendar.get(Calendar.DAY_OF_MONTH))) {
                    tempCalendar.set(Calendar.YEAR, selectPickerInt);
                } else {
                    tempCalendar.set(selectPickerInt, tempCalendar.get(Calendar.MONTH), getDaysInMonth(selectPickerInt, tempCalendar.get(Calendar.MONTH)));
                }
            }
        }
        updateDate(tempCalendar.get(Calendar.YEAR),
                tempCalendar.get(Calendar.MONTH),
                tempCalendar.get(Calendar.DAY_OF_MONTH));
    }

    private void updatePickersFromCalendar() {
        // Rebuilds the day range only while the day column is idle, so a scroll in progress is not
        // reset. The range follows the month, for example 30 days for April.
        if (dayPicker.isScrollIdle()) {
            dayPicker.setRange(1, currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), visibleItemCount);
            dayPicker.setScrollItemPositionByRange(currentCalendar.get(Calendar.DAY_OF_MONTH));
        }
        // The month column is positioned by label, looked up by zero-based month.
        monthPicker.setScrollItemPositionByRange(monthNames[currentCalendar.get(Calendar.MONTH)]);
        if (isThaiCalendar(getContext())) {
            yearPicker.setScrollItemPositionByRange(currentCalendar.get(Calendar.YEAR) + thaiYearOffset);
        } else {
            yearPicker.setScrollItemPositionByRange(currentCalendar.get(Calendar.YEAR));
        }
        // Keeps the empty-state month and day in step with the real date, so entering the empty
        // state starts from it.
        emptyStatusDayOfMonth = getDayOfMonth();
        emptyStatusMonth = getMonth();
    }

    private void updatePickerRanges() {
        // Uses 2020, a leap year, so February offers 29 days in the empty state. A stored day past
        // the month's end is cut to the last day; day 31 with month 3 (April) becomes 30.
        if (dayPicker.isScrollIdle()) {
            int currentMonthDays = getDaysInMonth(2020, emptyStatusMonth);
            if (!isValidDate(2020, emptyStatusMonth, emptyStatusDayOfMonth)) {
                emptyStatusDayOfMonth = currentMonthDays;
            }
            dayPicker.setRange(1, currentMonthDays, visibleItemCount);
            if (emptyStatusMonth == 1) {
                dayPicker.setRange(1, 29, visibleItemCount);
            }
            dayPicker.setScrollItemPositionByRange(emptyStatusDayOfMonth);
        }
        monthPicker.setScrollItemPositionByRange(monthNames[emptyStatusMonth]);
        // Writes the empty month and day into the real date, with year 2020 and clamped to the
        // bounds, only when they differ. The listener is not told.
        if (!isDateChanged(2020, emptyStatusDayOfMonth, emptyStatusMonth)) {
            return;
        }
        setDateClamped(2020, emptyStatusMonth, emptyStatusDayOfMonth);
    }

    private void notifyDateChanged() {
        // Announces the selection. If a listener is set, it first caps the year at maxYear, then
        // reports the year, the zero-based month and the day.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (onDateChangedListener != null) {
            if (getYear() > maxYear) {
                currentCalendar.set(Calendar.YEAR, maxYear);
            }
            onDateChangedListener.onDateChanged(this, getYear(),
                    getMonth(), getDayOfMonth());
        }
    }

    /**
     * Gets the current year.
     *
     * @return The current year.
     */
    public int getYear() {
        if (calendarStyle) {
            // In calendar style the year and month come from the nested picker's current month,
            // and the day from its selected time.
            return getCurrentMonth().year;
        }
        return currentCalendar.get(Calendar.YEAR);
    }

    /**
     * Gets the current month in the range of [0-11].
     *
     * @return The current month.
     */
    public int getMonth() {
        if (calendarStyle) {
            return getCurrentMonth().month;
        }
        return currentCalendar.get(Calendar.MONTH);
    }

    /**
     * Gets the current day of the month.
     *
     * @return The current day of the month.
     */
    public int getDayOfMonth() {
        if (calendarStyle) {
            Long date = getDateSelector().getSelection();
            return getCurrentMonth().getDayOfMonth(date);
        }
        return currentCalendar.get(Calendar.DAY_OF_MONTH);
    }


    public void setSelectedItemTextColor(int selectedItemTextColor) {
        if (calendarStyle) {
            return;
        }
        dayPicker.setSelectedItemTextColor(selectedItemTextColor);
        monthPicker.setSelectedItemTextColor(selectedItemTextColor);
        yearPicker.setSelectedItemTextColor(selectedItemTextColor);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (calendarStyle) {
            return calendarPicker.dispatchPopulateAccessibilityEvent(event);
        }
        // Column mode adds the formatted date to the event and returns true, so the children are
        // not asked for their own text.
        onPopulateAccessibilityEvent(event);
        return true;
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (calendarStyle) {
            calendarPicker.onPopulateAccessibilityEvent(event);
        } else {
            super.onPopulateAccessibilityEvent(event);
            String selectedDateUtterance = DateUtils.formatDateTime(getContext(),
                    currentCalendar.getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
            event.getText().add(selectedDateUtterance);
        }
    }

    private void sendSelectionAccessibility() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (calendarStyle) {
            calendarPicker.onConfigurationChanged(newConfig);
        } else {
            // Column mode rebuilds the four calendars for the new locale, each keeping its
            // instant.
            super.onConfigurationChanged(newConfig);
            setCurrentLocale(newConfig.locale);
        }
    }

    /**
     * Sets the current locale.
     *
     * @param locale The current locale.
     */
    private void setCurrentLocale(Locale locale) {
        // Returns for an unchanged locale. The first call, with this.locale still null, creates
        // all four calendars set to the current time.
        if (locale.equals(this.locale)) {
            return;
        }
        this.locale = locale;

        tempCalendar = copyCalendar(tempCalendar, locale);
        minCalendar = copyCalendar(minCalendar, locale);
        maxCalendar = copyCalendar(maxCalendar, locale);
        currentCalendar = copyCalendar(currentCalendar, locale);
    }

    /**
     * Returns how the year, month and day columns are arranged; 0 in calendar style.
     */
    protected int getLayoutCase() {
        if (calendarStyle) {
            return 0;
        }
        return layoutCase;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        if (calendarStyle) {
            return superState;
        }
        // Column mode saves the year, the zero-based month and the day.
        return new SavedState(superState, getYear(), getMonth(), getDayOfMonth());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // In calendar style onSaveInstanceState gives the super state itself, which is restored as
        // it is.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (calendarStyle) {

        } else {
            // The saved date is clamped to the current bounds and the columns are repositioned;
            // calendar style does nothing here.
            setDateClamped(ss.mYear, ss.mMonth, ss.mDay);
            updatePickersFromCalendar();
        }
    }

    /**
     * Tells applyPickerSelection which field the selected value sets.
     */
    public enum DateType {YEAR, MONTH, DAY}

    /**
     * The callback used to indicate the user changed the date.
     */
    public interface OnDateChangedListener {

        /**
         * Called upon a date change.
         *
         * @param view        The view associated with this listener.
         * @param year        The year that was set.
         * @param monthOfYear The month that was set (0-11) for compatibility
         *                    with {@link Calendar}.
         * @param dayOfMonth  The day of the month that was set.
         */
        void onDateChanged(@NonNull VDatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    /**
     * Class for managing state storing/restoring.
     */
    public static final class SavedState extends BaseSavedState {

        private final int mYear;

        private final int mMonth;

        private final int mDay;

        /**
         * Constructor called from {@link VDatePicker#onSaveInstanceState()}
         */
        private SavedState(Parcelable superState, int year, int month, int day) {
            super(superState);
            mYear = year;
            mMonth = month;
            mDay = day;
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(Parcel in) {
            super(in);
            mYear = in.readInt();
            mMonth = in.readInt();
            mDay = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The date fields are written in the order year, month, day, and the Parcel
            // constructor reads them back in that same order; both must keep it.
            super.writeToParcel(dest, flags);
            dest.writeInt(mYear);
            dest.writeInt(mMonth);
            dest.writeInt(mDay);
        }

        /**
         * Rebuilds state from a parcel through the private Parcel constructor.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @NonNull
            @Override
            public SavedState createFromParcel(@NonNull Parcel in) {
                return new SavedState(in);
            }

            @NonNull
            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    protected com.torviria.widget.datepicker.VDatePicker getCalendarPicker() {
        return calendarPicker;
    }

    protected boolean getCalendarStyle() {
        return calendarStyle;
    }

    protected void setIsOneThirdDisplay(boolean isOneThirdDisplay) {
        // Does nothing in column mode, where calendarPicker is null.
        if (calendarPicker == null) {
            return;
        }
        calendarPicker.setIsOneThirdDisplay(isOneThirdDisplay);
    }

    /**
     * Returns null in column mode; getYear, getMonth and getDayOfMonth call this and
     * getDateSelector only in calendar style.
     */
    protected Month getCurrentMonth() {
        if (calendarStyle) {
            return calendarPicker.getCurrentMonth();
        }
        return null;
    }

    protected DateSelector<Long> getDateSelector() {
        if (calendarStyle) {
            return calendarPicker.getDateSelector();
        }
        return null;
    }

    /**
     * 设置内容上下留白数量
     */
    public void setVisibleItemCount(int visibleItemCount) {
        if (calendarStyle) {
            return;
        }
        // Stores the count, which later setRange calls pass on, and applies it to each column that
        // exists.
        this.visibleItemCount = visibleItemCount;
        if (yearPicker != null) {
            yearPicker.setVisibleItemCount(visibleItemCount);
        }
        if (monthPicker != null) {
            monthPicker.setVisibleItemCount(visibleItemCount);
        }
        if (dayPicker != null) {
            dayPicker.setVisibleItemCount(visibleItemCount);
        }
    }

    /**
     * 获取内容上下留白数量
     */
    public int getVisibleItemCount() {
        if (calendarStyle) {
            return 0;
        }
        return this.visibleItemCount;
    }

    /**
     * 更新年月日为空状态
     */
    public void setEmptyStatus(boolean emptyStatus) {
        if (calendarStyle) {
            return;
        }
        // Sets only the flag; the columns are not redrawn until the next selection.
        this.emptyStatus = emptyStatus;
    }

    /**
     * 用于获取日期选择器是否为空的时候的日
     */
    public int getEmptyStatusDayOfMonth() {
        // This and the two getters below return 0 or false in calendar style.
        if (calendarStyle) {
            return 0;
        }
        return this.emptyStatusDayOfMonth;
    }

    /**
     * 用于获取日期选择器是否为空的时候的月
     */
    public int getEmptyStatusMonth() {
        if (calendarStyle) {
            return 0;
        }
        return this.emptyStatusMonth;
    }

    /**
     * 获取日期选择器是否为空
     */
    public boolean getEmptyStatus() {
        if (calendarStyle) {
            return false;
        }
        return this.emptyStatus;
    }
}
