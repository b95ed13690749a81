/*
 * Base surface effect built with arguments 301 and 1.0f; after setup it starts diffusion at once,
 * passing null.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

/**
 * 小卡片多彩效果
 */
public class CardSurfaceLightEffect extends BaseSurfaceLightEffect {

    public CardSurfaceLightEffect(Context context) {
        super(context, 301, 1.0f);
        initEffect();
        initAnimators();
        startDiffusion(null);
    }
}
