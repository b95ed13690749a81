/*
 * A RecyclerView adapter with one page per month, counted from the constraints' start month:
 * position n is the month n months after the start, the page count is the constraints' month span,
 * and item ids come from each Month's stable id. Binding reuses or creates a MonthAdapter for the
 * page's grid, pushes compact mode and selection color into it, fixes margins and spacing, and
 * installs a click listener that forwards day taps to the picker's listener. lastClickYear and
 * lastClickMonth are shared by all pages and record which month last took a tap, so moving to a
 * different month clears the old selection first.
 */
package com.torviria.widget.datepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VResUtils;

import vivo.util.VLog;

public class VMonthsPagerAdapter extends RecyclerView.Adapter<VMonthsPagerAdapter.ViewHolder> {
    private int horizontalMargin = -1;
    private int horizontalSpacing = -1;
    private int selectionColor = -1;
    private boolean compactMode = false;
    /**
     * Zero means not yet computed; applyGridSpacing fills it from the panel margin on first use.
     */
    private int verticalPadding = 0;

    /**
     * Seeded from the picker's current month, so the first tap inside that month does not clear
     * its selection.
     */
    private int lastClickYear;
    private int lastClickMonth;

    private final DateSelector<Long> selector;

    private final int cellSize;

    @NonNull
    private CalendarConstraints constraints;

    @Nullable
    private final DayViewDecorator decorator;

    private final VDatePicker.OnDayClickListener dayClickListener;


    /**
     * The open month must lie within start..end, or IllegalArgumentException is thrown before any
     * field is set. Stable ids let RecyclerView match recycled pages to months across
     * notifyDataSetChanged.
     */
    VMonthsPagerAdapter(VDatePicker datePickerView, @NonNull Context context,
                        DateSelector<Long> dateSelector,
                        @NonNull CalendarConstraints calendarConstraints,
                        @Nullable DayViewDecorator dayViewDecorator,
                        VDatePicker.OnDayClickListener onDayClickListener) {
        lastClickYear = datePickerView.getCurrentMonth().year;
        lastClickMonth = datePickerView.getCurrentMonth().month;
        Month firstPage = calendarConstraints.getStart();
        Month lastPage = calendarConstraints.getEnd();
        Month currentPage = calendarConstraints.getOpenAt();
        if (firstPage.compareTo(currentPage) > 0) {
            throw new IllegalArgumentException("firstPage cannot be after currentPage");
        } else if (currentPage.compareTo(lastPage) > 0) {
            throw new IllegalArgumentException("currentPage cannot be after lastPage");
        } else {
            cellSize =
                    MonthAdapter.MAX_ROWS * DatePickerViewUtils.getMarginMedium(context);
            this.constraints = calendarConstraints;
            this.selector = dateSelector;
            this.decorator = dayViewDecorator;
            this.dayClickListener = onDayClickListener;
            setHasStableIds(true);
            horizontalMargin = DatePickerViewUtils.getPanelHorizontalMargin(context);
            horizontalSpacing = DatePickerViewUtils.getMarginLarge(context);
            selectionColor = DatePickerViewUtils.getMarginSmall(context);
        }
    }

    /**
     * Months needing a sixth row get the extra-large margin as vertical spacing and top padding;
     * five-row months use the panel margin, read once and cached in verticalPadding.
     */
    private void applyGridSpacing(MaterialCalendarGridView gridView, boolean needsExtraRow) {
        if (gridView == null) {
            return;
        }
        if (needsExtraRow) {
            int padding = DatePickerViewUtils.getMarginExtraLarge(gridView.getContext());
            gridView.setVerticalSpacing(padding);
            gridView.setPadding(0, padding, 0, 0);
        } else {
            if (verticalPadding == 0) {
                verticalPadding = DatePickerViewUtils.getPanelHorizontalMargin(gridView.getContext());
            }
            gridView.setVerticalSpacing(verticalPadding);
            gridView.setPadding(0, verticalPadding, 0, 0);
        }
    }

    /**
     * Inverse of getMonthAt: if the start is a January, the following March maps to position 2.
     */
    int getPositionForMonth(@NonNull Month month) {
        return constraints.getStart().monthsUntil(month);
    }

