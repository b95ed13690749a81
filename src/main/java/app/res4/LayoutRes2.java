package app.res4;

// layout 资源 id
public final class LayoutRes2 {

    /**
     * Fixed layout IDs, valid only for the resource table they came from.
     */
    public static int layoutRes1 = 2131558502;

    public static int layoutRes2 = 2131558503;

    public static int layoutRes3 = 2131558504;

    public static int layoutRes4 = 2131558505;

    public static int layoutRes5 = 2131558527;

    public static int layoutRes6 = 2131558566;

    public static int layoutRes7 = 2131558567;

    public static int layoutRes8 = 2131558568;

    // Named ids of the web and OCR bindings, from the R that aapt generates.
    public static int common_base_web_title_bar = com.vivo.pay.R.layout.common_base_web_title_bar;
    public static int commonWebviewEarPhoneLayout = com.vivo.pay.R.layout.common_webview_ear_phone_layout;
    public static int commonWebviewTitleBar = com.vivo.pay.R.layout.common_webview_title_bar;
    public static int wrapLayout = com.vivo.pay.R.layout.wrap_layout;
}
