/*
 * Turns a fling effect on or off for a RecyclerView or a NestedScrollView. It reaches the
 * OverScroller the view holds through reflection and calls a setFlingEffect(Context, boolean)
 * method looked up on android.widget.OverScroller. applyFlingEffect is the only public entry and
 * picks a path by view type. Each path first refreshes the cached Method, then finds the scroller
 * field and hands the scroller to setOverScrollerFling. Every failure is logged and reported as
 * false rather than thrown.
 */
package app.effect;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.OverScroller;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import sybenix.util.SpringLog;

public class FlingEffectHelper {
    /**
     * Cached by initFlingMethod and shared by every call; a failed lookup leaves it unchanged, so
     * it stays null until a lookup succeeds.
     */
    private static Method setFlingEffectMethod;

    /**
     * Returns true only when the cached method exists and the invoke completes; a null scroller or
     * an absent method gives false.
     */
    private static boolean setOverScrollerFling(Context context, OverScroller overOverScroller, boolean enable) {
        if (overOverScroller == null) {
            return false;
        }
        boolean ret = false;
        if (setFlingEffectMethod != null) {
            try {
                setFlingEffectMethod.invoke(overOverScroller, context, enable);
                ret = true;
            } catch (Exception e) {
                Log.e("FlingEffectHelper", "setSpringEffect e: " + e);
            }
        }
        return ret;
    }

    private static boolean applyRecyclerFling(Context context, final RecyclerView recyclerView, boolean enable) {
        if (recyclerView == null) {
            return false;
        }
        // The lookup result is only a fallback answer: it is replaced by the invoke result when an
        // OverScroller is found, and by false on any reflection error.
        boolean ret = initFlingMethod();
        Log.d("FlingEffectHelper", "initOverScrollerMethod: success=" + ret);
        try {
            // getDeclaredField searches only the runtime class itself, so this needs the view's
            // own class to declare mViewFlinger; otherwise NoSuchFieldException lands in the catch
            // below and false is returned.
            final Field recyclerViewActionRunnableField = recyclerView.getClass().getDeclaredField("mViewFlinger");
            recyclerViewActionRunnableField.setAccessible(true);
            final Object actionRunnable = recyclerViewActionRunnableField.get(recyclerView);
            final Class actionRunnableClass = actionRunnable.getClass();
            Field overOverScrollerField;
            // The two field names are tried in turn; if neither exists, the second
            // NoSuchFieldException reaches the outer catch.
            try {
                overOverScrollerField = actionRunnableClass.getDeclaredField("mScroller");
            } catch (NoSuchFieldException e) {
                overOverScrollerField = actionRunnableClass.getDeclaredField("mOverScroller");
            }
            overOverScrollerField.setAccessible(true);
            Object obj = overOverScrollerField.get(actionRunnable);
            // A null field value fails instanceof, so ret keeps the lookup result.
            if (obj instanceof OverScroller) {
                ret = setOverScrollerFling(context, (OverScroller) obj, enable);
            }

        } catch (Exception e) {
            Log.e("FlingEffectHelper", "flinger exception : " + e);
            ret = false;
        }
        Log.d("FlingEffectHelper", "hookOverScroller: success=" + ret);
        return ret;
    }

    private static boolean applyNestedScrollFling(Context context, final NestedScrollView nestedScrollView, boolean enableFlag) {
        if (nestedScrollView == null) {
            return false;
        }
        boolean ret = initFlingMethod();
        try {
            Field overOverScrollerField;
            try {
                overOverScrollerField = nestedScrollView.getClass().getDeclaredField("mScroller");
            } catch (NoSuchFieldException e) {
                overOverScrollerField = nestedScrollView.getClass().getDeclaredField("mOverScroller");
            }
            overOverScrollerField.setAccessible(true);
            Object obj = overOverScrollerField.get(nestedScrollView);
            if (obj instanceof OverScroller) {
                ret = setOverScrollerFling(context, (OverScroller) obj, enableFlag);
            }
        } catch (Exception e) {
            SpringLog.logError("FlingEffectHelper", "nestedScrollView exception : " + e.getMessage());
            ret = false;
        }
        return ret;
    }

    private static boolean initFlingMethod() {
        boolean ret = true;
        try {
            Class clz = Class.forName("android.widget.OverScroller");
            setFlingEffectMethod = clz.getMethod("setFlingEffect", new Class[]{Context.class, boolean.class});
        } catch (Exception e) {
            ret = false;
            Log.e("FlingEffectHelper", "initMethod fail e: " + e.getMessage());
        }
        return ret;
    }

    /**
     * Any other view type, including null, is left untouched and gives false.
     */
    public static boolean applyFlingEffect(Context context, View view, boolean enable) {
        if (view instanceof RecyclerView) {
            return applyRecyclerFling(context, (RecyclerView) view, enable);
        } else if (view instanceof NestedScrollView) {
            return applyNestedScrollFling(context, (NestedScrollView) view, enable);
        }
        return false;
    }

}
