/*
 * Builds and tunes system light effects layered onto one view through a fluent API: create wraps
 * the view weakly and assigns a log id, the add methods attach an ambient light or one of two
 * border highlight variants, and the setters forward parameters to whichever effects exist. The
 * view, every effect and the shared animation dispatcher are held through weak references. Each
 * call does nothing when its referent is gone or system effects are disabled in EffectConfig. Draw
 * orders are read when a layer is attached, so setEffectDrawOrder must come before the matching
 * add call.
 */
package app.lighteffect;

import android.graphics.MaskFilter;
import android.graphics.RenderNode;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.base.BaseInnerLightEffect;
import com.vivo.systemlighteffect.base.BaseOuterGrowEffect;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

import animation4.AnimationDispatcher;

import effect.AmbientEffect;
import app.effect3.EffectAttacher;

import app.debug.EffectConfig;
import app.debug.HdrUtils;
import app.debug.Logger;

import app.vibrancy.BlurSupport;
import app.vibrancy.SystemEffectFlags;
import app.vibrancy.VibrancyUtils;

public class LightEffectBuilder {
    /**
     * Static counter appended to each id so builders for views of the same class log distinctly;
     * it only grows.
     */
    private static int instanceCounter = 0;
    private LightEffectBuilder(){
    }
    /**
     * Checks HDR support for the view's context, then sets up the builder. The id joins the view's
     * simple class name with the counter, e.g. the first builder for a TextView gets
     * "[LightEffect]TextView0". setFPS(60) runs before any effect or dispatcher exists, so it only
     * stores 60 for later binding.
     */
    public static LightEffectBuilder create(@NonNull View v){
        HdrUtils.checkHdrSupport(v.getContext());
        LightEffectBuilder callback = new LightEffectBuilder();
        callback.view = new WeakReference<>(v);
        callback.id = "[LightEffect]" + v.getClass().getSimpleName() + (instanceCounter++);
        Logger.debug("ViewEffect", "builder id:" + callback.id);
        callback.setFPS(60);
        return callback;
    }

    /** 控制器 */
    private WeakReference<AnimationDispatcher> controller = null;
    /** fps */
    private int fps = 0;
    private int effectOrder0 = 0;
    /**
     * Effect type 2 maps to this field and type 1 to the next one, so the defaults are 2 for type
     * 2 and 3 for type 1.
     */
    private int effectOrder2 = 2;
    private int effectOrder1 = 3;
    /** 边线高光绘制层级 */
    private int effectOrder3 = 2;
    /** 环境光绘制层级 */
    private int effectOrder4 = 1;
    private int reservedOrder = 1;
    private int effectOrder5 = 1;

    /**
     * Effects are held weakly so the builder never keeps them alive; in this class the surface,
     * inner and outer-grow references are read only through setFPS.
     */
    private WeakReference<BaseSurfaceLightEffect> surfaceEffect;
    /** 内发光 */
    private WeakReference<BaseInnerLightEffect> innerEffect;
    private WeakReference<BaseOuterGrowEffect> outerGrowEffect;

    /** 边线高光 */
    private WeakReference<BorderHighLightEffect> borderEffect;
    /** 环境光 */
    private WeakReference<AmbientLightEffect> ambientEffect;
    private WeakReference<RenderNode.PositionUpdateListener> vearsionEffect = null;
    private final int[] viewPosition = new int[] {0, 0};
    private String id = null;
    /** 边线高光版本，-1 表示尚未读取 */
    private int version = -1;

    /**
     * Runs the consumer only when a border effect was attached, system effects are enabled and the
     * effect hasn't been collected; otherwise the call does nothing. The other with helpers apply
     * the same three checks to their own reference.
     */
    private void withBorderEffect(Consumer<BorderHighLightEffect> eff) {
        if (borderEffect != null && EffectConfig.getInstance().isSystemEffectEnabled()) {
            BorderHighLightEffect border = borderEffect.get();
            if (border != null) {
                eff.accept(border);
            }
        }
    }

