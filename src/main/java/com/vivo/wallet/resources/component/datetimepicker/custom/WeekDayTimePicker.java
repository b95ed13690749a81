/*
 * Provides a three-wheel picker for a repeating schedule: one wheel chooses weekly or daily, one
 * chooses a weekday and is visible only in weekly mode, and one chooses a whole hour from 00:00 to
 * 23:00. Each wheel's callback writes one slot of selectedIndexes through updateSelection.
 * updateIndexes then commits the triple to lastIndexes only when it differs, scrolls the wheels,
 * rebuilds the spoken text and calls the listener. Callers set a selection by index with
 * setIndexes or by label with setSelectedValues. The day, week and time getters read the committed
 * lastIndexes, and saved state stores that same triple. Many methods first ask PatchProxy and
 * return early, or return its result, when it reports the call as supported.
 */
package com.vivo.wallet.resources.component.datetimepicker.custom;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import com.torviria.widget.timepicker.VScrollNumberPicker;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AccessibilityUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.ids2.MenuIds;
import app.ids2.ViewIds;

public class WeekDayTimePicker extends FrameLayout {
    /**
     * Passed to each PatchProxy.proxy call in this class together with that call's arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private VScrollNumberPicker timePicker; // 时间
    /**
     * Wheel positions while they are being changed: [0] is weekly (0) or daily (1), [1] is a
     * weekday from 0 (周一) to 6, and [2] is an hour from 0 to 23. Wheel callbacks write single
     * slots here before updateIndexes decides whether to commit them.
     */
    private int[] selectedIndexes;
    // indexes last applied and reported to the listener
    private int[] lastIndexes;
    /**
     * Labels for the three wheels, filled once by initItems before they are handed to the pickers.
     * A position in these arrays is the value stored in selectedIndexes and lastIndexes.
     */
    private final String[] dayOrWeekItems;
    private final String[] dayInWeekItems;
    private final String[] timeItems;

    // 0 = 每周, 1 = 每日
    private int dayMode;

    private VScrollNumberPicker dayWeekPicker; // 每周 or 每日
    private VScrollNumberPicker dayPicker; // 周几

    /**
     * Rows shown by each wheel. init passes it to setRangeValues, so a later change reaches the
     * pickers only through setVisibleItemCount.
     */
    private int visibleItemCount;
    /**
     * Text that onPopulateAccessibilityEvent adds to events. It follows the committed selection,
     * not a wheel that is still changing.
     */
    private String displayText;
    /**
     * Receives committed changes. Every setIndexes or setSelectedValues call replaces it,
     * including with null.
     */
    private OnSelectionChangedListener listener;

    /**
     * Called after a change is committed, with the committed labels. dayInWeek is an empty string
     * in daily mode.
     */
    public interface OnSelectionChangedListener{
        void onSelectionChanged(WeekDayTimePicker picker, String dayOrWeek, String dayInWeek, String time);
    }

    /**
     * Tells updateSelection which slot of selectedIndexes a wheel callback is writing.
     */
    public enum RefreshType {
        DAY_OR_WEEK,
        DAY_IN_WEEK,
        TIME;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public WeekDayTimePicker(Context context) {
        this(context, (AttributeSet)null);
    }

    public WeekDayTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The array sizes fix the index ranges: two modes, seven weekdays and twenty-four hours. These
     * fields must be set before init, which reads dayMode and visibleItemCount and fills the
     * arrays.
     */
    public WeekDayTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.selectedIndexes = new int[3];
        this.lastIndexes = new int[3];
        this.dayOrWeekItems = new String[2];
        this.dayInWeekItems = new String[7];
        this.timeItems = new String[24];
        this.dayMode = 0;
        this.visibleItemCount = 3;
        this.displayText = "";
        this.init(context);
    }

