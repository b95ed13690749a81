/*
 * Resizes an activity's content view to follow the visible window frame, so the layout shrinks
 * when something such as the on-screen keyboard covers the lower part of the screen. attach builds
 * an instance that is reached afterwards only through the global layout listener it registers on
 * the first child of the content FrameLayout. Each layout pass then either runs adjustLayout or
 * resets the height once. Between passes the instance keeps the last seen visible height and an
 * AtomicInteger that records which branch ran last. The SessionConfig can opt out of resizing and,
 * in verbose mode, sets the root background colour.
 */
package app.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.NavigationUtils;

import java.util.concurrent.atomic.AtomicInteger;

import model.SessionConfig;

public class SoftKeyboardAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FrameLayout contentLayout;
    private FrameLayout.LayoutParams contentParams;
    private View contentView;
    /**
     * Visible height seen at the last resize. It starts at 0, so the first adjustLayout call
     * resizes unless the frame is 0 pixels tall.
     */
    private int lastVisibleHeight;

    public static void attach(Activity activity, SessionConfig sessionConfig) {
        if (!PatchProxy.proxy(new Object[]{activity, sessionConfig}, null, changeQuickRedirect, true, 13700, new Class[]{Activity.class, SessionConfig.class}, Void.TYPE).isSupported) {
            new SoftKeyboardAdapter(activity, sessionConfig);
        }
    }

    private SoftKeyboardAdapter(final Activity activity, final SessionConfig sessionConfig) {
        this.contentLayout = (FrameLayout) activity.findViewById(16908290);
        // Records the last branch: 0 before any pass, 1 after resizing, 2 after the reset. This
        // makes the reset run once per switch and not on every layout pass.
        final AtomicInteger atomicInteger = new AtomicInteger(0);
        this.contentView = this.contentLayout.getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13704, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // z is true for non-gesture navigation. Resizing below needs that together with no
                // task bar, or API 35 or later on its own, and also needs the session not to opt
                // out.
                boolean z = !NavigationUtils.isGestureNavigationEnabled(activity);
                SessionConfig config = sessionConfig;
                // The session opts out only when its id equals "1".
                boolean z2 = config != null && "1".equals(config.getSessionId());
                // Follow the visible frame unless the session opts out; otherwise restore wrap_content once
                if (((z && !NavigationUtils.isTaskBarEnabled()) || Build.VERSION.SDK_INT >= 35) && !z2) {
                    atomicInteger.set(1);
                    SoftKeyboardAdapter.this.adjustLayout(sessionConfig);
                } else if (atomicInteger.get() != 2) {
                    atomicInteger.set(2);
                    SoftKeyboardAdapter.this.contentParams.height = -2;
                    SoftKeyboardAdapter.this.contentView.requestLayout();
                }
            }
        });
        // Read after the listener is added; layout callbacks arrive on a later pass, by which time
        // this field is set.
        this.contentParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    private int getViewHeight(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13703, new Class[]{View.class}, Integer.TYPE);
        // Returns the height inside the top and bottom padding, or 0 for a null view.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : view != null ? (view.getHeight() - view.getPaddingTop()) - view.getPaddingBottom() : 0;
    }

    private int getVisibleFrameHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13702, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Rect rect = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(rect);
        // Height of the part of the window that system bars or the keyboard do not cover, taken
        // from getWindowVisibleDisplayFrame.
        return rect.bottom - rect.top;
    }

    // Shrinks the content when the visible frame lost more than a quarter of its height
    private void adjustLayout(SessionConfig sessionConfig) {
        if (!PatchProxy.proxy(new Object[]{sessionConfig}, this, changeQuickRedirect, false, 13701, new Class[]{SessionConfig.class}, Void.TYPE).isSupported) {
            int visibleFrameHeight = getVisibleFrameHeight();
            boolean z = false;
            boolean z2 = this.contentLayout.getParent() instanceof LinearLayout;
            LinearLayout linearLayout = null;
            if (z2) {
                linearLayout = (LinearLayout) this.contentLayout.getParent();
                // Padding on a LinearLayout parent marks the case where, in verbose mode, that
                // parent's inner height is measured instead of the content layout's.
                if (linearLayout.getPaddingTop() + linearLayout.getPaddingBottom() > 0) {
                    z = true;
                }
            }
            int viewHeight = getViewHeight((sessionConfig == null || !sessionConfig.isVerbose() || !z) ? this.contentLayout : linearLayout);
            // Each resize requests a layout, which fires this listener again; comparing with the
            // last height stops a repeat resize for the same frame.
            if (visibleFrameHeight != this.lastVisibleHeight) {
                int i = viewHeight - visibleFrameHeight;
                // Example: a viewHeight of 2000 and a visible frame of 1200 leave 800 covered,
                // which is more than 500, so the height becomes 1200 plus the status bar height.
                // With only 100 covered, the full 2000 is kept.
                if (i > viewHeight / 4) {
                    this.contentParams.height = (viewHeight - i) + DeviceInfo.getStatusBarHeight(this.contentLayout.getContext());
                } else {
                    this.contentParams.height = viewHeight;
                }
                this.contentView.requestLayout();
                this.lastVisibleHeight = visibleFrameHeight;
            }
            if (sessionConfig != null && sessionConfig.isVerbose() && z) {
                int limit = sessionConfig.getLimit();
                int i2 = -1;
                // A limit of Integer.MAX_VALUE leaves the colour at -1; any other limit is used
                // directly as the colour int.
                if (limit != Integer.MAX_VALUE) {
                    i2 = sessionConfig.getLimit();
                }
                this.contentView.getRootView().setBackgroundColor(i2);
            }
        }
    }
}
