/*
 * Builds a RuntimeShader from the source text read from raw resource ResourceIds.resId15 and
 * exposes setters for its curve and highlight uniforms. It uses the same curve uniform names as
 * CurveEffect and adds uHlAlpha and uHlWidthRatio. Every write goes through the CurveHighlight
 * float, pair or quad helper.
 */
package app.shader2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RuntimeShader;

import androidx.annotation.ColorInt;

import app.debug.ShaderSourceLoader;
import app.res2.ResourceIds;

public class CurveHighlightShader extends RuntimeShader {

    public CurveHighlightShader(Context context) {
        // The loaded text is compiled by the RuntimeShader constructor, so source that does not
        // compile makes construction fail here.
        super(ShaderSourceLoader.readRawResource(context, ResourceIds.resId15));
    }

    public void setVerticalControlPoints(float[] cpArray) {
        // If the array has fewer than four entries, an ArrayIndexOutOfBoundsException is thrown,
        // and uVerCP1 may already have been set by then.
        CurveHighlightPairSetter.setFloatPair(this, "uVerCP1", cpArray[0], cpArray[1]);
        CurveHighlightPairSetter.setFloatPair(this, "uVerCP2", cpArray[2], cpArray[3]);
    }

    public void setAlpha(float alpha) {
        CurveHighlightFloatSetter.setFloat(this, "uAlpha", alpha);
    }

    public void setColor(@ColorInt int color) {
        // The Color accessors split the packed int, so 0xFF336699 becomes red 51, green 102, blue
        // 153 and alpha 255.
        setColorArgb(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color));
    }

    public void setColorArgb(int red, int green, int blue, int alpha) {
        // Each channel is divided by 255, so 51 becomes 0.2 and 255 becomes 1.0.
        CurveHighlightQuadSetter.setFloatQuad(this, "uColor",
            (float) red / 255.0f,
            (float) green / 255.0f,
            (float) blue / 255.0f,
            (float) alpha / 255.0f);
    }

    public void setHighlightAlpha(float alpha) {
        CurveHighlightFloatSetter.setFloat(this, "uHlAlpha", alpha);
    }

    public void setHorizontalControlPoints(float[] cpArray) {
        CurveHighlightPairSetter.setFloatPair(this, "uHorCP1", cpArray[0], cpArray[1]);
        CurveHighlightPairSetter.setFloatPair(this, "uHorCP2", cpArray[2], cpArray[3]);
    }

    public void setHighlightWidthRatio(float ratio) {
        CurveHighlightFloatSetter.setFloat(this, "uHlWidthRatio", ratio);
    }

    public void setLength(float length) {
        CurveHighlightFloatSetter.setFloat(this, "uLength", length);
    }

    public void setPosition(float position) {
        CurveHighlightFloatSetter.setFloat(this, "uPos", position);
    }

    public void setVerticalIndentControlPoints(float[] cpArray) {
        CurveHighlightPairSetter.setFloatPair(this, "uVerIndentCP1", cpArray[0], cpArray[1]);
        CurveHighlightPairSetter.setFloatPair(this, "uVerIndentCP2", cpArray[2], cpArray[3]);
    }
}
