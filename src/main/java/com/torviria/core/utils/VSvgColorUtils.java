/*
 * Recolors vector and animated vector drawables and tints bitmap-style drawables. Animated
 * drawables are reached by reflection on framework fields under mAnimatedVectorState. One route is
 * the inner VectorDrawable, whose named targets get stroke or fill colors through the Internal
 * method. The other is mTargetNameMap, which links each Animator to the target name it drives, so
 * its animated color values can be replaced. The six-argument setAnimColor uses the static
 * mTargetNameMap and mAnimators as scratch state: it assigns the map, collects fillColor animators
 * through getFillColorAnimator and checkFillColorAnimator, rewrites their values, then clears the
 * list.
 */
package com.torviria.core.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.ContextThemeWrapper;

import androidx.annotation.IntDef;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Detail: 获取矢量图SVG和PNG，并设置相应色
 *
 */
@SuppressWarnings("ALL")
public class VSvgColorUtils {
    private static final String TAG = "SvgColorUtil";

    /**
     * Values for the flag parameter. AUTO picks stroke or fill from each path name; STROKE and
     * FILL force one of them for every path.
     */
    public static final int UPDATE_COLOR_TYPE_AUTO = 0;
    public static final int UPDATE_COLOR_TYPE_STROKE = 1;
    public static final int UPDATE_COLOR_TYPE_FILL = 2;

    @IntDef({UPDATE_COLOR_TYPE_AUTO,
            UPDATE_COLOR_TYPE_STROKE,
            UPDATE_COLOR_TYPE_FILL
    })
    public @interface UpdateColorType {
    }

    /**
     * Cached Field for AnimatedVectorDrawable.mAnimatedVectorState, looked up on first use by the
     * six-argument setAnimColor.
     */
    private static Field sAnimatorVectorState;
    /**
     * Assigned by each six-argument setAnimColor call to the current drawable's
     * animator-to-target-name map. getFillColorAnimator reads it, so it must be assigned before
     * that method runs.
     */
    private static ArrayMap<Animator, String> mTargetNameMap = null;
    /**
     * Scratch list of fillColor animators gathered within a setAnimColor call. It is cleared after
     * the colors are applied, so one drawable's animators do not carry into the next call.
     */
    private static ArrayList<Animator> mAnimators = new ArrayList<>();

    /**
     * Recurses into AnimatorSet children at any depth and keeps only ObjectAnimators whose
     * property is fillColor. strokeColor animators are skipped here, and other Animator kinds are
     * only logged.
     */
    private static void checkFillColorAnimator(Animator a) {
        if (a instanceof ObjectAnimator) {
            if (((ObjectAnimator) a).getPropertyName().equals("fillColor")) {
                mAnimators.add(a);
            }
        } else if (a instanceof AnimatorSet) {
            ArrayList<Animator> animatorSet =  ((AnimatorSet) a).getChildAnimations();
            for (Animator tmp : animatorSet) {
                checkFillColorAnimator(tmp);
            }
        } else {
            VLogUtils.i(TAG, "unknown Animator!");
        }
    }

    /**
     * Builds a new instance from the constant state and mutates it, so the alpha stays on the copy
     * and does not reach in or other drawables sharing its state.
     */
    public static Drawable copyDrawableAndSetAlpha(Drawable in, int alpha) {
        Drawable out = in.getConstantState().newDrawable().mutate();
        out.setAlpha(alpha);
        return out;
    }

    /**
     * Goes through the AnimatedVectorDrawable wrapper to its inner VectorDrawable, with AUTO
     * choosing stroke or fill per path name.
     */
    public static Drawable getAnimVectorDrawableAfterFillColorByPathName(Drawable drawable, HashMap<String, Integer> paramsMap) {
        return updateAnimVectorDrawableColorByPathName(drawable, paramsMap,
                UPDATE_COLOR_TYPE_AUTO);
    }