    /**
     * Order matters here. The layout must be inflated before bindViews can find the wheels, and
     * initItems must fill the label arrays before setRangeValues hands them to the pickers.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10784, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.inflateLayout(context);
        this.bindViews();
        this.initItems();
        this.dayWeekPicker.setRangeValues(this.dayOrWeekItems, this.visibleItemCount);
        // Each wheel callback stores its new position through updateSelection, then announces the
        // newly selected label.
        this.dayWeekPicker.setOnItemSelectedListener(new VScrollNumberPicker.ItemSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemSelected(VScrollNumberPicker picker, Object oldVal, int newVal) {
                if (PatchProxy.proxy(new Object[]{picker, oldVal, newVal}, this, changeQuickRedirect, false, 10793, new Class[]{VScrollNumberPicker.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                WeekDayTimePicker.this.updateSelection(newVal, WeekDayTimePicker.RefreshType.DAY_OR_WEEK);
                WeekDayTimePicker.this.announceItem(WeekDayTimePicker.this.dayOrWeekItems, newVal);
            }
        });
        this.dayPicker.setRangeValues(this.dayInWeekItems, this.visibleItemCount);
        this.dayPicker.setOnItemSelectedListener(new VScrollNumberPicker.ItemSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemSelected(VScrollNumberPicker picker, Object oldVal, int newVal) {
                if (PatchProxy.proxy(new Object[]{picker, oldVal, newVal}, this, changeQuickRedirect, false, 10794, new Class[]{VScrollNumberPicker.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                WeekDayTimePicker.this.updateSelection(newVal, WeekDayTimePicker.RefreshType.DAY_IN_WEEK);
                WeekDayTimePicker.this.announceItem(WeekDayTimePicker.this.dayInWeekItems, newVal);
            }
        });
        this.timePicker.setRangeValues(this.timeItems, this.visibleItemCount);
        this.timePicker.setOnItemSelectedListener(new VScrollNumberPicker.ItemSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemSelected(VScrollNumberPicker picker, Object oldVal, int newVal) {
                if (PatchProxy.proxy(new Object[]{picker, oldVal, newVal}, this, changeQuickRedirect, false, 10795, new Class[]{VScrollNumberPicker.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                WeekDayTimePicker.this.updateSelection(newVal, WeekDayTimePicker.RefreshType.TIME);
                WeekDayTimePicker.this.announceItem(WeekDayTimePicker.this.timeItems, newVal);
            }
        });
        // The starting selection is weekly, 周二, 01:00. Because lastIndexes starts as {0,0,0}, the
        // triple counts as changed, so setIndexes commits it and reports it while no listener is
        // set.
        this.selectedIndexes[0] = this.dayMode;
        this.selectedIndexes[1] = 1;
        this.selectedIndexes[2] = 1;
        // Built from the initial selection, rebuilt on each change and read by
        // onPopulateAccessibilityEvent. Example:
        // {0,1,1} gives "每周" + "周二" + "01:00".
        this.displayText = this.dayOrWeekItems[this.selectedIndexes[0]] + this.dayInWeekItems[this.selectedIndexes[1]] + this.timeItems[this.selectedIndexes[2]];
        // Passing null leaves no listener, so code that wants changes must supply one through
        // setIndexes or setSelectedValues.
        this.setIndexes(this.selectedIndexes[0], this.selectedIndexes[1], this.selectedIndexes[2], null);
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // findViewById finds these wheels only after inflateLayout has added the layout's
        // children.
        this.dayWeekPicker = this.findViewById(ViewIds.dayWeekPicker);
        this.dayPicker = this.findViewById(ViewIds.dayPicker);
        this.timePicker = this.findViewById(ViewIds.timePicker);
        this.timePicker.setVibrateNumber(101);
        this.dayPicker.setVibrateNumber(102);
        this.dayWeekPicker.setVibrateNumber(103);
        // The two-entry mode wheel is set not to wrap around.
        this.dayWeekPicker.setCyclic(false);
        // Aligns the wheels for the starting dayMode, which is 0 (weekly) at this point.
        this.updateItemAlign(this.dayMode);
    }

    private void initItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dayOrWeekItems[0] = "每周";
        this.dayOrWeekItems[1] = "每日";

        int i;
        // Weekday labels run from Monday: weekDayName(1) fills index 0 with 周一, and weekDayName(7)
        // fills index 6 with 周日.
        for(i = 0; i < 7; ++i) {
            this.dayInWeekItems[i] = this.weekDayName(i + 1);
        }

        // Builds one label per whole hour. Fields 11 and 12 are Calendar.HOUR_OF_DAY and
        // Calendar.MINUTE, so i = 8 gives "08:00" in HH:mm. The current date and seconds in the
        // Calendar do not affect the formatted text.
        for(i = 0; i < 24; ++i) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(11, i);
            calendar.set(12, 0);
            Date date = calendar.getTime();
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
            this.timeItems[i] = format.format(date);
        }

    }

    /**
     * Maps 1 to 7 onto Monday through Sunday labels. Any value outside that range falls to the
     * default case and yields 周一.
     */
    private String weekDayName(int day) {
        String name;
        switch(day) {
            case 1:
            default:
                name = "周一";
                break;
            case 2:
                name = "周二";
                break;
            case 3:
                name = "周三";
                break;
            case 4:
                name = "周四";
                break;
            case 5:
                name = "周五";
                break;
            case 6:
                name = "周六";
                break;
            case 7:
                name = "周日";
        }

        return name;
    }

