/*
 * Keeps the toolbar's clickable views registered with a hover-effect object, which it reaches only
 * through reflection. The object comes either from a tag on the activity's decor view or from
 * setHoverEffect. updateHoverTargets posts to the toolbar, which sends one delayed main-looper
 * message and drops any pending one. The handler collects the navigation button, logo, menu
 * children and edit-layout buttons, with their measured sizes in dp, and re-registers them only
 * when that set differs from the last one stored. setHoverViewGroup must run before any update or
 * lookup, because checkHoverAvaliable reads mVToolbarInternal.
 */
package com.torviria.widget.toolbar;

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
import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;
import java.util.List;

import app.grid.ResponsiveResult;

/**
 * 针对 hover 效果的封装
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolBarHoverMananger {
    private static final String TAG = "VToolBarHoverMananger";
    /**
     * Passed to addHoverTargets as its final int argument.
     */
    private static final int HOVER_VIEW_RADIUS = 8;

    /**
     * Last registered targets, kept index-aligned with mCurWidths and mCurHeights; comparing them
     * with freshly collected lists lets an unchanged toolbar skip re-registration.
     */
    private List<View> mCurTargets = new ArrayList<View>();
    private List<Integer> mCurWidths = new ArrayList<Integer>();
    private List<Integer> mCurHeights = new ArrayList<Integer>();

    private VToolbar mToolbar;
    private VToolbarInternal mVToolbarInternal;
    private VEditLayout mVEditLayout;
    private ViewGroup mHoverEffectRootView;
    /**
     * Parent view handed to both addHoverTargets and clearTargetsByParent, so clearing removes
     * exactly the targets registered under the toolbar.
     */
    private ViewGroup mTrargetGroupView;
    /**
     * Effect object; while it is null, the handler and removeHoverTargets do nothing.
     */
    private Object mHoverEffect;

    public VToolBarHoverMananger(VToolbar vToolbar) {
        mToolbar = vToolbar;
    }

    /**
     * Appends the view and its measured size, converted with px2Dp, to the three lists together,
     * so their lengths and indices stay matched; a null view adds nothing to any list.
     */
    private static void addView2Targets(List<View> targets, List<Integer> widths, List<Integer> heights, View view) {
        if (view == null) {
            return;
        }
        view.setPointerIcon(PointerIcon.getSystemIcon(view.getContext(), PointerIcon.TYPE_ARROW));
        targets.add(view);
        widths.add(VResUtils.px2Dp(view.getMeasuredWidth()));
        heights.add(VResUtils.px2Dp(view.getMeasuredHeight()));
    }

    /**
     * 检查 hover 效果是否可用
     * @return 是否启动 hover 效果
     */
    private boolean checkHoverAvaliable() {
        ResponsiveResult responsiveState = mVToolbarInternal.mResponsiveState;
        return responsiveState != null && responsiveState.device == 2 && hoverEffectEnable && mToolbar.isAttachedToWindow();
    }

    private Class<?> forNameClass(String className) {
        Class<?> objCls = null;
        try {
            objCls = Class.forName(className);
        } catch (Exception ignore) {}
        return objCls;
    }

    /**
     * Order is fixed: navigation button, logo, menu children in child order, then the left and
     * right edit buttons. The order matters because List.equals compares by position. The scene
     * object is created by reflection with no arguments.
     */
    private Object getHoverParams_sence(List<View> targets, List<Integer> widths, List<Integer> heights) {
        if (mVToolbarInternal != null) {
            addView2Targets(targets, widths, heights, mVToolbarInternal.getNavButtonView());
            addView2Targets(targets, widths, heights, mVToolbarInternal.getLogoView());
            ViewGroup menuView = mVToolbarInternal.getMenuLayout();
            for (int index = 0; index < menuView.getChildCount(); ++index) {
                addView2Targets(targets, widths, heights, menuView.getChildAt(index));
            }
        }
        if (mVEditLayout != null) {
            addView2Targets(targets, widths, heights, mVEditLayout.getLeftButton());
            addView2Targets(targets, widths, heights, mVEditLayout.getRightButton());
        }
        return VReflectionUtils.newInstance("com.vivo.widget.hover.scene.SegmentScene", new Class[0], new Object[0]);
    }

    /**
     * 发送忽略重复的消息
     */
    private void sendMsgDelay(Message message, boolean ignoreDuplicate, long delayMillis) {
        if (message == null) {
            return;
        }
        if (ignoreDuplicate) {
            // Dropping pending messages with the same code collapses a burst of update requests
            // into one, timed from the last request.
            mHandler.removeMessages(message.what);
        }
        mHandler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Bound to the main looper, so the view reads and effect calls in handleMessage run on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_UPDATE_HOVER: {
                    if (mHoverEffect == null) {
                        return;
                    }

                    if (!checkHoverAvaliable()) {
                        return;
                    }

                    List<View> curTargets = new ArrayList<View>();
                    List<Integer> curWidths = new ArrayList<Integer>();
                    List<Integer> curHeights = new ArrayList<Integer>();
                    Object scene = getHoverParams_sence(curTargets, curWidths, curHeights);
                    // For example, if the same four views report the same dp sizes as last time,
                    // all three equals checks pass and nothing is re-registered or reset.
                    if (mCurTargets.equals(curTargets) && mCurWidths.equals(curWidths) && mCurHeights.equals(curHeights)) {
                        return;
                    }
                    // The scene parameter type has to be resolved at runtime to look up
                    // addHoverTargets; if it cannot be loaded, the update stops before the
                    // existing targets are cleared.
                    Class<?> dralaNiaPolicyClz = forNameClass("com.vivo.widget.hover.base.Scene");
                    if (dralaNiaPolicyClz == null) {
                        return;
                    }

                    // Clears the old targets and stored lists first, then stores copies of the new
                    // lists, so the stored state always matches what was last passed to
                    // addHoverTargets.
                    removeHoverTargets();
                    VCollectionUtils.clearAndAddAll(mCurTargets, curTargets);
                    VCollectionUtils.clearAndAddAll(mCurWidths, curWidths);
                    VCollectionUtils.clearAndAddAll(mCurHeights, curHeights);
                    VReflectionUtils.invokeMethod(mHoverEffect, "addHoverTargets", new Class[] {List.class, View.class, dralaNiaPolicyClz, List.class, List.class, int.class}, new Object[] {curTargets, mTrargetGroupView, scene, curWidths, curHeights, HOVER_VIEW_RADIUS});
                    // After registering, target positions are refreshed and the pointer is reset
                    // with false.
                    VReflectionUtils.invokeMethod(mHoverEffect, "updateAllTargetsPosition", new Class[0], new Object[0]);
                    VReflectionUtils.invokeMethod(mHoverEffect, "resetPointer", new Class[] {boolean.class}, new Object[] {false});
                }
                break;

            }
        }
    };

    private static final int MSG_WHAT_UPDATE_HOVER = 255;

    /**
     * 尝试从Activity的DecorView获取Hover效果
     */
    public void findHoverEffectfromDecorView() {
        // The lookup runs only while no effect is held; once found, the effect is kept until
        // setHoverEffect replaces it.
        if (mHoverEffect != null) {
            return;
        }
        if (checkHoverAvaliable() == false) return;
        Context context = mToolbar.getContext();
        final Activity activity = VViewUtils.getActivityFromContext(context);
        if (activity == null) return;
        final Window window = activity.getWindow();
        if (window == null) return;
        final View decorView = window.getDecorView();
        // The resource id is cached in a static shared by all instances; while it is still 0, it
        // is looked up again on later calls.
        if (sVigourShadowLightBackground == 0) {
            sVigourShadowLightBackground = VResUtils.getIdentifier(context, "vigour_shadow_light_background", "color", context.getPackageName());
        }
        // The effect is whatever object the decor view holds as a tag under that id; if that is
        // null, the next call tries again.
        mHoverEffect = VViewUtils.getTag(decorView, sVigourShadowLightBackground);
    }

    public Object getHoverEffect() {
        return mHoverEffect;
    }

    private static int sVigourShadowLightBackground = 0;

    /**
     * 移除关联元素
     */
    public void removeHoverTargets() {
        // Without an effect, the stored lists are left untouched; they are only ever filled while
        // an effect is set.
        if (mHoverEffect == null) return;
        mCurTargets.clear();
        mCurHeights.clear();
        mCurWidths.clear();
        VReflectionUtils.invokeMethod(mHoverEffect, "clearTargetsByParent", new Class[]{View.class}, new Object[]{mTrargetGroupView});
    }

    public void setHoverEffect(Object hoverEffect) {
        // Clears the targets from the previous effect before swapping it. If null is passed,
        // updateHoverTargets then falls back to the decor-view lookup.
        removeHoverTargets();
        mHoverEffect = hoverEffect;
        updateHoverTargets();
    }

    private boolean hoverEffectEnable = true;

    /**
     * 设置是否使用hover效果
     */
    public void setHoverEffectEnable(boolean enable) {
        // Repeating the current value does nothing. While disabled, checkHoverAvaliable is false,
        // so queued updates are ignored.
        if (hoverEffectEnable == enable) return;
        hoverEffectEnable = enable;
        if (!enable) {
            removeHoverTargets();
            return;
        }
        findHoverEffectfromDecorView();
        updateHoverTargets();
    }

    /**
     * 设置Hover作用的View分组
     */
    public void setHoverViewGroup(@NonNull VToolbarInternal toolbar, @NonNull VEditLayout editLayout) {
        mVToolbarInternal = toolbar;
        mVEditLayout = editLayout;
        mHoverEffectRootView = (ViewGroup) mToolbar.getRootView();
        // The toolbar itself is the group whose targets are added and cleared.
        mTrargetGroupView = mToolbar;
    }

    /**
     * 更新hover效果
     */
    public void updateHoverTargets() {
        findHoverEffectfromDecorView();
        // Each call restarts the 100 ms delay, because ignoreDuplicate is true, so of several
        // close calls only the last reaches the handler.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                sendMsgDelay(mHandler.obtainMessage(MSG_WHAT_UPDATE_HOVER), true, 100);
            }
        });
    }


}
