/*
 * Seven public, non-final static ints; since they are not constants, reassigning one at runtime
 * changes what later readers see.
 */
package com.torviria.widget.blank;

/**
 * 样式资源 ID。
 */
public final class BlankStyleRes {
    public static int styleBlank1= 2131886943;

    public static int styleBlank2= 2131886944;

    public static int styleBlank3= 2131886945;

    public static int styleBlank5= 2131886948;

    public static int styleBlank7= 2131886950;

    public static int styleBlank4= 2131886947;


    public static int styleBlank6= 2131886949;
}
