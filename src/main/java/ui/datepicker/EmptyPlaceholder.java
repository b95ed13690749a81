/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package ui.datepicker;

public final class EmptyPlaceholder { }
