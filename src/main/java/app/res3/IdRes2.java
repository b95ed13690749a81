/*
 * Maps names to view id resources, so view code can find or compare views through these fields.
 * Two ids read the R class named by full package path, a long run of numbered ids are integer
 * literals, and the final block reads the imported base R.id. The fields are public, static and
 * not final. Class initialization sets them when IdRes2 is first touched, and after that a read
 * returns whatever was last assigned.
 */
package app.res3;

import com.vivo.wallet.base.R;

public final class IdRes2 {
    /**
     * emptyView and listView come from a different R class than the snake_case list_view further
     * down; the two list ids are separate resources and are not interchangeable.
     */
    public static int emptyView = com.vivo.pay.R.id.emptyView;
    public static int listView = com.vivo.pay.R.id.listView;


    /**
     * Numbered ids are literals and match a view only while the layout's generated ids keep these
     * exact values. They are listed in field-number order, not value order, so id0 is larger than
     * id1.
     */
    public static int id0 = 2131362107;

    public static int id1 = 2131361967;

    public static int id2 = 2131362003;

    public static int id3 = 2131362004;

    public static int id4 = 2131362025;

    public static int id5 = 2131362030;

    public static int id6 = 2131362028;

    public static int id7 = 2131362054;

    public static int id8 = 2131362080;

    public static int id9 = 2131362192;

    public static int id10 = 2131362193;

    public static int id11 = 2131362194;

    public static int id12 = 2131362212;

    public static int id13 = 2131362203;

    public static int id14 = 2131362230;

    public static int id15 = 2131362234;

    public static int id16 = 2131362237;

    public static int id17 = 2131362235;

    public static int id18 = 2131362238;

    public static int id19 = 2131362243;

    public static int id20 = 2131362240;

    public static int id21 = 2131362239;

    public static int id22 = 2131362241;

    public static int id23 = 2131362242;

    public static int id24 = 2131362245;

    public static int id25 = 2131362244;

    public static int id26 = 2131362246;

    public static int id27 = 2131362249;

    public static int id28 = 2131362248;

    public static int id29 = 2131362250;

    public static int id30 = 2131362251;

    public static int id31 = 2131362358;

    public static int id32 = 2131362255;

    public static int id33 = 2131362252;

    public static int id34 = 2131362253;

    public static int id35 = 2131362254;

    public static int id36 = 2131362256;

    public static int id37 = 2131362264;

    public static int id38 = 2131362269;

    public static int id39 = 2131362268;

    public static int id40 = 2131362352;

    public static int id41 = 2131362353;

    public static int id42 = 2131362456;

    public static int id43 = 2131362388;

    public static int id44 = 2131362387;

    public static int id45 = 2131362447;

    public static int id46 = 2131362479;

    public static int id47 = 2131362575;

    public static int id48 = 2131362625;

    public static int id49 = 2131362626;

    public static int id50 = 2131362663;

    public static int id51 = 2131362671;

    public static int id52 = 2131362672;

    public static int id53 = 2131362673;

    public static int id54 = 2131362702;

    public static int id55 = 2131362704;

    public static int id56 = 2131362706;

    public static int id57 = 2131362716;

    public static int id58 = 2131362708;

    public static int id59 = 2131362719;

    public static int id60 = 2131362720;

    public static int id61 = 2131363537;

    public static int id62 = 2131362864;

    public static int id63 = 2131362808;

    public static int id64 = 2131362805;

    public static int id65 = 2131362806;

    public static int id66 = 2131362807;

    public static int id67 = 2131362811;

    public static int id68 = 2131362809;

    public static int id69 = 2131362812;

    public static int id70 = 2131362813;

    public static int id71 = 2131362814;

    public static int id72 = 2131362862;

    public static int id73 = 2131362863;

    public static int id74 = 2131362965;

    public static int id75 = 2131362908;

    public static int id76 = 2131362873;

    public static int id77 = 2131362931;

    public static int id78 = 2131363075;

    public static int id79 = 2131363074;

    public static int id80 = 2131363076;

    public static int id81 = 2131363077;

    public static int id82 = 2131363079;

    public static int id83 = 2131363078;

    public static int id84 = 2131363083;

    public static int id85 = 2131362861;

    public static int id86 = 2131363343;

    public static int id87 = 2131363244;

    public static int id88 = 2131363284;

    public static int id89 = 2131363342;

    public static int id90 = 2131362907;

    public static int id91 = 2131363344;

    public static int id92 = 2131363365;

    public static int id93 = 2131363368;

    public static int id94 = 2131362906;

    public static int id95 = 2131363369;

    public static int id96 = 2131363374;

    public static int id97 = 2131364263;

    public static int id98 = 2131363713;

    public static int id99 = 2131364106;

    public static int id100 = 2131363965;

    public static int id101 = 2131362932;

    public static int id102 = 2131362804;

