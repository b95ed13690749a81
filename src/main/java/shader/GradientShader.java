/*
 * Runtime shader built from the gradient shader raw resource, with setters that forward
 * resolution, rotation angle, an alpha pair and a color to named uniforms through the
 * GradientUniform helpers.
 */
package shader;

import android.content.Context;
import android.graphics.RuntimeShader;

import app.debug.ShaderSourceLoader;

import app.res2.ResourceIds;

public class GradientShader extends RuntimeShader {
    public GradientShader(Context context) {
        super(ShaderSourceLoader.readRawResource(context, ResourceIds.gradientShader));
    }

    public void setGradientAlpha(float x, float y) {
        GradientUniform2Setter.set(this, "u_gradientAlpha", x, y);
    }

    public void setRotateAngle(float rotateAngle) {
        GradientUniform1Setter.set(this, "u_rotateAngle", rotateAngle);
    }

    public void setGradientColor(float[] color) {
        // Null color arrays, or arrays with fewer than three entries, are skipped; only the first
        // three values are sent.
        if (color == null || color.length < 3)
            return;
        GradientUniform3Setter.set(this, "u_gradientColor"
                , color[0], color[1], color[2]);
    }

    public void setResolution(float width, float height) {
        GradientUniform2Setter.set(this, "u_resolution", width, height);
    }
}
