package coreres;

/**
 * Colour resource ids of the core library: the plain text colour of the newer and older styles.
 */
public final class CoreColors {
    /**
     * Plain resource ids, not resolved colours. Resolve them through a context before drawing.
     */
    public static int textColorVos6 = com.vivo.pay.R.color.torviria_core_text_color_vos6;
    public static int textColorLegacy = com.vivo.pay.R.color.torviria_core_text_color_legacy;
}
