package ocrres;

/**
 * Drawable ids of the bank card scan screen (the torch menu icons), from the R that aapt generates.
 */
public final class DrawableRes {
    /**
     * Not final, so the values are read at run time, not inlined.
     */
    public static int ic_menu_light = com.vivo.pay.R.drawable.ocr_ic_menu_light;
    public static int ic_menu_light_off = com.vivo.pay.R.drawable.ocr_ic_menu_light_off;
}
