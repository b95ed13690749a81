/*
 * Keeps view ids as public static ints in two groups: literal values under generated-style names,
 * then named fields read from the R class when ViewIds is first loaded.
 */
package resources2;

public final class ViewIds {

    /**
     * These hold fixed numbers, so they keep their values even if the generated R ids change.
     */
    public static int view7f0a0071 = 2131361905;
    public static int view7f0a0072 = 2131361906;
    public static int view7f0a0073 = 2131361907;
    public static int view7f0a00fd = 2131362045;
    public static int view7f0a01dc = 2131362268;
    public static int view7f0a029d = 2131362461;
    public static int view7f0a029f = 2131362463;
    public static int view7f0a0302 = 2131362562;
    public static int view7f0a033a = 2131362618;
    public static int view7f0a03a8 = 2131362728;
    public static int view7f0a03a9 = 2131362729;
    public static int view7f0a059c = 2131363228;
    public static int view7f0a059d = 2131363229;
    public static int view7f0a0615 = 2131363349;
    public static int view7f0a06f0 = 2131363568;
    public static int view7f0a06f1 = 2131363569;
    public static int view7f0a0700 = 2131363584;
    public static int view7f0a0814 = 2131363860;
    public static int view7f0a0913 = 2131364115;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int agreementCheckBox = com.vivo.pay.R.id.agreementCheckBox;
    /**
     * Most entries read an R name with the features_ prefix; agreementCheckBox, button,
     * fragment_container, imageView, loadingView, submitButton, tipImage, titleText, toolBar and
     * tool_bar read unprefixed names.
     */
    public static int agreementLayout = com.vivo.pay.R.id.features_agreementLayout;
    public static int agreementText = com.vivo.pay.R.id.features_agreementText;
    public static int button = com.vivo.pay.R.id.button;
    public static int checkBox = com.vivo.pay.R.id.features_checkBox;
    public static int faceTimesText = com.vivo.pay.R.id.features_faceTimesText;
    public static int fragment_container = com.vivo.pay.R.id.fragment_container;
    public static int frameLayout = com.vivo.pay.R.id.features_frameLayout;
    /**
     * imageView and imageView1 come from different R names, so one cannot stand in for the other.
     */
    public static int imageView = com.vivo.pay.R.id.imageView;
    public static int imageView1 = com.vivo.pay.R.id.features_imageView1;
    public static int imageView2 = com.vivo.pay.R.id.features_imageView2;
    public static int imageView3 = com.vivo.pay.R.id.features_imageView3;
    public static int linearLayout1 = com.vivo.pay.R.id.features_linearLayout1;
    /**
     * The numbered linear layouts and text views each read the features_-prefixed R id with the
     * same name.
     */
    public static int linearLayout2 = com.vivo.pay.R.id.features_linearLayout2;
    public static int linearLayout3 = com.vivo.pay.R.id.features_linearLayout3;
    public static int linearLayout4 = com.vivo.pay.R.id.features_linearLayout4;
    public static int linearLayout5 = com.vivo.pay.R.id.features_linearLayout5;
    public static int loadingView = com.vivo.pay.R.id.loadingView;
    public static int result_secondary_view = com.vivo.pay.R.id.features_result_secondary_view;
    public static int submitButton = com.vivo.pay.R.id.submitButton;
    public static int textView1 = com.vivo.pay.R.id.features_textView1;
    public static int textView2 = com.vivo.pay.R.id.features_textView2;
    public static int textView3 = com.vivo.pay.R.id.features_textView3;
    public static int textView4 = com.vivo.pay.R.id.features_textView4;
    public static int tipImage = com.vivo.pay.R.id.tipImage;
    public static int titleText = com.vivo.pay.R.id.titleText;
    /**
     * toolBar and tool_bar read two distinct R ids and are not interchangeable.
     */
    public static int toolBar = com.vivo.pay.R.id.toolBar;
    public static int tool_bar = com.vivo.pay.R.id.tool_bar;
    public static int userInfoText = com.vivo.pay.R.id.features_userInfoText;
}
