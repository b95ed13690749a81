package com.vivo.widget.hover;

import android.content.Context;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.base.Scene;
import com.vivo.widget.hover.base.TargetAnimator;

import java.util.List;

import app.hover.view.SettingsReader;
import cyvovan.TitleBarHelper;
import cyvovan.HoverLog;

/**
 * 悬停效果管理类。
 * <p>
 * 接收鼠标与手写笔的悬停、触摸事件，并交由 {@link HoverEventHelper} 处理悬停效果（光点、阴影等）。
 * <p>
 * 可以以 DecorView 为根创建，也可以以某个父控件和指定的 {@link HoverEventHelper} 创建。
 */
@SuppressWarnings({"unused", "WeakerAccess", "deprecation"})
public class HoverEffect {

    // Pointer styles one to four; a value read from the cursor_effect setting or passed to
    // updateEffectStyleByUser is stored as is, with no check against these constants.
    public static final int STYLE_CIRCLE_DARK = 0x01;

    public static final int STYLE_CIRCLE_LIGHT = 0x02;

    public static final int STYLE_ARROW_DARK = 0x03;

    public static final int STYLE_ARROW_LIGHT = 0x04;

    // Static, so every instance and any caller share one value; updateHoverStyle and
    // updateEffectStyleByUser both overwrite it and the last write wins.
    public static int mCurrentPointerStyle = STYLE_CIRCLE_DARK;

    // Static and false until a settings read or updateEffectEnableStateByUser runs; while false,
    // shouldDispatch drops every event for every instance.
    private static boolean mEffectEnable;

    /**
     * 是否大于r版本
     */
    private final static boolean OVER_R_VERSION = Build.VERSION.SDK_INT > 30;

    // Checked before OVER_R_VERSION in both dispatch methods, so the R branches there cover only
    // API 31 to 33.
    private final static boolean OVER_14_VERSION = Build.VERSION.SDK_INT >= 34;

    // Down time of the last ACTION_DOWN, or -1 when none; compared with getDownTime of later hover
    // events to tell a hover that follows a lift from a fresh one.
    private long lastDownTime = -1;

    // Event time of the last up or cancel on API 34 and up, reset to -1 by each ACTION_DOWN; feeds
    // the 16 ms enter filter.
    private long lastUpTime = -1;

    // Event time of the last up or cancel below API 31; a hover enter with the same event time is
    // taken as the end of that touch. Starts at 0.
    private long lastEventTime;

    // Last hover event that passed shouldDispatch, replayed by enterPoint.
    private MotionEvent mMotionEvent;

    // Created on first post and reused, so removeCallbacks with this one instance cancels every
    // pending check.
    private CheckHoverExitTask mCheckHoverExit;

    private HoverEventHelper mHoverEventHelper;

    // Set only by the decor constructor; holds the effect tag and is the view exit checks post on
    // when isDecorStyle is true.
    private ViewGroup mDecor;

    // Set only by the parent constructor; exit checks post on it when isDecorStyle is false.
    private ViewGroup mParent;

    private boolean isDecorStyle;

    private Context mContext;

    // Last position from either dispatch method, shared by hover and touch streams, so the first
    // hover move after a touch takes its delta from the touch point; both start at 0.
    private float mLastX;
    private float mLastY;

    // Decor mode. The updateEffectState call here returns at once because no helper is set yet, so
    // settings load only when updateEffectState runs after setHoverEventHelper.
    public HoverEffect(ViewGroup decor) {
        mDecor = decor;
        isDecorStyle = true;
        mContext = decor.getContext();
        updateEffectState();
        if (mDecor != null) {
            mDecor.setTag(HoverTagIds.effectTagKey, this);
        }
    }

    // Leaves context, views and helper unset.
    public HoverEffect() {

    }

    public HoverEffect(ViewGroup parent, HoverEventHelper helper) {
        isDecorStyle = false;
        mParent = parent;
        mHoverEventHelper = helper;
        mContext = mParent.getContext().getApplicationContext();
        if (mContext == null) {
            mContext = mParent.getContext();
        }
        updateEffectState();
    }

