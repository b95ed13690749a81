/*
 * Holds two style resource ids as public static, reassignable ints.
 */
package com.torviria.widget.components.indexbar;

public final class StyleIds {
    public static int toastTextStyle = 2131887159;
    public static int indexBarStyle = 2131887165;
}
