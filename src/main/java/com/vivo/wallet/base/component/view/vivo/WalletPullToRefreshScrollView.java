/*
 * PullToRefreshScollView subclass that hooks touch dispatch to drive the pull logic. A down event
 * calls onPullDown, and an up or cancel event calls scheduleStopScrolling, before the event
 * continues to the superclass's dispatch.
 */
package com.vivo.wallet.base.component.view.vivo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.pullrefresh.loadmore.PullToRefreshScollView;
import com.vivo.wallet.base.utils.LogUtils2;

public class WalletPullToRefreshScrollView extends PullToRefreshScollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WalletPullToRefreshScrollView(Context context) {
        super(context);
    }

    public WalletPullToRefreshScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WalletPullToRefreshScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 4093, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            int action = motionEvent.getAction();
            // 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL; move and pointer events
            // skip both calls and go straight to the superclass.
            if (action == 0) {
                onPullDown();
            } else if (action == 1 || action == 3) {
                scheduleStopScrolling();
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from either call is logged and the event is reported as
            // unhandled without reaching the superclass dispatch.
            LogUtils2.warn("WalletPullToRefreshScrollView", e.getMessage());
            return false;
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
