package com.torviria.widget.datepicker;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pair;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.VivoPagerSnapHelper;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.Calendar;
import java.util.HashMap;

import grid.GridManager;
import app.grid2.GridRule;
import app.grid2.GridRuleProvider;
import app.tint.DrawableTintHelper;

import vivo.util.VLog;

/**
 * 日期选择器控件，用于供用户选择日期。
 * 日期选择器用于以日历视图的形式显示特定年/月/日。
 * 日期选择器还提供选择不同年份和月份的简单方法，以帮助用户更快地找到他们感兴趣的月份。
 */
public class VDatePicker extends FrameLayout implements GridRuleProvider {


    /**
     * Theme overlay passed to the ContextThemeWrapper in initView; that wrapped context styles the
     * inflated calendar layout, the first DayStyleHolder and the year grid's layout manager.
     */
    @StyleRes
    private int themeResId;
    /** 约束类，可设置可以选择的日期范围。 */
    @Nullable
    private CalendarConstraints calendarConstraints;
    /**
     * 可以装饰日期选择器中日期视图的类。 定义此内容可修改视图的文本、背景和大小。
     */
    @Nullable
    private DayViewDecorator dayViewDecorator;
    /** 当前展示的月份 */
    @Nullable
    private Month currentMonth;
    /** 日期选择器控件的选择类型 */
    @Nullable
    private DateSelector<Long> dateSelector;
    /**
     * Snaps monthsRecycler so one month page settles in view. It is chosen in initView by
     * isNewStyle, and the scroll listener and getCalendarCurrentSelectedItem both ask it which
     * page is snapped.
     */
    private PagerSnapHelper snapHelper;
    /** Months */
    protected VMonthsPagerAdapter monthsAdapter;
    /**
     * Adapter position of the last snapped month page. Starting at -1, which no page has, makes
     * the first onScrolled that finds a snap view always update currentMonth and the drop button
     * title.
     */
    private int selectedPosition = -1;
    //内部处理完年月日再次入参选中日期
    @Nullable
    Long selectedDate = null;
    /**
     * Weekday header row. initView makes it non-focusable, hidden from accessibility and disabled,
     * so it only shows labels; onConfigurationChanged rebinds its adapter.
     */
    private GridView weekdayGrid;
    /**
     * Holds the month pages. Its visibility decides which view onConfigurationChanged restores,
     * what isCalendarVisible returns and which state text the drop button's accessibility
     * description uses.
     */
    private View calendarPage;
    /**
     * Arrow buttons. Their click handlers page the month pager, and each mode switch hides or
     * shows them together with calendarPage.
     */
    private ImageButton prevMonthButton;
    private ImageButton nextMonthButton;
    /**
     * Created once in initView, using the constraint's first day of week when it is positive; it
     * is kept so it can be rebound on a uiMode change and told about one-third display.
     */
    private DaysHeaderAdapter daysHeaderAdapter;
    /**
     * Read by the year range decoration for its paint and row paddings and returned by
     * getCalendarStyle. onConfigurationChanged replaces it with one built from hostContext rather
     * than the themed context.
     */
    private DayStyleHolder calendarStyle;
    /**
     * Year Scroll
     */
    private RecyclerView yearRecycler;
    /**
     * Adapter of yearRecycler; it maps years to grid positions for the range decoration, for the
     * scroll on switching to YEAR and for setDate's selected year.
     */
    private VYearGridAdapter yearGridAdapter;
    /**
     * Year and month scroller used in the new style. Its OnDateChangedListener moves the pager and
     * reselects the day, and setYearRange forwards the year bounds to it.
     */
    private VYearScrollSelector yearScrollSelector;
    /**
     * Looked up with the same id as yearScrollSelector in initNavigation, so it is the same view;
     * the new-style transitions fade and hide it.
     */
    private View yearScrollPage;
    /**
     * Looked up with the same id as yearRecycler, so it is the same view. The old-style
     * transitions fade and slide it, and both styles hide it when switching to DAY.
     */
    private View yearRecyclerContainer;
    /**
     * Months Scroll
     **/
    @VisibleForTesting
    static final Object MONTHS_VIEW_GROUP_TAG =
            "MONTHS_VIEW_GROUP_TAG";
    /**
     * Tag objects that initView and initNavigation attach to the month pager, the arrows and the
     * drop button, so tests can find those views by tag.
     */
    @VisibleForTesting
    static final Object NAVIGATION_PREV_TAG =
            "NAVIGATION_PREV_TAG";
    @VisibleForTesting
    static final Object NAVIGATION_NEXT_TAG =
            "NAVIGATION_NEXT_TAG";
    @VisibleForTesting
    static final Object SELECTOR_TOGGLE_TAG =
            "SELECTOR_TOGGLE_TAG";
    /**
     * Horizontal pager of months backed by monthsAdapter. Month and position convert in both
     * directions through getPositionForMonth and getMonthAt.
     */
    private RecyclerView monthsRecycler;
    /**
     * Shows the current month title, which the scroll listener and the year scroller update. Its
     * click toggles between DAY and YEAR through toggleSelector.
     */
    private VDropButton monthDropButton;
    /**
     * Navigation row that holds the drop button and arrows. In the new style its padding is set by
     * setMonthNavigationBarHorizontalPadding.
     */
    private RelativeLayout monthNavigationBar;
    /**
     * Frame whose height setCalendarSelectionFrameHeight keeps equal to
     * VDatePickerUtils.getSelectionFrameHeight.
     */
    private FrameLayout selectionFrame;
    /**
     * Arrow Drawable
     */
    private Drawable prevArrowDrawable;
    /**
     * Both arrow drawables may be replaced by updateArrowTint on its SVG fill path, so the fields
     * always hold the instance the buttons currently show.
     */
    private Drawable nextArrowDrawable;
    /**
     * Set by an arrow tap that starts a page change and cleared when monthsRecycler reaches
     * SCROLL_STATE_IDLE. While it is true further arrow taps are ignored, so rapid taps cannot
     * queue several scrolls.
     */
    private boolean isNavigating;


    /**
     * Cached so setIsOneThirdDisplay returns early when the value has not changed, instead of
     * pushing it to the child adapters again.
     */
    private boolean isOneThirdDisplay = false;
    /**
     * The constructor's context, used for strings, dimensions, theme colors and the DayStyleHolder
     * rebuilt on uiMode change; the inflated views themselves use the themed wrapper created in
     * initView.
     */
    private Context hostContext;

    /**
     * Tag for the debug logs written when a day is selected.
     */
    private String logTag = "VDatePicker";


