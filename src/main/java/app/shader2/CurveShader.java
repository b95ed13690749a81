/*
 * Builds a RuntimeShader from the source read from raw resource ResourceIds.resId14 and sets its
 * curve uniforms: alpha, position, length, and the horizontal, vertical and vertical-indent
 * control point pairs. Unlike CurveHighlightShader it has no color or highlight uniforms. Writes
 * go through CurveShaderFloatSetter and CurveShaderPairSetter.
 */
package app.shader2;

import android.content.Context;
import android.graphics.RuntimeShader;

import app.debug.ShaderSourceLoader;
import app.res2.ResourceIds;

public class CurveShader extends RuntimeShader {

    public CurveShader(Context context) {
        super(ShaderSourceLoader.readRawResource(context, ResourceIds.resId14));
    }

    public void setAlpha(float alpha) {
        CurveShaderFloatSetter.setFloat(this, "uAlpha", alpha);
    }

    public void setHorizontalControlPoints(float[] cp) {
        // Indices 0 and 1 become uHorCP1, and indices 2 and 3 become uHorCP2; any entries past
        // index 3 are ignored.
        CurveShaderPairSetter.setFloatPair(this, "uHorCP1", cp[0], cp[1]);
        CurveShaderPairSetter.setFloatPair(this, "uHorCP2", cp[2], cp[3]);
    }

    public void setLength(float length) {
        CurveShaderFloatSetter.setFloat(this, "uLength", length);
    }

    public void setPosition(float position) {
        CurveShaderFloatSetter.setFloat(this, "uPos", position);
    }

    public void setVerticalIndentControlPoints(float[] cp) {
        CurveShaderPairSetter.setFloatPair(this, "uVerIndentCP1", cp[0], cp[1]);
        CurveShaderPairSetter.setFloatPair(this, "uVerIndentCP2", cp[2], cp[3]);
    }

    public void setVerticalControlPoints(float[] cp) {
        CurveShaderPairSetter.setFloatPair(this, "uVerCP1", cp[0], cp[1]);
        CurveShaderPairSetter.setFloatPair(this, "uVerCP2", cp[2], cp[3]);
    }
}
