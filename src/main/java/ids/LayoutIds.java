/*
 * Collects layout resource ids in mutable static ints so that inflating code can refer to them
 * through these fields. Most are read from the app's R.layout class when the class initializes,
 * and two are fixed literal numbers.
 */
package ids;

public final class LayoutIds {
    // Ids of the resources that res/values/*_resources.xml and the layouts of the wallet resources module hold.
    public static int commonNoticeBoardView = com.vivo.pay.R.layout.common_notice_board_view;
    public static int layout_loan_stay_frequency_control_dialog = com.vivo.pay.R.layout.layout_loan_stay_frequency_control_dialog;
    public static int commonItemOrder = com.vivo.pay.R.layout.common_item_order;
    public static int commonNoticeBoardLayout = com.vivo.pay.R.layout.common_notice_board_layout;
    public static int commonSecurityScanTipLayout = com.vivo.pay.R.layout.common_security_scan_tip_layout;
    public static int commonSecurityScanTipLayoutFont7 = com.vivo.pay.R.layout.common_security_scan_tip_layout_font7;
    public static int commonWalletBottomLogo = com.vivo.pay.R.layout.common_wallet_bottom_logo;
    public static int commonWeekTimePicker = com.vivo.pay.R.layout.common_week_time_picker;
    public static int commonWeekTimePickerDialog = com.vivo.pay.R.layout.common_week_time_picker_dialog;
    public static int visitorBottomHoverStripLayout = com.vivo.pay.R.layout.visitor_bottom_hover_strip_layout;

    /**
     * These two consecutive literal ids do not go through R, so they match a layout only while the
     * resource table keeps these numbers.
     */
    public static int layoutPrimary = 0x7f0d013a;
    public static int layoutSecondary = 0x7f0d013b;

    /**
     * Read from R like the common layouts above; its name matches the pop push dimensions in
     * DimenIds.
     */
    public static int torviria_widget_base_pop_push = com.vivo.pay.R.layout.torviria_widget_base_pop_push;

    // The row that SettingItemView inflates into itself.
    public static int menuId19 = com.vivo.pay.R.layout.common_setting_item_view;
}
