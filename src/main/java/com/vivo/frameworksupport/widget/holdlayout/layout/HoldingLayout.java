/*
 * Vertical LinearLayout that adds a header view as its first child, hides it with negative top
 * padding, and reveals it by scrolling itself to a negative scrollY when the user pulls down while
 * the content is at its top. Touch handling is split three ways: dispatchTouchEvent tracks
 * pointers and lets or blocks this group's own interception, onInterceptTouchEvent decides whether
 * to take the gesture, and onTouchEvent moves the header and, on release, starts a HoldScroller
 * animation. update() turns the scroller's position into scroll and header drawing, and stop()
 * sets the header to RESET or HOLD and may pass leftover fling speed to the content. Subclasses
 * supply the content check and the fling, and set headerHeight, maxScroll and zoomRatio, which
 * stay zero until then. When apiLevel is below 11 and the app is not the file manager, most public
 * entry points do nothing.
 */
package com.vivo.frameworksupport.widget.holdlayout.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.Map;

import system.version.SystemVersion;

import ui.drawable.FeatureCheck;

import scroll.DatePickerUtils;
import scroll.HoldScroller;
import scroll.StyleableAttrs;

public class HoldingLayout extends LinearLayout implements DatePickerUtils, StyleableAttrs {
    private static final String TAG = "HoldingLayout";
    private static final int IS_MOVE_MIN_DISTANCE = 2; // 判断是否是滑动的临界点
    private static final int NO_POINTER = -1; // 无滑动事件时触发点id
    private static final int MAX_VELOCITY = 10000; // 死保命机制最大速率
    /**
     * Starts in dp and is turned into pixels once by initScroller; after that it is the pixel
     * length of the pull allowed past the header.
     */
    protected int overscrollLimit = 100; // 额外下执距离总长度
    /**
     * Set by subclasses; getZoomScale reaches this divisor when the overscroll equals
     * overscrollLimit.
     */
    protected float zoomRatio; // 额外下拉距离和壳大小的比率
    /**
     * Largest upward scroll magnitude in pixels, headerHeight plus overscrollLimit once a subclass
     * sets it; scrollByDelta and update clamp to it.
     */
    protected int maxScroll;
    protected int screenHeight; // 屏幕高度
    private int minDistance = IS_MOVE_MIN_DISTANCE; // 判断是否是滑动的临界点
    private int minOffset = 0;

    protected BaseHeaderLayout headerLayout;
    protected int headerHeight; // 头部默认高度(壳高度)
    private HeaderType headerType = HeaderType.BS;

    private int activePointerId; // 当前活动手指
    private VelocityTracker velocityTracker; // 计算滑动速率
    private int maxVelocity = MAX_VELOCITY; // 死保命机制最大速率
    private float lastTouchX; // 手指触控x左边
    private float lastTouchY; // 手指触控y坐标
    private float activeTouchY;
    /**
     * Pointer whose Y drives the header in onTouchEvent; set to NO_POINTER on release.
     */
    private int touchPointerId;
    private boolean intercepting;
    private int flingVelocity;
    /**
     * In pixels, compared both with the 0.2 s release projection in onTouchEvent and with the
     * fling speed handed to the content in stop.
     */
    private int flingVelocityThreshold = 2000;
    private int absScrollY; // 手指离开屏幕时滑动累计距离
    private int startScrollY; // 手指按下时滑动累计距离
    /**
     * Set on an upward release after the header was reached; the next touch on content that is not
     * at its top aborts the animation instead of starting a pull.
     */
    private boolean pendingSpringBack; // 是否处于弹回状态
    private boolean flinged; // 快速滑动时
    private boolean headerReached;
    /**
     * In dp until initDimensions; this is the target passed to flingToEdge when a release closes
     * the header.
     */
    private int flingMinY = -100; // 快速滑动时最下定点
    private boolean flingLocked;