    /**
     * 判断效果是否能用（以 DecorView 创建且已设置 helper）
     */
    private boolean checkStyle() {
        // Both must hold, so parent-mode instances never pass.
        return mHoverEventHelper != null && isDecorStyle;
    }

    /**
     * 是否打开debug模式
     *
     * @param enable true：启用，false：关闭
     */
    public static void enableDebug(boolean enable) {
        HoverLog.setEnabled(enable);
    }

    /**
     * 延迟 16ms 检查悬停退出。
     */
    private void postHoverExitCheck() {
        // Posted 16 ms ahead so that a touch down, or below API 31 a hover enter, arriving first
        // can cancel it through removeHoverExitCheck.
        if (mCheckHoverExit == null) {
            mCheckHoverExit = new CheckHoverExitTask();
        }
        HoverLog.logDebug("postHoverExitCheck");
        if (isDecorStyle) {
            mDecor.postDelayed(mCheckHoverExit, 16);
        } else {
            mParent.postDelayed(mCheckHoverExit, 16);
        }
    }

    /**
     * 移除悬停退出检查
     */
    private void removeHoverExitCheck() {
        HoverLog.logDebug("removeHoverExitCheck");
        // While the task is still null nothing has been posted, so there is nothing to remove.
        if (mCheckHoverExit != null) {
            if (isDecorStyle) {
                mDecor.removeCallbacks(mCheckHoverExit);
            } else {
                mParent.removeCallbacks(mCheckHoverExit);
            }
        }
    }

    /**
     * 更新效果开关
     */
    private void updateEffectEnableState() {
        // A null context keeps the previous static value. The setting defaults to 1, so an absent
        // key means enabled and any other stored value disables.
        if (mContext != null) {
            // 默认打开
            mEffectEnable = SettingsReader.getSecureInt(mContext, "cursor_adsorption_effect", 1) == 1;
        }
    }

    /**
     * 由调用者设置效果开关。
     *
     * @param mode 1 为开启，其他值为关闭
     */
    public static void updateEffectEnableStateByUser(int mode) {
        // Overrides the settings value for all instances until the next updateEffectState.
        mEffectEnable = mode == 1;
    }

    /**
     * 由调用者设置指针样式
     */
    public static void updateEffectStyleByUser(int style) {
        mCurrentPointerStyle = style;
    }

    /**
     * 读取当前指针样式到 mCurrentPointerStyle。
     */
    private void updateHoverStyle() {
        // Falls back to STYLE_CIRCLE_DARK when the cursor_effect secure setting is absent.
        mCurrentPointerStyle = SettingsReader.getSecureInt(mContext, "cursor_effect", HoverEffect.STYLE_CIRCLE_DARK);
    }

    /**
     * 将悬停效果添加到标题栏控件
     *
     * @param bbkTitleView 标题栏
     */
    public void addBbkTitleView(ViewGroup bbkTitleView) {
        if (checkStyle()) {
            mHoverEventHelper.addBbkTitleView(bbkTitleView);
        }
    }

    /**
     * 将悬停效果添加到控件。
     *
     * @param target 需要添加效果的控件。
     * @param scene  效果的作用场景。
     */
    public void addHoverTarget(View target, Scene scene, int radius, int margin, int offset) {
        if (checkStyle()) {
            mHoverEventHelper.addHoverTarget(target, scene, radius, margin, offset);
        }
    }

    /**
     * 将悬停效果添加到多个控件。
     *
     * @param targets 要添加效果的控件列表。
     * @param parent  列表根控件。
     * @param scene   效果的作用场景。
     */
    public void addHoverTargets(List<View> targets, View parent, Scene scene, int radius, int margin, int offset) {
        if (checkStyle()) {
            mHoverEventHelper.addHoverTargets(targets, parent, scene, radius, margin, offset);
        }
    }

    /**
     * 将悬停效果添加到多个控件。
     *
     * @param targets 要添加效果的控件列表。
     * @param parent  列表根控件。
     * @param scene   效果的作用场景。
     */
    public void addHoverTargets(List<View> targets, View parent,
                                Scene scene, List<Integer> defaultArgs, List<Integer> exceptArgs, int large) {
        if (checkStyle()) {
            mHoverEventHelper.addHoverTargets(targets, parent, scene, defaultArgs, exceptArgs, large);
        }
    }

