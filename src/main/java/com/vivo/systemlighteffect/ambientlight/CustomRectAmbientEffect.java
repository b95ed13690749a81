/*
 * Draws a 400 by 200 rounded rect at 0,0 whose fill comes from a runtime shader loaded from a raw
 * resource. The shader is given a two-stop red gradient, and the paint adds a blur mask of 50 and
 * an HDR brightness of 1.2. The draw override wraps the base drawing in a trace section so it can
 * be measured.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RuntimeShader;
import android.os.Trace;

import androidx.annotation.NonNull;

import effect.AmbientEffect;

import app.debug.HdrUtils;
import app.debug.ShaderSourceLoader;

import app.render.RenderTree;

import app.res2.ResourceIds;

import app.shader3.FloatArrayUniform;
import app.shader3.FloatUniform;
import app.shader3.IntUniform;

import app.vibrancy.ArrayUtils;

import com.torviria.core.utils.RuntimeShaderFactory;
import com.torviria.core.utils.ShaderUniformSetter;

public class CustomRectAmbientEffect extends AmbientEffect {
    RuntimeShader shader;
    RenderTree.RoundRectNode shape;
    float width = 400;
    float height = 200;
    float centerX = 0;
    float centerY = 0;
    private float[] steps = {0.0f, 1.0f};

    public CustomRectAmbientEffect(Context context) {
        super(context);

        Paint rectNodePaint = new Paint();
        rectNodePaint.setStyle(Paint.Style.FILL);
        shape = new RenderTree.RoundRectNode(rectNodePaint);
        shape.setSize(width, height);
        // Both corner radii are width / 3, that is 400 / 3 ≈ 133.3. Both come from the width, not
        // the height.
        shape.setCornerRadius(width / 3f, width / 3f);
        shape.setPosition(centerX, centerY);

        shader = createShader(5f, ShaderSourceLoader.readRawResource(context, ResourceIds.ambientShader));
        IntUniform.set(shader,"direction",0);
        // The shader gets the full 400 by 200 shape size. This differs from the circle effect,
        // which passes its radius for both values.
        ShaderUniformSetter.setFloat2Uniform(shader, "size", width, height);
        FloatUniform.set(shader,"uAlpha",0.0f);
        // The blur mask filter softens the shader output at the shape's edges, on top of the
        // shader's own "blurRadius" uniform.
        rectNodePaint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.NORMAL));
        HdrUtils.setPaintHdrInfo(rectNodePaint, true, 1.2f);
        rectNodePaint.setShader(shader);


        addRenderer(shape);
    }

    @NonNull
    private RuntimeShader createShader(float blurRadius, String openGLShadingLanguage) {
        RuntimeShader sha = RuntimeShaderFactory.createRuntimeShader(openGLShadingLanguage);

        // Both colours are red, going from alpha 0.8 at step 0 to alpha 0.2 at step 1, flattened
        // into eight floats.
        float[][] colors2Values = {{1f,0f,0f,0.8f}, {1f,0f,0f,0.2f}};
        IntUniform.set(sha, "colorCount", 2);
        FloatArrayUniform.set(sha, "colors2", ArrayUtils.flatten(colors2Values));
        FloatArrayUniform.set(sha, "steps2", new float[]{0.0f, 1.0f});
        FloatUniform.set(sha, "blurRadius", 100.0f);

        return sha;
    }

    @Override
    public void draw(Canvas canvas) {
        Trace.beginSection("CustomRectAmbientEffect.draw");
        super.draw(canvas);
        Trace.endSection();
    }
}
