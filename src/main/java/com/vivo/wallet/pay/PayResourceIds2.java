/*
 * Holds integer ids in public static fields that other code reads by name. Eighty fields, resId1
 * to resId80, are set to fixed literals. They are followed by fields whose values are copied from
 * the generated R.layout class when this class is first initialized. The class does no work of its
 * own and checks nothing. None of the fields is final, so a runtime write replaces the value for
 * every later reader in the same class loader. The literal fields keep their written values even
 * when R is regenerated.
 */
package com.vivo.wallet.pay;

/**
 * Final and method-free; every value lives in static state shared by all callers.
 */
public final class PayResourceIds2 {
    /**
     * These literals are not in name order either. resId1 is 2131558785 while resId2 is
     * 2131558546, and resId6 holds 2131558782, one more than resId7 (2131558781). No value can be
     * derived from a field's index.
     */
    public static int resId1 = 2131558785;
    public static int resId2 = 2131558546;
    public static int resId3 = 2131558778;
    public static int resId4 = 2131558779;
    public static int resId5 = 2131558780;
    public static int resId6 = 2131558782;
    public static int resId7 = 2131558781;
    public static int resId8 = 2131558783;
    public static int resId9 = 2131558784;
    public static int resId10 = 2131558786;
    public static int resId11 = 2131558787;
    public static int resId12 = 2131558788;
    public static int resId13 = 2131558790;
    public static int resId14 = 2131558789;
    public static int resId15 = 2131558791;
    public static int resId16 = 2131558792;
    public static int resId17 = 2131558794;
    public static int resId18 = 2131558793;
    public static int resId19 = 2131558795;
    public static int resId20 = 2131558800;
    public static int resId21 = 2131558797;
    public static int resId22 = 2131558796;
    public static int resId23 = 2131558798;
    public static int resId24 = 2131558799;
    public static int resId25 = 2131558803;
    public static int resId26 = 2131558802;
    public static int resId27 = 2131558804;
    public static int resId28 = 2131558806;
    public static int resId29 = 2131558805;
    public static int resId30 = 2131558807;
    public static int resId31 = 2131558808;
    /**
     * resId32 (2131558819) breaks the run between resId31 (2131558808) and resId34 (2131558809).
     * Runs in this block often swap or skip values, so look up each field on its own.
     */
    public static int resId32 = 2131558819;
    public static int resId33 = 2131558812;
    public static int resId34 = 2131558809;
    public static int resId35 = 2131558810;
    public static int resId36 = 2131558811;
    public static int resId37 = 2131558813;
    public static int resId38 = 2131558814;
    public static int resId39 = 2131558816;
    public static int resId40 = 2131558815;
    public static int resId41 = 2131558817;
    public static int resId42 = 2131558818;
    public static int resId43 = 2131558823;
    public static int resId44 = 2131558821;
    public static int resId45 = 2131558820;
    public static int resId46 = 2131558822;
    public static int resId47 = 2131558824;
    public static int resId48 = 2131558826;
    public static int resId49 = 2131558827;
    public static int resId50 = 2131558828;
    public static int resId51 = 2131558829;
    public static int resId52 = 2131558830;
    public static int resId53 = 2131558831;
    public static int resId54 = 2131558832;
    public static int resId55 = 2131558833;
    public static int resId56 = 2131558834;
    public static int resId57 = 2131558835;
    public static int resId58 = 2131558837;
    public static int resId59 = 2131558836;
    public static int resId60 = 2131558838;
    public static int resId61 = 2131558839;
    /**
     * resId62 steps back to 2131558825, which falls between resId47 (2131558824) and resId48
     * (2131558826).
     */
    public static int resId62 = 2131558825;
    public static int resId63 = 2131558842;
    public static int resId64 = 2131558843;
    public static int resId65 = 2131558844;
    public static int resId66 = 2131558845;
    public static int resId67 = 2131558849;
    public static int resId68 = 2131558848;
    public static int resId69 = 2131558846;
    public static int resId70 = 2131558857;
    public static int resId71 = 2131558855;
    public static int resId72 = 2131558853;
    public static int resId73 = 2131558854;
    public static int resId74 = 2131558840;
    public static int resId75 = 2131558850;
    public static int resId76 = 2131558851;
    public static int resId77 = 2131558852;
    public static int resId78 = 2131558847;
    public static int resId79 = 2131558856;
    /**
     * resId80 (2131558841) ends the literal block, with a value between resId74 (2131558840) and
     * resId63 (2131558842). The last name does not hold the largest value; resId70, at 2131558857,
     * does.
     */
    public static int resId80 = 2131558841;

