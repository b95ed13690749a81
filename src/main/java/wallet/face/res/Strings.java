/*
 * Holds string resource ids as static int fields. The first block is literal ids fixed in this
 * file. Three later groups copy ids from the generated R class when this class is initialized, so
 * they follow that class's values. Some R entries are read by more than one field. The fields are
 * not final, so a read returns the field's current value.
 */
package wallet.face.res;

/**
 * String resource ids.
 */
public final class Strings {
    /**
     * Thirty literal ids, not in sorted order; find them by field name.
     */
    public static int string_7f1107c3 = 2131822531;
    public static int string_7f110512 = 2131821842;
    public static int string_7f110513 = 2131821843;
    public static int string_7f110514 = 2131821844;
    public static int string_7f110517 = 2131821847;
    public static int string_7f1107bc = 2131822524;
    public static int string_7f1107ba = 2131822522;
    public static int string_7f1107c1 = 2131822529;
    public static int string_7f1107c2 = 2131822530;
    public static int string_7f1107c4 = 2131822532;
    public static int string_7f1107c5 = 2131822533;
    public static int string_7f1107c6 = 2131822534;
    public static int string_7f1107c8 = 2131822536;
    public static int string_7f1107c7 = 2131822535;
    public static int string_7f1107c9 = 2131822537;
    public static int string_7f1107ca = 2131822538;
    public static int string_7f1107cc = 2131822540;
    public static int string_7f1107cb = 2131822539;
    public static int string_7f1107cd = 2131822541;
    public static int string_7f1107dc = 2131822556;
    public static int string_7f1107d5 = 2131822549;
    public static int string_7f1107d1 = 2131822545;
    public static int string_7f1107d9 = 2131822553;
    public static int string_7f1107da = 2131822554;
    public static int string_7f1107de = 2131822558;
    public static int string_7f1107dd = 2131822557;
    public static int string_7f1107e6 = 2131822566;
    public static int string_7f110818 = 2131822616;
    public static int string_7f11080a = 2131822602;
    public static int string_7f110819 = 2131822617;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int balanceFormat = com.vivo.pay.R.string.features_balanceFormat;
    /**
     * bank_card and cardTypeName104 read the same R entry, as do traffic_card and cardTypeName102,
     * so a text change to either entry shows under both field names.
     */
    public static int bank_card = com.vivo.pay.R.string.features_bank_card;
    public static int bank_traffic_card = com.vivo.pay.R.string.features_bank_traffic_card;
    public static int billing_card = com.vivo.pay.R.string.features_billing_card;
    public static int cardCountTitle = com.vivo.pay.R.string.features_cardCountTitle;
    /**
     * Fields named with TypeNNN each read a separate R entry whose name carries the same number.
     * For example, descPrefixType101 reads features_descPrefixType101.
     */
    public static int cardNameSuffixType108 = com.vivo.pay.R.string.features_cardNameSuffixType108;
    public static int cardNumPrefixType104 = com.vivo.pay.R.string.features_cardNumPrefixType104;
    public static int cardTitleType103 = com.vivo.pay.R.string.features_cardTitleType103;
    public static int card_item_text = com.vivo.pay.R.string.features_card_item_text;
    public static int descPrefixType101 = com.vivo.pay.R.string.features_descPrefixType101;
    public static int descPrefixType102 = com.vivo.pay.R.string.features_descPrefixType102;
    public static int descPrefixType104 = com.vivo.pay.R.string.features_descPrefixType104;
    public static int descPrefixType114 = com.vivo.pay.R.string.features_descPrefixType114;
    public static int descPrefixType115 = com.vivo.pay.R.string.features_descPrefixType115;
    public static int descPrefixType116 = com.vivo.pay.R.string.features_descPrefixType116;
    public static int descSuffixType105 = com.vivo.pay.R.string.features_descSuffixType105;
    public static int descSuffixType106 = com.vivo.pay.R.string.features_descSuffixType106;
    public static int discount_card = com.vivo.pay.R.string.features_discount_card;
    public static int health_card = com.vivo.pay.R.string.features_health_card;
    public static int installGuideTip = com.vivo.pay.R.string.features_installGuideTip;
    public static int key_card = com.vivo.pay.R.string.features_key_card;
    public static int public_card = com.vivo.pay.R.string.features_public_card;
    public static int student_card = com.vivo.pay.R.string.features_student_card;
    public static int switchClosed = com.vivo.pay.R.string.features_switchClosed;
    public static int switchOpened = com.vivo.pay.R.string.features_switchOpened;
    public static int traffic_card = com.vivo.pay.R.string.features_traffic_card;

    // Names that app.melmera.MelmeRaUtils reads for the card modules and the masked card digits.
    public static int cardTypeName101 = com.vivo.pay.R.string.melmera_card_type_access;
    /**
     * cardTypeName101 and cardTypeName105 read melmera_ entries, while 102 and 104 reuse features_
     * entries, so these four names come from two resource groups.
     */
    public static int cardTypeName102 = com.vivo.pay.R.string.features_traffic_card;
    public static int cardTypeName104 = com.vivo.pay.R.string.features_bank_card;
    public static int cardTypeName105 = com.vivo.pay.R.string.melmera_card_type_car_key;
    public static int cardNumberMask = com.vivo.pay.R.string.melmera_card_number_mask;

    // Labels that app.melmera.MelmeRaConfig gives the settings search, and the rows' titles.
    public static int labelBagType = com.vivo.pay.R.string.melmera_label_bag_type;
    /**
     * Label and name fields come in matching sets for 104, 102, 101 and 105, each reading its own
     * melmera_ entry; labelBagType and addCardFormat have no numbered counterpart.
     */
    public static int labelType104 = com.vivo.pay.R.string.melmera_label_type_104;
    public static int labelType102 = com.vivo.pay.R.string.melmera_label_type_102;
    public static int labelType101 = com.vivo.pay.R.string.melmera_label_type_101;
    public static int labelType105 = com.vivo.pay.R.string.melmera_label_type_105;
    /**
     * addCardFormat is only an id like the rest; any placeholders live in the resource itself, not
     * in this class.
     */
    public static int addCardFormat = com.vivo.pay.R.string.melmera_add_card_format;
    public static int nameType104 = com.vivo.pay.R.string.melmera_name_type_104;
    public static int nameType102 = com.vivo.pay.R.string.melmera_name_type_102;
    public static int nameType101 = com.vivo.pay.R.string.melmera_name_type_101;
    public static int nameType105 = com.vivo.pay.R.string.melmera_name_type_105;
    /**
     * The seven label fields from here down each read one melmera_label_ entry whose suffix is the
     * field name in snake case. For example, labelAutoOpenNfc reads melmera_label_auto_open_nfc.
     * Each has a row id with the same stem in ViewIds.
     */
    public static int labelDoubleClickPower = com.vivo.pay.R.string.melmera_label_double_click_power;
    public static int labelSwipeVerifyPwd = com.vivo.pay.R.string.melmera_label_swipe_verify_pwd;
    public static int labelWalletAllSetting = com.vivo.pay.R.string.melmera_label_wallet_all_setting;
    public static int labelAutoOpenNfc = com.vivo.pay.R.string.melmera_label_auto_open_nfc;
    public static int labelSmartSelectCard = com.vivo.pay.R.string.melmera_label_smart_select_card;
    public static int labelSwipeNotDisturb = com.vivo.pay.R.string.melmera_label_swipe_not_disturb;
    public static int labelDesktopShortcut = com.vivo.pay.R.string.melmera_label_desktop_shortcut;
}
