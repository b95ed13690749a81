/*
 * Holds dimension resource ids as static int fields. The first block stores literal ids that stay
 * exactly as written here. The later groups copy ids from the generated R class when this class is
 * initialized, so they follow that class's values. The fields are not final, so each read returns
 * whatever the field holds at that moment.
 */
package wallet.face.res;

/**
 * Dimension resource ids.
 */
public final class Dimens {

    /**
     * The literal fields are not in sorted order, so look an id up by its field name rather than
     * by position.
     */
    public static int dimen_7f070582 = 2131166594;
    public static int dimen_7f070164 = 2131165540;
    public static int dimen_7f0701c7 = 2131165639;
    public static int dimen_7f0701d1 = 2131165649;
    public static int dimen_7f0701d7 = 2131165655;
    public static int dimen_7f0701e0 = 2131165664;
    public static int dimen_7f0701db = 2131165659;
    public static int dimen_7f070580 = 2131166592;
    public static int dimen_7f070581 = 2131166593;
    public static int dimen_7f070583 = 2131166595;

    // Named dimensions of the NFC views, from the R that aapt generates.
    public static int dividerHeight = com.vivo.pay.R.dimen.divider_height;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int dimen1 = com.vivo.pay.R.dimen.features_dimen1;
    public static int dimen10 = com.vivo.pay.R.dimen.features_dimen10;
    public static int dimen3 = com.vivo.pay.R.dimen.features_dimen3;
    public static int dimen7 = com.vivo.pay.R.dimen.features_dimen7;
    public static int dimen9 = com.vivo.pay.R.dimen.features_dimen9;
    /**
     * firstItemPaddingTop and itemPaddingTopFirst are two fields reading two different R entries,
     * so changing one entry leaves the other field's resource as it was.
     */
    public static int firstItemPaddingTop = com.vivo.pay.R.dimen.features_firstItemPaddingTop;
    public static int itemPaddingBottomLast = com.vivo.pay.R.dimen.features_itemPaddingBottomLast;
    public static int itemPaddingHorizontal = com.vivo.pay.R.dimen.features_itemPaddingHorizontal;
    public static int itemPaddingHorizontalLegacy = com.vivo.pay.R.dimen.features_itemPaddingHorizontalLegacy;
    public static int itemPaddingTopFirst = com.vivo.pay.R.dimen.features_itemPaddingTopFirst;
    public static int itemPaddingVertical = com.vivo.pay.R.dimen.features_itemPaddingVertical;
    public static int itemPaddingVerticalLegacy = com.vivo.pay.R.dimen.features_itemPaddingVerticalLegacy;
    public static int itemPaddingVerticalMiddle = com.vivo.pay.R.dimen.features_itemPaddingVerticalMiddle;
    public static int legacyItemPaddingHorizontal = com.vivo.pay.R.dimen.features_legacyItemPaddingHorizontal;
    public static int legacyItemPaddingVertical = com.vivo.pay.R.dimen.features_legacyItemPaddingVertical;
}
