/*
 * Draws one filled rounded rectangle whose colour comes from a runtime shader loaded from a raw
 * resource, and places it inside a blur layer so it shows as a soft glow. The constructor builds
 * the paint, shape, shader and node tree once. onSizeChanged later stretches only the blur layer
 * to the view.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RuntimeShader;

import androidx.annotation.NonNull;

import com.torviria.core.utils.RuntimeShaderFactory;
import com.torviria.core.utils.ShaderUniformSetter;

import effect.AmbientEffect;

import app.debug.ShaderSourceLoader;

import app.res2.ResourceIds;

import app.shader3.FloatUniform;
import app.shader3.Float4Uniform;

import app.render.RenderTree.BlurNode;
import app.render.RenderTree.RoundRectNode;

public class CustomSquareAmbientEffect extends AmbientEffect {
    float width = 200;
    float height = 30;
    float offsetX = 0;
    float offsetY = 0;

    RuntimeShader shader;

    RoundRectNode roundRectShape;
    private BlurNode glowLayer;

    public CustomSquareAmbientEffect(Context context) {
        super(context);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        roundRectShape = new RoundRectNode(paint);
        roundRectShape.setSize(width, height);
        // Both corner radii come from width, not height: 200 / 4 gives 50, which is larger than
        // the 30-pixel height of the shape.
        roundRectShape.setCornerRadius(width/4, width/4);
        roundRectShape.setPosition(0, 0);

        // The colour and blend uniforms are fixed inside createShader, while the size uniform is
        // set here because it depends on this instance's width and height fields.
        shader = createShader(5, ShaderSourceLoader.readRawResource(this.context, ResourceIds.customSquareShader));
        ShaderUniformSetter.setFloat2Uniform(shader, "size", width, height);
        paint.setShader(shader);

        float scale = 2.0f;
        // The rectangle is reachable only as a child of this blur layer, so every draw of it
        // passes through the blur.
        glowLayer = new BlurNode(scale, 0x45);
        this.addNode(glowLayer);
        glowLayer.addChild(roundRectShape);
    }

    @NonNull
    private RuntimeShader createShader(float shapeSize, String shader) {
        RuntimeShader scanShader = RuntimeShaderFactory.createRuntimeShader(shader);
        Float4Uniform.set(scanShader, "innerColor", 1.0f, 1.0f, 1.0f, 0.8f);
        Float4Uniform.set(scanShader, "outerColor", 1.0f, 1.0f, 1.0f, 0.1f);
        FloatUniform.set(scanShader, "blend", 1.0f);
        return scanShader;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only the blur layer follows the view size; the rectangle keeps its 200 by 30 size at the
        // origin.
        glowLayer.setSize(w, h);
    }
}
