package com.torviria.widget.datepicker;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The year grid of the calendar date picker: one cell a year of its constraints. A tap opens that
 * year's page of the shown month in the day view.
 */
class VYearGridAdapter extends RecyclerView.Adapter<VYearGridAdapter.ViewHolder> {
    private final VDatePicker datePicker;
    private final RecyclerView recyclerView;
    /**
     * The year drawn in the selected style; it starts at the shown month's year.
     */
    private int selectedYear;

    VYearGridAdapter(VDatePicker datePicker, RecyclerView recyclerView) {
        this.datePicker = datePicker;
        this.recyclerView = recyclerView;
        selectedYear = datePicker.getCurrentMonth().year;
    }

    int getPositionForYear(int year) {
        // Positions count from the constraints' start year: a start of 1900 puts 1925 at position
        // 25.
        return year - datePicker.getCalendarConstraints().getStart().year;
    }

    int getYearForPosition(int position) {
        return datePicker.getCalendarConstraints().getStart().year + position;
    }

    /** Marks the year as selected and shows its cell. */
    void updateSelectedYear(int year) {
        int old = selectedYear;
        selectedYear = year;
        // Both cells are redrawn so that only the new year keeps the selected style.
        notifyItemChanged(getPositionForYear(old));
        notifyItemChanged(getPositionForYear(year));
        recyclerView.scrollToPosition(getPositionForYear(year));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VAnimatorTextView yearView = new VAnimatorTextView(parent.getContext());
        yearView.setGravity(Gravity.CENTER);
        yearView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                VDatePickerUtils.getDayHeight(parent.getContext())));
        return new ViewHolder(yearView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int year = getYearForPosition(position);
        holder.textView.setText(String.valueOf(year));
        DayStyleHolder styles = datePicker.getCalendarStyle();
        (year == selectedYear ? styles.selectedStyle : styles.dateStyle).applyToView(holder.textView);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps the shown month and changes only the year; the clamp moves to the nearest
                // allowed month when that month lies outside the constraints in the first or last
                // year.
                Month month = datePicker.getCalendarConstraints().clamp(Month.create(year, datePicker.getCurrentMonth().month));
                updateSelectedYear(year);
                datePicker.setCurrentMonth(month);
                datePicker.setSelector(VDatePicker.CalendarSelector.DAY);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both end years count: 1900 to 2100 gives 201 cells.
        return datePicker.getCalendarConstraints().getEnd().year - datePicker.getCalendarConstraints().getStart().year + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(@NonNull TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
