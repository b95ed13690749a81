/*
 * Draws a transition from one bitmap to another on a single render node, driven by a progress
 * value. At progress 0 or below it copies the source bitmap unchanged, at 1 or above the
 * destination bitmap, and in between it fills the canvas with a runtime shader that samples both
 * bitmaps and sweeps the destination in from the top behind a soft, slightly curved edge.
 * setBitmaps supplies the two images and setProgress moves the effect, and both call refresh. The
 * drawer node reads the outer class's fields at draw time and pushes them into the shared shader
 * as uniforms.
 */
package com.vivo.systemlighteffect.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RuntimeShader;
import android.graphics.Shader;

import app.debug.Logger;
import effect.AmbientEffect;
import app.render.RenderTree;
import app.shader3.FloatUniform;
import com.torviria.core.utils.RuntimeShaderFactory;
import com.torviria.core.utils.ShaderUniformSetter;
import graphics.shader.ShaderUtils;

public class TextTransitionEffect extends AmbientEffect {
    private final TransitionDrawer drawer;
    /**
     * One shader instance serves every draw, so its inputs and uniforms are rewritten in
     * drawContent on each frame rather than fixed here.
     */
    private RuntimeShader transitionShader;
    private Bitmap dstBitmap;
    private Bitmap srcBitmap;
    private BitmapShader srcShader;
    private BitmapShader dstShader;

    public TextTransitionEffect(Context context) {
        super(context);

        Paint mSharedPaint = new Paint();

        // In the shader, uv is 0..1 across the canvas and is lifted by sin(p*PI)*0.1*(y+0.1),
        // which is zero at p = 0 and 1 and largest at p = 0.5. The source keeps weight 1 - a1, so
        // it is fully shown only where y >= p. The destination gets weight a2, which is full where
        // y <= p - 0.5. Ignoring the lift, at p = 0.5 the row y = 0.8 shows only the source, while
        // y = 0.1 shows no source and half of the destination. Multiplying uv by each bitmap size
        // stretches both bitmaps to the canvas.
        transitionShader = RuntimeShaderFactory.createRuntimeShader(
                    "uniform shader uInputSrc;\n" +
                    "uniform shader uInputDst;\n" +
                    "uniform vec2 uBitmapSizeSrc;\n" +
                    "uniform vec2 uBitmapSizeDst;\n" +
                    "uniform float uAnimaValue;\n" +
                    "uniform vec2 uResolution;\n" +
                    "\n" +
                    "const float PI = 3.1415926535897932384626433832795;\n" +
                    "\n" +
                    "vec4 textureSrc(float2 uv) {\n" +
                    "    return uInputSrc.eval(uv*uBitmapSizeSrc.xy).rgba;\n" +
                    "}\n" +
                    "\n" +
                    "vec4 textureDst(float2 uv) {\n" +
                    "    return uInputDst.eval(uv*uBitmapSizeDst.xy).rgba;\n" +
                    "}\n" +
                    "\n" +
                    "half4 main(in float2 fragCoord) {\n" +
                    "    vec2 uv = fragCoord.xy / uResolution.xy;\n" +
                    "    uv.y -= sin(uAnimaValue*PI) * 0.1 * (uv.y + 0.1);\n" +
                    "    float a1 = 1. - smoothstep(uAnimaValue - 0.2, uAnimaValue, uv.y);\n" +
                    "    float a2 = 1. - smoothstep(uAnimaValue - 0.5, uAnimaValue - 0.3, uv.y);\n" +
                    "    // return textureSrc(uv) * (1.0 - uAnimaValue)  + textureDst(uv) * uAnimaValue;\n" +
                    "    return textureSrc(uv) * (1.0 - a1)  + textureDst(uv) * a2;\n" +
                    "}");
        mSharedPaint.setShader(transitionShader);
        // Adding the drawer as a node is what makes drawContent take part in the effect's
        // rendering.
        drawer = new TransitionDrawer(mSharedPaint);
        addNode(drawer);
    }

    private float progress = 0.0f;

    /**
     * Sets the bitmap shown before the transition and the one shown after it; both must be
     * non-null.
     */
    public void setBitmaps(Bitmap src, Bitmap dst) {
        srcBitmap = src;
        dstBitmap = dst;
        // With CLAMP tiling, samples pushed just outside the bitmap by the shader's lift reuse the
        // edge pixels instead of leaving gaps.
        srcShader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        dstShader = new BitmapShader(dst, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        refresh();
    }

    /**
     * Moves the transition: 0 or below shows the source, 1 or above the destination.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        refresh();
    }

    public class TransitionDrawer extends RenderTree.RectNode {

        public TransitionDrawer(Paint paint) {
            super(paint);
        }

        @Override
        public void drawContent(Canvas canvas) {
            Paint p = new Paint();
            int drawSwitch = 0;
            long cur = System.currentTimeMillis();
            // The end states bypass the shader and copy the bitmap at the origin at its own size,
            // so a missing bitmap there just draws nothing.
            if (progress <= 0) {
                p.setColor(0x8000FF00);
                if (srcBitmap != null) {
                    canvas.drawBitmap(srcBitmap, 0.0f, 0.0f, null);
                    drawSwitch = 1;
                }
            } else if (progress >= 1) {
                p.setColor(0x800000ff);
                if (dstBitmap != null) {
                    canvas.drawBitmap(dstBitmap, 0, 0, null);
                    drawSwitch = 2;
                }
            } else {
                // This branch reads both bitmaps' sizes, so setBitmaps must be called before the
                // progress enters the open range 0..1.
                drawSwitch = 3;

                ShaderUtils.setShaderInput(transitionShader, "uInputSrc", srcShader);
                ShaderUtils.setShaderInput(transitionShader, "uInputDst", dstShader);
                FloatUniform.set(transitionShader, "uAnimaValue", progress);
                ShaderUniformSetter.setFloat2Uniform(transitionShader, "uBitmapSizeSrc", srcBitmap.getWidth(), srcBitmap.getHeight());
                ShaderUniformSetter.setFloat2Uniform(transitionShader, "uBitmapSizeDst", dstBitmap.getWidth(), dstBitmap.getHeight());
                // uResolution is what turns fragment coordinates into the 0..1 uv the shader
                // expects, so it must match the canvas being drawn.
                ShaderUniformSetter.setFloat2Uniform(transitionShader, "uResolution", canvas.getWidth(), canvas.getHeight());

                float w = canvas.getWidth();
                float h = canvas.getHeight();
                Paint paint = new Paint();
                paint.setShader(transitionShader);
                canvas.drawRect(0, 0, w, h, paint);
            }
            // drawSwitch records the branch taken: 1 for the source, 2 for the destination, 3 for
            // the shader, and 0 when an end state had no bitmap.
            Logger.debug("TextTransitionEffect", "onDraw: du=" + (System.currentTimeMillis() - cur) + ", w=" + getWidth() + ", h=" + getHeight() + ", drawSwitch=" + drawSwitch);
        }
    }
}
