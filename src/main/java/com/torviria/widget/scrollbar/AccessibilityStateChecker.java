package com.torviria.widget.scrollbar;

/**
 * Colour resource ids of the fast scroll popup: its background and its text, by ROM and region.
 */
public final class AccessibilityStateChecker {
    public static int popupBackgroundColor = R.color.torviria_vscrollbar_popup_background_color;
    public static int popupTextColor = R.color.torviria_vscrollbar_popup_text_color;
    /**
     * This class only holds the ids. Choosing between the plain, ROM 14 and overseas text colours
     * is up to the caller.
     */
    public static int popupTextColorRom14 = R.color.torviria_vscrollbar_popup_text_color_rom14;
    public static int popupTextColorOverseas = R.color.torviria_vscrollbar_popup_text_color_overseas;
}
