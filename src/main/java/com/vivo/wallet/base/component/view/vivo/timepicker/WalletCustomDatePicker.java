/*
 * Shows a date picker made of three VScrollNumberPicker wheels for day, month and year, inflated
 * from a layout, and keeps the chosen date in one Calendar, currentDate, held between minDate and
 * maxDate. Each wheel scroll goes to onPickerValueChanged, which applies the new value to a
 * scratch Calendar and passes the result to updateDate. updateDate clamps the date, moves all
 * wheels to match and calls the registered OnDateChangedListener. setCurrentLocale creates the
 * four Calendar fields, so it must run before setupPickers, which reads them. Month labels, the
 * Thai year offset, unit suffixes and which wheels are visible depend on the locale, a system
 * setting and the ROM version. Most methods first call PatchProxy.proxy and return early, with the
 * proxy's result, when it reports the call as supported.
 */
package com.vivo.wallet.base.component.view.vivo.timepicker;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.timepicker.VScrollNumberPicker;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import res.Dimens;
import res.Ids;
import res.Layouts;
import res.Strings;

public class WalletCustomDatePicker extends FrameLayout {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; each nested and anonymous
     * class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 是否隐藏日/月/年选择器,控制后两者是否显示或者是显示在哪里
    private int hideWhichPicker = -1;
    private LinearLayout yearLayout = null;
    private LinearLayout monthLayout = null;
    private LinearLayout dayLayout = null;
    /**
     * Static, so the last instance to run setupPickers sets it for all instances; initMonthNames
     * and the suffix setup compare it against 3.6 and 13.0.
     */
    private static float romVersion;
    /**
     * Rows shown per wheel; the constructor sets 5 when the merged ROM version is at least 14.0,
     * otherwise 3, and every setRange call passes it on.
     */
    private int visibleItemCount = 3;
    /**
     * Scratch Calendar shared by setupPickers, setMinDate, setMaxDate and onPickerValueChanged;
     * each use overwrites it, so nothing may rely on its contents between calls.
     */
    private Calendar tempCalendar = null;
    /**
     * minDate and maxDate bound the selectable range; setCurrentDate, setMinDate and setMaxDate
     * pull currentDate back inside [minDate, maxDate].
     */
    private Calendar minDate = null;
    private Calendar maxDate = null;
    /**
     * The selected date, which the getters, state saving and wheel positioning all read; its month
     * is 0-based, as in Calendar.MONTH.
     */
    private Calendar currentDate = null;
    private VScrollNumberPicker yearPicker;
    private VScrollNumberPicker monthPicker;
    private VScrollNumberPicker dayPicker;
    private OnDateChangedListener onDateChangedListener = null;
    /**
     * minYear and maxYear set the year wheel's range and the default bounds built in setupPickers;
     * onDateChanged also caps the reported year at maxYear.
     */
    private int minYear = 1900;
    private int maxYear = 2100;
    private Locale locale;
    /**
     * Twelve labels for the month wheel, indexed 0 to 11 like Calendar.MONTH, so
     * updatePickerPositions can find the label for currentDate's month.
     */
    private String[] monthNames = new String[12];
    /**
     * Reverse map from a month label to its 0-based index as a string, so the month listener can
     * turn the selected label back into a number; in numeric mode "1" maps to "0".
     */
    private Map<String, String> monthIndexMap = new HashMap();

    public WalletCustomDatePicker(Context context) {
        this(context, (AttributeSet) null);
    }

