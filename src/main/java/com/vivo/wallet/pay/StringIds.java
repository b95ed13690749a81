package com.vivo.wallet.pay;

/**
 * String resource ids that the red packet home reads by name; plain ints, not final.
 */
public final class StringIds {
    /**
     * The field names equal the string resource names.
     */
    public static int default_error_text = R.string.default_error_text;
    public static int granted_amount_format = R.string.granted_amount_format;
    public static int reminder_open_text = R.string.reminder_open_text;
    public static int success_text = R.string.success_text;
}
