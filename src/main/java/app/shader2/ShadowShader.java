/*
 * Builds a RuntimeShader from raw resource ResourceIds.resId12 and sets its shadow intensity and
 * size float uniforms through ShadowFloatSetter.
 */
package app.shader2;

import android.content.Context;
import android.graphics.RuntimeShader;

import app.debug.ShaderSourceLoader;
import app.res2.ResourceIds;

public class ShadowShader extends RuntimeShader {

    public ShadowShader(Context context) {
        super(ShaderSourceLoader.readRawResource(context, ResourceIds.resId12));
    }

    public void setShadowIntensity(float f) {
        ShadowFloatSetter.setFloat(this, "uShadowIntensity", f);
    }

    public void setShadowSize(float radius) {
        // The radius argument is written to uShadowSize unchanged.
        ShadowFloatSetter.setFloat(this, "uShadowSize", radius);
    }
}