    @NonNull
    Month getMonthAt(int position) {
        return constraints.getStart().monthsLater(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Month month = constraints.getStart().monthsLater(position);
        holder.titleView.setText(month.getLongName());
        final MonthAdapter adapter;
        final MaterialCalendarGridView gridView = holder.gridView.findViewById(CalendarIds.monthGridId);
        // A recycled holder whose grid already shows this month keeps its MonthAdapter; otherwise
        // a new one is built and the column count is set to the month's days per week.
        if (gridView.getAdapter() == null || !month.equals(gridView.getAdapter().month)) {
            adapter = new MonthAdapter(month, selector, constraints, decorator);
            gridView.setNumColumns(month.daysInWeek);
            gridView.setAdapter(adapter);
        }

        // 是否开启年月日滚动隐藏模式。
        gridView.getAdapter().setCompactMode(compactMode);

        // 日历中选中日期选择框的背景
        gridView.getAdapter().setSelectionColor(selectionColor);

        // 日期界面左右边距 & 每个日期的左右边距
        boolean canConfigMargin = gridView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams;
        if (canConfigMargin) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) gridView.getLayoutParams();
            // Layout params are reassigned only when a margin differs, which avoids requesting a
            // layout on every rebind.
            if (horizontalMargin != lp.getMarginStart() || horizontalMargin != lp.getMarginEnd()) {
                int horizontalMarginValue = horizontalMargin - VResUtils.dp2Px(0);
                lp.setMarginStart(horizontalMarginValue);
                lp.setMarginEnd(horizontalMargin);
                gridView.setLayoutParams(lp);
            }
        }
        // The listener is replaced on each bind and captures this bind's month, so taps always
        // report against the page currently shown.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, @NonNull View view, int position, long id) {
                VLog.d("VMonthsPagerAdapter", "mLastClickYear=" + lastClickYear + " mLastClickMonth=" + lastClickMonth + " currentYear=" + month.year + " currentMonth=" + month.month);
                // A tap in a different month from the last tapped one clears this grid's selection
                // and moves the record to this month.
                if (lastClickYear != month.year || lastClickMonth != month.month) {
                    gridView.getAdapter().clearSelection();
                    lastClickYear = month.year;
                    lastClickMonth = month.month;
                }
                // Only cells the adapter reports as day positions reach the day listener, while
                // updateSelectedView runs for every tapped cell.
                if (gridView.getAdapter().isDayPosition(position)) {
                    dayClickListener.onDayClick(gridView.getAdapter().getItem(position));
                }
                gridView.getAdapter().updateSelectedView(gridView, view);
            }
        });

        // extraDaysInRow counts the leading cells before day 1. For example, 31 days plus 6
        // leading cells is 37, more than 7 × 5 = 35, so a sixth row is needed; 28 days with 0
        // leading cells is not.
        final int extraDaysInRow = month.daysFromStartOfWeekToFirstOfMonth(constraints.getFirstDayOfWeek());
        gridView.setClipToPadding(false);
        boolean needsExtraRow = month.daysInMonth + extraDaysInRow > month.daysInWeek * 5;
        gridView.setHorizontalSpacing(horizontalSpacing);
        applyGridSpacing(gridView, needsExtraRow);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false, since RecyclerView attaches the view itself; the
        // holder gets showTitle false, so the title text set in onBindViewHolder stays hidden.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(viewGroup.getContext())
                .inflate(DisplayUtils.monthLayout, viewGroup,false);
        return new ViewHolder(linearLayout, false);
    }

    /**
     * All pages are rebound only on an actual change, since each bind pushes the flag into its
     * grid's adapter.
     */
    protected void setCompactMode(boolean compactMode) {
        if (this.compactMode != compactMode) {
            this.compactMode = compactMode;
            notifyDataSetChanged();
        }
    }

    /**
     * Nothing is notified here, so the page count and contents refresh only when the caller
     * notifies or the pages rebind.
     */
    public void setConstraints(@NonNull final CalendarConstraints constraints) {
        this.constraints = constraints;
    }

    /**
     * Expects at least two values in the order year, month; fewer than two throws
     * ArrayIndexOutOfBoundsException.
     */
    protected void setLastClickedMonth(int... lastClicked) {
        lastClickYear = lastClicked[0];
        lastClickMonth = lastClicked[1];
    }

    @Override
    public int getItemCount() {
        return constraints.getMonthSpan();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the Month, not the position, so they match the stable ids declared in the
        // constructor.
        return constraints.getStart().monthsLater(position).getStableId();
    }

    @NonNull
    CharSequence getPageTitle(int position) {
        return getMonthAt(position).getLongName();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final MaterialCalendarGridView gridView;

        ViewHolder(@NonNull LinearLayout linearLayout, boolean showTitle) {
            super(linearLayout);
            titleView = linearLayout.findViewById(CalendarIds.monthTitleId);
            // Marked as an accessibility heading so screen readers can jump between month titles,
            // although the title is hidden when showTitle is false.
            ViewCompat.setAccessibilityHeading(this.titleView, true);
            gridView = linearLayout.findViewById(CalendarIds.monthGridId);
            if (!showTitle) {
                titleView.setVisibility(View.GONE);
            }
        }
    }
}
