/*
 * Holds fourteen mutable public static int ids. Their values do not follow the field numbering:
 * aboutViewId02 holds the smallest value and aboutViewId13 the largest. The field numbers say
 * nothing about the values.
 */
package com.torviria.widget.about;

public final class AboutViewIds {
    public static int aboutViewId01 = 0x7f0a08ba;
    public static int aboutViewId02 = 0x7f0a0074;
    public static int aboutViewId03 = 0x7f0a0321;
    public static int aboutViewId04 = 0x7f0a0471;
    public static int aboutViewId05 = 0x7f0a0472;
    public static int aboutViewId06 = 0x7f0a08b7;
    public static int aboutViewId07 = 0x7f0a0499;
    public static int aboutViewId08 = 0x7f0a08b8;
    public static int aboutViewId09 = 0x7f0a08b9;
    public static int aboutViewId10 = 0x7f0a08bb;
    public static int aboutViewId11 = 0x7f0a08bc;
    public static int aboutViewId12 = 0x7f0a08be;
    public static int aboutViewId13 = 0x7f0a08cf;
    public static int aboutViewId14 = 0x7f0a08c0;
}
