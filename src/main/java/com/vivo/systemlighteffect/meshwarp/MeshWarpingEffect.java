/*
 * Shows a bitmap drawn through a triangle mesh whose vertices are deformed by a MeshWarp built
 * from the given byte array. The effect owns one node. Each start zeroes the node's progress and
 * blend and installs a fresh AnimationConfig whose callback writes the interpolated value into the
 * node unless the effect is frozen. The node applies that progress on its next draw: it sets
 * shader uniforms, rebuilds texture coordinates when its integer size changes, warps the vertices,
 * optionally blends them back toward the rest mesh, and draws them.
 */
package com.vivo.systemlighteffect.meshwarp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.os.SystemClock;

import animation4.AnimationConfig;

import app.debug.Logger;

import app.mesh.GridMesh;

import app.render.RenderTree;

import app.shader3.FloatUniform;

import com.torviria.core.utils.RuntimeShaderFactory;
import com.torviria.core.utils.ShaderUniformSetter;

import graphics.shader.ShaderUtils;

import effect.AmbientEffect;

/**
 * 网格扭曲效果类：按动画进度对图像网格进行扭曲形变并绘制。
 */
public class MeshWarpingEffect extends AmbientEffect {
    private static final String TAG = "MeshWarpingEffect";
    private AnimationConfig animator;
    private AnimationConfig previousAnimator;
    private boolean frozen = false;
    private MeshWarpingNode node;
    private long startTime = 0;

    /**
     * The constructor ends by calling start, so the animation begins as soon as the effect is
     * built.
     */
    public MeshWarpingEffect(Context context, Bitmap bitmap, int width, int height, byte[] data) {
        super(context);

        Paint paint = new Paint();
        node = new MeshWarpingNode(context, bitmap, paint, data);
        node.setPosition(0, 0);
        node.setSize(width, height);
        // When the bounds listener fires, the node is pinned at the origin and resized to the
        // reported size.
        node.setBoundsListener((w, h, oldW, oldH) -> MeshWarpingEffect.this.onMeshSizeChanged(w, h, oldW, oldH));
        addNode(node);
        start();
    }

