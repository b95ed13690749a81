/*
 * Drives a LightShader built from ResourceIds.resId13 that takes curve uniforms: alpha, RGBA
 * color, position, length, and three sets of control point pairs. Each setter passes its values
 * straight to the Curve float, pair or quad helpers, so each uniform name here must match the
 * shader source exactly.
 */
package app.shader2;

import android.content.Context;

import androidx.annotation.ColorInt;

import app.effect2.LightShader;
import app.res2.ResourceIds;

public class CurveEffect extends LightShader {

    public CurveEffect(Context context) {
        super(context, ResourceIds.resId13);
    }

    public void setAlpha(float alpha) {
        CurveFloatSetter.setFloat(this, "uAlpha", alpha);
    }

    public void setColor(@ColorInt int color) {
        // Each byte is masked after the shift, so a negative int such as 0x80FF0000 still yields
        // red 255, green 0, blue 0 and alpha 128.
        setColorArgb((color >> 16) & 255, (color >> 8) & 255, color & 255, (color >> 24) & 255);
    }

    public void setColorArgb(int red, int green, int blue, int alpha) {
        // Each channel is scaled to 0..1 and sent in red, green, blue, alpha order.
        CurveQuadSetter.setFloatQuad(this, "uColor", red / 255f, green / 255f, blue / 255f, alpha / 255f);
    }

    public void setHorizontalControlPoints(float[] cpArray) {
        // The array needs at least four entries: indices 0 and 1 form CP1, and indices 2 and 3
        // form CP2.
        CurvePairSetter.setFloatPair(this, "uHorCP1", cpArray[0], cpArray[1]);
        CurvePairSetter.setFloatPair(this, "uHorCP2", cpArray[2], cpArray[3]);
    }

    public void setPosition(float position) {
        CurveFloatSetter.setFloat(this, "uPos", position);
    }

    public void setLength(float length) {
        CurveFloatSetter.setFloat(this, "uLength", length);
    }

    public void setVerticalControlPoints(float[] cpArray) {
        CurvePairSetter.setFloatPair(this, "uVerCP1", cpArray[0], cpArray[1]);
        CurvePairSetter.setFloatPair(this, "uVerCP2", cpArray[2], cpArray[3]);
    }

    public void setVerticalIndentControlPoints(float[] cpArray) {
        CurvePairSetter.setFloatPair(this, "uVerIndentCP1", cpArray[0], cpArray[1]);
        CurvePairSetter.setFloatPair(this, "uVerIndentCP2", cpArray[2], cpArray[3]);
    }
}
