/*
 * Draws one fixed circle of radius 150 through an AmbientEffect. The circle is filled with a
 * radial gradient, blurred by a normal mask filter of radius 100 and marked for HDR at brightness
 * 1.2. Every value is set in the constructor, and nothing changes afterwards.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import effect.AmbientEffect;

import app.debug.HdrUtils;

import app.render.RenderTree;

public class CircleAmbientLightEffect extends AmbientEffect {
    private int innerColor = Color.parseColor("#ffffff");
    private int outerColor = Color.parseColor("#ffffff");
    private float[] gradientStops = {0.0f, 1.0f};
    private int innerAlpha = 255;
    private int outerAlpha = 255;

    private RenderTree.CircleNode shape;
    private Paint paint;
    private int[] gradientColors;
    private float blurRadius;
    private float brightness;
    private int animationDuration;
    private float radius;

    public CircleAmbientLightEffect(Context context) {
        super(context);

        // 初始化变量
        gradientColors = new int[]{Color.argb(innerAlpha, Color.red(innerColor), Color.green(innerColor), Color.blue(innerColor)),
                Color.argb(outerAlpha, Color.red(outerColor), Color.green(outerColor), Color.blue(outerColor))};
        blurRadius = 100;
        paint = new Paint();
        brightness = 1.2f;
        animationDuration = 250;
        radius = 150;

        shape = new RenderTree.CircleNode(paint);
        shape.setRadius(radius);

        // The gradient is centred at 0,0 with the same 150 radius as the circle. CLAMP keeps the
        // outer colour beyond that radius.
        RadialGradient gradient = new RadialGradient(0, 0, radius, gradientColors, gradientStops, Shader.TileMode.CLAMP);

        HdrUtils.setPaintHdrInfo(paint, true, brightness);
        paint.setShader(gradient);
        paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));

        addRenderer(shape);
    }
}
