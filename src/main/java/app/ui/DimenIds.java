/*
 * Non-final static int fields with dimension resource IDs: dimenRes1 to dimenRes37 are literal
 * numbers, and the rest come from the generated R class. They are IDs, not sizes, so a pixel value
 * needs a Resources lookup such as getDimensionPixelSize. The constructor's position mid-class has
 * no effect on initialization; static fields are set in textual order when the class is first
 * used.
 */
package app.ui;

public final class DimenIds {

    /**
     * The literal values follow neither field-name nor numeric order, so the number in a field
     * name gives no hint of its ID.
     */
    public static  int dimenRes1 = 2131166909;
    public static  int dimenRes2 = 2131166860;
    public static  int dimenRes3 = 2131166864;
    public static  int dimenRes4 = 2131166865;
    public static  int dimenRes5 = 2131166869;
    public static  int dimenRes6 = 2131166882;
    public static  int dimenRes7 = 2131166878;
    public static  int dimenRes8 = 2131166883;
    public static  int dimenRes9 = 2131166884;
    public static  int dimenRes10 = 2131166933;
    public static  int dimenRes11 = 2131166937;
    public static  int dimenRes12 = 2131166950;
    public static  int dimenRes13 = 2131166974;
    public static  int dimenRes14 = 2131166967;
    public static  int dimenRes15 = 2131166975;
    public static  int dimenRes16 = 2131166976;
    public static  int dimenRes17 = 2131166982;
    public static  int dimenRes18 = 2131166979;
    public static  int dimenRes19 = 2131166985;
    public static  int dimenRes20 = 2131167074;
    public static  int dimenRes21 = 2131166997;
    public static  int dimenRes22 = 2131166988;
    public static  int dimenRes23 = 2131167047;
    public static  int dimenRes24 = 2131167050;
    public static  int dimenRes25 = 2131167085;
    public static  int dimenRes26 = 2131167077;
    public static  int dimenRes27 = 2131167130;
    public static  int dimenRes28 = 2131167172;
    public static  int dimenRes29 = 2131167168;
    public static  int dimenRes30 = 2131167191;
    public static  int dimenRes31 = 2131167213;
    public static  int dimenRes32 = 2131167232;
    public static  int dimenRes33 = 2131167223;
    public static  int dimenRes34 = 2131167227;
    public static  int dimenRes35 = 2131167231;
    public static  int dimenRes36 = 2131167233;
    public static  int dimenRes37 = 2131167234;

    /**
     * Creating an instance gains nothing, since every field is static.
     */
    public DimenIds() {
    }


    // the legacy dialog's paddings (LegacyDialog)
    public static int paddingTop = com.vivo.pay.R.dimen.legacy_dialog_padding_top;
    public static int paddingBottom = com.vivo.pay.R.dimen.legacy_dialog_padding_bottom;
    /**
     * paddingTop, paddingBottom and these Alt variants share names with StyleableAttrs fields,
     * which hold styleable indexes rather than dimension IDs, so static-importing both classes
     * makes the names ambiguous.
     */
    public static int paddingTopAlt = com.vivo.pay.R.dimen.legacy_dialog_padding_top_alt;
    public static int paddingBottomAlt = com.vivo.pay.R.dimen.legacy_dialog_padding_bottom_alt;
    public static int paddingHorizontal = com.vivo.pay.R.dimen.legacy_dialog_padding_horizontal;
    public static int customViewPaddingBottom = com.vivo.pay.R.dimen.legacy_dialog_custom_view_padding_bottom;

    // the library dialog's spacing (DialogController)
    public static int panelSpacing = com.vivo.pay.R.dimen.vdialog_panel_spacing;
    /**
     * Like the legacy group, each reference resolves against the generated R class, so renaming or
     * removing a resource breaks compilation here.
     */
    public static int buttonIconPadding = com.vivo.pay.R.dimen.vdialog_button_icon_padding;
    public static int titlePaddingBottom = com.vivo.pay.R.dimen.vdialog_title_padding_bottom;
    public static int iconTitlePaddingBottom = com.vivo.pay.R.dimen.vdialog_icon_title_padding_bottom;
    public static int iconTitlePaddingTop = com.vivo.pay.R.dimen.vdialog_icon_title_padding_top;
    public static int iconOnlyMinHeight = com.vivo.pay.R.dimen.vdialog_icon_only_min_height;
    public static int messagePaddingTop = com.vivo.pay.R.dimen.vdialog_message_padding_top;
    public static int messagePaddingBottom = com.vivo.pay.R.dimen.vdialog_message_padding_bottom;
    public static int contentTextPaddingTop = com.vivo.pay.R.dimen.vdialog_content_text_padding_top;
}
