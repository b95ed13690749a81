/*
 * Callback through which ScrollBlurUtils reports top and bottom blur ratios.
 */
package app.blur;

public interface BlurRatioListener
{

    void setTopBlur(float topBlurRatio);

    void setBottomBlur(float bottomBlurRatio);
}
