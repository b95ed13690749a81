package resources;

/**
 * Layouts of the person center dialog, read by name.
 */
public final class Layouts {
    /**
     * Resource name is bankcard_layout_diglog_finger_print; search by that exact name.
     */
    public static int layout_person_scan_dialog = com.vivo.pay.R.layout.bankcard_layout_diglog_finger_print;
    public static int activity_person_addbankcard = com.vivo.pay.R.layout.bindcard_person_add_bank_card;
}
