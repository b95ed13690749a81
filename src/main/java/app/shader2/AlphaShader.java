/*
 * Shader built by passing resource id resId10 to LightShader, exposing one float uniform, uAlpha,
 * through AlphaFloatSetter.
 */
package app.shader2;

import android.content.Context;

import app.effect2.LightShader;

import app.res2.ResourceIds;

/**
 * 效果用到的shader
 *
 */
public class AlphaShader extends LightShader {

    public AlphaShader(Context context) {
        super(context, ResourceIds.resId10);
    }

    public void setAlpha(float a) {
        AlphaFloatSetter.set(this, "uAlpha", a);
    }
}
