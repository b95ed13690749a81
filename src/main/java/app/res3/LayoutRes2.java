/*
 * Holds layout resource ids by name for code that inflates views. Two fields read the R class
 * named by full package path, the numbered fields are integer literals, and the last block reads
 * the imported base R.layout. Several field names differ from the resource they read, so search by
 * the R name when tracing a layout file to its field.
 */
package app.res3;

import com.vivo.wallet.base.R;

public final class LayoutRes2 {
    /**
     * selectDialog reads dialog_select_list and selectListItem reads item_common_list; the field
     * names do not match the layout names.
     */
    public static int selectDialog = com.vivo.pay.R.layout.dialog_select_list;
    public static int selectListItem = com.vivo.pay.R.layout.item_common_list;


    /**
     * Literal ids match a layout only while its generated id keeps this exact value; their
     * numbering is not in value order.
     */
    public static int layout0 = 2131558520;

    public static int layout1 = 2131558506;

    public static int layout2 = 2131558507;

    public static int layout3 = 2131558508;

    public static int layout4 = 2131558512;

    public static int layout5 = 2131558514;

    public static int layout6 = 2131558513;

    public static int layout7 = 2131558518;

    public static int layout8 = 2131558519;

    public static int layout9 = 2131558529;

    public static int layout10 = 2131558530;

    public static int layout11 = 2131558531;

    public static int layout12 = 2131558533;

    public static int layout13 = 2131558532;

    public static int layout14 = 2131558534;

    public static int layout15 = 2131558535;

    public static int layout16 = 2131558537;

    public static int layout17 = 2131558536;

    public static int layout18 = 2131558538;

    public static int layout19 = 2131558546;

    public static int layout20 = 2131558540;

    public static int layout21 = 2131558539;

    public static int layout22 = 2131558544;

    public static int layout23 = 2131558545;

    public static int layout24 = 2131558549;

    public static int layout25 = 2131558548;

    public static int layout26 = 2131558550;

    public static int layout27 = 2131558564;

    public static int layout28 = 2131558558;

    public static int layout29 = 2131558571;

    public static int layout30 = 2131558601;

    public static int layout31 = 2131558603;

    public static int layout32 = 2131558732;

    public static int layout33 = 2131558912;

    /**
     * choiceItemLayoutId, itemLayoutId and newChoiceItemLayoutId read three different bottom list
     * dialog item layouts; newChoiceItemLayoutId is not an alias of choiceItemLayoutId.
     */
    public static int choiceItemLayoutId = R.layout.common_bottom_list_dialog_choice_item;
    public static int commonLoadingLayout = R.layout.common_loading_layout;
    public static int common_city_choose_dialog = R.layout.common_city_choose_dialog;
    public static int common_date_choose_dialog = R.layout.common_date_choose_dialog;
    public static int common_delete_dialog_view = R.layout.common_delete_dialog_view;
    public static int common_dialog_view = R.layout.common_dialog_view;
    public static int common_dialog_waiting = R.layout.common_dialog_waiting;
    public static int common_dynamic_height_list_view = R.layout.common_dynamic_height_list_view;
    public static int common_keyboard_view = R.layout.common_keyboard_view;
    public static int common_layout_header = R.layout.common_layout_header;
    public static int common_layout_indicator_view = R.layout.common_layout_indicator_view;
    public static int common_layout_recyclerview_footer = R.layout.common_layout_recyclerview_footer;
    /**
     * Holds the same id as commonLoadingLayout above, so either name inflates the same layout;
     * reassigning one does not update the other.
     */
    public static int common_loading_layout = R.layout.common_loading_layout;
    /**
     * A layout id. IdRes2 has a view id under this same field name, and the two resource types are
     * not interchangeable.
     */
    public static int common_loading_view = R.layout.common_loading_view;
    public static int common_multi_state_page_layout = R.layout.common_multi_state_page_layout;
    public static int common_recycleview_refresh_footer = R.layout.common_recycleview_refresh_footer;
    public static int common_recycleview_refresh_header = R.layout.common_recycleview_refresh_header;
    public static int common_recycleview_view = R.layout.common_recycleview_view;
    public static int common_safe_keyboard_layout = R.layout.common_safe_keyboard_layout;
    public static int common_safe_keyboard_new_layout = R.layout.common_safe_keyboard_new_layout;
    public static int common_safekeyboard_dialog_layout = R.layout.common_safekeyboard_dialog_layout;
    public static int common_time_line_item = R.layout.common_time_line_item;
    public static int common_wallet_list_dialog_layout = R.layout.common_wallet_list_dialog_layout;
    public static int common_wheel_choose_picker = R.layout.common_wheel_choose_picker;
    public static int floating_back_button_layout = R.layout.floating_back_button_layout;
    /**
     * footerEnd, footerLoading and footerNetworkError read the recyclerview footer layouts ending
     * in _end, _loading and _network_error. common_layout_recyclerview_footer above is a separate
     * layout.
     */
    public static int footerEnd = R.layout.common_layout_recyclerview_footer_end;
    public static int footerLoading = R.layout.common_layout_recyclerview_footer_loading;
    public static int footerNetworkError = R.layout.common_layout_recyclerview_footer_network_error;
    public static int home_information_list_header_layout = R.layout.home_information_list_header_layout;
    public static int itemLayoutId = R.layout.common_bottom_list_dialog_item;
    public static int keyboardDialogLayout = R.layout.keyboard_dialog_layout;
    public static int layout_loading_view = R.layout.layout_loading_view;
    /**
     * listDialog reads common_list_dialog_view and loadingDialog reads
     * common_loading_dialog_layout; common_dialog at the end and common_dialog_view are different
     * layouts again.
     */
    public static int listDialog = R.layout.common_list_dialog_view;
    public static int loadingDialog = R.layout.common_loading_dialog_layout;
    public static int loadingFooterLayout = R.layout.loading_footer_layout;
    public static int loadingIndicatorLayout = R.layout.loading_indicator_layout;
    public static int newChoiceItemLayoutId = R.layout.common_bottom_new_list_dialog_choice_item;
    public static int refreshLayout = R.layout.refresh_layout;
    public static int timeLineItem = R.layout.time_line_item;
    public static int wallet_custom_date_picker_dialog_layout = R.layout.wallet_custom_date_picker_dialog_layout;
    public static int wallet_refresh_footer = R.layout.wallet_refresh_footer;
    public static int wallet_refresh_header = R.layout.wallet_refresh_header;
    public static int wheel_choose_picker = R.layout.wheel_choose_picker;
    public static int common_dialog = R.layout.common_dialog;
}