    public static int id103 = 2131364233;

    public static int id104 = 2131363731;

    public static int id105 = 2131363967;

    public static int id106 = 2131362574;

    public static int id107 = 2131362740;

    public static int id108 = 2131362741;

    public static int id109 = 2131362742;

    public static int id110 = 2131362743;

    public static int id111 = 2131362747;

    public static int id112 = 2131362746;

    public static int id113 = 2131362744;

    public static int id114 = 2131362800;

    public static int id115 = 2131362763;

    public static int id116 = 2131362751;

    public static int id117 = 2131362752;

    public static int id118 = 2131362723;

    public static int id119 = 2131362748;

    public static int id120 = 2131362749;

    public static int id121 = 2131362750;

    public static int id122 = 2131362745;

    public static int id123 = 2131362799;

    public static int id124 = 2131362739;

    /**
     * From here on each id is read from the imported base R.id when the class initializes, so a
     * renamed or removed resource shows up as a compile error here.
     */
    public static int blank_view = R.id.blank_view;
    public static int buttonIcon = R.id.buttonIcon;
    public static int buttonLoading = R.id.buttonLoading;
    public static int buttonText = R.id.buttonText;
    /**
     * Near-duplicate spellings name different ids: checkBoxId and check_box here, and further down
     * loadingText and loading_text, loadingView and loading_view. Use the exact name the layout
     * declares.
     */
    public static int checkBoxId = R.id.checkBoxId;
    public static int check_box = R.id.check_box;
    public static int city_wheel = R.id.city_wheel;
    /**
     * common_loading_view here is a view id; LayoutRes2 has a field of the same name that holds a
     * layout id, and the two are different resource types.
     */
    public static int common_loading_view = R.id.common_loading_view;
    public static int contentText = R.id.contentText;
    public static int content_layout = R.id.content_layout;
    public static int dateText = R.id.dateText;
    public static int date_picker = R.id.date_picker;
    public static int delete_first_layout = R.id.delete_first_layout;
    public static int delete_first_text = R.id.delete_first_text;
    public static int delete_fourth_text = R.id.delete_fourth_text;
    public static int delete_second_text = R.id.delete_second_text;
    public static int delete_third_text = R.id.delete_third_text;
    public static int dialog_first_text = R.id.dialog_first_text;
    public static int dialog_fourth_text = R.id.dialog_fourth_text;
    public static int dialog_second_text = R.id.dialog_second_text;
    public static int dialog_third_text = R.id.dialog_third_text;
    public static int dialog_waiting_image1 = R.id.dialog_waiting_image1;
    public static int dialog_waiting_image2 = R.id.dialog_waiting_image2;
    public static int dialog_waiting_text = R.id.dialog_waiting_text;
    public static int dividerId = R.id.dividerId;
    public static int dynamic_height_list_view = R.id.dynamic_height_list_view;
    public static int extra_view = R.id.extra_view;
    public static int fifth_text = R.id.fifth_text;
    public static int first_image = R.id.first_image;
    public static int first_text = R.id.first_text;
    /**
     * first_wheel_picker, second_wheel_picker and third_wheel_picker are three ids. They are
     * distinct from wheel_picker and from the province_wheel, city_wheel and region_wheel ids
     * below.
     */
    public static int first_wheel_picker = R.id.first_wheel_picker;
    public static int floating_back_image = R.id.floating_back_image;
    public static int floating_back_layout = R.id.floating_back_layout;
    public static int floating_back_text = R.id.floating_back_text;
    /**
     * footerEndText is a different id from footer_text, and both differ from the three footer stub
     * ids.
     */
    public static int footerEndText = R.id.footerEndText;
    public static int footer_first_stub = R.id.footer_first_stub;
    public static int footer_layout = R.id.footer_layout;
    public static int footer_progress = R.id.footer_progress;
    public static int footer_progress_bar = R.id.footer_progress_bar;
    public static int footer_second_stub = R.id.footer_second_stub;
    public static int footer_text = R.id.footer_text;
    public static int footer_third_stub = R.id.footer_third_stub;
    public static int frame_container = R.id.frame_container;
    public static int frame_layout = R.id.frame_layout;
    public static int header_animation = R.id.header_animation;
    public static int header_animation_view = R.id.header_animation_view;
    public static int header_progress = R.id.header_progress;
    public static int header_progress_bar = R.id.header_progress_bar;
    public static int header_text = R.id.header_text;
    public static int header_text_view = R.id.header_text_view;
    public static int iconId = R.id.iconId;
    public static int keyboardViewId = R.id.keyboardViewId;
    public static int keyboard_divider = R.id.keyboard_divider;
    public static int keyboard_layout = R.id.keyboard_layout;
    public static int keyboard_view = R.id.keyboard_view;
    public static int labelId = R.id.labelId;
    /**
     * The listDialog-prefixed ids are listed alphabetically; the order of the fields carries no
     * meaning about the layout.
     */
    public static int listDialogBottom = R.id.listDialogBottom;
    public static int listDialogBottomDivider = R.id.listDialogBottomDivider;
    public static int listDialogButtonLayout = R.id.listDialogButtonLayout;
    public static int listDialogCancel = R.id.listDialogCancel;
    public static int listDialogConfirm = R.id.listDialogConfirm;
    public static int listDialogHeader = R.id.listDialogHeader;
    public static int listDialogList = R.id.listDialogList;
    public static int listDialogMessage = R.id.listDialogMessage;
    public static int listDialogNegative = R.id.listDialogNegative;
    public static int listDialogNeutral = R.id.listDialogNeutral;
    public static int listDialogPositive = R.id.listDialogPositive;
    public static int listDialogTitle = R.id.listDialogTitle;
    public static int listDialogTopDivider = R.id.listDialogTopDivider;
    public static int list_view = R.id.list_view;
    public static int loadingStub = R.id.loadingStub;
    public static int loadingSwitcher = R.id.loadingSwitcher;
    /**
     * loadingText, loadingView and their snake_case twins loading_text and loading_view are four
     * separate ids, each read from its own R.id entry.
     */
    public static int loadingText = R.id.loadingText;
    public static int loadingView = R.id.loadingView;
    public static int loading_container = R.id.loading_container;
    public static int loading_fade_animator = R.id.loading_fade_animator;
    public static int loading_progress = R.id.loading_progress;
    public static int loading_text = R.id.loading_text;
    public static int loading_view = R.id.loading_view;
    public static int loading_view_left_icon = R.id.loading_view_left_icon;
    public static int loading_view_right_icon = R.id.loading_view_right_icon;
    public static int loading_view_text = R.id.loading_view_text;
    public static int lottieView = R.id.lottieView;
    public static int markerView = R.id.markerView;
    public static int networkErrorStub = R.id.networkErrorStub;
    public static int networkErrorText = R.id.networkErrorText;
    public static int noMoreStub = R.id.noMoreStub;
    public static int noMoreText = R.id.noMoreText;
    public static int province_wheel = R.id.province_wheel;
    public static int radioButtonId = R.id.radioButtonId;
    public static int recycler_view = R.id.recycler_view;
    public static int region_wheel = R.id.region_wheel;
    public static int relative_container = R.id.relative_container;
    public static int scroll_view = R.id.scroll_view;
    public static int second_image = R.id.second_image;
    public static int second_keyboard_layout = R.id.second_keyboard_layout;
    public static int second_layout = R.id.second_layout;
    public static int second_text = R.id.second_text;
    public static int second_wheel_picker = R.id.second_wheel_picker;
    public static int secondary_view = R.id.secondary_view;
    public static int seventh_text = R.id.seventh_text;
    public static int sixth_text = R.id.sixth_text;
    public static int third_image = R.id.third_image;
    public static int third_text = R.id.third_text;
    public static int third_wheel_picker = R.id.third_wheel_picker;
    public static int time_line_marker = R.id.time_line_marker;
    public static int titleId = R.id.titleId;
    public static int wallet_blank_view = R.id.wallet_blank_view;
    public static int wheel_picker = R.id.wheel_picker;
    /**
     * Ids such as these are valid keys for View.setTag(int, Object), which rejects keys that are
     * not resource ids.
     */
    public static int press_anim_type_tag = R.id.press_anim_type_tag;
    public static int press_down_animator_tag = R.id.press_down_animator_tag;
    public static int press_up_animator_tag = R.id.press_up_animator_tag;
    public static int press_alpha_tag = R.id.press_alpha_tag;
    public static int press_scale_tag = R.id.press_scale_tag;
    public static int press_target_view_tag = R.id.press_target_view_tag;
    public static int fade_animator = R.id.fade_animator;
    public static int title_layout = R.id.title_layout;
    /**
     * title, message, content and icon read the base R.id. They are not the platform's
     * android.R.id entries of the same names, so findViewById with android.R.id.title looks up a
     * different id.
     */
    public static int title = R.id.title;
    public static int custom_view_container = R.id.custom_view_container;
    public static int message = R.id.message;
    public static int message_scroll_view = R.id.message_scroll_view;
    public static int content = R.id.content;
    public static int button_layout = R.id.button_layout;
    /**
     * positive_button, negative_button and neutral_button are separate from listDialogPositive,
     * listDialogNegative and listDialogNeutral above; each reads its own R.id entry.
     */
    public static int positive_button = R.id.positive_button;
    public static int negative_button = R.id.negative_button;
    public static int neutral_button = R.id.neutral_button;
    public static int third_button = R.id.third_button;
    public static int close_icon = R.id.close_icon;
    public static int icon = R.id.icon;
    public static int image = R.id.image;
    public static int header_toggle_view = R.id.header_toggle_view;
}
