/*
 * Adapts a OooOo_2 scrollbar object to the TouchHelper operations for a ViewGroup host. createImpl
 * builds the object with a ScrollCallback bound to the same view, and the constructor takes it
 * from the inherited helper field. Each override then forwards to it and does nothing when no
 * scrollbar exists; in that case onEvent returns false. ScrollCallback answers range, extent and
 * offset queries from a VCustomScrollView host and returns 0 for other hosts.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import com.torviria.widget.dialog.VCustomScrollView;
import com.torviria.widget.scrollbar.OooO_2;
import com.torviria.widget.scrollbar.OooOo_2;
import com.torviria.widget.scrollbar.Oooo000_2;

public class ScrollbarHelper extends TouchHelper {

    /**
     * This initializer runs only after the superclass constructor returns, so the field gets its
     * value from helper in the constructor body.
     */
    private OooOo_2 scrollbar = null;

    public ScrollbarHelper(ViewGroup view) {
        super(view);
        // If helper holds some other type, the failed cast is swallowed and scrollbar stays null.
        try {
            scrollbar = (OooOo_2)helper;
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void setActive(boolean active) {
        if (scrollbar != null) {
            scrollbar.Oooooo(active);
        }
    }

    @Override
    public Object getState(){
        // Returns the scrollbar itself, or null when none was created.
        return scrollbar;
    }

    @Override
    protected Object createImpl(ViewGroup view) {
        try {
            // 创建滚动条并绑定宿主视图
            final OooOo_2 scrollbar = new Oooo000_2(view)
                    .OooO0o0(0, 0, 0, 0)
                    .OooO0oO(new ScrollCallback(view))
                    .OooO00o();
            scrollbar.Ooooo0o(false);
            // This is the same call setActive forwards to, so a new scrollbar starts as if
            // setActive(true) had run.
            scrollbar.Oooooo(true);
            scrollbar.o0OoOo0(false);
            return scrollbar;
        } catch (Throwable ignored) {
        }
        // Any Throwable thrown while building ends here, with a null result.
        return null;
    }

    @Override
    public void reset() {
        if (scrollbar != null) {
            scrollbar.Oooo0OO();
        }
    }

    @Override
    public boolean onEvent(MotionEvent event) {
        if (scrollbar != null) {
            return scrollbar.Oooo0oO(event);
        }
        return false;
    }

    @Override
    public void onOffset(float offset) {
        if (scrollbar != null) {
            scrollbar.Oooo0o0(offset);
        }
    }

    @Override
    public void release() {
        if (scrollbar != null) {
            scrollbar.OoooO();
        }
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        if (scrollbar != null) {
            // Only top and bottom are passed on; left and right are ignored.
            scrollbar.Ooooooo(top, bottom);
        }
    }

    /**
     * Each query method checks for VCustomScrollView on every call, so a host of another type
     * reports zero range, extent and offset, while scrollBy and getOverlay work on any ViewGroup.
     */
    public static class ScrollCallback implements OooOo_2.o000oOoO_2 {

        private final ViewGroup host;

        ScrollCallback(ViewGroup host) {
            this.host = host;
        }

        // 垂直滚动范围
        @Override
        public int OooOO0() {
            if (host instanceof VCustomScrollView) {
                return ((VCustomScrollView) host).getVerticalScrollRange();
            }
            return 0;
        }

        @Override
        public int getItemCount() {
            // Returns -1 whatever the host.
            return -1;
        }

        // 设置垂直滚动位置
        @Override
        public void OooOO0O(int offset) {
            // For a host that is not a VCustomScrollView, the offset is ignored.
            if (host instanceof VCustomScrollView) {
                ((VCustomScrollView) host).setVerticalScrollOffset(offset);
            }
        }

        // 垂直可见范围
        @Override
        public int OooO0O0() {
            if (host instanceof VCustomScrollView) {
                return ((VCustomScrollView) host).getVerticalScrollExtent();
            }
            return 0;
        }

        // 垂直滚动偏移
        @Override
        public int OooO0o() {
            if (host instanceof VCustomScrollView) {
                return ((VCustomScrollView) host).getVerticalScrollOffset();
            }
            return 0;
        }

        // 触摸事件监听，此处不处理
        @Override
        public void OooO0oo(OooO_2<MotionEvent> listener) {

        }

        // 回调注册，此处不处理
        @Override
        public void OooO0oO(Runnable run) {

        }

        // 水平滚动范围
        @Override
        public int OooOO0o() {
            if (host instanceof VCustomScrollView) {
                return ((VCustomScrollView) host).getHorizontalScrollRange();
            }
            return 0;
        }

        // 水平可见范围
        @Override
        public int OooO() {
            if (host instanceof VCustomScrollView) {
                return ((VCustomScrollView) host).getHorizontalScrollOExtent();
            }
            return 0;
        }


        // 水平滚动偏移
        @Override
        public int OooO0Oo() {
            if (host instanceof VCustomScrollView) {
                return ((VCustomScrollView) host).getHorizontalScrollOffset();
            }
            return 0;
        }

        // 宿主视图的浮层
        @Override
        public ViewGroupOverlay OooO0o0() {
            return host.getOverlay();
        }

        // 按增量滚动宿主视图
        @Override
        public void OooO0OO(int x, int y) {
            host.scrollBy(x, y);
        }

        // 无标题文本
        @Override
        public CharSequence OooO00o() {
            return null;
        }
    }
}