    private void withAmbientEffect(Consumer<AmbientLightEffect> eff) {
        if (ambientEffect != null && EffectConfig.getInstance().isSystemEffectEnabled()) {
            AmbientLightEffect amb = ambientEffect.get();
            if (amb != null) {
                eff.accept(amb);
            }
        }
    }

    private void withInnerEffect(Consumer<BaseInnerLightEffect> eff) {
        if (innerEffect != null && EffectConfig.getInstance().isSystemEffectEnabled()) {
            BaseInnerLightEffect inn = innerEffect.get();
            if (inn != null) {
                eff.accept(inn);
            }
        }
    }

    private void withOuterGrowEffect(Consumer<BaseOuterGrowEffect> eff) {
        if (outerGrowEffect != null && EffectConfig.getInstance().isSystemEffectEnabled()) {
            BaseOuterGrowEffect outer = outerGrowEffect.get();
            if (outer != null) {
                eff.accept(outer);
            }
        }
    }

    private void withSurfaceEffect(Consumer<BaseSurfaceLightEffect> eff) {
        if (surfaceEffect != null && EffectConfig.getInstance().isSystemEffectEnabled()) {
            BaseSurfaceLightEffect sur = surfaceEffect.get();
            if (sur != null) {
                eff.accept(sur);
            }
        }
    }

    /**
     * Weak so the builder doesn't keep the view alive; once it is collected every withView call,
     * and with it every add call, does nothing.
     */
    private WeakReference<View> view = null;

    private void withView(Consumer<View> view) {
        if (this.view != null && EffectConfig.getInstance().isSystemEffectEnabled()) {
            View v = this.view.get();
            if (v != null) {
                view.accept(v);
            }
        }
    }

    /**
     * 环境光
     */
    private void addAmbientLightLayer(boolean flag, View vi) {
        // Attaches at most once. If realtime blur is off the reference stays null, so a later call
        // checks again and every ambient setter meanwhile does nothing.
        if (ambientEffect == null) {
            if (BlurSupport.isRealtimeBlurOn(vi.getContext())) {
                AmbientLightEffect effect = new AmbientLightEffect(vi.getContext());
                // Keeps the instance returned by attachClipped rather than the one constructed,
                // and reads effectOrder4 now, so a later draw order change does not move this
                // layer.
                effect = EffectAttacher.attachClipped(vi, effect, this.effectOrder4, flag);
                effect.setName(this.id + "#" + effect.getClass().getSimpleName());
                ambientEffect = new WeakReference<>(effect);
            } else {
                Logger.debug("ViewEffect", "addAmbientLight: 当前环境不支持环境光 id:" + this.id);
            }
        }
    }

    /**
     * 边线高光
     */
    private void addBorderHighLightLayer(View vi) {
        // Skips when the border flag is off or a border effect already exists, so repeated calls
        // add a single layer.
        if (borderEffect == null && SystemEffectFlags.isBorderEnabled()) {
            BorderHighLightEffect effect = new BorderHighLightEffect(vi.getContext());
            effect = EffectAttacher.attach(vi, effect, effectOrder3);
            effect.setName(this.id + "#" + effect.getClass().getSimpleName());
            borderEffect = new WeakReference<>(effect);
            // Joins the shared animation dispatcher and picks up the stored fps.
            bindEffectController(effect);
        }
    }

    /**
     * Second border variant, used when the border version is 2; it takes its draw order from the
     * same effectOrder3 as the first variant.
     */
    private WeakReference<TrailInnerStrokeEffect> eff;

    private void withTrailEffect(Consumer<TrailInnerStrokeEffect> consumer) {
        if (eff != null && EffectConfig.getInstance().isSystemEffectEnabled()) {
            TrailInnerStrokeEffect trail = eff.get();
            if (trail != null) {
                consumer.accept(trail);
            }
        }
    }

