package ids;

/**
 * indexFlag is a position in attrs, so the two must change together.
 */
public final class StyleableIds {
    public static int indexFlag = 1;
    public static int[] attrs = new int[]{
            0x0101011f,
            0x7f0404fe,
            0x7f0404ff
    };

    // the pop push bar's frame: its animation mode is read from the insetEdge slot
    public static int[] Pop = com.vivo.pay.R.styleable.Pop;
    public static int Pop_android_insetEdge = com.vivo.pay.R.styleable.Pop_layout_insetEdge;
}
