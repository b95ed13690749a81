package resources;

/**
 * View ids of the person center dialog, read by name.
 */
public final class Ids {
    public static int dialog_message = com.vivo.pay.R.id.dialog_message;
    public static int dialog_icon = com.vivo.pay.R.id.dialog_icon;
    public static int finger_layout = com.vivo.pay.R.id.finger_layout;
    public static int dialog_content = com.vivo.pay.R.id.dialog_content;
}
