/*
 * Sets uniforms on a LightShader built from ResourceIds.resId03: outer alpha, RGBA color, an int
 * effect type, and the diffusion size, position, width and height scales, and inner gradient
 * width. Scalars, pairs, the quad and the int each go through the matching OuterDiffusion setter
 * helper.
 */
package app.shader2;

import android.content.Context;

import app.effect2.LightShader;
import app.res2.ResourceIds;

public class OuterDiffusionEffect extends LightShader {

    public OuterDiffusionEffect(Context context) {
        super(context, ResourceIds.resId03);
    }

    public void setOuterAlpha(float alpha) {
        OuterDiffusionFloatSetter.setFloat(this, "uOuterAlpha", alpha);
    }

    public void setColor(int color) {
        // The shift and mask pull bytes from a packed ARGB int, so 0x80FF8000 gives red 255, green
        // 128, blue 0 and alpha 128.
        setColorArgb((color >> 16) & 255, (color >> 8) & 255, color & 255, (color >> 24) & 255);
    }

    public void setColorArgb(int red, int green, int blue, int alpha) {
        OuterDiffusionQuadSetter.setFloatQuad(this, "uColor", ((float) red) / 255.0f, ((float) green) / 255.0f, ((float) blue) / 255.0f, ((float) alpha) / 255.0f);
    }

    public void setDiffusionHeightScale(float scale) {
        OuterDiffusionFloatSetter.setFloat(this, "uDiffusionHeightScale", scale);
    }

    public void setDiffusionInGradientWidth(float width) {
        OuterDiffusionFloatSetter.setFloat(this, "uDiffusionInGradientWidth", width);
    }

    public void setDiffusionSize(float width, float height) {
        OuterDiffusionPairSetter.setFloatPair(this, "uDiffusionSize", width, height);
    }

    public void setDiffusionPos(float yPos, float heightRatio) {
        // Both values share one float2 uniform: yPos fills x and heightRatio fills y.
        OuterDiffusionPairSetter.setFloatPair(this, "uDiffusionPos", yPos, heightRatio);
    }

    public void setDiffusionWidthScale(float scale) {
        OuterDiffusionFloatSetter.setFloat(this, "uDiffusionWidthScale", scale);
    }

    public void setEffectType(int type) {
        // This is the only int uniform here, so it goes through setIntUniform rather than a float
        // setter.
        OuterDiffusionIntSetter.setInt(this, "uEffectType", type);
    }
}
