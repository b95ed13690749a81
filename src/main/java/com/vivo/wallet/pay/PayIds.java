package com.vivo.wallet.pay;

/**
 * View id resource ids that the pay code reads by name; plain ints, not final.
 */
public final class PayIds {
    /**
     * A view id resolves only inside the layout it was inflated with; findViewById with an id that
     * layout lacks returns null.
     */
    public static int ad_indicator = R.id.ad_indicator;
    public static int ad_pager = R.id.ad_pager;
    public static int amount_text = R.id.amount_text;
    public static int bottom_line = R.id.bottom_line;
    public static int close_area = R.id.close_area;
    public static int confirm_button = R.id.confirm_button;
    public static int coupon_amount = R.id.coupon_amount;
    public static int coupon_amount_label = R.id.coupon_amount_label;
    public static int coupon_arrow = R.id.coupon_arrow;
    public static int coupon_layout = R.id.coupon_layout;
    public static int coupon_progress_bar = R.id.coupon_progress_bar;
    public static int desc_text = R.id.desc_text;
    public static int discount_amount = R.id.discount_amount;
    public static int discount_container = R.id.discount_container;
    public static int discount_desc = R.id.discount_desc;
    public static int discount_layout = R.id.discount_layout;
    public static int divider_view = R.id.divider_view;
    public static int full_reduction_layout = R.id.full_reduction_layout;
    public static int grid_container = R.id.grid_container;
    public static int grid_content = R.id.grid_content;
    public static int integral_arrow = R.id.integral_arrow;
    public static int integral_layout = R.id.integral_layout;
    public static int integral_pay_amount = R.id.integral_pay_amount;
    public static int integral_pay_msg = R.id.integral_pay_msg;
    /**
     * integral_pay_msg has four separate ids, one per suffix, and each must be looked up on its
     * own.
     */
    public static int integral_pay_msg_elder = R.id.integral_pay_msg_elder;
    public static int integral_pay_msg_half = R.id.integral_pay_msg_half;
    public static int integral_pay_msg_half_elder = R.id.integral_pay_msg_half_elder;
    /**
     * This name is shared with PayStrings.integral_title, a string id. The two ints differ and
     * cannot stand in for each other.
     */
    public static int integral_title = R.id.integral_title;
    public static int order_layout = R.id.order_layout;
    public static int order_price_label = R.id.order_price_label;
    public static int origin_price = R.id.origin_price;
    public static int pay_info_layout = R.id.pay_info_layout;
    public static int primary_text = R.id.primary_text;
    public static int query_result_layout = R.id.query_result_layout;
    /**
     * These raldador ids are view ids; PayStrings.raldador_title is a different string id with the
     * same name.
     */
    public static int raldador_amount = R.id.raldador_amount;
    public static int raldador_layout = R.id.raldador_layout;
    public static int raldador_title = R.id.raldador_title;
    public static int random_reduce_amount = R.id.random_reduce_amount;
    public static int random_reduce_label = R.id.random_reduce_label;
    public static int random_reduce_layout = R.id.random_reduce_layout;
    public static int result_layout = R.id.result_layout;
    public static int scroll_view = R.id.scroll_view;
    public static int secondary_button = R.id.secondary_button;
    /**
     * Same pattern as integral_pay_msg: four distinct ids, one per suffix.
     */
    public static int select_default_coupon = R.id.select_default_coupon;
    public static int select_default_coupon_elder = R.id.select_default_coupon_elder;
    public static int select_default_coupon_half = R.id.select_default_coupon_half;
    public static int select_default_coupon_half_elder = R.id.select_default_coupon_half_elder;
    public static int status_bar_view = R.id.status_bar_view;
    public static int title_text = R.id.title_text;
    public static int tool_bar = R.id.tool_bar;
    public static int wallet_coin_amount = R.id.wallet_coin_amount;
    public static int wallet_coin_arrow = R.id.wallet_coin_arrow;
    public static int wallet_coin_layout = R.id.wallet_coin_layout;
    public static int wallet_coin_title = R.id.wallet_coin_title;
}
