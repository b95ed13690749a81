/*
 * Holds the toast text appearance style id as a public static, reassignable int.
 */
package com.torviria.widget.components.indexbar;

public final class TextStyleIds {
    public static int toastTextAppearance = 2132082704;
}
