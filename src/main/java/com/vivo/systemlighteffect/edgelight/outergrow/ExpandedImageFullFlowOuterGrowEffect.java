/*
 * Full-flow outer glow with a higher blur alpha and a larger glow margin and width; the parent
 * constructor calls onConfigure before it builds its shader.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;

/**
 * 放大图流动外发光效果
 */
public class ExpandedImageFullFlowOuterGrowEffect extends FullFlowOuterGrowEffect {

    public ExpandedImageFullFlowOuterGrowEffect(Context ctx) {
       super(ctx);
        setBlurAlpha(1.54f);
    }

    @Override
    protected void onConfigure() {
        super.onConfigure();
        // 与效果的尺寸及裁剪大小有关
        setGlowMargin(200f);
        setGlowWidth(10f);
    }
}