    /**
     * 添加悬停效果至导航标题。
     *
     * @param navigationTitle 导航标题。
     */
    public void addNavigationTitle(ViewGroup navigationTitle) {
        if (checkStyle()) {
            mHoverEventHelper.addNavigationTitle(navigationTitle);
        }
    }

    /**
     * 添加悬停效果至vtoolbar控件。
     *
     * @param vToolbar vtoolbar控件
     */
    public void addVToolbar(ViewGroup vToolbar) {
        if (checkStyle()) {
            mHoverEventHelper.addVToolbar(vToolbar);
        }
    }

    /**
     * 添加悬停效果至vivo标题栏。
     *
     * @param titleBar vivo标题栏。
     */
    public void addVivoTitleView(ViewGroup titleBar) {
        if (checkStyle()) {
            mHoverEventHelper.addVivoTitleView(titleBar);
        }
    }

    /**
     * 由调用者添加悬停效果至vivo标题栏。
     *
     * @param titleBar vivo标题栏。
     */
    public void addVivoTitleViewByUser(ViewGroup titleBar) {
        // The title bar is registered with TitleBarHelper only when the helper reports it accepted
        // the view.
        if (checkStyle() && mHoverEventHelper.addVivoTitleViewByUser(titleBar)) {
            TitleBarHelper.setHoverEffect(titleBar, this);
        }
    }

    /**
     * 删除主控件下的悬停控件。
     *
     * @param parent 主控件。
     */
    public void clearTargetsByParent(View parent) {
        if (checkStyle()) {
            mHoverEventHelper.clearTargetsByParent(parent);
        }
    }

    /**
     * 删除所有控件的效果。
     */
    public void destroyEffect() {
        // Clears the tag set by the decor constructor; the helper field itself is left as is.
        if (mHoverEventHelper != null) {
            mHoverEventHelper.destroy();
        }
        if (mDecor != null) {
            mDecor.setTag(HoverTagIds.effectTagKey, null);
        }
    }

