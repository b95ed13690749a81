package com.torviria.widget.scrollbar;

/**
 * Event gate used to filter input events.
 */
@FunctionalInterface
public interface EventPredicate<T> {

	/**
	 * Returns {@code true} if the event passes the filter.
	 */
	boolean test(T event);
}
