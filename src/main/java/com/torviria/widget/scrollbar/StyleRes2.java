/*
 * A single static, non-final resource id naming the scrollbar's style.
 */
package com.torviria.widget.scrollbar;

public final class StyleRes2 {
    public static int scrollbarStyle = 2132082711;
}
