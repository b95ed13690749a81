package com.torviria.widget.components.indexbar;

/**
 * Resource ids held as mutable statics so they can be reassigned at runtime.
 */
public final class AttrIds {
    public static int indexBarStyleAttr = 2130772071;
    public static int indexBarColorAttr = 2130772072;
}
