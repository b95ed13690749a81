/*
 * Drives a platform font-symbol engine through reflection. It loads the FontSymbolDrawable and
 * FontSymbolSpan classes by name, looks up their methods on first use into static Method fields,
 * and sends each value to whichever of the two classes the target's class name matches. A
 * singleton from getInstance checks, when it is built, whether the engine is enabled and which
 * font version it reports. Callers fill a DrawableBuilder; createDrawableWithOptions or bindToView
 * then builds a symbol drawable, pushes the builder through applyFastDraw in a fixed order, and
 * falls back to a default drawable or resource when the engine is off or the result is not valid.
 * Reflection failures are swallowed and show up only as false, null or no effect.
 */
package app.tint;

import app.token.SymbolTypeRegistry;
import app.token.TokenHolderBase;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SizeF;
import android.view.View;
import android.widget.ImageView;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import app.wallet.font.FontWeightManager;

/**
 * Reflection wrapper around the system font symbol engine
 * (FontSymbolDrawable and FontSymbolSpan).
 * @param <T>
 */
public class DrawableTintHelper<T extends View> {
    /**
     * Baseline font size, read once from a system property when the class loads, with 550 used
     * when the property is unset. scaleByFontSize divides the current system font size by this
     * value to get its ratio.
     */
    public static final int defaultFontSize = com.torviria.core.utils.VSystemPropertiesUtils.get("persist.vivo.defaultsize", 550);
    /**
     * Last scale factor computed by scaleByFontSize. It is static, so all instances share it, and
     * every scaled weight overwrites it. No other method reads it.
     */
    private static float fontScale = 0.0f;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to an
     * instance that is only partly built.
     */
    private static volatile DrawableTintHelper instance = null;
    /**
     * Checked once per instance by the field initialiser, which runs before the constructor body,
     * so the constructor's log already shows the result. createDrawableWithOptions needs this to
     * be true before it tries the symbol path.
     */
    private boolean symbolEngineEnabled = checkSymbolEngineEnabled();
    /**
     * Engine font version, or 1 when the query fails. createDrawableWithOptions requires a value
     * above 1, so a failed query sends every build down the fallback path.
     */
    private int fontVersion = queryFontVersion();
    /**
     * Cached reflective handles for the span class's static probes and for the per-object isValid
     * and invalidate calls. Each is filled on its first use and reused on later calls.
     */
    private static Method symbolExistMethod;
    private static Method symbolEngineEnabledMethod;
    private static Method fontVersionMethod;
    private static Method drawableIsValid;
    private static Method spanIsValid;
    private static Method spanInvalidateSelf;

    /**
     * Setter caches kept in drawable and span pairs. Each is filled by the matching branch of its
     * wrapper from the first target that reaches that branch. Later targets in the same branch
     * reuse that Method even if their exact class differs.
     */
    private static Method drawableSetColor;
    private static Method spanSetColor;
    private static Method drawableSetColorStateLists;
    private static Method spanSetColorStateLists;
    private static Method drawableSetFrame;
    private static Method spanSetFrame;
    private static Method drawableSetWght;
    private static Method spanSetWght;
    private static Method drawableSetFixedWght;
    private static Method spanSetFixedWght;
    private static Method drawableSetAnimName;
    private static Method spanSetAnimName;
    private static Method drawableAddAnimStartListener;
    private static Method spanAddAnimStartListener;
    private static Method drawableAddAnimEndListener;
    private static Method spanAddAnimEndListener;
    private static Method drawableSetFastDraw;
    private static Method spanSetFastDraw;
    private static Method drawableSetAutoRefreshEnabled;
    private static Method spanSetAutoRefreshEnabled;
    private static Method drawableSetAnimationType;
    private static Method spanSetAnimationType;
    private static Method drawableSetAnimationStyle;
    private static Method spanSetAnimationStyle;
    private static Method drawableSetAnimationReversing;
    private static Method spanSetAnimationReversing;
    private static Method drawableSetAnimationDirection;
    private static Method spanSetAnimationDirection;
    private static Method spanSetAnimReplaceWithName;
    private static Method drawableSetAnimReplaceWithName;
    private static Method drawableSetAnimReplaceDirection;
    private static Method spanSetAnimReplaceDirection;
    private static Method drawableSetAnimReplaceWith;
    private static Method spanSetAnimReplaceWith;
    private static Method drawableSetAnimationRange;
    private static Method spanSetAnimationRange;
    private static Method drawableSetAnimInactiveLayersStyle;
    private static Method spanSetAnimInactiveLayersStyle;
    private static Method drawableSetAnimEndColor;
    private static Method drawableSetAnimEndColorByName;
    private static Method spanSetAnimEndColor;
    private static Method spanSetAnimEndColorByName;
    private static Method drawableSetAnimProgress;
    private static Method spanSetAnimProgress;
    private static Method drawableSetRenderType;
    private static Method spanSetRenderType;
    private static Method drawableSetIsAutoMirror;
    private static Method spanSetIsAutoMirror;
    private static Method drawableSetIsFixedDrawableSize;
    private static Method spanSetIsFixedDrawableSize;
    private static Method spanSetSymbolColorIsFollowSystemColorMode;
    private static Method drawableSetSymbolColorIsFollowSystemColorMode;
    private static Method spanSetSymbolSize;
    private static Method drawableSetSymbolSize;
    private static Method drawableSetSymbolParamsByToken;
    private static Method spanSetSymbolParamsByToken;
    private static Method spanSetLeftRightPadding;
    /**
     * Class handles loaded once by name. They stay null if the class cannot be found, so the
     * static probes that use them fail inside their own try blocks and return their fallback
     * values.
     */
    private static Class<?>  spanClass;
    private static Class<?> drawableClass;
    /**
     * Constructors that take either a symbol name or a numeric symbol id.
     * createDrawableWithOptions looks each one up the first time it needs it.
     */
    private static Constructor<?> drawableStringConstructor;
    private static Constructor<?> drawableIntConstructor;

    /**
     * Returns the span class. While the field is still null, each call retries Class.forName. Any
     * failure leaves null, and callers then fail inside their own try blocks.
     */
    private static Class<?> getSpanClass() {
        if (spanClass == null) {
            try {
                spanClass = Class.forName("android.graphics.text.fontsymbol.FontSymbolSpan");
            } catch (Exception ignored) {
            }
        }
        return spanClass;
    }

    /**
     * Same lazy, retrying lookup for the drawable class that createDrawableWithOptions constructs.
     * A failed lookup returns null.
     */
    private static Class<?> getDrawableClass() {
        if (drawableClass == null) {
            try {
                drawableClass = Class.forName("android.graphics.text.fontsymbol.FontSymbolDrawable");
            } catch (Exception ignored) {
            }
        }
        return drawableClass;
    }

    private static Method measureSymbolSizeMethod;

