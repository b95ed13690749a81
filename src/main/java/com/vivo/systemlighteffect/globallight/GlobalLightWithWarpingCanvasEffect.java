/*
 * Combines a mesh-warped bitmap node with a runtime shader painted as a rounded rectangle over it.
 * The constructor builds the mesh node from asset bytes, registers it and compiles the shader. The
 * first draw registers two animations, one driving the shader's time uniform and one driving mesh
 * progress. Every draw uploads resolution and start point and paints inside an offscreen layer.
 */
package com.vivo.systemlighteffect.globallight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.RuntimeShader;

import com.torviria.core.utils.RuntimeShaderFactory;
import com.torviria.core.utils.ShaderInitializer;
import com.torviria.core.utils.ShaderUniformSetter;

import animation4.AnimationConfig;

import app.debug.AssetRequest;
import app.debug.ShaderSourceLoader;

import app.res2.ResourceIds;

import app.shader3.FloatUniform;

import com.vivo.systemlighteffect.meshwarp.MeshWarpingEffect;

import effect.AmbientEffect;

/**
 * AmbientEffect variant that combines mesh warping with runtime shader rendering.
 */
public class GlobalLightWithWarpingCanvasEffect extends AmbientEffect {
    private Paint paint;
    private MeshWarpingEffect.MeshWarpingNode mesh;
    private RuntimeShader shader;
    private RectF bounds;
    private int width;
    private int height;
    private float phase = 0.0f;
    private boolean initialized = false;

    /**
     * Creates a mesh-warping global-light effect instance.
     */
    public GlobalLightWithWarpingCanvasEffect(Context context, Bitmap bitmap, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        Paint paint = new Paint();

        // The mesh data comes from a packaged asset file and is handed to the node together with
        // the bitmap.
        AssetRequest request = new AssetRequest(context, 1, "sample/mesh_data_18x40_37_c2_le.bin");

        // The local paint goes only to the mesh node; the shader paint is created separately
        // below.
        this.mesh = new MeshWarpingEffect.MeshWarpingNode(context, bitmap, paint, ShaderSourceLoader.readAssetBytes(request));
        this.mesh.setPosition(0.0f, 0.0f);
        this.mesh.setSize(width, height);
        // Whenever the node reports new bounds, it is resized to that width and height at the
        // origin; the reported left and top are not applied.
        this.mesh.setBoundsListener((width2, height2, left, top) -> {
            this.resizeMesh(width2, height2, left, top);
        });
        addNode(this.mesh);

        this.paint = new Paint();
        String source = ShaderSourceLoader.readRawResource(context, ResourceIds.GLOBAL_LIGHT_WARPING_SHADER);

        ShaderInitializer.initialize();
        this.shader = RuntimeShaderFactory.createRuntimeShader(source.trim());
        this.paint.setShader(this.shader);
    }

    /**
     * Updates runtime shader animation time uniform.
     */
    private void updateTime(float fraction) {
        // The fraction goes to the shader unchanged, unlike GlobalLightCanvasEffect, which scales
        // it first.
        FloatUniform.set(this.shader, "time", fraction);
    }

    /**
     * Resizes mesh node when layout size changes.
     */
    private void resizeMesh(int width, int height, int left, int top) {
        this.mesh.setPosition(0.0f, 0.0f);
        this.mesh.setSize(width, height);
    }

    /**
     * Applies progress to the mesh-warping node.
     */
    private void applyMeshProgress(float fraction) {
        this.mesh.setProgress(fraction);
    }

    @Override
    public void draw(Canvas canvas) {
        // The layer isolates this effect's drawing, and restore composites it onto the canvas.
        canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), null, 31);
        super.draw(canvas);
        // Both animations are registered on the first draw only.
        if (!this.initialized) {
            this.initialized = true;
            startAnimations();
        }
        // The rectangle keeps the size of the first canvas drawn into.
        if (this.bounds == null) {
            this.bounds = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
        }
        ShaderUniformSetter.setFloat2Uniform(this.shader, "iResolution", this.width, this.height);
        ShaderUniformSetter.setFloat2Uniform(this.shader, "startPoint", 1.0f, 0.33f);
        // startAnimations replaced the constructor's paint, so the shader is attached again on
        // every draw.
        this.paint.setShader(this.shader);
        canvas.drawRoundRect(this.bounds, 100.0f, 100.0f, this.paint);
        canvas.restore();
    }

    /**
     * Starts the mesh-warping and shader animation timeline.
     */
    public void startAnimations() {
        Paint paint = new Paint(1);
        this.paint = paint;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        addAnimation(new AnimationConfig(0, 1660, f -> this.updateTime(f)));

        // Both integer arguments here are 134 larger than those of the time animation above.
        addAnimation(new AnimationConfig(134, 1794, f -> this.applyMeshProgress(f)));
    }
}
