/*
 * Static helpers for scroll handling. They report whether a view can scroll in a direction, and
 * whether list, web or plain container views have reached an edge within a pixel tolerance. They
 * also convert between dp and pixels and read the window size, falling back to fixed dp sizes when
 * the display metrics stay zero. isViewToBottom dispatches on the view's type, checking
 * AbsListView before WebView before any other ViewGroup. isViewToTop singles out only AbsListView.
 */
package com.vivo.ic.webview.rebound.sybenix.nestedScroll;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class ScrollUtils {

    private static final String TAG = "ScrollUtils";

    /**
     * Direction -1 asks about scrolling toward the start, so this is true while the view is not at
     * its top.
     */
    public static boolean canChildScrollDown(View view) {
        return view.canScrollVertically(-1);
    }

    public static boolean canChildScrollLeft(View view) {
        // True while content can still move toward the right edge.
        return view.canScrollHorizontally(1);
    }

    public static boolean canChildScrollRight(View view) {
        return view.canScrollHorizontally(-1);
    }

    /**
     * Direction 1 is true while the view is not yet at its bottom.
     */
    public static boolean canChildScrollUp(View view) {
        return view.canScrollVertically(1);
    }

    public static boolean canScroll(@NonNull ViewGroup viewGroup) {
        return canScroll(viewGroup, 0);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; for example, 10dp at density 2.75
     * gives 27.5+0.5, which truncates to 28.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getApplicationContext().getResources().getDisplayMetrics().density
                + 0.5f);
    }

    public static int getWindowHeight(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        // When no window manager is found or the metrics stay zero, a fixed dp size converted to
        // pixels is used instead.
        if (outMetrics.heightPixels == 0) {
            outMetrics.heightPixels = dpToPx(context, 2400);
        }
        return outMetrics.heightPixels;
    }

    public static int getWindowWidth(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        if (outMetrics.widthPixels == 0) {
            outMetrics.widthPixels = dpToPx(context, 1080);
        }
        return outMetrics.widthPixels;
    }

    public static boolean isAbsListViewToBottom(AbsListView absListView) {
        // True only when the adapter's last item is visible and the last child's bottom lies
        // within the measured height. A list with no adapter or no children is never at the
        // bottom.
        return absListView != null && absListView.getAdapter() != null && absListView
                .getChildCount() > 0 && absListView.getLastVisiblePosition()
                == absListView.getAdapter().getCount() - 1 && absListView
                .getChildAt(absListView.getChildCount() - 1).getBottom()
                <= absListView.getMeasuredHeight();

    }

    public static boolean isAbsListViewToTop(AbsListView absListView) {
        if (absListView != null) {
            // With no children, top stays 0, so an empty list at position 0 counts as at the top.
            int top = 0;
            if (absListView.getChildCount() > 0) {
                top = absListView.getChildAt(0).getTop() - absListView.getPaddingTop();
            }
            return (absListView.getFirstVisiblePosition() == 0 && top == 0);

        } else {
            return false;
        }
    }

    public static boolean isViewGroupToBottom(ViewGroup viewGroup) {
        // The content is taken to be the first child. For example, content 1500 tall with scrollY
        // 700 and height 800 is at the bottom, since 1500 <= 1500.
        View contentView = viewGroup.getChildAt(0);
        return contentView != null && contentView.getMeasuredHeight() <= viewGroup
                .getScrollY() + viewGroup.getHeight();
    }

    public static boolean isViewToBottom(View view, int scrollDelta) {
        if (view instanceof AbsListView) {
            return isAbsListViewToBottom((AbsListView) view);
        } else if (view instanceof WebView) {
            return isWebViewToBottom((WebView) view, scrollDelta);
        } else if (view instanceof ViewGroup) {
            return isViewGroupToBottom((ViewGroup) view);
        }
        return false;
    }

    public static boolean isViewToTop(View view, int scrollDelta) {
        if (view instanceof AbsListView) {
            return isAbsListViewToTop((AbsListView) view);
        } else {
            // For every other view, web views included, the absolute scroll offset must be within
            // scrollDelta.
            return (view != null && Math.abs(view.getScrollY()) <= scrollDelta);
        }
    }

    public static boolean isWebViewToBottom(WebView webView, int scrollDelta) {
        // Content height is scaled to screen pixels before the remaining extent is compared; e.g.
        // 1000*2 - (1200+780) = 20, which is within a delta of 30.
        return webView != null && webView.getContentHeight() * webView
                .getScale() - (webView.getHeight() + webView.getScrollY()) <= scrollDelta;
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getApplicationContext().getResources().getDisplayMetrics().density
                + 0.5f);
    }

    public static boolean canScroll(@NonNull ViewGroup parentView, int scrollDelta) {
        int childCount = parentView.getChildCount();
        boolean canScroll = false;
        if (childCount > 0) {
            View childView = parentView.getChildAt(0);
            // The cast requires the first child's layout params to be FrameLayout.LayoutParams or
            // a subclass; any other type throws ClassCastException.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) childView
                    .getLayoutParams();
            // Scrollable when child height plus margins, less the tolerance, exceeds the parent's
            // padded inner height; e.g. 900 > 800 with no margins or padding.
            if (childView.getHeight() + lp.topMargin + lp.bottomMargin - scrollDelta
                    > parentView.getHeight() - parentView.getPaddingTop() - parentView
                    .getPaddingBottom()) {
                canScroll = true;
            }
        }
        return canScroll;
    }

    /**
     * Float overload with the same rounding as the int version.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getApplicationContext().getResources().getDisplayMetrics().density
                + 0.5f);
    }
}
