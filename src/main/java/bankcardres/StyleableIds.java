package bankcardres;

/**
 * The attributes that a fingerprint setting row (FingerSettingItemView) reads from its layout.
 */
public final class StyleableIds {
    /**
     * The ATTR_ values below are indices into this array, not attribute ids.
     */
    public static int[] STYLEABLE_FINGER_SETTING_ITEM_VIEW = com.vivo.pay.R.styleable.BankCardFingerSettingItemView;
    public static int ATTR_SHOW_SWITCH = com.vivo.pay.R.styleable.BankCardFingerSettingItemView_finger_showSwitch;
    public static int ATTR_HAS_SUB_TEXT = com.vivo.pay.R.styleable.BankCardFingerSettingItemView_finger_hasSubText;
    public static int ATTR_MAIN_TEXT = com.vivo.pay.R.styleable.BankCardFingerSettingItemView_finger_mainText;
    public static int ATTR_SUB_TEXT = com.vivo.pay.R.styleable.BankCardFingerSettingItemView_finger_subText;
    public static int ATTR_CARD_TYPE = com.vivo.pay.R.styleable.BankCardFingerSettingItemView_finger_cardType;
    public static int ATTR_SHOW_BACKGROUND = com.vivo.pay.R.styleable.BankCardFingerSettingItemView_finger_showBackground;
}
