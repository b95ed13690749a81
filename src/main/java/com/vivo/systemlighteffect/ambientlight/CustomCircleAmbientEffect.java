/*
 * Draws a circle of radius 400 whose fill comes from a runtime shader loaded from a raw resource.
 * The shader gets a three-colour gradient in createShader, and the constructor then sets its
 * direction, size and alpha uniforms. The Paint with the shader belongs to the circle node, which
 * is the only renderer added.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RuntimeShader;

import androidx.annotation.NonNull;

import effect.AmbientEffect;

import app.debug.ShaderSourceLoader;

import app.render.RenderTree;

import app.res2.ResourceIds;

import app.shader3.FloatArrayUniform;
import app.shader3.FloatUniform;
import app.shader3.IntUniform;

import com.torviria.core.utils.RuntimeShaderFactory;
import com.torviria.core.utils.ShaderUniformSetter;

public class CustomCircleAmbientEffect extends AmbientEffect {
    private Paint paint;
    RuntimeShader shader;
    float size = 400;
    private float[] steps = {0.0f, 1.0f};
    RenderTree.CircleNode shape;

    public CustomCircleAmbientEffect(Context context) {
        super(context);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);


        Paint circleNodePaint = new Paint();
        circleNodePaint.setStyle(Paint.Style.FILL);
        shape = new RenderTree.CircleNode(circleNodePaint);
        shape.setRadius(size);
        shape.setPosition(0,0);

        // createShader sets "size" to 5 by 5 from its first argument. The constructor overwrites
        // it just below with 400 by 400, so the later value is the one in effect.
        shader = createShader(5f, ShaderSourceLoader.readRawResource(context, ResourceIds.ambientShader));

        IntUniform.set(shader,"direction",4);
        ShaderUniformSetter.setFloat2Uniform(shader,"size",size,size);
        // The alpha uniform starts at 0.
        FloatUniform.set(shader,"uAlpha",0.0f);

        circleNodePaint.setShader(shader);

        addRenderer(shape);
    }

    @NonNull
    private RuntimeShader createShader(float blurRadius, String openGLShadingLanguage) {

        RuntimeShader sha = RuntimeShaderFactory.createRuntimeShader(openGLShadingLanguage);


        ShaderUniformSetter.setFloat2Uniform(sha, "size", blurRadius, blurRadius);


        // The rows are red, yellow and a half-alpha green in RGBA order, placed at steps 0, 0.5
        // and 1.
        float[][] colors3Valuess = {{1.0f, 0.0f, 0.0f, 1.0f}, {1.0f, 1.0f, 0.0f, 1.0f}, {0f, 1.0f, 0f, 0.5f}};

        IntUniform.set(sha, "colorCount", 3);
        FloatArrayUniform.set(sha, "colors3", flattenColors(colors3Valuess));
        FloatArrayUniform.set(sha, "steps3", new float[]{0.0f, 0.5f, 1.0f});
        FloatUniform.set(sha, "blurRadius", 100.0f);

        return sha;
    }

    /**
     * Copies the rows end to end into one array sized from the first row's length. Three rows of
     * four floats give twelve values. The outer array must not be empty, and every row must be as
     * long as the first.
     */
    private float[] flattenColors(float[][] colors2Valuess) {
        float[] colors = new float[colors2Valuess.length * colors2Valuess[0].length];
        int index = 0;
        for (float[] row : colors2Valuess) {
            System.arraycopy(row, 0, colors, index, row.length);
            index += row.length;
        }
        return colors;
    }
}
