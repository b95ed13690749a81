package ids;

/**
 * Font resource ids of the wallet resources module.
 */
public final class FontIds {
    /**
     * Not final, so the value is read at run time, not inlined.
     */
    public static int din = com.vivo.pay.R.font.din;
}
