/*
 * Sets up and drives the visual effects around a floating action button: a drop shadow, a blurred
 * glow, a scaled and tinted material layer, and a reflection-driven frosted background. The
 * constructor installs a global shader configuration and a blur helper, and each attach method
 * then builds one effect on a given view. The enabled and shown flags are read when an attach
 * method runs, so their setters have to be called before it. Later calls such as show, hide,
 * recolour and update only act on effects that have already been attached.
 */
package com.torviria.widget.button.fab;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;

import java.util.ArrayList;
import java.util.List;

import app.lighteffect.LightEffectBuilder;

import app.shader3.FilterLayer;
import app.shader3.ShaderConfig;
import app.shader3.FifthFilterShader;

public class FabButtonHelper {
    private LightEffectBuilder shadow;
    private LightEffectBuilder material;
    private LightEffectBuilder blur;
    /**
     * Read by attachShadow and attachBlur at apply time, so a change after attaching does not
     * reach effects that were already built.
     */
    private boolean shadowEnabled;
    /**
     * Remembered even while no material exists, so that a later attachMaterial shows the layer
     * straight away.
     */
    private boolean materialShown;
    private boolean blurEnabled;
    private int lightGrayColor = Color.parseColor("#dedede");
    private int whiteColor = Color.parseColor("#ffffff");
    private int softWhiteColor = Color.parseColor("#f2f2f2");
    private int shadowAlpha = 125;
    private FifthFilterShader backgroundBlurHelper;
    private Context context;
    /**
     * Each new helper replaces the process-wide ShaderConfig instance through initMaterials.
     */
    public FabButtonHelper(Context context) {
        this.context = context;
        initMaterials();
    }

    private void initMaterials() {

        //自定义了blureffect5的颜色
        ShaderConfig conf = new ShaderConfig();
        // The order of the list matters: setBackgroundBlur reads the entry at index 3 and rewrites
        // its colour, so inserting or reordering layers changes which one is tinted.
        List<FilterLayer> filterLayers = new ArrayList<>();
        FilterLayer layer0 = new FilterLayer(6, new int[]{0x99, 0x99, 0x99}, 0.99f);
        FilterLayer layer1 = new FilterLayer(13, new int[]{0xff, 0xff, 0xff}, 0.99f);
        FilterLayer layer2 = new FilterLayer(0, new int[]{0xff, 0xff, 0xff}, 0.50f);
        FilterLayer layer3 = new FilterLayer(11, new int[]{0x00, 0x7a, 0xff}, 0.99f);
        FilterLayer layer4 = new FilterLayer(4, new int[]{0xff, 0xff, 0xff}, 0.10f);
        filterLayers.add(layer0);
        filterLayers.add(layer1);
        filterLayers.add(layer2);
        filterLayers.add(layer3);
        filterLayers.add(layer4);
        conf.filterLayers = filterLayers;
        // Installs the configuration globally, and setBackgroundBlur reads it back from there
        // rather than from this object.
        ShaderConfig.setInstance(conf);
        backgroundBlurHelper = new FifthFilterShader(context);
    }

    public void setBlurVisible(boolean visible){
        if(blur != null){
            if(visible)
                blur.show();
            else
                blur.hide();
        }
    }
    /**
     * The shadow is built with the current shadowEnabled value, so setShadowEnabled must come
     * first.
     */
    public void attachShadow(View targetView) {
        shadow = LightEffectBuilder.with(targetView)
                .asShadow()
                .setShadowOffsets(1, 2, 2, 0)
                .setEnabled(true)
                .apply(shadowEnabled, 3);
    }

    public void attachBlur(View targetView) {
        // The blur radius is converted from dp to pixels, which keeps the glow the same physical
        // size on any screen density.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(VPixelUtils.dp2Px(22f), BlurMaskFilter.Blur.NORMAL);
        blur = LightEffectBuilder.with(targetView)
                .asShadow()
                .setShadowOffsets(1, 0, 1, 0)
                .setShadowAlpha(240)
                .setMaskFilter(blurMaskFilter)
                .setShadowColor(softWhiteColor)
                .setEnabled(true)
                .apply(shadowEnabled, 3);
    }

    public void attachMaterial(View targetView, float scale, int color, int realSize, float shadowY, float shadowX) {

        float size = realSize;
        // The clip radius is half the size, scaled by the press scale; for realSize 100 it becomes
        // pressedScale × 50.
        float clipPath = VFabButton.pressedScale * size / 2;
        material = LightEffectBuilder.with(targetView)
                .setLayerType(4, 0)
                .asLayers();
        // The layer is centred horizontally on the view's current width but vertically on the
        // given size, each offset by its shadow value; a view that has not been laid out yet has
        // width 0, so the centre x is just shadowX.
        material.addLayer(targetView.getId(), size, size, clipPath, shadowX + targetView.getWidth() / 2f, shadowY+size / 2f);
        material.setLayerScale(targetView.getId(), scale);
        // The blurEnabled flag must be set before this call, because changing it later does not
        // alter an existing layer.
        if (blurEnabled) {
            material.setLayerMode(targetView.getId(), 0);
        }
        applyMaterialColor(targetView, color);
        if (materialShown) {
            material.showLayer(targetView.getId());
        }
    }

