/*
 * Switches a spring overscroll effect on or off for scrolling views by calling, through
 * reflection, platform methods that may be absent. applySpringEffect dispatches by view type.
 * List, scroll and horizontal scroll views get setSpringEffect(boolean) invoked directly.
 * RecyclerView and NestedScrollView have their inner OverScroller located and passed to
 * setOverScrollerSpring, which also pushes the static tuning values. The looked-up Methods live in
 * static fields shared by both paths and are refreshed before use, so each one holds whatever the
 * last lookup stored; safeSetSpringEffect wraps the whole call in one global lock.
 */
package app.effect;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import sybenix.util.SpringLog;

public class SpringEffectHelper {

    private static Method disableSpringEffectMethod;
    /**
     * Holds either the view signature (boolean) or the OverScroller signature (Context, boolean),
     * depending on which lookup ran last; both paths reset it before invoking.
     */
    private static Method setSpringEffectMethod;
    private static Method setSpringEffectParamMethod;

    /**
     * Stays true until setSpringEffectParam has been found once, so a failed lookup is retried on
     * the next call.
     */
    private static boolean needInitParamMethod = true;

    private static double massScale = 1.0;
    private static double dampingScale = 26;
    /**
     * maxVelocity is 2 * 88.0 = 176.0, and maxDistance, initialized after it, copies that 176.0.
     */
    private static double maxVelocity = 2 * 88.0;
    private static double maxDistance = maxVelocity ;
    private static double dampingRatio = 28.0;
    private static double stiffnessScale = 2.2;

    /**
     * Read and written only inside the synchronized block on lock.
     */
    private static boolean processing = false;
    private static final Object lock = new Object();

    /**
     * Returns true when the effect invoke succeeds, but when enabling with the parameter method
     * cached, that second invoke's outcome decides instead. Example: with enable=true, if the
     * first invoke throws and the second succeeds, true is returned. Disabling never calls the
     * parameter method.
     */
    public static boolean setOverScrollerSpring(Context context, OverScroller overOverScroller, boolean enableEffectFlag) {
        if (overOverScroller == null) {
            return false;
        }
        boolean ret = false;
        if (setSpringEffectMethod != null) {
            try {
                setSpringEffectMethod.invoke(overOverScroller, context, enableEffectFlag);
                ret = true;
            } catch (Exception e) {
                SpringLog.logError("SpringEffectHelper", "setSpringEffect e: " + e);
            }
        }
        if (setSpringEffectParamMethod != null) {
            if (enableEffectFlag) {
                try {
                    // The six doubles follow the looked-up signature's order: stiffness 2.2, mass
                    // 1.0, damping 26, max velocity 176, damping ratio 28, max distance 176.
                    setSpringEffectParamMethod.invoke(overOverScroller, context,
                            stiffnessScale, massScale, dampingScale,
                            maxVelocity, dampingRatio, maxDistance);
                    ret = true;
                } catch (Exception e) {
                    SpringLog.logError("SpringEffectHelper", "setSpringEffect e: " + e.getMessage());
                    ret = false;
                }
            }
        }
        return ret;
    }

    private static boolean applyRecyclerSpring(Context context, final RecyclerView recyclerView, boolean enableEffectFlag) {
        if (recyclerView == null) {
            return false;
        }
        // This seed is true only on the first successful lookup; it is replaced when an
        // OverScroller is found.
        boolean ret = initOverScrollerMethods();
        try {
            // The flinger object is read from a private RecyclerView field, then its scroller
            // under one of two names; a null flinger throws in getClass and is caught as false.
            final Field recyclerViewActionRunnableField = recyclerView.getClass().getDeclaredField("mViewFlinger");
            recyclerViewActionRunnableField.setAccessible(true);
            final Object actionRunnable = recyclerViewActionRunnableField.get(recyclerView);
            final Class actionRunnableClass = actionRunnable.getClass();
            Field overOverScrollerField;
            try {
                overOverScrollerField = actionRunnableClass.getDeclaredField("mScroller");
            } catch (NoSuchFieldException e) {
                overOverScrollerField = actionRunnableClass.getDeclaredField("mOverScroller");
            }
            overOverScrollerField.setAccessible(true);
            Object obj = overOverScrollerField.get(actionRunnable);
            if (obj instanceof OverScroller) {
                ret = setOverScrollerSpring(context, (OverScroller) obj, enableEffectFlag);
            }
        } catch (Exception e) {
            SpringLog.logError("SpringEffectHelper", "flinger exception : " + e.getMessage());
            ret = false;
        }
        return ret;
    }

