package resources;

/**
 * Strings of the person center dialog, read by name.
 */
public final class Strings {
    /**
     * Not final, so callers read each id at run time instead of a copy compiled into them.
     */
    public static int wallet_talk_has_refresh = com.vivo.pay.R.string.bankcard_talk_has_refresh;
    public static int set_finger_intro_content = com.vivo.pay.R.string.bindcard_guide_finger_content;
    public static int bank_card_bind_person_guide_tips = com.vivo.pay.R.string.bindcard_guide_content;
    public static int navigation_back = com.vivo.pay.R.string.bindcard_navigation_back;
    public static int security_scan_content_tip = com.vivo.pay.R.string.bindcard_security_tip_multi_line;
}
