package resources2;

public final class LayoutIds {

    /**
     * Layout resource ids, kept as mutable static ints.
     */
    public static int layout7f0d00c5 = 2131558597;
    public static int layout7f0d00c7 = 2131558599;

    // Named ids that the service and features files read, from the R that aapt generates.
    public static int activity_wallet_face = com.vivo.pay.R.layout.features_activity_wallet_face;
    public static int face_bio_detect_fragment = com.vivo.pay.R.layout.features_face_bio_detect_fragment;
    public static int face_wallet_activity = com.vivo.pay.R.layout.features_face_wallet_activity;
    public static int walletFaceLayout = com.vivo.pay.R.layout.features_wallet_face_layout;
}