    /**
     * 第二版边线高光
     */
    private void addTrailStrokeLayer(View v) {
        // Unlike the version 1 path this does not check the border flag itself; addBorderHighLight
        // has already returned early when it is off.
        if (eff == null) {
            TrailInnerStrokeEffect effect = new TrailInnerStrokeEffect(v.getContext());
            effect = EffectAttacher.attachClipped(v, effect, effectOrder3, false);
            effect.setName(this.id + "#" + effect.getClass().getSimpleName());
            eff = new WeakReference<>(effect);
            bindEffectController(effect);
        }
    }

    /**
     * 环境光参数
     */
    public LightEffectBuilder setAmbientLightParams(int order, float shapeId, float width, float height, float cornerX, float cornersY) {
        withAmbientEffect((amb) -> amb.addOvalAmbientEffect(order, shapeId, width, height, cornerX, cornersY));
        return this;
    }

    /**
     * 边线高光
     */
    public LightEffectBuilder addBorderHighLight() {
        if (!SystemEffectFlags.isBorderEnabled()) {
            return this;
        }
        // Read once and cached, so a change in the reported version after the first call is not
        // seen by this builder.
        if (this.version == -1) {
            this.version = SystemEffectFlags.getBorderVersion();
        }
        Logger.debug("ViewEffect", "addBorderHL id:" + this.id + ", Version:" + this.version);
        // Version 1 attaches the border highlight layer, version 2 the trail stroke layer, and any
        // other value adds nothing beyond the log line.
        if (1 == this.version) {
            withView((vi) -> addBorderHighLightLayer(vi));

        } else if (2 == this.version) {
             withView((vi) -> addTrailStrokeLayer(vi));
        }
        return this;
    }

    /**
     * Passes j on as the first int argument and 0 as the second, so the trail variant gets mode 1
     * when vibrancy is requested; e.g. enableBorderLightVibrancy(true, 5) becomes
     * enableVibrancy(true, 5, 0).
     */
    public LightEffectBuilder enableBorderLightVibrancy(boolean supportVibrancy, int j) {
        Logger.debug("ViewEffect", "enableBorderLightVibrancy supportVibrancy:" + supportVibrancy + " id:" + this.id);
        return enableVibrancy(supportVibrancy, j, 0);
    }

    public LightEffectBuilder enableVibrancy(boolean supportVibrancy, int i, int j) {
        Logger.debug("ViewEffect", "enableBorderLightVibrancy2 supportVibrancy:" + supportVibrancy + " id:" + this.id);
        // A space level of 0 turns vibrancy off entirely, before either border variant is touched.
        if (EffectConfig.getInstance().getSpaceLevel() == 0) {
            Logger.warn("ViewEffect", "enableBorderLightVibrancy: 当前设备不支持透彩色");
            return this;
        }
        withView((vi) -> {
            if (borderEffect != null && EffectConfig.getInstance().isSystemEffectEnabled()) {
                BorderHighLightEffect effect = borderEffect.get();
                if (effect != null) {
                    effect.setVibrancyMode(vi, supportVibrancy, i, j);
                }
            }
        });
        withView((vi) -> {
            if (eff != null && EffectConfig.getInstance().isSystemEffectEnabled()) {
                TrailInnerStrokeEffect effect = eff.get();
                if (effect != null) {
                    // Mode for attachToView: 0 when vibrancy is off, 1 when it is on with j 0, 2
                    // when it is on with any other j; e.g. (true, 3, 7) attaches with mode 2.
                    int i2 = 0;
                    if (supportVibrancy) {
                        i2 = j == 0 ? 1 : 2;
                    }
                    effect.attachToView(vi, i, i2);
                }
            }
        });
        return this;
    }

    /**
     * Same as addAmbientLightWithFlag(false); the flag is passed through to attachClipped.
     */
    public LightEffectBuilder addAmbientLight() {
        return addAmbientLightWithFlag(false);
    }

