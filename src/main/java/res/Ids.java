package res;

/**
 * View ids of the loading dialog and of the common list dialog.
 */
public final class Ids {
    public static int cancel_button = com.vivo.pay.R.id.cancel_button;
    public static int confirm_button = com.vivo.pay.R.id.confirm_button;
    public static int dialog_title = com.vivo.pay.R.id.dialog_title;
    public static int divider = com.vivo.pay.R.id.divider;
    public static int footer_text = com.vivo.pay.R.id.footer_text;
    public static int header_text = com.vivo.pay.R.id.header_text;
    public static int item_check_box = com.vivo.pay.R.id.checkBox;
    public static int list_container = com.vivo.pay.R.id.list_container;
    public static int list_view = com.vivo.pay.R.id.list_view;
    public static int message_text = com.vivo.pay.R.id.message_text;
    public static int neutral_button = com.vivo.pay.R.id.neutral_button;
    public static int single_container = com.vivo.pay.R.id.single_container;

    public static int loading_container = com.vivo.pay.R.id.loading_container;
    public static int loading_view = com.vivo.pay.R.id.loading_view;
}
