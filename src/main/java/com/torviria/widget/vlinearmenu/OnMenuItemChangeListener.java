/*
 * Registers a menu's item views as hover targets on a controller object that is reached only
 * through reflection. setRecyclerView must run first: refreshHover does nothing until a
 * RecyclerView is set. After that it attaches a controller, posts to the list and sends message
 * 255 after 100 ms, cancelling any pending one. The handler gathers one target per list child,
 * clears the previous targets, keeps copies in three parallel lists, then calls the controller's
 * add, update-position and reset-pointer methods. Targets are registered only while the responsive
 * device is 2, hover is enabled and the menu is attached to a window.
 */
package com.torviria.widget.vlinearmenu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class OnMenuItemChangeListener {
    private ViewGroup recyclerParent;
    private RecyclerView recyclerView;
    private VLinearMenuView menuView;
    /**
     * Parallel lists: index i of each describes the same target.
     */
    private List<View> targetViews = new ArrayList<>();
    private List<Integer> targetWidths = new ArrayList<>();
    private List<Integer> targetHeights = new ArrayList<>();
    /**
     * Static, so the looked-up id is shared by all instances; while it is 0, attachHoverController
     * looks it up again.
     */
    private static int shadowColorResId;
    private ViewGroup rootView;
    /**
     * Typed as Object and used only through reflective calls, so its class is never referenced
     * directly.
     */
    private Object hoverController;
    private boolean hoverEnabled = true;
    /**
     * Bound to the main looper, so target collection and controller calls run on the UI thread
     * whichever thread sent the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (255 == msg.what){
                if (hoverController != null && canShowHover()) {
                    List<View> targetViews = new ArrayList<>();
                    List<Integer> targetWidths = new ArrayList<>();
                    List<Integer> targetHeights = new ArrayList<>();
                    // Targets are collected into fresh local lists first, so if the Scene class
                    // cannot be loaded the earlier targets stay registered.
                    Object scene = collectTargets(targetViews, targetWidths, targetHeights);
                    Class<?> sceneClass = loadClass("com.vivo.widget.hover.base.Scene");
                    if (sceneClass == null) {
                        return;
                    }

                    // Old targets are removed from the controller before the new ones are copied
                    // into the fields and added.
                    clearTargets();
                    VCollectionUtils.clearAndAddAll(OnMenuItemChangeListener.this.targetViews, targetViews);
                    VCollectionUtils.clearAndAddAll(OnMenuItemChangeListener.this.targetWidths, targetWidths);
                    VCollectionUtils.clearAndAddAll(OnMenuItemChangeListener.this.targetHeights, targetHeights);
                    Class<?>[] methodParamClass = {List.class, View.class, sceneClass, List.class, List.class, int.class};
                    // Arguments match the parameter-class array one for one, ending with the int
                    // 8.
                    VReflectionUtils.invokeMethod(hoverController, "addHoverTargets", methodParamClass, new Object[]{targetViews, recyclerParent, scene, targetWidths, targetHeights, 8});
                    VReflectionUtils.invokeMethod(hoverController, "updateAllTargetsPosition", new Class[0], new Object[0]);
                    VReflectionUtils.invokeMethod(hoverController, "resetPointer", new Class[]{boolean.class}, new Object[]{false});
                }
            }
        }
    };

    public OnMenuItemChangeListener(VLinearMenuView menuView) {
        this.menuView = menuView;
    }

    private static void addTarget(List<View> targetViews, List<Integer> targetWidths, List<Integer> targetHeights, View view, View menuItem) {
        // A missing view adds nothing to any list, so the three lists stay the same length.
        if (view == null) {
            return;
        }
        targetViews.add(view);
        // 获取控件实际宽高（dp）
        int height = VResUtils.px2Dp(view.getMeasuredHeight());
        int width = VResUtils.px2Dp(view.getMeasuredWidth());
        // Pads the target by 22 dp in width and 10 dp in height.
        width += 11 << 1;
        height += 5 << 1;
        // 使用菜单项实际宽高作为参照，并取最小值
        int targetWidth = Math.min(width, VResUtils.px2Dp(menuItem.getMeasuredWidth()));
        int targetHeight = Math.min(height, VResUtils.px2Dp(menuItem.getMeasuredHeight()));

        // 分别将实际宽高求出来，用于提供给 悬浮框 API 作为参数输入
        targetWidths.add(targetWidth);
        targetHeights.add(targetHeight);
    }

    private boolean canShowHover() {
        // A null responsive state disables hover, as does any of the other three checks failing.
        return menuView.getResponsiveState() != null
                && menuView.getResponsiveState().device == 2
                && hoverEnabled && menuView.isAttachedToWindow();
    }

    private Class<?> loadClass(String className) {
        Class<?> clazz = null;
        try {
            // Any Exception from Class.forName yields null, which makes the handler skip the
            // update.
            clazz = Class.forName(className);
        } catch (Exception ignored) {
            // 类不存在时返回 null
        }
        return clazz;
    }

    private Object collectTargets(List<View> targetViews, List<Integer> targetWidths, List<Integer> targetHeights) {
        // Reads only the list's current child views, so recyclerView must be set; children without
        // the sniff view are skipped.
        for (int i = 0; i < recyclerView.getChildCount(); ++i) {
            View item = recyclerView.getChildAt(i);
            View menuItem = item.findViewById(VLinearMenuIds.menuItemId);
            View sniffView = item.findViewById(VLinearMenuIds.sniffViewId);
            addTarget(targetViews, targetWidths, targetHeights, sniffView, menuItem);
        }
        // A new scene object, created reflectively, is returned on every call regardless of the
        // targets found.
        return VReflectionUtils.newInstance("com.vivo.widget.hover.scene.SingleScene", new Class[0], new Object[0]);
    }
    private void sendMessageDelayed(Message msg, boolean removeSameMsg, long delay) {
        if (msg == null) {
            return;
        }

        // Removing pending messages with the same what collapses several refreshes within the
        // delay into one update.
        if (removeSameMsg) {
            handler.removeMessages(msg.what);
        }

        handler.sendMessageDelayed(msg, delay);
    }
    public void attachHoverController() {
        // A controller that is already set is kept; only setHoverController replaces it.
        if (hoverController != null) {
            return;
        }

        if (!canShowHover()) {
            return;
        }
        Context context = menuView.getContext();
        Activity activity = VViewUtils.getActivityFromContext(context);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // The color resource id is looked up until found, then reused from the static field.
        if (shadowColorResId == 0) {
            shadowColorResId = VResUtils.getIdentifier(context, "vigour_shadow_light_background", "color", context.getPackageName());
        }
        // The controller is whatever object is stored as a tag on the window's decor view under
        // that id.
        Object object = VViewUtils.getTag(decorView, shadowColorResId);
        hoverController = object;
    }
    public void clearTargets() {
        if (hoverController == null) {
            return;
        }
        // 这里会清掉所有Target
        targetViews.clear();
        targetHeights.clear();
        targetWidths.clear();
        // Removal is keyed by recyclerParent, the same view passed as the parent to
        // addHoverTargets.
        VReflectionUtils.invokeMethod(hoverController, "clearTargetsByParent", new Class[]{View.class}, new Object[]{recyclerParent});
    }

    public void setHoverController(Object hoverController) {
        // Targets are cleared on the old controller before it is replaced, then re-added on the
        // new one by the refresh.
        clearTargets();
        this.hoverController = hoverController;
        refreshHover();
    }

    public void setHoverEnabled(boolean hoverEnabled) {
        // Repeated calls with the same value do nothing.
        if (this.hoverEnabled == hoverEnabled) {
            return;
        }

        this.hoverEnabled = hoverEnabled;
        if (!hoverEnabled) {
            clearTargets();
        } else {
            // Re-enabling tries to attach a controller and schedules a full target refresh.
            attachHoverController();
            refreshHover();
        }
    }

    public void refreshHover() {
        if (recyclerView == null) {
            return;
        }

        attachHoverController();
        // Posting to the list before the 100 ms delay makes the handler run after work already
        // queued on the UI thread.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                sendMessageDelayed(handler.obtainMessage(255), true, 100);
            }
        });
    }
    public void setRecyclerView(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        rootView = ((ViewGroup) (menuView.getRootView()));
        // The list's parent is the key for both adding and clearing targets, so the list must
        // already sit in a ViewGroup when this is called.
        recyclerParent = (ViewGroup) recyclerView.getParent();
    }
}
