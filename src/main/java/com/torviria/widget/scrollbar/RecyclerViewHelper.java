/*
 * Adapts a RecyclerView to the FastScroller.ScrollHost contract so a fast scroller can read scroll
 * extent, offset and range, scroll or fling the list, and draw into an overlay. Popup section text
 * comes from the adapter position of the first visible child. It is looked up through the provider
 * given at construction or, when none was given, through the adapter if it implements
 * SectionTitleProvider. The scroller is attached later through setFastScroller, and until then
 * scroll callbacks run the layout listener instead of updating the scrollbar. A configuration
 * change sets a flag so the next scroll callback also refreshes the scroller layout.
 */
package com.torviria.widget.scrollbar;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHelper implements FastScroller.ScrollHost {
    private final RecyclerView recyclerView;
    private final SectionTitleProvider sectionProvider;
    /**
     * Null until setFastScroller runs; the scroll listener checks it on every callback to choose
     * between updating the scroller and running the layout listener.
     */
    private FastScroller fastScroller;
    /**
     * Cached on the first getOverlay call, so the walk up the parent chain runs once per helper.
     */
    private ViewGroupOverlay overlay = null;
    /**
     * Set by onConfigurationChanged and cleared after the next scroll callback, which uses it to
     * run one extra refreshLayout.
     */
    private boolean configChanged = false;

    RecyclerViewHelper(
            View recyclerView,
            SectionTitleProvider sectionProvider) {
        this.recyclerView = (RecyclerView) recyclerView;
        this.sectionProvider = sectionProvider;
    }

    /**
     * Returns the adapter position of the child at index 0, or NO_POSITION when the list has no
     * children or is not laid out by a vertical LinearLayoutManager.
     */
    private int getFirstVisiblePosition() {
        if (recyclerView.getChildCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        View firstVisibleChild = recyclerView.getChildAt(0);
        RecyclerView.LayoutManager lm = getLinearLayoutManager();
        if (lm == null) {
            return RecyclerView.NO_POSITION;
        }

        return lm.getPosition(firstVisibleChild);
    }

    /**
     * Walks up from the given view, the view itself included, until a view is an instance of one
     * of three layout classes looked up by name. It returns null once a parent is not a ViewGroup,
     * and a class name that cannot be loaded never matches.
     */
    private static ViewGroup findScrollContainer(View view) {
        while (!PopupStyles.isViewOfClass(view,
                "com.vivo.sybenix.nestedScroll.NestedScrollLayout")
                && !PopupStyles.isViewOfClass(view,
                "com.vivo.sybenix.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout")
                && !PopupStyles.isViewOfClass(view,
                "com.torviria.widget.smartrefresh.VSmartRefreshLayout")) {
            if(view != null) {
                final ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    view = (ViewGroup) parent;
                } else {
                    view = null;
                }
            }
            if(view == null) {
                return null;
            }
        }
        return (ViewGroup) view;
    }

    /**
     * Returns the manager only when it is a vertical LinearLayoutManager; a vertical
     * GridLayoutManager also passes because it extends LinearLayoutManager, while horizontal lists
     * and other managers give null.
     */
    private LinearLayoutManager getLinearLayoutManager() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return null;
        }
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        if (llm.getOrientation() != LinearLayoutManager.VERTICAL) {
            return null;
        }
        return llm;
    }

    @Override
    public int getHorizontalScrollExtent() {
        return recyclerView.computeHorizontalScrollExtent();
    }

    @Override
    public CharSequence getSectionText() {
        SectionTitleProvider provider = sectionProvider;
        if (provider == null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof SectionTitleProvider) {
                provider = (SectionTitleProvider) adapter;
            }
        }
        if (provider == null) {
            return null;
        }
        int firstVisibleItem = getFirstVisiblePosition();
        if (firstVisibleItem == RecyclerView.NO_POSITION) {
            return null;
        }
        return provider.getSectionText(firstVisibleItem);
    }

    @Override
    public int getVerticalScrollExtent() {
        return recyclerView.computeVerticalScrollExtent();
    }

    @Override
    public void scrollTo(int direction, int distance) {
        // Both values go to scrollBy as x and y pixel deltas, so this moves relative to the
        // current position rather than to an absolute offset.
        recyclerView.scrollBy(direction, distance);
    }

    @Override
    public int getHorizontalScrollOffset() {
        return recyclerView.computeHorizontalScrollOffset();
    }

    @Override
    public int getVerticalScrollOffset() {
        return recyclerView.computeVerticalScrollOffset();
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        // 优先使用外层嵌套滚动布局的 Overlay，找不到时使用 RecyclerView 自身的
        if (overlay == null) {
            ViewGroup viewGroup = findScrollContainer(recyclerView);
            if(viewGroup == null) {
                viewGroup = recyclerView;
            }
            overlay = viewGroup.getOverlay();
        }
        return overlay;
    }

    @Override
    public void setOnLayoutListener(Runnable listener) {
        // Each call registers a new listener on the RecyclerView. On every scroll an attached
        // scroller updates its thumb, and it also relayouts once if the configuration changed
        // since the last scroll.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if(fastScroller != null) {
                    fastScroller.updateScrollbar();
                    if (configChanged) {
                        fastScroller.refreshLayout();
                    }
                }else{
                    listener.run();
                }
                // Cleared in both branches, so a configuration change seen before a scroller is
                // attached does not cause a refresh later.
                configChanged = false;
            }
        });
    }

    @Override
    public void setTouchFilter(EventPredicate<MotionEvent> predicate) {
        // The predicate decides interception. Once it returns true, RecyclerView sends the rest of
        // the gesture to onTouchEvent, where the predicate still sees each event but its result
        // has no effect.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener(){
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return predicate.test(e);
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                predicate.test(e);
            }
        });
    }

    @Override
    public int getVerticalScrollRange() {
        return recyclerView.computeVerticalScrollRange();
    }

    @Override
    public void fling(int offset) {
        // Posted to the view's message queue, so the fling starts after the current call returns;
        // horizontal velocity is always zero.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.fling(0, offset);
            }
        });
    }

    @Override
    public int getHorizontalScrollRange() {
        return recyclerView.computeHorizontalScrollRange();
    }

    public void scrollToPosition(int position){
        if(recyclerView != null){
            recyclerView.scrollToPosition(position);
        }
    }

    protected void onConfigurationChanged(Configuration newConfig) {
        // The flag is set as well as refreshing now, so the scroller is laid out here and again on
        // the next scroll callback.
        configChanged = true;
        if(fastScroller != null) {
            fastScroller.refreshLayout();
        }
    }

    public void setFastScroller(FastScroller fastScroller) {
        this.fastScroller = fastScroller;
    }

    @Override
    public int getItemCount() {
        return (recyclerView != null && recyclerView.getLayoutManager() != null) ?
                recyclerView.getLayoutManager().getItemCount() : 0;
    }
}
