/*
 * Holds one mutable static attribute id array and an index into it.
 */
package com.torviria.widget.vclickdrawable;

public final class AttrIds {
    public static int attrIndex;
    public static int[] attrIds = {2130968882};
}
