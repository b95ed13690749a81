/*
 * Holds layout resource ids from com.vivo.pay.R.layout in public static int fields, so callers can
 * read them by name. Most fields copy an R.layout id when the class initializes. A run of resId
 * fields instead holds fixed integer literals, and several names point at the same layout. The
 * fields are not final, so any assignment at runtime changes the id that every later reader sees.
 * A field copied from another field keeps the value it had at initialization.
 */
package app.bankcard.resources;

/**
 * Declared final and holding only static fields, so every reader shares one copy of each id.
 */
public final class ResourceIds {
    /**
     * Same layout as bankCardManagerActivityLayout. Both are read from R when the class
     * initializes, so they stay equal unless one is reassigned.
     */
    public static int cardManagerLayout = com.vivo.pay.R.layout.bank_card_manager_activity_layout;
    // the card verify list (CardVerifyListActivity, BankCardAdapter2)
    public static int bankcard_activity_verify_list = com.vivo.pay.R.layout.bankcard_activity_verify_list;
    /**
     * Copies bankcard_activity_verify_list rather than reading R. Java runs static initializers in
     * textual order, so this line must stay below that field: placed above it, it would read the
     * default 0. A later reassignment of bankcard_activity_verify_list does not reach this copy.
     */
    public static int bankCardListActivity = bankcard_activity_verify_list;
    public static int bankcard_verify_list_footer_view = com.vivo.pay.R.layout.bankcard_verify_list_footer_view;
    /**
     * Same layout as bankCardVerifyListItem at the end of the class.
     */
    public static int bankcard_item_bank_card_for_card_verify = com.vivo.pay.R.layout.bankcard_item_bank_card_for_card_verify;
    // the card number guide sheet (QueryCardNumberDialogFragment)
    public static int queryCardNumberDialog = com.vivo.pay.R.layout.bankcard_query_card_number_dialog;
    /**
     * Not the same layout as bankCardSetPwdView, which reads the bindcard_set_pwd_view layout.
     */
    public static int bankCardSetPwdLayout = com.vivo.pay.R.layout.bank_card_set_pwd_view;
    public static int activityCardBindVerificationCode = com.vivo.pay.R.layout.bank_card_bind_verification_code;
    /**
     * Distinct from htmlDataActivityLayout, which points at the
     * bindcard_activity_htmldata_activity layout.
     */
    public static int htmlDataWebLayout = com.vivo.pay.R.layout.bank_card_activity_htmldata_activity;
    public static int bindCardButtonLayout = com.vivo.pay.R.layout.bank_card_item_bind_button;
    public static int fragmentBankListFast = com.vivo.pay.R.layout.bank_card_fragment_bank_list_fast;
    public static int adBannerItemLayout = com.vivo.pay.R.layout.bank_card_ad_banner_item;

