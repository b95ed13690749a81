/*
 * Configures a LightShader built from ResourceIds.resId21 with its alpha, color and diffusion
 * progress uniforms.
 */
package app.shader2;

import android.content.Context;

import app.effect2.LightShader;
import app.res2.ResourceIds;

public class DiffusionEffect extends LightShader {

    public DiffusionEffect(Context context) {
        super(context, ResourceIds.resId21);
    }

    public void setAlpha(float f) {
        DiffusionFloatSetter.setFloat(this, "uAlpha", f);
    }

    public void setColor(int color) {
        // Unpacks the ARGB int into a 0..1 RGBA quad, so 0xFF336699 gives 0.2, 0.4, 0.6, 1.0.
        DiffusionQuadSetter.setFloatQuad(this, "uColor", ((float) ((color >> 16) & 255)) / 255.0f, ((float) ((color >> 8) & 255)) / 255.0f, ((float) (color & 255)) / 255.0f, ((float) ((color >> 24) & 255)) / 255.0f);
    }

    public void setDiffusionProgress(float f) {
        DiffusionFloatSetter.setFloat(this, "uDiffusionProgress", f);
    }
}
