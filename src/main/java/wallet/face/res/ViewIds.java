package wallet.face.res;

/**
 * View resource ids.
 */
public final class ViewIds {

    /**
     * View resource ids for findViewById-style lookups. Each value must equal the id in the
     * generated resource table. The fields are not final, so code can overwrite them at runtime
     * and every later lookup would see the new value. Keep the names unchanged, because callers
     * refer to the fields by name rather than by value.
     */
    public static int id_7f0a00b8 = 2131361976;
    public static int id_7f0a006b = 2131361899;
    public static int id_7f0a0070 = 2131361904;
    public static int id_7f0a007c = 2131361916;
    public static int id_7f0a00a8 = 2131361960;
    public static int id_7f0a00b5 = 2131361973;
    public static int id_7f0a00b4 = 2131361972;
    public static int id_7f0a00b6 = 2131361974;
    public static int id_7f0a00b7 = 2131361975;
    public static int id_7f0a00ed = 2131362029;
    public static int id_7f0a010f = 2131362063;
    public static int id_7f0a0114 = 2131362068;
    public static int id_7f0a0119 = 2131362073;
    public static int id_7f0a0118 = 2131362072;
    public static int id_7f0a011a = 2131362074;
    public static int id_7f0a011b = 2131362075;
    public static int id_7f0a0160 = 2131362144;
    public static int id_7f0a0145 = 2131362117;
    public static int id_7f0a01f8 = 2131362296;
    public static int id_7f0a02e9 = 2131362537;
    public static int id_7f0a0249 = 2131362377;
    public static int id_7f0a0234 = 2131362356;
    public static int id_7f0a026d = 2131362413;
    public static int id_7f0a02c2 = 2131362498;
    public static int id_7f0a036b = 2131362667;
    public static int id_7f0a02ea = 2131362538;
    public static int id_7f0a0379 = 2131362681;
    public static int id_7f0a045d = 2131362909;
    public static int id_7f0a0459 = 2131362905;
    public static int id_7f0a045e = 2131362910;
    public static int id_7f0a045f = 2131362911;
    public static int id_7f0a0638 = 2131363384;
    public static int id_7f0a0460 = 2131362912;
    public static int id_7f0a0623 = 2131363363;
    public static int id_7f0a0629 = 2131363369;
    public static int id_7f0a065a = 2131363418;
    public static int id_7f0a06bf = 2131363519;
    public static int id_7f0a0793 = 2131363731;
    public static int id_7f0a06d2 = 2131363538;
    public static int id_7f0a0796 = 2131363734;
    public static int id_7f0a079b = 2131363739;
}
