/*
 * BitmapDrawable that, when a dark flag is set and the canvas is hardware-accelerated, draws its
 * bitmap through a runtime shader. The shader samples the bitmap, blends it with a translucent
 * black and fades the edges by alpha. setDarkMaterial flips the flag and invalidates; draw
 * installs or clears the shader before delegating to BitmapDrawable.
 */
package com.torviria.core.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

public class VBitmapDrawable extends BitmapDrawable {
    private boolean mDarkMaterial;
    private RuntimeShader mRuntimeShader;

    public VBitmapDrawable(Bitmap bitmap) {
        super(bitmap);
    }

    public VBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        // Software canvases skip this step, so the paint keeps whatever shader it last had.
        if (canvas.isHardwareAccelerated()) {
            if (this.mDarkMaterial) {
                getPaint().setShader(getRuntimeShader(getBitmap()));
            } else {
                getPaint().setShader(null);
            }
        }
        super.draw(canvas);
    }

    public void setDarkMaterial(boolean darkMaterial) {
        this.mDarkMaterial = darkMaterial;
        invalidateSelf();
    }

    public Shader getRuntimeShader(Bitmap bitmap) {
        Shader shader = mRuntimeShader;
        if (shader != null) {
            return shader;
        }
        // Below API 33 no shader is built and null is returned, so draw falls back to plain bitmap
        // drawing.
        if (Build.VERSION.SDK_INT >= 33) {
            RuntimeShader runtimeShader = RuntimeShaderFactory.createRuntimeShader("uniform shader uContext;\nuniform shader uBackground;\n\nhalf4 main(float2 fragCoord) {\n    half4 texture0 = uContext.eval(fragCoord);\n    half4 color = half4(0.0, 0.0, 0.0, 0.14);\n    float edgeSoftness = 0.05;\n    float alphaThreshold = 0.1;\n    half alphaMask = smoothstep(\n        alphaThreshold - edgeSoftness,\n        alphaThreshold + edgeSoftness,\n        texture0.a\n    );\n\n    half4 blendedColor = color * texture0 + color * (1.0 - texture0.a) + texture0 * (1.0 - color.a);\n    return half4(blendedColor.rgb, texture0.a * alphaMask);\n}");
            runtimeShader.setInputShader("uContext", new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // Cached on first build and bound to the bitmap passed at that time; later calls
            // return it whatever bitmap they pass.
            this.mRuntimeShader = runtimeShader;
        }
        return this.mRuntimeShader;
    }
}
