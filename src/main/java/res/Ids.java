package res;

/**
 * View ids of the loading dialog and of the common list dialog.
 */
public final class Ids {
    public static int cancel_button = com.vivo.pay.R.id.cancel_button;
    public static int confirm_button = com.vivo.pay.R.id.confirm_button;
    public static int dialog_title = com.vivo.pay.R.id.dialog_title;
    /**
     * Same name as IdRes2.divider, but taken from com.vivo.pay.R instead of the R of package res.
     */
    public static int divider = com.vivo.pay.R.id.divider;
    public static int footer_text = com.vivo.pay.R.id.footer_text;
    public static int header_text = com.vivo.pay.R.id.header_text;
    /**
     * The field is item_check_box, but the resource id is checkBox, the name layouts use.
     */
    public static int item_check_box = com.vivo.pay.R.id.checkBox;
    public static int list_container = com.vivo.pay.R.id.list_container;
    public static int list_view = com.vivo.pay.R.id.list_view;
    public static int message_text = com.vivo.pay.R.id.message_text;
    public static int neutral_button = com.vivo.pay.R.id.neutral_button;
    public static int single_container = com.vivo.pay.R.id.single_container;

    public static int loading_container = com.vivo.pay.R.id.loading_container;
    /**
     * Same name as IdRes2.loading_view, but taken from com.vivo.pay.R.
     */
    public static int loading_view = com.vivo.pay.R.id.loading_view;

    // the privacy compliance page (layout torviria_privacy_compliance_1)
    public static int vprivacy_app_default_content = com.vivo.pay.R.id.vprivacy_app_default_content;
    /**
     * Each _center id is a separate id from its namesake without the suffix; a lookup finds only
     * the one it names.
     */
    public static int vprivacy_app_default_content_center = com.vivo.pay.R.id.vprivacy_app_default_content_center;
    public static int vprivacy_button_area = com.vivo.pay.R.id.vprivacy_button_area;
    public static int vprivacy_checkbox_container = com.vivo.pay.R.id.vprivacy_checkbox_container;
    public static int vprivacy_contain_layout = com.vivo.pay.R.id.vprivacy_contain_layout;
    public static int vprivacy_content_app = com.vivo.pay.R.id.vprivacy_content_app;
    public static int vprivacy_content_app_icon_layout = com.vivo.pay.R.id.vprivacy_content_app_icon_layout;
    public static int vprivacy_content_app_icon_layout_center = com.vivo.pay.R.id.vprivacy_content_app_icon_layout_center;
    public static int vprivacy_content_desc = com.vivo.pay.R.id.vprivacy_content_desc;
    public static int vprivacy_content_desc_center = com.vivo.pay.R.id.vprivacy_content_desc_center;
    public static int vprivacy_content_divider = com.vivo.pay.R.id.vprivacy_content_divider;
    public static int vprivacy_content_icon = com.vivo.pay.R.id.vprivacy_content_icon;
    public static int vprivacy_content_icon_center = com.vivo.pay.R.id.vprivacy_content_icon_center;
    public static int vprivacy_content_img = com.vivo.pay.R.id.vprivacy_content_img;
    public static int vprivacy_content_img_center = com.vivo.pay.R.id.vprivacy_content_img_center;
    public static int vprivacy_content_layout = com.vivo.pay.R.id.vprivacy_content_layout;
    public static int vprivacy_content_title = com.vivo.pay.R.id.vprivacy_content_title;
    public static int vprivacy_content_title_center = com.vivo.pay.R.id.vprivacy_content_title_center;
    public static int vprivacy_header = com.vivo.pay.R.id.vprivacy_header;
    public static int vprivacy_negative_button = com.vivo.pay.R.id.vprivacy_negative_button;
    public static int vprivacy_operate_container = com.vivo.pay.R.id.vprivacy_operate_container;
    public static int vprivacy_positive_button = com.vivo.pay.R.id.vprivacy_positive_button;
    public static int vprivacy_root_layout = com.vivo.pay.R.id.vprivacy_root_layout;
    public static int vprivacy_state_view = com.vivo.pay.R.id.vprivacy_state_view;
    public static int vprivacy_state_view_container = com.vivo.pay.R.id.vprivacy_state_view_container;
    public static int vprivacy_title = com.vivo.pay.R.id.vprivacy_title;

    // the date picker's wheels and their columns (WalletCustomDatePicker)
    public static int day_picker = com.vivo.pay.R.id.day_picker;
    public static int month_picker = com.vivo.pay.R.id.month_picker;
    public static int year_picker = com.vivo.pay.R.id.year_picker;
    public static int day_layout = com.vivo.pay.R.id.day_layout;
    public static int month_layout = com.vivo.pay.R.id.month_layout;
    public static int year_layout = com.vivo.pay.R.id.year_layout;
}