    // Named ids the callers read, from the resources that aapt compiles.
    public static int activityCashResultSuccess = R.layout.activity_cash_result_success;
    /**
     * R is this package's R class, used unqualified without an import. Each field takes R.layout's
     * value once, at class initialization, so later writes to the field leave R untouched. If a
     * layout named here no longer exists, the build fails at its assignment.
     */
    public static int adBannerItem = R.layout.ad_banner_item;
    public static int alipayPasswordFreeLayout = R.layout.alipay_password_free_layout;
    public static int cashProgressPanel = R.layout.cash_progress_panel;
    public static int cashierItemLayout = R.layout.cashier_item_layout;
    public static int cashierLayout = R.layout.cashier_layout;
    public static int cashierPayItem = R.layout.cashier_pay_item;
    public static int cashierPayLayout = R.layout.cashier_pay_layout;
    public static int cashierQueryResultLayout = R.layout.cashier_query_result_layout;
    public static int cashierSelvaNoLayout = R.layout.cashier_selva_no_layout;
    public static int cashierSignLayout = R.layout.cashier_sign_layout;
    /**
     * Field names here do not reliably match layout names. cashier_fragment_pay_fp keeps the
     * resource's snake_case, while neighbours such as channelJumpLayoutId turn theirs into
     * camelCase. When tracing a layout, search by the R.layout name rather than the field name.
     */
    public static int cashier_fragment_pay_fp = R.layout.cashier_fragment_pay_fp;
    public static int channelJumpLayoutId = R.layout.channel_jump_layout_id;
    public static int coupon_list_layout = R.layout.coupon_list_layout;
    public static int dcepDelegateLayout = R.layout.dcep_delegate_layout;
    public static int dialogPayWay = R.layout.dialog_pay_way;
    public static int fragmentPayWay = R.layout.fragment_pay_way;
    public static int fragment_raldador_recharge = R.layout.fragment_raldador_recharge;
    public static int itemCashierSelvaNo = R.layout.item_cashier_selva_no;
    public static int layoutCashierPrePay = R.layout.layout_cashier_pre_pay;
    public static int openFingerPrintDialogLayout = R.layout.open_finger_print_dialog_layout;
    public static int payActivityRedPacketWithdraw = R.layout.pay_activity_red_packet_withdraw;
    public static int payActivitySuccessPayForSdk = R.layout.pay_activity_success_pay_for_sdk;
    public static int payCashierRaldadorLayout = R.layout.pay_cashier_raldador_layout;
    public static int payCashierSheetLayout = R.layout.pay_cashier_sheet_layout;
    public static int payCashierVerifyPassword = R.layout.pay_cashier_verify_password;
    public static int payCashierWalletCoin = R.layout.pay_cashier_wallet_coin;
    public static int payCommonPassword = R.layout.pay_common_password;
    public static int payCommonPayway = R.layout.pay_common_payway;
    public static int payCommonSheetLayout = R.layout.pay_common_sheet_layout;
    public static int payDialogItemLayout = R.layout.pay_dialog_item_layout;
    public static int payFragmentRetry = R.layout.pay_fragment_retry;
    public static int payFullCashier = R.layout.pay_full_cashier;
    public static int payHalfCashier = R.layout.pay_half_cashier;
    public static int payHalfCashierFooter = R.layout.pay_half_cashier_footer;
    public static int payItemRaldadorRecharge = R.layout.pay_item_raldador_recharge;
    public static int payNoUseCouponItem = R.layout.pay_no_use_coupon_item;
    public static int payPaywayDialogFragmentLayout = R.layout.pay_payway_dialog_fragment_layout;
    /**
     * payRaldadorInputViewLayout, payRaldadorLayout and payTwoNodeLayout (below) add a Layout
     * suffix that their resources do not have: pay_raldador_input_view, pay_raldador and
     * pay_two_node. Searching for the field name will not find the resource name.
     */
    public static int payRaldadorInputViewLayout = R.layout.pay_raldador_input_view;
    public static int payRaldadorLayout = R.layout.pay_raldador;
    public static int payRaldadorRealNameDialogLayout = R.layout.pay_raldador_real_name_dialog_layout;
    public static int payRaldadorRechargeResultSuccess = R.layout.pay_raldador_recharge_result_success;
    public static int payRaldadorWayItem = R.layout.pay_raldador_way_item;
    public static int payRedPacketOtherWithdrawWayItem = R.layout.pay_red_packet_other_withdraw_way_item;
    public static int payRedPacketRecommendSingleItem = R.layout.pay_red_packet_recommend_single_item;
    public static int payRedPacketReminder = R.layout.pay_red_packet_reminder;
    public static int payRedPacketWithdrawProgress = R.layout.pay_red_packet_withdraw_progress;
    public static int payRedPacketWithdrawWayItem = R.layout.pay_red_packet_withdraw_way_item;
    public static int payRedPacketWonderfulEvenetsIncludeLayout = R.layout.pay_red_packet_wonderful_evenets_include_layout;
    public static int payRegisterfpLayout = R.layout.pay_registerfp_layout;
    public static int payRmbDescGuideFragment = R.layout.pay_rmb_desc_guide_fragment;
    public static int payTwoNodeLayout = R.layout.pay_two_node;
    public static int payWalletCashierMain = R.layout.pay_wallet_cashier_main;
    public static int payWalletCashierMainRecycleviewItem = R.layout.pay_wallet_cashier_main_recycleview_item;
    public static int payWayItem = R.layout.pay_way_item;
    public static int payWayListItem = R.layout.pay_way_list_item;
    public static int pay_activity_raldador = R.layout.pay_activity_raldador;
    public static int pay_activity_vivo_pay_sdk_bridge = R.layout.pay_activity_vivo_pay_sdk_bridge;
    public static int pay_activity_welfare_reminder = R.layout.pay_activity_welfare_reminder;
    public static int pay_alipay_password_free_dialog = R.layout.pay_alipay_password_free_dialog;
    public static int pay_banner_item = R.layout.pay_banner_item;
    /**
     * ultra_pager_item sits among pay_-prefixed fields without that prefix. Each initializer reads
     * only R, so the order of these lines carries no meaning and reordering them changes nothing.
     */
    public static int ultra_pager_item = R.layout.ultra_pager_item;
    /**
     * pay_cash_result_success and activityCashResultSuccess at the top read different layouts,
     * pay_cash_result_success and activity_cash_result_success, despite their similar names.
     */
    public static int pay_cash_result_success = R.layout.pay_cash_result_success;
    public static int pay_cashier_coupon_list = R.layout.pay_cashier_coupon_list;
    public static int pay_cashier_coupon_new_item = R.layout.pay_cashier_coupon_new_item;
    public static int pay_cashier_direct_free_pay_tips_dialog_layout = R.layout.pay_cashier_direct_free_pay_tips_dialog_layout;
    public static int pay_cashier_integral_fragment_layout = R.layout.pay_cashier_integral_fragment_layout;
    public static int pay_cashier_result_page = R.layout.pay_cashier_result_page;
    public static int pay_cashier_result_query_loading = R.layout.pay_cashier_result_query_loading;
    public static int pay_cashier_security_dialog_layout = R.layout.pay_cashier_security_dialog_layout;
    public static int pay_dialog_layout = R.layout.pay_dialog_layout;
    public static int pay_fail_for_sdk_activity = R.layout.pay_fail_for_sdk_activity;
    public static int pay_item_cashier = R.layout.pay_item_cashier;
    public static int pay_item_order = R.layout.pay_item_order;
    public static int pay_item_raldador_list = R.layout.pay_item_raldador_list;
    public static int pay_sign_dialog_cashier = R.layout.pay_sign_dialog_cashier;
    public static int pay_sign_item_cashier = R.layout.pay_sign_item_cashier;
    public static int raldadorCenterListItem = R.layout.raldador_center_list_item;
    public static int raldadorInputLayout = R.layout.raldador_input_layout;
    public static int raldadorPayWayItem = R.layout.raldador_pay_way_item;
    public static int raldadorRechargeLayout = R.layout.raldador_recharge_layout;
    public static int rechargeItemLayout = R.layout.recharge_item_layout;
    public static int reminderSettingLayout = R.layout.reminder_setting_layout;
    public static int sdk_transfer_layout = R.layout.sdk_transfer_layout;
    public static int selvaNoDetailLayout = R.layout.selva_no_detail_layout;
    public static int vivo_wallet_coin_bottom_sheet_dialog = R.layout.vivo_wallet_coin_bottom_sheet_dialog;
    /**
     * Last field. A layout becomes readable through this class only once a field like this one is
     * declared for it.
     */
    public static int withdrawProgressPanel = R.layout.withdraw_progress_panel;
}
