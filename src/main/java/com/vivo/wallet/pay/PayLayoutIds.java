package com.vivo.wallet.pay;

/**
 * Layout resource ids that the pay code reads by name; plain ints, not final.
 */
public final class PayLayoutIds {
    /**
     * Field names often differ from the resource names, as in activityRedPacketWithdraw for
     * activity_red_packet_withdraw, so search by the R name.
     */
    public static int activityRedPacketWithdraw = R.layout.activity_red_packet_withdraw;
    public static int cashierOrderProcessFragment = R.layout.cashier_order_process_fragment;
    public static int couponFooter = R.layout.coupon_footer;
    public static int couponItem = R.layout.coupon_item;
    public static int fragmentPrePayProcess = R.layout.fragment_pre_pay_process;
    /**
     * fragment_raldador_dialog and pay_security_dialog_view_layout are the only fields here
     * spelled the same as their resources.
     */
    public static int fragment_raldador_dialog = R.layout.fragment_raldador_dialog;
    public static int payActivityCashier = R.layout.pay_activity_cashier;
    public static int payActivityCommonWelfareReminder = R.layout.pay_activity_common_welfare_reminder;
    public static int payActivityDcepDelagate = R.layout.pay_activity_dcep_delagate;
    public static int payActivityFailPayForSdk = R.layout.pay_activity_fail_pay_for_sdk;
    public static int payActivityOnlyPayTypeAutoJump = R.layout.pay_activity_only_pay_type_auto_jump;
    public static int payCashierLoadingDialogLayout = R.layout.pay_cashier_loading_dialog_layout;
    public static int payCashierOpenWisdomDialog = R.layout.pay_cashier_open_wisdom_dialog;
    public static int payCommonWayItem = R.layout.pay_common_way_item;
    public static int payDialogCardBindLayout = R.layout.pay_dialog_card_bind_layout;
    public static int payDialogFingerprint = R.layout.pay_dialog_fingerprint;
    public static int payDialogOrder = R.layout.pay_dialog_order;
    public static int payDialogSecurityPermissionDescDialog = R.layout.pay_dialog_security_permission_desc_dialog;
    public static int payDirectSettingActivity = R.layout.pay_direct_setting_activity;
    public static int payDirectSettingRecycleviewItem = R.layout.pay_direct_setting_recycleview_item;
    public static int payDirectSettingSwitchDialog = R.layout.pay_direct_setting_switch_dialog;
    public static int payMethodDialogLayout = R.layout.pay_method_dialog_layout;
    public static int payMethodItemLayout = R.layout.pay_method_item_layout;
    /**
     * payRaldadorRechargeLayout adds a Layout suffix that the resource name pay_raldador_recharge
     * lacks, and the fail variant does the same.
     */
    public static int payRaldadorRechargeLayout = R.layout.pay_raldador_recharge;
    public static int payRaldadorRechargeResultFailLayout = R.layout.pay_raldador_recharge_result_fail;
    public static int paySecurityActivityLayout = R.layout.pay_security_activity_layout;
    public static int paySelvaNoDialogCashier = R.layout.pay_selva_no_dialog_cashier;
    public static int paySelvaNoSheetCashier = R.layout.pay_selva_no_sheet_cashier;
    public static int paySelvaNoSheetFooter = R.layout.pay_selva_no_sheet_footer;
    public static int paySignBeforePayDialogCashier = R.layout.pay_sign_before_pay_dialog_cashier;
    public static int paySubWaySelectItem = R.layout.pay_sub_way_select_item;
    public static int payTextSwitchItemLayout = R.layout.pay_text_switch_item_layout;
    public static int payTransActivityCashier = R.layout.pay_trans_activity_cashier;
    public static int pay_security_dialog_view_layout = R.layout.pay_security_dialog_view_layout;
    /**
     * The three redPacket fields drop the pay_activity_ prefix of their resources.
     */
    public static int redPacketBalanceItemLayout = R.layout.pay_activity_red_packet_balance_item_layout;
    public static int redPacketHomeLayout = R.layout.pay_activity_red_packet_home;
    public static int redPacketRecBottomLayout = R.layout.pay_activity_red_packet_rec_bottom_layout;
    public static int settingItemLayout = R.layout.setting_item_layout;
    public static int wisdomRecommendDialog = R.layout.wisdom_recommend_dialog;
}