    /**
     * 添加环境光
     */
    public LightEffectBuilder addAmbientLightWithFlag(boolean flag) {
        Logger.debug("ViewEffect", "addAmbientLight id:" + this.id);
        // Needs the view alive and system effects enabled; otherwise no ambient layer is attached.
        withView((vi) -> addAmbientLightLayer(flag, vi));
        return this;
    }

    public LightEffectBuilder hideBorderHighLight() {
        Logger.debug("ViewEffect", "hideBorderHL id:" + this.id);
        // Both variants are toggled because either may be the attached one, depending on the
        // border version; the absent one is skipped by its helper.
        withBorderEffect((effect) -> effect.setEnabled(false));
        withTrailEffect((effect) -> effect.setEnabled(false));
        return this;
    }

    public LightEffectBuilder setAmbientLightDelay(int duration) {
        // Hides the ambient light over the given duration, passing a callback that reapplies
        // vibrancy on the view, with the content type mapped from effectOrder4, if the effect
        // carries vibrancy.
        withAmbientEffect((amb) -> amb.hideAmbientLightEffect(duration, () -> {
            if (amb.hasVibrancyEffect()) {
                withView((vi) -> VibrancyUtils.setVibrancyEffect(vi, amb.getVibrancyStyle(), VibrancyUtils.mapContentType(effectOrder4), 1));
            }
        }));

        return this;
    }

    /**
     * The first effect bound supplies the dispatcher: its node gets the stored fps and becomes the
     * shared controller, and later effects reuse it. If that weak reference has been cleared,
     * controller stays non-null, so no new dispatcher is taken and removeNode is skipped. In every
     * case the effect receives the stored fps.
     */
    private LightEffectBuilder bindEffectController(@NonNull AmbientEffect effect) {
        withView((v) -> {
            AnimationDispatcher dispatcher = null;
            if (controller == null) {
                dispatcher = effect.getNode();
                dispatcher.setFrameRate(fps);
                controller = new WeakReference<>(dispatcher);
            } else {
                dispatcher = controller.get();
            }
            if (dispatcher != null) {
                effect.removeNode(dispatcher);
            }
            effect.setFps(fps);
        });
        return this;
    }

    /**
     * Affects only the version 1 border effect.
     */
    public LightEffectBuilder setBorderClipPathOpen(boolean enable) {
        Logger.debug("ViewEffect", "setBorderHLOpenClipPath id:" + this.id);
        withBorderEffect((effect) -> effect.setEffectEnabled(enable));
        return this;
    }

    public LightEffectBuilder setAmbientLightPair(int order, int size) {
        withAmbientEffect((amb) -> amb.setAnimationDuration(order, size));
        return this;
    }

    public LightEffectBuilder setAmbientLightValue(int order, float size) {
        withAmbientEffect((amb) -> amb.setBlurRadius(order, size));
        return this;
    }

    public LightEffectBuilder setAmbientLightGradient(int order, int[] color, float[] size, float[] size2) {
        withAmbientEffect((amb) -> amb.setGradient(order, color, size, size2));
        return this;
    }

    /**
     * Only the version 1 border takes a mask filter; the trail variant is left as it is.
     */
    public LightEffectBuilder setBorderInnerBlurFilter(MaskFilter maskFilter) {
        Logger.debug("ViewEffect", "setBorderHLInnerBlurMaskFilter id:" + this.id);
        withBorderEffect((effect) -> effect.setInnerMaskFilter(maskFilter));
        return this;
    }

    public LightEffectBuilder setBorderInnerColor(int color) {
        Logger.debug("ViewEffect", "setBorderHLInnerColor id:" + this.id);
        withBorderEffect((effect) -> effect.setInnerColor(color));
        // The trail variant gets the same color through applyColor, with 1 as its second argument.
        withTrailEffect((effect) -> effect.applyColor(color, 1));
        return this;
    }

