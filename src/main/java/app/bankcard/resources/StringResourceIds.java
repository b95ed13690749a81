package app.bankcard.resources;

/**
 * Every field in this class is named "string" followed by its own value, so the name alone fixes
 * the number the field must hold. Like the view class, the fields are public, static and mutable.
 * A reassignment would break the pairing between name and value for every reader. The class is
 * final but still has the default public constructor.
 */
public final class StringResourceIds {
    public static int navigation_back = com.vivo.pay.R.string.bindcard_navigation_back;
    public static int bind_result_continue = com.vivo.pay.R.string.bindcard_result_continue;
    public static int bind_card_success_title = com.vivo.pay.R.string.bindcard_success_title;
    public static int bind_card_success_message = com.vivo.pay.R.string.bindcard_success_message;
    public static int bind_card_result_title = com.vivo.pay.R.string.bindcard_result_title;
    /**
     * The order is not numeric: for example, 2131820640 comes before 2131820618. New entries can
     * go anywhere, because lookups go by name. When adding one, the digits in the name must match
     * the value exactly, or code that relies on the pairing will resolve the wrong number.
     */
    // The navigate-up description of a toolbar, the string that the raldador screens give as resId2131821372.
    public static int navigateUpDescription = 2131821372;
    // the bind sheet without a card number (BindWithoutCardNoDialogFragment)
    public static int protocolIntro = com.vivo.pay.R.string.bankcard_protocol_intro;
    public static int protocolPrefix = com.vivo.pay.R.string.bankcard_protocol_prefix;
    public static int protocolSuffix = com.vivo.pay.R.string.bankcard_protocol_suffix;
    public static int bindTip = com.vivo.pay.R.string.bankcard_bind_without_card_no_tip;
    public static int bindTitleFormat = com.vivo.pay.R.string.bankcard_bind_without_card_no_title;
    public static int confirmButtonText = com.vivo.pay.R.string.bankcard_bind_without_card_no_confirm;
    public static int passwordErrorMessage = com.vivo.pay.R.string.bankcard_pay_password_invalid;
    public static int dialogTitle = com.vivo.pay.R.string.bankcard_bind_without_card_no_dialog_title;
    public static int requestError = com.vivo.pay.R.string.bankcard_request_error;
    public static int string2131820640 = 2131820640;
    public static int string2131820618 = 2131820618;
    public static int string2131820619 = 2131820619;
    public static int string2131820620 = 2131820620;
    public static int string2131820625 = 2131820625;
    public static int string2131820631 = 2131820631;
    public static int string2131820626 = 2131820626;
    public static int string2131820632 = 2131820632;
    public static int string2131820635 = 2131820635;
    public static int string2131820641 = 2131820641;
    public static int string2131820642 = 2131820642;
    public static int string2131820643 = 2131820643;
    public static int string2131820649 = 2131820649;
    public static int string2131820647 = 2131820647;
    public static int string2131820652 = 2131820652;
    public static int string2131820653 = 2131820653;
    public static int string2131820660 = 2131820660;
    public static int string2131820657 = 2131820657;
    public static int string2131820661 = 2131820661;
    public static int string2131820669 = 2131820669;
    public static int string2131820663 = 2131820663;
    public static int string2131820662 = 2131820662;
    public static int string2131820667 = 2131820667;
    public static int string2131820668 = 2131820668;
    public static int string2131820673 = 2131820673;
    public static int string2131820670 = 2131820670;
    public static int string2131820679 = 2131820679;
    public static int string2131820684 = 2131820684;
    public static int string2131820683 = 2131820683;
    public static int string2131820685 = 2131820685;
    public static int string2131820693 = 2131820693;
    public static int string2131820712 = 2131820712;
    public static int string2131820699 = 2131820699;
    public static int string2131820694 = 2131820694;
    public static int string2131820696 = 2131820696;
    public static int string2131820697 = 2131820697;
    public static int string2131820700 = 2131820700;
    public static int string2131820701 = 2131820701;
    public static int string2131820703 = 2131820703;
    public static int string2131820702 = 2131820702;
    public static int string2131820704 = 2131820704;
    public static int string2131820710 = 2131820710;
    public static int string2131820720 = 2131820720;
    public static int string2131820718 = 2131820718;
    public static int string2131820714 = 2131820714;
    public static int string2131820719 = 2131820719;
    public static int string2131820721 = 2131820721;
    public static int string2131820723 = 2131820723;
    public static int string2131820724 = 2131820724;
    public static int string2131820728 = 2131820728;
    public static int string2131820729 = 2131820729;
    public static int string2131820733 = 2131820733;
    public static int string2131820739 = 2131820739;
    public static int string2131820740 = 2131820740;
    public static int string2131820745 = 2131820745;
    public static int string2131820746 = 2131820746;
    public static int string2131820747 = 2131820747;
    public static int string2131820750 = 2131820750;
    public static int string2131820749 = 2131820749;
    public static int string2131820752 = 2131820752;
    public static int string2131820753 = 2131820753;
    /**
     * Values in this class range from 2131820618 to 2131821873. This entry, 2131821176, sits among
     * much smaller neighbours, which shows the list is not grouped by range either.
     */
    public static int string2131821176 = 2131821176;
    public static int string2131820906 = 2131820906;
    public static int string2131820831 = 2131820831;
    public static int string2131820820 = 2131820820;
    public static int string2131820815 = 2131820815;
    public static int string2131820818 = 2131820818;
    public static int string2131820819 = 2131820819;
    public static int string2131820822 = 2131820822;
    public static int string2131820821 = 2131820821;
    public static int string2131820824 = 2131820824;
    public static int string2131820825 = 2131820825;
    public static int string2131820826 = 2131820826;
    public static int string2131820829 = 2131820829;
    public static int string2131820830 = 2131820830;
    public static int string2131820852 = 2131820852;
    public static int string2131820849 = 2131820849;
    public static int string2131820840 = 2131820840;
    public static int string2131820850 = 2131820850;
    public static int string2131820861 = 2131820861;
    public static int string2131820860 = 2131820860;
    public static int string2131820862 = 2131820862;
    public static int string2131820893 = 2131820893;
    public static int string2131820895 = 2131820895;
    public static int string2131820894 = 2131820894;
    public static int string2131820896 = 2131820896;
    public static int string2131820827 = 2131820827;
    public static int string2131820900 = 2131820900;
    public static int string2131820897 = 2131820897;
    public static int string2131820898 = 2131820898;
    public static int string2131820899 = 2131820899;
    public static int string2131820847 = 2131820847;
    public static int string2131820901 = 2131820901;
    public static int string2131820902 = 2131820902;
    public static int string2131820903 = 2131820903;
    public static int string2131820846 = 2131820846;
    public static int string2131820904 = 2131820904;
    public static int string2131820905 = 2131820905;
    public static int string2131820943 = 2131820943;
    public static int string2131820931 = 2131820931;
    public static int string2131820924 = 2131820924;
    public static int string2131820908 = 2131820908;
    public static int string2131820927 = 2131820927;
    public static int string2131820922 = 2131820922;
    public static int string2131820936 = 2131820936;
    public static int string2131820933 = 2131820933;
    public static int string2131820913 = 2131820913;
    public static int string2131820937 = 2131820937;
    public static int string2131820938 = 2131820938;
    public static int string2131820942 = 2131820942;
    public static int string2131820851 = 2131820851;
    public static int string2131820944 = 2131820944;
    public static int string2131820935 = 2131820935;
    public static int string2131820946 = 2131820946;
    public static int string2131820968 = 2131820968;
    public static int string2131820811 = 2131820811;
    public static int string2131820970 = 2131820970;
    public static int string2131820981 = 2131820981;
    public static int string2131820997 = 2131820997;
    public static int string2131820923 = 2131820923;
    public static int string2131820982 = 2131820982;
    public static int string2131820989 = 2131820989;
    public static int string2131820990 = 2131820990;
    public static int string2131820910 = 2131820910;
    public static int string2131820998 = 2131820998;
    public static int string2131820999 = 2131820999;
    public static int string2131820918 = 2131820918;
    public static int string2131821001 = 2131821001;
    public static int string2131821003 = 2131821003;
    public static int string2131821004 = 2131821004;
    public static int string2131821006 = 2131821006;
    public static int string2131821005 = 2131821005;
    public static int string2131821007 = 2131821007;
    public static int string2131821013 = 2131821013;
    public static int string2131821024 = 2131821024;
    public static int string2131821022 = 2131821022;
    public static int string2131821025 = 2131821025;
    public static int string2131821026 = 2131821026;
    public static int string2131821031 = 2131821031;
    public static int string2131821028 = 2131821028;
    public static int string2131821032 = 2131821032;
    public static int string2131821033 = 2131821033;
    /**
     * Some values appear far from their numeric neighbours. This field, 2131820722, follows
     * 2131821033. Before adding an entry, search for the full number so that no duplicate field is
     * created with the same name, because a duplicate would stop the class compiling.
     */
    public static int string2131820722 = 2131820722;
    public static int string2131821035 = 2131821035;
    public static int string2131821051 = 2131821051;
    public static int string2131821044 = 2131821044;
    public static int string2131821041 = 2131821041;
    public static int string2131821046 = 2131821046;
    public static int string2131821050 = 2131821050;
    public static int string2131821085 = 2131821085;
    public static int string2131821057 = 2131821057;
    public static int string2131821087 = 2131821087;
    public static int string2131821121 = 2131821121;
    public static int string2131821108 = 2131821108;
    public static int string2131821125 = 2131821125;
    public static int string2131821139 = 2131821139;
    public static int string2131821436 = 2131821436;
    public static int string2131821372 = 2131821372;
    public static int string2131821267 = 2131821267;
    public static int string2131821180 = 2131821180;
    public static int string2131821335 = 2131821335;
    public static int string2131821377 = 2131821377;
    public static int string2131821416 = 2131821416;
    public static int string2131821430 = 2131821430;
    public static int string2131821432 = 2131821432;
    public static int string2131821431 = 2131821431;
    public static int string2131821433 = 2131821433;
    public static int string2131820759 = 2131820759;
    public static int string2131821532 = 2131821532;
    public static int string2131821530 = 2131821530;
    public static int string2131821534 = 2131821534;
    public static int string2131821873 = 2131821873;
    public static int string2131820762 = 2131820762;
    public static int string2131820767 = 2131820767;
    public static int string2131820769 = 2131820769;
    public static int string2131820779 = 2131820779;
    public static int string2131820774 = 2131820774;
    public static int string2131821261 = 2131821261;
    public static int string2131820770 = 2131820770;
    public static int string2131820809 = 2131820809;
    public static int string2131821202 = 2131821202;
    public static int string2131820800 = 2131820800;
    public static int string2131820791 = 2131820791;
    public static int string2131820794 = 2131820794;
    public static int string2131820945 = 2131820945;
    public static int string2131820756 = 2131820756;
    public static int string2131820785 = 2131820785;
    public static int string2131820786 = 2131820786;
    public static int string2131820789 = 2131820789;
    public static int string2131821392 = 2131821392;
    public static int string2131820771 = 2131820771;
    public static int string2131821435 = 2131821435;
    public static int string2131820808 = 2131820808;
    public static int string2131820758 = 2131820758;
    public static int string2131821015 = 2131821015;
    public static int savingsCardTypeName = com.vivo.pay.R.string.bankcard_savings_card_type_name;
    public static int creditCardTypeName = com.vivo.pay.R.string.bankcard_credit_card_type_name;
    public static int invalidCardNoHint = com.vivo.pay.R.string.bankcard_invalid_card_no_hint;
    public static int defaultRiskHint = com.vivo.pay.R.string.bankcard_default_risk_hint;
    public static int repeatedDigitsHint = com.vivo.pay.R.string.bankcard_repeated_digits_hint;
    public static int phoneOrIdHint = com.vivo.pay.R.string.bankcard_phone_or_id_hint;
    public static int otherBankGroupLabel = com.vivo.pay.R.string.bankcard_other_bank_group_label;
    public static int signInfoQueryTimeout = com.vivo.pay.R.string.bankcard_sign_info_query_timeout;
    public static int loadingMessage = com.vivo.pay.R.string.bankcard_loading_message;
    public static int bindCardResultToast = com.vivo.pay.R.string.bankcard_quick_bind_page_type;
    public static int clearButtonDescription = com.vivo.pay.R.string.bankcard_clear_button_description;
    public static int clearButtonLabel = com.vivo.pay.R.string.bankcard_clear_button_label;
    public static int emptyBankListText = com.vivo.pay.R.string.bankcard_empty_bank_list;
    public static int stepQuerySignInfo = com.vivo.pay.R.string.bankcard_step_query_sign_info;
    public static int step_loading = com.vivo.pay.R.string.bankcard_loading_message;
    public static int LOADING_TIP = com.vivo.pay.R.string.bankcard_loading_message;
}
