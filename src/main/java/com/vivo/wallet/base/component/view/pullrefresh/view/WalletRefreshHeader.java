/*
 * Pull-to-refresh header whose visible part is an inner container; the container's layout height
 * starts at 0 and follows the user's drag. onPull adds the drag distance to that height. While the
 * int state is 0 or 1, onPull picks 0 (pull to refresh) or 1 (release to refresh) by comparing the
 * height with headerHeight, measured in initView. onRelease enters state 2 (refreshing) only when
 * the height is above that threshold and the state is below 2. It then animates the height to
 * headerHeight in state 2 and to 0 otherwise. setState updates the progress bar and status text,
 * and state 3 shows the refresh-done message.
 */
package com.vivo.wallet.base.component.view.pullrefresh.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletProgressBar;

import app.res3.IdRes2;
import app.res3.LayoutRes2;
import app.res3.ResIdsMain;
import app.res3.ResIdsAux;

import app.refresh2.RefreshHeader;

import app.util.handler.SafeHandler;

public class WalletRefreshHeader extends LinearLayout implements RefreshHeader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout container;
    /**
     * Three uses: the threshold for becoming ready and for starting a refresh, and the height the
     * header settles at while refreshing. It is measured once in initView and never updated.
     */
    public int headerHeight;
    private WalletProgressBar progressBar;
    private TextView statusText;
    /**
     * 0 shows header_pull_to_refresh, 1 header_release_to_refresh, 2 header_refreshing and 3
     * header_refresh_done, as chosen in setState.
     */
    private int state = 0;
    private SafeHandler mainHandler = new SafeHandler(Looper.getMainLooper());

    @Override
    public int getType() {
        return 0;
    }

    public WalletRefreshHeader(Context context) {
        this(context, null);
    }

    public WalletRefreshHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, 0, 0, 0);
        setLayoutParams(layoutParams);
        setPadding(0, 0, 0, 0);
        this.container = (LinearLayout) LayoutInflater.from(getContext()).inflate(LayoutRes2.wallet_refresh_header, null);
        // The container starts 0 high, so the header stays collapsed until onPull or animateHeight
        // grows it.
        addView(this.container, new LinearLayout.LayoutParams(-1, 0));
        // Keeps the content anchored to the bottom edge while the container grows from 0.
        setGravity(Gravity.BOTTOM);
        this.progressBar = (WalletProgressBar) this.container.findViewById(IdRes2.header_progress);
        this.statusText = (TextView) this.container.findViewById(IdRes2.header_text);
        measure(-2, -2);
        this.headerHeight = getMeasuredHeight();
    }

    private void animateHeight(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4042, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Animates from the current container height to the target over 300 ms. Each frame goes
        // through setVisibleHeight, so negative values are clamped to 0.
        final ValueAnimator ofInt = ValueAnimator.ofInt(getVisibleHeight(), i);
        ofInt.setDuration(300L).start();
        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 4049, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                WalletRefreshHeader.this.setVisibleHeight(((Integer) valueAnimator.getAnimatedValue()).intValue());
            }
        });
        ofInt.start();
    }

    @Override
    public void onPull(float f, float f2) {
        if (!PatchProxy.proxy(new Object[]{new Float(f), new Float(f2)}, this, changeQuickRedirect, false, 4039, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            int top = getTop();
            // The header grows only while it sits at the top of its parent (top == 0). Example: a
            // visible height of 100 and f of 30 give 130.
            if (f > 0.0f && top == 0) {
                setVisibleHeight(getVisibleHeight() + ((int) f));
            } else if (f < 0.0f && getVisibleHeight() > 0) {
                layout(getLeft(), 0, getRight(), getHeight());
                setVisibleHeight(getVisibleHeight() + ((int) f));
            }
            int i = this.state;
            // Thresholds are checked only before a refresh starts; in states 2 and 3 a drag
            // changes the height but not the state. With headerHeight 120, a height of 130 gives
            // state 1, and 120 gives state 0 because the test is strictly greater.
            if (i <= 1) {
                if (getVisibleHeight() > this.headerHeight) {
                    setReadyState();
                } else {
                    setNormalState();
                }
            }
        }
    }

    public void setReadyState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setState(1);
    }

    public void setNormalState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setState(0);
    }

    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4043, new Class[0], ViewGroup.LayoutParams.class);
        return proxy.isSupported ? (LinearLayout.LayoutParams) proxy.result : super.generateDefaultLayoutParams();
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attributeSet}, this, changeQuickRedirect, false, 4045, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        return proxy.isSupported ? (LinearLayout.LayoutParams) proxy.result : super.generateLayoutParams(attributeSet);
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public android.view.ViewGroupOverlay getOverlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4046, new Class[0], ViewOverlay.class);
        return proxy.isSupported ? (android.view.ViewGroupOverlay) proxy.result : super.getOverlay();
    }

    public int getState() {
        return this.state;
    }

    public int getVisibleHeight() {
        // The result is the container's layout height, not its measured height, so it reflects the
        // last setVisibleHeight value at once.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4035, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ((LinearLayout.LayoutParams) this.container.getLayoutParams()).height;
    }

    public int getVisibleWidth() {
        return 0;
    }

    @Override
    public boolean onRelease() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4040, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // The height is captured before any state change, so the check below compares the height
        // at the moment of release.
        int visibleHeight = getVisibleHeight();
        boolean z = false;
        // Only this case returns true, so a release during an ongoing refresh returns false.
        // Example: with headerHeight 120, a release at 200 in state 1 sets state 2 and returns
        // true. At 90 the state stays and the header collapses.
        if (getVisibleHeight() > this.headerHeight && this.state < 2) {
            setState(2);
            z = true;
        }
        if (this.state == 2) {
            int i = this.headerHeight;
            if (visibleHeight > i) {
                animateHeight(i);
            }
        }
        // Any state other than 2, including 3, collapses the header to 0.
        if (this.state != 2) {
            animateHeight(0);
        }
        // While refreshing, the header settles at headerHeight, even if it was released shorter
        // than that.
        if (this.state == 2) {
            animateHeight(this.headerHeight);
        }
        return z;
    }

    public void setState(int i) {
        // Setting the current state again returns early, so the text and progress bar change only
        // on a real transition.
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4032, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || i == this.state) {
            return;
        }
        // Only state 2 shows and styles the progress bar. State 3 and any other value hide it and
        // stop its animation.
        if (i == 2) {
            this.progressBar.applyProgressStyle(BaseLib.getContext(), ResIdsAux.loading_progress);
            this.progressBar.setVisibility(View.VISIBLE);
        } else if (i == 3) {
            this.progressBar.setVisibility(View.GONE);
            this.progressBar.stopLoadingAnimation();
        } else {
            this.progressBar.setVisibility(View.GONE);
            this.progressBar.stopLoadingAnimation();
        }
        // A value outside 0..3 leaves the text as it was but is still stored in state below.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        this.statusText.setText(ResIdsMain.header_refresh_done);
                    }
                } else {
                    this.statusText.setText(ResIdsMain.header_refreshing);
                }
            } else if (this.state != 1) {
                this.statusText.setText(ResIdsMain.header_release_to_refresh);
            }
        } else {
            this.statusText.setText(ResIdsMain.header_pull_to_refresh);
        }
        // The new state is stored last, so the comparisons above still see the previous one.
        this.state = i;
    }

    public void setVisibleHeight(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4034, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Negative heights are clamped to 0, so shrinking drags and animations stop at fully
        // collapsed.
        if (i < 0) {
            i = 0;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.container.getLayoutParams();
        layoutParams.height = i;
        // Reassigning the params makes the container request a new layout at the new height.
        this.container.setLayoutParams(layoutParams);
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutParams}, this, changeQuickRedirect, false, 4044, new Class[]{ViewGroup.LayoutParams.class}, ViewGroup.LayoutParams.class);
        return proxy.isSupported ? (LinearLayout.LayoutParams) proxy.result : super.generateLayoutParams(layoutParams);
    }
}
