/*
 * View ids as mutable static ints: literal values item0 to item37, a group of fingerprint view
 * ids, and a larger group of named ids, both groups copied from the generated R class when the
 * class initializes.
 */
package app.ocr.res;

public final class ResViewIds {
    /**
     * Literal ids stay fixed when R is regenerated; only the named fields below follow the current
     * build.
     */
    public static int item0 = 2131361914;
    public static int item1 = 2131362087;
    /**
     * Ordering by name string puts item10 to item19 right after item1.
     */
    public static int item10 = 2131362512;
    public static int item11 = 2131362519;
    public static int item12 = 2131362553;
    public static int item13 = 2131362559;
    public static int item14 = 2131362562;
    public static int item15 = 2131362706;
    public static int item16 = 2131362707;
    public static int item17 = 2131362725;
    public static int item18 = 2131362730;
    public static int item19 = 2131362807;
    public static int item2 = 2131362199;
    public static int item20 = 2131363286;
    public static int item21 = 2131363287;
    public static int item22 = 2131363288;
    public static int item23 = 2131363289;
    public static int item24 = 2131363290;
    public static int item25 = 2131363473;
    public static int item26 = 2131363757;
    public static int item27 = 2131363758;
    public static int item28 = 2131363994;
    public static int item29 = 2131363995;
    public static int item3 = 2131362200;
    public static int item30 = 2131364000;
    public static int item31 = 2131364001;
    public static int item32 = 2131364004;
    public static int item33 = 2131364005;
    public static int item34 = 2131364006;
    public static int item35 = 2131364007;
    public static int item36 = 2131364008;
    public static int item37 = 2131364009;
    public static int item4 = 2131362207;
    public static int item5 = 2131362212;
    public static int item6 = 2131362232;
    public static int item7 = 2131362451;
    public static int item8 = 2131362452;
    public static int item9 = 2131362511;

