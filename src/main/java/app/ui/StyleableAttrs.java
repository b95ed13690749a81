/*
 * Non-final static fields with index values, attribute ID arrays and references into the generated
 * R.styleable entry VDialog. By the generated-R convention, the R.styleable ints after dialogAttrs
 * are positions within the VDialog array, so they index a TypedArray obtained with dialogAttrs. As
 * in the other ID holders, any field can be reassigned at runtime.
 */
package app.ui;

public final class StyleableAttrs {

    /**
     * Several fields share a value: styleableIndex2, 4 and 5 are all 0, so each must be changed on
     * its own. The values range from 0 to 125 in no particular order.
     */
    public static int styleableIndex1 = 7;
    public static int styleableIndex2 = 0;
    public static int styleableIndex3 = 1;
    public static int styleableIndex4 = 0;
    public static int styleableIndex5 = 0;
    public static int styleableIndex6 = 9;
    public static int styleableIndex7 = 18;
    public static int styleableIndex8 = 22;
    public static int styleableIndex9 = 33;
    public static int styleableIndex10 = 27;
    public static int styleableIndex11 = 36;
    public static int styleableIndex12 = 59;
    public static int styleableIndex13 = 61;
    public static int styleableIndex14 = 60;
    public static int styleableIndex15 = 62;
    public static int styleableIndex16 = 96;
    public static int styleableIndex17 = 64;
    public static int styleableIndex18 = 63;
    public static int styleableIndex19 = 86;
    public static int styleableIndex20 = 95;
    public static int styleableIndex21 = 106;
    public static int styleableIndex22 = 105;
    public static int styleableIndex23 = 107;
    public static int styleableIndex24 = 109;
    public static int styleableIndex25 = 108;
    public static int styleableIndex26 = 110;
    public static int styleableIndex27 = 113;
    public static int styleableIndex28 = 118;
    public static int styleableIndex29 = 114;
    public static int styleableIndex30 = 116;
    public static int styleableIndex31 = 117;
    public static int styleableIndex32 = 120;
    public static int styleableIndex33 = 121;
    public static int styleableIndex34 = 124;
    public static int styleableIndex35 = 122;
    public static int styleableIndex36 = 125;
    /**
     * Each ID array is in ascending order, which obtainStyledAttributes requires of its attribute
     * list, so a new entry must go in at its sorted position, shifting the positions after it.
     * styleableIds1 holds one ID, so only position 0 exists in it.
     */
    public static int[] styleableIds1 = new int[]{2130968656};
    public static int[] styleableIds2 = new int[]{2130969821, 2130969827};
    public static int[] styleableIds3 = new int[]{16842904, 2130969047};
    /**
     * Has 126 entries, at positions 0 to 125; its fifth and sixth values equal AttrIds.attrRes1
     * and attrRes2.
     */
    public static int[] styleableIds4 = new int[]{16842994, 2130968602, 2130968603, 2130968604, 2130968654, 2130968655, 2130968764,
            2130968793, 2130968824, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067,
            2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076,
            2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085,
            2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095,
            2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104,
            2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113,
            2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122,
            2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131,
            2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140,
            2130969141, 2130969142, 2130969143, 2130969145, 2130969146, 2130969147, 2130969149, 2130969150, 2130969151,
            2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160,
            2130969161, 2130969352, 2130969635, 2130969636, 2130969785, 2130969786, 2130969787, 2130970047, 2130970055,
            2130970298, 2130970619, 2130970620, 2130970621, 2130970622, 2130970623, 2130970624, 2130970625, 2130970626,
            2130970627, 2130970628};

    // the dialog style: the library dialog's layouts and spacing (DialogController) and the legacy
    // dialog's title layout and paddings (LegacyDialog)
    public static int[] dialogAttrs = com.vivo.pay.R.styleable.VDialog;
    /**
     * These hold positions within dialogAttrs, not attribute IDs, so they are passed to TypedArray
     * getters and must not be compared with attribute IDs.
     */
    public static int dialogLayout = com.vivo.pay.R.styleable.VDialog_vDialogLayout;
    public static int dialogListLayout = com.vivo.pay.R.styleable.VDialog_vDialogListLayout;
    public static int dialogMultiChoiceItemLayout = com.vivo.pay.R.styleable.VDialog_vDialogMultiChoiceItemLayout;
    public static int dialogSingleChoiceItemLayout = com.vivo.pay.R.styleable.VDialog_vDialogSingleChoiceItemLayout;
    public static int dialogListItemLayout = com.vivo.pay.R.styleable.VDialog_vDialogListItemLayout;
    public static int dialogShowTitle = com.vivo.pay.R.styleable.VDialog_vDialogShowTitle;
    public static int dialogButtonIconSize = com.vivo.pay.R.styleable.VDialog_vDialogButtonIconSize;
    public static int dialogButtonPanelHeight = com.vivo.pay.R.styleable.VDialog_vDialogButtonPanelHeight;
    public static int dialogTitlePaddingBottom = com.vivo.pay.R.styleable.VDialog_vDialogTitlePaddingBottom;
    public static int dialogIconTitlePaddingBottom = com.vivo.pay.R.styleable.VDialog_vDialogIconTitlePaddingBottom;
    public static int dialogMessagePaddingTop = com.vivo.pay.R.styleable.VDialog_vDialogMessagePaddingTop;
    public static int dialogMessagePaddingBottom = com.vivo.pay.R.styleable.VDialog_vDialogMessagePaddingBottom;
    /**
     * The legacy dialog entries sit in the same VDialog array, so one TypedArray from dialogAttrs
     * covers both groups.
     */
    public static int titleLayout = com.vivo.pay.R.styleable.VDialog_legacyDialogTitleLayout;
    /**
     * paddingTop through paddingBottomAlt share names with DimenIds fields but hold styleable
     * indexes, not dimension IDs.
     */
    public static int paddingTop = com.vivo.pay.R.styleable.VDialog_legacyDialogPaddingTop;
    public static int paddingBottom = com.vivo.pay.R.styleable.VDialog_legacyDialogPaddingBottom;
    public static int paddingTopAlt = com.vivo.pay.R.styleable.VDialog_legacyDialogPaddingTopAlt;
    public static int paddingBottomAlt = com.vivo.pay.R.styleable.VDialog_legacyDialogPaddingBottomAlt;
}
