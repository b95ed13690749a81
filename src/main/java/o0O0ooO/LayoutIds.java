package o0O0ooO;

/**
 * Layout resource id of the points SDK's pop window.
 */
public final class LayoutIds {
    /**
     * Not final, so the value is read at run time, not inlined.
     */
    public static int popWinLayout = com.vivo.pay.R.layout.galvezo_pop_win;
}
