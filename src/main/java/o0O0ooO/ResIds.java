package o0O0ooO;

/**
 * View id of the points SDK's pop window layout.
 */
public final class ResIds {
    /**
     * Not final, so the value is read at run time, not inlined.
     */
    public static int popWinWebView = com.vivo.pay.R.id.galvezo_pop_win_web_view;
}
