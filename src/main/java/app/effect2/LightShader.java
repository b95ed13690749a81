/*
 * Base for runtime shaders compiled from source text, which is either passed in directly or read
 * from a raw resource and trimmed first; the context is kept for subclasses.
 */
package app.effect2;

import android.content.Context;
import android.graphics.RuntimeShader;

import app.debug.ShaderSourceLoader;

public abstract class LightShader extends RuntimeShader {
    protected final Context context;

    public LightShader(Context context, int resId) {
        this(context, ShaderSourceLoader.readRawResource(context , resId).trim());
    }

    public LightShader(Context context, String shaderSrc) {
        super(shaderSrc);
        this.context = context;
    }
};
