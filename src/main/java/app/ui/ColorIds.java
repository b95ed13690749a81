/*
 * Non-final static int fields with colour resource IDs: seven literal numbers and four taken from
 * the generated R class. Because they are mutable, any caller can reassign them.
 */
package app.ui;

public final class ColorIds {
    public static int colorRes1 = 2131100967;
    public static int colorRes2 = 2131100969;
    public static int colorRes3 = 2131100972;
    public static int colorRes4 = 2131100973;
    public static int colorRes5 = 2131100978;
    public static int colorRes6 = 2131100976;
    public static int colorRes7 = 2131101183;
    // The dialog's button divider (VDialogButtonDivider).
    public static int dividerColor = com.vivo.pay.R.color.vdialog_button_divider_color;

    /**
     * Instances hold no state, since every field is static.
     */
    public ColorIds() {
    }
    // the library dialog's button and list colours (DialogController)
    public static int buttonTextColor = com.vivo.pay.R.color.vdialog_button_text_color;
    public static int buttonThemeTextColor = com.vivo.pay.R.color.vdialog_button_theme_text_color;
    public static int listItemPressedColor = com.vivo.pay.R.color.vdialog_list_item_pressed_color;
}
