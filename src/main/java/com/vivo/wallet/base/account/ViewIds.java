/*
 * Republishes view ids from R.id as non-final static int fields, grouped by the screen, dialog or
 * view binding that looks them up. Named fields match their R.id names, while the numbered viewId
 * fields only show through their initialisers which view they mean.
 */
package com.vivo.wallet.base.account;

public final class ViewIds {
    /**
     * The fields are non-final, so callers read the current value at run time, and code that
     * assigns one changes what every later lookup through ViewIds gets.
     */
    public static int parent = R.id.parent;
    public static int btn_vertical = R.id.btn_vertical;
    public static int btn_horizontal = R.id.btn_horizontal;
    public static int btn_horizontal_bl = R.id.btn_horizontal_bl;
    public static int btn_horizontal_br = R.id.btn_horizontal_br;
    public static int btn_horizontal_b = R.id.btn_horizontal_b;
    public static int parentPanel = R.id.parentPanel;
    public static int parentContent = R.id.parentContent;
    public static int title_bar = R.id.title_bar;
    public static int title_bar_dialog = R.id.title_bar_dialog;
    public static int statusBarArea = R.id.statusBarArea;
    public static int tip = R.id.tip;
    public static int iealogIcon = R.id.iealogIcon;
    public static int title_bar_layout = R.id.title_bar_layout;
    public static int colorPreference = R.id.colorPreference;
    public static int seekBar = R.id.seekBar;
    public static int customPreference = R.id.customPreference;
    public static int item_preview_container = R.id.item_preview_container;
    public static int item_preview_colorPreference = R.id.item_preview_colorPreference;
    public static int item_preview_seekBar2 = R.id.item_preview_seekBar2;
    public static int line = R.id.line;
    public static int item_preview_customPreference = R.id.item_preview_customPreference;
    public static int btn_new_bg = R.id.btn_new_bg;
    public static int page_hint_1 = R.id.page_hint_1;
    public static int page_hint_2 = R.id.page_hint_2;
    public static int preference_icon_arrow = R.id.preference_icon_arrow;
    public static int page_hint_3 = R.id.page_hint_3;
    public static int page_hint_4 = R.id.page_hint_4;
    public static int preference_icon_next = R.id.preference_icon_next;
    public static int preference_iv_icon = R.id.preference_iv_icon;
    public static int divider = R.id.divider;
    public static int btn = R.id.btn;
    public static int btn_bl = R.id.btn_bl;
    public static int btn_br = R.id.btn_br;
    public static int btn_b = R.id.btn_b;
    public static int parentPanel_bg = R.id.parentPanel_bg;
    // Views of the unlogon pages.
    public static int title_text = R.id.title_text;
    /**
     * title_text and icon_image are the only fields in their group; each keeps the R.id name
     * unchanged.
     */
    public static int icon_image = R.id.icon_image;

    // Views of the SMS code dialog (WSmsCodeDialog, layout common_wsms_code_content).
    public static int viewId1 = R.id.wsms_tip_close;
    /**
     * The wsms group and the older sms group below share one numbering (viewId1, 3, 5 here; 4, 10,
     * 15 there), so a new numbered field must take a number that neither group uses or the class
     * will not compile.
     */
    public static int viewId3 = R.id.wsms_content_text;
    public static int viewId5 = R.id.wsms_container;
    public static int viewId6 = R.id.wsms_tip_layout;
    public static int viewId7 = R.id.wsms_code_keyboard_container;
    public static int viewId8 = R.id.wsms_phone_keyboard_container;
    public static int viewId9 = R.id.wsms_content_spacer;
    public static int viewId11 = R.id.wsms_code_hint;
    public static int viewId12 = R.id.wsms_phone_edit;
    public static int viewId13 = R.id.wsms_phone_divider;
    public static int viewId14 = R.id.wsms_phone_layout;
    public static int viewId18 = R.id.wsms_error_tip_text;
    public static int viewId20 = R.id.wsms_error_tip_layout;
    public static int viewId25 = R.id.wsms_phone_hint_layout;
    public static int viewId26 = R.id.wsms_code_edit;
    public static int viewId27 = R.id.wsms_code_divider;
    public static int viewId28 = R.id.wsms_submit;
    public static int viewId30 = R.id.wsms_tip_action;
    public static int viewId31 = R.id.wsms_modify_phone;
    public static int viewId34 = R.id.wsms_suggested_code;
    public static int viewId35 = R.id.wsms_tip_text;

