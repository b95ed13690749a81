/*
 * Wraps an Android RuntimeShader built from the arc shader source, which is read from a raw
 * resource, and offers typed setters that push uniform values by name. Each setter hands off to
 * one of the ArcUniform1/2/3Setter helpers, which call setFloatUniform with one, two or three
 * floats. The names used here must match the uniforms declared in that shader source.
 */
package shader;

import android.content.Context;
import android.graphics.RuntimeShader;

import app.debug.ShaderSourceLoader;

import app.res2.ResourceIds;

public class ArcShader extends RuntimeShader {
    public ArcShader(Context context) {
        super(ShaderSourceLoader.readRawResource(context, ResourceIds.arcShader));
    }

    public void setAlpha(float a) {
        ArcUniform1Setter.set(this, "uAlpha", a);
    }

    public void setColor(float[] color) {
        // Color arrays that are null or hold fewer than three values are ignored and nothing is
        // sent; entries past the third are dropped.
        if (color == null || color.length < 3)
            return;
        ArcUniform3Setter.set(this, "uColor"
                , color[0], color[1], color[2]);
    }

    /**
     * Reads four entries as two (x, y) points, indices 0-1 for uHorCP1 and 2-3 for uHorCP2, so the
     * array must hold at least four values or indexing throws.
     */
    public void setHorizontalControlPoints(float[] controlPoints) {
        ArcUniform2Setter.set(this, "uHorCP1"
                , controlPoints[0], controlPoints[1]);
        ArcUniform2Setter.set(this, "uHorCP2"
                , controlPoints[2], controlPoints[3]);
    }

    public void setLength(float total, float visible) {
        ArcUniform2Setter.set(this, "uLength"
                , total, visible);
    }

    public void setLightAlpha(float a) {
        ArcUniform1Setter.set(this, "uLightAlpha", a);
    }

    public void setLightColor(float[] lightColor) {
        if (lightColor == null || lightColor.length < 3)
            return;
        ArcUniform3Setter.set(this, "uLightColor"
                , lightColor[0], lightColor[1], lightColor[2]);
    }

    public void setLightLength(float l, float v) {
        ArcUniform2Setter.set(this, "uLightLength"
                , l, v);
    }

    public void setOffset(float offset) {
        ArcUniform1Setter.set(this, "uOffset", offset);
    }

    public void setPos(float pos, float offset) {
        ArcUniform2Setter.set(this, "uPos"
                , pos, offset);
    }

    public void setVerticalControlPoints(float[] controlPoints) {
        ArcUniform2Setter.set(this, "uVerCP1"
                , controlPoints[0], controlPoints[1]);
        ArcUniform2Setter.set(this, "uVerCP2"
                , controlPoints[2], controlPoints[3]);
    }

    public void setVerticalIndentControlPoints(float[] indentControlPoints) {
        ArcUniform2Setter.set(this, "uVerIndentCP1"
                , indentControlPoints[0], indentControlPoints[1]);
        ArcUniform2Setter.set(this, "uVerIndentCP2"
                , indentControlPoints[2], indentControlPoints[3]);
    }
}
