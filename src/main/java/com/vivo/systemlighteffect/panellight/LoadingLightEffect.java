/*
 * Shows a loading light with a single expand-collapse node. The class registers itself as the path
 * renderer for that node, so drawRect calls reposition and resize the node. setColor calls are
 * read as state codes, where 6001, 6002 and 6003 each play the animation group with the same id.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.draw.PathRenderer;

import effect.animation.ExpandCollapsePaint;

public class LoadingLightEffect extends BaseSurfaceLightEffect implements PathRenderer {
    private ExpandCollapsePaint loadingLight;

    public LoadingLightEffect(Context context) {
        super(context, 108, 1.0f);
        initEffect();
        // The hard-light flag is applied only when the inherited shader effect is present.
        if (shaderEffect != null) {
            shaderEffect.setSelfHardLight(true);
        }
        addLoadingEmitter();
    }

    private void handleLoadingState(int state) {
        // Any value other than the three codes does nothing.
        switch (state) {
            case 6001:
                playGroup(6001);
                break;
            case 6002:
                playGroup(6002);
                break;
            case 6003:
                playGroup(6003);
                break;
        }
    }

    private void updateLoadingPosition(float x, float y, float width, float height) {
        if (loadingLight != null) {
            loadingLight.setPosition(x, y);
            loadingLight.setSize(width, height);
        }
    }

    private void addLoadingEmitter() {
        loadingLight = new ExpandCollapsePaint(context);
        addNode(loadingLight);
        // The animation is started with this object as its renderer, so its drawRect and setColor
        // callbacks land in the methods below.
        loadingLight.startAnimation(this);
        registerPathRenderer(this);
    }

    @Override
    public void drawRect(float x, float y, float width, float height) {
        updateLoadingPosition(x, y, width, height);
    }

    @Override
    public void setColor(int color) {
        handleLoadingState(color);
    }
}