    /**
     * Supplies the grid rule for this view by asking the GridManager singleton, with this view as
     * the key.
     */
    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getAnimationConfig(getView());
    }

    /**
     * Creates an item decoration that highlights the selected year range in the year grid.
     *
     * @return the range decoration
     */
    @NonNull
    private RecyclerView.ItemDecoration createRangeDecoration() {
        // A new decoration is returned on each call. It paints a band behind the selected years in
        // yearRecycler, and its two Calendar fields are reused on every draw so onDraw does not
        // allocate them.
        return new RecyclerView.ItemDecoration() {
            private final Calendar startCalendar = CalendarUtils.newCalendar();
            private final Calendar endCalendar = CalendarUtils.newCalendar();

            @Override
            public void onDraw(
                    @NonNull Canvas canvas, @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                // Draws nothing unless the parent is the year grid with a GridLayoutManager,
                // because the adapter and layout manager are cast just below.
                if (!(parent.getAdapter() instanceof VYearGridAdapter)
                        || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
                    return;
                }

                VYearGridAdapter yearAdapter = (VYearGridAdapter) parent.getAdapter();
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

                // Each selected range gets its own band. A range whose start or end is null is
                // skipped, so a half-open selection paints nothing.
                for (Pair<Long, Long> range : dateSelector.getSelectedRanges()) {
                    if (range.first == null || range.second == null) {
                        continue;
                    }
                    startCalendar.setTimeInMillis(range.first);
                    endCalendar.setTimeInMillis(range.second);

                    // load item position
                    int positionStart = yearAdapter.getPositionForYear(startCalendar.get(Calendar.YEAR));
                    // Both range ends become adapter positions of their years; only the year field
                    // of each millisecond value matters.
                    int positionEnd = yearAdapter.getPositionForYear(endCalendar.get(Calendar.YEAR));

                    // findViewByPosition returns null for a year that is not laid out, and the
                    // band then simply runs to the row edge on that side.
                    View viewStart = layoutManager.findViewByPosition(positionStart);
                    View viewEnd = layoutManager.findViewByPosition(positionEnd);

                    // Integer division by the span count gives the grid row of each end. With 3
                    // columns, positions 7 and 11 fall in rows 2 and 3, so the loop paints rows 2
                    // and 3.
                    int colStart = positionStart / layoutManager.getSpanCount();
                    int colEnd = positionEnd / layoutManager.getSpanCount();
                    for (int i = colStart; i <= colEnd; i++) {
                        // The first item of row i supplies only that row's top and bottom; a row
                        // whose first item is not laid out is skipped.
                        int position = i * layoutManager.getSpanCount();
                        View item = layoutManager.findViewByPosition(position);
                        if (item == null) {
                            continue;
                        }

                        // The band is inset vertically by the lunar style paddings, so it sits
                        // inside the row instead of filling its full height.
                        int top = item.getTop() + calendarStyle.lunarStyle.getPaddingTop();
                        int bottom = item.getBottom() - calendarStyle.lunarStyle.getPaddingBottom();
                        // The band starts at x = 0 unless this is the start row, where it starts
                        // at the centre of the start year. With a 90-pixel cell whose left edge is
                        // 180, it starts at 225.
                        int left = 0;
                        if (i == colStart && viewStart != null) {
                            left = viewStart.getLeft() + viewStart.getWidth() / 2;
                        }
                        // In the same way it ends at the parent's full width, or at the centre of
                        // the end year's cell on the end row.
                        float right = parent.getWidth();
                        if (i == colEnd && viewEnd != null) {
                            right = viewEnd.getLeft() + viewEnd.getWidth() / 2;
                        }

                        canvas.drawRect(left, top, right, bottom, calendarStyle.paint);
                    }
                }
            }
        };
    }

    /** 当前显示的年份和月份 */
    private int[] displayedYearMonth = new int[2];

    /** 日期点击回调 */
    public interface OnDayClickListener {
        /**
         * Receives the clicked day as a long value, the same value that is then checked by the
         * date validator and passed to dateSelector.select.
         */
        void onDayClick(long date);
    }

    /** 日期选择器的模式 */
    public enum CalendarSelector {
        /* 天 */
        DAY,
        /* 年 */
        YEAR
    }

    /** Creates a {@code DatePicker} with default theme, constraints, and day decorators. */
    public VDatePicker(Context context) {
        // Chains to the attribute constructor with no attributes, which then uses default style 0.
        this(context, null);
    }

    /** Creates a {@code DatePicker} with the provided attributes. */
    public VDatePicker(
            Context context,
            AttributeSet attrs
            ) {
        this(context, attrs, 0);
    }

    /**
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public VDatePicker(Context context,
                       AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs before the grid rule is applied; it creates every child view and the
        // selector, constraints and currentMonth that the rest of the class reads.
        initView(context);
        applyGridRule(attrs, defStyleAttr, 0);
    }

    //判断是否要切换模式，保证切换模式正常
    private int lastUiMode;

    /**
     * Returns this view; getGridRule and applyGridRule pass it to GridManager.
     */
    public View getView() {
        return this;
    }

    /**
     * Passes the constructor's attributes and default style to GridManager for this view; the
     * constructor always uses mode 0.
     */
    public void applyGridRule(AttributeSet attrs, int defStyle, int mode) {
        GridManager.getInstance().initFromAttributes(getView(), attrs, defStyle, mode);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Re-applies the arrow colors each time the visibility of this view or an ancestor
        // changes.
        updateSystemColors();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only uiMode is compared. Other configuration changes, such as rotation or font scale,
        // return early and leave the views untouched.
        int currentUiMode = newConfig.uiMode;

        if (lastUiMode == currentUiMode) {
            return;
        }

        // Stored before rebuilding, so a second callback with the same uiMode does nothing.
        lastUiMode = currentUiMode;

        updateSystemColors();

        // The day style is rebuilt from hostContext so its paint and paddings follow the new mode.
        calendarStyle = new DayStyleHolder(hostContext);

        // Each adapter is detached and then reattached, so the month pages, weekday labels and
        // year cells are rebuilt with the new style and colors.
        monthsRecycler.setAdapter(null);
        monthsRecycler.setAdapter(monthsAdapter);

        weekdayGrid.setAdapter(null);
        weekdayGrid.setAdapter(daysHeaderAdapter);

        yearRecycler.setAdapter(null);
        yearRecycler.setAdapter(yearGridAdapter);

        // The view that was visible before the change is restored without animation. For the year
        // view, setCurrentMonth first puts the pager back on currentMonth, since rebinding the
        // adapter can move it.
        if (calendarPage.getVisibility() == VISIBLE) {
            setSelector(CalendarSelector.DAY);
        } else {
            setCurrentMonth(currentMonth);
            setSelector(CalendarSelector.YEAR);
        }
    }


    /***
     * 设置日期选择器显示的年份范围。
     * @param minYear 年份下限
     * @param maxYear 年份上限
     */
    public void setYearRange(int minYear, int maxYear){
        Calendar calendar = CalendarUtils.newCalendar();
        // Calendar months are zero-based, so 0 and 11 are January and December; the range runs
        // from 1 January of minYear to 31 December of maxYear.
        calendar.set(minYear, 0,1);
        long firstMillis = calendar.getTimeInMillis();

        // clear() resets every field before the end date is set, so the end value comes only from
        // the year, month and day given.
        calendar.clear();
        calendar.set(maxYear, 11,31);
        long finalMillis = calendar.getTimeInMillis();

        // A new constraints object replaces the old one and is then pushed to monthsAdapter and
        // the year scroller, so both use the same range.
        calendarConstraints = new CalendarConstraints.Builder()
                .setType(1)
                .setStart(firstMillis)
                .setEnd(finalMillis)
                .build();
        // Each child is null-checked, so this method may be called before the views exist.
        if (monthsAdapter != null){
            monthsAdapter.setConstraints(calendarConstraints);
        }
        if (yearScrollSelector != null){
            yearScrollSelector.setYearRange(minYear,maxYear);
        }
        // Scrolls the pager back to currentMonth, so the page shown matches it once the adapter
        // has the new range.
        if (currentMonth != null){
            setCurrentMonth(currentMonth);
        }
    }

    //单选模式，更新选中日期
    void selectDate(Long date){
        // Only a date that the current constraints' validator accepts is stored; any other is
        // ignored. The day-of-month lookup only feeds the log line.
        if (calendarConstraints.getDateValidator().isValid(date)) {
            dateSelector.select(date);
            int tempDay = getCurrentMonth().getDayOfMonth(getDateSelector().getSelection());
            VLog.d(logTag, "VYearGridAdapter: onSelectionChanged-> currentYear="+getCurrentMonth().year+" currentMonth="+getCurrentMonth().month+" currentDay="+tempDay);
        }
    }

    private void initView(Context context){
        // The picker always starts in single-date mode; getSelection and select are used on this
        // selector throughout.
        dateSelector = new SingleDateSelector();
        // The default constraints give the start month that sizes the weekday header and the first
        // day of week read below.
        calendarConstraints = new CalendarConstraints.Builder().setType(1).build();

        // openAt comes from getInitialMonth: a selected day in range, else today's month in range,
        // else the constraint start. currentMonth starts there.
        if (calendarConstraints.getOpenAt() == null){
            calendarConstraints.setOpenAt(getInitialMonth());
        }
        currentMonth = calendarConstraints.getOpenAt();

        hostContext = context;
        // Records the starting uiMode, so onConfigurationChanged reacts only once the mode really
        // differs.
        lastUiMode = context.getResources().getConfiguration().uiMode;

        // Obtain the LayoutInflater.
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The theme wrapper is built from getContext() and themeResId. The inflater cloned from
        // it, the first DayStyleHolder and the month and year adapters all use it.
        ContextThemeWrapper newCalendarContext = new ContextThemeWrapper(getContext(), themeResId);
        calendarStyle = new DayStyleHolder(newCalendarContext);
        LayoutInflater calendarInflater = layoutInflater.cloneInContext(newCalendarContext);
        // Only daysInWeek is read from the start month, to set the weekday header's column count.
        Month startMonth = calendarConstraints.getStart();

        // Inflates straight into this FrameLayout (attachToRoot is true), so every findViewById
        // below searches the whole picker.
        View months = calendarInflater.inflate(R.layout.vdatepicker_current_calendar, this, true);
        // The minimum height fits the tallest month, so the picker keeps its height when a month
        // with fewer rows is shown.
        months.setMinimumHeight(calculateMinHeight(context));

        // Prepare days of week headers.
        weekdayGrid = months.findViewById(R.id.mtrl_calendar_days_of_week);
        weekdayGrid.setFocusable(false);
        weekdayGrid.setFocusableInTouchMode(false);
        weekdayGrid.setImportantForAccessibility(
                View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        int firstDayOfWeek = calendarConstraints.getFirstDayOfWeek();
        // A positive first day of week from the constraints overrides the adapter's default order.
        daysHeaderAdapter = firstDayOfWeek > 0 ? new DaysHeaderAdapter(firstDayOfWeek) : new DaysHeaderAdapter();
        weekdayGrid.setAdapter(daysHeaderAdapter);
        weekdayGrid.setNumColumns(startMonth.daysInWeek);
        weekdayGrid.setEnabled(false);

        // The weekday header uses the same horizontal padding and column spacing helpers as the
        // navigation bar, so the labels line up with the day cells.
        setDaysHeaderHorizontalMargin(VDatePickerUtils.getHorizontalPadding(context));
        weekdayGrid.setHorizontalSpacing(VDatePickerUtils.getHorizontalSpacing(context));

        // Add Months Data
        monthsRecycler = months.findViewById(R.id.mtrl_calendar_months0);
        // The pager scrolls horizontally and is not reversed, so higher adapter positions sit to
        // the right and are later months.
        SmoothCalendarLayoutManager layoutManager =
                new SmoothCalendarLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
                };
        monthsRecycler.setLayoutManager(layoutManager);
        monthsRecycler.setTag(MONTHS_VIEW_GROUP_TAG);

        // The adapter shares dateSelector and calendarConstraints with this view. Its day listener
        // repeats selectDate's steps, so only days that pass the validator are selected.
        monthsAdapter = new VMonthsPagerAdapter(this, newCalendarContext, dateSelector, calendarConstraints, dayViewDecorator, new OnDayClickListener() {
            @Override
            public void onDayClick(long date) {
                if (calendarConstraints.getDateValidator().isValid(date)) {
                    dateSelector.select(date);
                    int tempDay = getCurrentMonth().getDayOfMonth(getDateSelector().getSelection());
                    VLog.d(logTag, "VMonthsPagerAdapter: onSelectionChanged-> currentYear="+getCurrentMonth().year+" currentMonth="+getCurrentMonth().month+" currentDay="+tempDay);
                }
            }
        });
        monthsRecycler.setAdapter(monthsAdapter);

        // ####################### Year Date picker 年份选择器 #########################
        final int columns = newCalendarContext.getResources().getInteger(R.integer.mtrl_calendar_year_selector_span);
        // yearRecycler and yearScrollSelector both come from the same layout; which one the user
        // sees depends on isNewStyle in setSelector and animateSelector.
        yearRecycler = months.findViewById(R.id.mtrl_picker_header_selector);
        yearScrollSelector = months.findViewById(R.id.scroll_year);

        // Runs when the year scroller changes year or month. It moves the pager, records the shown
        // year and month for the month adapter, reselects the day and retitles the drop button.
        yearScrollSelector.setOnDateChangedListener(new VYearScrollSelector.OnDateChangedListener() {
            @Override
            public void onDateChanged(VYearScrollSelector view, int vYear, int vMonth, int vDay) {
                // The selected day number is read before setCurrentMonth replaces currentMonth,
                // because getDayOfMonth is asked of the month being left.
                final int selectDay = getCurrentMonth().getDayOfMonth(getDateSelector().getSelection());

                Month month = Month.create(vYear, vMonth);
                // The pager moves to the month clamped into the constraints, while
                // displayedYearMonth and the button title use the unclamped month from the
                // scroller.
                Month clampedMonth = getCalendarConstraints().clamp(month);
                setCurrentMonth(clampedMonth);
                displayedYearMonth[0] = month.year;
                displayedYearMonth[1] = month.month;
                monthsAdapter.setLastClickedMonth(displayedYearMonth);
                // getCorrectDay converts the earlier day number into a date in the clamped month,
                // and selectDate then applies the validator before storing it.
                selectDate(clampedMonth.getCorrectDay(selectDay));

                monthDropButton.setText(month.getLongName());
            }
        });
        // The year grid is set up only when the layout has it; the range decoration draws the
        // selected years behind its cells.
        if (yearRecycler != null) {
            yearRecycler.setHasFixedSize(true);
            yearRecycler.setLayoutManager(new GridLayoutManager(newCalendarContext, columns, RecyclerView.VERTICAL, false));
            yearGridAdapter = new VYearGridAdapter(this, yearRecycler);
            yearRecycler.setAdapter(yearGridAdapter);
            yearRecycler.addItemDecoration(createRangeDecoration());
            // Handle super long year data list scroll gesture.
            yearRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
                    // Asks the parent not to intercept touches each time the grid checks a
                    // gesture, so an enclosing scroll view does not take over a long year list.
                    // Returning false lets the grid handle the events itself.
                    VDatePicker.this.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }

        // ####################### 月份选择 #########################
        if (months.findViewById(R.id.month_drop_period) != null) {
            // Navigation, calendarPage and the initial DAY view are set up only when the layout
            // has the drop button.
            initNavigation(months, monthsAdapter);
        }

        // The new style uses its own pager snap helper and the old style the stock
        // PagerSnapHelper. Either one snaps monthsRecycler to one page at a time.
        if (VDatePickerUtils.isNewStyle(context)) {
            snapHelper = new VivoPagerSnapHelper();
        } else {
            snapHelper = new PagerSnapHelper();
        }
        snapHelper.attachToRecyclerView(monthsRecycler);

        // Jumps to the opening month without animation, once the adapter and snap helper are
        // attached.
        monthsRecycler.scrollToPosition(monthsAdapter.getPositionForMonth(currentMonth));

        // Marks the pager as not scrollable for accessibility services; the arrow buttons provide
        // that navigation.
        setMonthsAccessibility();


        VLog.d(logTag, "vdatepicker_6.0.1.1");

    }

    private void initNavigation(View months, final VMonthsPagerAdapter adapter) {
        // Load month drop button
        monthDropButton = (VDropButton) months.findViewById(R.id.month_drop_period);
        // Tags the drop button for lookup, and its accessibility node then gets a state suffix and
        // the Button class name.
        monthDropButton.setTag(SELECTOR_TOGGLE_TAG);
        ViewCompat.setAccessibilityDelegate(monthDropButton, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, @NonNull AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                String state;
                // The state string depends on whether calendarPage is visible, so the spoken
                // description tracks the current mode each time the node is built.
                state = VResUtils.getString(hostContext,
                        calendarPage.getVisibility() == View.VISIBLE ? R.string.torviria_date_picker_fail_peri : R.string.torviria_date_picker_success_peri);

                // The state is appended to the button's own text with a separator character, so
                // both are read out together.
                info.setContentDescription(info.getText() + "\uFF0C" + state);
                info.setClassName(Button.class.getName());
            }
        });

        // Load PrevMonthButton
        prevMonthButton = months.findViewById(R.id.mtrl_calendar_prev_button);
        // Both arrows take their descriptions from string resources found by name in the "android"
        // package through VGlobalThemeUtils.
        prevMonthButton.setContentDescription(
                VResUtils.getString(hostContext, VGlobalThemeUtils.getGlobalIdentifier(hostContext, "date_picker_prev_month_button", "string", "android")));
        prevMonthButton.setTag(NAVIGATION_PREV_TAG);

        // Load NextMonthButton
        nextMonthButton = months.findViewById(R.id.mtrl_calendar_next_button);
        nextMonthButton.setContentDescription(
                VResUtils.getString(hostContext, VGlobalThemeUtils.getGlobalIdentifier(hostContext, "date_picker_next_month_button", "string", "android")));
        nextMonthButton.setTag(NAVIGATION_NEXT_TAG);

        // Adds the shared touch-feedback animation to both arrows.
        VViewUtils.setClickAnimByTouchListener(prevMonthButton);
        VViewUtils.setClickAnimByTouchListener(nextMonthButton);
        // These two views are looked up here with the same ids as yearRecycler and
        // yearScrollSelector, so the transitions can fade the year views by these names.
        yearRecyclerContainer = months.findViewById(R.id.mtrl_picker_header_selector);
        yearScrollPage = months.findViewById(R.id.scroll_year);
        monthNavigationBar = months.findViewById(R.id.month_navigation_bar);


        // In the new style the prev arrow moves next to the next arrow instead of the parent's
        // start, both get a fixed width and the navigation button height, and the drop button
        // moves to the parent's start.
        if (VDatePickerUtils.isNewStyle(hostContext)) {
            RelativeLayout.LayoutParams paramsMonthDrop = (RelativeLayout.LayoutParams) prevMonthButton.getLayoutParams();
            paramsMonthDrop.removeRule(RelativeLayout.ALIGN_PARENT_START);
            paramsMonthDrop.addRule(RelativeLayout.START_OF, R.id.mtrl_calendar_next_button);
            paramsMonthDrop.width =  getResources().getDimensionPixelSize(R.dimen.torviria_vdatepicker_up_down_view_width_rom140);
            paramsMonthDrop.height = VDatePickerUtils.getNavigationButtonHeight(hostContext);
            prevMonthButton.setLayoutParams(paramsMonthDrop);

            paramsMonthDrop = (RelativeLayout.LayoutParams) nextMonthButton.getLayoutParams();
            paramsMonthDrop.width = getResources().getDimensionPixelSize(R.dimen.torviria_vdatepicker_up_down_view_width_rom140);
            paramsMonthDrop.height = VDatePickerUtils.getNavigationButtonHeight(hostContext);
            nextMonthButton.setLayoutParams(paramsMonthDrop);

            paramsMonthDrop = (RelativeLayout.LayoutParams) monthDropButton.getLayoutParams();
            paramsMonthDrop.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            paramsMonthDrop.addRule(RelativeLayout.ALIGN_PARENT_START);
            paramsMonthDrop.width = LayoutParams.WRAP_CONTENT;
            // The drop button uses the navigation button height only on overseas ROMs in
            // non-Burmese languages; otherwise it wraps its content, and the minimum height keeps
            // it at least that tall.
            if (VRomVersionUtils.isOverSeas()) {
                if (VResUtils.isLanguageBurmese(getContext())) {
                    paramsMonthDrop.height = LayoutParams.WRAP_CONTENT;
                } else {
                    paramsMonthDrop.height = VDatePickerUtils.getNavigationButtonHeight(hostContext);
                }
            } else {
                paramsMonthDrop.height = LayoutParams.WRAP_CONTENT;
            }
            monthDropButton.setLayoutParams(paramsMonthDrop);
            monthDropButton.setMinimumHeight(VDatePickerUtils.getNavigationButtonHeight(hostContext));
            // The start padding here adds the header padding to the horizontal padding from
            // VDatePickerUtils.
            setMonthNavigationBarHorizontalPadding(VDatePickerUtils.getHorizontalPadding(hostContext));
        }

        // When the symbol engine is on, both arrows are built by DrawableTintHelper with the left
        // and right arrow resources as defaults. The non-overseas branch differs from the overseas
        // one only by setting a maximum font size.
        if (DrawableTintHelper.checkSymbolEngineEnabled()) {
            if (!VReflectionUtils.isOverSeas()) {
                prevArrowDrawable = (Drawable) DrawableTintHelper.getInstance().createDrawable(getContext(),
                        new DrawableTintHelper.DrawableBuilder().setFixedDrawableSize(true)
                                .setSymbolId(1073247).setWeight(500).setMaxFontSize(6).setSymbolSize(getResources().getDimensionPixelSize(R.dimen.torviria_vdatepicker_arrow_width_rom140)).setDefaultResId(R.drawable.torviria_vdatepicker_arrow_left_rom140));
                nextArrowDrawable = (Drawable) DrawableTintHelper.getInstance().createDrawable(getContext(),
                        new DrawableTintHelper.DrawableBuilder().setFixedDrawableSize(true)
                                .setSymbolId(1074472).setWeight(500).setMaxFontSize(6).setSymbolSize(getResources().getDimensionPixelSize(R.dimen.torviria_vdatepicker_arrow_width_rom140)).setDefaultResId(R.drawable.torviria_vdatepicker_arrow_right_rom140));
            } else {
                prevArrowDrawable = (Drawable) DrawableTintHelper.getInstance().createDrawable(getContext(),
                        new DrawableTintHelper.DrawableBuilder().setFixedDrawableSize(true)
                                .setSymbolId(1073247).setWeight(500).setSymbolSize(getResources().getDimensionPixelSize(R.dimen.torviria_vdatepicker_arrow_width_rom140)).setDefaultResId(R.drawable.torviria_vdatepicker_arrow_left_rom140));
                nextArrowDrawable = (Drawable) DrawableTintHelper.getInstance().createDrawable(getContext(),
                        new DrawableTintHelper.DrawableBuilder().setFixedDrawableSize(true)
                                .setSymbolId(1074472).setWeight(500).setSymbolSize(getResources().getDimensionPixelSize(R.dimen.torviria_vdatepicker_arrow_width_rom140)).setDefaultResId(R.drawable.torviria_vdatepicker_arrow_right_rom140));
            }
        } else {
            // Without the symbol engine the arrow vector resources are loaded directly;
            // updateArrowTint later recolors them through SVG fill.
            prevArrowDrawable = getContext().getResources().getDrawable(R.drawable.torviria_vdatepicker_arrow_left_rom140);
            nextArrowDrawable = getContext().getResources().getDrawable(R.drawable.torviria_vdatepicker_arrow_right_rom140);
        }
        prevMonthButton.setImageDrawable(prevArrowDrawable);
        nextMonthButton.setImageDrawable(nextArrowDrawable);
        // The font size limit on the drop button applies only to non-overseas ROMs whose merged
        // version is at least 16.
        if (!VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(hostContext) >= 16) {
            // Limit the font size of the month drop button
            VFontSizeLimitUtils.resetFontsizeIfneeded(hostContext, monthDropButton, 6);
        }
        // update selectionFrame height
        selectionFrame = months.findViewById(R.id.month_navigation_fragment_toggle0);
        // getSelectionFrameHeight may return -1, which setCalendarSelectionFrameHeight treats as
        // leave the frame unchanged.
        setCalendarSelectionFrameHeight(VDatePickerUtils.getSelectionFrameHeight(hostContext));

        // The year scroller gets a top margin only when its layout params support margins.
        if (yearScrollSelector.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) yearScrollSelector.getLayoutParams();
            lp.setMarginsRelative(0, VDatePickerUtils.getYearScrollTopMargin(hostContext), 0, 0);
            yearScrollSelector.setLayoutParams(lp);
        }

        // calendarPage is assigned only here, so when the layout has no drop button it stays null
        // and isCalendarVisible returns false.
        calendarPage = months.findViewById(R.id.calendar_page);
        // Shows the day view without animation and sets currentSelector, so the first tap on the
        // drop button switches to YEAR.
        setSelector(CalendarSelector.DAY);
        //滑动结束监听
        monthsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When a scroll settles, the month title is announced for accessibility and
                // isNavigating is cleared so the arrows respond again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.announceForAccessibility(String.format(VResUtils.getString(hostContext, R.string.torviria_date_picker_pagerstate), monthDropButton.getText()));
                    isNavigating = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                //为了获取当前可视区域所处位置
                RecyclerView.LayoutManager viewPager = recyclerView.getLayoutManager();
                if (viewPager != null) {
                    // The page nearest the snap point decides the current month even mid-scroll;
                    // if no page is found the update is skipped.
                    View snapView = snapHelper.findSnapView(viewPager);
                    if (snapView == null) {
                        return;
                    }
                    int position = recyclerView.getChildAdapterPosition(snapView);
                    // currentMonth and the title change only when the snapped position changes,
                    // not on every scroll pixel.
                    if (selectedPosition != position) {
                        selectedPosition = position;
                        currentMonth = adapter.getMonthAt(selectedPosition);
                        monthDropButton.setText(adapter.getPageTitle(selectedPosition));
                    }
                }
            }
        });
        // The drop button runs the animated switch between day and year views.
        monthDropButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSelector(monthDropButton);
            }
        });
        nextMonthButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isNavigating) {
                    // The target is one page after the first visible page. If the first visible
                    // page is 5, the target is 6, used only when 6 is less than the adapter's item
                    // count.
                    int position = getLayoutManager().findFirstVisibleItemPosition() + 1;
                    if (position < monthsRecycler.getAdapter().getItemCount()) {
                        // isNavigating is set only when a move starts, so a tap on the last month
                        // does not lock the arrows.
                        isNavigating = true;
                        setCurrentMonthWithAnimator(adapter.getMonthAt(position));
                    }
                }
            }
        });

        prevMonthButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isNavigating) {
                    // The target is one page before the last visible page. During a partial
                    // scroll, with pages 5 and 6 visible, it is 5; position 0 is the lowest
                    // accepted.
                    int position = getLayoutManager().findLastVisibleItemPosition() - 1;
                    if (position >= 0) {
                        isNavigating = true;
                        setCurrentMonthWithAnimator(adapter.getMonthAt(position));
                    }
                }
            }
        });
    }

    /**
     * Both ends are inclusive: a month equal to the constraint start or end counts as in range.
     */
    private static boolean isMonthInRange(Month month, CalendarConstraints calendarConstraints) {
        return month.compareTo(calendarConstraints.getStart()) >= 0
                && month.compareTo(calendarConstraints.getEnd()) <= 0;
    }

    /**
     * Order of choice: the month of the first selected day if it is in range, else the current
     * system month if it is in range, else the constraint start. A system month past the end also
     * falls back to the start, not the end.
     */
    private Month getInitialMonth() {
        // Only the first element of getSelectedDays is used; in single-date mode that is the
        // selection.
        if (!dateSelector.getSelectedDays().isEmpty()) {
            Month selectedMonth = Month.create(dateSelector.getSelectedDays().iterator().next());
            if (isMonthInRange(selectedMonth, calendarConstraints)) {
                return selectedMonth;
            }
        }
        // Clamp the current system month into the CalendarConstraint range.
        Month currentMonth = Month.current();
        return isMonthInRange(currentMonth, calendarConstraints)
                ? currentMonth
                : calendarConstraints.getStart();
    }

    private void setMonthsAccessibility() {
        ViewCompat.setAccessibilityDelegate(
                monthsRecycler,
                new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(
                            View host, @NonNull AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        // Reports the pager as not scrollable, so accessibility services offer no
                        // scroll actions for it.
                        info.setScrollable(false);
                    }
                });
    }

    private void smoothScrollToPositionDeferred(final int position) {
        // The scroll is posted so it runs after any scrollToPosition just requested has been laid
        // out. setCurrentMonthWithAnimator relies on this for its jump and then glide.
        monthsRecycler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        monthsRecycler.smoothScrollToPosition(position);
                    }
                });
    }

    private int calculateMinHeight(@NonNull Context context) {
        Resources resources = context.getResources();
        // Navigation height is the button height plus its top and bottom paddings.
        int navigationHeight =
                VDatePickerUtils.getNavigationButtonHeight(context)
                        + VDatePickerUtils.getNavigationTopPadding(context)
                        + VDatePickerUtils.getNavigationBottomPadding(context);
        int weekdayHeight = VDatePickerUtils.getDayHeight(context);
        // This is a row count, not pixels: the most week rows a month page can have.
        int dayHeight = MonthAdapter.MAX_ROW_COUNT;
        // The weekday row plus every day row plus one spacing between each pair of rows. With 6
        // rows the sum is 7 day heights and 5 spacings.
        int daysHeight =
                weekdayHeight
                        + dayHeight * VDatePickerUtils.getDayHeight(context)
                        + (dayHeight - 1)
                        * resources.getDimensionPixelOffset(R.dimen.mtrl_calendar_day_vertical_spacing);

        int padding = VDatePickerUtils.getBottomPadding(context);
        return navigationHeight + daysHeight + padding;
    }

    // Only the second color is applied; both arrows share it.
    private void updateArrowTint(int primaryColor, int arrowColor) {
        // The symbol-engine path recolors the drawable in place. Otherwise the SVG fill helper
        // returns a drawable with the named fill recolored, and it is set back on the button.
        if (DrawableTintHelper.checkSymbolEngineEnabled() && DrawableTintHelper.getInstance().isValid(prevArrowDrawable)) {
            DrawableTintHelper.getInstance().setColor(prevArrowDrawable, 0, arrowColor);
        } else {
            HashMap<String, Integer> hashMap = new HashMap<>();
            hashMap.put("ARROWPREVIOUS_VOS6_0", arrowColor);
            prevArrowDrawable = VSvgColorUtils.getVectorDrawableAfterFillColor(prevArrowDrawable, hashMap);
            prevMonthButton.setImageDrawable(prevArrowDrawable);
        }
        if (DrawableTintHelper.checkSymbolEngineEnabled() && DrawableTintHelper.getInstance().isValid(nextArrowDrawable)) {
            DrawableTintHelper.getInstance().setColor(nextArrowDrawable, 0, arrowColor);
        } else {
            HashMap<String, Integer> hashMap = new HashMap<>();
            hashMap.put("ARROWNEXT_VOS6_0", arrowColor);
            nextArrowDrawable = VSvgColorUtils.getVectorDrawableAfterFillColor(nextArrowDrawable, hashMap);
            nextMonthButton.setImageDrawable(nextArrowDrawable);
        }
    }

    /**
     * The theme helper calls back the mode that applies. Only the two dynamic-color modes and the
     * default mode recolor the arrows; the three ROM-specific callbacks leave them unchanged.
     */
    private void updateSystemColors() {
        VThemeIconUtils.setSystemColorOS4(hostContext, true, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorRom13AndLess(float v) {
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] colors) {
            }

            @Override
            public void setSystemColorNightModeRom14(int[] colors) {
            }

            @Override
            public void setMyDynamicColorNightMode() {
                // In night dynamic color the arrows get the neutral shade at index 50, the second
                // argument and the one updateArrowTint applies.
                final int prevColor = VThemeIconUtils.getMyDynamicColorByType(hostContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
                final int nextColor = VThemeIconUtils.getMyDynamicColorByType(hostContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
                updateArrowTint(prevColor, nextColor);
            }

            @Override
            public void setMyDynamicColor() {

                // In day dynamic color the arrows get the neutral shade at index 70, again passed
                // second.
                final int prevColor = VThemeIconUtils.getMyDynamicColorByType(hostContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
                final int nextColor = VThemeIconUtils.getMyDynamicColorByType(hostContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);

                updateArrowTint(prevColor, nextColor);
            }

            @Override
            public void setViewDefaultColor() {
                // By default the arrows take the dark or light default color chosen by
                // isNightMode, passed as the second argument, the one updateArrowTint applies.
                int nextColor = hostContext.getResources().getColor(R.color.torviria_vdatepicker_default_arrow_color_rom14_0) ;
                int prevColor = hostContext.getResources().getColor(VDatePickerUtils.isNightMode(hostContext) ? R.color.torviria_vdatepicker_default_arrow_color_dark_rom14_0
                        : R.color.torviria_vdatepicker_default_arrow_color_light_rom14_0);
                updateArrowTint(nextColor, prevColor);
            }
        });
    }

    private void setCalendarSelectionFrameHeight(int calendarDayHeight) {
        View first = selectionFrame;
        // A -1 height or a missing frame leaves the layout alone.
        if (first == null || calendarDayHeight == -1) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = first.getLayoutParams();
        // Layout params are set again only when the height differs, which avoids a needless layout
        // pass.
        if (layoutParams.height == calendarDayHeight) {
            return;
        }
        layoutParams.height = calendarDayHeight;
        selectionFrame.setLayoutParams(layoutParams);
    }

    // 模块间提供公共使用的方法
    DayStyleHolder getCalendarStyle(){
        // Shared with the adapters in this package, which read the paints and paddings for their
        // cells.
        return calendarStyle;
    }

    public void setDate(int year, int month, int day) {
        final Calendar calendar = CalendarUtils.newCalendar();
        // month is zero-based as in Calendar, so setDate(y, 0, 1) selects the first of January of
        // year y.
        calendar.set(year, month, day);
        // Stores the epoch milliseconds of that calendar moment; the time-of-day fields are left
        // as newCalendar() set them.
        selectedDate = calendar.getTime().getTime();
        // Unlike selectDate this skips the validator. getInitialMonth then opens the selection's
        // month only if it is in range, otherwise today's month or the constraint start.
        dateSelector.setSelection(selectedDate);

        Month selectedMonth;
        calendarConstraints.setOpenAt(getInitialMonth());
        selectedMonth = calendarConstraints.getOpenAt();
        currentMonth = selectedMonth;
        // setCurrentMonth scrolls the pager to the chosen month; the scroll below repeats the same
        // position through the adapter directly.
        setCurrentMonth(currentMonth);
        displayedYearMonth[0] = currentMonth.year;
        displayedYearMonth[1] = currentMonth.month;
        // Records the shown year and month in the month adapter, as the year scroller callback
        // does.
        monthsAdapter.setLastClickedMonth(displayedYearMonth);
        int position = ((VMonthsPagerAdapter) (monthsRecycler.getAdapter())).getPositionForMonth(currentMonth);
        monthsRecycler.scrollToPosition(position);
        ((VYearGridAdapter) (yearRecycler.getAdapter())).updateSelectedYear(year);
    }

    public boolean isCalendarVisible() {
        if (calendarPage != null) {
            return calendarPage.getVisibility() == VISIBLE;
        }
        return false;
    }

    /**
     * Kept as fields so animateSelector can check whether any of them is still running and ignore
     * a new switch until it ends.
     */
    ObjectAnimator nextButtonAlpha;
    ObjectAnimator calendarAlpha;
    ObjectAnimator yearGridAlpha;
    ObjectAnimator prevButtonAlpha;
    ObjectAnimator yearGridTranslation;
    ObjectAnimator selectorAnimator;
    ObjectAnimator dropButtonAnimator;
    ObjectAnimator yearScrollAlpha;

    /**
     * Cross-fades between the calendar and the year view using the new-style scroller or the
     * old-style grid. The call is ignored while any tracked animator of that style is running, so
     * taps during a transition are dropped.
     */
    void animateSelector(final CalendarSelector selectType, final VDropButton button) {
        if (VDatePickerUtils.isNewStyle(hostContext)) {
            // The new style checks its own animators, including selectorAnimator; the old-style
            // branch checks the grid alpha and translation instead.
            if (yearScrollAlpha != null && yearScrollAlpha.isRunning()) {
                return;
            }
            if (calendarAlpha != null && calendarAlpha.isRunning()) {
                return;
            }
            if (prevButtonAlpha != null && prevButtonAlpha.isRunning()) {
                return;
            }
            if (nextButtonAlpha != null && nextButtonAlpha.isRunning()) {
                return;
            }
            if (selectorAnimator != null && selectorAnimator.isRunning()) {
                return;
            }

            // currentSelector changes as the animation starts, so toggleSelector already sees the
            // target mode.
            this.currentSelector = selectType;
            if (selectType == CalendarSelector.YEAR) {
                // 切换到年份界面
                yearScrollSelector.setDate(currentMonth.year, currentMonth.month, 1);
                // The scroller is positioned on currentMonth first, then fades in over 200 ms
                // while the calendar and arrows fade out over 100 ms, all with the same curve.
                yearScrollAlpha = ObjectAnimator.ofFloat(yearScrollPage, "alpha", 0.0f, 1.0f);
                yearScrollAlpha.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.00f, 0.67f, 1f));
                yearScrollAlpha.setDuration(200);

                calendarAlpha = ObjectAnimator.ofFloat(calendarPage, "alpha", 1.0f, 0.0f);
                calendarAlpha.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.00f, 0.67f, 1f));
                calendarAlpha.setDuration(100);

                prevButtonAlpha = ObjectAnimator.ofFloat(prevMonthButton, "alpha", 1.0f, 0.0f);
                prevButtonAlpha.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.00f, 0.67f, 1f));
                prevButtonAlpha.setDuration(100);

                nextButtonAlpha = ObjectAnimator.ofFloat(nextMonthButton, "alpha", 1.0f, 0.0f);
                nextButtonAlpha.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.00f, 0.67f, 1f));
                nextButtonAlpha.setDuration(100);

                // The drop button's color animator runs alongside the fades; true is the argument
                // used when entering the year view and false when leaving it.
                dropButtonAnimator = button.createColorAnimator(true);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(yearScrollAlpha, calendarAlpha, prevButtonAlpha, nextButtonAlpha, dropButtonAnimator);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The scroller is made visible at alpha 0 so it can fade in without first
                        // flashing at full opacity.
                        yearScrollPage.setVisibility(VISIBLE);
                        yearScrollPage.setAlpha(0f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // 界面动画状态恢复初始状态，为经上次滑动位置下次滑动做准备
                        calendarPage.setVisibility(View.GONE);
                        prevMonthButton.setVisibility(View.GONE);
                        nextMonthButton.setVisibility(View.GONE);
                        // At the end the calendar and arrows are removed from layout, the scroller
                        // is left fully opaque and entering the year view is announced.
                        yearScrollPage.setVisibility(VISIBLE);
                        yearScrollPage.setAlpha(1.0f);
                        monthDropButton.announceForAccessibility(VResUtils.getString(hostContext, R.string.torviria_date_picker_enter_yearview));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet.start();
            } else if (selectType == CalendarSelector.DAY) {
                // 切换到日期界面
                AnimatorSet animatorSet = new AnimatorSet();
                // The reverse switch fades the scroller out over 100 ms while the calendar fades
                // in over 200 ms.
                yearScrollAlpha = ObjectAnimator.ofFloat(yearScrollPage, "alpha", 1.0f, 0.0f);
                yearScrollAlpha.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.00f, 0.67f, 1f));
                yearScrollAlpha.setDuration(100);

                calendarAlpha = ObjectAnimator.ofFloat(calendarPage, "alpha", 0.0f, 1.0f);
                calendarAlpha.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.00f, 0.67f, 1f));
                calendarAlpha.setDuration(200);

                prevButtonAlpha = ObjectAnimator.ofFloat(prevMonthButton, "alpha", 0.0f, 1.0f);
                prevButtonAlpha.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.00f, 0.67f, 1f));
                prevButtonAlpha.setDuration(100);

                nextButtonAlpha = ObjectAnimator.ofFloat(nextMonthButton, "alpha", 0.0f, 1.0f);
                nextButtonAlpha.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.00f, 0.67f, 1f));
                nextButtonAlpha.setDuration(100);

                dropButtonAnimator = button.createColorAnimator(false);

                animatorSet.playTogether(yearScrollAlpha, calendarAlpha, prevButtonAlpha, nextButtonAlpha, dropButtonAnimator);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The calendar and arrows are shown at alpha 0 when the set starts, so
                        // their fade-in does not begin from a visible frame.
                        calendarPage.setVisibility(VISIBLE);
                        calendarPage.setAlpha(0f);
                        prevMonthButton.setVisibility(VISIBLE);
                        nextMonthButton.setVisibility(VISIBLE);
                        prevMonthButton.setAlpha(0f);
                        nextMonthButton.setAlpha(0f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Any scroll in progress on the year scroller is stopped before it is
                        // hidden, and the month view is announced afterwards.
                        yearScrollSelector.stopPickerScrolling();
                        yearScrollPage.setVisibility(View.GONE);
                        calendarPage.setVisibility(VISIBLE);
                        calendarPage.setAlpha(1.0f);
                        prevMonthButton.setVisibility(VISIBLE);
                        nextMonthButton.setVisibility(VISIBLE);
                        prevMonthButton.setAlpha(1.0f);
                        nextMonthButton.setAlpha(1.0f);
                        monthDropButton.announceForAccessibility(VResUtils.getString(hostContext, R.string.torviria_date_picker_enter_monthview));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet.start();
            }
        } else {
            // Old-style guard: the year grid's alpha and translation animators replace the
            // scroller and selector checks of the new style.
            if (yearGridAlpha != null && yearGridAlpha.isRunning()) {
                return;
            }
            if (calendarAlpha != null && calendarAlpha.isRunning()) {
                return;
            }
            if (prevButtonAlpha != null && prevButtonAlpha.isRunning()) {
                return;
            }
            if (nextButtonAlpha != null && nextButtonAlpha.isRunning()) {
                return;
            }
            if (yearGridTranslation != null && yearGridTranslation.isRunning()) {
                return;
            }

            this.currentSelector = selectType;
            if (selectType == CalendarSelector.YEAR) {
                // 切换到年份界面
                yearRecycler
                        .getLayoutManager()
                        .scrollToPosition(((VYearGridAdapter) yearRecycler.getAdapter()).getPositionForYear(currentMonth.year));
                // The grid was first scrolled to currentMonth's year. It fades in over 200 ms
                // while sliding from -offset to 0 over 350 ms, so the slide outlasts the fade.
                yearGridAlpha = ObjectAnimator.ofFloat(yearRecyclerContainer, "alpha", 0.0f, 1.0f);
                yearGridAlpha.setInterpolator(PathInterpolatorCompat.create(0.22f, 0.22f, 0.25f, 1f));
                yearGridAlpha.setDuration(200);

                calendarAlpha = ObjectAnimator.ofFloat(calendarPage, "alpha", 1.0f, 0.0f);
                calendarAlpha.setInterpolator(PathInterpolatorCompat.create(0.22f, 0.22f, 0.25f, 1f));
                calendarAlpha.setDuration(200);

                prevButtonAlpha = ObjectAnimator.ofFloat(prevMonthButton, "alpha", 1.0f, 0.0f);
                prevButtonAlpha.setInterpolator(PathInterpolatorCompat.create(0.22f, 0.22f, 0.25f, 1f));
                prevButtonAlpha.setDuration(200);

                nextButtonAlpha = ObjectAnimator.ofFloat(nextMonthButton, "alpha", 1.0f, 0.0f);
                nextButtonAlpha.setInterpolator(PathInterpolatorCompat.create(0.22f, 0.22f, 0.25f, 1f));
                nextButtonAlpha.setDuration(200);

                // The slide distance is a dimension resource; leaving the year view slides the
                // grid back to -offset.
                float offset = getContext().getResources().getDimensionPixelOffset(R.dimen.torviria_vdatepicker_swipe_distance_rom13_0);
                yearGridTranslation = ObjectAnimator.ofFloat(yearRecyclerContainer, "translationY", -offset, 0.0f);
                yearGridTranslation.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.45f, 0.3f, 1f));
                yearGridTranslation.setDuration(350);

                // The old style animates the drop button's level, not its color; true marks
                // entering the year view.
                dropButtonAnimator = button.createLevelAnimator(true);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(yearGridAlpha, calendarAlpha, prevButtonAlpha, nextButtonAlpha, yearGridTranslation, dropButtonAnimator);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The grid is shown at alpha 0 before the set runs, so the fade-in starts
                        // from transparent.
                        yearRecyclerContainer.setVisibility(VISIBLE);
                        yearRecyclerContainer.setAlpha(0f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // 界面动画状态恢复初始状态，为经上次滑动位置下次滑动做准备
                        calendarPage.setVisibility(View.GONE);
                        prevMonthButton.setVisibility(View.GONE);
                        nextMonthButton.setVisibility(View.GONE);
                        yearRecyclerContainer.setVisibility(VISIBLE);
                        yearRecyclerContainer.setAlpha(1.0f);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet.start();
            } else if (selectType == CalendarSelector.DAY) {
                // 切换到日期界面
                AnimatorSet animatorSet = new AnimatorSet();
                // Leaving the year view reverses every fade and slides the grid from 0 up to
                // -offset over 350 ms.
                yearGridAlpha = ObjectAnimator.ofFloat(yearRecyclerContainer, "alpha", 1.0f, 0.0f);
                yearGridAlpha.setInterpolator(PathInterpolatorCompat.create(0.22f, 0.22f, 0.25f, 1f));
                yearGridAlpha.setDuration(200);

                calendarAlpha = ObjectAnimator.ofFloat(calendarPage, "alpha", 0.0f, 1.0f);
                calendarAlpha.setInterpolator(PathInterpolatorCompat.create(0.22f, 0.22f, 0.25f, 1f));
                calendarAlpha.setDuration(200);

                prevButtonAlpha = ObjectAnimator.ofFloat(prevMonthButton, "alpha", 0.0f, 1.0f);
                prevButtonAlpha.setInterpolator(PathInterpolatorCompat.create(0.22f, 0.22f, 0.25f, 1f));
                prevButtonAlpha.setDuration(200);

                nextButtonAlpha = ObjectAnimator.ofFloat(nextMonthButton, "alpha", 0.0f, 1.0f);
                nextButtonAlpha.setInterpolator(PathInterpolatorCompat.create(0.22f, 0.22f, 0.25f, 1f));
                nextButtonAlpha.setDuration(200);

                float offset = getContext().getResources().getDimensionPixelOffset(R.dimen.torviria_vdatepicker_swipe_distance_rom13_0);
                yearGridTranslation = ObjectAnimator.ofFloat(yearRecyclerContainer, "translationY", 0, -offset);
                yearGridTranslation.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.45f, 0.3f, 1f));
                yearGridTranslation.setDuration(350);

                dropButtonAnimator = button.createLevelAnimator(false);

                animatorSet.playTogether(yearGridAlpha, calendarAlpha, prevButtonAlpha, nextButtonAlpha, yearGridTranslation, dropButtonAnimator);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        calendarPage.setVisibility(VISIBLE);
                        calendarPage.setAlpha(0f);
                        prevMonthButton.setVisibility(VISIBLE);
                        nextMonthButton.setVisibility(VISIBLE);
                        prevMonthButton.setAlpha(0f);
                        nextMonthButton.setAlpha(0f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once the set ends the grid is removed from layout and the calendar and
                        // arrows are left fully visible.
                        yearRecyclerContainer.setVisibility(View.GONE);
                        calendarPage.setVisibility(VISIBLE);
                        calendarPage.setAlpha(1.0f);
                        prevMonthButton.setVisibility(VISIBLE);
                        nextMonthButton.setVisibility(VISIBLE);
                        prevMonthButton.setAlpha(1.0f);
                        nextMonthButton.setAlpha(1.0f);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet.start();
            }
        }
    }

    @Nullable
    CalendarConstraints getCalendarConstraints() {
        return calendarConstraints;
    }

    /**
     * Jumps the pager to month without animation and makes month the current month. The scroll
     * listener may then set currentMonth again from the snapped page.
     */
    void setCurrentMonth(Month month) {
        VMonthsPagerAdapter monthPagerAdapter = (VMonthsPagerAdapter) monthsRecycler.getAdapter();
        // Both positions come from the adapter, so a month outside its range maps wherever
        // getPositionForMonth places it.
        int position = monthPagerAdapter.getPositionForMonth(month);
        int currentMonthPosition = monthPagerAdapter.getPositionForMonth(currentMonth);
        int relativeJump = Math.abs(position - currentMonthPosition);

        // currentMonth is set before scrolling, so code that runs during the scroll already sees
        // the new month.
        currentMonth = month;
        monthsRecycler.scrollToPosition(position);
    }

    @NonNull
    LinearLayoutManager getLayoutManager() {
        // The pager always gets a LinearLayoutManager subclass in initView, which is what makes
        // this cast hold.
        return (LinearLayoutManager) monthsRecycler.getLayoutManager();
    }

    /**
     * Sets the current month. If the provided month is more than 3 months away from
     * {@link #getCurrentMonth()}, this jumps to a position 3 months before it and smooth
     * scrolls from there to the provided month.
     */
    void setCurrentMonthWithAnimator(Month month) {
        VMonthsPagerAdapter monthPagerAdapter = (VMonthsPagerAdapter) monthsRecycler.getAdapter();
        int position = monthPagerAdapter.getPositionForMonth(month);
        // Signed distance in pages: positive means a later month. From position 10, target 16
        // gives 6 and target 4 gives -6.
        int jump = position - monthPagerAdapter.getPositionForMonth(currentMonth);
        int relativeJump = Math.abs(jump);
        // More than 3 pages away counts as a jump. The pager first snaps to 3 pages before the
        // target, then glides the last 3; from 10 to 16 it jumps to 13 and glides to 16.
        boolean withJump = relativeJump > 3;
        boolean onlyWithAnimation = jump > 0;
        currentMonth = month;
        if (withJump && onlyWithAnimation) {
            monthsRecycler.scrollToPosition(position - 3);
            smoothScrollToPositionDeferred(position);
        } else if (withJump) {
            // A backward jump lands 3 pages after the target; from 10 to 4 it jumps to 7 and
            // glides back to 4.
            monthsRecycler.scrollToPosition(position + 3);
            smoothScrollToPositionDeferred(position);
        } else {
            // For steps of up to 3 pages, as from the arrows, the pager glides one page width in
            // the jump's direction, using the first visible page's width.
            LinearLayoutManager layoutManager = getLayoutManager();
            if (layoutManager != null && monthsRecycler.getAdapter() != null) {
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                if (firstVisibleItemView != null) {
                    int width = firstVisibleItemView.getWidth();
                    // A positive jump scrolls right by one page width; otherwise it scrolls left.
                    int scrollDistance = onlyWithAnimation ? width : -width;
                    // The 350 ms glide uses its own easing curve; the snap helper then settles on
                    // a page.
                    monthsRecycler.smoothScrollBy(scrollDistance, 0, PathInterpolatorCompat.create(0.28f, 0.4f, 0.2f, 1f), 350);
                } else {
                    // If the first visible page has no view yet, the code falls back to a deferred
                    // smooth scroll to the target position.
                    smoothScrollToPositionDeferred(position);
                }
            } else {
                smoothScrollToPositionDeferred(position);
            }
        }
    }

    protected void setMonthNavigationBarHorizontalPadding(int horizontalPadding) {
        if (monthNavigationBar != null && hostContext != null) {
            // Only the start padding includes the header padding.
            int startPadding = VResUtils.getDimensionPixelSize(hostContext, R.dimen.torviria_vdatepicker_header_pad_horizontal_rom13_0) + horizontalPadding;
            // Top and bottom paddings come from the same helpers that calculateMinHeight adds to
            // the navigation height.
            int top = VDatePickerUtils.getNavigationTopPadding(hostContext);
            int bottom = VDatePickerUtils.getNavigationBottomPadding(hostContext);
            // Padding is applied only when some side differs, so repeated calls with the same
            // value do not trigger a layout.
            if (monthNavigationBar.getPaddingStart() == startPadding && monthNavigationBar.getPaddingTop() == top
                    && monthNavigationBar.getPaddingBottom() == bottom && monthNavigationBar.getPaddingEnd() == horizontalPadding) {
                return;
            }
            monthNavigationBar.setPaddingRelative(startPadding, top, horizontalPadding, bottom);
        }
    }

    public void setIsOneThirdDisplay(boolean isOneThirdDisplay) {
        // Same value returns early; a new value is pushed to the weekday header, the month pages
        // (compact mode) and the year scroller, each null-checked.
        if (this.isOneThirdDisplay == isOneThirdDisplay) {
            return;
        }
        this.isOneThirdDisplay = isOneThirdDisplay;
        if (daysHeaderAdapter != null) {
            daysHeaderAdapter.setIsOneThirdDisplay(isOneThirdDisplay);
        }
        if (monthsAdapter != null) {
            monthsAdapter.setCompactMode(isOneThirdDisplay);
        }
        if (yearScrollSelector != null) {
            yearScrollSelector.setIsOneThirdDisplay(isOneThirdDisplay);
        }
    }

    protected void setDaysHeaderHorizontalMargin(int horizontalMargin) {
        // Only views whose layout params support margins are changed; equal start and end margins
        // skip the update.
        if (!(weekdayGrid.getLayoutParams() instanceof MarginLayoutParams)) {
            return;
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) weekdayGrid.getLayoutParams();
        if (lp.getMarginStart() == horizontalMargin && lp.getMarginEnd() == horizontalMargin) {
            return;
        }
        lp.setMarginStart(horizontalMargin);
        lp.setMarginEnd(horizontalMargin);
        weekdayGrid.setLayoutParams(lp);

    }

    /**
     * Null until the first setSelector call; until then toggleSelector matches neither mode and
     * does nothing.
     */
    private CalendarSelector currentSelector;

    /* Date selector */
    @Nullable
    public DateSelector<Long> getDateSelector() {
        // The same selector instance the month adapter and the day selection code use, so it
        // reflects every selection.
        return dateSelector;
    }

    /**
     * Lets package classes reach the drop button, for example to update its title or animate it.
     */
    VDropButton getMonthDropSelect(){
        return monthDropButton;
    }

    /**
     * Switches views immediately with no animation; initView and onConfigurationChanged use it to
     * set or restore the mode.
     */
    void setSelector(CalendarSelector selector) {
        currentSelector = selector;
        if (VDatePickerUtils.isNewStyle(hostContext)) {
            if (selector == CalendarSelector.YEAR) {
                // In the new style, YEAR positions the scroller on the first of currentMonth and
                // shows it in place of the calendar and arrows.
                yearScrollSelector.setDate(currentMonth.year, currentMonth.month, 1);
                yearScrollPage.setVisibility(VISIBLE);
                calendarPage.setVisibility(View.GONE);

                prevMonthButton.setVisibility(View.GONE);
                nextMonthButton.setVisibility(View.GONE);
            } else if (selector == CalendarSelector.DAY) {
                // DAY hides the year grid container in both styles, stops the scroller in the new
                // style, then moves the pager back to currentMonth.
                yearRecyclerContainer.setVisibility(GONE);
                yearScrollSelector.stopPickerScrolling();
                yearScrollPage.setVisibility(View.GONE);

                calendarPage.setVisibility(VISIBLE);
                prevMonthButton.setVisibility(VISIBLE);
                nextMonthButton.setVisibility(VISIBLE);
                setCurrentMonth(currentMonth);
            }
        } else {
            if (selector == CalendarSelector.YEAR) {
                // In the old style, YEAR scrolls the grid to currentMonth's year before showing
                // it, so the current year is in view.
                yearRecycler
                        .getLayoutManager()
                        .scrollToPosition(((VYearGridAdapter) yearRecycler.getAdapter()).getPositionForYear(currentMonth.year));
                yearRecyclerContainer.setVisibility(VISIBLE);
                calendarPage.setVisibility(View.GONE);

                prevMonthButton.setVisibility(View.GONE);
                nextMonthButton.setVisibility(View.GONE);
            } else if (selector == CalendarSelector.DAY) {
                yearRecyclerContainer.setVisibility(GONE);
                calendarPage.setVisibility(VISIBLE);
                prevMonthButton.setVisibility(VISIBLE);
                nextMonthButton.setVisibility(VISIBLE);
                setCurrentMonth(currentMonth);
            }
        }
    }

    void toggleSelector(final VDropButton button) {
        // Flips between DAY and YEAR through the animated path; a switch already in progress makes
        // animateSelector ignore the call.
        if (currentSelector == CalendarSelector.YEAR) {
            animateSelector(CalendarSelector.DAY, button);
        } else if (currentSelector == CalendarSelector.DAY) {
            animateSelector(CalendarSelector.YEAR, button);
        }
    }

    @Nullable
    public Month getCurrentMonth(){
        return currentMonth;
    }

    /**
     * Returns the view of the selected day on the snapped month page, or null when no snap helper,
     * snapped page or day grid is present.
     */
    public View getCalendarCurrentSelectedItem() {
        if (snapHelper == null) {
            return null;
        }
        View snapView = snapHelper.findSnapView(monthsRecycler.getLayoutManager());
        if (snapView == null) {
            return null;
        }
        // The day grid is found on the snapped page by id, and its adapter returns the selected
        // day's view.
        MaterialCalendarGridView grid = (MaterialCalendarGridView)snapView.findViewById(R.id.mtrl_calendar_days);
        if (grid == null) {
            return null;
        }
        return grid.getAdapter().getSelectedItemView();
    }

}
