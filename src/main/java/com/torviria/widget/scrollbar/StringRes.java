/*
 * Static, non-final resource ids for the scrollbar's label and description strings.
 */
package com.torviria.widget.scrollbar;

public final class StringRes {
    public static int scrollbarLabel = 2131886462;
    public static int scrollbarDescription = 2131886463;
}
