/*
 * Holds two non-final static int values named buttonAttrId01 and buttonAttrId02.
 */
package com.torviria.widget.button;

public final class DefaultResIds {

    public static int buttonAttrId01 = 2130772042;
    public static int buttonAttrId02 = 2130772043;
}
