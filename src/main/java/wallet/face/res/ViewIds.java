/*
 * Holds view ids as static int fields. The first block is literal ids fixed in this file. Three
 * later groups copy ids from the generated R class when this class is initialized, so they follow
 * that class's values. The fields are not final, so a read returns the field's current value.
 * Nothing here checks that two fields hold different ids.
 */
package wallet.face.res;

/**
 * View resource ids.
 */
public final class ViewIds {

    /**
     * Forty-one literal ids, not in sorted order; find them by field name.
     */
    public static int id_7f0a00b8 = 2131361976;
    public static int id_7f0a006b = 2131361899;
    public static int id_7f0a0070 = 2131361904;
    public static int id_7f0a007c = 2131361916;
    public static int id_7f0a00a8 = 2131361960;
    public static int id_7f0a00b5 = 2131361973;
    public static int id_7f0a00b4 = 2131361972;
    public static int id_7f0a00b6 = 2131361974;
    public static int id_7f0a00b7 = 2131361975;
    public static int id_7f0a00ed = 2131362029;
    public static int id_7f0a010f = 2131362063;
    public static int id_7f0a0114 = 2131362068;
    public static int id_7f0a0119 = 2131362073;
    public static int id_7f0a0118 = 2131362072;
    public static int id_7f0a011a = 2131362074;
    public static int id_7f0a011b = 2131362075;
    public static int id_7f0a0160 = 2131362144;
    public static int id_7f0a0145 = 2131362117;
    public static int id_7f0a01f8 = 2131362296;
    public static int id_7f0a02e9 = 2131362537;
    public static int id_7f0a0249 = 2131362377;
    public static int id_7f0a0234 = 2131362356;
    public static int id_7f0a026d = 2131362413;
    public static int id_7f0a02c2 = 2131362498;
    public static int id_7f0a036b = 2131362667;
    public static int id_7f0a02ea = 2131362538;
    public static int id_7f0a0379 = 2131362681;
    public static int id_7f0a045d = 2131362909;
    public static int id_7f0a0459 = 2131362905;
    public static int id_7f0a045e = 2131362910;
    public static int id_7f0a045f = 2131362911;
    public static int id_7f0a0638 = 2131363384;
    public static int id_7f0a0460 = 2131362912;
    public static int id_7f0a0623 = 2131363363;
    public static int id_7f0a0629 = 2131363369;
    public static int id_7f0a065a = 2131363418;
    public static int id_7f0a06bf = 2131363519;
    public static int id_7f0a0793 = 2131363731;
    public static int id_7f0a06d2 = 2131363538;
    public static int id_7f0a0796 = 2131363734;
    public static int id_7f0a079b = 2131363739;