    // Views of the older SMS code dialog (SmsCodeDialog, layout common_sms_code_dialog); it shares the ids above.
    public static int viewId4 = R.id.sms_close_icon;
    /**
     * viewId10 is the sms keyboard container, distinct from viewId8, the wsms one; the older
     * dialog's close icon is viewId4, not viewId1.
     */
    public static int viewId10 = R.id.sms_phone_keyboard_container;
    public static int viewId15 = R.id.sms_content_layout;
    public static int viewId17 = R.id.sms_faq_layout;
    public static int viewId19 = R.id.sms_faq_back;
    public static int viewId21 = R.id.sms_faq_content;
    public static int viewId22 = R.id.sms_faq_panel;
    public static int viewId24 = R.id.sms_faq_title;
    public static int viewId29 = R.id.sms_root_layout;
    public static int viewId33 = R.id.sms_title;
    public static int viewId36 = R.id.sms_confirm;
    // the links of the SMS code dialog that BankCardBindHelper reports
    public static int resendButtonId = R.id.wsms_modify_phone;
    /**
     * noCodeButtonId holds the same id as viewId35 and resendButtonId the same as viewId31, so a
     * click check against either name matches the same view.
     */
    public static int noCodeButtonId = R.id.wsms_tip_text;

    // Views of the SMS code dialog layout that CommonSmsCodeDialogLayoutBinding binds.
    public static int close_icon = R.id.close_icon;
    /**
     * These snake_case ids and the camelCase ones in the last group are separate R.id entries, so
     * close_icon and closeIcon, or code_layout and codeLayout, name different views; use the one
     * from the binding's own layout.
     */
    public static int bottom_frame = R.id.bottom_frame;
    public static int top_divider = R.id.top_divider;
    public static int action_layout = R.id.action_layout;
    public static int logo_image = R.id.logo_image;
    public static int separator_view = R.id.separator_view;
    public static int dialog_title_text = R.id.dialog_title_text;
    public static int sms_code_edit = R.id.sms_code_edit;
    public static int code_layout = R.id.code_layout;
    public static int code_divider = R.id.code_divider;
    public static int input_layout = R.id.input_layout;
    public static int sms_code_scrollView = R.id.sms_code_scrollView;
    public static int desc_text = R.id.desc_text;
    public static int bottom_layout = R.id.bottom_layout;
    public static int confirm_text = R.id.confirm_text;
    public static int resend_layout = R.id.resend_layout;
    public static int resend_text = R.id.resend_text;
    public static int second_nestedScrollView = R.id.second_nestedScrollView;
    public static int hint_text = R.id.hint_text;
    public static int time_layout = R.id.time_layout;
    public static int second_sms_code_edit = R.id.second_sms_code_edit;
    public static int keyboard_layout = R.id.keyboard_layout;
    public static int bottom_divider = R.id.bottom_divider;
    public static int footer_layout = R.id.footer_layout;
    public static int cancel_text = R.id.cancel_text;
    public static int ok_text = R.id.ok_text;
    public static int tip_text = R.id.tip_text;
    public static int phone_text = R.id.phone_text;
    public static int countdown_text = R.id.countdown_text;
    public static int time_text = R.id.time_text;
    public static int footer_text = R.id.footer_text;

    // Views of the WSms code dialog layout that CommonWsmsCodeDialogBinding binds.
    public static int headerLayout = R.id.headerLayout;
    /**
     * Ids in this group belong only to the WSms binding; countdownText here and countdown_text
     * above are not interchangeable.
     */
    public static int closeIcon = R.id.closeIcon;
    public static int titleText = R.id.titleText;
    public static int codeInput = R.id.codeInput;
    public static int codeLayout = R.id.codeLayout;
    public static int scrollView = R.id.scrollView;
    public static int messageText = R.id.messageText;
    public static int phoneLayout = R.id.phoneLayout;
    public static int phoneCodeInput = R.id.phoneCodeInput;
    public static int inputLayout = R.id.inputLayout;
    public static int separator = R.id.separator;
    public static int submitButton = R.id.submitButton;
    public static int hintText = R.id.hintText;
    public static int subtitleText = R.id.subtitleText;
    /**
     * Each initialiser must name an id defined in some resource, since a reference to an undefined
     * R.id entry fails to compile.
     */
    public static int countdownText = R.id.countdownText;
}
