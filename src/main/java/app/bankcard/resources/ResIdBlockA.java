/*
 * Holds public static int fields for other code to read. One run of integer literals is named
 * resIdA01 to resIdA54. The other fields have descriptive names and take their values from color
 * constants of the referenced R class. None of the fields is final, so they are not compile-time
 * constants: each read returns the current value, and any code may reassign them. The R-based
 * fields get their values when the class is initialized.
 */
package app.bankcard.resources;

public final class ResIdBlockA {
    /**
     * Literal values are fixed in this source and, unlike the named fields, do not follow any
     * change in the R class.
     */
    public static int resIdA01 = 2131099808;
    // the card verify list (CardVerifyListActivity)
    public static int wallet_bg = com.vivo.pay.R.color.wallet_bg;
    public static int bankcard_c01 = com.vivo.pay.R.color.bankcard_c01;
    public static int bankcard_c02 = com.vivo.pay.R.color.bankcard_c02;
    /**
     * Name order does not match numeric order; for example, resIdA02 is smaller than resIdA01, so
     * the names give no ordering of the values.
     */
    public static int resIdA02 = 2131099716;
    public static int resIdA03 = 2131099730;
    public static int resIdA04 = 2131099738;
    public static int resIdA05 = 2131099744;
    public static int resIdA06 = 2131099783;
    public static int resIdA07 = 2131099767;
    public static int resIdA08 = 2131099786;
    public static int resIdA09 = 2131099807;
    public static int resIdA10 = 2131099815;
    public static int resIdA11 = 2131099826;
    public static int resIdA12 = 2131099827;
    public static int resIdA13 = 2131099835;
    public static int resIdA14 = 2131099834;
    public static int resIdA15 = 2131099843;
    public static int resIdA16 = 2131099844;
    public static int resIdA17 = 2131099882;
    public static int resIdA18 = 2131099848;
    public static int resIdA19 = 2131099890;
    public static int resIdA20 = 2131099949;
    public static int resIdA21 = 2131099911;
    public static int resIdA22 = 2131099910;
    public static int resIdA23 = 2131099914;
    public static int resIdA24 = 2131099915;
    public static int resIdA25 = 2131099993;
    public static int resIdA26 = 2131099965;
    public static int resIdA27 = 2131100002;
    public static int resIdA28 = 2131100016;
    public static int resIdA29 = 2131100003;
    public static int resIdA30 = 2131100035;
    public static int resIdA31 = 2131100039;
    public static int resIdA32 = 2131100157;
    public static int resIdA33 = 2131100098;
    public static int resIdA34 = 2131100041;
    public static int resIdA35 = 2131100070;
    public static int resIdA36 = 2131100073;
    public static int resIdA37 = 2131100099;
    public static int resIdA38 = 2131100118;
    public static int resIdA39 = 2131100129;
    public static int resIdA40 = 2131100119;
    public static int resIdA41 = 2131100148;
    public static int resIdA42 = 2131100149;
    public static int resIdA43 = 2131100197;
    public static int resIdA44 = 2131100194;
    public static int resIdA45 = 2131100172;
    public static int resIdA46 = 2131100195;
    public static int resIdA47 = 2131100200;
    public static int resIdA48 = 2131100235;
    public static int resIdA49 = 2131100245;
    public static int resIdA50 = 2131100253;
    public static int resIdA51 = 2131100256;
    public static int resIdA52 = 2131100293;
    public static int resIdA53 = 2131102112;
    public static int resIdA54 = 2131100234;
    // the bind info page (CardBindInfoInputActivity)
    public static int agreementContentColor = com.vivo.pay.R.color.bindcard_result_secondary_text;
    public static int agreementTextColor = com.vivo.pay.R.color.bindcard_result_secondary_text;
    public static int agreementTitleColor = com.vivo.pay.R.color.bindcard_result_title_text;
    public static int buttonFillColor = com.vivo.pay.R.color.bindcard_result_button_fill;
    public static int errorLineColor = com.vivo.pay.R.color.bindcard_error_text;
    public static int highlightColor = com.vivo.pay.R.color.bindcard_hint_highlight;
    public static int hintTextColor = com.vivo.pay.R.color.bindcard_text_hint;
    public static int inputTextColor = com.vivo.pay.R.color.bindcard_card_number_text;
    public static int linkBackgroundColor = com.vivo.pay.R.color.bindcard_page_background;
    public static int linkTextColor = com.vivo.pay.R.color.bindcard_resend_enabled;
    public static int navigationBarColor = com.vivo.pay.R.color.bindcard_page_background;
    public static int normalLineColor = com.vivo.pay.R.color.bindcard_verify_divider;
    public static int pageBackgroundColor = com.vivo.pay.R.color.bindcard_page_background;
    public static int statusBarColor = com.vivo.pay.R.color.bindcard_result_status_bar;
    public static int tipTextColor = com.vivo.pay.R.color.bindcard_error_text;
}