    /**
     * Compares a triple with the committed lastIndexes and is true if any one slot differs.
     */
    private boolean isChanged(int dayOrWeekIndex, int dayInWeekIndex, int timeIndex) {
        return this.lastIndexes[0] != dayOrWeekIndex || this.lastIndexes[1] != dayInWeekIndex || this.lastIndexes[2] != timeIndex;
    }

    /**
     * Sets all three slots at once, as setIndexes and onRestoreInstanceState need, then commits
     * through updateIndexes. Indexes are not range-checked: each must fit its label array (0–1,
     * 0–6, 0–23), or a later label lookup throws ArrayIndexOutOfBoundsException.
     */
    private void applyIndexes(int dayOrWeekIndex, int dayInWeekIndex, int timeIndex) {
        if (PatchProxy.proxy(new Object[]{dayOrWeekIndex, dayInWeekIndex, timeIndex}, this, changeQuickRedirect, false, 10777, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.selectedIndexes[0] = dayOrWeekIndex;
        this.selectedIndexes[1] = dayInWeekIndex;
        this.selectedIndexes[2] = timeIndex;
        // INVISIBLE hides the weekday wheel in daily mode but keeps its space in the layout.
        this.dayPicker.setVisibility(dayOrWeekIndex == 0 ? VISIBLE : INVISIBLE);
        // Any mode index other than 0 counts as daily.
        this.dayMode = this.selectedIndexes[0] == 0 ? 0 : 1;
        this.updateIndexes(this.selectedIndexes[0], this.selectedIndexes[1], this.selectedIndexes[2]);
    }

    /**
     * Runs only after updateIndexes has copied the new triple into lastIndexes, so displayText,
     * the event and the listener all read the committed values. Event type 4 is
     * AccessibilityEvent.TYPE_VIEW_SELECTED.
     */
    private void notifyChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.displayText = this.dayOrWeekItems[this.lastIndexes[0]] + this.dayInWeekItems[this.lastIndexes[1]] + this.timeItems[this.lastIndexes[2]];
        this.sendAccessibilityEvent(4);
        WeekDayTimePicker.OnSelectionChangedListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onSelectionChanged(this, this.getDayOrWeek(), this.getDayInWeek(), this.getTime());
        }

    }

