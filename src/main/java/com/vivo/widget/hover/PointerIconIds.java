/*
 * Holds eighteen public static int fields, pointerIcon1 to pointerIcon18, whose values rise by one
 * from each field to the next.
 */
package com.vivo.widget.hover;

public final class PointerIconIds {

    /**
     * None of these fields is final, so any code can reassign a value at run time and every later
     * reader sees the new one.
     */
    public static int pointerIcon1 = 2131232230;

    public static int pointerIcon2 = 2131232231;

    public static int pointerIcon3 = 2131232232;

    public static int pointerIcon4 = 2131232233;

    public static int pointerIcon5 = 2131232234;

    public static int pointerIcon6 = 2131232235;

    public static int pointerIcon7 = 2131232236;

    public static int pointerIcon8 = 2131232237;

    public static int pointerIcon9 = 2131232238;

    public static int pointerIcon10 = 2131232239;

    public static int pointerIcon11 = 2131232240;

    public static int pointerIcon12 = 2131232241;

    public static int pointerIcon13 = 2131232242;

    public static int pointerIcon14 = 2131232243;

    public static int pointerIcon15 = 2131232244;

    public static int pointerIcon16 = 2131232245;

    public static int pointerIcon17 = 2131232246;

    public static int pointerIcon18 = 2131232247;

}