    /**
     * Calls the span class's static measureSymbolSize with the symbol id, size and weight, and
     * returns its SizeF unchanged. Any failure gives null, whether the class is missing, the
     * method is missing or the call throws, so callers must check for null.
     */
    public static SizeF measureSymbol(int symbolId, int size, int weight) {
        try {
            if (measureSymbolSizeMethod == null) {
                measureSymbolSizeMethod = getSpanClass().getDeclaredMethod("measureSymbolSize", int.class,int.class,int.class);
            }
            return (SizeF) measureSymbolSizeMethod.invoke(null, symbolId,size,weight);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Private, so getInstance is the only way to get an instance. By the time this body runs, both
     * field initialisers have already queried the engine, and the log records what they found.
     */
    private DrawableTintHelper() {
        VLogUtils.i("FontSymbolHelper", "isSymbolEngineEnabled=" + symbolEngineEnabled + ",fontVersion=" + fontVersion);
    }

    /**
     * Creates the shared instance lazily with double-checked locking. The read outside the lock
     * serves the common case once the instance exists. The second check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    public static DrawableTintHelper getInstance() {
        if (instance == null) {
            synchronized (DrawableTintHelper.class) {
                if (instance == null) {
                    instance = new DrawableTintHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Invokes the span class's static isSymbolEngineEnabled and returns its result. A missing
     * class or method, or any error during the call, counts as disabled.
     */
    public static boolean checkSymbolEngineEnabled() {
        try {
            if (symbolEngineEnabledMethod == null) {
                symbolEngineEnabledMethod = getSpanClass().getDeclaredMethod("isSymbolEngineEnabled");
            }
            return (boolean) symbolEngineEnabledMethod.invoke(null);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Invokes the span class's static getFontVersion and returns its result. Any failure returns
     * 1, which createDrawableWithOptions treats the same as an old engine.
     */
    public static int queryFontVersion() {
        try {
            if (fontVersionMethod == null) {
                fontVersionMethod = getSpanClass().getDeclaredMethod("getFontVersion");
            }
            return (int) fontVersionMethod.invoke(null);
        } catch (Exception e) {
            return 1;
        }
    }

    // Scales a symbol weight by the system font size; weights below 100 are multiplied by 10 first.
    private int scaleByFontSize(int weight) {
        // Only two paths change the weight, and both multiply by a scale and then truncate with an
        // int cast. If neither the default-font check nor the overseas check passes, the weight
        // comes back exactly as it was given.
        float scale = 1.0f;
        if (VTextWeightUtils.verifyDefaultFont()) {
            // Only weights from 1 to 99 are multiplied by ten; for example, 50 becomes 500. A
            // weight of 0, a negative weight, or a weight of 100 or more is left as it is.
            if (weight > 0 && weight < 100) {
                weight = weight * 10;
            }

            int defaultSize = defaultFontSize;
            int systemFontSize = VSystemPropertiesUtils.get("persist.system.vivo.fontsize", defaultSize);
            // When the overseas flag is set and bold font weight is open, the size ratio is
            // ignored and a fixed 1.75 is used. Otherwise the factor is the current size over the
            // default, for example 660 / 550 = 1.2.
            if (VReflectionUtils.isOverSeas() && FontWeightManager.getInstance().isBoldFontWeightOpen(null)) {
                scale = 1.75F;
            } else {
                scale = (float)systemFontSize * 1.0f / (float)defaultSize;
            }

            // The factor is stored in the static field and then applied. The cast truncates, so
            // 333 × 1.2 = 399.6 gives 399, and 500 × 1.2 gives 600.
            fontScale = scale;
            scale = (float)weight * fontScale;
            weight = (int)scale;
        } else if (VReflectionUtils.isOverSeas()) {
            if (weight > 0 && weight < 100) {
                weight *= 10;
            }

            if (FontWeightManager.getInstance().isBoldFontWeightOpen(null)) {
                scale = 1.75F;
            }

            fontScale = scale;
            scale = (float)weight * fontScale;
            weight = (int)scale;
        }
        return weight;
    }

    /**
     * Asks the span class's static isSymbolExist whether the engine has this id. Any reflection
     * failure reads as not present, so a missing engine reports that no symbol exists.
     */
    public static boolean hasSymbol(int symbolId) {
        try {
            if (symbolExistMethod == null) {
                symbolExistMethod = getSpanClass().getDeclaredMethod("isSymbolExist", int.class);
            }
            return (boolean) symbolExistMethod.invoke(null, symbolId);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Pushes each builder field that has been set onto a FontSymbolDrawable or FontSymbolSpan
     * target, in a fixed order, and skips fields still at their unset value. The builder setters
     * return this, so reassigning builder keeps the same object. The colour and symbol-type values
     * worked out here are therefore written into the caller's builder and stay there after the
     * call.
     */
    private void applyFastDraw(Object target, DrawableBuilder builder, Context context) {
        // return value is not used here
        FontWeightManager.getInstance().isBoldFontWeightOpen(context);
        try {
            // A colour type with a non-zero resource is resolved through the context and stored as
            // colour index 0, replacing any colour the caller put there. If the lookup throws, the
            // error is logged only when debug logging is on, and the existing colours are kept.
            if (builder.colorType != null && builder.colorType.getColorRes() != 0) {
                Resources res = context.getResources();
                int color = res.getColor(builder.colorType.getColorRes());
                builder = builder.putColor(0, color);
            }
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e("FontSymbolHelper", "setSymbolParams defaultColorRes error:", e);
            }
        }

        // The animation name is sent only when it is non-empty. The frame is sent only when it
        // differs from the builder's -1 default.
        if (!TextUtils.isEmpty(builder.animName)) {
            setAnimName(target, builder.animName);
        }
        if (builder.frame != -1) {
            setFrame(target, builder.frame);
        }

        // A symbol type overrides any weight or size set directly. Its weight is copied as is, and
        // its size goes through VPixelUtils.sp2px with this context before it lands in symbolSize.
        if (builder.symbolType != null) {
            builder = builder.setWeight(builder.symbolType.getWght());
            builder = builder.setSymbolSize(VPixelUtils.sp2px(context, builder.symbolType.getSize()));
        }

        // With fixedWeight true, the target is first told that its weight is fixed, and
        // applyWeight passes the weight through without scaling. With fixedWeight false,
        // setFixedWght is not called, and the weight goes through scaleByFontSize.
        if (builder.weight != -1) {
            if (builder.fixedWeight) {
                setFixedWght(target, builder.fixedWeight);
            }
            applyWeight(target, builder.weight, builder.fixedWeight);
        }

        // A max font size other than -1 sends the size through setSymbolSizeLimited, which caps it
        // with VFontSizeLimitUtils. Otherwise the raw size is set.
        if (builder.symbolSize != -1) {
            if (builder.maxFontSize != -1) {
                setSymbolSizeLimited(target, builder.symbolSize, builder.maxFontSize, context);
            } else {
                setSymbolSize(target, builder.symbolSize);
            }
        }

        // Progress uses -1.0 as its unset marker, so a caller cannot send a progress of exactly
        // -1.0 through the builder.
        if (builder.animProgress != -1.0F) {
            setAnimProgress(target, builder.animProgress);
        }

        // A non-empty token replaces the render type and both colour maps. While a token is
        // present, none of them is sent.
        if (!TextUtils.isEmpty(builder.symbolToken)) {
            setSymbolParamsByToken(target, builder.symbolToken);
        } else {
            if (builder.renderType != 0) {
                setRenderType(target, builder.renderType);
            }

            // Plain colours take priority: colour state lists are used only when the colours map
            // is null or empty. Only keys 0, 1 and 2 are sent, and other keys are dropped without
            // notice. The outer while(true) runs once, because the inner loop empties the iterator
            // and the break then ends it.
            if (builder.colors != null && builder.colors.size() != 0) {
                Iterator colorIterator = builder.colors.entrySet().iterator();

                while(true) {
                    while(colorIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)colorIterator.next();
                        Integer key = (Integer)entry.getKey();
                        Integer value = (Integer)entry.getValue();
                        if (key >= 0 && key < 3) {
                            setColor(target, key, value);
                        }
                    }
                    break;
                }
            } else if (builder.colorStateLists != null && builder.colorStateLists.size() != 0) {

                // Same single pass over the colour state lists, keeping the same 0 to 2 key range.
                // setColorStateLists also invalidates a Drawable target after each entry.
                Iterator stateListIterator = builder.colorStateLists.entrySet().iterator();

                while(true) {
                    while(stateListIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)stateListIterator.next();
                        Integer key = (Integer)entry.getKey();
                        ColorStateList value = (ColorStateList)entry.getValue();
                        if (key >= 0 && key < 3) {
                            setColorStateLists(target, key, value);
                        }
                    }
                    break;
                }
            }
        }

        // The builder starts with followSystemColorMode set to true, so the value is sent only
        // when it is false. In the same way, fixed drawable size, auto-mirror and reversing below
        // are sent only when they are true.
        if (!builder.followSystemColorMode) {
            setFollowSystemColorMode(target, builder.followSystemColorMode);
        }

        if (builder.fixedDrawableSize) {
            setFixedDrawableSize(target, builder.fixedDrawableSize);
        }

        // A value of -1 marks animation style, type, direction, range, inactive-layers style and
        // replace direction as unset. Each one is sent only when set.
        if (builder.animStyle != -1) {
            setAnimStyle(target, builder.animStyle);
        }

        if (builder.animType != -1) {
            setAnimType(target, builder.animType);
        }

        if (builder.animDirection != -1) {
            setAnimDirection(target, builder.animDirection);
        }

        if (builder.autoMirror) {
            setAutoMirror(target, builder.autoMirror);
        }

        if (builder.animRange != -1) {
            setAnimRange(target, builder.animRange);
        }

        if (builder.inactiveLayersStyle != -1) {
            setAnimInactiveLayersStyle(target, builder.inactiveLayersStyle);
        }

        if (builder.replaceDirection != -1) {
            setAnimReplaceDirection(target, builder.replaceDirection);
        }

        if (builder.reversing) {
            setAnimReversing(target, builder.reversing);
        }

        // A non-empty replacement name takes priority over a numeric replacement symbol. For the
        // numeric one, 0 means no replacement.
        if (!TextUtils.isEmpty(builder.replaceWithName)) {
            setAnimReplaceWithName(target, builder.replaceWithName);
        } else if (builder.replaceWith != 0) {
            setAnimReplaceWith(target, builder.replaceWith);
        }

        // Start and end callbacks are passed to the engine's add-listener methods only when they
        // are not null.
        if (builder.onAnimStartCallback != null) {
            addAnimStartListener(target, builder.onAnimStartCallback);
        }

        if (builder.onAnimEndCallback != null) {
            addAnimEndListener(target, builder.onAnimEndCallback);
        }

        Iterator iterator;
        // End colours by value and end colours by name are both applied when present, values
        // first. Each is limited to indexes 0 to 2, and one iterator variable serves both maps.
        if (builder.animEndColors != null && builder.animEndColors.size() > 0) {
            iterator = builder.animEndColors.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                int key = (Integer)entry.getKey();
                int value = (Integer)entry.getValue();
                if (key >= 0 && key < 3) {
                    setAnimEndColor(target, key, value);
                }
            }
        }

        if (builder.animEndColorNames != null && builder.animEndColorNames.size() > 0) {
            iterator = builder.animEndColorNames.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                Integer key = (Integer)entry.getKey();
                String value = (String)entry.getValue();
                if (key >= 0 && key < 3) {
                    setAnimEndColorByName(target, key, value);
                }
            }
        }

        // Padding is sent if either side is positive. setLeftRightPadding acts only on span
        // targets, so a drawable target ignores it.
        if (builder.paddingLeft > 0 || builder.paddingRight > 0) {
            setLeftRightPadding(target, builder.paddingLeft, builder.paddingRight);
        }

    }

    /**
     * Mutable set of parameters that applyFastDraw and the create methods read directly through
     * package-private fields. Numeric fields use -1 for unset, except symbolId, renderType,
     * replaceWith and defaultResId, which use 0. The four maps are synchronized WeakHashMaps keyed
     * by boxed layer indexes. TokenHolderBase receives a new SymbolTypeRegistry from each builder.
     */
    public static final class DrawableBuilder extends TokenHolderBase {
        int symbolId;
        SymbolType symbolType;
        ColorType colorType;
        Drawable defaultDrawable;
        int maxFontSize;
        String symbolToken;
        String symbolName;
        String animName;
        int defaultResId;
        int weight;
        boolean fixedWeight;
        int symbolSize;
        int renderType;
        boolean fixedDrawableSize;
        boolean autoMirror;
        int frame;
        Runnable onAnimStartCallback;
        Runnable onAnimEndCallback;
        float animProgress;
        boolean followSystemColorMode;
        int animType;
        private final Map<Integer, Integer> colors;
        private final Map<Integer, ColorStateList> colorStateLists;
        int animDirection;
        int animStyle;
        int inactiveLayersStyle;
        int replaceDirection;
        String replaceWithName;
        boolean reversing;
        int replaceWith;
        int animRange;
        private final Map<Integer, Integer> animEndColors;
        private final Map<Integer, String> animEndColorNames;
        int paddingLeft;
        int paddingRight;

        /**
         * The constructor sets every -1 sentinel and the true default for followSystemColorMode.
         * Fields left at Java defaults (0, false, null) are also treated as unset by
         * applyFastDraw.
         */
        public DrawableBuilder() {
            super(new SymbolTypeRegistry());
            this.colors = Collections.synchronizedMap(new WeakHashMap());
            this.colorStateLists = Collections.synchronizedMap(new WeakHashMap());
            this.frame = -1;
            this.weight = -1;
            this.symbolSize = -1;
            this.maxFontSize = -1;
            this.animProgress = -1.0F;
            this.followSystemColorMode = true;
            this.animType = -1;
            this.animDirection = -1;
            this.animStyle = -1;
            this.inactiveLayersStyle = -1;
            this.replaceDirection = -1;
            this.animRange = -1;
            this.animEndColors = Collections.synchronizedMap(new WeakHashMap());
            this.animEndColorNames = Collections.synchronizedMap(new WeakHashMap());
        }

        public DrawableBuilder setAutoMirror(boolean autoMirror) {
            this.autoMirror = autoMirror;
            return this;
        }

        /**
         * Fallback used when the engine path is off or its result is not valid. It is preferred
         * over defaultResId in both places.
         */
        public DrawableBuilder setDefaultDrawable(Drawable defaultDrawable) {
            this.defaultDrawable = defaultDrawable;
            return this;
        }

        /**
         * Stores a colour for a layer index. applyFastDraw sends only indexes 0 to 2, and it
         * overwrites index 0 when a colour type with a resource is set.
         */
        public DrawableBuilder putColor(int key, int value) {
            this.colors.put(key, value);
            return this;
        }

        /**
         * Resource fallback. createDrawableWithOptions uses it only when no default drawable is
         * set: for an invalid symbol it needs a non-zero id, and with the engine off it needs a
         * positive id.
         */
        public DrawableBuilder setDefaultResId(int defaultResId) {
            this.defaultResId = defaultResId;
            return this;
        }

        /**
         * Any value other than -1 makes applyFastDraw cap the symbol size at this level through
         * VFontSizeLimitUtils.
         */
        public DrawableBuilder setMaxFontSize(int maxFontSize) {
            this.maxFontSize = maxFontSize;
            return this;
        }

        /**
         * Only true has an effect, because applyFastDraw sends this flag only when it is set.
         */
        public DrawableBuilder setFixedDrawableSize(boolean fixedDrawableSize) {
            this.fixedDrawableSize = fixedDrawableSize;
            return this;
        }

        public DrawableBuilder setColorType(ColorType colorType) {
            this.colorType = colorType;
            return this;
        }

        /**
         * When this is set, applyFastDraw takes weight and size from the type and overwrites
         * whatever setWeight and setSymbolSize stored.
         */
        public DrawableBuilder setSymbolType(SymbolType symbolType) {
            this.symbolType = symbolType;
            return this;
        }

        /**
         * Passed to the engine as given, or through the max-font-size cap. A value of -1 means
         * unset.
         */
        public DrawableBuilder setSymbolSize(int symbolSize) {
            this.symbolSize = symbolSize;
            return this;
        }

        /**
         * Used only when no symbol name is set. The default of 0 is still passed to the int
         * constructor.
         */
        public DrawableBuilder setSymbolId(int symbolId) {
            this.symbolId = symbolId;
            return this;
        }

        /**
         * A non-empty token makes applyFastDraw skip the render type and all colours.
         */
        public DrawableBuilder setSymbolToken(String symbolToken) {
            this.symbolToken = symbolToken;
            return this;
        }

        /**
         * A value of -1 means unset. Any other weight is scaled by font size unless fixedWeight is
         * true.
         */
        public DrawableBuilder setWeight(int weight) {
            this.weight = weight;
            return this;
        }
    }

    /**
     * Uses the dispatch pattern that every setter below shares. The class name is tested with
     * contains, so any class whose name holds FontSymbolDrawable or FontSymbolSpan matches. The
     * Method is looked up once and made accessible, and any exception is swallowed. A target that
     * matches neither name is left untouched. Here an unfixed weight goes through scaleByFontSize
     * first, which also updates the static fontScale.
     */
    public <T extends View> void applyWeight(Object target, int weight, boolean fixed) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetWght == null){
                    drawableSetWght = VReflectionUtils.getDeclaredMethod(target,"setWght", int.class);
                    drawableSetWght.setAccessible(true);
                }
                drawableSetWght.invoke(target,fixed ? weight : this.scaleByFontSize(weight));
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetWght == null){
                    spanSetWght = VReflectionUtils.getDeclaredMethod(target,"setWght", int.class);
                    spanSetWght.setAccessible(true);
                }
                spanSetWght.invoke(target,fixed ? weight : this.scaleByFontSize(weight));
            }
        } catch (Exception e){
        }
    }

    /**
     * Always treats the weight as not fixed, so it is scaled by the system font size before it is
     * set.
     */
    public <T extends View> void applyScaledWeight(Object target, int weight) {
        applyWeight(target, weight, false);
    }

    /**
     * Hands the token string to the engine's setSymbolParamsByToken. The result is not checked,
     * and failures are swallowed.
     */
    public <T extends View> void setSymbolParamsByToken(Object target, String token) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetSymbolParamsByToken == null){
                    drawableSetSymbolParamsByToken = VReflectionUtils.getDeclaredMethod(target,"setSymbolParamsByToken", String.class);
                    drawableSetSymbolParamsByToken.setAccessible(true);
                }
                drawableSetSymbolParamsByToken.invoke(target,token);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetSymbolParamsByToken == null){
                    spanSetSymbolParamsByToken = VReflectionUtils.getDeclaredMethod(target,"setSymbolParamsByToken", String.class);
                    spanSetSymbolParamsByToken.setAccessible(true);
                }
                spanSetSymbolParamsByToken.invoke(target,token);
            }
        } catch (Exception e){
        }
    }

    /**
     * Caps the size through VFontSizeLimitUtils.resetFontsizeIfneeded with the given max level. It
     * then truncates the result to an int and delegates to setSymbolSize.
     */
    public <T extends View> void setSymbolSizeLimited(Object target, int size, int maxLevel, Context context) {
        this.setSymbolSize(target, (int) VFontSizeLimitUtils.resetFontsizeIfneeded(context, size, maxLevel));
    }

    /**
     * Sets the symbol size on a drawable or span target. A null target, a target of another class,
     * or a failed reflective call leaves it unchanged, and the caller is not told.
     */
    public <T extends View> void setSymbolSize(Object target, int size) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetSymbolSize == null){
                    drawableSetSymbolSize = VReflectionUtils.getDeclaredMethod(target,"setSymbolSize", int.class);
                    drawableSetSymbolSize.setAccessible(true);
                }
                drawableSetSymbolSize.invoke(target,size);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetSymbolSize == null){
                    spanSetSymbolSize = VReflectionUtils.getDeclaredMethod(target,"setSymbolSize", int.class);
                    spanSetSymbolSize.setAccessible(true);
                }
                spanSetSymbolSize.invoke(target,size);
            }
        } catch (Exception e){
        }
    }

    /**
     * Tells the engine whether the symbol's colours follow the system colour mode. applyFastDraw
     * calls this only to turn following off.
     */
    public <T extends View> void setFollowSystemColorMode(Object target, boolean follow) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetSymbolColorIsFollowSystemColorMode == null){
                    drawableSetSymbolColorIsFollowSystemColorMode = VReflectionUtils.getDeclaredMethod(target,"setSymbolColorIsFollowSystemColorMode", boolean.class);
                    drawableSetSymbolColorIsFollowSystemColorMode.setAccessible(true);
                }
                drawableSetSymbolColorIsFollowSystemColorMode.invoke(target,follow);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetSymbolColorIsFollowSystemColorMode == null){
                    spanSetSymbolColorIsFollowSystemColorMode = VReflectionUtils.getDeclaredMethod(target,"setSymbolColorIsFollowSystemColorMode", boolean.class);
                    spanSetSymbolColorIsFollowSystemColorMode.setAccessible(true);
                }
                spanSetSymbolColorIsFollowSystemColorMode.invoke(target,follow);
            }
        } catch (Exception e){
        }
    }

    /**
     * Forwards the fixed-size flag. Like the other void setters, it gives no sign of whether the
     * call reached the engine.
     */
    public <T extends View> void setFixedDrawableSize(Object target, boolean fixed) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetIsFixedDrawableSize == null){
                    drawableSetIsFixedDrawableSize = VReflectionUtils.getDeclaredMethod(target,"setIsFixedDrawableSize", boolean.class);
                    drawableSetIsFixedDrawableSize.setAccessible(true);
                }
                drawableSetIsFixedDrawableSize.invoke(target,fixed);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetIsFixedDrawableSize == null){
                    spanSetIsFixedDrawableSize = VReflectionUtils.getDeclaredMethod(target,"setIsFixedDrawableSize", boolean.class);
                    spanSetIsFixedDrawableSize.setAccessible(true);
                }
                spanSetIsFixedDrawableSize.invoke(target,fixed);
            }
        } catch (Exception e){
        }
    }

    /**
     * Returns true whenever no exception occurs, including when the target matches neither class
     * and nothing was set. It returns false only for a null target or a failed reflective call.
     * The boolean setters below follow the same rule.
     */
    public <T extends View> boolean setRenderType(Object target, int renderType) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetRenderType == null){
                    drawableSetRenderType = VReflectionUtils.getDeclaredMethod(target,"setRenderType", int.class);
                    drawableSetRenderType.setAccessible(true);
                }
                drawableSetRenderType.invoke(target,renderType);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetRenderType == null){
                    spanSetRenderType = VReflectionUtils.getDeclaredMethod(target,"setRenderType", int.class);
                    spanSetRenderType.setAccessible(true);
                }
                spanSetRenderType.invoke(target,renderType);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Unlike the setters, this returns false for a target of any other class. A plain Drawable
     * returned as a fallback is therefore never valid here, and bindToView depends on this to send
     * fallbacks to applyDefaultDrawable.
     */
    public <T extends View> boolean isValid(Object target) {
        if (target == null) {
            return false;
        }
        String className = target.getClass().getName();
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableIsValid == null){
                    drawableIsValid = VReflectionUtils.getDeclaredMethod(target,"isValid");
                    drawableIsValid.setAccessible(true);
                }
                return (boolean) drawableIsValid.invoke(target);
            } else if(className.contains("FontSymbolSpan")){
                if(spanIsValid == null){
                    spanIsValid = VReflectionUtils.getDeclaredMethod(target,"isValid");
                    spanIsValid.setAccessible(true);
                }
                return (boolean) spanIsValid.invoke(target);
            }
        } catch (Exception e){
            return false;
        }
        return false;
    }

    /**
     * Forwards the auto-mirror flag to setIsAutoMirror. applyFastDraw calls it only when the
     * builder flag is true.
     */
    public <T extends View> boolean setAutoMirror(Object target, boolean autoMirror) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetIsAutoMirror == null){
                    drawableSetIsAutoMirror = VReflectionUtils.getDeclaredMethod(target,"setIsAutoMirror", boolean.class);
                    drawableSetIsAutoMirror.setAccessible(true);
                }
                drawableSetIsAutoMirror.invoke(target,autoMirror);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetIsAutoMirror == null){
                    spanSetIsAutoMirror = VReflectionUtils.getDeclaredMethod(target,"setIsAutoMirror", boolean.class);
                    spanSetIsAutoMirror.setAccessible(true);
                }
                spanSetIsAutoMirror.invoke(target,autoMirror);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Marks the target's weight as fixed. applyFastDraw calls this before applyWeight and only
     * when fixedWeight is true.
     */
    public <T extends View> boolean setFixedWght(Object target, boolean fixed) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetFixedWght == null){
                    drawableSetFixedWght = VReflectionUtils.getDeclaredMethod(target,"setFixedWght", boolean.class);
                    drawableSetFixedWght.setAccessible(true);
                }
                drawableSetFixedWght.invoke(target,fixed);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetFixedWght == null){
                    spanSetFixedWght = VReflectionUtils.getDeclaredMethod(target,"setFixedWght", boolean.class);
                    spanSetFixedWght.setAccessible(true);
                }
                spanSetFixedWght.invoke(target,fixed);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Sets the animation frame. applyFastDraw skips it while the builder frame is still -1.
     */
    public <T extends View> boolean setFrame(Object target, int frame) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetFrame == null){
                    drawableSetFrame = VReflectionUtils.getDeclaredMethod(target,"setFrame", int.class);
                    drawableSetFrame.setAccessible(true);
                }
                drawableSetFrame.invoke(target,frame);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetFrame == null){
                    spanSetFrame = VReflectionUtils.getDeclaredMethod(target,"setFrame", int.class);
                    spanSetFrame.setAccessible(true);
                }
                spanSetFrame.invoke(target,frame);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * The only setter here that invalidates afterwards: a Drawable target is redrawn right after
     * its state lists change.
     */
    public <T extends View> boolean setColorStateLists(Object target, int index, ColorStateList colorStateList) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetColorStateLists == null){
                    drawableSetColorStateLists = VReflectionUtils.getDeclaredMethod(target,"setColorStateLists", int.class, ColorStateList.class);
                    drawableSetColorStateLists.setAccessible(true);
                }
                drawableSetColorStateLists.invoke(target,index,colorStateList);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetColorStateLists == null){
                    spanSetColorStateLists = VReflectionUtils.getDeclaredMethod(target,"setColorStateLists", int.class, ColorStateList.class);
                    spanSetColorStateLists.setAccessible(true);
                }
                spanSetColorStateLists.invoke(target,index,colorStateList);
            }
            // Span targets are not Drawables and skip this step. For them, invalidate calls the
            // span's own invalidateSelfSpan.
            if (target instanceof Drawable) {
                ((Drawable) target).invalidateSelf();
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Sets the colour of one layer index. No invalidate follows, unlike setColorStateLists.
     */
    public <T extends View> boolean setColor(Object target, int index, int color) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetColor == null){
                    drawableSetColor = VReflectionUtils.getDeclaredMethod(target,"setColor", int.class, int.class);
                    drawableSetColor.setAccessible(true);
                }
                drawableSetColor.invoke(target,index,color);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetColor == null){
                    spanSetColor = VReflectionUtils.getDeclaredMethod(target,"setColor", int.class, int.class);
                    spanSetColor.setAccessible(true);
                }
                spanSetColor.invoke(target,index,color);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Forwards the animation type to setAnimationType. Like the other animation setters, it
     * returns true even when nothing was set.
     */
    public <T extends View> boolean setAnimType(Object target, int animType) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetAnimationType == null){
                    drawableSetAnimationType = VReflectionUtils.getDeclaredMethod(target,"setAnimationType", int.class);
                    drawableSetAnimationType.setAccessible(true);
                }
                drawableSetAnimationType.invoke(target,animType);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetAnimationType == null){
                    spanSetAnimationType = VReflectionUtils.getDeclaredMethod(target,"setAnimationType", int.class);
                    spanSetAnimationType.setAccessible(true);
                }
                spanSetAnimationType.invoke(target,animType);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Forwards the animation style to setAnimationStyle.
     */
    public <T extends View> boolean setAnimStyle(Object target, int animStyle) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetAnimationStyle == null){
                    drawableSetAnimationStyle = VReflectionUtils.getDeclaredMethod(target,"setAnimationStyle", int.class);
                    drawableSetAnimationStyle.setAccessible(true);
                }
                drawableSetAnimationStyle.invoke(target,animStyle);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetAnimationStyle == null){
                    spanSetAnimationStyle = VReflectionUtils.getDeclaredMethod(target,"setAnimationStyle", int.class);
                    spanSetAnimationStyle.setAccessible(true);
                }
                spanSetAnimationStyle.invoke(target,animStyle);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Forwards the reversing flag. applyFastDraw sends it only when it is true.
     */
    public <T extends View> boolean setAnimReversing(Object target, boolean reversing) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetAnimationReversing == null){
                    drawableSetAnimationReversing = VReflectionUtils.getDeclaredMethod(target,"setAnimationReversing", boolean.class);
                    drawableSetAnimationReversing.setAccessible(true);
                }
                drawableSetAnimationReversing.invoke(target,reversing);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetAnimationReversing == null){
                    spanSetAnimationReversing = VReflectionUtils.getDeclaredMethod(target,"setAnimationReversing", boolean.class);
                    spanSetAnimationReversing.setAccessible(true);
                }
                spanSetAnimationReversing.invoke(target,reversing);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Forwards the animation direction. applyFastDraw skips the -1 default.
     */
    public <T extends View> boolean setAnimDirection(Object target, int direction) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetAnimationDirection == null){
                    drawableSetAnimationDirection = VReflectionUtils.getDeclaredMethod(target,"setAnimationDirection", int.class);
                    drawableSetAnimationDirection.setAccessible(true);
                }
                drawableSetAnimationDirection.invoke(target,direction);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetAnimationDirection == null){
                    spanSetAnimationDirection = VReflectionUtils.getDeclaredMethod(target,"setAnimationDirection", int.class);
                    spanSetAnimationDirection.setAccessible(true);
                }
                spanSetAnimationDirection.invoke(target,direction);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Calls the String overload of the engine's setAnimationReplaceWith. The lookup's parameter
     * types pick this overload over the int one used by setAnimReplaceWith.
     */
    public <T extends View> boolean setAnimReplaceWithName(Object target, String name) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetAnimReplaceWithName == null){
                    drawableSetAnimReplaceWithName = VReflectionUtils.getDeclaredMethod(target,"setAnimationReplaceWith", String.class);
                    drawableSetAnimReplaceWithName.setAccessible(true);
                }
                drawableSetAnimReplaceWithName.invoke(target,name);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetAnimReplaceWithName == null){
                    spanSetAnimReplaceWithName = VReflectionUtils.getDeclaredMethod(target,"setAnimationReplaceWith", String.class);
                    spanSetAnimReplaceWithName.setAccessible(true);
                }
                spanSetAnimReplaceWithName.invoke(target,name);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Calls the int overload of setAnimationReplaceWith with a symbol id. applyFastDraw uses it
     * only when no replacement name is set and the id is non-zero.
     */
    public <T extends View> boolean setAnimReplaceWith(Object target, int symbolId) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetAnimReplaceWith == null){
                    drawableSetAnimReplaceWith = VReflectionUtils.getDeclaredMethod(target,"setAnimationReplaceWith", int.class);
                    drawableSetAnimReplaceWith.setAccessible(true);
                }
                drawableSetAnimReplaceWith.invoke(target,symbolId);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetAnimReplaceWith == null){
                    spanSetAnimReplaceWith = VReflectionUtils.getDeclaredMethod(target,"setAnimationReplaceWith", int.class);
                    spanSetAnimReplaceWith.setAccessible(true);
                }
                spanSetAnimReplaceWith.invoke(target,symbolId);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Forwards the replacement direction to setAnimationReplaceDirection.
     */
    public <T extends View> boolean setAnimReplaceDirection(Object target, int direction) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetAnimReplaceDirection == null){
                    drawableSetAnimReplaceDirection = VReflectionUtils.getDeclaredMethod(target,"setAnimationReplaceDirection", int.class);
                    drawableSetAnimReplaceDirection.setAccessible(true);
                }
                drawableSetAnimReplaceDirection.invoke(target,direction);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetAnimReplaceDirection == null){
                    spanSetAnimReplaceDirection = VReflectionUtils.getDeclaredMethod(target,"setAnimationReplaceDirection", int.class);
                    spanSetAnimReplaceDirection.setAccessible(true);
                }
                spanSetAnimReplaceDirection.invoke(target,direction);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Forwards the style for inactive layers to setAnimationInactiveLayersStyle.
     */
    public <T extends View> boolean setAnimInactiveLayersStyle(Object target, int style) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetAnimInactiveLayersStyle == null){
                    drawableSetAnimInactiveLayersStyle = VReflectionUtils.getDeclaredMethod(target,"setAnimationInactiveLayersStyle", int.class);
                    drawableSetAnimInactiveLayersStyle.setAccessible(true);
                }
                drawableSetAnimInactiveLayersStyle.invoke(target,style);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetAnimInactiveLayersStyle == null){
                    spanSetAnimInactiveLayersStyle = VReflectionUtils.getDeclaredMethod(target,"setAnimationInactiveLayersStyle", int.class);
                    spanSetAnimInactiveLayersStyle.setAccessible(true);
                }
                spanSetAnimInactiveLayersStyle.invoke(target,style);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Forwards the animation range. applyFastDraw skips the -1 default.
     */
    public <T extends View> boolean setAnimRange(Object target, int range) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetAnimationRange == null){
                    drawableSetAnimationRange = VReflectionUtils.getDeclaredMethod(target,"setAnimationRange", int.class);
                    drawableSetAnimationRange.setAccessible(true);
                }
                drawableSetAnimationRange.invoke(target,range);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetAnimationRange == null){
                    spanSetAnimationRange = VReflectionUtils.getDeclaredMethod(target,"setAnimationRange", int.class);
                    spanSetAnimationRange.setAccessible(true);
                }
                spanSetAnimationRange.invoke(target,range);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Sets the end colour of one layer by value. applyFastDraw calls it only for indexes 0 to 2.
     */
    public <T extends View> boolean setAnimEndColor(Object target, int index, int color) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetAnimEndColor == null){
                    drawableSetAnimEndColor = VReflectionUtils.getDeclaredMethod(target,"setAnimEndColor", int.class, int.class);
                    drawableSetAnimEndColor.setAccessible(true);
                }
                drawableSetAnimEndColor.invoke(target,index,color);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetAnimEndColor == null){
                    spanSetAnimEndColor = VReflectionUtils.getDeclaredMethod(target,"setAnimEndColor", int.class, int.class);
                    spanSetAnimEndColor.setAccessible(true);
                }
                spanSetAnimEndColor.invoke(target,index,color);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Sets the end colour of one layer by name. The name string is passed to the engine unchanged.
     */
    public <T extends View> boolean setAnimEndColorByName(Object target, int index, String colorName) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetAnimEndColorByName == null){
                    drawableSetAnimEndColorByName = VReflectionUtils.getDeclaredMethod(target,"setAnimEndColorByName", int.class, String.class);
                    drawableSetAnimEndColorByName.setAccessible(true);
                }
                drawableSetAnimEndColorByName.invoke(target,index,colorName);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetAnimEndColorByName == null){
                    spanSetAnimEndColorByName = VReflectionUtils.getDeclaredMethod(target,"setAnimEndColorByName", int.class, String.class);
                    spanSetAnimEndColorByName.setAccessible(true);
                }
                spanSetAnimEndColorByName.invoke(target,index,colorName);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Sets animation progress. Like the other void setters, it gives no result, and failures are
     * swallowed.
     */
    public <T extends View> void setAnimProgress(Object target, float progress) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return ;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetAnimProgress == null){
                    drawableSetAnimProgress = VReflectionUtils.getDeclaredMethod(target,"setAnimProgress", float.class);
                    drawableSetAnimProgress.setAccessible(true);
                }
                drawableSetAnimProgress.invoke(target,progress);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetAnimProgress == null){
                    spanSetAnimProgress = VReflectionUtils.getDeclaredMethod(target,"setAnimProgress", float.class);
                    spanSetAnimProgress.setAccessible(true);
                }
                spanSetAnimProgress.invoke(target,progress);
            }
        } catch (Exception e){
        }
    }

    /**
     * Sets the animation name on a drawable or span target, with the same null and match rules as
     * the other setters.
     */
    public boolean setAnimName(Object target, String animName) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetAnimName == null){
                    drawableSetAnimName = VReflectionUtils.getDeclaredMethod(target,"setAnimName", String.class);
                    drawableSetAnimName.setAccessible(true);
                }
                drawableSetAnimName.invoke(target,animName);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetAnimName == null){
                    spanSetAnimName = VReflectionUtils.getDeclaredMethod(target,"setAnimName", String.class);
                    spanSetAnimName.setAccessible(true);
                }
                spanSetAnimName.invoke(target,animName);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Registers a Runnable through the engine's addOnAnimStartListener.
     */
    public <T extends View> boolean addAnimStartListener(Object target, Runnable listener) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableAddAnimStartListener == null){
                    drawableAddAnimStartListener = VReflectionUtils.getDeclaredMethod(target,"addOnAnimStartListener", Runnable.class);
                    drawableAddAnimStartListener.setAccessible(true);
                }
                drawableAddAnimStartListener.invoke(target,listener);
            } else if(className.contains("FontSymbolSpan")){
                if(spanAddAnimStartListener == null){
                    spanAddAnimStartListener = VReflectionUtils.getDeclaredMethod(target,"addOnAnimStartListener", Runnable.class);
                    spanAddAnimStartListener.setAccessible(true);
                }
                spanAddAnimStartListener.invoke(target,listener);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Registers a Runnable through the engine's addOnAnimEndListener.
     */
    public <T extends View> boolean addAnimEndListener(Object target, Runnable listener) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return false;
        }
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableAddAnimEndListener == null){
                    drawableAddAnimEndListener = VReflectionUtils.getDeclaredMethod(target,"addOnAnimEndListener", Runnable.class);
                    drawableAddAnimEndListener.setAccessible(true);
                }
                drawableAddAnimEndListener.invoke(target,listener);
            } else if(className.contains("FontSymbolSpan")){
                if(spanAddAnimEndListener == null){
                    spanAddAnimEndListener = VReflectionUtils.getDeclaredMethod(target,"addOnAnimEndListener", Runnable.class);
                    spanAddAnimEndListener.setAccessible(true);
                }
                spanAddAnimEndListener.invoke(target,listener);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Shortcut that builds with fast draw off and auto-refresh on.
     */
    public Object createDrawable(Context context, DrawableBuilder builder) {
        return this.createDrawableWithOptions(context, builder, false, true);
    }

    /**
     * Builds a FontSymbolDrawable from the builder when the engine path is open; otherwise it
     * returns the builder's fallback or null. The boolean parameter named defaultResId only
     * switches fast draw on when true, and has nothing to do with the builder field of the same
     * name. The result is typed Object because it may be a symbol drawable, a plain Drawable or
     * null.
     */
    public Object createDrawableWithOptions(Context context, DrawableBuilder params, boolean defaultResId, boolean autoRefresh) {
        Object fontSymbolDrawable = null;
        if (context == null || params == null) {
            return null;
        } else if (this.symbolEngineEnabled && VRomVersionUtils.isDomesticStyle16(context) && this.fontVersion > 1) {
            try {
                int symbolId = params.symbolId;
                String symbolName = params.symbolName;
                // A symbol name takes priority over the numeric id. With neither set, id 0 is
                // still passed to the int constructor.
                if (!TextUtils.isEmpty(symbolName)) {
                    if(drawableStringConstructor == null){
                        drawableStringConstructor = getDrawableClass().getDeclaredConstructor(String.class);
                        drawableStringConstructor.setAccessible(true);
                    }
                    fontSymbolDrawable = drawableStringConstructor.newInstance(symbolName);
                } else {
                    if(drawableIntConstructor == null){
                        drawableIntConstructor = getDrawableClass().getDeclaredConstructor(int.class);
                        drawableIntConstructor.setAccessible(true);
                    }
                    fontSymbolDrawable = drawableIntConstructor.newInstance(symbolId);
                }
                // Fast draw is only ever switched on here, never explicitly switched off.
                if (defaultResId) {
                    setFastDraw(fontSymbolDrawable,defaultResId);
                }

                boolean needsInvalidate = false;
                // Auto-refresh is turned off before the parameters are applied. If that call
                // succeeds, the drawable is invalidated once after applyFastDraw.
                if (!autoRefresh) {
                    needsInvalidate = setAutoRefreshEnabled(fontSymbolDrawable,autoRefresh);
                }

                applyFastDraw(fontSymbolDrawable,params,context);
                if (needsInvalidate) {
                    invalidate(fontSymbolDrawable);
                }

                // An invalid symbol is replaced by defaultDrawable first, or else by the resource
                // when defaultResId is non-zero. With neither, the invalid symbol object itself is
                // returned.
                if (!isValid(fontSymbolDrawable) && params.defaultDrawable != null) {
                    VLogUtils.d("FontSymbolHelper", "fontSymbolDrawable is not valid,use defaultDrawable");
                    fontSymbolDrawable = params.defaultDrawable;
                } else if (!isValid(fontSymbolDrawable) && params.defaultResId != 0) {
                    fontSymbolDrawable = context.getDrawable(params.defaultResId);
                    VLogUtils.d("FontSymbolHelper", "fontSymbolDrawable is not valid,use defaultResId");
                }
            } catch (Exception e) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.e("FontSymbolHelper", "setFontSymbolDrawable exception: ", e);
                }
                return null;
            }
            return fontSymbolDrawable;
        } else {
            // Engine path closed: the rom version and font version are logged, then the default
            // drawable, or a drawable for a positive defaultResId, is returned. Otherwise the
            // result is null.
            VLogUtils.d("FontSymbolHelper", "SymbolEngine is not Enable, rom = " + VRomVersionUtils.getMergedRomVersion(context) + ",mFontVersion=" + this.fontVersion);
            if (params.defaultDrawable != null) {
                fontSymbolDrawable = params.defaultDrawable;
            } else if (params.defaultResId > 0) {
                fontSymbolDrawable = context.getDrawable(params.defaultResId);
            }

            return fontSymbolDrawable;
        }
    }

    /**
     * Builds through createDrawableWithOptions. If the result is a valid symbol drawable, it
     * becomes the image of an ImageView or the background of any other view. Otherwise
     * applyDefaultDrawable installs a fallback taken from the builder itself. The returned value
     * is whatever the create call produced, and may be null or a plain fallback Drawable.
     */
    public Object bindToView(View view, DrawableBuilder builder, boolean fastDraw, boolean autoRefresh) {
        if (view == null || builder == null) {
            return null;
        }
        Object tempDrawable = createDrawableWithOptions(view.getContext(),builder,fastDraw,autoRefresh);
        if (isValid(tempDrawable)) {
            if (tempDrawable != null) {
                if (tempDrawable instanceof Drawable) {
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageDrawable((Drawable) tempDrawable);
                    } else {
                        view.setBackground((Drawable) tempDrawable);
                    }
                }
            }
        } else {
            VLogUtils.d("FontSymbolHelper", "fontSymbolDrawable is not valid");
            this.applyDefaultDrawable(view, builder);
        }
        return tempDrawable;
    }

    /**
     * Shortcut that binds with fast draw off and auto-refresh on.
     */
    public Object bindToViewDefault(View view, DrawableBuilder builder) {
        return this.bindToView(view, builder, false, true);
    }

    /**
     * A drawable target is cast and redrawn through Drawable.invalidateSelf. A span target goes
     * through the span's reflected invalidateSelfSpan. This returns true for other classes as
     * well, even though nothing happens.
     */
    public boolean invalidate(Object target) {
        if (target == null) {
            return false;
        }
        String className = target.getClass().getName();
        try {
            if(className.contains("FontSymbolDrawable")) {
                ((Drawable)target).invalidateSelf();
            } else if(className.contains("FontSymbolSpan")){
                if(spanInvalidateSelf == null){
                    spanInvalidateSelf = VReflectionUtils.getDeclaredMethod(target,"invalidateSelfSpan");
                    spanInvalidateSelf.setAccessible(true);
                }
                spanInvalidateSelf.invoke(target);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Switches fast draw on the target. createDrawableWithOptions calls it only with true.
     */
    public <T extends View> boolean setFastDraw(Object target, boolean fastDraw) {
        if (target == null) {
            return false;
        }
        String className = target.getClass().getName();
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetFastDraw == null){
                    drawableSetFastDraw = VReflectionUtils.getDeclaredMethod(target,"setFastDraw", boolean.class);
                    drawableSetFastDraw.setAccessible(true);
                }
                drawableSetFastDraw.invoke(target,fastDraw);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetFastDraw == null){
                    spanSetFastDraw = VReflectionUtils.getDeclaredMethod(target,"setFastDraw", boolean.class);
                    spanSetFastDraw.setAccessible(true);
                }
                spanSetFastDraw.invoke(target,fastDraw);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Switches automatic refresh. createDrawableWithOptions calls it only with false, and reads
     * the returned true as a cue to invalidate after the parameters are applied.
     */
    public <T extends View> boolean setAutoRefreshEnabled(Object target, boolean enabled) {
        if (target == null) {
            return false;
        }
        String className = target.getClass().getName();
        try {
            if(className.contains("FontSymbolDrawable")) {
                if(drawableSetAutoRefreshEnabled == null){
                    drawableSetAutoRefreshEnabled = VReflectionUtils.getDeclaredMethod(target,"setAutoRefreshEnabled", boolean.class);
                    drawableSetAutoRefreshEnabled.setAccessible(true);
                }
                drawableSetAutoRefreshEnabled.invoke(target,enabled);
            } else if(className.contains("FontSymbolSpan")){
                if(spanSetAutoRefreshEnabled == null){
                    spanSetAutoRefreshEnabled = VReflectionUtils.getDeclaredMethod(target,"setAutoRefreshEnabled", boolean.class);
                    spanSetAutoRefreshEnabled.setAccessible(true);
                }
                spanSetAutoRefreshEnabled.invoke(target,enabled);
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * For an ImageView, the default drawable wins. Otherwise a non-zero defaultResId is set as the
     * image resource or as the background. A view that is not an ImageView and has only a default
     * drawable gets nothing.
     */
    private void applyDefaultDrawable(View view, DrawableBuilder builder) {
        if (view instanceof ImageView && builder.defaultDrawable != null) {
            ((ImageView) view).setImageDrawable(builder.defaultDrawable);
        } else if (builder.defaultResId != 0) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(builder.defaultResId);
            } else {
                view.setBackgroundResource(builder.defaultResId);
            }
        }

    }

    /**
     * Acts only on span targets. A FontSymbolDrawable or any other class is ignored, and failures
     * are swallowed.
     */
    public <T extends View> void setLeftRightPadding(Object target, int paddingLeft, int paddingRight) {
        String className;
        if (target == null || (className = target.getClass().getName()) == null) {
            return ;
        }
        try {
            if(className.contains("FontSymbolSpan")) {
                if(spanSetLeftRightPadding == null){
                    spanSetLeftRightPadding = VReflectionUtils.getDeclaredMethod(target,"setLeftRightPadding", int.class, int.class);
                    spanSetLeftRightPadding.setAccessible(true);
                }
                spanSetLeftRightPadding.invoke(target,paddingLeft,paddingRight);
            }
        } catch (Exception e){
        }
    }
}
