/*
 * Time-of-day picker built from three scrolling wheels for hour, minute and AM/PM, which keeps the
 * selection as a 0–23 hour plus a minute. Each wheel's select listener rewrites currentHour,
 * currentMinute or isAm and then calls notifyTimeChanged. The setters go the other way: they move
 * the wheels to match the stored values. When the constructor picks extension mode, a
 * VTimePickerEx child fills the view instead, and nearly every public method forwards to it. The
 * calendar field is used to read the starting time and to format accessibility text.
 */
package com.torviria.widget.timepicker;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

import grid.GridManager;
import app.grid2.GridRule;
import app.grid2.GridRuleProvider;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class VTimePicker extends FrameLayout implements GridRuleProvider {
    /**
     * Installed during view setup, so that the setCurrentHour and setCurrentMinute calls made
     * there notify a listener that does nothing.
     */
    private final static OnTimeChangedListener emptyListener = new OnTimeChangedListener() {
        public void onTimeChanged(VTimePicker view, int hourOfDay, int minute) {
        }
    };
    private Calendar calendar;
    private VScrollNumberPicker hourPicker;
    private VScrollNumberPicker minutePicker;
    private VScrollNumberPicker amPmPicker;
    private LinearLayout amPmLayout;
    private TextView titleText;

    private Locale locale;
    private Context context;
    private boolean is24HourView = false;
    private boolean isAm;
    /**
     * Always stored in 0–23 form, even when the hour wheel shows 1–12; isAm is kept consistent
     * with it (true when below 12).
     */
    private int currentHour = 0;
    private int currentMinute = 0;
    private String[] amPmStrings;
    private OnTimeChangedListener onTimeChangedListener;
    /**
     * Starts at 3 and becomes 5 in the constructor when useLargeLayout is set.
     */
    private int visibleItemCount = 3;

    /**
     * Fixed in the constructor; when true, the picker fields stay null and nearly every public
     * method forwards to extensionPicker.
     */
    private boolean useExtension;
    private VTimePickerEx extensionPicker;

    private float density;
    private boolean useLargeLayout;

    public VTimePicker(Context context) {
        this(context, null);
    }

    public VTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected VTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, 0, 0);
    }

    public VTimePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyle) {
        super(context, attrs, defStyleAttr);

        // Extension mode is chosen only for overseas builds whose merged ROM version is below 7.0.
        useExtension = VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) < 7.0f;

        useLargeLayout =  VReflectionUtils.isOverSeas() || (!VReflectionUtils.isOverSeas() && DatePickerUtils.getRomVersion(context) >= 14.0f);

        if (useExtension) {
            extensionPicker = new VTimePickerEx(context, attrs, defStyleAttr, defStyle);
            // Early return: no views are inflated and grid config is not applied for this
            // instance, so only extensionPicker holds state.
            addView(extensionPicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return;
        }

        // Large layout shows five rows per wheel; otherwise the default of 3 stays.
        visibleItemCount = useLargeLayout ?  5 : visibleItemCount;

        // calendar must exist before initViews, which reads the starting hour and minute from it.
        setCurrentLocale(Locale.getDefault());
        initViews(context, attrs, defStyleAttr);

        applyGridConfig(attrs, defStyleAttr, defStyle);
    }

    // 仅供 VTimePickerEx 使用，不初始化视图
    protected VTimePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int extensionFlag) {
        // Only the FrameLayout is set up; calendar and every picker stay null, and useExtension
        // stays false.
        super(context, attrs, defStyleAttr);
    }

    // 小时滚动越过11与12之间的边界时切换上午/下午
    private VScrollNumberPicker.IndexBoundaryListener boundaryListener = new VScrollNumberPicker.IndexBoundaryListener() {
        @Override
        public void onIndexBoundary(boolean atBoundary) {
            // The AM/PM wheel is left alone in 24-hour mode, where it is hidden.
            if (!is24HourView) {
                amPmPicker.adjustForTwoItems();
            }
        }
    };

    /**
     * Switches the hour wheel between 00–23 and 1–12 labels, shows or hides the AM/PM column, and
     * sets padding and item alignment for the current mode and language.
     */
    private void updatePickerLayout() {
        if (is24HourView) {
            amPmLayout.setVisibility(GONE);
            amPmPicker.setVisibility(GONE);
            int baseLineGap = (context.getResources().getDimensionPixelSize(DimenRes.HOUR_PADDING_24)) * 2;
            // Padding around the hour and minute wheels is skipped on overseas ROMs above 6.0,
            // which inflate the newer layout.
            if (!(VReflectionUtils.isOverSeas() && (DatePickerUtils.getRomVersion(getContext()) > 6.0f))) {
                hourPicker.setPaddingRelative(baseLineGap, getPaddingTop(),
                        getPaddingEnd(), getPaddingBottom());

                minutePicker.setPaddingRelative(getPaddingEnd(), getPaddingTop(),
                        baseLineGap, getPaddingBottom());
            }

            // Two-digit labels, e.g. 7 becomes "07"; the hour select listener parses them back
            // with Integer.valueOf.
            String[] texts = new String[24];
            for (int i = 0; i < 24; i++) {
                if (i < 10) {
                    texts[i] = "0" + i;
                } else {
                    texts[i] = String.valueOf(i);
                }
            }
            hourPicker.setRangeValues(texts, visibleItemCount);
            hourPicker.setItemAlign(3);
            minutePicker.setItemAlign(3);
        } else {
            amPmLayout.setVisibility(VISIBLE);
            amPmPicker.setVisibility(VISIBLE);
            // 12-hour mode labels the hour wheel 1 to 12; hour 0 is shown as 12 (see
            // updateHourPosition).
            hourPicker.setRange(1, 12, visibleItemCount);
            hourPicker.setPaddingRelative(0, getPaddingTop(),
                    0, getPaddingBottom());

            minutePicker.setPaddingRelative(0, getPaddingTop(), 0, getPaddingBottom());

            // Chinese locales get their own alignment set, which depends on useLargeLayout.
            if ("zh".equals(Locale.getDefault().getLanguage())) {
                if (!useLargeLayout) {
                    amPmPicker.setItemAlign(2);
                    hourPicker.setItemAlign(0);
                    minutePicker.setItemAlign(1);
                } else {
                    amPmPicker.setItemAlign(3);
                    hourPicker.setItemAlign(3);
                    minutePicker.setItemAlign(3);
                }
            } else {
                hourPicker.setItemAlign(2);
                minutePicker.setItemAlign(0);
                amPmPicker.setItemAlign(1);
            }
            // Runs after the language branch, so on overseas ROMs above 6.0 it overrides every
            // alignment set above.
            if (VReflectionUtils.isOverSeas() && (DatePickerUtils.getRomVersion(getContext()) > 6.0f)) {
                amPmPicker.setItemAlign(3);
                hourPicker.setItemAlign(3);
                minutePicker.setItemAlign(3);
            }
        }
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The newer layout has a title text and no hour/minute unit labels; later steps check the
        // same condition before touching either.
        if ((VReflectionUtils.isOverSeas() && (DatePickerUtils.getRomVersion(getContext()) > 6.0f))) {
            inflater.inflate(LayoutRes.TIME_PICKER_NEW, VTimePicker.this, true);
        } else {
            inflater.inflate(LayoutRes.TIME_PICKER, VTimePicker.this, true);
        }

        hourPicker = (VScrollNumberPicker) findViewById(ViewIds.HOUR_PICKER);
        minutePicker = (VScrollNumberPicker) findViewById(ViewIds.MINUTE_PICKER);
        amPmPicker = (VScrollNumberPicker) findViewById(ViewIds.AM_PM_PICKER);

        // Macedonian gets a wider AM/PM column: weight 1.5 inside its LinearLayout.
        if ("mk".equals(Locale.getDefault().getLanguage())) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f);
            layoutParams.gravity = Gravity.CENTER;
            amPmPicker.setLayoutParams(layoutParams);
        }

        amPmLayout = (LinearLayout) findViewById(ViewIds.AM_PM_LAYOUT);

        hourPicker.setVibrateNumber(104);
        minutePicker.setVibrateNumber(105);
        amPmPicker.setVibrateNumber(107);

        this.context = context;
        density = DatePickerUtils.getRomVersion(context);
        if (useLargeLayout) {
            int titleTextSize = VResUtils.getDimensionPixelSize(this.context, DimenRes.UNIT_TEXT_SIZE);
            hourPicker.setUnitTextSize(titleTextSize);
            minutePicker.setUnitTextSize(titleTextSize);
        }
        if (!(VReflectionUtils.isOverSeas() && (DatePickerUtils.getRomVersion(getContext()) > 6.0f))) {
            hourPicker.setPickText(context.getString(StringRes.HOUR_UNIT));
            minutePicker.setPickText(context.getString(StringRes.MINUTE_UNIT));
        }

        hourPicker.setOnSelectChangedListener(new VScrollNumberPicker.SelectChangedListener() {
            @Override
            public void onSelectChanged(String oldValue, String newValue) {
                // In 12-hour mode the label is turned back into 0–23: "12" becomes 0, then 12 is
                // added for PM. For example, "12" with AM gives 0, "12" with PM gives 12, and "3"
                // with PM gives 15.
                currentHour = Integer.valueOf(newValue);
                if (!is24HourView) {
                    if (currentHour == 12) {
                        currentHour = 0;
                    }
                    if (!isAm) {
                        currentHour += 12;
                    }
                }
                notifyTimeChanged();
            }
        });

        // Builds "00" to "59", so the label at index i parses back to minute i.
        int minute = 60;
        String[] minuteTexts = new String[minute];
        for (int i = 0; i < minute; i++) {
            if (i < 10) {
                minuteTexts[i] = "0" + i;
            } else {
                minuteTexts[i] = String.valueOf(i);
            }
        }
        minutePicker.setRangeValues(minuteTexts, visibleItemCount);
        minutePicker.setOnSelectChangedListener(new VScrollNumberPicker.SelectChangedListener() {
            @Override
            public void onSelectChanged(String oldValue, String newValue) {
                currentMinute = Integer.valueOf(newValue);
                notifyTimeChanged();

            }
        });
        // Runs before the AM/PM range is set below, because updatePickerLayout only changes
        // visibility and alignment of amPmPicker.
        updatePickerLayout();
        setOnTimeChangedListener(emptyListener);

        // currentHour is still 0 here, so this starts as AM; setCurrentHour below sets the real
        // value.
        isAm = currentHour < 12;
        DateFormatSymbols dfs = new DateFormatSymbols();
        amPmStrings = dfs.getAmPmStrings();
        amPmPicker.setRangeValues(amPmStrings, visibleItemCount);
        if (useLargeLayout) {
            amPmPicker.setItemTextSize(getResources().getDimensionPixelOffset(DimenRes.AM_PM_TEXT_SIZE));
        }

        if (isAm) {
            amPmPicker.setScrollItemPositionByRange(amPmStrings[0]);
        } else {
            amPmPicker.setScrollItemPositionByRange(amPmStrings[1]);
        }
        amPmPicker.setOnSelectChangedListener(new VScrollNumberPicker.SelectChangedListener() {
            @Override
            public void onSelectChanged(String oldValue, String newValue) {
                // AM is detected only by equality with the first locale string; any other value
                // counts as PM. For example, switching to PM with currentHour 9 gives 21, and
                // switching back gives 9.
                isAm = newValue.equals(amPmStrings[0]);
                if (isAm) {
                    if (currentHour >= 12) {
                        currentHour -= 12;
                    }
                } else {
                    if (currentHour < 12) {
                        currentHour += 12;
                    }
                }
                notifyTimeChanged();
            }
        });

        // amPmStrings and the listeners must already be in place, because setCurrentHour moves
        // both the hour and AM/PM wheels and then notifies.
        setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        setCurrentMinute(calendar.get(Calendar.MINUTE));

        amPmPicker.setItemSpace(useLargeLayout ?
                context.getResources().getDimensionPixelOffset(DimenRes.AM_PM_ITEM_SPACE) : DatePickerUtils.dpToPx(context, 21));
        if (!(VReflectionUtils.isOverSeas() && (DatePickerUtils.getRomVersion(getContext()) > 6.0f))) {
            hourPicker.setUnitTextGap(DatePickerUtils.dpToPx(context, 2));
            minutePicker.setUnitTextGap(DatePickerUtils.dpToPx(context, 2));
        }

        hourPicker.setOnIndexBoundaryListener(boundaryListener);
        // Index 11 is the boundary between labels 12 and 1 in the 1–12 range.
        hourPicker.setBoundaryIndex(11);

        // Only the newer layout has a title view, so titleText is set only here and
        // applyDynamicTextColor is called only after it exists.
        if (VReflectionUtils.isOverSeas() && (DatePickerUtils.getRomVersion(getContext()) > 6.0f)) {
            int textSize = VResUtils.getDimensionPixelSize(this.context, DimenRes.ITEM_TEXT_SIZE);
            hourPicker.setItemTextSize(textSize);
            minutePicker.setItemTextSize(textSize);
            amPmPicker.setItemTextSize(textSize);
            titleText = findViewById(ViewIds.TITLE_TEXT);
            VTextWeightUtils.setTextWeightCustom(titleText, 500);
            applyDynamicTextColor();
        }

    }

    /**
     * 标题文字颜色随系统动态色变化
     */
    private void applyDynamicTextColor() {
        // VThemeIconUtils decides which of the three callbacks runs. Light dynamic color uses
        // neutral index 10, night mode uses index 90, and otherwise a fixed color is chosen by
        // isRamLessScreen.
        VThemeIconUtils.setSystemColorOS4(context, true, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                int DynamicColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                titleText.setTextColor(DynamicColor);
            }

            @Override
            public void setMyDynamicColorNightMode() {
                int DynamicColor = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                titleText.setTextColor(DynamicColor);
            }

            @Override
            public void setViewDefaultColor() {
                int defaultColor = VDeviceUtils.isRamLessScreen() ?
                        context.getResources().getColor(ColorRes.TITLE_TEXT_RAM_LESS) : context.getResources().getColor(ColorRes.TITLE_TEXT_DEFAULT);
                titleText.setTextColor(defaultColor);
            }
        });
    }

    private void notifyTimeChanged() {
        // The accessibility event is sent on every change; the listener gets the 0–23 hour from
        // getCurrentHour.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (onTimeChangedListener != null) {
            onTimeChangedListener.onTimeChanged(this, getCurrentHour(),
                    getCurrentMinute());
        }
    }


    /**
     * 更新ampm picker位置
     */
    private void updateAmPmPosition() {
        // Derives isAm from the stored hour, so a setter can change both the hour and the AM/PM
        // wheel from one value.
        isAm = currentHour < 12;
        if (isAm) {
            amPmPicker.setScrollItemPositionByRange(amPmStrings[0]);
        } else {
            amPmPicker.setScrollItemPositionByRange(amPmStrings[1]);
        }
    }

    private void updateHourPosition() {
        // Maps 0–23 onto the 1–12 labels in 12-hour mode: 0 becomes 12, 13 becomes 1, and 12 stays
        // 12. In 24-hour mode the hour is used unchanged.
        int index = currentHour;
        if (!is24HourView) {
            if (index > 12) {
                index -= 12;
            } else if (index == 0) {
                index = 12;
            }
        }
        hourPicker.setScrollItemPositionByRange(index);
    }

    private void setCurrentLocale(Locale locale) {
        // An equal locale keeps the existing calendar; a new one replaces it, and
        // onPopulateAccessibilityEvent sets the hour and minute again before each use.
        if (locale.equals(this.locale)) {
            return;
        }
        this.locale = locale;
        calendar = Calendar.getInstance(locale);
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getAnimationConfig(getView());
    }

    public View getView() {
        return this;
    }

    /**
     * Called once, at the end of the non-extension constructor, after the views are inflated.
     */
    public void applyGridConfig(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        GridManager.getInstance().initFromAttributes(getView(), attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (useExtension) {
            return extensionPicker.dispatchPopulateAccessibilityEvent(event);
        }
        // Returns true after adding the time text, so the event is treated as fully populated.
        onPopulateAccessibilityEvent(event);
        return true;
    }

    public VScrollNumberPicker getAmPmPicker() {
        if (useExtension) {
            return extensionPicker.getAmPmPicker();
        }
        return amPmPicker;
    }

    public Integer getCurrentHour() {
        if (useExtension) {
            return extensionPicker.getCurrentHour();
        }
        return currentHour;
    }

    public Integer getCurrentMinute() {
        if (useExtension) {
            return extensionPicker.getCurrentMinute();
        }
        return currentMinute;
    }

    public VScrollNumberPicker getHourPicker() {
        if (useExtension) {
            return extensionPicker.getHourPicker();
        }
        return hourPicker;
    }

    public VScrollNumberPicker getMinutePicker() {
        if (useExtension) {
            return extensionPicker.getMinutePicker();
        }
        return minutePicker;
    }

    public int getVisibleItemCount() {
        if (useExtension) {
            // Extension mode always reports 5, whatever was passed to setVisibleItemCount.
            return 5;
        }
        return visibleItemCount;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (useExtension) {
            extensionPicker.onConfigurationChanged(newConfig);
            return;
        }
        // Only the calendar's locale is refreshed; the wheels keep the labels they already have.
        setCurrentLocale(newConfig.locale);
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (useExtension) {
            extensionPicker.onPopulateAccessibilityEvent(event);
            return;
        }
        super.onPopulateAccessibilityEvent(event);
        int flags = is24HourView ? (DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR)
                : (DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_12HOUR);
        // Only hour and minute are written, so the date part of the calendar stays as it was;
        // DateUtils is asked to show just the time, in 12- or 24-hour style.
        calendar.set(Calendar.HOUR_OF_DAY, getCurrentHour());
        calendar.set(Calendar.MINUTE, getCurrentMinute());
        String timeText = DateUtils.formatDateTime(getContext(),
                calendar.getTimeInMillis(), flags);
        event.getText().add(timeText);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (useExtension) {
            android.view.View.BaseSavedState ss = (android.view.View.BaseSavedState)state;
            super.onRestoreInstanceState(ss.getSuperState());
            extensionPicker.saveStateEx(ss);
            return;
        }
        VTimePicker.SavedState ss = (VTimePicker.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setCurrentHour(ss.getHour());
        setCurrentMinute(ss.getMinute());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        if (useExtension) {
            Parcelable baseSavedState = super.onSaveInstanceState();
            return extensionPicker.saveStateEx(baseSavedState);
        }
        final Parcelable superState = super.onSaveInstanceState();
        // Saves the 0–23 hour and the minute; restoring passes them back through setCurrentHour
        // and setCurrentMinute, and each of those notifies the listener.
        return new VTimePicker.SavedState(superState, getCurrentHour(), getCurrentMinute());
    }

    public void setCurrentHour(Integer currentHour) {
        if (useExtension) {
            extensionPicker.setCurrentHour(currentHour);
            return;
        }
        // Expects a 0–23 value. The hour wheel is updated before the AM/PM wheel, and the listener
        // is notified even if the value did not change.
        this.currentHour = currentHour;
        updateHourPosition();
        updateAmPmPosition();
        notifyTimeChanged();
    }

    public void setCurrentMinute(Integer currentMinute) {
        if (useExtension) {
            extensionPicker.setCurrentMinute(currentMinute);
            return;
        }
        this.currentMinute = currentMinute;
        // Minute i sits at label "0i"/"i", so the minute value itself selects the wheel position.
        minutePicker.setScrollItemPositionByRange(this.currentMinute);
        notifyTimeChanged();
    }

    @Deprecated
    public void setHourPickerText(String hourPickerText) {
    }

    public void setIs24HourView(Boolean is24HourView) {
        if (useExtension) {
            extensionPicker.setIs24HourView(is24HourView);
            return;
        }
        // Unboxing a null Boolean here throws NullPointerException; an unchanged mode returns
        // early without relayout.
        if (this.is24HourView == is24HourView) {
            return;
        }
        this.is24HourView = is24HourView;
        updatePickerLayout();
        updateHourPosition();
    }

    @Deprecated
    public void setMinPickerText(String minPickerText) {
    }


    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        if (useExtension) {
            extensionPicker.setOnTimeChangedListener(onTimeChangedListener);
            return;
        }
        this.onTimeChangedListener = onTimeChangedListener;
    }

    /**
     * Ignored in extension mode; otherwise the same value goes to all three wheels.
     */
    public void setSelectedItemTextColor(int position) {
        if (useExtension) {
            return;
        }
        hourPicker.setSelectedItemTextColor(position);
        minutePicker.setSelectedItemTextColor(position);
        amPmPicker.setSelectedItemTextColor(position);
    }

    @Deprecated
    public void setTimePickerTopBackgroundResource(int timePickerTopBackgroundResource) {
    }

    public void setVisibleItemCount(int visibleItemCount) {
        if (useExtension) {
            return;
        }
        this.visibleItemCount = visibleItemCount;
        // The null checks cover instances built through the constructor that skips view setup.
        // Only the row count changes; no range is rebuilt.
        VScrollNumberPicker vScrollNumberPicker = amPmPicker;
        if (vScrollNumberPicker != null) {
            vScrollNumberPicker.setVisibleItemCount(visibleItemCount);
        }
        VScrollNumberPicker vScrollNumberPicker2 = hourPicker;
        if (vScrollNumberPicker2 != null) {
            vScrollNumberPicker2.setVisibleItemCount(visibleItemCount);
        }
        VScrollNumberPicker vScrollNumberPicker3 = minutePicker;
        if (vScrollNumberPicker3 != null) {
            vScrollNumberPicker3.setVisibleItemCount(visibleItemCount);
        }
    }

    public interface OnTimeChangedListener {

        /**
         * hour is in 0–23 form, whatever the display mode.
         */
        void onTimeChanged(VTimePicker view, int hour, int minute);
    }

    /**
     * Parcels the 0–23 hour and the minute after the superclass state.
     */
    public static final class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<VTimePicker.SavedState> CREATOR = new Parcelable.Creator<VTimePicker.SavedState>() {

            @Override
            public VTimePicker.SavedState createFromParcel(Parcel in) {
                return new VTimePicker.SavedState(in);
            }

            @Override
            public VTimePicker.SavedState[] newArray(int size) {
                return new VTimePicker.SavedState[size];
            }

        };

        private final int mHour;

        private final int mMinute;

        private SavedState(Parcelable superState, int hour, int minute) {
            super(superState);
            mHour = hour;
            mMinute = minute;
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads in the same order writeToParcel writes: hour first, then minute.
            mHour = in.readInt();
            mMinute = in.readInt();
        }

        public int getHour() {
            return mHour;
        }

        public int getMinute() {
            return mMinute;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(mHour);
            dest.writeInt(mMinute);
        }

    }
}
