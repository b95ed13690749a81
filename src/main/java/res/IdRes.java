package res;

/**
 * View ids of the title bar HeaderView: its two buttons, title and second title.
 */
public final class IdRes {
    public static int leftButton = com.vivo.pay.R.id.header_left_button;
    public static int rightButton = com.vivo.pay.R.id.header_right_button;
    public static int title = com.vivo.pay.R.id.header_title;
    public static int secondTitle = com.vivo.pay.R.id.header_second_title;

    // View ids of the wallet's web, OCR and keyboard views, from the R that aapt generates.
    public static int aboveTitleBar = R.id.aboveTitleBar;
    public static int bottom_text = R.id.bottom_text;
    public static int camera_preview = R.id.camera_preview;
    public static int closeButton = R.id.closeButton;
    public static int divider = R.id.divider;
    public static int fullScreenContainer = R.id.fullScreenContainer;
    public static int iconView = R.id.iconView;
    public static int imageView = R.id.imageView;
    public static int indicator = R.id.indicator;
    public static int inputView = R.id.inputView;
    public static int iv_icon = R.id.iv_icon;
    public static int keyboard_view = R.id.keyboard_view;
    public static int loadingDescriptionText = R.id.loading_text;
    public static int loadingProgressBar = R.id.loading_progress;
    public static int loadingView = R.id.loadingView;
    public static int loading_view = R.id.loading_view;
    public static int lottie_view = R.id.lottie_view;
    public static int maskView = R.id.maskView;
    public static int messageText = R.id.messageText;
    public static int overTitleBar = R.id.overTitleBar;
    public static int page_title = R.id.page_title;
    public static int progressBar = R.id.progressBar;
    public static int rl_icon = R.id.rl_icon;
    public static int status_bar_height_view = R.id.status_bar_height_view;
    public static int time_out_image = R.id.time_out_image;
    public static int tip_icon = R.id.tip_icon;
    public static int tip_text = R.id.tip_text;
    public static int titleDivider = R.id.titleDivider;
    public static int titleLeftImage = R.id.titleLeftImage;
    public static int titleLeftLayout = R.id.titleLeftLayout;
    public static int titleLeftText = R.id.titleLeftText;
    public static int titleMiddleLayout = R.id.titleMiddleLayout;
    public static int titleMiddleText = R.id.titleMiddleText;
    public static int titleProgressBar = R.id.titleProgressBar;
    public static int titleRightImage = R.id.titleRightImage;
    public static int titleRightLayout = R.id.titleRightLayout;
    public static int titleRightText = R.id.titleRightText;
    public static int title_bar_rl = R.id.title_bar_rl;
    public static int title_bg = R.id.title_bg;
    public static int title_text = R.id.title_text;
    public static int tool_bar = R.id.tool_bar;
    public static int view_divider = R.id.view_divider;
    public static int webContainer = R.id.webContainer;
    public static int web_container = R.id.web_container;
    public static int web_content = R.id.web_content;
    public static int weex_container = R.id.weex_container;
    // the number page indicator's layout (VPageIndicatorNumber)
    public static int layoutId = com.vivo.pay.R.layout.page_indicator_number;
}
