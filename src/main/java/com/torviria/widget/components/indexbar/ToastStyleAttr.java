/*
 * Default toast style attribute, passed as defStyleAttr by all three toast views.
 */
package com.torviria.widget.components.indexbar;

public final class ToastStyleAttr {
    public static int toastDefaultStyleAttr = 2130970316;
}