    /*
     * 背景实现毛玻璃效果，并设置相应的超级颜色
     */
    public void setBackgroundBlur(View targetView, int color, int size, Drawable drawable) {
        try {
            // Changes the shared layer list in place, so the new colour also affects every other
            // user of the global configuration.
            List<FilterLayer> layers = ShaderConfig.getInstance().filterLayers;
            FilterLayer layer3 = layers.get(3);
            int[] splitRgb = splitColor(color);
            layer3.setRgb(splitRgb);
            // Any reflection or shader failure in this block jumps to the catch, which falls back
            // to the plain drawable.
            VReflectionUtils.invokeMethodAll(targetView, "setMaterial",0,1);
            VReflectionUtils.invokeMethodAll(targetView, "setMaterialCornerRadius",size / 2f);
            backgroundBlurHelper.applyToView(targetView);
            backgroundBlurHelper.setLayers(layers);
            backgroundBlurHelper.setGeometry(size / 2f, (float) size, (float) size);
            VReflectionUtils.invokeMethodAll(targetView, "setVibrancyEffect", backgroundBlurHelper.getShader(), 1);
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("AbsFabButtonHelper", "serBackGroundBlur error" + e.getMessage());
            }
            // The fallback background is always set when an exception occurs, whether or not debug
            // logging is on.
            targetView.setBackground(drawable);
        }
    }

    /*
     * 将一个颜色切分成红色、绿色、蓝色3个分量
     * 颜色大小也是 0-255
     */
    public int[] splitColor(int color) {
        int[] rgb = new int[3];
        // Only the low 24 bits are kept and alpha is dropped; for example 0xFF336699 gives {0x33,
        // 0x66, 0x99}, which is {51, 102, 153}.
        rgb[0] = (color >> 16) & 0xFF;
        rgb[1] = (color >> 8) & 0xFF;
        rgb[2] = color & 0xFF;
        return rgb;
    }


    /*
     * 给button背景添加亮色材质
     */
    public void applyLightMaterial(View targetView) {
        try {
            // Failures here are only logged, so the view keeps whatever material it had before.
            VReflectionUtils.invokeMethodAll(targetView, "setMaterialCustomized", 0.1f, 0.4f, whiteColor, 0.4f, 6, 0, 0.0f, 0, 0, 0.0f, 0, 1.0f, 0, 1);
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("AbsFabButtonHelper", "serBackGroundBlur error" + e.getMessage());
            }
        }
    }

    public void setShadowVisible(boolean visible){
        if(shadow != null){
            if(visible)
                shadow.show();
            else
                shadow.hide();
        }
    }
    public void showMaterial(View targetView, boolean shown) {
        // The flag is stored before the null check, so a call made before attachMaterial still
        // takes effect when the layer is created.
        materialShown = shown;
        if (material != null) {
            if (shown) {
                material.showLayer(targetView.getId());
            } else {
                material.hideLayer(targetView.getId());
            }
        }
    }

    /*
     * 给Button背景添加暗色材质
     */
    public void applyDarkMaterial(View targetView) {
        try {
            VReflectionUtils.invokeMethodAll(targetView, "setMaterialCustomized", 0.22f, 0.0f, softWhiteColor, 0.99f, 11, 0, 0.0f, 0, 0, 0.0f, 0, 1.0f, 0, 1);
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("AbsFabButtonHelper", "serBackGroundBlur error" + e.getMessage());
            }
        }
    }

    public void setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
    }

    public void setMaterialShown(boolean shown) {
        materialShown = shown;
    }

    public interface FabStateCallback {

    }

    public void setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
    }

    public void applyMaterialColor(View targetView, int color) {
        if (material != null) {
            // In night mode the gradient runs from 0.2 to 0.6 alpha; otherwise it stays fully
            // opaque across its length.
            boolean isNightMode = VNightModeUtils.isNightMode(context);
            float startAlpha = 1.0f, endAlpha = 1.0f;
            if (isNightMode) {
                startAlpha = 0.2f;
                endAlpha = 0.6f;
            }
            // Both stops use the same colour, so the gradient only varies alpha from the start of
            // the layer to its end.
            material.setLayerGradient(targetView.getId(), new int[]{color, color}, new float[]{startAlpha, endAlpha}, new float[]{0.0f, 1.0f});
        }
    }

    public void updateMaterial(View targetView, float radius, float scale, float size, float shadowX, float shadowY) {
        if (material != null) {
            material.setLayerScale(targetView.getId(), scale);
            // A single radius value is passed for all three size arguments, and the centre here is
            // size/2 plus the shadow offsets on both axes.
            material.updateLayer(targetView.getId(), radius, radius, radius,size/2f+shadowX,size/2f+shadowY);

        }
    }

    public void setMaterialAlpha(View targetView, float alpha) {
        if (material != null)
            material.setLayerScale(targetView.getId(), alpha);
    }
}
