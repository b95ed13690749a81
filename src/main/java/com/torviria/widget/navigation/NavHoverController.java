/*
 * Drives a pointer-hover effect over the navigation menu items through a hover object fetched from
 * a tag on the activity's decor view and called by reflection. bindNavBarInternal must run before
 * any update message is handled, because the handler reads the menu layout from navBarInternal and
 * registers targets under parentView. scheduleHoverUpdate binds the target and then posts a
 * debounced message 255. That message rebuilds the item views and their dp sizes, and re-registers
 * them only when they differ from the cached lists. Hover applies only while it is enabled, the
 * view is attached to a window, and the responsive device is 2.
 */
package com.torviria.widget.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航悬浮效果控制器
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class NavHoverController {
    private VBottomNavigationView navView;
    private VNavigationBarViewInternal navBarInternal;
    private ViewGroup parentView;
    /**
     * Reflected hover object. It is null until bindHoverTarget finds it or setHoverTarget assigns
     * it, and the handler and clearHoverTargets skip all reflective calls while it is null.
     */
    private Object hoverTarget;
    /**
     * Static cache of the tag key, shared by all instances; 0 means not yet looked up, so a lookup
     * that yields 0 is repeated on each bind.
     */
    private static int shadowColorId = 0;

    /**
     * Cached item views with their widths and heights in dp, index-aligned; fresh lists are
     * compared with these to skip re-registering unchanged items.
     */
    private List<View> hoverViews = new ArrayList();
    private List<Integer> hoverWidths = new ArrayList();
    private List<Integer> hoverHeights = new ArrayList();
    /** 悬浮效果开关 */
    private boolean enabled = true;

    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 255 acts, and only when a target exists and canShowHover holds at
            // handling time, not just at scheduling time.
            if (255 == msg.what && hoverTarget != null && canShowHover()) {
                List<View> list = new ArrayList<>();
                List<Integer> list2 = new ArrayList<>();
                List<Integer> list3 = new ArrayList<>();
                Object obj = createDralaNia(list, list2, list3);
                if (!hoverViews.equals(list) || !hoverWidths.equals(list2) || !hoverHeights.equals(list3)) {
                    Class<?> clsLoadHoverClass = loadHoverClass("com.vivo.widget.hover.base.Scene");
                    // If the Scene class cannot be loaded, the update stops before the caches
                    // change, so the next message repeats the comparison.
                    if (clsLoadHoverClass == null) {
                        return;
                    }
                    // Old targets are cleared before the caches are refilled, because
                    // clearHoverTargets also empties those caches.
                    clearHoverTargets();
                    VCollectionUtils.clearAndAddAll(hoverViews, list);
                    VCollectionUtils.clearAndAddAll(hoverWidths, list2);
                    VCollectionUtils.clearAndAddAll(hoverHeights, list3);
                    // The reflected signature must match these parameter types exactly, or the
                    // hover object will not find the method; positions are refreshed and the
                    // pointer is reset only after registration.
                    VReflectionUtils.invokeMethod(hoverTarget, "addHoverTargets", new Class[]{List.class, View.class, clsLoadHoverClass, List.class, List.class, Integer.TYPE}, new Object[]{list, parentView, obj, list2, list3, 8});
                    VReflectionUtils.invokeMethod(hoverTarget, "updateAllTargetsPosition", new Class[0], new Object[0]);
                    VReflectionUtils.invokeMethod(hoverTarget, "resetPointer", new Class[]{Boolean.TYPE}, new Object[]{Boolean.FALSE});
                }
            }
        }
    };


    public NavHoverController(VBottomNavigationView view) {
        this.navView = view;
    }

    static private void addHoverItem(List<View> list, List<Integer> list2, List<Integer> list3, View view) {
        if (view == null) {
            return;
        }
        // Null children are skipped so that the three lists stay index-aligned; sizes come from
        // the last measure pass, so an unmeasured view registers as 0 by 0 dp.
        view.setPointerIcon(PointerIcon.getSystemIcon(view.getContext(), 1000));
        list.add(view);
        list2.add(Integer.valueOf(VResUtils.px2Dp(view.getMeasuredWidth())));
        list3.add(Integer.valueOf(VResUtils.px2Dp(view.getMeasuredHeight())));
    }

    private boolean canShowHover() {
        boolean z = false;
        if (navView.getResponsiveState() != null && navView.getResponsiveState().device == 2 && enabled && navView.isAttachedToWindow()) {
            z = true;
        }
        return z;
    }

    private Class<?> loadHoverClass(String str) {
        try {
            // Returns null instead of throwing when the class is absent, and the handler then
            // abandons the update.
            return Class.forName(str);
        } catch (Exception unused) {
            return null;
        }
    }

    private Object createDralaNia(List<View> list, List<Integer> list2, List<Integer> list3) {
        ViewGroup menuLayout = navBarInternal.getMenuLayout();
        // Adds every child of the menu layout in child order, then creates a new SegmentScene by
        // reflection for the registration call.
        int childCount = menuLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = menuLayout.getChildAt(i);
            addHoverItem(list, list2, list3, childAt);
        }
        Object objNewInstance = VReflectionUtils.newInstance("com.vivo.widget.hover.scene.SegmentScene", new Class[0], new Object[0]);
        return objNewInstance;
    }

    private void sendHoverMessage(Message message, boolean z, long j) {
        if (message == null) {
            return;
        }
        // With z true, pending messages with the same what are removed first, so a burst of calls
        // collapses into one update that runs j ms after the last call.
        if (z) {
            messageHandler.removeMessages(message.what);
        }
        messageHandler.sendMessageDelayed(message, j);
    }



    /**
     * 绑定Hover效果目标
     */
    public void bindHoverTarget() {
        // Binding happens at most once while a target is held, and never while canShowHover fails.
        if (hoverTarget != null) {
            return;
        }
        if (!canShowHover()) {
            return;
        }
        Context context = navView.getContext();
        Activity activityFromContext = VViewUtils.getActivityFromContext(context);
        if (activityFromContext == null) {
            return;
        }
        Window window = activityFromContext.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // The key is resolved by name in the app's package on the first bind and reused
        // afterwards.
        if (shadowColorId == 0) {
            shadowColorId = VResUtils.getIdentifier(context, "vigour_shadow_light_background", "color", context.getPackageName());
        }
        // If no tag is stored under that key, hoverTarget stays null and later updates do nothing.
        hoverTarget = VViewUtils.getTag(decorView, shadowColorId);
    }

    /**
     * 清理Hover效果目标
     */
    public void clearHoverTargets() {
        if (hoverTarget == null) {
            return;
        }
        hoverViews.clear();
        hoverHeights.clear();
        hoverWidths.clear();
        // The caches are emptied before the hover object drops the targets under parentView, so
        // the next update sees a difference and registers again.
        VReflectionUtils.invokeMethod(hoverTarget, "clearTargetsByParent", new Class[]{View.class}, new Object[]{parentView});
    }

    /**
     * 设置Hover效果目标
     *
     * @param hoverTarget Hover效果目标
     */
    public void setHoverTarget(Object hoverTarget) {
        // Clears against the previous object before storing the new one, then schedules a rebuild
        // for the new object.
        clearHoverTargets();
        this.hoverTarget = hoverTarget;
        scheduleHoverUpdate();
    }

    /**
     * 启用或停用Hover效果
     *
     * @param enabled true为启用，false为停用
     */
    public void setHoverEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        // Disabling clears registered targets immediately; enabling rebinds and schedules a
        // rebuild, since updates were gated off while hover was disabled.
        if (!enabled) {
            clearHoverTargets();
            return;
        }
        bindHoverTarget();
        scheduleHoverUpdate();
    }
    /**
     * 发送消息到Handler，用于更新Hover效果目标
     */
    public void scheduleHoverUpdate() {
        bindHoverTarget();
        // Posting through the view defers sending to a later turn of the main thread, and the
        // message then waits a further 100 ms.
        navView.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                sendHoverMessage(messageHandler.obtainMessage(255), true, 100L);
            }
        });
    }


    /**
     * 设置VNavigationBarViewInternal，用于获取各个item的位置和大小
     *
     * @param navBarInternal VNavigationBarViewInternal
     */
    public void bindNavBarInternal(@NonNull VNavigationBarViewInternal navBarInternal) {
        this.navBarInternal = navBarInternal;
        // The navigation view itself is the parent under which targets are registered and cleared.
        this.parentView = navView;
    }
}
