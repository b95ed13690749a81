/*
 * Holds layout resource ids in mutable public static int fields. There is one named id first,
 * eight numbered fixed literals, and two named groups copied from the generated R class when the
 * class initialises.
 */
package app.res4;

// layout 资源 id
public final class LayoutRes2 {
    /**
     * fragmentLoading reads R.layout.fragment_face_loading; the word face appears only on the R
     * side.
     */
    public static int fragmentLoading = com.vivo.pay.R.layout.fragment_face_loading;


    /**
     * These eight literals do not follow the generated R class, so they stay the same if the
     * layouts they denote get new ids.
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

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int commonHomeTabBaseWebFragment = com.vivo.pay.R.layout.service_common_home_tab_base_web_fragment;
    public static int commonWebviewWebLayer = com.vivo.pay.R.layout.service_common_webview_web_layer;
    public static int common_aliyun_loading_fragment = com.vivo.pay.R.layout.service_common_aliyun_loading_fragment;
    public static int common_base_web_activity = com.vivo.pay.R.layout.service_common_base_web_activity;
    public static int common_base_web_fragment = com.vivo.pay.R.layout.service_common_base_web_fragment;
    public static int fragment_base_web = com.vivo.pay.R.layout.service_fragment_base_web;
    public static int h5_fragment_tab = com.vivo.pay.R.layout.service_h5_fragment_tab;
    public static int webActivity = com.vivo.pay.R.layout.service_web_activity;
}