    /**
     * 处理悬停事件。
     *
     * @param event 悬停事件。
     */
    public void dispatchHoverEvent(MotionEvent event) {
        // Passing here also means the helper is non-null for the rest of the method.
        if (!shouldDispatch(event)) {
            return;
        }
        // Only events that passed the filter are stored for enterPoint.
        mMotionEvent = event;

        int action = event.getAction();
        long time = event.getEventTime();
        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_HOVER_ENTER:
                HoverLog.logDebug("dispatchHoverEvent : " + action + " , event : " + event);
                if (mHoverEventHelper != null) {
                    // A hover enter sharing the last down's down time and arriving within 16 ms of
                    // that touch's up comes from lifting the pointer and is dropped. Example: down
                    // time 1000, up at 1200, enter at 1210 gives |1210 - 1200| = 10 ≤ 16 and is
                    // ignored; an enter at 1220 goes through.
                    if (OVER_14_VERSION) {
                        // 抬起后 16ms 内同一次按下产生的 enter 忽略
                        if (event.getDownTime() == lastDownTime && lastUpTime != -1
                                && Math.abs(event.getEventTime() - lastUpTime) <= 16) {
                            HoverLog.logDebug("dispatchHoverEvent ignore up enter ! , lastDownTime : " + lastDownTime + " , lastUpTime : " + lastUpTime);
                        } else {
                            mHoverEventHelper.onHoverEnter(x, y);
                        }
                    } else if (OVER_R_VERSION) {
                        //匹配r版本逻辑
                        mHoverEventHelper.onHoverEnter(x, y);
                    } else {
                        // Below API 31 a pending exit check is cancelled since the pointer hovers
                        // again. The up was deferred, so an enter with the same event time as that
                        // up is reported as onTouchUp: up and enter both at 500 give onTouchUp.
                        removeHoverExitCheck();
                        if (isDecorStyle) {
                            if (lastEventTime != time) {
                                mHoverEventHelper.onHoverEnter(x, y);
                            } else {
                                mHoverEventHelper.onTouchUp(x, y);
                            }
                        } else {
                            // Parent mode also treats an enter carrying the last down's down time
                            // as the end of that touch; lastDownTime goes back to -1 only on a
                            // reported exit, so later independent enters pass.
                            if (lastEventTime != time) {
                                if (lastDownTime != -1 && lastDownTime == event.getDownTime()) {
                                    mHoverEventHelper.onTouchUp(x, y);
                                } else {
                                    mHoverEventHelper.onHoverEnter(x, y);
                                }
                            } else {
                                mHoverEventHelper.onTouchUp(x, y);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
                // Delta against the last position of either stream; on the very first event both
                // fields are 0, so dx equals x.
                float dx = x - mLastX;
                float dy = y - mLastY;
                if (mHoverEventHelper != null) {
                    mHoverEventHelper.onHoverMove(x, y, dx, dy);
                }
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                HoverLog.logDebug("dispatchHoverEvent : " + action + " , event : " + event);
                if (mHoverEventHelper != null) {
                    if (OVER_14_VERSION) {
                        // Deferred by 16 ms; on this path only an ACTION_DOWN cancels the check,
                        // otherwise onHoverExit runs with the latest position.
                        postHoverExitCheck();
                    } else if (OVER_R_VERSION) {
                        mHoverEventHelper.onHoverExit(x, y);
                    } else {
                        // 事件时间等于按下时间时延迟检查退出
                        if (time == event.getDownTime()) {
                            postHoverExitCheck();
                        } else {
                            // Clearing lastDownTime keeps the next enter from being read as the
                            // end of an earlier touch in parent mode.
                            mHoverEventHelper.onHoverExit(x, y);
                            lastDownTime = -1;
                        }
                    }
                }
                break;
            default:
                break;
        }

        // Updated for every dispatched hover action, enter and exit included, so the next delta
        // starts here.
        mLastX = x;
        mLastY = y;
    }

    /**
     * 处理触摸事件。
     *
     * @param event Touch事件。
     */
    public void dispatchTouchEvent(MotionEvent event) {
        // After this check mHoverEventHelper is non-null, which is why the calls below use it
        // unchecked.
        if (!shouldDispatch(event)) {
            return;
        }

        // Compared unmasked; any other action, such as a secondary pointer's down or up, falls to
        // default.
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                HoverLog.logDebug("dispatchHoverEvent : " + action + " , event:" + event);
                // The down time ties the coming hover enter to this touch, and clearing lastUpTime
                // keeps the API 34 filter from matching an older lift; a deferred exit is
                // cancelled because the pointer is in contact.
                lastDownTime = event.getDownTime();
                lastUpTime = -1;
                removeHoverExitCheck();
                mHoverEventHelper.onTouchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                float dy = y - mLastY;
                // Returns early after updating the position itself, skipping the shared update at
                // the end.
                mHoverEventHelper.onTouchMove(x, y, dx, dy);
                mLastX = x;
                mLastY = y;
                return;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                HoverLog.logDebug("dispatchHoverEvent : " + action + " , event:" + event);
                // Cancel is handled like up. API 31 and up report the touch end at once, API 34
                // also records its time for the enter filter; below API 31 the end comes later, as
                // onTouchUp on a matching enter or through the delayed exit check.
                if (OVER_14_VERSION) {
                    lastUpTime = event.getEventTime();
                    mHoverEventHelper.onTouchUp(event.getX(), event.getY());
                } else if (OVER_R_VERSION) {
                    mHoverEventHelper.onTouchUp(event.getX(), event.getY());
                } else {
                    lastEventTime = event.getEventTime();
                    postHoverExitCheck();
                }
                break;
            default:
                break;
        }

        mLastX = x;
        mLastY = y;
    }

    /**
     * 以最近一次悬停事件的位置重新进入悬停。
     */
    public void enterPoint() {
        // Replays the stored event as a hover move; if no event came after it, mLastX and mLastY
        // equal its position and both deltas are 0. Does nothing until a hover event has passed
        // shouldDispatch.
        HoverLog.logInfo("enterPoint mMotionEvent : " + mMotionEvent + " , mLastX : " + mLastX + " , mLastY : " + mLastY);
        if (mMotionEvent != null) {
            float x = mMotionEvent.getX();
            float y = mMotionEvent.getY();
            float dx = x - mLastX;
            float dy = y - mLastY;
            mHoverEventHelper.onHoverMove(x, y, dx, dy);
        }
    }

    /**
     * 禁止或允许悬停控件的动画。
     *
     * @param target hover target.
     */
    public void forbidTargetAnim(View target, boolean pos) {
        if (checkStyle()) {
            mHoverEventHelper.forbidTargetAnim(target, pos);
        }
    }

    /**
     * 判断{@link MotionEvent}是否是类型stylus
     *
     * @param event 事件。
     * @return {@code true}, 如果{@link MotionEvent}类型是stylus，否则为{@code false}。
     */
    public boolean isTypeStylus(MotionEvent event) {
        // Reads the tool type of the pointer at the action index, which is 0 for hover enter, move
        // and exit.
        return event.getToolType(event.getActionIndex()) == MotionEvent.TOOL_TYPE_STYLUS;
    }

    /**
     * 将悬停效果从标题栏控件中删除。
     *
     * @param bbkTitleView 标题栏控件。
     */
    public void removeBbkTitleView(ViewGroup bbkTitleView) {
        if (checkStyle()) {
            mHoverEventHelper.removeBbkTitleView(bbkTitleView);
        }
    }

    /**
     * 删除parentGroup的效果。
     *
     * @param parentGroup 父控件。
     */
    public void removeParentGroup(ViewGroup parentGroup) {
        if (checkStyle()) {
            mHoverEventHelper.removeParentGroup(parentGroup);
        }
    }

    /**
     * 从vtoolbar控件中删除悬停效果。
     *
     * @param vToolbar vtoolbar控件。
     */
    public void removeVToolBar(ViewGroup vToolbar) {
        if (checkStyle()) {
            mHoverEventHelper.removeVToolBar(vToolbar);
        }
    }

    /**
     * 设置是否重置指针。
     */
    public void resetPointer(boolean reset) {
        if (checkStyle()) {
            mHoverEventHelper.resetPointer(reset);
        }
    }

    /**
     * 设置效果背景颜色。
     *
     * @param color 背景颜色。
     */
    public void setBackgroundColor(int color) {
        // Setters need only a helper, not decor mode, so they also work for parent-mode instances;
        // each does nothing when no helper is set.
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setBackgroundColor(color);
    }

    /**
     * 设置效果尺寸，宽度和高度。
     *
     * @param width  effect width。
     * @param height effect height。
     */
    public void setEffectDimension(int width, int height) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setEffectDimension(width, height);
    }

    /**
     * 设置效果的填充。
     *
     * @param padding new padding for effect.
     */
    public void setEffectPadding(int padding) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setEffectPadding(padding);
    }