    public WalletCustomDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WalletCustomDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: visibleItemCount must be set before setupPickers hands it to the wheels,
        // and setCurrentLocale must create the Calendar fields before setupPickers uses them.
        this.visibleItemCount = VRomVersionUtils.getMergedRomVersion(context) >= 14.0f ? 5 : 3;
        // On this first call the locale field is still null, so the equals check fails and all
        // four Calendars are created holding the current time in the default locale.
        this.setCurrentLocale(Locale.getDefault());
        this.setupPickers(context);
    }

    /**
     * 初始化工作
     *
     * @param context 上下文
     */
    private void setupPickers(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4287, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must be stored before initMonthNames, which reads it to choose between locale month
        // names and plain numbers.
        romVersion = VRomVersionUtils.getMergedRomVersion(context);
        // 载入日期选择器layout
        this.inflateLayout(context);
        // 初始化日期选择器
        this.findPickers(context);
        // 初始化月份数据
        this.initMonthNames();
        // 设置日的滚轮
        this.dayPicker.setRange(1, this.currentDate.getActualMaximum(5), this.visibleItemCount);
        // The day range starts as 1 to the day count of currentDate's month. Day labels are the
        // numbers themselves, so the raw strings go straight to onPickerValueChanged with picker
        // id 3.
        this.dayPicker.setOnSelectChangedListener(new VScrollNumberPicker.SelectChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelectChanged(String oldItem, String newItem) {
                if (PatchProxy.proxy(new Object[]{oldItem, newItem}, this, changeQuickRedirect, false, 4295, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 日选择器的回调
                WalletCustomDatePicker.this.onPickerValueChanged(oldItem, newItem, 3);
            }
        });
        // 设置月滚轮
        this.monthPicker.setRangeValues(this.monthNames, this.visibleItemCount);
        this.monthPicker.setOnSelectChangedListener(new VScrollNumberPicker.SelectChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelectChanged(String oldItem, String newItem) {
                if (PatchProxy.proxy(new Object[]{oldItem, newItem}, this, changeQuickRedirect, false, 4296, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The wheel reports label text, so both values go through monthIndexMap to 0-based
                // indexes before parsing; selecting the third entry yields "2".
                WalletCustomDatePicker.this.onPickerValueChanged(WalletCustomDatePicker.this.monthIndexMap.get(oldItem), WalletCustomDatePicker.this.monthIndexMap.get(newItem), 2);
            }
        });
        // 设置年的滚轮
        if (isThaiCalendar(context)) {
            // When the system Thai calendar setting is on, the wheel shows years shifted by 543,
            // so 1900..2100 becomes 2443..2643; onPickerValueChanged and updatePickerPositions
            // apply the same offset in each direction.
            this.yearPicker.setRange(this.minYear + 543, this.maxYear + 543, this.visibleItemCount);
        } else {
            this.yearPicker.setRange(this.minYear, this.maxYear, this.visibleItemCount);
        }
        this.yearPicker.setOnSelectChangedListener(new VScrollNumberPicker.SelectChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelectChanged(String oldItem, String newItem) {
                if (PatchProxy.proxy(new Object[]{oldItem, newItem}, this, changeQuickRedirect, false, 4297, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The year text goes through unchanged here; onPickerValueChanged removes the Thai
                // offset.
                WalletCustomDatePicker.this.onPickerValueChanged(oldItem, newItem, 1);
            }
        });
        // 设置相应的后缀
        if (this.romVersion < 3.6F) {
            // Below ROM 3.6 the unit suffixes are always shown, and from 3.6 on only for Chinese.
            // These are the same cases in which initMonthNames uses plain numbers.
            this.dayPicker.setPickText(context.getString(Strings.day_unit));
            this.monthPicker.setPickText(context.getString(Strings.month_unit));
            this.yearPicker.setPickText(context.getString(Strings.year_unit));
        } else {
            if (this.locale.getLanguage().equals("zh")) {
                this.dayPicker.setPickText(context.getString(Strings.day_unit));
                this.monthPicker.setPickText(context.getString(Strings.month_unit));
                this.yearPicker.setPickText(context.getString(Strings.year_unit));
            }
            if (this.romVersion >= 13.0F) {
                // From ROM 13.0 on the gap before the suffix is 4 dp in pixels, e.g. 12 px at
                // density 3.0; it is set even when no suffix text was set.
                this.dayPicker.setUnitTextGap((int) (4.0F * this.getContext().getResources().getDisplayMetrics().density));
                this.monthPicker.setUnitTextGap((int) (4.0F * this.getContext().getResources().getDisplayMetrics().density));
                this.yearPicker.setUnitTextGap((int) (4.0F * this.getContext().getResources().getDisplayMetrics().density));
            }
        }

        // 设置最小日期、最大日期、当前日期
        this.tempCalendar.clear();
        // Default bounds are midnight on 1 January of minYear and midnight on 31 December of
        // maxYear; clear() first drops the time of day.
        this.tempCalendar.set(this.minYear, 0, 1);
        // minDate still holds the creation time here, whose year differs from minYear, so
        // setMinDate accepts the new bound; setMaxDate behaves the same as long as the current
        // year is not maxYear.
        this.setMinDate(this.tempCalendar.getTimeInMillis());
        this.tempCalendar.clear();
        this.tempCalendar.set(this.maxYear, 11, 31);
        this.setMaxDate(this.tempCalendar.getTimeInMillis());
        // Selects today, which init clamps into the bounds just set; the listener passed is null,
        // so nothing is notified.
        this.currentDate.setTimeInMillis(System.currentTimeMillis());
        this.init(this.currentDate.get(1), this.currentDate.get(2), this.currentDate.get(5), (WalletCustomDatePicker.OnDateChangedListener) null);
    }

    /**
     * 更改日月年三个滚轮的控制器的可见性
     */
    private void updatePickerVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 滚轮与两边的间距
        int paddingBetween = this.getContext().getResources().getDimensionPixelSize(Dimens.picker_side_padding) * 2;
        // Each case hides both a wheel and its surrounding layout. In the two-wheel cases one
        // wheel gets paddingBetween at its start edge and the other at its end edge, and the
        // container's end padding fills the remaining side of each.
        switch (hideWhichPicker) {
            case 0:
                this.dayLayout.setVisibility(View.GONE);
                this.dayPicker.setVisibility(View.GONE);
                this.monthLayout.setVisibility(View.VISIBLE);
                this.monthPicker.setVisibility(View.VISIBLE);
                this.yearLayout.setVisibility(View.VISIBLE);
                this.yearPicker.setVisibility(View.VISIBLE);
                this.yearPicker.setPaddingRelative(paddingBetween, this.getPaddingTop(), this.getPaddingEnd(), this.getPaddingBottom());
                this.monthPicker.setPaddingRelative(this.getPaddingEnd(), this.getPaddingTop(), paddingBetween, this.getPaddingBottom());
                this.yearPicker.setItemAlign(3);
                this.monthPicker.setItemAlign(3);
                break;
            case 1:
                this.dayLayout.setVisibility(View.VISIBLE);
                this.dayPicker.setVisibility(View.VISIBLE);
                this.monthLayout.setVisibility(View.GONE);
                this.monthPicker.setVisibility(View.GONE);
                this.yearLayout.setVisibility(View.VISIBLE);
                this.yearPicker.setVisibility(View.VISIBLE);
                this.yearPicker.setPaddingRelative(paddingBetween, this.getPaddingTop(), this.getPaddingEnd(), this.getPaddingBottom());
                this.dayPicker.setPaddingRelative(this.getPaddingEnd(), this.getPaddingTop(), paddingBetween, this.getPaddingBottom());
                this.yearPicker.setItemAlign(3);
                this.dayPicker.setItemAlign(3);
                break;
            case 2:
                this.dayLayout.setVisibility(View.VISIBLE);
                this.dayPicker.setVisibility(View.VISIBLE);
                this.monthLayout.setVisibility(View.VISIBLE);
                this.monthPicker.setVisibility(View.VISIBLE);
                this.yearLayout.setVisibility(View.GONE);
                this.yearPicker.setVisibility(View.GONE);
                this.monthPicker.setPaddingRelative(paddingBetween, this.getPaddingTop(), this.getPaddingEnd(), this.getPaddingBottom());
                this.dayPicker.setPaddingRelative(this.getPaddingEnd(), this.getPaddingTop(), paddingBetween, this.getPaddingBottom());
                this.monthPicker.setItemAlign(3);
                this.dayPicker.setItemAlign(3);
                break;
            case 3:
                this.dayLayout.setVisibility(View.GONE);
                this.dayPicker.setVisibility(View.GONE);
                this.monthLayout.setVisibility(View.GONE);
                this.monthPicker.setVisibility(View.GONE);
                this.yearLayout.setVisibility(View.VISIBLE);
                this.yearPicker.setVisibility(View.VISIBLE);
                // Only the year wheel stays visible, so the padding of the hidden month and day
                // wheels is reset to zero.
                this.monthPicker.setPaddingRelative(0, 0, 0, 0);
                this.dayPicker.setPaddingRelative(0, 0, 0, 0);
                this.yearPicker.setItemAlign(3);
                break;
            // Any other value, including the initial -1, shows all three wheels and leaves
            // paddings and item alignment as they were.
            default:
                this.dayLayout.setVisibility(View.VISIBLE);
                this.dayPicker.setVisibility(View.VISIBLE);
                this.monthLayout.setVisibility(View.VISIBLE);
                this.monthPicker.setVisibility(View.VISIBLE);
                this.yearLayout.setVisibility(View.VISIBLE);
                this.yearPicker.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns a new Calendar in the given locale holding the same instant as the old one, or the
     * current time when the old one is null. This lets setCurrentLocale switch locale without
     * losing the selected date.
     */
    private Calendar copyCalendar(Calendar calendar, Locale locale) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{calendar, locale}, this, changeQuickRedirect, false, 4265, new Class[]{Calendar.class, Locale.class}, Calendar.class);
        if (result.isSupported) {
            return (Calendar) result.result;
        } else if (calendar == null) {
            return Calendar.getInstance(locale);
        } else {
            long currentTimeInMillis = calendar.getTimeInMillis();
            Calendar instance = Calendar.getInstance(locale);
            instance.setTimeInMillis(currentTimeInMillis);
            return instance;
        }
    }


    /**
     * 分别找出日月年滚轮的View，并调整样式
     *
     * @param context 上下文
     */
    private void findPickers(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4282, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dayPicker = (VScrollNumberPicker) this.findViewById(Ids.day_picker);
        this.monthPicker = (VScrollNumberPicker) this.findViewById(Ids.month_picker);
        this.yearPicker = (VScrollNumberPicker) this.findViewById(Ids.year_picker);
        this.dayLayout = (LinearLayout) this.findViewById(Ids.day_layout);
        this.monthLayout = (LinearLayout) this.findViewById(Ids.month_layout);
        this.yearLayout = (LinearLayout) this.findViewById(Ids.year_layout);
        // Runs with the initial hideWhichPicker of -1, so all three wheels start visible.
        this.updatePickerVisibility();
        // 设置滚轮振动
        this.yearPicker.setVibrateNumber(101);
        this.monthPicker.setVibrateNumber(102);
        this.dayPicker.setVibrateNumber(103);
        // 设置滚轮字号
        int textSize = (int) (FontSizeUtils.getFontScale(FontSizeUtils.getFontLevel(context)) * context.getResources().getDimensionPixelSize(Dimens.picker_item_text_size));
        this.yearPicker.setItemTextSize(textSize);
        this.monthPicker.setItemTextSize(textSize);
        this.dayPicker.setItemTextSize(textSize);
    }

    /**
     * 初始化月份名称及其下标映射
     */
    private void initMonthNames() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int month;
        // Locale month names are used only from ROM 3.6 on and for languages other than Chinese;
        // otherwise the wheel shows the numbers 1 to 12.
        boolean useMonthNames = this.romVersion >= 3.6f && !this.locale.getLanguage().equals("zh");
        Calendar instance = Calendar.getInstance(this.locale);
        // Day 1 is set first so that changing the month below cannot roll over; with day 31,
        // moving to a 30-day month would otherwise land in the following month.
        instance.set(5, 1);
        if (useMonthNames) {
            // In name mode month starts at Calendar's minimum, 0 for January in the Gregorian
            // calendar, and runs 0..11; in number mode it runs 1..12.
            month = instance.getActualMinimum(2);
        } else {
            month = 1;
        }
        for (int index = 0; index < 12; index++) {
            if (useMonthNames) {
                instance.set(2, month);
                // Style 1 is Calendar.SHORT, e.g. "Jan" for English.
                this.monthNames[index] = instance.getDisplayName(2, 1, this.locale);
            } else {
                this.monthNames[index] = Integer.toString(month);
            }
            // A null name is replaced by the loop's month number, so the wheel and the map never
            // hold null; in name mode that number is 0-based, e.g. "0" for January.
            if (this.monthNames[index] == null) {
                this.monthNames[index] = Integer.toString(month);
                LogUtils2.log("WalletCustomDatePicker", "get locale name for month " + month + " failed");
            }
            // Keys are the labels and values the array index, so each label maps back to 0..11 in
            // either mode; if two labels were equal, the later index would win.
            this.monthIndexMap.put(this.monthNames[index], Integer.toString(index));
            month++;
        }
    }

    /**
     * Compares year, 0-based month and day of month with currentDate; updateDate uses it to skip
     * repositioning and the listener call when nothing moved.
     */
    private boolean isDateChanged(int year, int month, int day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, 4272, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.currentDate.get(1) != year || this.currentDate.get(2) != month || this.currentDate.get(5) != day;
    }

    /**
     * Reads the system setting on every call; an absent value gives false because "1".equals(null)
     * is false.
     */
    public static boolean isThaiCalendar(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 4270, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(Settings.System.getString(context.getContentResolver(), "use_thai_calendar"));
    }

    private void onDateChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Event type 4 is AccessibilityEvent.TYPE_VIEW_SELECTED.
        sendAccessibilityEvent(4);
        if (this.onDateChangedListener != null) {
            // Before the callback reads the getters, the year is written back as maxYear if it is
            // larger.
            if (getYear() > this.maxYear) {
                this.currentDate.set(1, this.maxYear);
            }
            this.onDateChangedListener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    /**
     * Shared by the three wheel listeners: pickerId 1 is year, 2 month and 3 day. Both strings are
     * parsed as ints, so the month listener must pass 0-based indexes and not labels. The result
     * is built on tempCalendar from currentDate and then handed to updateDate.
     */
    private void onPickerValueChanged(String oldString, String newString, int pickerId) {
        if (PatchProxy.proxy(new Object[]{oldString, newString, new Integer(pickerId)}, this, changeQuickRedirect, false, 4281, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 旧的数字
        Integer.valueOf(oldString).intValue();
        // 新的数字
        int newValue = Integer.valueOf(newString);
        // 以当前日期为基准
        this.tempCalendar.setTimeInMillis(this.currentDate.getTimeInMillis());

        // 如果是日滚轮
        if (pickerId == 3) {
            // 将calendar更改为对应的日期
            this.tempCalendar.set(5, newValue);
        }
        // 如果是月滚轮
        else if (pickerId == 2) {
            // add keeps the day inside the new month: 31 January turned to February gives 29 February.
            this.tempCalendar.add(2, newValue - this.tempCalendar.get(2));
        }
        // 如果是年滚轮
        else if (pickerId == 1) {
            // The Thai offset is removed before the year step is computed. Starting from 29
            // February 2024, selecting "2566" gives 2023, and add lands on 28 February 2023
            // because it keeps the day inside the month.
            if (isThaiCalendar(this.getContext())) {
                this.tempCalendar.add(1, newValue - 543 - this.tempCalendar.get(1));
            } else {
                this.tempCalendar.add(1, newValue - this.tempCalendar.get(1));
            }
        }
        // 更新年月日
        this.updateDate(this.tempCalendar.get(1), this.tempCalendar.get(2), this.tempCalendar.get(5));
    }


    private void setCurrentDate(int year, int month, int dayOfMonth) {
        if (PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month), new Integer(dayOfMonth)}, this, changeQuickRedirect, false, 4273, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Calendar is lenient by default, so an out-of-range day rolls over (day 31 of month 3,
        // April, becomes 1 May) before the bounds check; the time of day stays as it was.
        this.currentDate.set(year, month, dayOfMonth);
        if (this.currentDate.before(this.minDate)) {
            this.currentDate.setTimeInMillis(this.minDate.getTimeInMillis());
        } else if (this.currentDate.after(this.maxDate)) {
            this.currentDate.setTimeInMillis(this.maxDate.getTimeInMillis());
        }
    }

    private void notifyDateChanged() {
    }

    private void updatePickerPositions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The day range and position are refreshed only while the day wheel is idle, so a scroll
        // still running on it is not reset. The range follows the new month, e.g. 1..28 for
        // February 2023.
        if (this.dayPicker.isScrollIdle()) {
            this.dayPicker.setRange(1, this.currentDate.getActualMaximum(5), this.visibleItemCount);
            this.dayPicker.setScrollItemPositionByRange(this.currentDate.get(5));
        }
        // The month wheel is positioned by label, so monthNames must already be filled when this
        // runs.
        this.monthPicker.setScrollItemPositionByRange(this.monthNames[this.currentDate.get(2)]);
        if (isThaiCalendar(this.getContext())) {
            // The Thai offset is added back here to match the year range set in setupPickers.
            this.yearPicker.setScrollItemPositionByRange(this.currentDate.get(1) + 543);
        } else {
            this.yearPicker.setScrollItemPositionByRange(this.currentDate.get(1));
        }
    }

    /**
     * 设置当前语言环境
     *
     * @param locale, 指定的语言环境
     */
    private void setCurrentLocale(Locale locale) {
        if (PatchProxy.proxy(new Object[]{locale}, this, changeQuickRedirect, false, 4264, new Class[]{Locale.class}, Void.TYPE).isSupported) {
            return;
        } else if (!locale.equals(this.locale)) {
            this.locale = locale;
            this.tempCalendar = this.copyCalendar(this.tempCalendar, locale);
            this.minDate = this.copyCalendar(this.minDate, locale);
            this.maxDate = this.copyCalendar(this.maxDate, locale);
            this.currentDate = this.copyCalendar(this.currentDate, locale);
        }
    }

    /**
     * 空实现
     *
     * @param resId 资源id
     */
    public void setDatePickerTopBackgroundResource(int resId) {
    }

    /**
     * Inflates the layout directly into this FrameLayout (attach to root), so findPickers can find
     * the wheels with findViewById on this view.
     */
    public void inflateLayout(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4285, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(Layouts.wallet_custom_date_picker, this, true);
    }

    public void init(int year, int monthOfYear, int dayOfMonth, WalletCustomDatePicker.OnDateChangedListener onDateChangedListener) {
        if (PatchProxy.proxy(new Object[]{new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth), onDateChangedListener}, this, changeQuickRedirect, false, 4256, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, WalletCustomDatePicker.OnDateChangedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets and clamps the date and moves the wheels before the listener is stored, so the
        // listener is not called for this date; passing null removes any earlier listener.
        this.setCurrentDate(year, monthOfYear, dayOfMonth);
        this.updatePickerPositions();
        this.notifyDateChanged();
        this.onDateChangedListener = onDateChangedListener;
    }

    /**
     * Public entry used both by the wheel callbacks and by other callers; an unchanged date
     * returns without moving the wheels or calling the listener.
     */
    public void updateDate(int year, int month, int dayOfMonth) {
        if (PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month), new Integer(dayOfMonth)}, this, changeQuickRedirect, false, 4266, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.isDateChanged(year, month, dayOfMonth)) {
            this.setCurrentDate(year, month, dayOfMonth);
            this.updatePickerPositions();
            this.notifyDateChanged();
            this.onDateChanged();
        }
    }

    /**
     * Fills the event only from this view and returns true without passing it to the child wheels,
     * so the event text is just the single date string from onPopulateAccessibilityEvent.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4261, new Class[]{AccessibilityEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        this.onPopulateAccessibilityEvent(event);
        return true;
    }

    /**
     * Restores only this view's own state through dispatchThawSelfOnly; onRestoreInstanceState
     * repositions the wheels from the saved date, not from their own saved state.
     */
    @Override
    public void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 4267, new Class[]{SparseArray.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dispatchThawSelfOnly(container);
    }

    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4292, new Class[0], ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (FrameLayout.LayoutParams) result.result;
        }
        return super.generateDefaultLayoutParams();
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 4293, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (FrameLayout.LayoutParams) result.result;
        }
        return super.generateLayoutParams(attrs);
    }

    public int getDayOfMonth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4278, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Calendar field 5 is DAY_OF_MONTH; year and month below use fields 1 and 2, YEAR and
        // MONTH.
        return this.currentDate.get(5);
    }

    public VScrollNumberPicker getDayPicker() {
        return this.dayPicker;
    }

    public long getMaxDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4259, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return this.maxDate.getTimeInMillis();
    }

    public long getMinDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4257, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return this.minDate.getTimeInMillis();
    }

    public int getMonth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4277, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // 0-based month, 0 for January, the same convention the listener receives.
        return this.currentDate.get(2);
    }

    public VScrollNumberPicker getMonthPicker() {
        return this.monthPicker;
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4294, new Class[0], ViewOverlay.class);
        if (result.isSupported) {
            return (ViewGroupOverlay) result.result;
        }
        return super.getOverlay();
    }

    public int getVisibleItemCount() {
        return this.visibleItemCount;
    }

    public int getYear() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4276, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.currentDate.get(1);
    }

    public VScrollNumberPicker getYearPicker() {
        return this.yearPicker;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 4263, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Only the Calendar fields are replaced for the new locale; monthNames, monthIndexMap and
        // the unit suffixes keep what setupPickers built.
        this.setCurrentLocale(newConfig.locale);
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4262, new Class[]{AccessibilityEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPopulateAccessibilityEvent(event);
        // Flags 20 combine DateUtils.FORMAT_SHOW_DATE and FORMAT_SHOW_YEAR, so the text is the
        // date including its year.
        String formatDateTime = DateUtils.formatDateTime(this.getContext(), this.currentDate.getTimeInMillis(), 20);
        event.getText().add(formatDateTime);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 4269, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast expects a SavedState from onSaveInstanceState. The saved date is clamped to the
        // current bounds and the listener is not called on restore.
        WalletCustomDatePicker.SavedState savedState = (WalletCustomDatePicker.SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.setCurrentDate(savedState.mYear, savedState.mMonth, savedState.mDay);
        this.updatePickerPositions();
        this.notifyDateChanged();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4268, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        // Saves year, 0-based month and day; SavedState writes and reads them in that order.
        return new WalletCustomDatePicker.SavedState(super.onSaveInstanceState(), this.getYear(), this.getMonth(), this.getDayOfMonth());
    }

    /**
     * 设置隐藏哪一个日期控制器
     *
     * @param index 0 隐藏日，1 隐藏月，2 隐藏年，3 只显示年，其它值全部显示
     */
    public void setHideWhichPicker(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 4290, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Layout is updated only when the value actually changes.
        if (hideWhichPicker != index) {
            // Stored before updatePickerVisibility, which switches on this field.
            hideWhichPicker = index;
            this.updatePickerVisibility();
        }
    }

    /**
     * 设置最大值
     *
     * @param maxDate 最大时间的毫秒数值
     */
    public void setMaxDate(long maxDate) {
        if (PatchProxy.proxy(new Object[]{new Long(maxDate)}, this, changeQuickRedirect, false, 4260, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.tempCalendar.setTimeInMillis(maxDate);
        // The bound is replaced when its year differs from the stored bound's year or its day of
        // year equals it. From a bound in 2100, any time in 2099 is taken, but a time in 2100 only
        // on the same day of the year. After a replacement currentDate is pulled back inside and
        // the wheels are repositioned.
        if (this.tempCalendar.get(1) != this.maxDate.get(1) || this.tempCalendar.get(6) == this.maxDate.get(6)) {
            this.maxDate.setTimeInMillis(maxDate);
            if (this.currentDate.after(this.maxDate)) {
                this.currentDate.setTimeInMillis(this.maxDate.getTimeInMillis());
            }
            this.updatePickerPositions();
        }
    }

    /**
     * 设置最小值
     *
     * @param minDate 最小时间的毫秒数值
     */
    public void setMinDate(long minDate) {
        if (PatchProxy.proxy(new Object[]{new Long(minDate)}, this, changeQuickRedirect, false, 4258, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.tempCalendar.setTimeInMillis(minDate);
        // Same rule as setMaxDate, comparing against the stored minDate's year and day of year; a
        // replaced bound may push currentDate forward.
        if (this.tempCalendar.get(1) != this.minDate.get(1) || this.tempCalendar.get(6) == this.minDate.get(6)) {
            this.minDate.setTimeInMillis(minDate);
            if (this.currentDate.before(this.minDate)) {
                this.currentDate.setTimeInMillis(this.minDate.getTimeInMillis());
            }
            this.updatePickerPositions();
        }
    }

    /**
     * 设置选定项字体的颜色
     *
     * @param selectedTextColor 颜色
     */
    public void setSelectedItemTextColor(int selectedTextColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectedTextColor)}, this, changeQuickRedirect, false, 4288, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Applied to all three wheels, including any that updatePickerVisibility has hidden.
        this.dayPicker.setSelectedItemTextColor(selectedTextColor);
        this.monthPicker.setSelectedItemTextColor(selectedTextColor);
        this.yearPicker.setSelectedItemTextColor(selectedTextColor);
    }

    /**
     * 设置可见Item数量
     *
     * @param visibleItemCount 数量值
     */
    public void setVisibleItemCount(int visibleItemCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibleItemCount)}, this, changeQuickRedirect, false, 4289, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The stored count is also what later setRange calls in updatePickerPositions pass, so a
        // change keeps applying after the day range is rebuilt.
        this.visibleItemCount = visibleItemCount;
        if (this.yearPicker != null) {
            this.yearPicker.setVisibleItemCount(visibleItemCount);
        }
        if (this.monthPicker != null) {
            this.monthPicker.setVisibleItemCount(visibleItemCount);
        }
        if (this.dayPicker != null) {
            this.dayPicker.setVisibleItemCount(visibleItemCount);
        }
    }

    /**
     * Parcelable holder for the selected year, 0-based month and day, written after the
     * superclass's state.
     */
    public static class SavedState extends View.BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * createFromParcel and newArray delegate to read and newSavedStateArray, each behind its
         * own proxy check.
         */
        public static final Parcelable.Creator<WalletCustomDatePicker.SavedState> CREATOR = new Parcelable.Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public WalletCustomDatePicker.SavedState read(Parcel parcel) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4299, new Class[]{Parcel.class}, WalletCustomDatePicker.SavedState.class);
                if (result.isSupported) {
                    return (WalletCustomDatePicker.SavedState) result.result;
                }
                return new WalletCustomDatePicker.SavedState(parcel);
            }

            public WalletCustomDatePicker.SavedState[] newSavedStateArray(int size) {
                return new WalletCustomDatePicker.SavedState[size];
            }

            @Override // android.os.Parcelable.Creator
            public Object createFromParcel(Parcel parcel) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 4301, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return read(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public Object[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4300, new Class[]{Integer.TYPE}, Object[].class);
                if (result.isSupported) {
                    return (Object[]) result.result;
                }
                return newSavedStateArray(size);
            }
        };
        private final int mDay;
        private final int mMonth;
        private final int mYear;

        /**
         * @param in a Parcel object to read from
         */
        private SavedState(Parcel in) {
            // Reads must match writeToParcel's order: superclass state first, then year, month and
            // day.
            super(in);
            this.mYear = in.readInt();
            this.mMonth = in.readInt();
            this.mDay = in.readInt();
        }

        private SavedState(Parcelable superState, int year, int month, int day) {
            super(superState);
            this.mYear = year;
            this.mMonth = month;
            this.mDay = day;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4298, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The superclass state goes first so that the Parcel constructor's super(in) consumes
            // it before the three ints.
            super.writeToParcel(dest, flags);
            dest.writeInt(this.mYear);
            dest.writeInt(this.mMonth);
            dest.writeInt(this.mDay);
        }
    }

    /**
     * The callback used to indicate the user changed the date.
     */
    public interface OnDateChangedListener {

        /**
         * Called upon a date change.
         *
         * @param picker The view associated with this listener.
         * @param year   The year that was set.
         * @param month  The month that was set (0-11).
         * @param day    The day of the month that was set.
         */
        void onDateChanged(WalletCustomDatePicker picker, int year, int month, int day);
    }
}