    public LightEffectBuilder setAmbientLightStyle(int style) {
        withAmbientEffect((amb) -> {
            withView((vi) -> {
                // Vibrancy is applied before showAmbientEffect, using the effect's current display
                // state.
                if (amb.hasVibrancyEffect()) {
                    VibrancyUtils.applyVibrancyEffect(vi, amb.getVibrancyStyle(), VibrancyUtils.mapContentType(effectOrder4), 1, amb.getDisplayState());
                }
            });
            amb.showAmbientEffect(style);
        });
        return this;
    }

    public LightEffectBuilder setBorderShapeType(int shapeType, int borderStyle, int roundR, int camouflage) {
        Logger.debug("ViewEffect", "setBorderHLShapeType id:" + this.id + " shapeType: "
                + shapeType + " edgeConfig:" + borderStyle + " innerConfig:" + roundR + " gradientConfig:" + camouflage);
        withBorderEffect((effect) -> effect.setShapeType(shapeType, borderStyle, roundR, camouflage));
        // Both variants receive the same four values, the trail variant through configure.
        withTrailEffect((effect) -> effect.configure(shapeType, borderStyle, roundR, camouflage));
        return this;
    }

    public LightEffectBuilder showBorderHighLight() {
        Logger.debug("ViewEffect", "showBorderHL id:" + this.id);
        withBorderEffect((effect) -> effect.setEnabled(true));
        withTrailEffect((effect) -> effect.setEnabled(true));
        return this;
    }

    public LightEffectBuilder setBorderInnerAlpha(@IntRange(from = 0, to = 255) int alpha) {
        Logger.debug("ViewEffect", "setBorderHLInnerAlpha id:" + this.id);
        withBorderEffect((effect) -> effect.setInnerAlpha(alpha));
        // The trail variant takes the alpha as opacity, with 0 as its second argument.
        withTrailEffect((effect) -> effect.setOpacity(alpha, 0));
        return this;
    }

    /**
     * fps
     */
    public LightEffectBuilder setFPS(int fps) {
        // Updates the shared dispatcher if it is still reachable, then stores fps for effects
        // bound later. It then pushes fps to the surface, inner, border and outer-grow effects;
        // the trail effect gets fps only when it is bound.
        Logger.debug("ViewEffect", "setFPS fps:" + fps + " id:" + this.id);
        if (controller != null) {
            AnimationDispatcher controller = this.controller.get();
            if (controller != null) {
                controller.setFrameRate(fps);
            }
        }
        this.fps = fps;
        withSurfaceEffect((eff) -> eff.setFps(fps));
        withInnerEffect((eff) -> eff.setFps(fps));
        withBorderEffect((effect) -> effect.setFps(fps));
        withOuterGrowEffect((effect) -> effect.setFps(fps));
        return this;
    }

    /**
     * 绘制层级
     *
     * @param effectType 类型
     * @param order      层级
     */
    public LightEffectBuilder setEffectDrawOrder(int effectType, int order) {
        Logger.debug("ViewEffect", "setEffectDrawOrder effectType:" + effectType + " drawOrder:" + order + " id:" + this.id);
        // Runs inside withView, so the order is stored only while the view is alive and system
        // effects are enabled, and unknown types are ignored. E.g. setEffectDrawOrder(4, 5) must
        // come before addAmbientLight for the ambient layer to use 5.
        withView((vi) -> {
            switch (effectType) {
                case 0:
                    this.effectOrder0 = order;
                    break;
                case 1:
                    this.effectOrder1 = order;
                    break;
                case 2:
                    this.effectOrder2 = order;
                    break;
                case 3:
                    this.effectOrder3 = order;
                    break;
                case 4:
                    this.effectOrder4 = order;
                    break;
                case 5:
                    this.effectOrder5 = order;
                    break;
                default:
                    break;
            }
        });
        return this;
    }

    /**
     * 环境光色片参数
     */
    public LightEffectBuilder setAmbientColorParams(int order, float shapeId, float x, float y, float width, float height) {
        // Forwards the values unchanged; does nothing when no ambient effect is attached.
        withAmbientEffect((amb) -> amb.updateCircleOrOvalSizeAndPosition(order, shapeId, x, y, width, height));
        return this;
    }
}
