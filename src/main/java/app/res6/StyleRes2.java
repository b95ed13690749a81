/*
 * Holds thirty int constants, style1 to style30, in non-final static fields that can be reassigned
 * at runtime. All thirty values are distinct. The declaration order follows neither names nor
 * values, so look a constant up by its name. Reordering the fields changes no value.
 */
package app.res6;

public final class StyleRes2 {
    public static int style10 = 2131821634;
    public static int style11 = 2131821641;
    public static int style12 = 2131821644;
    public static int style13 = 2131821646;
    public static int style14 = 2131821645;
    public static int style15 = 2131821647;
    public static int style16 = 2131821648;
    public static int style17 = 2131821650;
    public static int style18 = 2131821649;
    public static int style19 = 2131821651;
    public static int style2 = 2131821594;
    public static int style20 = 2131821665;
    public static int style21 = 2131821662;
    public static int style22 = 2131821652;
    public static int style23 = 2131821663;
    public static int style24 = 2131821664;
    public static int style25 = 2131821667;
    public static int style26 = 2131821666;
    public static int style27 = 2131821668;
    public static int style28 = 2131821670;
    public static int style29 = 2131821669;
    public static int style3 = 2131821612;
    public static int style30 = 2131821671;
    public static int style4 = 2131821614;
    public static int style5 = 2131821616;
    public static int style6 = 2131821622;
    public static int style7 = 2131821621;
    public static int style8 = 2131821623;
    public static int style9 = 2131821632;
    /**
     * style1 is declared last, after style9; its value sits between those of style9 and style10.
     */
    public static int style1 = 2131821633;

}
