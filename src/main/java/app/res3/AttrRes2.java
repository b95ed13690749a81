package app.res3;

/**
 * Attribute resource ID held in a mutable static field.
 */
public final class AttrRes2 {
    // Ids of the resources that res/values/*_resources.xml and the layouts of the wallet resources module hold.
    public static int windowAnimStyle = com.vivo.pay.R.style.pickerDialogWindowAnim;
    public static int dialogWindowAnimation = com.vivo.pay.R.style.pickerDialogWindowAnim;

    /**
     * Must match the generated ID for the attribute.
     */
    public static int attr0 = 2130772123;
}