    /**
     * From here to resId2131558516 the fields hold bare integer literals instead of references
     * into com.vivo.pay.R, each equal to the digits in its own name, so they keep these numbers
     * whatever R assigns. Their order is not numeric (2131558444 comes before 2131558443), which
     * changes nothing because each field is set on its own.
     */
    public static int resId2131558447 = 2131558447;
    public static int resId2131558439 = 2131558439;
    public static int resId2131558440 = 2131558440;
    public static int resId2131558441 = 2131558441;
    public static int resId2131558442 = 2131558442;
    public static int resId2131558444 = 2131558444;
    public static int resId2131558443 = 2131558443;
    public static int resId2131558445 = 2131558445;
    public static int resId2131558446 = 2131558446;
    public static int resId2131558448 = 2131558448;
    public static int resId2131558449 = 2131558449;
    public static int resId2131558450 = 2131558450;
    public static int resId2131558452 = 2131558452;
    public static int resId2131558451 = 2131558451;
    public static int resId2131558453 = 2131558453;
    public static int resId2131558454 = 2131558454;
    public static int resId2131558456 = 2131558456;
    public static int resId2131558455 = 2131558455;
    public static int resId2131558457 = 2131558457;
    public static int resId2131558462 = 2131558462;
    public static int resId2131558459 = 2131558459;
    public static int resId2131558458 = 2131558458;
    public static int resId2131558460 = 2131558460;
    public static int resId2131558461 = 2131558461;
    public static int resId2131558464 = 2131558464;
    public static int resId2131558463 = 2131558463;
    public static int resId2131558465 = 2131558465;
    public static int resId2131558467 = 2131558467;
    public static int resId2131558466 = 2131558466;
    public static int resId2131558468 = 2131558468;
    public static int resId2131558469 = 2131558469;
    public static int resId2131558480 = 2131558480;
    public static int resId2131558473 = 2131558473;
    public static int resId2131558470 = 2131558470;
    public static int resId2131558471 = 2131558471;
    public static int resId2131558472 = 2131558472;
    public static int resId2131558474 = 2131558474;
    public static int resId2131558475 = 2131558475;
    public static int resId2131558477 = 2131558477;
    public static int resId2131558476 = 2131558476;
    public static int resId2131558478 = 2131558478;
    public static int resId2131558479 = 2131558479;
    public static int resId2131558484 = 2131558484;
    public static int resId2131558482 = 2131558482;
    public static int resId2131558481 = 2131558481;
    public static int resId2131558483 = 2131558483;
    /**
     * These last three literals lie outside the near-contiguous run above, and like the rest they
     * are stored exactly as written.
     */
    public static int resId2131558507 = 2131558507;
    public static int resId2131558520 = 2131558520;
    public static int resId2131558516 = 2131558516;
    /**
     * From here the fields read R.layout again.
     */
    public static int bankCardAddBankCard = com.vivo.pay.R.layout.bank_card_add_bank_card;
    public static int bankCardBannerItem = com.vivo.pay.R.layout.bank_card_banner_item;
    public static int bank_card_forget_card_number_dialog = com.vivo.pay.R.layout.bank_card_forget_card_number_dialog;
    public static int bank_card_install_fingerprint = com.vivo.pay.R.layout.bank_card_install_fingerprint;
    public static int bankCardLayoutQuickBankList = com.vivo.pay.R.layout.bank_card_layout_quick_bank_list;
    public static int bankCardListEmptyView = com.vivo.pay.R.layout.bank_card_list_empty_view;
    public static int bankCardQuickSupportBankTitleView = com.vivo.pay.R.layout.bank_card_quick_support_bank_title_view;
    public static int bankCardUerProtocolDialogItem = com.vivo.pay.R.layout.bank_card_uer_protocol_dialog_item;
    public static int bankCardValidityTipView = com.vivo.pay.R.layout.bank_card_validity_tip_view;
    public static int bankCardViewLayout = com.vivo.pay.R.layout.bank_card_view_layout;
    public static int bankCardItemLayout = com.vivo.pay.R.layout.bank_card_item_layout;
    public static int layout_bank_card_view = com.vivo.pay.R.layout.layout_bank_card_view;
    public static int bankCardItemLayoutQueryCardNumber = com.vivo.pay.R.layout.bank_card_item_layout_query_card_number;
    public static int queryGuideLayout = com.vivo.pay.R.layout.query_guide_layout;
    /**
     * bankCardItemSupportBank, bankCardItemSupportBankFooter and bankCardItemSupportBankTitle have
     * second names further down (supportBankCardItem, supportBankButtonItem, supportBankTitleItem)
     * that hold the same layouts. In that later group, only supportBankStatusItem names a layout
     * that no other field holds.
     */
    public static int bankCardItemSupportBank = com.vivo.pay.R.layout.bank_card_item_support_bank;
    public static int bankCardItemSupportBankHeader = com.vivo.pay.R.layout.bank_card_item_support_bank_header;
    public static int bankCardItemSupportBankTitle = com.vivo.pay.R.layout.bank_card_item_support_bank_title;
    public static int bankCardWheelChoosePicker = com.vivo.pay.R.layout.bank_card_wheel_choose_picker;
    public static int bankCardActivityQuickSupportBank = com.vivo.pay.R.layout.bank_card_activity_quick_support_bank;
    public static int bankCardItemSupportBankFooter = com.vivo.pay.R.layout.bank_card_item_support_bank_footer;
    /**
     * Each of these support bank fields reads R on its own, so reassigning one name leaves its
     * twin above unchanged.
     */
    public static int supportBankCardItem = com.vivo.pay.R.layout.bank_card_item_support_bank;
    public static int supportBankStatusItem = com.vivo.pay.R.layout.bank_card_item_support_bank_status;
    public static int supportBankButtonItem = com.vivo.pay.R.layout.bank_card_item_support_bank_footer;
    public static int supportBankTitleItem = com.vivo.pay.R.layout.bank_card_item_support_bank_title;
    /**
     * This field and the next two share their layouts with fastPayCardListLayout,
     * fastPayMoreInfoLayout and bankCardWalletPayUnbind in the last group.
     */
    public static int activity_fast_pay_card_list = com.vivo.pay.R.layout.bank_card_activity_fast_pay_card_list;
    public static int activity_more_bank_card_info = com.vivo.pay.R.layout.bank_card_activity_more_card_info;
    public static int walletPayUnbindLayout = com.vivo.pay.R.layout.bank_card_wallet_pay_unbind;
    // the add card page and the background bind dialogs (BankCardBindHelper)
    public static int activityAddBankCard = com.vivo.pay.R.layout.bindcard_activity_add_bank_card;
    public static int agreementDialogLayout = com.vivo.pay.R.layout.bindcard_agreement_dialog;
    public static int protocolListDialogLayout = com.vivo.pay.R.layout.bindcard_protocol_list_dialog;
    public static int protocolListItemLayout = com.vivo.pay.R.layout.bindcard_protocol_list_item;
    public static int bankCardSecurityScanLayout = com.vivo.pay.R.layout.bindcard_security_scan_layout;
    public static int wheelChooseDialogLayout = com.vivo.pay.R.layout.bindcard_wheel_choose_dialog;
    /**
     * Same layout as wheelChooseDialogLayout just above.
     */
    public static int bankCardWheelChooseDialog = com.vivo.pay.R.layout.bindcard_wheel_choose_dialog;
    public static int bankCardAddBankCardFromPersonCenter = com.vivo.pay.R.layout.bindcard_person_add_bank_card;
    // the fingerprint pay setting page's rows (FingerSettingItemView)
    public static int FINGER_SETTING_ITEM_VIEW = com.vivo.pay.R.layout.bankcard_finger_setting_item;
    // layouts of the bind card bindings
    public static int htmlDataActivityLayout = com.vivo.pay.R.layout.bindcard_activity_htmldata_activity;
    public static int bankCardAddLayout = com.vivo.pay.R.layout.bindcard_add_layout;
    public static int bank_card_bind_result_activity = com.vivo.pay.R.layout.bindcard_bind_result_activity;
    public static int bank_card_fragment_sign_confirm = com.vivo.pay.R.layout.bindcard_fragment_sign_confirm;
    public static int bankCardSetPwdView = com.vivo.pay.R.layout.bindcard_set_pwd_view;
    public static int bankCardVerificationCode = com.vivo.pay.R.layout.bindcard_verification_code;
    /**
     * Not the same layout as activityCardNumberInput, which reads bindcard_card_number_input.
     */
    public static int bankCardNumberInputActivity = com.vivo.pay.R.layout.bindcard_number_input_activity;
    public static int bankCardBindInfoInputActivity = com.vivo.pay.R.layout.bindcard_bind_info_input_activity;
    /**
     * The Font7 fields name separate layouts from their plain counterparts. Nothing here picks
     * between them; that choice rests with the code that inflates them.
     */
    public static int bankCardBindInfoInputActivityFont7 = com.vivo.pay.R.layout.bindcard_bind_info_input_activity_font7;
    public static int bankCardVerifyInfoInputActivity = com.vivo.pay.R.layout.bindcard_verify_info_input_activity;
    public static int bankcard_verify_info_input_activity_font7 = com.vivo.pay.R.layout.bindcard_verify_info_input_activity_font7;
    // the card number page and its credit card tip dialog
    public static int activityCardNumberInput = com.vivo.pay.R.layout.bindcard_card_number_input;
    public static int widget_tip_dialog_view2 = com.vivo.pay.R.layout.bindcard_tip_dialog_view;
    // the bind info page (one layout at every width) and its agreement dialog
    public static int normalLayout = com.vivo.pay.R.layout.bindcard_bind_info_input;
    /**
     * Both fields hold one id, so a caller that picks by width inflates the same layout either
     * way. Giving wide screens their own layout means changing only this field.
     */
    public static int wideLayout = com.vivo.pay.R.layout.bindcard_bind_info_input;
    public static int agreementDialogContent = com.vivo.pay.R.layout.bindcard_agreement_dialog_content;
    // the layouts of the bound card pages' bindings, the ones their screens inflate
    public static int fastPayCardListLayout = com.vivo.pay.R.layout.bank_card_activity_fast_pay_card_list;
    public static int fastPayMoreInfoLayout = com.vivo.pay.R.layout.bank_card_activity_more_card_info;
    public static int bank_card_finger_setting_item = com.vivo.pay.R.layout.bankcard_finger_setting_item;
    /**
     * Duplicates cardManagerLayout at the top of the class.
     */
    public static int bankCardManagerActivityLayout = com.vivo.pay.R.layout.bank_card_manager_activity_layout;
    public static int bankCardUnbindManage = com.vivo.pay.R.layout.bank_card_unbind_manage;
    public static int bankCardWalletPayUnbind = com.vivo.pay.R.layout.bank_card_wallet_pay_unbind;
    /**
     * Reads the bankcard_activity_fingerprint_setting layout, not the
     * bank_card_install_fingerprint layout held by the field of that name.
     */
    public static int bank_card_install = com.vivo.pay.R.layout.bankcard_activity_fingerprint_setting;
    /**
     * Duplicates bankcard_item_bank_card_for_card_verify from the verify list group.
     */
    public static int bankCardVerifyListItem = com.vivo.pay.R.layout.bankcard_item_bank_card_for_card_verify;
}
