/*
 * Holds raw color resource ids; HighlightAnimator picks colorDark or colorLight by dark mode.
 */
package wallet.resources.ids;

/*
 * @Description: color资源id类
 */
public final class ColorIds {

    public static int colorLight = 2131099891;
    public static int colorDark = 2131099895;
    public static int colorSecondary = 2131101722;
}
