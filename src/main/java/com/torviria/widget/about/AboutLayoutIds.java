/*
 * Holds one public static int that is mutable, not final.
 */
package com.torviria.widget.about;

public final class AboutLayoutIds {
    public static int aboutLayout = 0x7f0d0118;
}
