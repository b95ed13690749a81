/*
 * Gathers view id resource ids in mutable public static int fields. First comes one named id, then
 * thirty numbered fields with fixed literals, then two named groups whose values are copied from
 * the generated R class when the class initialises. The field names do not always match their R
 * entries, so trace a view by the R name on the right rather than by the field name.
 */
package app.res4;

// id 资源
public final class IdRes2 {
    /**
     * loadingView maps to R.id.faceLoadingView, not to R.id.loading_view, which the field
     * loading_view below holds; the two names are easy to confuse.
     */
    public static int loadingView = com.vivo.pay.R.id.faceLoadingView;


    /**
     * These thirty literals do not follow the generated R class, so they keep their value even if
     * the views they denote get new ids.
     */
    public static int idRes1 = 2131361830;

    public static int idRes2 = 2131361911;

    public static int idRes3 = 2131362231;

    public static int idRes4 = 2131362279;

    public static int idRes5 = 2131362280;

    public static int idRes6 = 2131362281;

    public static int idRes7 = 2131362282;

    public static int idRes8 = 2131362500;

    public static int idRes9 = 2131362723;

    public static int idRes10 = 2131362724;

    public static int idRes11 = 2131362819;

    public static int idRes12 = 2131362966;

    public static int idRes13 = 2131363367;

    public static int idRes14 = 2131363374;

    public static int idRes15 = 2131363375;

    public static int idRes16 = 2131363395;

    public static int idRes17 = 2131363708;

    public static int idRes18 = 2131363709;

    public static int idRes19 = 2131363714;

    public static int idRes20 = 2131363720;

    public static int idRes21 = 2131363721;

    public static int idRes22 = 2131363723;

    public static int idRes23 = 2131363724;

    public static int idRes24 = 2131363727;

    public static int idRes25 = 2131363728;

    public static int idRes26 = 2131363827;

    public static int idRes27 = 2131364015;

    public static int idRes28 = 2131364221;

    public static int idRes29 = 2131364222;

    public static int idRes30 = 2131364230;

    // Named ids of the web and OCR bindings, from the R that aapt generates.
    public static int divider_view = com.vivo.pay.R.id.divider_view;
    public static int center_layout = com.vivo.pay.R.id.center_layout;
    public static int title_view = com.vivo.pay.R.id.title_view;
    public static int subtitle_view = com.vivo.pay.R.id.subtitle_view;
    public static int left_button_layout = com.vivo.pay.R.id.left_button_layout;
    public static int right_text_view = com.vivo.pay.R.id.right_text_view;
    public static int right_button_layout = com.vivo.pay.R.id.right_button_layout;
    public static int left_icon = com.vivo.pay.R.id.left_icon;
    public static int right_layout = com.vivo.pay.R.id.right_layout;
    public static int right_icon = com.vivo.pay.R.id.right_icon;
    public static int earPhoneFrameContainer = com.vivo.pay.R.id.ear_phone_frame_container;
    public static int titleBarLayoutSecond = com.vivo.pay.R.id.title_bar_layout_second;
    public static int titleBarTextFirst = com.vivo.pay.R.id.title_bar_text_first;
    public static int titleBarTextSecond = com.vivo.pay.R.id.title_bar_text_second;
    public static int titleBarLayoutThird = com.vivo.pay.R.id.title_bar_layout_third;
    public static int titleBarTextThird = com.vivo.pay.R.id.title_bar_text_third;
    public static int titleBarLayoutFourth = com.vivo.pay.R.id.title_bar_layout_fourth;
    public static int titleBarImageFirst = com.vivo.pay.R.id.title_bar_image_first;
    public static int titleBarLayoutFifth = com.vivo.pay.R.id.title_bar_layout_fifth;
    public static int titleBarImageSecond = com.vivo.pay.R.id.title_bar_image_second;
    public static int titleLayout = com.vivo.pay.R.id.title_layout;
    public static int titleText = com.vivo.pay.R.id.title_text;
    public static int secondaryTitleText = com.vivo.pay.R.id.secondary_title_text;
    public static int wrapFrame = com.vivo.pay.R.id.wrap_frame;
    public static int backButton = com.vivo.pay.R.id.back_button;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int aliyun_loading_view = com.vivo.pay.R.id.service_aliyun_loading_view;
    public static int fragment_bg = com.vivo.pay.R.id.service_fragment_bg;
    public static int frame_container = com.vivo.pay.R.id.frame_container;
    public static int homeTabBottomLine = com.vivo.pay.R.id.service_homeTabBottomLine;
    public static int homeTabConstraintContainer = com.vivo.pay.R.id.service_homeTabConstraintContainer;
    public static int homeTabDivider = com.vivo.pay.R.id.service_homeTabDivider;
    public static int homeTabDividerLine = com.vivo.pay.R.id.service_homeTabDividerLine;
    public static int homeTabFrameContainer = com.vivo.pay.R.id.service_homeTabFrameContainer;
    public static int homeTabImage = com.vivo.pay.R.id.service_homeTabImage;
    public static int homeTabRelativeContainer = com.vivo.pay.R.id.service_homeTabRelativeContainer;
    public static int homeTabText = com.vivo.pay.R.id.service_homeTabText;
    public static int loading_view = com.vivo.pay.R.id.loading_view;
    public static int progress_bar = com.vivo.pay.R.id.progress_bar;
    public static int second_tool_bar = com.vivo.pay.R.id.service_second_tool_bar;
    public static int tool_bar = com.vivo.pay.R.id.tool_bar;
    public static int webLayerImage = com.vivo.pay.R.id.service_webLayerImage;
    public static int webLayerLoadingView = com.vivo.pay.R.id.service_webLayerLoadingView;
    public static int webLayerProgressBar = com.vivo.pay.R.id.service_webLayerProgressBar;
    public static int webLayerText = com.vivo.pay.R.id.service_webLayerText;
    public static int webLayerWebView = com.vivo.pay.R.id.service_webLayerWebView;
}
