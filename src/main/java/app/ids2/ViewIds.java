package app.ids2;

/**
 * View ids looked up by these names. They are static and non-final, so the compiler never inlines
 * them, and a reassignment is visible to every reader after it.
 */
public final class ViewIds {
    // Ids of the resources that res/values/*_resources.xml and the layouts of the wallet resources module hold.
    public static int bottomLogoHelp = com.vivo.pay.R.id.bottomLogoHelp;
    public static int card_logo = com.vivo.pay.R.id.card_logo;
    public static int item_label = com.vivo.pay.R.id.item_label;
    public static int item_name = com.vivo.pay.R.id.item_name;
    public static int ll = com.vivo.pay.R.id.ll;
    public static int progressBar = com.vivo.pay.R.id.progressBar;
    public static int right_arrow = com.vivo.pay.R.id.right_arrow;
    public static int tag_tv = com.vivo.pay.R.id.tag_tv;
    public static int action_btn = com.vivo.pay.R.id.action_btn;
    public static int bottomLogoButton = com.vivo.pay.R.id.bottomLogoButton;
    public static int bottomLogoSubtitle = com.vivo.pay.R.id.bottomLogoSubtitle;
    public static int bottomLogoTitle = com.vivo.pay.R.id.bottomLogoTitle;
    public static int cashierSheetIcon = com.vivo.pay.R.id.cashierSheetIcon;
    public static int cashierSheetLeftButton = com.vivo.pay.R.id.cashierSheetLeftButton;
    public static int cashierSheetRightButton = com.vivo.pay.R.id.cashierSheetRightButton;
    public static int cashierSheetSubtitle = com.vivo.pay.R.id.cashierSheetSubtitle;
    public static int cashierSheetTitle = com.vivo.pay.R.id.cashierSheetTitle;
    public static int circleLoadingIcon = com.vivo.pay.R.id.circleLoadingIcon;
    public static int circleLoadingMessage = com.vivo.pay.R.id.circleLoadingMessage;
    public static int circleLoadingView = com.vivo.pay.R.id.circleLoadingView;
    public static int content_layout = com.vivo.pay.R.id.content_layout;
    public static int detainmentAction = com.vivo.pay.R.id.detainmentAction;
    public static int detainmentDescription = com.vivo.pay.R.id.detainmentDescription;
    public static int detainmentIcon = com.vivo.pay.R.id.detainmentIcon;
    public static int detainmentTitle = com.vivo.pay.R.id.detainmentTitle;
    public static int dialogMessage = com.vivo.pay.R.id.dialogMessage;
    public static int dialogNegativeButton = com.vivo.pay.R.id.dialogNegativeButton;
    public static int dialogPositiveButton = com.vivo.pay.R.id.dialogPositiveButton;
    public static int failure_footer = com.vivo.pay.R.id.failure_footer;
    public static int finger_button_layout = com.vivo.pay.R.id.finger_button_layout;
    public static int finger_close_button = com.vivo.pay.R.id.finger_close_button;
    public static int finger_content_layout = com.vivo.pay.R.id.finger_content_layout;
    public static int finger_divider = com.vivo.pay.R.id.finger_divider;
    public static int finger_icon_view = com.vivo.pay.R.id.finger_icon_view;
    public static int finger_message_text = com.vivo.pay.R.id.finger_message_text;
    public static int finger_title_text = com.vivo.pay.R.id.finger_title_text;
    public static int floating_action_button = com.vivo.pay.R.id.floating_action_button;
    public static int floating_badge_icon = com.vivo.pay.R.id.floating_badge_icon;
    public static int floating_icon_view = com.vivo.pay.R.id.floating_icon_view;
    public static int floating_subtitle_text = com.vivo.pay.R.id.floating_subtitle_text;
    public static int floating_title_text = com.vivo.pay.R.id.floating_title_text;
    public static int footer_loading_text = com.vivo.pay.R.id.footer_loading_text;
    public static int footer_progress_bar = com.vivo.pay.R.id.footer_progress_bar;
    public static int guide_action_text = com.vivo.pay.R.id.guide_action_text;
    public static int guide_content_text = com.vivo.pay.R.id.guide_content_text;
    public static int guide_title_text = com.vivo.pay.R.id.guide_title_text;
    public static int header_loading_text = com.vivo.pay.R.id.header_loading_text;
    public static int header_progress_bar = com.vivo.pay.R.id.header_progress_bar;
    public static int hoverStripButton = com.vivo.pay.R.id.hoverStripButton;
    public static int hoverStripContent = com.vivo.pay.R.id.hoverStripContent;
    public static int hoverStripDivider = com.vivo.pay.R.id.hoverStripDivider;
    public static int hoverStripIcon = com.vivo.pay.R.id.hoverStripIcon;
    public static int hoverStripSubtitle = com.vivo.pay.R.id.hoverStripSubtitle;
    public static int hoverStripTitle = com.vivo.pay.R.id.hoverStripTitle;
    public static int loading_logo_icon = com.vivo.pay.R.id.loading_logo_icon;
    public static int loading_spinner_icon = com.vivo.pay.R.id.loading_spinner_icon;
    public static int loading_text = com.vivo.pay.R.id.loading_text;
    public static int noticeArrow = com.vivo.pay.R.id.noticeArrow;
    public static int noticeContainer = com.vivo.pay.R.id.noticeContainer;
    public static int noticeDivider = com.vivo.pay.R.id.noticeDivider;
    public static int noticeIcon = com.vivo.pay.R.id.noticeIcon;
    public static int noticeMarquee = com.vivo.pay.R.id.noticeMarquee;
    public static int noticeTitle = com.vivo.pay.R.id.noticeTitle;
    public static int orderArrow = com.vivo.pay.R.id.orderArrow;
    public static int orderContainer = com.vivo.pay.R.id.orderContainer;
    public static int orderIcon = com.vivo.pay.R.id.orderIcon;
    public static int orderProgress = com.vivo.pay.R.id.orderProgress;
    public static int orderStatus = com.vivo.pay.R.id.orderStatus;
    public static int orderSubtitle = com.vivo.pay.R.id.orderSubtitle;
    public static int orderTitle = com.vivo.pay.R.id.orderTitle;
    public static int retry_tv = com.vivo.pay.R.id.retry_tv;
    public static int securityScanTip = com.vivo.pay.R.id.securityScanTip;
    public static int setting_arrow_image = com.vivo.pay.R.id.setting_arrow_image;
    public static int setting_bottom_layout = com.vivo.pay.R.id.setting_bottom_layout;
    public static int setting_chevron_image = com.vivo.pay.R.id.setting_chevron_image;
    public static int setting_container = com.vivo.pay.R.id.setting_container;
    public static int setting_divider = com.vivo.pay.R.id.setting_divider;
    public static int setting_frame_layout = com.vivo.pay.R.id.setting_frame_layout;
    public static int setting_icon_image = com.vivo.pay.R.id.setting_icon_image;
    public static int setting_radio_button = com.vivo.pay.R.id.setting_radio_button;
    public static int setting_subtitle_text = com.vivo.pay.R.id.setting_subtitle_text;
    public static int setting_summary_text = com.vivo.pay.R.id.setting_summary_text;
    public static int setting_switch_button = com.vivo.pay.R.id.setting_switch_button;
    public static int setting_title_text = com.vivo.pay.R.id.setting_title_text;
    public static int setting_value_text = com.vivo.pay.R.id.setting_value_text;
    public static int subscribe_action_text = com.vivo.pay.R.id.subscribe_action_text;
    public static int subscribe_description_text = com.vivo.pay.R.id.subscribe_description_text;
    public static int subscribe_image = com.vivo.pay.R.id.subscribe_image;
    public static int subscribe_title_text = com.vivo.pay.R.id.subscribe_title_text;
    public static int toolbar_res = com.vivo.pay.R.id.toolbar_res;
    public static int top_iv = com.vivo.pay.R.id.top_iv;
    public static int top_subtitle_tv = com.vivo.pay.R.id.top_subtitle_tv;
    public static int top_title_tv = com.vivo.pay.R.id.top_title_tv;
    public static int weekDayTimePicker = com.vivo.pay.R.id.weekDayTimePicker;
    public static int weekHourLabel = com.vivo.pay.R.id.weekHourLabel;
    public static int weekHourPicker = com.vivo.pay.R.id.weekHourPicker;
    public static int weekMinuteLabel = com.vivo.pay.R.id.weekMinuteLabel;
    public static int weekMinutePicker = com.vivo.pay.R.id.weekMinutePicker;
    public static int weekSecondLabel = com.vivo.pay.R.id.weekSecondLabel;
    public static int weekSecondPicker = com.vivo.pay.R.id.weekSecondPicker;
    public static int weekTimePickerContent = com.vivo.pay.R.id.weekTimePickerContent;

