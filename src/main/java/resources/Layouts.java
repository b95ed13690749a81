package resources;

/**
 * Layouts of the person center dialog, read by name.
 */
public final class Layouts {
    public static int layout_person_scan_dialog = com.vivo.pay.R.layout.bankcard_person_scan_dialog;
}
