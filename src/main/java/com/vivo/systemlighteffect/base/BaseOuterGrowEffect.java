package com.vivo.systemlighteffect.base;

import android.content.Context;

/**
 * Base of the outer glow effects: a light effect drawn around its view's outline, whose nodes
 * the subclasses add.
 */
public abstract class BaseOuterGrowEffect extends BaseLightEffect {

    public BaseOuterGrowEffect(Context context) {
        super(context);
    }
}
