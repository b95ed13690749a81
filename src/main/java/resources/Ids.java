package resources;

/**
 * View ids of the person center dialog, read by name.
 */
public final class Ids {
    /**
     * These four match their resource names; the ones below do not.
     */
    public static int dialog_message = com.vivo.pay.R.id.dialog_message;
    public static int dialog_icon = com.vivo.pay.R.id.dialog_icon;
    public static int finger_layout = com.vivo.pay.R.id.finger_layout;
    public static int dialog_content = com.vivo.pay.R.id.dialog_content;
    // the bind card guide and the security scan tip
    public static int bind_card_button = com.vivo.pay.R.id.bindcard_guide_bind_button;
    public static int guide_content = com.vivo.pay.R.id.bindcard_guide_content;
    /**
     * The resource id is the generic toolbar; every layout declaring that id shares this value.
     */
    public static int title_bar = com.vivo.pay.R.id.toolbar;
    public static int tip_text = com.vivo.pay.R.id.bindcard_security_tip_text;
}
