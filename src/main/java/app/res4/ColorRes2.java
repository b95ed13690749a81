package app.res4;

// color 资源 id
public final class ColorRes2 {
    /**
     * These colour IDs are plain ints and are not updated when resources are rebuilt, so they go
     * stale if the resource table changes.
     */
    public static int colorRes1 = 2131099891;

    public static int colorRes2 = 2131100112;

    public static int colorRes3 = 2131100226;

    public static int colorRes4 = 2131100227;

    public static int colorRes5 = 2131100248;

    public static int colorRes6 = 2131100253;

    public static int colorRes7 = 2131100293;

    public static int colorRes8 = 2131102109;

    public static int colorRes9 = 2131102110;

    public static int colorRes10 = 2131102112;
}
