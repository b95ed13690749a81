/*
 * Keeps five attribute ids as public, non-final static int fields that code can reassign.
 */
package com.vivo.pay;

public final class AttrIds {
    public static int themeAttr = 2130771980;
    public static int layoutAttr = 2130771981;
    public static int styleAttr = 2130771982;
    public static int colorAttr = 2130771983;
    public static int dimenAttr = 2130771984;
}