    /**
     * Unlike the path-name methods, this rewrites the animations. targetColors maps a target name
     * to a (from, to) color pair applied to the animator driving that target.
     */
    public static Drawable getAnimVectorDrawableAfterFillColorByTargetName(Drawable drawable,  HashMap<String, Pair<Integer, Integer>> targetColors) {

        ArrayMap map = null;
        if (drawable instanceof AnimatedVectorDrawable) {
            try {
                // The animator-to-name map sits on the private state object, so two reflective
                // steps are needed: first the state, then its mTargetNameMap.
                Field f = AnimatedVectorDrawable.class.getDeclaredField("mAnimatedVectorState");
                f.setAccessible(true);
                Object object = f.get(drawable);
                Field field = object.getClass().getDeclaredField("mTargetNameMap");
                field.setAccessible(true);
                map = (ArrayMap) field.get(object);
            } catch (Exception e) {
                VLogUtils.e(TAG, "getAnimVectorDrawableAfterFillColor:" + e.getMessage());
            }

            if (map != null && targetColors != null) {
                Set<Map.Entry> entries = map.entrySet();
                Set<Map.Entry<String, Pair<Integer, Integer>>> targetNames = targetColors.entrySet();
                // Every map entry is compared with every requested name. A failure on one pair,
                // such as a non-String value failing the cast, is caught and logged without
                // stopping the other pairs.
                for (Map.Entry mapEntry : entries) {
                    for (Map.Entry<String, Pair<Integer, Integer>> entry : targetNames) {
                        try {
                            if (((String) mapEntry.getValue()).equals(entry.getKey())) {
                                if (mapEntry.getKey() instanceof AnimatorSet) {
                                    ArrayList<Animator> animatorSet = ((AnimatorSet) mapEntry.getKey()).getChildAnimations();
                                    if (animatorSet.size() > 0) {
                                        // Only the first child of the set is examined; any further
                                        // children keep their original values.
                                        Animator tmp = animatorSet.get(0);
                                        if (tmp instanceof ObjectAnimator) {
                                            ObjectAnimator objectAnimator = (ObjectAnimator) tmp;
                                            String propertyName = objectAnimator.getPropertyName();
                                            if ("fillColor".equals(propertyName) || "strokeColor".equals(propertyName)) {
                                                PropertyValuesHolder pvh = PropertyValuesHolder.ofInt(propertyName, entry.getValue().first, entry.getValue().second);
                                                // ArgbEvaluator interpolates each color channel
                                                // separately; packed ints interpolated as plain
                                                // numbers would pass through unrelated colors.
                                                // Example: the pair (0xFF000000, 0xFFFFFFFF) fades
                                                // black to white.
                                                pvh.setEvaluator(new ArgbEvaluator());
                                                objectAnimator.setValues(pvh);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            VLogUtils.e(TAG, "getAnimVectorDrawableAfterFillColor:" + e.getMessage());
                        }
                    }

                }
            }
        } else {
            VLogUtils.e(TAG, "not AnimatedVectorDrawable");
        }

        return drawable;
    }

    /**
     * Inflating with a ContextThemeWrapper's theme resolves theme attributes in the drawable
     * against style. mutate gives the result its own state, so later color changes do not reach
     * other drawables from the same resource. A resource that is not an AnimatedVectorDrawable
     * fails the cast.
     */
    public static AnimatedVectorDrawable getAnimVectorDrawableByStyle(Context context, int style,
                                                                      int drawableResId) {
        final AnimatedVectorDrawable drawable =
                (AnimatedVectorDrawable)
                        ((AnimatedVectorDrawable)
                                context.getResources()
                                        .getDrawable(
                                                drawableResId,
                                                new ContextThemeWrapper(context, style).getTheme()))
                                .mutate();
        return drawable;
    }

    /**
     * Scans every entry because one target name can be driven by several animators; each match
     * goes to checkFillColorAnimator. mTargetNameMap must already be set.
     */
    private static void getFillColorAnimator(String pathName) {
        for (Map.Entry<Animator, String> mapEntry : mTargetNameMap.entrySet()) {
            if (pathName.equals(mapEntry.getValue())) {
                checkFillColorAnimator(mapEntry.getKey());
            }
        }
    }

    /**
     * Takes a plain VectorDrawable and colors it directly, without the step through the animated
     * wrapper.
     */
    public static Drawable getVectorDrawableAfterFillColor(Drawable drawable, HashMap<String, Integer> paramsMap) {
        return updateAnimVectorDrawableColorByPathNameInterNal(drawable, paramsMap,
                UPDATE_COLOR_TYPE_AUTO);
    }

    /**
     * Same theme-and-mutate loading as getAnimVectorDrawableByStyle, cast to VectorDrawable
     * instead.
     */
    public static VectorDrawable getVectorDrawableByStyle(Context context, int style, int drawableResId) {
        final VectorDrawable drawable = (VectorDrawable) ((VectorDrawable) context.getResources().
                getDrawable(drawableResId, new ContextThemeWrapper(context, style).getTheme())).mutate();
        return drawable;
    }

    @Deprecated
    public static AnimatedVectorDrawable setAnimColor(Context context, int style, int drawableResId) {
        return getAnimVectorDrawableByStyle(context, style, drawableResId);
    }

    /**
     * With reversal false, each animator runs from fromSrc to toSrc; true swaps the ends.
     * setAnimColor passes targetColor as fromSrc, so mode false animates from targetColor to
     * sourceColor.
     */
    private static void setColorToAnimator(int fromSrc, int toSrc, boolean reversal) {
        for (Animator a: mAnimators) {
            if (a instanceof ObjectAnimator) {
                if (!reversal) {
                    ((ObjectAnimator) a).setIntValues(fromSrc, toSrc);
                } else {
                    ((ObjectAnimator) a).setIntValues(toSrc, fromSrc);
                }
            }
        }
    }

    /**
     * Copies through the constant state when one exists; otherwise the loaded drawable itself is
     * mutated and tinted. Bounds are set to the intrinsic size, and the tint comes from the color
     * resource colorId.
     */
    public static Drawable setPngColor(Context context, int colorId, int drawableId) {
        Drawable mElevationDrawable = context.getDrawable(drawableId);

        Drawable.ConstantState state = mElevationDrawable.getConstantState();
        Drawable tintedDrawable = (state == null ? mElevationDrawable : state.newDrawable()).mutate();
        tintedDrawable.setBounds(0, 0, mElevationDrawable.getIntrinsicWidth(), mElevationDrawable.getIntrinsicHeight());
        tintedDrawable.setTint(context.getColor(colorId));

        return tintedDrawable;
    }

    @Deprecated
    public static VectorDrawable setVecColor(Context context, int style, int drawableResId) {
        return getVectorDrawableByStyle(context, style, drawableResId);
    }

    /**
     * Colors the inner VectorDrawable that the animated drawable holds. The returned value is the
     * AnimatedVectorDrawable that was passed in. If the reflection fails, object stays null and
     * the inner call only logs.
     */
    public static Drawable updateAnimVectorDrawableColorByPathName(Drawable drawable, HashMap<String, Integer> paramsMap, @UpdateColorType int flag) {
        Drawable object = null;
        if (VViewUtils.isAnimatedvectorDrawable(drawable)){
            try {
                Object animatVectorState = VReflectionUtils.getDeclaredFieldValue(drawable, "mAnimatedVectorState");
                object = (Drawable) VReflectionUtils.getDeclaredFieldValue(animatVectorState, "mVectorDrawable");
            } catch (Exception e) {
                VLogUtils.e(TAG, "getAnimVectorDrawableAfterFillColor:" + e.getMessage());
            }
            updateAnimVectorDrawableColorByPathNameInterNal(object, paramsMap, flag);
        }else{
            VLogUtils.e(TAG, "not AnimatedVectorDrawable");
        }
        return drawable;
    }

    public static Drawable updateAnimVectorDrawableColorByPathNameInterNal(Drawable drawable, HashMap<String, Integer> paramsMap, @UpdateColorType int flag) {

        // If the lookup of getTargetByName fails, targetMethod stays null and no entry is colored.
        if (VViewUtils.isVectorDrawable(drawable)) {
            Method targetMethod = null;
            try {
                targetMethod = VReflectionUtils.getDeclaredMethod(drawable, "getTargetByName",
                        new Class[]{String.class});
                targetMethod.setAccessible(true);
            } catch (Exception e) {
                VLogUtils.e(TAG, "getSvgAfterFillColor:" + e.getMessage());
            }
            if(targetMethod != null){
                // Each path runs in its own try, so a missing name or a failed setter is logged
                // and the remaining entries are still colored.
                for (Map.Entry<String, Integer> entryPath : paramsMap.entrySet()) {

                    Object target = null;
                    try {
                        target = targetMethod.invoke(drawable,entryPath.getKey());
                        if(flag == UPDATE_COLOR_TYPE_STROKE){
                            VReflectionUtils.invokeMethod(target,"setStrokeColor",new Class[]{int.class},new Object[]{entryPath.getValue()});
                        }else if(flag == UPDATE_COLOR_TYPE_FILL){
                            VReflectionUtils.invokeMethod(target,"setFillColor",new Class[]{int.class},new Object[]{entryPath.getValue()});
                        }else{
                            // In AUTO mode, the case-sensitive substring STROKE selects the stroke
                            // color. "iconSTROKE" gets setStrokeColor, while "icon_stroke" gets
                            // setFillColor.
                            if(entryPath.getKey().contains("STROKE")){
                                VReflectionUtils.invokeMethod(target,"setStrokeColor",new Class[]{int.class},new Object[]{entryPath.getValue()});
                            }else{ //FILL
                                VReflectionUtils.invokeMethod(target,"setFillColor",new Class[]{int.class},new Object[]{entryPath.getValue()});
                            }
                        }
                    } catch (Exception e) {
                        VLogUtils.e(TAG, "getSvgAfterFillColor:" + e.getMessage());
                    }
                }
            }
        } else {
            VLogUtils.e(TAG, "not VctorDrawable");
        }
        return drawable;
    }


    /**
     * Loads with the context's own theme rather than a style. targetColor and sourceColor become
     * the ends of every fillColor animation on the named paths, swapped when mode is true.
     */
    public static AnimatedVectorDrawable setAnimColor(Context context, int targetColor, int sourceColor, int drawableResId, String[] pathNames, boolean mode) {
        final AnimatedVectorDrawable drawable =
                (AnimatedVectorDrawable)
                        ((AnimatedVectorDrawable)
                                context.getResources()
                                        .getDrawable(
                                                drawableResId,
                                                context.getTheme()))
                                .mutate();
        try {
            // Only the outer Field is cached; mTargetNameMap is looked up again on each call from
            // the state object's class.
            if(sAnimatorVectorState == null){
                sAnimatorVectorState = AnimatedVectorDrawable.class.getDeclaredField("mAnimatedVectorState");
                sAnimatorVectorState.setAccessible(true);
            }

            Object object = sAnimatorVectorState.get(drawable);

            Field field = object.getClass().getDeclaredField("mTargetNameMap");
            field.setAccessible(true);
            mTargetNameMap = (ArrayMap) field.get(object);
            if (mTargetNameMap != null) {
                // For each requested path, matching fillColor animators are appended to
                // mAnimators. All of them then get the same color pair, and the list is cleared.
                for (String pathName : pathNames) {
                    getFillColorAnimator(pathName);
                }
                setColorToAnimator(targetColor, sourceColor, mode);
                mAnimators.clear();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            VLogUtils.d(TAG, "updateAnimVectorDrawableColorByPathName error:");
        }
        return drawable;
    }
}
