/*
 * Holds integer ids in public static fields that other code reads by name. The first block of
 * fields is set to fixed int literals. The second block copies its values from the generated
 * R.drawable class when this class is initialized. Nothing here computes or checks a value, so
 * each field is just a slot. None of the fields is final, so any code may reassign one at runtime,
 * and every later reader then sees the new value instead of the first one.
 */
package com.vivo.wallet.pay;

/**
 * Final and without methods or instance fields, so all of its state is the static fields below,
 * shared by every caller that loads this class through the same class loader.
 */
public final class PayDrawableIds {
    /**
     * The literal block runs from drawableId1 to drawableId88. Each value is written into the
     * source, so it stays the same when R is regenerated, unlike the R-backed fields further down.
     * The numbers in the field names do not follow the order of the values: drawableId6 holds
     * 2131231568, one more than drawableId7 at 2131231567. Look a field up by its name and never
     * assume the values are sorted or consecutive.
     */
    public static int drawableId1 = 2131231599;
    public static int drawableId2 = 2131231388;
    public static int drawableId3 = 2131231417;
    public static int drawableId4 = 2131231473;
    public static int drawableId5 = 2131231536;
    public static int drawableId6 = 2131231568;
    public static int drawableId7 = 2131231567;
    public static int drawableId8 = 2131231569;
    public static int drawableId9 = 2131231571;
    public static int drawableId10 = 2131231623;
    public static int drawableId11 = 2131231625;
    public static int drawableId12 = 2131231626;
    public static int drawableId13 = 2131231667;
    public static int drawableId14 = 2131231655;
    /**
     * Values are not evenly spaced either: drawableId14 is 2131231655 and drawableId15 is
     * 2131231994, a gap of 339, so no field's value can be worked out from a neighbour's by adding
     * a fixed step.
     */
    public static int drawableId15 = 2131231994;
    public static int drawableId16 = 2131231995;
    public static int drawableId17 = 2131231999;
    public static int drawableId18 = 2131231998;
    public static int drawableId19 = 2131232000;
    public static int drawableId20 = 2131232007;
    public static int drawableId21 = 2131232002;
    public static int drawableId22 = 2131232001;
    public static int drawableId23 = 2131232003;
    public static int drawableId24 = 2131232004;
    public static int drawableId25 = 2131232010;
    public static int drawableId26 = 2131232008;
    public static int drawableId27 = 2131232011;
    public static int drawableId28 = 2131232013;
    public static int drawableId29 = 2131232012;
    public static int drawableId30 = 2131232018;
    public static int drawableId31 = 2131232024;
    public static int drawableId32 = 2131232041;
    public static int drawableId33 = 2131232030;
    public static int drawableId34 = 2131232026;
    public static int drawableId35 = 2131232027;
    public static int drawableId36 = 2131232028;
    public static int drawableId37 = 2131232033;
    public static int drawableId38 = 2131232036;
    public static int drawableId39 = 2131232038;
    public static int drawableId40 = 2131232037;
    public static int drawableId41 = 2131232039;
    public static int drawableId42 = 2131232040;
    public static int drawableId43 = 2131232048;
    public static int drawableId44 = 2131232044;
    public static int drawableId45 = 2131232042;
    public static int drawableId46 = 2131232045;
    public static int drawableId47 = 2131232049;
    public static int drawableId48 = 2131232056;
    public static int drawableId49 = 2131232057;
    public static int drawableId50 = 2131232058;
    public static int drawableId51 = 2131232059;
    public static int drawableId52 = 2131232060;
    public static int drawableId53 = 2131232062;
    public static int drawableId54 = 2131232068;
    public static int drawableId55 = 2131232070;
    public static int drawableId56 = 2131232076;
    public static int drawableId57 = 2131232077;
    public static int drawableId58 = 2131232079;
    public static int drawableId59 = 2131232078;
    public static int drawableId60 = 2131232080;
    public static int drawableId61 = 2131232081;
    /**
     * From drawableId62 the values jump ahead and later come back: drawableId62 holds 2131232141,
     * while drawableId70 drops to 2131232052, which lies between drawableId47 (2131232049) and
     * drawableId48 (2131232056).
     */
    public static int drawableId62 = 2131232141;
    public static int drawableId63 = 2131232135;
    public static int drawableId64 = 2131232136;
    public static int drawableId65 = 2131232138;
    public static int drawableId66 = 2131232143;
    public static int drawableId67 = 2131232142;
    public static int drawableId68 = 2131232144;
    public static int drawableId69 = 2131232134;
    public static int drawableId70 = 2131232052;
    public static int drawableId71 = 2131232084;
    public static int drawableId72 = 2131232086;
    public static int drawableId73 = 2131232087;
    public static int drawableId74 = 2131232088;
    public static int drawableId75 = 2131232099;
    public static int drawableId76 = 2131232092;
    public static int drawableId77 = 2131232089;
    public static int drawableId78 = 2131232133;
    public static int drawableId79 = 2131232131;
    public static int drawableId80 = 2131232126;
    public static int drawableId81 = 2131232130;
    public static int drawableId82 = 2131232082;
    public static int drawableId83 = 2131232106;
    public static int drawableId84 = 2131232123;
    public static int drawableId85 = 2131232124;
    public static int drawableId86 = 2131232091;
    public static int drawableId87 = 2131232132;
    public static int drawableId88 = 2131232083;

