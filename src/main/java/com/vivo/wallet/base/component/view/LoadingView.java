/*
 * Overlay view that shows one of several page states over a page's content, chosen by an integer
 * code: hidden on success (0), a spinner while loading (1), a retry page for network errors (2 or
 * 3), a no-data page (4), or a retry-and-home page for other errors (5). Callers set tips,
 * listeners and flags through the setters, then drive the view with updateLoadingState2, which
 * configures the single inflated blank view for the chosen page. Leaving the loading state fades
 * the view out with an animator cached in a view tag, and returning to loading cancels that fade.
 * The loading container's top margin is recomputed on the first layout and after every state
 * change. Most methods first ask PatchProxy and return early when it reports the call as
 * supported.
 */
package com.vivo.wallet.base.component.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.torviria.widget.blank.VBlankView;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletBlankView;
import com.vivo.wallet.base.utils.Helpers;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.base.utils.LogUtils2;

import app.res3.ColorRes2;
import res.DimenRes;
import app.res3.IdRes2;
import app.res3.ImageRes;
import app.res3.LayoutRes2;
import res.StringRes;

public class LoadingView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout contentLayout;
    private Context context;
    /**
     * -1 matches none of the handled codes, so the first updateLoadingState2 call with any real
     * code passes the same-state guard and is acted on.
     */
    private int loadingState = -1;
    private RelativeLayout loadingContainer;
    private CommonLoadingView commonLoadingView;
    private WalletBlankView walletBlankView;
    private int immersiveTopMargin;
    @Deprecated
    private boolean adaptImmersiveFullScreen = false;
    private boolean forceAdapterImmersive = false;

    private boolean isInSheetPage;
    private String otherErrorTips;

    private View.OnClickListener homeClickListener;
    private View.OnClickListener retryClickListener;
    private View.OnClickListener actionClickListener;
    private String noDataTips;
    private String actionText;
    /**
     * Lets onLayout apply the top margin only on the first layout pass; later margin changes come
     * from state updates or resetImmersiveAdapt.
     */
    private boolean firstLayout = true;

    //  title bar height
    private int titleBarHeight;

    private int statusBarHeight;

    /**
     * Static, so one interpolator instance is shared by the fade animators of every LoadingView.
     */
    private static final Interpolator fadeInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
    private boolean useCardBackground = false;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int
        defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Falls back to the application context from BaseLib when null is passed; this field is
        // used to inflate the layout and resolve strings and colors.
        this.context = context != null ? context : BaseLib.getContext();
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3070, new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        // Both heights are read once here and feed the immersive offset computed in
        // refreshTopMargin.
        titleBarHeight = BaseLib.getContext().getResources().getDimensionPixelSize(DimenRes.toolbar_height_without_margin);
        statusBarHeight = Helpers.getStatusBarHeight(getContext());

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
            .LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the inflated children its own, which the findViewById
        // lookups below rely on.
        inflater.inflate(LayoutRes2.layout_loading_view, this, true);

        contentLayout = findViewById(IdRes2.content_layout);

        loadingContainer = findViewById(IdRes2.loading_container);
        commonLoadingView = findViewById(IdRes2.common_loading_view);
        walletBlankView = findViewById(IdRes2.wallet_blank_view);

        setBackgroundResource(ColorRes2.transparent);
        // Starts hidden on a transparent background; nothing appears until updateLoadingState2
        // moves to a visible state.
        setVisibility(GONE);
        TalkbackUtils.disableAccessibilityClick(contentLayout);
    }

    public void setAdaptImmersiveFullScreen(boolean adaptImmersiveFullScreen) {
        this.adaptImmersiveFullScreen = adaptImmersiveFullScreen;
    }

    private void applyBlankTextSize(VBlankView blankView) {
        if (PatchProxy.proxy(new Object[]{blankView}, this, changeQuickRedirect, false, 3075, new Class[]{VBlankView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Outside a sheet page the blank view keeps its own text size; inside one the hint is set
        // to 16, in sp, the default unit of setTextSize(float).
        if (!isInSheetPage) {
            return;
        }

        TextView hintView = blankView.getBlankTextView();
        if (hintView != null) {
            hintView.setTextSize(16);
        }
    }

    /**
     * hide loadingView, with a fade-out animation when the old state was loading
     */
    private void hideWithFade(int oldState) {
        if (PatchProxy.proxy(new Object[]{oldState}, this, changeQuickRedirect, false, 3079, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only leaving the loading state (1) fades; from any other old state, including the
        // initial -1, the view is hidden at once and its alpha restored.
        if (oldState != 1) {
            setVisibility(GONE);
            setAlpha(1.0f);
        } else {
            ObjectAnimator anim = null;
            Object tag = this.getTag(IdRes2.loading_fade_animator);
            // The animator is created on first use and stored in a view tag, so later calls reuse
            // it instead of building a new one.
            if (!(tag instanceof ObjectAnimator)) {
                anim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
                anim.setInterpolator(fadeInterpolator);
                anim.setDuration(250);
                setTag(IdRes2.loading_fade_animator, anim);
            } else {
                anim = (ObjectAnimator) tag;
                // A running fade has its listeners removed before it is cancelled, so the cancel
                // does not fire an earlier end callback.
                if (anim.isRunning()) {
                    anim.removeAllListeners();
                    anim.cancel();
                }
            }

            anim.start();
            anim.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3084, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAnimationEnd(animation);
                    // Alpha goes back to 1 after hiding so the next visible state is drawn fully
                    // opaque.
                    setVisibility(GONE);
                    setAlpha(1.0f);
                }
            });
        }
    }

    private void refreshTopMargin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d("LoadingView","refreshLayout");
        // Reset to 0 first so that turning the flag off also removes a previous offset.
        immersiveTopMargin = 0;
        if (isForceAdapterImmersive()) {
            // 适配沉浸式全面屏

            LogUtils2.i("LoadingView","force adapt immersive");
            // Shifts the container up by half of both bars together; for example a 48px title bar
            // and a 24px status bar give -(72)/2 = -36, and since integer division truncates
            // toward zero, a 73px sum also gives -36.
            immersiveTopMargin = -(titleBarHeight + statusBarHeight) / 2;
        }

        if (loadingContainer != null) {
            // The cast requires the container's layout params to be LinearLayout.LayoutParams; any
            // other type would throw ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) loadingContainer.getLayoutParams();
            layoutParams.topMargin = immersiveTopMargin;
            loadingContainer.setLayoutParams(layoutParams);
        }

    }

    /**
     * 是否强制适配沉浸式全面屏
     */
    public boolean isForceAdapterImmersive() {
        return forceAdapterImmersive;
    }

    /**
     * 设置是否强制适配沉浸式全面屏
     */
    public void setForceAdapterImmersive(boolean forceAdapterImmersive) {
        // Only stores the flag; the margin changes at the next refreshTopMargin, which runs on the
        // first layout, on a state change or in resetImmersiveAdapt.
        this.forceAdapterImmersive = forceAdapterImmersive;
    }

    /**
     * Clears forced immersive adaptation and reapplies the margin right away, bringing the top
     * offset back to 0.
     */
    public void resetImmersiveAdapt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setForceAdapterImmersive(false);
        refreshTopMargin();
    }

    public void setLoadingDescription(String description) {
        if (PatchProxy.proxy(new Object[]{description}, this, changeQuickRedirect, false, 3071, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text is ignored, so the previously set description stays.
        if (!TextUtils.isEmpty(description))
            commonLoadingView.setLoadingDescription(description);
    }

    @Deprecated
    public void setContentBgColor(@ColorRes int colorResId) {
        if (null != contentLayout) {
            contentLayout.setBackgroundColor(getResources().getColor(colorResId, null));
        }
    }

    public void updateLoadingState2(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 3074, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d("LoadingView","updateLoadingState() loadingState=" + state);
        // Repeating the current code does nothing, so tips, listeners or flags changed while in a
        // state only show after moving to another state and back.
        if (this.loadingState == state) {
            return;
        }
        int oldState = this.loadingState;
        this.loadingState = state;

        switch (state) {
            // success
            case 0:
                // Passing the previous state lets hideWithFade fade only when leaving loading; the
                // click listener on the overlay itself is then removed.
                hideWithFade(oldState);
                setOnClickListener(null);
                break;

            // loading
            case 1:
                // A fade still running from an earlier success would hide the view when it ended;
                // removing its listeners and cancelling it keeps the loading view visible.
                Object fadeTag = getTag(IdRes2.loading_fade_animator);
                if (fadeTag instanceof ObjectAnimator && ((ObjectAnimator) fadeTag).isRunning()) {
                    ((ObjectAnimator) fadeTag).removeAllListeners();
                    ((ObjectAnimator) fadeTag).cancel();
                }
                setAlpha(1.0f);
                setVisibility(VISIBLE);
                // Dismisses any blank page left from an earlier error or empty state before the
                // spinner shows.
                walletBlankView.dismiss();
                commonLoadingView.setVisibility(VISIBLE);
                commonLoadingView.startLoading();
                setOnClickListener(null);
                break;

            // network error
            case 2:
            // Codes 2 and 3 share the network-error page, which has a single retry button; the
            // second center button gets an empty label and a null listener.
            case 3:
                setVisibility(VISIBLE);
                commonLoadingView.setVisibility(GONE);

                // The retry listener is read at this moment, so setRetryClickListener has to be
                // called before the state change for the button to use it.
                VBlankView.Builder blankBuilder = new VBlankView.Builder(walletBlankView)
                    .setIconResource(ImageRes.e_no_network).setBlankText2
                        (context.getString(StringRes.operation_err_no_network)).setCenterButtons
                        (context.getString(StringRes.refresh_retry), "", retryClickListener, null)
                    .setCenterButtonColor(context.getColor(ColorRes2.colorPrimary))
                    .setUseDefaultButtonColor2(false);

                VBlankView blankView = blankBuilder.build();
                applyBlankTextSize(blankView);
                // With the card background on, the blank view's background becomes the toolbar
                // background color.
                if (useCardBackground) {
                    blankView.setBackgroundColor(ContextCompat.getColor(BaseLib.getContext(), ColorRes2.toolbar_background));
                }
                // show is posted to the view's message queue, so it runs after this method
                // returns, after the refreshTopMargin call below.
                blankView.post(blankView::show);
                break;

            // other server error
            case 5:
                setVisibility(VISIBLE);
                commonLoadingView.setVisibility(GONE);

                // With no other-error tip set, or one cleared by an id of 0 or less, the generic
                // load-error text is shown; the retry and home buttons are laid out side by side.
                VBlankView.Builder blankBuilder1 = new VBlankView.Builder(walletBlankView)
                    .setIconResource(ImageRes.e_no_network).setBlankText2(TextUtils.isEmpty(otherErrorTips) ? context.getString(StringRes.err_load_data) : otherErrorTips).setCenterButtons(context.getString(StringRes.refresh_retry), context.getString(StringRes.go_home), retryClickListener, homeClickListener)
                    .setCenterButtonColor(context.getColor(ColorRes2.colorPrimary))
                    .setOrientation(LinearLayout.HORIZONTAL)
                    .setUseDefaultButtonColor2(false);

                VBlankView blankView1 = blankBuilder1.build();
                applyBlankTextSize(blankView1);
                if (useCardBackground) {
                    blankView1.setBackgroundColor(ContextCompat.getColor(BaseLib.getContext(), ColorRes2.toolbar_background));
                }
                blankView1.post(blankView1::show);
                break;

            // no data
            case 4:
                setVisibility(VISIBLE);
                commonLoadingView.setVisibility(GONE);

                // Only this branch calls reset() on the builder before setting its icon and text.
                VBlankView.Builder blankBuilder2 = new VBlankView.Builder(walletBlankView).reset().setIconResource(ImageRes.e_no_data);
                if (TextUtils.isEmpty(noDataTips)) {
                    blankBuilder2.setBlankText2(context.getText(StringRes.txt_no_data));
                } else {
                    blankBuilder2.setBlankText2(noDataTips);
                }
                // The bottom action button is added only when actionText is non-empty, and
                // actionClickListener handles its taps.
                if (!TextUtils.isEmpty(actionText)) {
                    blankBuilder2.setBottomButton(actionText, actionClickListener)
                        .setBottomButtonColor(context.getColor(ColorRes2.colorPrimary))
                        .setUseDefaultButtonColor2(false);
                }

                VBlankView blankView2 = blankBuilder2.build();
                applyBlankTextSize(blankView2);
                if (useCardBackground) {
                    blankView2.setBackgroundColor(ContextCompat.getColor(BaseLib.getContext(), ColorRes2.toolbar_background));
                }
                blankView2.post(blankView2::show);
                break;
            // An unknown code is still stored as the state and the margin is refreshed, but
            // visibility and content stay as they were.
            default:
                break;
        }
        // Runs on every state change and applies whatever forceAdapterImmersive holds at that
        // moment.
        this.refreshTopMargin();
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // When PatchProxy reports the call as supported, even super.onLayout is skipped.
        if (!PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 3073, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onLayout(changed, l, t, r, b);
            LogUtils2.d("LoadingView","onLayout");
            //oncreate -> measure -> onlayout -> ondraw
            if (firstLayout) {
                // Setting the margin on the first layout pass lets a flag set before the view is
                // laid out take effect without a state change.
                this.refreshTopMargin();
                firstLayout = false;
            }
        }
    }

    /**
     * 获取当前加载状态
     *
     * @return 状态码
     */
    public int getState() {
        // Returns -1 until updateLoadingState2 has been called with a different code.
        return loadingState;
    }

    public void setHomeClickListener(OnClickListener homeClickListener) {
        this.homeClickListener = homeClickListener;
    }

    public void setRetryClickListener(OnClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    public void setNoDateTips(int noDateTips) {
        if (PatchProxy.proxy(new Object[]{noDateTips}, this, changeQuickRedirect, false, 3077, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An id of 0 or less clears the custom tip so the no-data page falls back to its default
        // text; otherwise the string is resolved once, now.
        if (noDateTips <= 0) {
            this.noDataTips = null;
        } else {
            this.noDataTips = context.getString(noDateTips);
        }
    }

    public void setOtherErrorTips(int otherErrorTips) {
        if (PatchProxy.proxy(new Object[]{otherErrorTips}, this, changeQuickRedirect, false, 3078, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same rule for the other-error page: an id of 0 or less restores the generic load-error
        // text.
        if (otherErrorTips <= 0) {
            this.otherErrorTips = null;
        } else {
            this.otherErrorTips = context.getString(otherErrorTips);
        }
    }

    public void setUseCardBackground(boolean useCardBackground) {
        // Read only when an error or no-data page is built, so it has to be set before that state
        // change.
        this.useCardBackground = useCardBackground;
    }

    public void setIsInSheetPage(boolean sheetPage) {
        // Checked in applyBlankTextSize each time a blank page is built.
        isInSheetPage = sheetPage;
    }

    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3080, new Class[0], ViewGroup.LayoutParams.class);
        // The proxied result is cast to LinearLayout.LayoutParams, matching the narrowed return
        // type of these overrides.
        return proxyResult.isSupported ? (LinearLayout.LayoutParams) proxyResult.result : super.generateDefaultLayoutParams();
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 3081, new Class[]{ViewGroup.LayoutParams.class}, ViewGroup.LayoutParams.class);
        return proxyResult.isSupported ? (LinearLayout.LayoutParams) proxyResult.result : super.generateLayoutParams(p);
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 3082, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        return proxyResult.isSupported ? (LinearLayout.LayoutParams) proxyResult.result : super.generateLayoutParams(attrs);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3083, new Class[0], ViewOverlay.class);
        // An unsupported call falls through to the platform's overlay.
        return proxyResult.isSupported ? (ViewGroupOverlay) proxyResult.result : super.getOverlay();
    }

}