    public void setEffectPadding(int lPadding, int tPadding, int rPadding, int bPadding) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setEffectPadding(lPadding, tPadding, rPadding, bPadding);
    }

    /**
     * 设置效果的圆角半径。
     *
     * @param radius 半径。
     */
    public void setEffectRadius(int radius) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setEffectRadius(radius);
    }

    /**
     * 设置效果的目标控件列表。
     *
     * @param targets 目标控件列表。
     */
    public void setEffectTargets(List<View> targets) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setEffectTargets(targets);
    }

    /**
     * 以主控件设置效果的目标控件。
     *
     * @param title 主控件。
     */
    public void setEffectTargets(ViewGroup title) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setEffectTargets(title);
    }

    /**
     * 设置hover处理帮助类，并把 DecorView 交给它。
     *
     * @param hoverEventHelper hover处理帮助类。
     */
    public void setHoverEventHelper(HoverEventHelper hoverEventHelper) {
        // mDecor is null for parent-mode and no-argument instances, so the helper then receives
        // null. Settings are not reread here; call updateEffectState afterwards.
        mHoverEventHelper = hoverEventHelper;
        if (mHoverEventHelper != null) {
            mHoverEventHelper.setDecor(mDecor);
        }
    }

    /**
     * 设置悬停视图的透明度。
     */
    public void setHoverViewAlpha(float alpha, float normalAlpha, float lightAlpha, float darkAlpha) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setHoverViewAlpha(alpha, normalAlpha, lightAlpha, darkAlpha);
    }

    /**
     * 设置移动的系数。
     */
    public void setMoveCoefficient(float lAlpha, float rAlpha, float tAlpha, float bAlpha) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setMoveCoefficient(lAlpha, rAlpha, tAlpha, bAlpha);
    }

    /**
     * 设置移动的持续时间。
     *
     * @param duration 移动的时长。
     */
    public void setMoveDuration(long duration) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setMoveDuration(duration);
    }

    /**
     * 设置阴影宽度和高度。
     *
     * @param width  阴影的宽度。
     * @param height 阴影的高度。
     */
    public void setShadowDimension(int width, int height) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setShadowDimension(width, height);
    }

    /**
     * 设置target的移动系数。
     *
     * @param coefficient 移动系数。
     */
    public void setTargetMoveCoefficient(float coefficient) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setTargetMoveCoefficient(coefficient);
    }

    public void setTargetMoveCoefficient(float[] coefficients) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setTargetMoveCoefficient(coefficients);
    }

    /**
     * 设置target的x方向移动系数。
     *
     * @param coefficient 移动系数。
     */
    public void setTargetMoveCoefficientX(float coefficient) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setTargetMoveCoefficientX(coefficient);
    }

    /**
     * 设置target的y方向移动系数。
     *
     * @param coefficient 移动系数。
     */
    public void setTargetMoveCoefficientY(float coefficient) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setTargetMoveCoefficientY(coefficient);
    }

    /**
     * 设置target的缩放系数。
     *
     * @param targetScale 缩放系数。
     */
    public void setTargetScaleCoefficient(float targetScale) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setTargetScaleCoefficient(targetScale);
    }

    public void setTargetScaleCoefficient(float[] targetScales) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setTargetScaleCoefficient(targetScales);
    }

    /**
     * 设置悬停target。
     *
     * @param hoverTarget 悬停target。
     */
    public void setTargetView(TargetAnimator hoverTarget) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setTargetView(hoverTarget);
    }

    /**
     * 设置目标控件的尺寸。
     *
     * @param target 目标控件。
     */
    public void setTargetsDimension(View target, int top, int bottom) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setTargetsDimension(target, top, bottom);
    }

    public void setTargetsDimension(View target, List<Integer> widths, List<Integer> heights) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setTargetsDimension(target, widths, heights);
    }

    /**
     * 设置是否使用深色效果。
     *
     * @param useDarkMode 是否使用深色。
     */
    public void setUseDarkMode(boolean useDarkMode) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setUseDarkMode(useDarkMode);
    }

    /**
     * 设置是否使用浅色效果。
     *
     * @param useLightMode 是否使用浅色。
     */
    public void setUseLightMode(boolean useLightMode) {
        if (mHoverEventHelper == null) {
            return;
        }
        mHoverEventHelper.setUseLightMode(useLightMode);
    }

    /**
     * 判断是否应该分发事件。
     *
     * @param event 事件。
     * @return {@code true}, 如果应分发事件，否则为{@code false}。
     */
    public boolean shouldDispatch(MotionEvent event) {
        //只处理鼠标和手写笔的事件
        return mEffectEnable && mHoverEventHelper != null && (event.isFromSource(InputDevice.SOURCE_MOUSE) || isTypeStylus(event));
    }

    /**
     * 请求更新所有悬停控件的位置。
     */
    public void updateAllTargetsPosition() {
        // Decor mode updates all targets; otherwise updateParentTargetsPosition is called, and
        // with no helper nothing happens.
        if (checkStyle()) {
            mHoverEventHelper.updateAllTargetsPosition();
        } else if (mHoverEventHelper != null) {
            mHoverEventHelper.updateParentTargetsPosition();
        }
    }

    /**
     * 更新悬停效果开关与指针样式。
     */
    public void updateEffectState() {
        // Needs a helper, so it has no effect right after the decor constructor; both reads write
        // static fields shared by every instance.
        if (mHoverEventHelper == null) {
            return;
        }
        updateEffectEnableState();
        updateHoverStyle();
        HoverLog.logInfo("updateEffectState mEffectEnable : " + mEffectEnable + " , mCurrentPointerStyle : " + mCurrentPointerStyle + "hovereffect_5.0.2.1");
    }

    /**
     * 更新主控件下的悬停控件。
     *
     * @param parent 主控件。
     * @param scene  效果的作用场景。
     **/
    public void updateHoverTargets(ViewGroup parent, Scene scene, int radius, int margin, int offset) {
        if (checkStyle()) {
            mHoverEventHelper.updateHoverTargets(parent, scene, radius, margin, offset);
        }
    }

    /**
     * 更新导航标题。
     *
     * @param navigationTitle 导航标题。
     */
    public void updateNavigationTitle(ViewGroup navigationTitle) {
        if (checkStyle()) {
            mHoverEventHelper.updateNavigationTitle(navigationTitle);
        }
    }

    /**
     * 更新目标的原始平移。
     *
     * @param target 指定的悬停控件。
     */
    public void updateTargetOriginTranslation(View target) {
        if (checkStyle()) {
            mHoverEventHelper.updateTargetOriginTranslation(target);
        }
    }

    /**
     * 更新悬停控件的位置。
     *
     * @param bbkTitleView 悬停控件。
     */
    public void updateTargetsPosition(View bbkTitleView) {
        if (checkStyle()) {
            mHoverEventHelper.updateTargetsPosition(bbkTitleView);
        }
    }

    /**
     * 更新vtoolbar控件的悬停效果。
     *
     * @param vToolbar vtoolbar视图。
     */
    public void updateVToolbar(ViewGroup vToolbar) {
        if (checkStyle()) {
            mHoverEventHelper.updateVToolbar(vToolbar);
        }
    }

    /**
     * 更新vivo标题栏的悬停效果。
     *
     * @param titleBar vivo标题栏。
     */
    public void updateVivoTitleView(ViewGroup titleBar) {
        if (checkStyle()) {
            mHoverEventHelper.updateVivoTitleView(titleBar);
        }
    }

    /**
     * 将悬停效果添加到主控件下的控件。
     *
     * @param parent 主控件。
     * @param scene  效果的作用场景。
     */
    public void addHoverTargets(ViewGroup parent, Scene scene, int radius, int margin, int offset) {
        if (checkStyle()) {
            mHoverEventHelper.addHoverTargets(parent, scene, radius, margin, offset);
        }
    }

    /**
     * 将悬停效果添加到主控件下的控件。
     *
     * @param parent 主控件。
     * @param scene  效果的作用场景。
     */
    public void addHoverTargets(ViewGroup parent, Scene scene, List<Integer> args,
                                List<Integer> exceptArgs, int largeLength) {
        if (checkStyle()) {
            mHoverEventHelper.addHoverTargets(parent, scene, args, exceptArgs, largeLength);
        }
    }

    /**
     * 更新主控件下的悬停控件。
     *
     * @param parent 主控件。
     * @param scene  效果的作用场景。
     */
    public void updateHoverTargets(ViewGroup parent, Scene scene, List<Integer> args,
                                   List<Integer> exceptArgs, int size) {
        if (checkStyle()) {
            mHoverEventHelper.updateHoverTargets(parent, scene, args, exceptArgs, size);
        }
    }

    /**
     * @param target 悬停控件。
     */
    public void updateTargetsPosition(View target, boolean largeLength) {
        if (checkStyle()) {
            mHoverEventHelper.updateTargetsPosition(target, largeLength);
        }
    }

    /**
     * for {@link #mCheckHoverExit} running.
     */
    public final class CheckHoverExitTask implements Runnable {

        /**
         * Created only by postHoverExitCheck, which reuses the one instance.
         */
        private CheckHoverExitTask() {
        }

        @Override
        public void run() {
            HoverLog.logDebug("CheckHoverExit");
            // Uses the position at run time, which may have moved since the check was posted; runs
            // on the thread of the view it was posted to.
            mHoverEventHelper.onHoverExit(mLastX, mLastY);
        }
    }
}
