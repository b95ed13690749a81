package com.torviria.widget.datepicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The months the calendar date picker offers (start to end, both whole months) and the days that
 * may be chosen in them: those from the start's time to the end's time.
 */
public final class CalendarConstraints {
    @NonNull
    private final Month start;
    @NonNull
    private final Month end;
    /**
     * The only field that changes after build; it stays null until setOpenAt is called.
     */
    @Nullable
    private Month openAt;
    @NonNull
    private final DateValidator validator;

    /** Tells whether a day may be selected. */
    public interface DateValidator {
        boolean isValid(long date);
    }

    private CalendarConstraints(@NonNull Month start, @NonNull Month end, @NonNull DateValidator validator) {
        this.start = start;
        this.end = end;
        this.validator = validator;
    }

    @NonNull
    Month getStart() {
        return start;
    }

    @NonNull
    Month getEnd() {
        return end;
    }

    @Nullable
    Month getOpenAt() {
        return openAt;
    }

    void setOpenAt(@Nullable Month openAt) {
        this.openAt = openAt;
    }

    /** 0: weeks start on the locale's first day. */
    int getFirstDayOfWeek() {
        return 0;
    }

    @NonNull
    DateValidator getDateValidator() {
        return validator;
    }

    /** Months from start to end, both counted. */
    int getMonthSpan() {
        // monthsUntil counts steps, so one is added. For January 1900 to December 2100: 200 * 12 +
        // 11 = 2411, plus 1 gives 2412 months.
        return start.monthsUntil(end) + 1;
    }

    /** The given month, or the nearest bound when it lies outside them. */
    @NonNull
    Month clamp(@NonNull Month month) {
        // Months compare by the UTC time of their first day, so any day inside a bound's month
        // clamps to that month.
        if (month.compareTo(start) < 0) {
            return start;
        }
        return month.compareTo(end) > 0 ? end : month;
    }

    public static final class Builder {
        /** The picker's default bounds: January 1900 to December 2100. */
        static final long DEFAULT_START = Month.create(1900, 0).getStableId();
        /**
         * DEFAULT_START is UTC midnight of 1 January 1900 and DEFAULT_END UTC midnight of 31
         * December 2100; day values are midnights, so both end days pass the validator.
         */
        static final long DEFAULT_END = Month.create(2100, 11).getDay(31);

        private long start = DEFAULT_START;
        private long end = DEFAULT_END;

        /** The selection type of the picker; it makes only single-day ones (type 1). */
        @NonNull
        public Builder setType(int type) {
            return this;
        }

        @NonNull
        public Builder setStart(long start) {
            this.start = start;
            return this;
        }

        @NonNull
        public Builder setEnd(long end) {
            this.end = end;
            return this;
        }

        @NonNull
        public CalendarConstraints build() {
            // Copied into finals so that a built validator keeps these bounds if the setters are
            // called again.
            final long first = start;
            final long last = end;
            DateValidator validator = new DateValidator() {
                @Override
                public boolean isValid(long date) {
                    // Both bounds count, compared as raw UTC times against a day's midnight.
                    return date >= first && date <= last;
                }
            };
            // Month.create drops the day, so the pages show whole months even where some of their
            // days fail the validator.
            return new CalendarConstraints(Month.create(start), Month.create(end), validator);
        }
    }
}
