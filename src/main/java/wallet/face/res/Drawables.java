/*
 * Holds drawable resource ids as static int fields. The first block is literal ids written in this
 * file, which no resource change elsewhere updates. The second block is copied from the generated
 * R class when this class is initialized. The fields are not final, so a read yields the current
 * value of the field.
 */
package wallet.face.res;

/**
 * Drawable resource ids.
 */
public final class Drawables {
    /**
     * Fifteen literal ids, not in sorted order; find them by field name.
     */
    public static int drawable_7f080403 = 2131231747;
    public static int drawable_7f080280 = 2131231360;
    public static int drawable_7f080281 = 2131231361;
    public static int drawable_7f080282 = 2131231362;
    public static int drawable_7f080294 = 2131231380;
    public static int drawable_7f08029c = 2131231388;
    public static int drawable_7f080295 = 2131231381;
    public static int drawable_7f0803bd = 2131231677;
    public static int drawable_7f080402 = 2131231746;
    public static int drawable_7f080404 = 2131231748;
    public static int drawable_7f080405 = 2131231749;
    public static int drawable_7f080406 = 2131231750;
    public static int drawable_7f080408 = 2131231752;
    public static int drawable_7f080407 = 2131231751;
    public static int drawable_7f080409 = 2131231753;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int bankCardStyleAu = com.vivo.pay.R.drawable.features_bank_card_style_au;
    /**
     * These field names drop the features_ prefix and use camel case, so searching for a field
     * name will not find the R entry it reads.
     */
    public static int bankCardStyleCu = com.vivo.pay.R.drawable.features_bank_card_style_cu;
    public static int bankCardStyleGold = com.vivo.pay.R.drawable.features_bank_card_style_gold;
    public static int cardPlaceholder = com.vivo.pay.R.drawable.features_card_placeholder;
    public static int cardStackIcon = com.vivo.pay.R.drawable.features_card_stack_icon;
    public static int cardType103Icon = com.vivo.pay.R.drawable.features_card_type103_icon;
    public static int defaultFileCardStyle = com.vivo.pay.R.drawable.features_default_file_card_style;
    public static int logoPlaceholder = com.vivo.pay.R.drawable.features_logo_placeholder;
    /**
     * The seven numbered card styles map one to one, by number, onto seven separate R entries,
     * style1 through style7.
     */
    public static int mifareCardStyle1 = com.vivo.pay.R.drawable.features_mifare_card_style1;
    public static int mifareCardStyle2 = com.vivo.pay.R.drawable.features_mifare_card_style2;
    public static int mifareCardStyle3 = com.vivo.pay.R.drawable.features_mifare_card_style3;
    public static int mifareCardStyle4 = com.vivo.pay.R.drawable.features_mifare_card_style4;
    public static int mifareCardStyle5 = com.vivo.pay.R.drawable.features_mifare_card_style5;
    public static int mifareCardStyle6 = com.vivo.pay.R.drawable.features_mifare_card_style6;
    public static int mifareCardStyle7 = com.vivo.pay.R.drawable.features_mifare_card_style7;
}
