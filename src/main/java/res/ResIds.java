package res;

/**
 * View ids of the privacy compliance dialog's content layouts.
 */
public final class ResIds {
    /**
     * An R.id value is shared by every layout that declares that id name, not tied to one layout.
     */
    public static int message = com.vivo.pay.R.id.vprivacy_dialog_message;
    public static int contentLayout = com.vivo.pay.R.id.vprivacy_dialog_content_layout;
    public static int operationArea = com.vivo.pay.R.id.vprivacy_dialog_operation_area;
    public static int checkBoxContainer = com.vivo.pay.R.id.vprivacy_dialog_checkbox_container;
    public static int scrollView = com.vivo.pay.R.id.vprivacy_dialog_scroll_view;
    public static int icon = com.vivo.pay.R.id.vprivacy_dialog_icon;
}
