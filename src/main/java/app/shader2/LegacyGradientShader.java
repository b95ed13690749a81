/*
 * Builds a deprecated RuntimeShader from raw resource ResourceIds.resId05 for a three-stop
 * gradient: a start, middle and end position, each paired with an alpha, plus an overall alpha and
 * a size pair.
 */
package app.shader2;

import android.content.Context;
import android.graphics.RuntimeShader;

import app.debug.ShaderSourceLoader;
import app.res2.ResourceIds;

@Deprecated
public class LegacyGradientShader extends RuntimeShader {

    public LegacyGradientShader(Context context) {
        super(ShaderSourceLoader.readRawResource(context, ResourceIds.resId05));
    }

    public void setAlpha(float f) {
        LegacyFloatSetter.setFloat(this, "uAlpha", f);
    }

    /**
     * All six stop uniforms are written on every call; their names lack the u prefix that the
     * other shaders here use.
     */
    public void setStops(float posStart, float posMid, float posEnd, float alphaStart, float alphaMid, float alphaEnd) {
        LegacyFloatSetter.setFloat(this, "startPos", posStart);
        LegacyFloatSetter.setFloat(this, "midPos", posMid);
        LegacyFloatSetter.setFloat(this, "endPos", posEnd);
        LegacyFloatSetter.setFloat(this, "startAlpha", alphaStart);
        LegacyFloatSetter.setFloat(this, "midAlpha", alphaMid);
        LegacyFloatSetter.setFloat(this, "endAlpha", alphaEnd);
    }

    public void setSize(float width, float height) {
        LegacyPairSetter.setFloatPair(this, "size", width, height);
    }
}
