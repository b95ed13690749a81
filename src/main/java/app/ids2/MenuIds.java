/*
 * Collects layout resource ids in a class of public static ints with no methods. Every named field
 * reads an R.layout entry, copied once when the class initializes, and the numbered fields hold
 * literal values set in this source. The fields are not final, so a write from any caller replaces
 * the value for all later reads.
 */
package app.ids2;

public final class MenuIds {
    // Ids of the resources that res/values/*_resources.xml and the layouts of the wallet resources module hold.
    public static int resources_biometrics_choice_dialog = com.vivo.pay.R.layout.resources_biometrics_choice_dialog;
    public static int weekDayTimePicker = com.vivo.pay.R.layout.week_day_time_picker;
    public static int weekDayTimePickerDialog = com.vivo.pay.R.layout.week_day_time_picker_dialog;
    public static int ww_common_ui_loading_dialog = com.vivo.pay.R.layout.ww_common_ui_loading_dialog;
    public static int resources_pay_dialog_item = com.vivo.pay.R.layout.resources_pay_dialog_item;
    public static int commonCashierSheetTitleLayout = com.vivo.pay.R.layout.common_cashier_sheet_title_layout;
    public static int commonCircleLoadingLayout = com.vivo.pay.R.layout.common_circle_loading_layout;
    public static int commonDetainmentDialogLayout = com.vivo.pay.R.layout.common_detainment_dialog_layout;
    public static int commonDialogMessageLayout = com.vivo.pay.R.layout.common_dialog_message_layout;
    public static int commonDialogTwoButtonLayoutOs20 = com.vivo.pay.R.layout.common_dialog_two_button_layout_os20;
    public static int common_fence_backup_dialog_layout = com.vivo.pay.R.layout.common_fence_backup_dialog_layout;
    public static int common_finger_verify_layout = com.vivo.pay.R.layout.common_finger_verify_layout;
    public static int common_floating_bar_layout = com.vivo.pay.R.layout.common_floating_bar_layout;
    public static int common_full_loading = com.vivo.pay.R.layout.common_full_loading;
    public static int common_home_guide_tip = com.vivo.pay.R.layout.common_home_guide_tip;

    /**
     * These literal ids stay as written when R is regenerated. The suffix is only a sequence:
     * menuId01 exceeds menuId02 through menuId09, and menuId25 is the largest value in the group.
     */
    public static int menuId01 = 2131558521;
    public static int menuId02 = 2131558500;
    public static int menuId03 = 2131558501;
    public static int menuId04 = 2131558509;
    public static int menuId05 = 2131558510;
    public static int menuId06 = 2131558515;
    public static int menuId07 = 2131558511;
    public static int menuId08 = 2131558516;
    public static int menuId09 = 2131558517;
    public static int menuId10 = 2131558522;
    public static int menuId11 = 2131558523;
    public static int menuId12 = 2131558524;
    public static int menuId13 = 2131558528;
    public static int menuId14 = 2131558526;
    public static int menuId15 = 2131558541;
    public static int menuId16 = 2131558547;
    public static int menuId17 = 2131558552;
    public static int menuId18 = 2131558551;
    public static int menuId19 = 2131558553;
    public static int menuId20 = 2131558569;
    public static int menuId21 = 2131558555;
    public static int menuId22 = 2131558554;
    public static int menuId23 = 2131558557;
    public static int menuId24 = 2131558563;
    public static int menuId25 = 2131558892;
    public static int menuId26 = 2131558570;
}
