package resources2;

public final class ViewIds {

    /**
     * Fields are named after the hexadecimal form of their ids; each value is that number in
     * decimal.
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
}
