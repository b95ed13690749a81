/*
 * Runtime shader built from the shadow shader raw resource; its setters forward color, shadow
 * intensity and shadow size to named uniforms through the Shadow uniform helpers, and setColor
 * ignores null or too-short arrays.
 */
package shader;

import android.content.Context;
import android.graphics.RuntimeShader;

import app.debug.ShaderSourceLoader;

import app.res2.ResourceIds;

public class ShadowShader extends RuntimeShader {
    public ShadowShader(Context context) {
        super(ShaderSourceLoader.readRawResource(context, ResourceIds.shadowShader));
    }

    public void setColor(float[] color) {
        if (color == null || color.length < 3)
            return;
        ShadowUniform3Setter.set(this, "uColor"
                , color[0], color[1], color[2]);
    }

    public void setShadowIntensity(float intensity) {
        ShadowUniform1Setter.set(this, "uShadowIntensity", intensity);
    }

    public void setShadowSize(float size) {
        ShadowUniform1Setter.set(this, "uShadowSize", size);
    }
}