    /**
     * Handles one wheel's scroll: only the slot named by type changes, then the whole triple goes
     * to updateIndexes. Example: with {0,1,1} committed, the time wheel stopping at 9 gives
     * {0,1,9}, which differs, so it is committed and reported. Stopping on 9 again commits
     * nothing.
     */
    private void updateSelection(int newVal, RefreshType type) {
        if (PatchProxy.proxy(new Object[]{newVal, type}, this, changeQuickRedirect, false, 10786, new Class[]{Integer.TYPE, RefreshType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (type == RefreshType.DAY_OR_WEEK) {
            this.selectedIndexes[0] = newVal;
            // Switching to daily leaves selectedIndexes[1] as it was, so switching back to weekly
            // shows the earlier weekday again.
            this.dayPicker.setVisibility(newVal == 0 ? VISIBLE : INVISIBLE);
            this.dayMode = newVal == 0 ? 0 : 1;
            // Alignment depends only on the mode, so it is refreshed only when the mode wheel
            // moves.
            this.updateItemAlign(this.dayMode);
        } else if (type == RefreshType.DAY_IN_WEEK) {
            this.selectedIndexes[1] = newVal;
        } else if (type == RefreshType.TIME) {
            this.selectedIndexes[2] = newVal;
        }

        this.updateIndexes(this.selectedIndexes[0], this.selectedIndexes[1], this.selectedIndexes[2]);
    }

    /**
     * Mode 0 gives the mode wheel alignment 1 and the time wheel alignment 2, and mode 1 sets both
     * to 0. Any other value changes nothing.
     */
    private void updateItemAlign(int mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 10781, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mode == 0) {
            this.dayWeekPicker.setItemAlign(1);
            this.timePicker.setItemAlign(2);
        } else if (mode == 1) {
            this.dayWeekPicker.setItemAlign(0);
            this.timePicker.setItemAlign(0);
        }

    }

    /**
     * Moves each wheel to the label at its selectedIndexes slot, found by text rather than by
     * position. An index outside its label array therefore throws here.
     */
    private void scrollPickersToSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dayWeekPicker.setScrollItemPositionByRange(this.dayOrWeekItems[this.selectedIndexes[0]]);
        this.dayPicker.setScrollItemPositionByRange(this.dayInWeekItems[this.selectedIndexes[1]]);
        this.timePicker.setScrollItemPositionByRange(this.timeItems[this.selectedIndexes[2]]);
    }

    /**
     * Looks each label up by exact match. An empty, null or unknown label leaves its slot at 0.
     * Example: ("每日", null, "08:00") gives {1, 0, 8}.
     */
    private int[] parseIndexes(String dayOrWeek, String dayInWeek, String time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dayOrWeek, dayInWeek, time}, this, changeQuickRedirect, false, 10775, new Class[]{String.class, String.class, String.class}, int[].class);
        if (result.isSupported) {
            return (int[])result.result;
        } else {
            int[] indexes = new int[3];
            indexes[0] = 0;
            indexes[1] = 0;
            indexes[2] = 0;
            int i;
            if (!TextUtils.isEmpty(dayOrWeek)) {
                for(i = 0; i < this.dayOrWeekItems.length; ++i) {
                    if (dayOrWeek.equals(this.dayOrWeekItems[i])) {
                        indexes[0] = i;
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(dayInWeek)) {
                for(i = 0; i < this.dayInWeekItems.length; ++i) {
                    if (dayInWeek.equals(this.dayInWeekItems[i])) {
                        indexes[1] = i;
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(time)) {
                for(i = 0; i < this.timeItems.length; ++i) {
                    if (time.equals(this.timeItems[i])) {
                        indexes[2] = i;
                        break;
                    }
                }
            }

            return indexes;
        }
    }

    /**
     * The callback is stored only after the change is applied, so it is not called for this call's
     * own change, only for later ones. When the triple changed, the wheels are scrolled both
     * inside updateIndexes and again here. The second scroll also positions them when nothing
     * changed.
     */
    public void setIndexes(int dayOrWeekIndex, int dayInWeekIndex, int timeIndex, WeekDayTimePicker.OnSelectionChangedListener callback) {
        if (PatchProxy.proxy(new Object[]{dayOrWeekIndex, dayInWeekIndex, timeIndex, callback}, this, changeQuickRedirect, false, 10773, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, WeekDayTimePicker.OnSelectionChangedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.applyIndexes(dayOrWeekIndex, dayInWeekIndex, timeIndex);
        this.scrollPickersToSelection();
        this.listener = callback;
    }

    /**
     * Converts labels to indexes with parseIndexes, so an unmatched label selects that wheel's
     * first entry.
     */
    public void setSelectedValues(String dayOrWeek, String dayInWeek, String time, WeekDayTimePicker.OnSelectionChangedListener callback) {
        if (PatchProxy.proxy(new Object[]{dayOrWeek, dayInWeek, time, callback}, this, changeQuickRedirect, false, 10774, new Class[]{String.class, String.class, String.class, WeekDayTimePicker.OnSelectionChangedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        int[] indexes = this.parseIndexes(dayOrWeek, dayInWeek, time);
        this.setIndexes(indexes[0], indexes[1], indexes[2], callback);
    }

    /**
     * The string "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE, and attachToRoot true adds
     * the inflated views directly as children of this FrameLayout.
     */
    public void inflateLayout(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10782, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(MenuIds.weekDayTimePicker, this, true);
    }

    /**
     * True when the mode slot holds 0, which is the 每周 option.
     */
    public boolean isDayMode() {
        return this.dayMode == 0;
    }

    /**
     * The arguments are only compared with lastIndexes, while selectedIndexes is what gets copied,
     * so both callers here pass selectedIndexes' own values. When nothing changed, there is no
     * scroll, no event and no listener call.
     */
    public void updateIndexes(int dayOrWeekIndex, int dayInWeekIndex, int timeIndex) {
        if (PatchProxy.proxy(new Object[]{dayOrWeekIndex, dayInWeekIndex, timeIndex}, this, changeQuickRedirect, false, 10787, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.isChanged(dayOrWeekIndex, dayInWeekIndex, timeIndex)) {
            System.arraycopy(this.selectedIndexes, 0, this.lastIndexes, 0, this.selectedIndexes.length);
            this.scrollPickersToSelection();
            this.notifyChanged();
        }

    }

    /**
     * Fills the event from this view alone and returns true, so the child wheels add no text of
     * their own. The spoken content is displayText.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10768, new Class[]{AccessibilityEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            this.onPopulateAccessibilityEvent(event);
            return true;
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10769, new Class[]{AccessibilityEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPopulateAccessibilityEvent(event);
        event.getText().add(this.displayText);
    }

    /**
     * Restores only this view's own state, not the child wheels from the container. The wheel
     * positions come back when onRestoreInstanceState scrolls them.
     */
    @Override
    public void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 10770, new Class[]{SparseArray.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dispatchThawSelfOnly(container);
    }

    /**
     * Saves the committed triple, never a wheel selection that has not been committed.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10771, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable)result.result;
        } else {
            Parcelable superState = super.onSaveInstanceState();
            return new WeekDayTimePicker.SavedState(superState, this.lastIndexes[0], this.lastIndexes[1], this.lastIndexes[2]);
        }
    }

    /**
     * The cast assumes the state came from onSaveInstanceState; any other Parcelable throws
     * ClassCastException. If the restored triple differs from the current one, applyIndexes
     * commits it and notifies the current listener.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 10772, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        WeekDayTimePicker.SavedState savedState = (WeekDayTimePicker.SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.applyIndexes(WeekDayTimePicker.SavedState.getDayWeek(savedState), WeekDayTimePicker.SavedState.getDayInWeek2(savedState), WeekDayTimePicker.SavedState.getTime2(savedState));
        this.scrollPickersToSelection();
    }

    /**
     * Returns PatchProxy's result when it reports support; otherwise returns FrameLayout's
     * LayoutParams built from attrs.
     */
    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 10791, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        return result.isSupported ? (FrameLayout.LayoutParams)result.result : super.generateLayoutParams(attrs);
    }

    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10790, new Class[0], ViewGroup.LayoutParams.class);
        return result.isSupported ? (FrameLayout.LayoutParams)result.result : super.generateDefaultLayoutParams();
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10792, new Class[0], ViewOverlay.class);
        return result.isSupported ? (ViewGroupOverlay)result.result : super.getOverlay();
    }

    /**
     * Returns an empty string in daily mode, even though lastIndexes[1] still holds a weekday.
     */
    public String getDayInWeek() {
        return this.dayMode == 0 ? this.dayInWeekItems[this.lastIndexes[1]] : "";
    }

    public int getDayInWeekIndex() {
        return this.lastIndexes[1];
    }

    public VScrollNumberPicker getDayPicker() {
        return this.dayPicker;
    }

    public String getDayOrWeek() {
        return this.dayOrWeekItems[this.lastIndexes[0]];
    }

    public int getDayOrWeekIndex() {
        return this.lastIndexes[0];
    }

    public VScrollNumberPicker getDayWeekPicker() {
        return this.dayWeekPicker;
    }

    public String getTime() {
        return this.timeItems[this.lastIndexes[2]];
    }

    public int getTimeIndex() {
        return this.lastIndexes[2];
    }

    public VScrollNumberPicker getTimePicker() {
        return this.timePicker;
    }

    public int getVisibleItemCount() {
        return this.visibleItemCount;
    }

    /**
     * Applies one color to all three wheels, including the hidden weekday wheel, so it already
     * matches when it is shown.
     */
    public void setSelectedItemTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 10788, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.dayWeekPicker.setSelectedItemTextColor(color);
        this.dayPicker.setSelectedItemTextColor(color);
        this.timePicker.setSelectedItemTextColor(color);
    }

    /**
     * Stores the count and pushes it to each wheel that is present. The label lists are not set
     * again.
     */
    public void setVisibleItemCount(int visibleItemCount) {
        if (PatchProxy.proxy(new Object[]{visibleItemCount}, this, changeQuickRedirect, false, 10789, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.visibleItemCount = visibleItemCount;
        if (this.timePicker != null) {
            this.timePicker.setVisibleItemCount(visibleItemCount);
        }

        if (this.dayPicker != null) {
            this.dayPicker.setVisibleItemCount(visibleItemCount);
        }

        if (this.dayWeekPicker != null) {
            this.dayWeekPicker.setVisibleItemCount(visibleItemCount);
        }

    }

    /**
     * Speaks the label after a delay. It ignores a null array and any index outside the array.
     */
    private void announceItem(String[] items, int index) {
        if (PatchProxy.proxy(new Object[]{items, index}, this, changeQuickRedirect, false, 10785, new Class[]{String[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (items != null && index >= 0 && index < items.length) {
            AccessibilityUtils.announceDelayed(this, items[index]);
        }

    }

    /**
     * Holds the committed mode, weekday and hour indexes so the View state machinery can save and
     * restore them.
     */
    public static class SavedState extends View.BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final int mDayWeek;
        private final int mDayInWeek;
        private final int mTime;
        /**
         * Rebuilds SavedState from a Parcel, as Parcelable requires.
         */
        public static final Creator<WeekDayTimePicker.SavedState> CREATOR;

        static {
            CREATOR = new Creator<WeekDayTimePicker.SavedState>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public SavedState createFromParcel(Parcel in) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 10801, new Class[]{Parcel.class}, Object.class);
                    return result.isSupported ? (SavedState) result.result : this.newSavedState(in);
                }

                @Override
                public WeekDayTimePicker.SavedState[] newArray(int size) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 10800, new Class[]{Integer.TYPE}, Object[].class);
                    return result.isSupported ? (SavedState[]) result.result : this.newSavedStateArray(size);
                }

                public WeekDayTimePicker.SavedState[] newSavedStateArray(int size) {
                    return new WeekDayTimePicker.SavedState[size];
                }

                public WeekDayTimePicker.SavedState newSavedState(Parcel in) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 10799, new Class[]{Parcel.class}, WeekDayTimePicker.SavedState.class);
                    return result.isSupported ? (SavedState) result.result : new WeekDayTimePicker.SavedState(in);
                }
            };
        }

        /**
         * Static accessors that onRestoreInstanceState uses to read the private fields.
         */
        static int getDayWeek(WeekDayTimePicker.SavedState state) {
            return state.mDayWeek;
        }

        static int getDayInWeek2(WeekDayTimePicker.SavedState state) {
            return state.mDayInWeek;
        }

        static int getTime2(WeekDayTimePicker.SavedState state) {
            return state.mTime;
        }

        private SavedState(Parcelable superState, int dayWeek, int dayInWeek, int time) {
            super(superState);
            this.mDayWeek = dayWeek;
            this.mDayInWeek = dayInWeek;
            this.mTime = time;
        }

        /**
         * Reads the ints in the order writeToParcel writes them: mode, weekday, hour. Changing one
         * order without the other would swap the slots.
         */
        private SavedState(Parcel in) {
            super(in);
            this.mDayWeek = in.readInt();
            this.mDayInWeek = in.readInt();
            this.mTime = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 10798, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The superclass state is written first, so super(in) in the Parcel constructor reads
            // it back before the three ints.
            super.writeToParcel(dest, flags);
            dest.writeInt(this.mDayWeek);
            dest.writeInt(this.mDayInWeek);
            dest.writeInt(this.mTime);
        }
    }
}