    // Named ids the callers read, from the resources that aapt compiles.
    public static int adBannerPlaceholder = R.drawable.ad_banner_placeholder;
    /**
     * R here is the R class of this same package, because it is used unqualified with no import.
     * Each field takes R.drawable's value once, during class initialization. Assigning a new value
     * to the field afterwards changes only this copy and leaves R as it was.
     */
    public static int addBankCardIcon = R.drawable.add_bank_card_icon;
    public static int addPayWayIcon = R.drawable.add_pay_way_icon;
    public static int alipayIcon = R.drawable.alipay_icon;
    public static int alipayLogo = R.drawable.alipay_logo;
    public static int alipayPasswordFreeLogo = R.drawable.alipay_password_free_logo;
    public static int arrowIconLarge = R.drawable.arrow_icon_large;
    public static int arrowIconNormal = R.drawable.arrow_icon_normal;
    public static int arrowRight = R.drawable.arrow_right;
    /**
     * arrow_collapse and collapseArrow (further down) have nearly the same name but read two
     * different resources, R.drawable.arrow_collapse and R.drawable.collapse_arrow. The field name
     * alone does not tell you which drawable a field holds; check the right-hand side.
     */
    public static int arrow_collapse = R.drawable.arrow_collapse;
    public static int arrow_expand = R.drawable.arrow_expand;
    public static int avatar_default = R.drawable.avatar_default;
    public static int banner_default = R.drawable.banner_default;
    public static int backIconBackground = R.drawable.back_icon_background;
    public static int balanceBg = R.drawable.balance_bg;
    public static int balanceBgLayers = R.drawable.balance_bg_layers;
    public static int balanceBgPad = R.drawable.balance_bg_pad;
    public static int bankLogoPlaceholder = R.drawable.bank_logo_placeholder;
    public static int bgPayMethod = R.drawable.bg_pay_method;
    public static int bottomBarBackground = R.drawable.bottom_bar_background;
    public static int bottom_background = R.drawable.bottom_background;
    public static int brandLogo = R.drawable.brand_logo;
    public static int brandLogoLarge = R.drawable.brand_logo_large;
    public static int cardBackground = R.drawable.card_background;
    public static int cashierBackground = R.drawable.cashier_background;
    public static int channelJumpDefaultIcon = R.drawable.channel_jump_default_icon;
    public static int channelJumpRobustIcon = R.drawable.channel_jump_robust_icon;
    public static int closeIcon = R.drawable.close_icon;
    public static int collapseArrow = R.drawable.collapse_arrow;
    public static int contentBackground = R.drawable.content_background;
    public static int cornerMarkBackground = R.drawable.corner_mark_background;
    public static int cornerMarkBg = R.drawable.corner_mark_bg;
    public static int cornerWritingBackground = R.drawable.corner_writing_background;
    public static int cornerWritingBg = R.drawable.corner_writing_bg;
    public static int couponBgDark = R.drawable.coupon_bg_dark;
    public static int couponBgDefault = R.drawable.coupon_bg_default;
    public static int couponSideBgDark = R.drawable.coupon_side_bg_dark;
    public static int couponSideBgDefault = R.drawable.coupon_side_bg_default;
    public static int dcepDefaultLogo = R.drawable.dcep_default_logo;
    public static int defaultAppIcon = R.drawable.default_app_icon;
    public static int defaultPayIcon = R.drawable.default_pay_icon;
    public static int defaultPayLogo = R.drawable.default_pay_logo;
    public static int defaultPayOptionIcon = R.drawable.default_pay_option_icon;
    public static int defaultPayWayIcon = R.drawable.default_pay_way_icon;
    public static int dialogBackground = R.drawable.dialog_background;
    public static int discountInfo = R.drawable.discount_info;
    public static int discountInfoLarge = R.drawable.discount_info_large;
    public static int expandArrow = R.drawable.expand_arrow;
    public static int floatingBarBackground = R.drawable.floating_bar_background;
    public static int freePayTipIcon = R.drawable.free_pay_tip_icon;
    public static int guide_icon = R.drawable.guide_icon;
    /**
     * handle/handleLargeFont and header/headerLargeFont each read two separate resources. This
     * class only stores both ids, and any choice between the normal and the large-font variant is
     * made by whoever reads the fields.
     */
    public static int handle = R.drawable.handle;
    public static int handleLargeFont = R.drawable.handle_large_font;
    public static int header = R.drawable.header;
    public static int headerLargeFont = R.drawable.header_large_font;
    public static int header_background = R.drawable.header_background;
    public static int helpIcon = R.drawable.help_icon;
    public static int icClose = R.drawable.ic_close;
    public static int icMoreFolded = R.drawable.ic_more_folded;
    public static int icMoreUnfolded = R.drawable.ic_more_unfolded;
    public static int ic_result_querying = R.drawable.ic_result_querying;
    public static int ic_security_dialog_pay = R.drawable.ic_security_dialog_pay;
    public static int ic_security_dialog_wallet = R.drawable.ic_security_dialog_wallet;
    public static int iconClose = R.drawable.icon_close;
    /**
     * iconCollapse and iconCollapsed, like iconExpand and iconExpanded, differ by one letter but
     * read distinct resources. Mixing them up still compiles and quietly selects the other
     * drawable.
     */
    public static int iconCollapse = R.drawable.icon_collapse;
    public static int iconCollapsed = R.drawable.icon_collapsed;
    public static int iconExpand = R.drawable.icon_expand;
    public static int iconExpanded = R.drawable.icon_expanded;
    public static int iconImageLarge = R.drawable.icon_image_large;
    public static int iconImageNormal = R.drawable.icon_image_normal;
    public static int loadingProgress = R.drawable.loading_progress;
    public static int logoWallet = R.drawable.logo_wallet;
    public static int logoWalletLarge = R.drawable.logo_wallet_large;
    public static int oke_vbox_caruss_icon = R.drawable.oke_vbox_caruss_icon;
    public static int oke_vbox_layer_pending = R.drawable.oke_vbox_layer_pending;
    public static int payFailedImage = R.drawable.pay_failed_image;
    public static int payIcon = R.drawable.pay_icon;
    public static int payIconLarge = R.drawable.pay_icon_large;
    public static int payTimeoutImage = R.drawable.pay_timeout_image;
    public static int payTypeArrow = R.drawable.pay_type_arrow;
    public static int payTypeContainerBackground = R.drawable.pay_type_container_background;
    public static int payTypeDefaultIcon = R.drawable.pay_type_default_icon;
    /**
     * pay_icon_large reads the same R.drawable.pay_icon_large as payIconLarge above, so the two
     * fields start equal. Neither is final, so a later write to one does not update the other.
     */
    public static int pay_icon_large = R.drawable.pay_icon_large;
    public static int pay_icon_normal = R.drawable.pay_icon_normal;
    public static int qqPayLogo = R.drawable.qq_pay_logo;
    public static int qrPayIcon = R.drawable.qr_pay_icon;
    public static int raldadorItemBackground = R.drawable.raldador_item_background;
    public static int raldadorItemSelectedAnimBackground = R.drawable.raldador_item_selected_anim_background;
    public static int raldadorItemSelectedBackground = R.drawable.raldador_item_selected_background;
    public static int raldadorItemUnselectedAnimBackground = R.drawable.raldador_item_unselected_anim_background;
    public static int recommendBackground = R.drawable.recommend_background;
    public static int reminderIcon = R.drawable.reminder_icon;
    public static int root_layout_background = R.drawable.root_layout_background;
    /**
     * The timeline fields read five separate resources: a start piece, plus done and pending
     * versions of the middle and end pieces. Which one applies to a given position is not decided
     * here.
     */
    public static int timelineEndDone = R.drawable.timeline_end_done;
    public static int timelineEndPending = R.drawable.timeline_end_pending;
    public static int timelineMiddleDone = R.drawable.timeline_middle_done;
    public static int timelineMiddlePending = R.drawable.timeline_middle_pending;
    public static int timelineStart = R.drawable.timeline_start;
    public static int unboundCardIcon = R.drawable.unbound_card_icon;
    public static int vivoPayLogo = R.drawable.vivo_pay_logo;
    public static int vivo_wallet_gift_balance_bg = R.drawable.vivo_wallet_gift_balance_bg;
    public static int walletDefaultLogo = R.drawable.wallet_default_logo;
    public static int walletPayIcon = R.drawable.wallet_pay_icon;
    public static int wechatIcon = R.drawable.wechat_icon;
    public static int wechatLogo = R.drawable.wechat_logo;
    public static int wechatPayIcon = R.drawable.wechat_pay_icon;
    /**
     * Last R-backed field. A drawable becomes readable through this class only once a matching
     * field is declared. If a resource named on a right-hand side is removed, the build fails at
     * that assignment.
     */
    public static int wechatPayOptionIcon = R.drawable.wechat_pay_option_icon;
}
