/*
 * Turns the spring over-scroll effect on or off for a view, with an extra step for a
 * HorizontalScrollView or ScrollView whose edge-glow field is null. The check reads the framework
 * fields mEdgeGlowLeft and mEdgeGlowTop by reflection. It caches each Field in a static and
 * remembers a failure so that later calls skip the lookup.
 */
package com.torviria.widget.tabs;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.lang.reflect.Field;

import app.effect.SpringEffectHelper;

public class TabOverScrollHelper {
    /**
     * Each flag stays null until its lookup fails, then stays true for the rest of the process, so
     * the matching check returns false without trying again.
     */
    private static Boolean scrollViewGlowUnavailable;
    private static Boolean horizontalGlowUnavailable;
    private static Field edgeGlowLeftField;
    private static Field edgeGlowTopField;

    private static boolean hasNoLeftEdgeGlow(HorizontalScrollView scrollView) {
        if (horizontalGlowUnavailable != null && horizontalGlowUnavailable) {
            return false;
        }

        try {
            if (edgeGlowLeftField == null) {
                edgeGlowLeftField = HorizontalScrollView.class.getDeclaredField("mEdgeGlowLeft");
                edgeGlowLeftField.setAccessible(true);
            }
            // This returns true only when the field was read and the view holds no left edge-glow
            // object. A missing field or an access error goes to the catch block.
            return true && (edgeGlowLeftField.get(scrollView) == null);
        } catch (Exception e) {
            horizontalGlowUnavailable = true;
        }
        return false;
    }

    private static boolean hasNoEdgeGlow(View scrollView) {
        if (scrollView instanceof HorizontalScrollView) {
            return hasNoLeftEdgeGlow((HorizontalScrollView) scrollView);
        } else if (scrollView instanceof ScrollView) {
            return hasNoTopEdgeGlow((ScrollView) scrollView);
        }
        return false;
    }

    private static boolean hasNoTopEdgeGlow(ScrollView scrollView) {
        if (scrollViewGlowUnavailable != null && scrollViewGlowUnavailable) {
            return false;
        }

        try {
            if (edgeGlowTopField == null) {
                edgeGlowTopField = ScrollView.class.getDeclaredField("mEdgeGlowTop");
                edgeGlowTopField.setAccessible(true);
            }
            return true && (edgeGlowTopField.get(scrollView) == null);
        } catch (Exception e) {
            scrollViewGlowUnavailable = true;
        }
        return false;
    }

    /**
     * The spring effect is turned on again only after the mode is set to OVER_SCROLL_ALWAYS, so
     * that last call sees that mode. Its result becomes the caller's return value.
     */
    private static boolean disableOverScrollEdge(View scrollView) {
        SpringEffectHelper.safeSetSpringEffect(scrollView.getContext(), scrollView, false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        return SpringEffectHelper.safeSetSpringEffect(scrollView.getContext(), scrollView, true);
    }


    /**
     * 开启或关闭horizontalView或者scrollView的回弹效果
     *
     * @param context 上下文
     * @param view    horizontalView或者scrollView控件
     * @param enable  是否开启
     */
    public static boolean setOverScrollSuppressed(Context context, View view, boolean enable) {
        // Disabling uses the view's own context, not the context argument, and skips the edge-glow
        // check.
        if (!enable) {
            return SpringEffectHelper.safeSetSpringEffect(view.getContext(), view, false);
        }

        boolean res = SpringEffectHelper.safeSetSpringEffect(context, view, true);
        // Other view types, views that hold a glow object, and failed reflection all return the
        // result of the first call.
        if (!hasNoEdgeGlow(view)) return res;

        return disableOverScrollEdge(view);
    }

}