    /**
     * viewId01 falls between viewId09 and viewId10 numerically, so order by value, not by suffix,
     * when a range is needed.
     */
    public static int viewId01 = 2131362251;
    public static int viewId02 = 2131361878;
    public static int viewId03 = 2131361949;
    public static int viewId04 = 2131361966;
    public static int viewId05 = 2131362200;
    public static int viewId06 = 2131362212;
    public static int viewId07 = 2131362201;
    public static int viewId08 = 2131362214;
    public static int viewId09 = 2131362250;
    public static int viewId10 = 2131362252;
    public static int viewId11 = 2131362257;
    public static int viewId12 = 2131362258;
    public static int viewId13 = 2131362260;
    public static int viewId14 = 2131362259;
    public static int viewId15 = 2131362261;
    public static int viewId16 = 2131362262;
    public static int viewId17 = 2131362270;
    public static int viewId18 = 2131362263;
    public static int viewId19 = 2131362271;
    public static int viewId20 = 2131362276;
    public static int viewId21 = 2131362273;
    public static int viewId22 = 2131362272;
    public static int viewId23 = 2131362274;
    public static int viewId24 = 2131362275;
    public static int viewId25 = 2131362278;
    public static int viewId26 = 2131362277;
    public static int viewId27 = 2131362291;
    public static int viewId28 = 2131362379;
    public static int viewId29 = 2131362378;
    public static int viewId30 = 2131362380;
    public static int viewId31 = 2131362381;
    /**
     * Values from here on are not sorted; for example viewId32 (2131362688) is above viewId33
     * (2131362519).
     */
    public static int viewId32 = 2131362688;
    public static int viewId33 = 2131362519;
    public static int viewId34 = 2131362408;
    public static int viewId35 = 2131362473;
    public static int viewId36 = 2131362474;
    public static int viewId37 = 2131362543;
    public static int viewId38 = 2131362553;
    public static int viewId39 = 2131362623;
    public static int viewId40 = 2131362562;
    public static int viewId41 = 2131362660;
    public static int viewId42 = 2131362665;
    public static int viewId43 = 2131362799;
    public static int viewId44 = 2131362725;
    public static int viewId45 = 2131362720;
    public static int viewId46 = 2131362772;
    public static int viewId47 = 2131362800;
    public static int viewId48 = 2131362809;
    public static int viewId49 = 2131362811;
    public static int viewId50 = 2131362822;
    public static int viewId51 = 2131362823;
    public static int viewId52 = 2131362824;
    public static int viewId53 = 2131362825;
    public static int viewId54 = 2131362937;
    public static int viewId55 = 2131362938;
    public static int viewId56 = 2131362952;
    public static int viewId57 = 2131362953;
    public static int viewId58 = 2131363282;
    public static int viewId59 = 2131362954;
    public static int viewId60 = 2131363342;
    public static int viewId61 = 2131363343;
    /**
     * viewId62 through viewId76 mix two clusters, around 2131363996 and around 2131364225,
     * interleaved by declaration.
     */
    public static int viewId62 = 2131364227;
    public static int viewId63 = 2131363999;
    public static int viewId64 = 2131363996;
    public static int viewId65 = 2131363997;
    public static int viewId66 = 2131363998;
    public static int viewId67 = 2131364051;
    public static int viewId68 = 2131364050;
    public static int viewId69 = 2131364052;
    public static int viewId70 = 2131364053;
    public static int viewId71 = 2131364054;
    public static int viewId72 = 2131364225;
    public static int viewId73 = 2131364226;
    public static int viewId74 = 2131364228;
    public static int viewId75 = 2131364055;
    public static int viewId76 = 2131364229;
    public static int viewId77 = 2131363817;
    /**
     * viewId78 drops back to the 2131362800s after the 2131364000s, so this list cannot be
     * binary-searched.
     */
    public static int viewId78 = 2131362806;
    public static int viewId79 = 2131363350;
    public static int viewId80 = 2131363353;
    public static int viewId81 = 2131363355;
    public static int viewId82 = 2131363362;
    public static int viewId83 = 2131363491;
    public static int viewId84 = 2131363388;
    public static int viewId85 = 2131363363;
    public static int viewId86 = 2131363758;
    public static int viewId87 = 2131363693;
    public static int viewId88 = 2131363668;
    public static int viewId89 = 2131363691;
    public static int viewId90 = 2131363348;
    public static int viewId91 = 2131363492;
    public static int viewId92 = 2131363604;
    public static int viewId93 = 2131363614;
    public static int viewId94 = 2131363369;
    public static int viewId95 = 2131363757;
    public static int viewId96 = 2131363349;
}
