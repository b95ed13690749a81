/*
 * Holds style ids as fixed numbers, then keyboard layout ids read from the XML resources in R.
 * Several keyboard fields point to the same XML, so a variant name does not imply a separate
 * layout. All fields are non-final and receive their values when the class initialises.
 */
package app.res3;

public final class StyleResIds {
    /**
     * Fixed numbers rather than R references, so their values do not follow the ids in the R
     * classes.
     */
    public static int style7f150000 = 2132082688;
    public static int animationActivity = 2132082689;
    public static int appActivityTheme = 2132082690;
    public static int appTheme = 2132082691;
    public static int transFullScreen = 2132082692;
    public static int style7f150005 = 2132082693;
    public static int style7f150006 = 2132082694;
    public static int style7f150007 = 2132082695;
    public static int style7f150008 = 2132082696;
    public static int style7f150009 = 2132082697;
    public static int style7f15000a = 2132082698;
    public static int style7f15000b = 2132082699;
    public static int style7f15000c = 2132082700;
    public static int style7f15000d = 2132082701;
    public static int style7f15000e = 2132082702;
    // The safe keyboard layouts (res/xml) that SafeKeyboard builds; the large and mini forms share them.
    public static int keyboard_num = com.vivo.pay.R.xml.wallet_keyboard_num;
    /**
     * The large and mini number fields hold the same id as keyboard_num.
     */
    public static int keyboard_num_large = com.vivo.pay.R.xml.wallet_keyboard_num;
    public static int keyboard_miniNum = com.vivo.pay.R.xml.wallet_keyboard_num;
    public static int keyboard_num_dot = com.vivo.pay.R.xml.wallet_keyboard_num_dot;
    public static int keyboard_num_dot_large = com.vivo.pay.R.xml.wallet_keyboard_num_dot;
    public static int keyboard_miniPNum = com.vivo.pay.R.xml.wallet_keyboard_num_dot;
    /**
     * The three transfer fields share one layout, separate from the plain number-with-dot layout.
     */
    public static int keyboard_num_dot_transfer = com.vivo.pay.R.xml.wallet_keyboard_num_dot_transfer;
    public static int keyboard_num_dot_large_transfer = com.vivo.pay.R.xml.wallet_keyboard_num_dot_transfer;
    public static int keyboard_miniNumTransferTel = com.vivo.pay.R.xml.wallet_keyboard_num_dot_transfer;
    public static int keyboard_id = com.vivo.pay.R.xml.wallet_keyboard_id;
    public static int keyboard_id_large = com.vivo.pay.R.xml.wallet_keyboard_id;
    /**
     * The password keyboard and its large form share one layout.
     */
    public static int keyboard_password = com.vivo.pay.R.xml.wallet_keyboard_password;
    public static int keyboard_password_large = com.vivo.pay.R.xml.wallet_keyboard_password;
    // SafeKeyboardDialog's three keyboard types: digits, digits with a dot, the ID card digits.
    public static int primaryKeyboardXml = com.vivo.pay.R.xml.wallet_keyboard_num;
    public static int secondaryKeyboardXml = com.vivo.pay.R.xml.wallet_keyboard_num_dot;
    public static int tertiaryKeyboardXml = com.vivo.pay.R.xml.wallet_keyboard_id;
}
