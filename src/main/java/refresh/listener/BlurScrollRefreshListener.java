/*
 * Feeds pull-to-refresh header and footer movement into a scroll blur. Each move offset is handed
 * to ViewBlurDelegate.onScrollBlur together with the scroll view, four values read from the
 * VCommonBlurMergeScroll, and the BlurRatioListener. Header moves pass the offset unchanged and
 * footer moves pass it negated. A setEnabled flag switches blurring off without unregistering, and
 * getLastOffset reports the most recent raw offset. The other refresh callbacks either do nothing
 * or only log their arguments when CollapseUtils.debugEnabled is set.
 */
package refresh.listener;

import app.blur.BlurRatioListener;
import app.blur.ViewBlurDelegate;

import android.view.View;

import androidx.annotation.NonNull;

import app.marquee.CollapseUtils;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.commonlayout.blur.VCommonBlurMergeScroll;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.torviria.widget.vcoordinatorlayout.resources.OooO00o_2;

import refresh.RefreshListener;
import refreshapi.RefreshFooter;
import refreshapi.RefreshHeader;
import refreshapi.RefreshLayout;

public class BlurScrollRefreshListener<PScrollView extends View> implements RefreshListener {
    /**
     * Optional listener told of each header offset; it stays null unless setOffsetCallback is
     * called, and it is never told of footer moves.
     */
    private OooO00o_2 offsetCallback;
    private VCommonBlurMergeScroll blurView;
    private View headerView;
    private View footerView;
    private PScrollView scrollView;
    private VSmartRefreshLayout refreshLayout;
    private ViewBlurDelegate<PScrollView> scrollSync;
    private BlurRatioListener scrollConfig;

    /**
     * When false, both move handlers return after recording the offset and logging, so neither the
     * blur nor the offset callback runs.
     */
    private boolean enabled = true;
    /**
     * Raw offset of the latest header or footer move, kept up to date even while disabled.
     */
    private float lastOffset = 0f;

    /**
     * refreshLayout is typed as View but cast to VSmartRefreshLayout, so passing any other kind of
     * view throws ClassCastException here.
     */
    public BlurScrollRefreshListener(VCommonBlurMergeScroll blurView, ViewBlurDelegate<PScrollView> scrollSync, BlurRatioListener scrollConfig, View headerView, View footerView, PScrollView scrollView, View refreshLayout) {
        this.blurView = blurView;
        this.refreshLayout = (VSmartRefreshLayout) refreshLayout;
        this.scrollSync = scrollSync;
        this.scrollConfig = scrollConfig;
        this.headerView = headerView;
        this.footerView = footerView;
        this.scrollView = scrollView;
    }

    @Override
    public void onHeaderMoved(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        float blurOffset = offset;
        // Recorded before the enabled check, so getLastOffset follows the header even while
        // blurring is off; for example, offset 40 gives lastOffset 40 and a blur offset of 40.
        lastOffset = blurOffset;

        // Debug snapshot of the move arguments and the current layout state, logged at error level
        // only when CollapseUtils.debugEnabled is set.
        if (CollapseUtils.debugEnabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("enable  = " + enabled + ";");
            sb.append("getState  = " + refreshLayout.getState() + ";");
            sb.append("isDragging  = " + isDragging + ";");
            sb.append("percent  = " + percent + ";");
            sb.append("offset  = " + offset + ";");
            sb.append("headerHeight  = " + headerHeight + ";");
            sb.append("maxDragHeight  = " + maxDragHeight + ";");
            VLogUtils.e("VSamrtRefreshMultiListener", "onHeaderMoving: sb = " + sb);
        }
        if (!enabled) {
            return;
        }
        // The offset callback runs before the LoadFinish check, so it still hears header moves in
        // that state.
        if (offsetCallback != null) {
            offsetCallback.OooO00o(offset);
        }
        // Header moves are not blurred while the layout state is LoadFinish.
        if (refreshLayout.getState() == RefreshState.LoadFinish) {
            return;
        }
        // Arguments go in the order scroll view, the four blurView values, offset, then the ratio
        // listener, matching onScrollBlur's parameter order.
        scrollSync.onScrollBlur(scrollView,
                blurView.Oooo00O(),
                blurView.Oooo000(),
                blurView.OooOooO(),
                blurView.OooOoo0(),
                blurOffset, scrollConfig);
    }

    @Override
    public void onFooterMoved(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
        // The blur offset is negated but lastOffset keeps the raw value: a footer offset of 30
        // blurs with -30 while getLastOffset returns 30.
        float blurOffset = -offset;
        lastOffset = offset;
        if (CollapseUtils.debugEnabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("enable  = " + enabled + ";");
            sb.append("getState  = " + refreshLayout.getState() + ";");
            sb.append("isDragging  = " + isDragging + ";");
            sb.append("percent  = " + percent + ";");
            sb.append("offset  = " + offset + ";");
            sb.append("footerHeight  = " + footerHeight + ";");
            sb.append("maxDragHeight  = " + maxDragHeight + ";");
            VLogUtils.e("VSamrtRefreshMultiListener", "onFooterMoving: sb = " + sb);
        }

        if (!enabled) {
            return;
        }
        // Mirrors the header rule: footer moves are not blurred while the state is RefreshFinish.
        if (refreshLayout.getState() == RefreshState.RefreshFinish) {
            return;
        }
        scrollSync.onScrollBlur(scrollView,
                blurView.Oooo00O(),
                blurView.Oooo000(),
                blurView.OooOooO(),
                blurView.OooOoo0(),
                blurOffset, scrollConfig);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (CollapseUtils.debugEnabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("enable  = " + enabled + ";");
            sb.append("oldState  = " + oldState + ";");
            sb.append("newState  = " + newState + ";");
            sb.append("getState  = " + this.refreshLayout.getState() + ";");
            VLogUtils.e("VSamrtRefreshMultiListener", "onStateChanged: sb = " + sb);
        }
    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {
        if (CollapseUtils.debugEnabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("enable  = " + enabled + ";");
            sb.append("success  = " + success + ";");
            sb.append("getState  = " + this.refreshLayout.getState() + ";");
            VLogUtils.e("VSamrtRefreshMultiListener", "onFooterFinish: sb = " + sb);
        }
    }

    @Override
    public void onHeaderStart(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onRefreshLayout(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {
        if (CollapseUtils.debugEnabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("enable  = " + enabled + ";");
            sb.append("success  = " + success + ";");
            sb.append("getState  = " + this.refreshLayout.getState() + ";");
            VLogUtils.e("VSamrtRefreshMultiListener", "onHeaderFinish: sb = " + sb);
        }
    }

    /**
     * Returns 0 before any move has been reported.
     */
    public float getLastOffset() {
        return lastOffset;
    }

    /**
     * Takes effect on the next move callback; the blur already applied is left as it is.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public BlurScrollRefreshListener<PScrollView> setOffsetCallback(OooO00o_2 callback) {
        this.offsetCallback = callback;
        return this;
    }
}
