/*
 * Holds three mutable public static ints with consecutive values.
 */
package com.torviria.widget.about;

public final class AboutStringIds {
    public static int aboutString01 = 0x7f120349;
    public static int aboutString02 = 0x7f12034a;
    public static int aboutString03 = 0x7f12034b;
}
