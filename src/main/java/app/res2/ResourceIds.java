/*
 * Holds mutable static int resource ids: twenty-five numbered fields set to fixed integer literals
 * and a set of shader fields that point at raw resources through the generated R class. Every
 * field is public, static and non-final, so any code can reassign it at run time, and readers get
 * whatever value was stored last.
 */
package app.res2;

public final class ResourceIds {
    /**
     * The numbered fields are plain literals rather than R references, so they do not follow
     * changes in the generated resource ids.
     */
    public static int resId01 = 2131755033;
    public static int resId02 = 2131755009;
    public static int resId03 = 2131755010;
    public static int resId04 = 2131755011;
    public static int resId05 = 2131755015;
    public static int resId06 = 2131755017;
    public static int resId07 = 2131755016;
    public static int resId08 = 2131755018;
    public static int resId09 = 2131755019;
    public static int resId10 = 2131755034;
    public static int resId11 = 2131755035;
    public static int resId12 = 2131755036;
    public static int resId13 = 2131755039;
    public static int resId14 = 2131755038;
    public static int resId15 = 2131755040;
    public static int resId16 = 2131755041;
    public static int resId17 = 2131755055;
    public static int resId18 = 2131755050;
    public static int resId19 = 2131755057;
    public static int resId20 = 2131755076;
    public static int resId21 = 2131755060;
    public static int resId22 = 2131755058;
    public static int resId23 = 2131755061;
    public static int resId24 = 2131755071;
    public static int resId25 = 2131755078;

    // Shader sources (res/raw) of the shader package's light effects.
    public static int arcShader = com.vivo.pay.R.raw.arc_shader;
    public static int gradientShader = com.vivo.pay.R.raw.gradient_shader;
    public static int shadowShader = com.vivo.pay.R.raw.shadow_shader;
    // Shader sources of the ambient, global light and circle-search effects and the button filter.
    public static int ambientShader = com.vivo.pay.R.raw.ambient_shader;
    public static int customSquareShader = com.vivo.pay.R.raw.custom_square_shader;
    /**
     * This field uses constant-style naming but is just as reassignable as its neighbours.
     */
    public static int GLOBAL_LIGHT_CANVAS_SHADER = com.vivo.pay.R.raw.global_light_canvas_shader;
    public static int circleSearchShader = com.vivo.pay.R.raw.circle_search_shader;
    public static int fifthFilterShader = com.vivo.pay.R.raw.fifth_filter_shader;
    public static int smearShader = com.vivo.pay.R.raw.smear_shader;
}
