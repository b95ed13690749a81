package com.torviria.widget.datepicker;

/**
 * Decorates the day cells of the calendar date picker (text, background, size). The picker takes
 * none unless one is handed in; a day cell then keeps its style's look.
 */
public abstract class DayViewDecorator {
}
