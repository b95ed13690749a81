package com.torviria.widget.datepicker;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.util.Collection;

/** What the calendar date picker has selected: S is the selection's type (a day's UTC time). */
public interface DateSelector<S> {
    /**
     * Null while nothing is selected.
     */
    @Nullable
    S getSelection();

    void setSelection(S selection);

    /** Selects the day at the given UTC time. */
    void select(long selection);

    /**
     * Days are UTC times, as in select; a range is a pair of them.
     */
    Collection<Long> getSelectedDays();

    Collection<Pair<Long, Long>> getSelectedRanges();
}