    // Named ids of the NFC card list bindings, from the R that aapt generates.
    public static int content_frame = com.vivo.pay.R.id.content_frame;
    /**
     * These fields keep their R names exactly, so renaming an R entry stops this class compiling
     * until the matching line is changed.
     */
    public static int contain_card_top = com.vivo.pay.R.id.contain_card_top;
    public static int card_rv = com.vivo.pay.R.id.card_rv;
    public static int corder = com.vivo.pay.R.id.corder;
    public static int melmeRaHasCardRecyclerView = com.vivo.pay.R.id.melmeRaHasCardRecyclerView;
    public static int add_card_container = com.vivo.pay.R.id.add_card_container;
    public static int title_text = com.vivo.pay.R.id.title_text;
    /**
     * divider, bottom_divider, item_divider, divider_top and divider_bottom read five distinct R
     * entries, not aliases of one another.
     */
    public static int divider = com.vivo.pay.R.id.divider;
    public static int icon_image = com.vivo.pay.R.id.icon_image;
    public static int contentLayout = com.vivo.pay.R.id.contentLayout;
    public static int bottom_divider = com.vivo.pay.R.id.bottom_divider;
    public static int primaryText = com.vivo.pay.R.id.primaryText;
    public static int secondaryText = com.vivo.pay.R.id.secondaryText;
    public static int iv_nfc_logo = com.vivo.pay.R.id.iv_nfc_logo;
    public static int item_divider = com.vivo.pay.R.id.item_divider;
    public static int rl_nfc_card = com.vivo.pay.R.id.rl_nfc_card;
    public static int iv_icon = com.vivo.pay.R.id.iv_icon;
    public static int iv_logo = com.vivo.pay.R.id.iv_logo;
    public static int tv_item_title = com.vivo.pay.R.id.tv_item_title;
    public static int tv_item_subtitle = com.vivo.pay.R.id.tv_item_subtitle;
    public static int ll_content_layout = com.vivo.pay.R.id.ll_content_layout;
    public static int rl_footer_layout = com.vivo.pay.R.id.rl_footer_layout;
    public static int progress_bar = com.vivo.pay.R.id.progress_bar;
    public static int rl_content = com.vivo.pay.R.id.rl_content;
    public static int tv_title = com.vivo.pay.R.id.tv_title;
    public static int card_switch_btn = com.vivo.pay.R.id.card_switch_btn;
    public static int divider_top = com.vivo.pay.R.id.divider_top;
    public static int divider_bottom = com.vivo.pay.R.id.divider_bottom;
    public static int item_layout = com.vivo.pay.R.id.item_layout;
    public static int tv_other_item_title = com.vivo.pay.R.id.tv_other_item_title;
    public static int tv_item_detail = com.vivo.pay.R.id.tv_item_detail;
    public static int iv_detail_arrow = com.vivo.pay.R.id.iv_detail_arrow;
    public static int extra_layout = com.vivo.pay.R.id.extra_layout;
    public static int tv_extra_detail = com.vivo.pay.R.id.tv_extra_detail;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int add_card_divider = com.vivo.pay.R.id.features_add_card_divider;
    /**
     * In this group some fields read features_ entries while others, such as arrowIcon,
     * cardSubtitle and cardTitle, read entries of exactly their own name, so check each line
     * before renaming an R entry.
     */
    public static int arrowIcon = com.vivo.pay.R.id.arrowIcon;
    public static int cardImage = com.vivo.pay.R.id.features_cardImage;
    public static int cardSubtitle = com.vivo.pay.R.id.cardSubtitle;
    public static int cardTitle = com.vivo.pay.R.id.cardTitle;
    public static int card_bag_recycler_view = com.vivo.pay.R.id.features_card_bag_recycler_view;
    public static int card_text = com.vivo.pay.R.id.card_text;
    public static int cornerLayout = com.vivo.pay.R.id.features_cornerLayout;
    public static int create_card_container = com.vivo.pay.R.id.features_create_card_container;
    public static int create_card_icon = com.vivo.pay.R.id.features_create_card_icon;
    public static int footerText = com.vivo.pay.R.id.footerText;
    public static int highlightLayout = com.vivo.pay.R.id.features_highlightLayout;
    public static int logoBackground = com.vivo.pay.R.id.features_logoBackground;
    public static int logoContainer = com.vivo.pay.R.id.features_logoContainer;
    public static int logoImage = com.vivo.pay.R.id.logoImage;
    public static int moreText = com.vivo.pay.R.id.features_moreText;
    public static int moveBoolButton = com.vivo.pay.R.id.features_moveBoolButton;
    public static int osDivider = com.vivo.pay.R.id.features_osDivider;
    /**
     * progressBar and progress_bar above are different fields reading different R entries.
     */
    public static int progressBar = com.vivo.pay.R.id.progressBar;
    public static int recyclerView = com.vivo.pay.R.id.recyclerView;
    public static int singleLineTitle = com.vivo.pay.R.id.features_singleLineTitle;
    public static int summary = com.vivo.pay.R.id.features_summary;
    /**
     * title and titleText read R entries without the features_ prefix, next to features_ entries
     * such as summary, so the prefix cannot be inferred from the field name.
     */
    public static int title = com.vivo.pay.R.id.title;
    public static int titleText = com.vivo.pay.R.id.titleText;
    public static int twoLineLayout = com.vivo.pay.R.id.features_twoLineLayout;

    // Rows of the card bag's other settings that app.melmera.MelmeRaOtherManager binds.
    public static int melmeRaOtherLayout = com.vivo.pay.R.id.melmera_melmeRaOtherLayout;
    /**
     * The seven item ids from here down each share a stem with a label field in Strings. For
     * example, doubleClickPowerItem pairs with labelDoubleClickPower. The melmera_ prefix appears
     * only on the R side.
     */
    public static int doubleClickPowerItem = com.vivo.pay.R.id.melmera_doubleClickPowerItem;
    public static int autoOpenNfcItem = com.vivo.pay.R.id.melmera_autoOpenNfcItem;
    public static int smartSelectCardItem = com.vivo.pay.R.id.melmera_smartSelectCardItem;
    public static int swipeNotDisturbItem = com.vivo.pay.R.id.melmera_swipeNotDisturbItem;
    public static int swipeVerifyPwdItem = com.vivo.pay.R.id.melmera_swipeVerifyPwdItem;
    public static int desktopShortcutItem = com.vivo.pay.R.id.melmera_desktopShortcutItem;
    /**
     * walletAllSettingItem is last here but third among the labels in Strings, so match rows to
     * labels by name, not by position.
     */
    public static int walletAllSettingItem = com.vivo.pay.R.id.melmera_walletAllSettingItem;
}
