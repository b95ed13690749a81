package com.torviria.widget.button;

/**
 * Style resource ids of the library's button sizes and press animation layouts.
 */
public final class ButtonStyleResIds {
    /**
     * These are style ids from the host application's generated R class, so each style must exist
     * there. The fields are not final, so a reassignment affects every later read.
     */
    public static int styleVbutton = com.vivo.pay.R.style.Vbutton;
    public static int styleVbuttonS = com.vivo.pay.R.style.Vbutton_S;
    public static int styleVbuttonM = com.vivo.pay.R.style.Vbutton_M;
    public static int styleVbuttonL = com.vivo.pay.R.style.Vbutton_L;
    public static int styleVbuttonXl = com.vivo.pay.R.style.Vbutton_Xl;
    public static int styleVbuttonAlt = com.vivo.pay.R.style.Vbutton_Alt;
    /**
     * Press animation layout styles, kept apart from the button size styles above.
     */
    public static int styleAnimLayoutSmall = com.vivo.pay.R.style.Anim_Layout_Small;
    public static int styleAnimLayoutScaleSmall = com.vivo.pay.R.style.Anim_Layout_Scale_Small;
    public static int styleAnimLayoutAlpha = com.vivo.pay.R.style.Anim_Layout_Alpha;
    public static int styleAnimLayoutShadow = com.vivo.pay.R.style.Anim_Layout_Shadow;
    public static int styleAnimLayoutScaleShadow = com.vivo.pay.R.style.Anim_Layout_Scale_Shadow;
    public static int styleAnimLayoutScaleStroke = com.vivo.pay.R.style.Anim_Layout_Scale_Stroke;
    public static int styleAnimLayoutAlphaStroke = com.vivo.pay.R.style.Anim_Layout_Alpha_Stroke;
}
