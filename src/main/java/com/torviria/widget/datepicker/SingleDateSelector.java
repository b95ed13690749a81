package com.torviria.widget.datepicker;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collection;

/** Selects one day at a time; a new day replaces the last. */
public class SingleDateSelector implements DateSelector<Long> {
    @Nullable
    private Long selectedItem;

    @Nullable
    @Override
    public Long getSelection() {
        return selectedItem;
    }

    @Override
    public void setSelection(@Nullable Long selection) {
        // Reduced to the UTC midnight of its day, so 15:30 UTC on 5 May becomes 00:00 UTC on 5 May
        // and matches a grid day by equality.
        selectedItem = selection == null ? null : Month.create(selection).getDay(Month.create(selection).getDayOfMonth(selection));
    }

    @Override
    public void select(long selection) {
        setSelection(selection);
    }

    @Override
    public Collection<Long> getSelectedDays() {
        ArrayList<Long> days = new ArrayList<>();
        if (selectedItem != null) {
            days.add(selectedItem);
        }
        return days;
    }

    @Override
    public Collection<Pair<Long, Long>> getSelectedRanges() {
        // A single-day selection has no ranges; the list is always empty.
        return new ArrayList<>();
    }
}
