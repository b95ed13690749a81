/*
 * Gives a scroll view an elastic overscroll: once its single child is scrolled to the top or
 * bottom and the finger keeps dragging, the child is laid out shifted by about half the drag, and
 * on release it is put back and animated home. onFinishInflate captures the child, onLayout
 * records its resting bounds in originalRect, and dispatchTouchEvent shifts the child relative to
 * those bounds before handing each event on to ScrollView's own handling. Each overridden method
 * first asks PatchProxy and, when the result reports isSupported, returns that result instead of
 * running its own body.
 */
package com.vivo.wallet.base.component.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class ReboundScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface ReboundCallback {
    }

    /**
     * Both flags start true and nothing shown changes them; when one is false, drags in that
     * direction at an edge go to ScrollView unchanged (a downward drag, y > 0, for the top; an
     * upward one, y < 0, for the bottom).
     */
    private boolean canReboundTop = true;
    private boolean canReboundBottom = true;

    private View contentView;
    /**
     * Resting bounds of the child from the last layout pass; each drag offset is applied to these
     * bounds, not to the current position, so offsets never pile up across move events.
     */
    private Rect originalRect = new Rect();
    /**
     * Set once the child has been shifted; ACTION_UP only animates back when it is true.
     */
    private boolean isMoved = false;
    /**
     * Y the stretch is measured from: the finger-down point, refreshed on each move while the view
     * is not at an edge.
     */
    private int lastTouchY;
    private int reboundDistance = 0;


    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 回弹监听器，目前始终为空
    static ReboundCallback getReboundCallback(ReboundScrollView view) {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 3107,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // When the view is built in code rather than inflated, onFinishInflate never runs and this
        // stays null, so touches go straight to ScrollView.
        if (null == contentView) {
            return super.dispatchTouchEvent(ev);
        }
        int y = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (isMoved) {
                    // 根据原始矩形的位置来设置动画
                    reboundDistance = contentView.getTop() - originalRect.top;
                    // The translation runs from the child's current top to originalRect.top over
                    // 300 ms; right after starting it the child is laid out back at originalRect,
                    // so its real bounds are already restored for later touches.
                    TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
                    anim.setDuration(300L);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3114,
                                    new Class[]{Animation.class}, void.class).isSupported) {
                                return;
                            }
                            getReboundCallback(ReboundScrollView.this);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    //执行动画
                    contentView.startAnimation(anim);
                    //重新赋值
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    // Clearing the flag keeps a later tap that never stretched the child from
                    // animating again.
                    isMoved = false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Both checks are true at once when the child is no taller than the view, so then
                // either drag direction stretches it.
                if (isAtTop() || isAtBottom()) {
                    //计算偏移量 后面要根据偏移量进行偏移
                    y = (int) (ev.getY() - lastTouchY);
                    if ((!canReboundTop && y > 0) || (!canReboundBottom && y < 0)) {
                        return super.dispatchTouchEvent(ev);
                    }
                    //处理效果，让下拉距离缩小0.48倍
                    y = (int) (y * 0.48);
                    contentView.layout(originalRect.left, originalRect.top + y, originalRect.right, originalRect.bottom + y);
                    isMoved = true;
                } else {
                    // Keeping lastTouchY in step while scrolling normally makes the stretch start
                    // at zero the moment an edge is reached, not at the finger-down point.
                    lastTouchY = (int) ev.getY();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    private boolean isAtBottom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3110, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // E.g. a 2000 px child in an 800 px view counts as at bottom once scrollY reaches 1200.
        return contentView.getHeight() <= (getHeight() + getScrollY());
    }

    private boolean isAtTop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3109, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getScrollY() == 0;
    }

    //始终填充满父控件
    @Override
    public void setFillViewport(boolean fillViewport) {
        // The argument is ignored; fillViewport is set to true, so the child is stretched to at
        // least the view's height.
        if (PatchProxy.proxy(new Object[]{new Byte(fillViewport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 3108, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.setFillViewport(true);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3105, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        //获取唯一的子控件
        contentView = getChildAt(0);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t),
                        new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 3106,
                new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
        //ScrollView中的唯一子控件的位置信息, 这个位置信息在整个变动过程中始终保持不变
        if (contentView == null) {
            return;
        }
        // Read after super.onLayout so these are the bounds ScrollView just assigned; every layout
        // pass refreshes them.
        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }
}