    private void onMeshSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        node.setPosition(0, 0);
        node.setSize(width, height);
    }

    private void onAnimationUpdate(float interpolate) {
        if (!frozen) {
            node.setProgress(interpolate);
        }
    }

    @Override
    public void start() {
        // Resetting first, then removing the old animations, keeps repeated start calls from
        // stacking callbacks that would fight over the node's progress.
        super.reset();

        frozen = false;
        node.setProgress(0);
        node.setBlend(0);
        if(null != previousAnimator){
            super.removeAnimation(previousAnimator);
        }
        if (null != animator) {
            super.removeAnimation(animator);
        }
        // The callback only stores progress in the node; the mesh itself is recomputed later in
        // drawFrame2.
        super.addAnimation(animator = new AnimationConfig(100, 1600, interpolate -> MeshWarpingEffect.this.onAnimationUpdate(interpolate)));
        startTime = SystemClock.elapsedRealtime();
        super.start();
    }

    /* ***************************************
     *   MeshWarpingNode
     **************************************** */

    /**
     * 扭曲节点：按动画进度生成网格数据并绘制一帧
     */
    public static class MeshWarpingNode extends RenderTree.RectNode {
        private Bitmap bitmap;
        private float progress = 0.0f;
        private float blend = 0.0f;
        private MeshWarp warper;
        private GridMesh mesh;
        private BitmapShader bitmapShader;
        private RuntimeShader shader;
        /**
         * The -1 sentinels never equal a real integer size, so the first draw always builds the
         * texture coordinates.
         */
        private int lastWidth = -1;
        private int lastHeight = -1;
        private static final boolean DEBUG_DRAW_VERTICES = false;

        public MeshWarpingNode(Context context, Bitmap bitmap, Paint paint, byte[] bytes) {
            super(paint);
            long startT = System.currentTimeMillis();
            this.bitmap = bitmap;
            // CLAMP tiling makes any coordinate outside the bitmap repeat its edge pixels.
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapShader.setFilterMode(BitmapShader.FILTER_MODE_LINEAR);

            // The shader divides fragCoord by uResolution to get a 0..1 uv, then multiplies by the
            // bitmap size to sample bitmap pixels. It therefore stretches the bitmap over the
            // node's size, whatever the two sizes are.
            String code = "uniform shader uInputSrc;\n" +
                    "uniform vec2 uBitmapSizeSrc;\n" +
                    "uniform float uAnimaValue;\n" +
                    "uniform vec2 uResolution;\n" +
                    "vec4 textureSrc(float2 uv) {\n" +
                    "    return uInputSrc.eval(uv*uBitmapSizeSrc.xy).rgba;\n" +
                    "}\n" +
                    "\n" +
                    "half4 main(in float2 fragCoord) {\n" +
                    "    vec2 uv = fragCoord.xy / uResolution.xy;\n" +
                    "    vec4 color = textureSrc(uv);\n" +
                    "    return color;\n" +
                    "}";
            shader = RuntimeShaderFactory.createRuntimeShader(code);
            paint.setShader(shader);

            // 初始化扭曲算法，设置网格参数
            warper = new MeshWarp();
            // The load must run before getGrid is read on the following lines.
            warper.load(bytes);
            mesh = new GridMesh(1080, 2400,
                    warper.getGrid().texCoords,
                    warper.getGrid().indices);
            long endT = System.currentTimeMillis();
            Logger.debug(TAG, "MeshWarpingNode init duration = " + (endT - startT));
        }

        @Override
        public void drawContent(Canvas canvas) {
            drawFrame2(canvas);
        }

        @Override
        public void setSize(float width, float height) {
            super.setSize(width,height);
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        /**
         * 混合因子：大于0时，将动画产生的网格数据与原始网格数据按该因子混合。
         *
         * @param blend 混合因子
         */
        public void setBlend(float blend) {
            this.blend = blend;
        }

        protected void drawFrame2(Canvas canvas) {
            // 设置着色器参数
            ShaderUtils.setShaderInput(shader, "uInputSrc", bitmapShader);
            ShaderUniformSetter.setFloat2Uniform(shader, "uBitmapSizeSrc", bitmap.getWidth(), bitmap.getHeight());
            FloatUniform.set(shader, "uAnimaValue", progress);
            ShaderUniformSetter.setFloat2Uniform(shader, "uResolution", width, height);

            long startT = System.currentTimeMillis();
            // 如果尺寸有变化，需要重新计算网格数据
            if (lastWidth != (int) width || lastHeight != (int) height) {
                lastWidth = (int) width;
                lastHeight = (int) height;
                // Scale maps grid units to node pixels. For example, a 540-wide node with a grid
                // width of 1080 gives an x scale of 0.5.
                warper.setScale(width / warper.getGrid().width, height / warper.getGrid().height);

                Logger.debug(TAG, "drawFrame(): size changed,  w=" + width + ",h=" + height +
                        ",dw=" + warper.getGrid().width + ",dh=" + warper.getGrid().height);

                // 初始化网格数据为原始图片网格数据
                warper.warp(0, mesh.getTexCoords());
            }

            // 根据动画进度，产生网格数据
            warper.warp(progress, mesh.getVertices());

            // 混合因子大于0时，将动画产生的网格顶点与原始网格顶点混合
            if (blend > 0 && progress > 0 && progress < 1) {
                float[] src = mesh.getTexCoords();
                float[] dst = mesh.getVertices();
                // The loop indexes the texture coordinates with the vertex array's length, so both
                // arrays must be the same size.
                for (int i = 0; i < mesh.getVertices().length; i++) {
                    dst[i] = src[i] * blend + dst[i] * (1.0f - blend);
                }
            }

            long endT = System.currentTimeMillis();
            long diff = endT - startT;
            // A warning is logged only when the mesh update takes more than 1 ms.
            if (diff > 1) {
                Logger.debug(TAG, "drawFrame(): WARNING: update data duration = " + diff);
            }
            canvas.save();
            // The vertex count passed here is the number of floats, two per vertex. The same count
            // applies to the texture coordinate array.
            canvas.drawVertices(Canvas.VertexMode.TRIANGLES, mesh.getVertices().length,
                    mesh.getVertices(), 0, mesh.getTexCoords(), 0,
                    null, 0, mesh.getIndices(), 0, mesh.getIndices().length,
                    paint);
            canvas.restore();

            // 绘制顶点,用于调试，观察网格具体形变、及四边形(2个三角形)网格的变化
            if (DEBUG_DRAW_VERTICES) {
            canvas.save();
            Paint p = new Paint();
            p.setColor(Color.argb(255,0,255,0));
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            p.setStrokeWidth(8);
            // When enabled, every vertex is drawn as an 8-pixel green point over the warped image on each frame.
            for(int i=0;i < mesh.getVertices().length/2; i++){
                // Vertices are stored as interleaved x, y pairs, so vertex i occupies slots 2i and
                // 2i+1.
                float a = mesh.getVertices()[i*2];
                float b = mesh.getVertices()[i*2+1];
                p.setColor(Color.argb(255,0,255,0));
                canvas.drawPoint(a, b, p);
            }
            canvas.restore();
            }
        }
    }
}
