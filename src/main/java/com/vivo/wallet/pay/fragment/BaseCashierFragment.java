/*
 * Abstract fragment that inflates a subclass's layout, dims views while they are pressed, routes
 * back actions through an exit animation when the subclass opts in, and forwards trade notices to
 * a listener. onCreate builds the interpolator, the touch listener and the back click listener,
 * then calls initViews. onCreateView inflates getLayoutId, hands the root to bindViews and, only
 * when supportsExitAnimation is true, to onInitBackView. fadeIn and fadeOut share the showAnimator
 * and hideAnimator fields, and each cancels the other and continues from its current alpha.
 * backHandler drives back presses when it is set and exit animation is supported, and it is reset
 * or destroyed along with the fragment.
 */
package com.vivo.wallet.pay.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.AccountFragment;
import com.vivo.wallet.base.component.view.CircleLoadingView;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.pay.DimenIds;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.activity.CommonCashierActivity;
import com.vivo.wallet.pay.util.CashierAnimatorDealer;
import com.vivo.wallet.resources.utils.DarkModeUtils;

import app.expiry.NotifyData;

import pay.callback.TradeResultCallback;

public abstract class BaseCashierFragment extends AccountFragment {
    /**
     * Durations in milliseconds, as ValueAnimator.setDuration expects: 250 ms to fade in and 200
     * ms to fade out.
     */
    private static final long FADE_IN_DURATION = 250;
    private static final long FADE_OUT_DURATION = 200;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate, so it is null before then; each click calls handleBackClick.
     */
    protected View.OnClickListener backClickListener;
    /**
     * showLoading and hideLoading act only when contentLayout, loadingView and statusText are all
     * non-null, so they do nothing until a subclass assigns all three.
     */
    protected LinearLayout contentLayout;
    protected CircleLoadingView loadingView;
    /**
     * Set through setNotifyListener; while it is null, dispatchNotify logs an error and drops the
     * notice.
     */
    protected TradeResultCallback notifyListener;
    protected TextView statusText;
    /**
     * Not assigned in this class. Every use either checks it for null or, as in handleBackClick
     * and handleBackPressed, runs only after shouldStartExitAnimation has confirmed it is
     * non-null.
     */
    protected CashierAnimatorDealer backHandler;
    /**
     * Set in onCreate from whether the system is in dark mode.
     */
    protected boolean isFullScreen;
    protected ObjectAnimator exitAnimator;
    /**
     * Created lazily by fadeIn and fadeOut and reused across calls. onDestroyView cancels and
     * nulls them, so the next fade builds fresh ones.
     */
    protected ValueAnimator showAnimator;
    protected ValueAnimator hideAnimator;
    /**
     * Built in onCreate and shared by both fade animators.
     */
    private Interpolator interpolator;
    /**
     * Created in onCreate; it fades any view it is attached to.
     */
    protected View.OnTouchListener touchListener;
    protected boolean isDestroyed = true;
    protected boolean backEnabled = true;

    /**
     * Layout resource that onCreateView inflates.
     */
    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public String getPageName() {
        return "BaseCashierFragment";
    }

    /**
     * Called at the end of onCreate, before onCreateView, so no view of this fragment exists yet
     * when it runs.
     */
    public abstract void initViews();

