package ocrres;

/**
 * Colour ids of the bank card scan screen, from the R that aapt generates.
 */
public final class ColorRes {
    /**
     * Not final, so read at run time. Each field maps to the ocr_-prefixed colour of its own name.
     */
    public static int color_000000 = com.vivo.pay.R.color.ocr_color_000000;
    public static int color_182431 = com.vivo.pay.R.color.ocr_color_182431;
    public static int color_F4F6F7 = com.vivo.pay.R.color.ocr_color_F4F6F7;
    public static int color_FFC456 = com.vivo.pay.R.color.ocr_color_FFC456;
    public static int color_tip_text = com.vivo.pay.R.color.ocr_color_tip_text;
}
