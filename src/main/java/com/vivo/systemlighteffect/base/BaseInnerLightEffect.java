package com.vivo.systemlighteffect.base;

import android.content.Context;

/**
 * Base of the inner glow effects: a light effect drawn inside its view's outline, whose nodes
 * the subclasses add.
 */
public abstract class BaseInnerLightEffect extends BaseLightEffect {

    /**
     * Only forwards the context; the inner glow adds nothing of its own here.
     */
    public BaseInnerLightEffect(Context context) {
        super(context);
    }
}
