/*
 * Five consecutive view ids held as literal numbers in mutable static ints rather than R.id
 * references.
 */
package ids;

public final class ViewIds {
    public static int viewOne = 0x7f0a0902;
    public static int viewTwo = 0x7f0a0903;
    public static int viewThree = 0x7f0a0904;
    public static int viewFour = 0x7f0a0905;
    public static int viewFive = 0x7f0a0906;
}