    /**
     * Top padding of the content view; isContentAtTop compares the first child's top with it.
     */
    protected int listTopPadding;
    private int topOffset = 0; // Y轴上偏移量
    private int baseOffset = 12;
    private int snapDistance = 200;
    /**
     * Hides the header before its height is known; subclasses replace it with the negative header
     * height in initOffsets.
     */
    private int initialPaddingTop = -222; // 初始化顶部偏移量

    private HoldScroller scroller;
    protected float apiLevel;
    private Context context;
    private WindowManager windowManager;
    private boolean interceptEnabled = true;
    protected boolean isFileManager;
    private boolean zoomEffect;

    /**
     * Subclasses point this at themselves; while it is null, the spring-back abort in the touch
     * handlers never runs.
     */
    protected FeatureCheck featureCheck;

    public HoldingLayout(Context context) {
        this(context, null);
    }

    public HoldingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * context must be stored before isFileManagerApp reads it, and dimensions are converted before
     * the header is added.
     */
    public HoldingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        isFileManager = isFileManagerApp();
        apiLevel = SystemVersion.getOsVersion();

        setOrientation(LinearLayout.VERTICAL);
        initDimensions(context);
        addDefaultHeader(context);
        initScroller(context);

    }

    /**
     * dp转换px
     *
     * @param dip
     * @return px
     */
    private static int dipToPx(final int dip) {
        // Adds 0.5 and then truncates toward zero, so at density 3 the 12 dp base offset becomes
        // 36 and the -100 dp fling minimum becomes -299 rather than -300.
        return (int)(dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Y轴滑动缩放比例
     *
     * @param overMove 超出的偏移量
     * @return 缩放比例
     */
    private float getZoomScale(int overMove) {
        // No zoom when the limit is zero, which also avoids dividing by it, or when the header
        // edge has not been passed yet.
        if (overscrollLimit == 0 || overMove < 0) {
            return 1;
        }
        // Grows linearly from 1 at the header edge to zoomRatio at overscrollLimit; with zoomRatio
        // 5 and a 300 px limit, 150 px past the header gives 1 + 4/300*150 = 3, so further finger
        // movement is divided by 3.
        return 1 + ((zoomRatio - 1) / overscrollLimit) * overMove;
    }

    /**
     * 添加默认的引导机bubbleshellHeader box
     *
     * @param context
     */
    private void addDefaultHeader(Context context) {
        // Becomes child 0, so subclasses expect the inflated content at index 1.
        headerLayout = new BSHeaderLayout(context);
        ((BSHeaderLayout)headerLayout).setHoldingLayout(HoldingLayout.this);
        headerType = HeaderType.BS;
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(headerLayout, headerLayoutParams);
    }

    /**
     * 设置padding
     *
     * @param top 顶部intent值
     */
    private void setTopPadding(final int top) {
        setPadding(0, top, 0, 0);
    }

    /**
     * 需要大量初始化dp的调用
     *
     * @param context 上下文
     */
    private void initDimensions(Context context) {
        // Each field is converted in place, so this must run only once per instance or the values
        // would be scaled twice.
        minDistance = dipToPx(minDistance);
        topOffset = dipToPx(topOffset);
        baseOffset = dipToPx(baseOffset);
        minOffset = dipToPx(minOffset);
        flingMinY = dipToPx(flingMinY);
        initialPaddingTop = dipToPx(initialPaddingTop);
        setTopPadding(initialPaddingTop);
        snapDistance = dipToPx(snapDistance);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        screenHeight = windowManager.getDefaultDisplay().getHeight();
    }

    /**
     * 初始化滚动器
     *
     * @param context 上下文
     */
    private void initScroller(Context context) {
        scroller = new HoldScroller(context);
        overscrollLimit = dipToPx(overscrollLimit);
    }

    /**
     * 判断是否是filemanager
     *
     * @return boolean
     */
    private boolean isFileManagerApp() {
        return context != null ? "com.android.filemanager".equals(context.getPackageName())
                : false;
    }

    /**
     * Moves the header by one finger step, with deltaY positive when pulling down. Below
     * headerHeight the drawable gets its progress over headerHeight and the header offset follows.
     * Past it, the step is first divided by getZoomScale, the drawable gets the overscroll part
     * over overscrollLimit, and the offset stays at headerHeight. Example with headerHeight 200,
     * limit 300 and zoomRatio 5: at scrollY -250 a 30 px step is divided by about 1.67 to 18,
     * giving an overscroll of 68.
     */
    private void scrollByDelta(float deltaY) {
        int headerDistance = Math.abs(getScrollY());
        int scrollDistance = (int)(headerDistance + deltaY);
        if (BaseHeaderLayout.State.SCROLL != headerLayout.getState()) {
            headerLayout.setState(BaseHeaderLayout.State.SCROLL);
        }
        if (scrollDistance > headerHeight) {
            deltaY /= getZoomScale(headerDistance - headerHeight);
            scrollDistance = (int)(headerDistance + deltaY) - headerHeight;
            if (scrollDistance <= 0) {
                scrollDistance = 0;
            }
            headerLayout.updateDrawable(scrollDistance, overscrollLimit, true);
            headerLayout.setHeaderOffset(headerHeight);
        } else {
            if (scrollDistance <= 0) {
                scrollDistance = 0;
            }
            headerLayout.updateDrawable(scrollDistance, headerHeight, false);
            headerLayout.setHeaderOffset(scrollDistance);
        }
        // The scroll uses the possibly damped deltaY; pushing up past rest clamps to 0, and
        // pulling past maxScroll clamps to -maxScroll.
        if (deltaY < 0 && (getScrollY() - deltaY >= 0)) {
            this.scrollTo(0, 0);
        } else if (deltaY > 0 && (headerDistance + deltaY >= maxScroll)) {
            this.scrollTo(0, -maxScroll);
        } else {
            this.scrollBy(0, -(int)deltaY);
        }
    }

    /**
     * Without an override, isAtTopEdge is false and no pull ever starts.
     */
    protected boolean isContentAtTop() {
        return false;
    }

    private boolean isAtTopEdge(float deltaY) {
        Log.d(TAG, "isListViewInTopEdge:" + isContentAtTop() + " scrollY:" + getScrollY()
                + " deltaY:" + deltaY);
        // True while the header is already showing (negative scrollY) in either direction, or at
        // rest only for a downward move, and in both cases only when the content is at its top.
        return isContentAtTop() && (getScrollY() < 0 || getScrollY() == 0 && deltaY > 0);
    }

    /**
     * 替换头部
     *
     * @param header 新的新部
     */
    private void replaceHeader(BaseHeaderLayout header,
            BaseHeaderLayout oldHeader) {
        // A null header is ignored, leaving the old header in place.
        if (null == header) {
            return;
        }
        ViewGroup parent = (ViewGroup)oldHeader.getParent();
        int index = parent.indexOfChild(oldHeader);
        parent.removeView(oldHeader);
        headerLayout = header;
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The new header takes the old one's index, so it stays ahead of the content.
        parent.addView(header, index, headerLayoutParams);
    }

    @Override
    public void continueToSpringBack() {

    }

    /**
     * 快速滑动用户滑动事件
     * @param velocity 速率
     */
    protected void flingContent(int velocity) {
    }

    /**
     * 使列表向顶部回弹
     */
    public void springBackToTop() {
        if (apiLevel < 11 && !isFileManager) {
            return;
        }
        // Animates from the current scrollY back to zero; nothing happens when already at rest.
        int distance = getScrollY();
        if (scroller != null && distance != 0) {
            scroller.animateScroll(-distance, 0);
            scroller.postUpdate(this);
        }
    }

    /**
     * 复位到顶部
     */
    public void resetToTop() {
        if (apiLevel < 11 && !isFileManager) {
            return;
        }
        // Jumps back without animation and marks the header RESET; at rest the state is left
        // unchanged.
        if (getScrollY() != 0) {
            scrollTo(0, 0);
            headerLayout.setState(BaseHeaderLayout.State.RESET);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (apiLevel < 11) {
            return super.dispatchTouchEvent(event);
        }
        int action = event.getActionMasked();
        final int index = event.getActionIndex();
        // Every event reaches the tracker, including moves handled by children, so the release
        // speed read in onTouchEvent follows the finger across the whole gesture.
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = event.getPointerId(0);
                activeTouchY = event.getY(0);
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                activePointerId = event.getPointerId(index);
                activeTouchY = event.getY(index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerId = event.getPointerId(index);
                if (activePointerId == pointerId) {
                    // With two pointers, the remaining one is at the other index; its Y is
                    // reloaded so the next delta does not jump.
                    final int newIndex = index == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    activeTouchY = event.getY(newIndex);
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (NO_POINTER == activePointerId) {
                    return false;
                }
                int pointerIndex = event.findPointerIndex(activePointerId);
                final float y = event.getY(pointerIndex);
                float deltaY = y - activeTouchY;
                float deltaYAbs = Math.abs(deltaY);
                activeTouchY = event.getY(pointerIndex);
                // requestDisallowInterceptTouchEvent also sets this group's own flag, so in the
                // pull zone onInterceptTouchEvent sees the move, and elsewhere it is skipped and
                // the children scroll.
                if (isAtTopEdge(deltaY)) {
                    requestDisallowInterceptTouchEvent(false);
                } else {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public BaseHeaderLayout getHeaderLayout() {
        return headerLayout;
    }

    public Map<String, Object> getHeaderSubViews() {
        return headerLayout.getSubViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (velocityTracker != null) {
            // The tracker is obtained again in onAttachedToWindow when the view is reattached.
            velocityTracker.recycle();
            velocityTracker = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Also inactive after setInterceptEnabled(false).
        if (!interceptEnabled || apiLevel < 11 && !isFileManager) {
            return false;
        }
        final int action = event.getActionMasked();
        final int index = event.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                touchPointerId = event.getPointerId(0);
                // A touch that lands while a spring-back is pending, with the content scrolled
                // away from its top, stops the animation and leaves the gesture to the children.
                if (scroller != null && featureCheck != null && featureCheck.isSupported()
                        && !isContentAtTop() && pendingSpringBack) {
                    pendingSpringBack = false;
                    scroller.abortAnimation();
                    intercepting = false;
                } else {
                    lastTouchX = event.getX(0);
                    lastTouchY = event.getY(0);
                    startScrollY = Math.abs(getScrollY());
                    flingVelocity = 0;
                    // onTouchEvent later uses this to mark an upward release as a pending
                    // spring-back.
                    if (Math.abs(getScrollY()) >= this.headerHeight) {
                        headerReached = true;
                    }
                    // Takes the gesture at once when the header is partly open (neither closed nor
                    // held at exactly headerHeight), so the user can grab it mid-animation.
                    if (Math.abs(getScrollY()) != 0 && headerHeight != Math.abs(getScrollY())
                            && !flingLocked && isContentAtTop()) {
                        intercepting = true;
                    } else {
                        intercepting = false;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float lastX = event.getX(index);
                float deltaX = lastX - lastTouchX;
                float deltaY = event.getY(index) - lastTouchY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);
                lastTouchX = event.getX(index);
                lastTouchY = event.getY(index);
                // Mostly horizontal moves are left to the children.
                if (absDeltaX > absDeltaY) {
                    intercepting = false;
                } else {
                    // A move with no vertical change keeps the previous decision.
                    if (0 == absDeltaY) {
                        return intercepting;
                    }

                    intercepting = isAtTopEdge(deltaY);
                }
                break;
            }
            default:
                break;
        }
        return intercepting;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interceptEnabled || apiLevel < 11 && !isFileManager) {
            return false;
        }
        int action = event.getActionMasked();
        final int index = event.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Returning true keeps the later events of the gesture coming here.
                startScrollY = Math.abs(getScrollY());
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                if (scroller != null && featureCheck != null && featureCheck.isSupported()
                        && !isContentAtTop() && pendingSpringBack) {
                    pendingSpringBack = false;
                    scroller.abortAnimation();
                    // Rewriting the move as ACTION_DOWN and dispatching it again restarts the
                    // gesture for the children from this point.
                    event.setAction(MotionEvent.ACTION_DOWN);
                    dispatchTouchEvent(event);
                } else {
                    // Any running scroller fling stops while the finger moves the header.
                    scroller.stopFling();
                    int pointerIndex = event.findPointerIndex(touchPointerId);
                    // findPointerIndex gives -1 when the pointer is gone, for example after
                    // ACTION_UP set touchPointerId to NO_POINTER.
                    if (NO_POINTER == activePointerId || NO_POINTER == pointerIndex) {
                        return false;
                    }
                    final float y = event.getY(pointerIndex);
                    float deltaY = y - lastTouchY;
                    lastTouchY = event.getY(pointerIndex);
                    if (isAtTopEdge(deltaY)) {
                        scrollByDelta(deltaY);
                    } else {
                        // Leaving the pull zone resets the header and turns the move into a fresh
                        // ACTION_DOWN so the content scrolls from here.
                        headerLayout.setState(BaseHeaderLayout.State.RESET);
                        event.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(event);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                touchPointerId = NO_POINTER;
                // Pixels per second, capped at maxVelocity; a positive Y velocity means the finger
                // moved down.
                velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                int scrollY = getScrollY();
                absScrollY = Math.abs(scrollY);
                // Header not fully open: choose between a fling, opening to headerHeight, or
                // closing.
                if (absScrollY < headerHeight) {
                    float rate = velocityTracker.getYVelocity();
                    if (rate < 0 && headerReached) {
                        pendingSpringBack = true;
                    }
                    // Projects 0.2 s of travel; a 5000 px/s downward release gives 1000, which is
                    // under the 2000 threshold.
                    float flingDistance = rate * 0.2f;
                    if (flingDistance > flingVelocityThreshold) {
                        scroller.fling(-scrollY, (int)flingDistance, 0, headerHeight, overscrollLimit);
                    } else {
                        // More than half open and pulled further since the touch began means
                        // animate open; for example, headerHeight 200 with a start at 80 and a
                        // release at 130.
                        if (absScrollY > headerHeight / 2 && absScrollY - startScrollY > 0) {
                            scroller.animateScroll(-getScrollY(), headerHeight);
                        } else {
                            // Otherwise close toward flingMinY and keep the reversed speed so stop
                            // can hand it to the content; a 3000 px/s upward release stores 3000.
                            flingVelocity = (int)(-rate);
                            flinged = true;
                            scroller.flingToEdge(-getScrollY(), flingMinY, (int)rate);
                        }
                    }
                } else {
                    // At or past headerHeight, the header settles back to headerHeight.
                    scroller.animateScroll(-getScrollY(), headerHeight);
                }
                // Starts the scroller's updates against this view for whichever animation was
                // chosen.
                scroller.postUpdate(this);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerId = event.getPointerId(index);
                if (touchPointerId == pointerId) {
                    final int newIndex = index == 0 ? 1 : 0;
                    // Hands tracking to the other pointer and reloads its Y so the next delta
                    // starts from its own position.
                    touchPointerId = event.getPointerId(newIndex);
                    lastTouchY = event.getY(newIndex);
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                touchPointerId = event.getPointerId(index);
                lastTouchY = event.getY(index);
                break;
            }
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A held header collapses without animation on any change in window visibility.
        if (headerLayout != null && BaseHeaderLayout.State.HOLD == headerLayout.getState()) {
            resetToTop();
        }
    }

    /**
     * 设置新的头部布局
     *
     * @param headerLayout
     */
    public void setHeaderLayout(BaseHeaderLayout headerLayout) {
        // Also filters out null, since instanceof is false for it.
        if (!(headerLayout instanceof BaseHeaderLayout)) {
            return;
        }

        replaceHeader(headerLayout, this.headerLayout);
    }

    /**
     * 根据Type设置新的头部布局
     *
     * @param type
     */
    public void setHeaderLayoutType(HeaderType type) {
        // The same type keeps the current header.
        if (type == headerType) {
            return;
        }
        headerType = type;
        BaseHeaderLayout headerLayout = this.headerLayout;
        switch (type) {
            case BS:
                headerLayout = new BSHeaderLayout(context);
                break;
            default:
                break;
        }
        replaceHeader(headerLayout, this.headerLayout);
    }

    public void setHeaderScrollDistanceListener(HeaderScrollDistanceListener listener) {

    }

    public void setHeaderStateChangedListener(HeaderStateChangedListener listener) {

    }

    /**
     * 是否允许拦截触摸事件
     *
     * @param interceptEnabled
     */
    public void setInterceptEnabled(boolean interceptEnabled) {
        if (apiLevel < 11 && !isFileManager) {
            return;
        }
        this.interceptEnabled = interceptEnabled;
    }

    /**
     * 下拉放大效果
     *
     * @param zoomEffect 是否开启
     */
    public void setZoomEffect(boolean zoomEffect) {
        if (apiLevel < 11 && !isFileManager) {
            return;
        }
        this.zoomEffect = zoomEffect;
        // Forwards to the header, which must already exist.
        headerLayout.setZoomEffect(zoomEffect);
    }

    /**
     * 当滑动值完成继续操作
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void stop() {
        // Caps the speed handed to the content at 10000.
        if (flingVelocity > MAX_VELOCITY) {
            flingVelocity = MAX_VELOCITY;
        }
        // After a closing fling started in onTouchEvent, leftover speed above the threshold
        // continues as a content fling; 3000 passes, but with 1500 nothing is handed on and
        // flinged stays set.
        if (flinged) {
            if (flingVelocity > flingVelocityThreshold) {
                flinged = false;
                flingContent(flingVelocity);
            }
        }
        int translationHolder = getScrollY();
        int translationValue = Math.abs(translationHolder);
        // At rest or above it the state is RESET; at exactly headerHeight it is HOLD, which
        // onWindowVisibilityChanged later checks.
        if (translationHolder >= 0) {
            headerLayout.setState(BaseHeaderLayout.State.RESET);
        }
        if (headerHeight == translationValue) {
            headerLayout.setState(BaseHeaderLayout.State.HOLD);
        }
    }

    @Override
    public void update() {
        // pos is the scroller's distance below rest, positive while the header shows.
        int pos = scroller.getCurrentPosition();
        // Zero or below ends the animation: snap to rest, stop the fling and draw the header
        // closed.
        if (pos <= 0) {
            scrollTo(0, 0);
            scroller.stopFling();
            headerLayout.updateDrawable(0, headerHeight, false);
            headerLayout.setHeaderOffset(0);
            return;
        }

        // Past headerHeight only the drawable changes, using the overscroll over overscrollLimit,
        // and the header offset keeps its last value.
        boolean isOverScroll = pos - headerHeight > 0 ? true : false;
        if (isOverScroll) {
            headerLayout.updateDrawable(pos - headerHeight, overscrollLimit, isOverScroll);
        } else {
            headerLayout.updateDrawable(pos, headerHeight, isOverScroll);
            headerLayout.setHeaderOffset(pos);
        }
        // Scroll is clamped to maxScroll, so with headerHeight 200 and overscrollLimit 300 a pos
        // of 620 shows 500.
        scrollTo(0, -(pos >= maxScroll ? maxScroll : pos));
        // Requests a redraw on the next animation frame.
        postInvalidateOnAnimation();
    }

    public enum HeaderType {
        BS
    }

    /**
     * 头部滑动监听
     */
    public interface HeaderScrollDistanceListener {
    }

    /**
     * 头部状态监听
     */
    public interface HeaderStateChangedListener {
    }
}
