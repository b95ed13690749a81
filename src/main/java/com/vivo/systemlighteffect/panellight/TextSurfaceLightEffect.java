/*
 * Draws the base effect into an offscreen layer, then fills that layer with a SRC_IN rectangle in
 * the overlay color, so the tint covers only pixels the base effect drew, at the overlay's alpha.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

/**
 * 封装面板文字的高光效果
 */
public class TextSurfaceLightEffect extends BaseSurfaceLightEffect {

    private final Paint maskPaint;
    private boolean highlighted = false;
    private final Paint colorPaint;

    public TextSurfaceLightEffect(Context context) {
        super(context, 101,1f);
        maskPaint = new Paint();
        colorPaint = new Paint();
        // 初始化效果
        initEffect();
        colorPaint.setStyle(Paint.Style.FILL);
        setHighlight(false);
        setBlurScale(5f);
        initAnimators();
        maskPaint.setBlendMode(BlendMode.SRC_IN);
    }

    // 切换叠加颜色
    private void setHighlight(boolean highlighted) {
        if (highlighted) {
            colorPaint.setColor(0x339D9D9D);
        } else {
            colorPaint.setColor(0x0FFFFFFF);
        }
    }

    // 在离屏图层中绘制效果并叠加颜色
    @Override
    public void draw(Canvas canvas) {
        // The layer isolates the blend: without it, SRC_IN would also clip against what the canvas
        // already held. restore composites the tinted result back.
        canvas.saveLayer(0, 0, getEffectWidth(), getEffectHeight(), null);
        super.draw(canvas);
        maskPaint.setColor(colorPaint.getColor());
        canvas.drawRect(0, 0, getEffectWidth(), getEffectHeight(), maskPaint);
        canvas.restore();
    }
}
