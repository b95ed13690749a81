/*
 * Wraps a Drawable and recolours named paths in vector and animated vector drawables, either from
 * a colour map set directly or from system and theme colours. The factory methods pick the Lottie
 * subclass for .json animations or when asked, and the plain wrapper otherwise. Every
 * system-colour callback funnels into applySystemColor. It acts only when the ROM style check
 * passes, a context exists, no explicit colour map has been set and target names are present.
 * Animation start, stop and callback registration act only on AnimatedVectorDrawable instances.
 */
package com.torviria.widget.blank;

import android.content.Context;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextUtils;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.util.HashMap;
import java.util.List;

public class BlankIconDrawable implements VThemeIconUtils.ISystemColorRom14 {
    protected boolean systemColorEnabled = true;
    protected Context context;
    public Drawable drawable;
    protected HashMap<String, Integer> colorMap;
    protected List<String[]> keyPathList;
    protected List<String> targetNames;
    protected HashMap<String[], Integer> keyPathColors;
    public BlankIconDrawable(Drawable drawable) {
        this(null,drawable);
    }

    public static BlankIconDrawable create(Context context, int drawableRes, String animRes) {
        // The suffix check is case-sensitive; the name is handed to the Lottie subclass, which
        // loads it as an asset.
        if (!TextUtils.isEmpty(animRes) && (animRes.endsWith(".json"))) {
            return new BlankLottieDrawable(context, animRes);
        }
        if (drawableRes > 0) {
            // mutate() gives this wrapper its own drawable state, so recolouring does not change
            // other drawables loaded from the same resource; a zero or negative resource wraps
            // null.
            return new BlankIconDrawable(context, context.getDrawable(drawableRes).mutate());
        }
        return new BlankIconDrawable(context,null);
    }
    public static BlankIconDrawable createWithDrawable(Context context, Drawable drawable, boolean isLottie) {
        if(isLottie){
            return new BlankLottieDrawable(context, drawable);
        }else {
            return new BlankIconDrawable(context, drawable);
        }
    }

    private Animatable2.AnimationCallback animationCallback;

    /**
     * Other drawable types, including null, are left unchanged.
     */
    private void applyVectorColors(HashMap<String, Integer> colorMap) {
        if(drawable instanceof AnimatedVectorDrawable){
            VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(drawable, colorMap);
        }
        else if(drawable instanceof VectorDrawable){
            VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, colorMap);
        }
    }

    public void setColorMap(HashMap<String, Integer> colorMap) {
        // Storing the map also stops applySystemColor from overriding these colours later.
        this.colorMap = colorMap;
        applyVectorColors(colorMap);
    }

    public Drawable getDrawable(){
        return drawable;
    }

    public void registerAnimationCallback2(Animatable2.AnimationCallback animationCallback) {
        if (drawable instanceof AnimatedVectorDrawable) {
            // The callback is stored only for animated vectors, so unregisterAnimationCallback2
            // can remove it.
            this.animationCallback = animationCallback;
            ((AnimatedVectorDrawable) drawable).registerAnimationCallback(animationCallback);
        }
    }

    // 未设置颜色表时，把系统色填充到所有目标路径
    protected void applySystemColor(int color) {
        if (!VRomVersionUtils.isDomesticStyle16(context)) {
            return;
        }
        if (context == null) {
            return;
        }
        // Example: targets [a, b] with colour C build {a: C, b: C}; the map is local, so colorMap
        // stays null and later system colour changes still apply.
        if (colorMap == null && !VCollectionUtils.isEmpty(targetNames)) {
            HashMap<String, Integer> colorMap = new HashMap<>();
            for (String targetName : targetNames) {
                colorMap.put(targetName, color);
            }
            applyVectorColors(colorMap);
        }
    }

    public void setSystemColorEnabled(boolean systemColorEnabled) {
        this.systemColorEnabled = systemColorEnabled;
        // Passes this object as the ISystemColorRom14 argument, whose callbacks below all end in
        // applySystemColor.
        VThemeIconUtils.setSystemColorOS4(context, systemColorEnabled, this);
    }

    public void setKeyPathColors(HashMap<String[], Integer> keyPathColors) {
        // Only stored here; the Lottie subclass also tints with it, and there a non-null value
        // makes applySystemColor skip.
        this.keyPathColors = keyPathColors;
    }

    public void setKeyPathList(List<String[]> keyPathList) {
        this.keyPathList = keyPathList;
    }

    public void setTargetNames(List<String> targetNames) {
        this.targetNames = targetNames;
    }
    public void start2() {
        if (drawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) drawable).start();
        }
    }

    public void stop2() {
        if (drawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) drawable).stop();
            // Stopping also removes the registered callback, so after stop2 a new
            // registerAnimationCallback2 call is needed to get notifications again.
            unregisterAnimationCallback2();
        }
    }

    public void unregisterAnimationCallback2() {
        if (drawable instanceof AnimatedVectorDrawable && animationCallback != null) {
            ((AnimatedVectorDrawable) drawable).unregisterAnimationCallback(animationCallback);
        }
    }
    @Override
    public void setMyDynamicColor() {
        // The day and night variants differ only in the tone index passed with the primary type.
        applySystemColor(VThemeIconUtils.getMyDynamicColorByType(context,VThemeIconUtils.MY_PRIMARY,VThemeIconUtils.MY_INDEX_40));
    }

    @Override
    public void setMyDynamicColorNightMode() {
        applySystemColor(VThemeIconUtils.getMyDynamicColorByType(context,VThemeIconUtils.MY_PRIMARY,VThemeIconUtils.MY_INDEX_80));
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColor) {
        // Needs at least two entries: day uses index 1, while the night variant blends index 2
        // toward white and needs three.
        applySystemColor(systemColor[1]);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColor) {
        applySystemColor(VThemeIconUtils.overlayColorWhite(systemColor[2]));
    }

    @Override
    public void setViewDefaultColor() {
        applySystemColor(VThemeIconUtils.getThemeMainColor(context));
    }
    /**
     * The single-argument constructor comes here with a null context, and then applySystemColor
     * does not recolour.
     */
    public BlankIconDrawable(Context context, Drawable drawable) {
        this.context = context;
        this.drawable = drawable;
    }

}
