/*
 * Surface light effect that adds nothing to the base class beyond running its effect and animator
 * setup with the default constructor.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

/**
 * 按钮透帘效果
 */
public class ButtonSurfaceLightEffect extends BaseSurfaceLightEffect {

    public ButtonSurfaceLightEffect(Context context) {
        super(context);
        initEffect();
        initAnimators();
    }
}
