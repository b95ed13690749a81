package com.vivo.wallet.pay;

/**
 * String resource ids that the pay code reads by name; plain ints, not final.
 */
public final class PayStrings {
    /**
     * These are string ids only; the text and any format placeholders live in the string
     * resources.
     */
    public static int agreement_desc_format = R.string.agreement_desc_format;
    public static int amount_unit = R.string.amount_unit;
    public static int back_button_name = R.string.back_button_name;
    public static int complete_button_text = R.string.complete_button_text;
    public static int confirm_button_name = R.string.confirm_button_name;
    public static int deduct_amount_format = R.string.deduct_amount_format;
    public static int deduct_symbol = R.string.deduct_symbol;
    public static int discount_amount_pattern = R.string.discount_amount_pattern;
    public static int fail_message = R.string.fail_message;
    public static int fail_title = R.string.fail_title;
    public static int integral_all_deducted_desc = R.string.integral_all_deducted_desc;
    public static int integral_not_used = R.string.integral_not_used;
    public static int integral_select_not_use = R.string.integral_select_not_use;
    public static int integral_select_title = R.string.integral_select_title;
    public static int integral_select_use = R.string.integral_select_use;
    /**
     * This is a string id; PayIds.integral_title is a view id with the same name and a different
     * value.
     */
    public static int integral_title = R.string.integral_title;
    public static int integral_min_limit = R.string.integral_min_limit;
    public static int integral_afford_less_than_limit = R.string.integral_afford_less_than_limit;
    public static int integral_usable_less_than_limit = R.string.integral_usable_less_than_limit;
    /**
     * integral_title_with_count and raldador_title_with_count are resources separate from the
     * plain titles.
     */
    public static int integral_title_with_count = R.string.integral_title_with_count;
    public static int navigation_back_description = R.string.navigation_back_description;
    public static int none_available = R.string.none_available;
    public static int not_applicable = R.string.not_applicable;
    public static int origin_price_prefix = R.string.origin_price_prefix;
    public static int pay_querying_message = R.string.pay_querying_message;
    public static int pay_querying_title = R.string.pay_querying_title;
    public static int pay_result_banner_page_name = R.string.pay_result_banner_page_name;
    public static int pay_result_page_name = R.string.pay_result_page_name;
    public static int pay_success_title = R.string.pay_success_title;
    public static int pending_message = R.string.pending_message;
    public static int pending_title = R.string.pending_title;
    public static int qr_querying_fail_message = R.string.qr_querying_fail_message;
    public static int query_dialog_message = R.string.query_dialog_message;
    public static int query_dialog_title = R.string.query_dialog_title;
    /**
     * This is a string id; PayIds.raldador_title is a view id with the same name and a different
     * value.
     */
    public static int raldador_title = R.string.raldador_title;
    public static int raldador_title_desc = R.string.raldador_title_desc;
    public static int raldador_title_with_count = R.string.raldador_title_with_count;
    public static int requery_button_text = R.string.requery_button_text;
    public static int retry_button_name = R.string.retry_button_name;
    public static int sign_pending_message = R.string.sign_pending_message;
    public static int sign_pending_title = R.string.sign_pending_title;
    public static int sign_querying_message = R.string.sign_querying_message;
    public static int sign_querying_title = R.string.sign_querying_title;
    public static int sign_success_title = R.string.sign_success_title;
    public static int sign_valid_pending_message = R.string.sign_valid_pending_message;
    public static int wallet_coin_available = R.string.wallet_coin_available;
}
