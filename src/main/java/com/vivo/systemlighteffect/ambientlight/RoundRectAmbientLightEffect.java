/*
 * Builds one rounded-rectangle node drawn with an anti-aliased paint carrying a 100-pixel normal
 * blur mask, so the shape shows as a soft glow. The constructor also prepares a two-stop white
 * colour pair with fading alpha and a red-to-blue linear gradient shader tagged with HDR
 * information, then attaches the shape to the effect.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import effect.AmbientEffect;

import app.debug.HdrUtils;

import app.render.RenderTree.RoundRectNode;

public class RoundRectAmbientLightEffect extends AmbientEffect {

    private float padding = 10.0F;
    private int maxAlpha = 250;
    // 渐变阴影的起始颜色
    private int startColor =  Color.parseColor("#ffffff");
    // 渐变阴影的终止颜色
    private int endColor = Color.parseColor("#ffffff");

    // 渐变色
    private int[] gradientColors;
    // 渐变的过渡位置比例
    private float[] gradientPositions;
    // 渐变的终点x坐标
    private float gradientEndX;
    // 渐变的终点y坐标
    private float gradientEndY;

    private int startAlpha = 127;
    private int endAlpha = 13;
    private float blurRadius;
    private float shapeSize;

    private Paint paint;

    private float shaderRadius;
    private Shader gradientShader;
    private RoundRectNode shape;


    public RoundRectAmbientLightEffect(Context context) {
        super(context);

        // Each stop keeps the RGB of its colour and takes its own alpha: white at alpha 127, about
        // half opacity, fading to white at alpha 13, about 5 percent.
        this.gradientColors = new int[]{Color.argb(this.startAlpha, Color.red(this.startColor), Color.green(this.startColor), Color.blue(this.startColor)), Color.argb(this.endAlpha, Color.red(this.endColor), Color.green(this.endColor), Color.blue(this.endColor))};
        this.gradientPositions = new float[]{0.0F, 1.0F};
        this.blurRadius = 100;
        this.shapeSize = 50;
        this.paint = new Paint();
        this.shaderRadius = 8.0F;
        shape = new RoundRectNode(paint);
        // Both corner radii use shapeSize, set to 50 above, so they must be changed together with
        // it.
        shape.setCornerRadius(shapeSize, shapeSize);
        shape.setUseNativeG2(true);
        this.gradientShader = new LinearGradient(0.0F, 0.0F, 0.0F+this.gradientEndX, 0.0F+this.gradientEndY, Color.RED, Color.BLUE, Shader.TileMode.CLAMP);
        HdrUtils.setShaderHdrInfo(this.gradientShader, true, this.shaderRadius);

        this.paint.setAntiAlias(true);
        // NORMAL blur spreads the mask both inside and outside the shape's edge, here with a
        // radius of 100.
        this.paint.setMaskFilter(new BlurMaskFilter(this.blurRadius, BlurMaskFilter.Blur.NORMAL));
        addNode(shape);
    }

}
