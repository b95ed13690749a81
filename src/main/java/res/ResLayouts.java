package res;

/**
 * Layouts of the privacy compliance dialog's content: with an operation area, with an icon, plain.
 */
public final class ResLayouts {
    /**
     * Three separate layout files; editing one leaves the other two unchanged.
     */
    public static int contentWithOperationArea = com.vivo.pay.R.layout.vprivacy_dialog_content_operation_area;
    public static int contentWithIcon = com.vivo.pay.R.layout.vprivacy_dialog_content_icon;
    public static int content = com.vivo.pay.R.layout.vprivacy_dialog_content;
}