    /**
     * NestedScrollView handler
     */
    private static boolean applyNestedScrollSpring(Context context, final NestedScrollView nestedScrollView, boolean enableEffectFlag) {
        if (nestedScrollView == null) {
            return false;
        }
        boolean ret = initOverScrollerMethods();
        try {
            Field overOverScrollerField;
            try {
                // Same two-name search as the RecyclerView path, but on the NestedScrollView's own
                // class.
                overOverScrollerField = nestedScrollView.getClass().getDeclaredField("mScroller");
            } catch (NoSuchFieldException e) {
                overOverScrollerField = nestedScrollView.getClass().getDeclaredField("mOverScroller");
            }
            overOverScrollerField.setAccessible(true);
            Object obj = overOverScrollerField.get(nestedScrollView);
            if (obj instanceof OverScroller) {
                ret = setOverScrollerSpring(context, (OverScroller) obj, enableEffectFlag);
            }
        } catch (Exception e) {
            SpringLog.logError("SpringEffectHelper", "nestedScrollView exception : " + e.getMessage());
            ret = false;
        }
        return ret;
    }

    /**
     * Looks the method up on the base widget class the view extends; a view of none of the three
     * types leaves the cached method as it was and returns true.
     */
    private static boolean initViewMethod(final View view) {
        boolean ret = true;
        try {
            Class clz = null;
            if (view instanceof AbsListView) {
                clz = Class.forName("android.widget.AbsListView");
                setSpringEffectMethod = clz.getMethod("setSpringEffect", new Class[]{boolean.class});
            } else if (view instanceof ScrollView) {
                clz = Class.forName("android.widget.ScrollView");
                setSpringEffectMethod = clz.getMethod("setSpringEffect", new Class[]{boolean.class});
            } else if (view instanceof HorizontalScrollView) {
                clz = Class.forName("android.widget.HorizontalScrollView");
                setSpringEffectMethod = clz.getMethod("setSpringEffect", new Class[]{boolean.class});
            }
        } catch (Exception e) {
            ret = false;
            SpringLog.logError("SpringEffectHelper", "initMethod fail e: " + e.getMessage());
        }
        return ret;
    }

    /**
     * 线程安全方式调用 applySpringEffect
     */
    public static boolean safeSetSpringEffect(Context context, View view, boolean enableEffectFlag) {
        // The lock is static, so calls from every thread on every view run one at a time. Because
        // synchronized is reentrant, the processing check only skips a nested call made by the
        // same thread during an apply, and that skip reports true.
        synchronized (lock) {
            if (processing) {
                SpringLog.logVerbose("SpringEffectHelper", "SpringEffect is processing, skip duplicate call");
                return true;
            }
            processing = true;
            try {
                return applySpringEffect(context, view, enableEffectFlag);
            } catch (Exception e) {
                SpringLog.logError("SpringEffectHelper", "safeSetSpringEffect unexpected error: " + e.getMessage());
                return false;
            } finally {
                // Clearing the flag in finally keeps it from staying set after an exception, which
                // would make every later call skip.
                processing = false;
            }
        }
    }

    private static boolean initOverScrollerMethods() {
        try {
            Class clz = Class.forName("android.widget.OverScroller");
            // getMethod finds only public methods; if it throws, needInitParamMethod stays true
            // and nothing further is looked up on this call.
            setSpringEffectMethod = clz.getMethod("setSpringEffect", new Class[]{Context.class, boolean.class});
            // Once the parameter method has been looked up, needInitParamMethod is false, so this
            // returns false after setting only the effect method.
            if (! needInitParamMethod) {
                return false;
            }
            // getDeclaredMethod searches only OverScroller itself, but it includes non-public
            // methods.
            setSpringEffectParamMethod = clz.getDeclaredMethod("setSpringEffectParam",
                    new Class[]{
                            Context.class,
                            double.class,//stiffnessScale,2.2
                            double.class,//massScale, 1.0
                            double.class,//dampingScale, 26.0
                            double.class,//maxVelocity, 2 * 88.0
                            double.class, //dampingRatio
                            double.class //maxDistance
                    });
            needInitParamMethod = false;
            return true;
        } catch (Exception e) {
            SpringLog.logError("SpringEffectHelper", "initMethod fail e: " + e);
            return false;
        }
    }

    public static boolean applySpringEffect(Context context, View view, boolean enableEffectFlag) {
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof HorizontalScrollView)
        {
            // ret starts as the lookup result and turns false if an invoke throws.
            boolean ret = true;
            ret = initViewMethod(view);
            if (setSpringEffectMethod != null) {
                try {
                    setSpringEffectMethod.invoke(view,
                            new Object[]{enableEffectFlag});
                } catch (Exception e) {
                    SpringLog.logError("SpringEffectHelper", "setSpringEffect e: " + e.getMessage());
                    ret = false;
                }
            }
            if (disableSpringEffectMethod != null) {
                try {
                    disableSpringEffectMethod.invoke(view,
                            new Object[]{! enableEffectFlag});
                } catch (Exception e) {
                    SpringLog.logError("SpringEffectHelper", "setSpringEffect e: " + e.getMessage());
                    ret = false;
                }
            }
            return ret;
        } else if (view instanceof RecyclerView) {
            return applyRecyclerSpring(context, (RecyclerView) view, enableEffectFlag);
        } else if (view instanceof NestedScrollView) {
            return applyNestedScrollSpring(context, (NestedScrollView) view, enableEffectFlag);
        }
        // Any other view type, including null, reports true without any change.
        return true;
    }

}