    // Named ids of the fingerprint check view, from the R that aapt generates.
    public static int fingerprint_container = com.vivo.pay.R.id.fingerprint_container;
    /**
     * The fingerprint group reads unprefixed R.id names, unlike many entries in the next group,
     * which read service_ names.
     */
    public static int fingerprint_icon = com.vivo.pay.R.id.fingerprint_icon;
    public static int fingerprint_status_icon = com.vivo.pay.R.id.fingerprint_status_icon;
    public static int fingerprint_title_text = com.vivo.pay.R.id.fingerprint_title_text;
    public static int fingerprint_hint_text = com.vivo.pay.R.id.fingerprint_hint_text;
    public static int fingerprint_action_text = com.vivo.pay.R.id.fingerprint_action_text;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int backButton = com.vivo.pay.R.id.backButton;
    /**
     * Field names do not always show the R name: cardVerifyButton, content_scroll and others read
     * service_-prefixed ids, while backButton, container and others read the bare name.
     */
    public static int bottom_divider = com.vivo.pay.R.id.bottom_divider;
    public static int bottom_layout = com.vivo.pay.R.id.bottom_layout;
    public static int cancel_button = com.vivo.pay.R.id.cancel_button;
    public static int cardVerifyButton = com.vivo.pay.R.id.service_cardVerifyButton;
    /**
     * confirmButton and confirm_button are separate fields reading separate ids; findViewById
     * returns null for an id the inflated layout lacks, so the field must match the layout in use.
     */
    public static int confirmButton = com.vivo.pay.R.id.confirmButton;
    public static int confirm_button = com.vivo.pay.R.id.confirm_button;
    public static int container = com.vivo.pay.R.id.container;
    public static int contentContainer = com.vivo.pay.R.id.contentContainer;
    public static int contentLayout = com.vivo.pay.R.id.contentLayout;
    public static int content_scroll = com.vivo.pay.R.id.service_content_scroll;
    public static int desc_text = com.vivo.pay.R.id.desc_text;
    public static int dividerBottom = com.vivo.pay.R.id.service_dividerBottom;
    public static int dividerMiddle = com.vivo.pay.R.id.service_dividerMiddle;
    public static int dividerTop = com.vivo.pay.R.id.service_dividerTop;
    public static int divider_line = com.vivo.pay.R.id.service_divider_line;
    public static int divider_view = com.vivo.pay.R.id.divider_view;
    public static int errorText = com.vivo.pay.R.id.errorText;
    public static int fake_cancel_btn = com.vivo.pay.R.id.service_fake_cancel_btn;
    public static int fake_title = com.vivo.pay.R.id.service_fake_title;
    /**
     * fingerprintIcon reads service_fingerprintIcon, a different id from fingerprint_icon in the
     * group above.
     */
    public static int fingerprintIcon = com.vivo.pay.R.id.service_fingerprintIcon;
    public static int fingerprintLayout = com.vivo.pay.R.id.service_fingerprintLayout;
    public static int footerLayout = com.vivo.pay.R.id.footerLayout;
    public static int footer_layout = com.vivo.pay.R.id.footer_layout;
    public static int forget_pwd_text = com.vivo.pay.R.id.service_forget_pwd_text;
    public static int forgotButton = com.vivo.pay.R.id.service_forgotButton;
    public static int header_layout = com.vivo.pay.R.id.header_layout;
    public static int iconView = com.vivo.pay.R.id.iconView;
    /**
     * keyboardContainer, keyboard_container and keyboard_layout are three different ids, as are
     * the toolBar and tool_bar pair below.
     */
    public static int keyboardContainer = com.vivo.pay.R.id.keyboardContainer;
    public static int keyboard_container = com.vivo.pay.R.id.keyboard_container;
    public static int keyboard_layout = com.vivo.pay.R.id.keyboard_layout;
    public static int keypadLayout = com.vivo.pay.R.id.service_keypadLayout;
    public static int loadingLayout = com.vivo.pay.R.id.service_loadingLayout;
    public static int loadingTextView = com.vivo.pay.R.id.service_loadingTextView;
    public static int optionLayout = com.vivo.pay.R.id.service_optionLayout;
    /**
     * passwordInput, pwd_input, verify_pwd_input and pwdEditText are four distinct ids.
     */
    public static int passwordInput = com.vivo.pay.R.id.passwordInput;
    public static int password_text = com.vivo.pay.R.id.service_password_text;
    public static int primaryButton = com.vivo.pay.R.id.primaryButton;
    public static int progress_bar = com.vivo.pay.R.id.progress_bar;
    public static int pwdEditText = com.vivo.pay.R.id.service_pwdEditText;
    public static int pwdTip = com.vivo.pay.R.id.service_pwdTip;
    public static int pwd_input = com.vivo.pay.R.id.service_pwd_input;
    public static int remainingTipView = com.vivo.pay.R.id.service_remainingTipView;
    public static int retryText = com.vivo.pay.R.id.service_retryText;
    public static int rl_fake_titlebar = com.vivo.pay.R.id.service_rl_fake_titlebar;
    public static int rl_parent = com.vivo.pay.R.id.service_rl_parent;
    public static int rl_root_layout = com.vivo.pay.R.id.service_rl_root_layout;
    /**
     * roundRectLayout reads the bare name and round_rect_layout a service_ one, so the two are not
     * interchangeable.
     */
    public static int roundRectLayout = com.vivo.pay.R.id.roundRectLayout;
    public static int round_rect_layout = com.vivo.pay.R.id.service_round_rect_layout;
    public static int scrollView = com.vivo.pay.R.id.scrollView;
    public static int secRisks = com.vivo.pay.R.id.service_secRisks;
    public static int setupButton = com.vivo.pay.R.id.service_setupButton;
    public static int status = com.vivo.pay.R.id.service_status;
    public static int subTitle = com.vivo.pay.R.id.subTitle;
    public static int subtitle_text = com.vivo.pay.R.id.subtitle_text;
    public static int tipText = com.vivo.pay.R.id.tipText;
    /**
     * title, titleText, title_text, titleView and fake_title are all different ids.
     */
    public static int title = com.vivo.pay.R.id.title;
    public static int titleContainer = com.vivo.pay.R.id.titleContainer;
    public static int titleText = com.vivo.pay.R.id.titleText;
    public static int titleView = com.vivo.pay.R.id.titleView;
    public static int title_bar = com.vivo.pay.R.id.title_bar;
    public static int title_text = com.vivo.pay.R.id.title_text;
    public static int toolBar = com.vivo.pay.R.id.toolBar;
    public static int tool_bar = com.vivo.pay.R.id.tool_bar;
    public static int topContainer = com.vivo.pay.R.id.topContainer;
    /**
     * The last three fields read service_-prefixed ids that no other field in this class shares.
     */
    public static int verify_confirm_button = com.vivo.pay.R.id.service_verify_confirm_button;
    public static int verify_pwd_input = com.vivo.pay.R.id.service_verify_pwd_input;
    public static int verify_title_text = com.vivo.pay.R.id.service_verify_title_text;
}
