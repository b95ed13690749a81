/*
 * Holds layout resource ids as static int fields. The first block is literal ids fixed in this
 * file. Two later groups copy ids from the generated R class when this class is initialized, so
 * they follow that class's values. The fields are not final, so each read returns the field's
 * current value.
 */
package wallet.face.res;

public final class Layouts {
    /**
     * Nine literal ids, not in sorted order; find them by field name.
     */
    public static int layout_7f0d00ca = 2131558602;
    public static int layout_7f0d001d = 2131558429;
    public static int layout_7f0d0055 = 2131558485;
    public static int layout_7f0d0056 = 2131558486;
    public static int layout_7f0d0057 = 2131558487;
    public static int layout_7f0d0059 = 2131558489;
    public static int layout_7f0d0058 = 2131558488;
    public static int layout_7f0d005a = 2131558490;
    public static int layout_7f0d005b = 2131558491;

    // Named layouts of the NFC card list bindings, from the R that aapt generates.
    public static int wallet_module_nfc_activity_card_bag_list = com.vivo.pay.R.layout.wallet_module_nfc_activity_card_bag_list;
    /**
     * In this group each field has exactly the name of the R entry it reads, so renaming the entry
     * stops this class compiling until the line is changed.
     */
    public static int fragment_install_nfc_card_list = com.vivo.pay.R.layout.fragment_install_nfc_card_list;
    public static int wallet_module_nfc_card_bag_add_empty_layout = com.vivo.pay.R.layout.wallet_module_nfc_card_bag_add_empty_layout;
    public static int wallet_module_nfc_card_bag_has_card_layout = com.vivo.pay.R.layout.wallet_module_nfc_card_bag_has_card_layout;
    public static int wallet_module_nfc_card_bag_item_add_card_layout = com.vivo.pay.R.layout.wallet_module_nfc_card_bag_item_add_card_layout;
    public static int wallet_module_nfc_melmera_item_bottom_layout = com.vivo.pay.R.layout.wallet_module_nfc_melmera_item_bottom_layout;
    public static int card_bag_item_has_card_layout = com.vivo.pay.R.layout.card_bag_item_has_card_layout;
    public static int card_bag_item_top_layout = com.vivo.pay.R.layout.card_bag_item_top_layout;
    public static int card_bag_other_item_layout = com.vivo.pay.R.layout.card_bag_other_item_layout;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int footerLayout = com.vivo.pay.R.layout.features_footer_layout;
    public static int fragmentLayout = com.vivo.pay.R.layout.features_fragment_layout;
    /**
     * In this group the field name and the R name differ: itemMelmeRaHasCard reads
     * features_item_melme_ra_has_card, so a search must use the R spelling.
     */
    public static int itemMelmeRaHasCard = com.vivo.pay.R.layout.features_item_melme_ra_has_card;
    public static int layout_card_empty = com.vivo.pay.R.layout.features_layout_card_empty;
    public static int layout_create_new_card = com.vivo.pay.R.layout.features_layout_create_new_card;
    public static int layout_has_card = com.vivo.pay.R.layout.features_layout_has_card;
    public static int melmeRaOtherItem = com.vivo.pay.R.layout.features_melme_ra_other_item;
}