    /**
     * Builds the listener that dims a view on press and restores it on release or cancel.
     */
    private void initTouchListener() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7581, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            this.touchListener = new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 7601, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    int action = event.getAction();
                    // 0 is MotionEvent.ACTION_DOWN, so pressing dims the view toward 0.3 alpha.
                    if (action == 0) {
                        BaseCashierFragment.this.fadeOut(v);
                    } else if (action == 1 || action == 3) {
                        BaseCashierFragment.this.fadeIn(v);
                    }
                    // Returning false leaves the event unconsumed, so the view's own click and
                    // press handling still runs.
                    return false;
                }
            };
        }
    }

    /**
     * Sets the view's height from one of two dimensions, chosen by
     * VRomVersionUtils.isDomesticStyle16. It does nothing when context, view or the layout params
     * are null. getDimension returns pixels as a float and the cast drops the fraction, so 47.9 px
     * becomes 47.
     */
    public void adjustViewHeight(Context context, View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, view}, this, changeQuickRedirect, false, 7598, new Class[]{Context.class, View.class}, Void.TYPE);
        if (!proxy.isSupported && context != null && view != null) {
            ViewGroup.LayoutParams vggl = view.getLayoutParams();
            if (vggl != null) {
                if (VRomVersionUtils.isDomesticStyle16(context)) {
                    vggl.height = (int) getResources().getDimension(DimenIds.heightStyle16);
                } else {
                    vggl.height = (int) getResources().getDimension(DimenIds.heightDefault);
                }
                // Reassigning the params requests a new layout; changing the height field alone
                // would not.
                view.setLayoutParams(vggl);
            }
        }
    }

    /**
     * Copies the animator's current alpha onto the view; fadeOut uses it as its update listener.
     */
    private static void applyAlpha(View view, ValueAnimator animator) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, animator}, (Object) null, changeQuickRedirect, true, 7599, new Class[]{View.class, ValueAnimator.class}, Void.TYPE);
        if (!proxy.isSupported) {
            view.setAlpha(((Float) animator.getAnimatedValue("alpha")).floatValue());
        }
    }

    /**
     * Animates the view's alpha up to 1 over 250 ms. It starts at 0.3, or, when a fade-out is
     * still running, at that fade-out's current alpha after cancelling it. For example, a press
     * released when the dim has only reached 0.7 goes from 0.7 to 1.0 instead of jumping down to
     * 0.3 first.
     */
    public void fadeIn(final View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7594, new Class[]{View.class}, Void.TYPE);
        if (!proxy.isSupported) {
            if (this.showAnimator == null) {
                this.showAnimator = new ValueAnimator();
                this.showAnimator.setDuration(FADE_IN_DURATION);
                this.showAnimator.setInterpolator(this.interpolator);
            }
            // The animator is shared between views, so old listeners are removed; otherwise a view
            // from an earlier fade would keep being updated as well.
            this.showAnimator.removeAllUpdateListeners();
            this.showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 7602, new Class[]{ValueAnimator.class}, Void.TYPE);
                    if (!proxy.isSupported) {
                        view.setAlpha(((Float) animation.getAnimatedValue("alpha")).floatValue());
                    }
                }
            });
            float startAlpha = 0.3f;
            ValueAnimator valueAnimator = this.hideAnimator;
            if (valueAnimator != null && valueAnimator.isRunning()) {
                startAlpha = ((Float) this.hideAnimator.getAnimatedValue("alpha")).floatValue();
                // The alpha is read before cancelling, so the fade-in begins where the fade-out
                // stopped.
                this.hideAnimator.cancel();
            }
            this.showAnimator.setValues(new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", new float[]{startAlpha, 1.0f})});
            this.showAnimator.start();
        }
    }

    /**
     * Mirrors fadeIn: animates alpha down to 0.3 over 200 ms, starting at 1, or at the running
     * fade-in's alpha after cancelling it.
     */
    public void fadeOut(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7593, new Class[]{View.class}, Void.TYPE);
        if (!proxy.isSupported) {
            if (this.hideAnimator == null) {
                this.hideAnimator = new ValueAnimator();
                this.hideAnimator.setDuration(FADE_OUT_DURATION);
                this.hideAnimator.setInterpolator(this.interpolator);
            }
            this.hideAnimator.removeAllUpdateListeners();
            // Replaced on every call for the same reason as in fadeIn, so only the view passed in
            // this time is updated.
            this.hideAnimator.addUpdateListener(valueAnimator -> applyAlpha(view, valueAnimator));
            float startAlpha = 1.0f;
            ValueAnimator valueAnimator2 = this.showAnimator;
            if (valueAnimator2 != null && valueAnimator2.isRunning()) {
                startAlpha = ((Float) this.showAnimator.getAnimatedValue("alpha")).floatValue();
                this.showAnimator.cancel();
            }
            this.hideAnimator.setValues(new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", new float[]{startAlpha, 0.3f})});
            this.hideAnimator.start();
        }
    }

    /**
     * Runs the exit animation when shouldStartExitAnimation allows it; otherwise hands the back
     * action to the activity, and does nothing when there is no activity.
     */
    public void handleBackClick() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7586, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            if (shouldStartExitAnimation()) {
                this.backHandler.startExitAnimator();
            } else if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Stops the spinner and hides contentLayout; the status text is set to the same loading string
     * that showLoading uses.
     */
    public void hideLoading() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7583, new Class[0], Void.TYPE);
        if (!proxy.isSupported && this.loadingView != null && this.contentLayout != null && this.statusText != null) {
            this.loadingView.stopRotation();
            this.contentLayout.setVisibility(View.GONE);
            this.statusText.setText(ResourceIds.loadingText);
        }
    }

    /**
     * Passes the runnable to the host's runAfterSecurityCheck only when the host activity is alive
     * and is a CommonCashierActivity; otherwise the runnable is dropped without running.
     */
    public void runOnCashierThread(Runnable runnable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 7596, new Class[]{Runnable.class}, Void.TYPE);
        if (!proxy.isSupported) {
            if (ActivityUtils.isActivityAlive(getActivity()) && (getActivity() instanceof CommonCashierActivity)) {
                ((CommonCashierActivity) getActivity()).runAfterSecurityCheck(runnable);
            }
        }
    }

    /**
     * Calls onFragmentNotify on the host under the same alive-and-type check; otherwise nothing
     * happens.
     */
    public void notifyCashierActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7597, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            if (ActivityUtils.isActivityAlive(getActivity()) && (getActivity() instanceof CommonCashierActivity)) {
                ((CommonCashierActivity) getActivity()).onFragmentNotify();
            }
        }
    }

    /**
     * Starts the spinner, shows contentLayout and sets the loading string.
     */
    public void showLoading() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7582, new Class[0], Void.TYPE);
        if (!proxy.isSupported && this.loadingView != null && this.contentLayout != null && this.statusText != null) {
            this.loadingView.startLoading();
            this.contentLayout.setVisibility(View.VISIBLE);
            this.statusText.setText(ResourceIds.loadingText);
        }
    }

    /**
     * Receives the freshly inflated root from onCreateView before the root is returned to the
     * framework.
     */
    public abstract void bindViews(View view);

    /**
     * Subclasses return true to opt in. It gates onInitBackView, back handling through
     * backHandler, and backHandler's reset and destroy calls.
     */
    public boolean supportsExitAnimation() {
        return false;
    }

    /**
     * Returns true only when all three conditions hold: the subclass supports exit animation,
     * backHandler is set, and backHandler.isExitAnimatorNull() returns true. If any one fails, the
     * callers fall back to ordinary back handling.
     */
    public boolean shouldStartExitAnimation() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7588, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!supportsExitAnimation() || this.backHandler == null || !this.backHandler.isExitAnimatorNull()) {
            return false;
        }
        return true;
    }

    /**
     * Returns true, with only logging as a side effect, when the fragment is not visible or no
     * exit animation should start. Otherwise it starts the exit animation and returns false.
     */
    public boolean handleBackPressed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7592, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        AppLog.i("BaseCashierFragment", getClass().getSimpleName() + " test isCanBackPressed");
        if (!isVisible() || !shouldStartExitAnimation()) {
            return true;
        }
        AppLog.i("BaseCashierFragment", getClass().getSimpleName() + " isCanBackPressed startExitAnimator");
        this.backHandler.startExitAnimator();
        return false;
    }

    /**
     * Finishes the host activity, not just this fragment; it does nothing without an activity.
     */
    public void finish() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7587, new Class[0], Void.TYPE);
        if (!proxy.isSupported && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7577, new Class[]{Bundle.class}, Void.TYPE);
        if (!proxy.isSupported) {
            super.onCreate(savedInstanceState);
            // Cubic Bezier easing with control points (0.25, 0.45) and (0.3, 1.0), used by both
            // fades.
            this.interpolator = PathInterpolatorCompat.create(0.25f, 0.45f, 0.3f, 1.0f);
            initTouchListener();
            this.isFullScreen = DarkModeUtils.isSystemDarkMode(getActivity());
            this.backClickListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7600, new Class[]{View.class}, Void.TYPE);
                    if (!proxy.isSupported) {
                        BaseCashierFragment.this.handleBackClick();
                    }
                }
            };
            // Runs last, after the interpolator and both listeners exist, so subclasses can use
            // backClickListener and touchListener here.
            initViews();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 7578, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        bindViews(view);
        if (supportsExitAnimation()) {
            onInitBackView(view);
        }
        return view;
    }

    /**
     * Releases backHandler only for subclasses that support exit animation, which matches where
     * backHandler is used.
     */
    @Override
    public void onDestroy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7580, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            super.onDestroy();
            if (supportsExitAnimation() && this.backHandler != null) {
                this.backHandler.onDestroy();
            }
            this.isDestroyed = true;
        }
    }

    @Override
    public void onDestroyView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7595, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            super.onDestroyView();
            // The animators hold update listeners that capture views. Cancelling and nulling them
            // stops updates to views being torn down, and the next fade creates new animators.
            if (this.exitAnimator != null) {
                this.exitAnimator.cancel();
                this.exitAnimator = null;
            }
            if (this.hideAnimator != null) {
                this.hideAnimator.cancel();
                this.hideAnimator = null;
            }
            if (this.showAnimator != null) {
                this.showAnimator.cancel();
                this.showAnimator = null;
            }
        }
    }

    /**
     * On each change from hidden to shown, calls onFragmentShown and, when exit animation is
     * supported and backHandler is set, resets backHandler's animators; hiding only logs.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7579, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (!proxy.isSupported) {
            super.onHiddenChanged(hidden);
            AppLog.i("BaseCashierFragment", getClass().getSimpleName() + " onHiddenChanged:" + hidden);
            if (!hidden) {
                onFragmentShown();
                if (supportsExitAnimation() && this.backHandler != null) {
                    this.backHandler.resetAnimators();
                }
            }
        }
    }

    /**
     * Empty hook, called from onHiddenChanged each time the fragment becomes shown.
     */
    public void onFragmentShown() {
    }

    /**
     * Empty hook, called from onCreateView with the inflated root when supportsExitAnimation is
     * true.
     */
    public void onInitBackView(View view) {
    }

    /**
     * Wraps the action string in a NotifyData and dispatches it.
     */
    public void sendNotify(String action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 7590, new Class[]{String.class}, Void.TYPE);
        if (!proxy.isSupported) {
            dispatchNotify(new NotifyData(action));
        }
    }

    /**
     * Delivers the notice to notifyListener. A null notice is ignored, and with no listener the
     * notice is dropped after an error log.
     */
    public void dispatchNotify(NotifyData notify) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{notify}, this, changeQuickRedirect, false, 7591, new Class[]{NotifyData.class}, Void.TYPE);
        if (!proxy.isSupported && notify != null) {
            if (this.notifyListener != null) {
                this.notifyListener.onTradeResult(notify);
                return;
            }
            AppLog.e("BaseCashierFragment", getClass().getSimpleName() + " mNotifyListener is null!!!");
        }
    }

    /**
     * Passing null makes later dispatches log an error and drop the notice.
     */
    public void setNotifyListener(TradeResultCallback listener) {
        this.notifyListener = listener;
    }
}
