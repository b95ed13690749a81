/*
 * Footer view that either hides itself or shows one of three panels for loading, no more items and
 * network error, driven by State. setState and the FooterLoader calls startLoad and finishLoad all
 * go through updateState with showProgress true. updateState acts only when the state changes and
 * inflates each panel from its ViewStub the first time it is needed. Hint texts, hint color and
 * indicator settings are read only during those transitions, so setters take effect at the next
 * state change. Construction sets Normal before init, so init's startLoad changes nothing and the
 * footer keeps the inflated layout's initial look.
 */
package com.vivo.wallet.base.component.view.pullrefresh.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.pullrefresh.progressindicator.LoadingIndicatorView;

import app.refresh2.FooterLoader;
import app.res3.ColorRes2;
import app.res3.IdRes2;
import app.res3.LayoutRes2;
import app.res3.ResIdsMain;

public class LoadingFooter extends RelativeLayout implements FooterLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Normal hides the footer; each other value shows its matching panel.
     */
    public static enum State {
        Normal,
        NoMore,
        Loading,
        NetWorkError; 

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Starts as Normal in every constructor; updateState compares against it to skip repeated
     * transitions.
     */
    protected State state;
    /**
     * Panels and their text views stay null until their ViewStub is first inflated, and are reused
     * after that.
     */
    private View loadingView;
    private TextView loadingText;
    private View noMoreView;
    private TextView noMoreText;
    private TextView networkErrorText;
    private View networkErrorView;
    private SimpleViewSwitcher viewSwitcher;
    private String loadingHint;
    private String noMoreHint;
    private String networkErrorHint;

    /**
     * Holds a color resource id, resolved with ContextCompat each time a panel is shown.
     */
    private int hintTextColor = ColorRes2.loadingFooterColor;
    /**
     * -1 selects the platform ProgressBar; any other value is passed to LoadingIndicatorView as
     * its indicator id. init sets it to -1.
     */
    private int progressStyle;
    /**
     * An already resolved color int, unlike hintTextColor.
     */
    private int indicatorColor;

    public LoadingFooter(Context context) {
        super(context);
        this.state = State.Normal;
        init();
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.state = State.Normal;
        init();
    }

    /**
     * 加载进度样式创建
     */
    private View createIndicator(int progressStyle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(progressStyle)}, this, changeQuickRedirect, false, 4006, new Class[]{int.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // With the default -1 a new ProgressBar is returned; otherwise the indicator layout is
        // inflated without a parent, so the caller must add it.
        if (progressStyle == -1) {
            return new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
        }
        LoadingIndicatorView indicatorView = (LoadingIndicatorView) LayoutInflater.from(getContext()).inflate(LayoutRes2.loadingIndicatorLayout, null);
        indicatorView.setIndicatorId(progressStyle);
        indicatorView.setIndicatorColor(indicatorColor);
        return indicatorView;
    }

    @Override
    public void startLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4007, new Class[0], void.class).isSupported) {
            return;
        }
        setNormal();
    }

    @Override
    public void finishLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4010, new Class[0], void.class).isSupported) {
            return;
        }
        // finishLoad moves to the no-more panel, not back to Normal.
        setState(State.NoMore);
    }

    /**
     * 该view初始化
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4002, new Class[0], void.class).isSupported) {
            return;
        }
        // Inflates the footer layout into this view; the three panel stubs come from it.
        View.inflate(getContext(), LayoutRes2.loadingFooterLayout, this);
        setOnClickListener(null);
        // state is already Normal here, so this call returns without changing anything.
        startLoad();
        // Set after startLoad because Normal builds no indicator; both values are read at the next
        // Loading transition.
        this.indicatorColor = ContextCompat.getColor(getContext(), ColorRes2.loadingFooterColor);
        this.progressStyle = -1;
    }

    public void updateState(State state2, boolean showProgress) {
        if (PatchProxy.proxy(new Object[]{state2, new Byte(showProgress ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4005, new Class[]{State.class, boolean.class}, void.class).isSupported) {
            return;
        }
        int i = 0;
        // Passing the current state again does nothing, so new hints or colors appear only after
        // moving through another state.
        if (this.state != state2) {
            this.state = state2;
            switch (state2) {
                case Normal:
                    // Hides the footer and every panel already inflated; panels never inflated
                    // stay as stubs.
                    setVisibility(View.GONE);
                    setOnClickListener(null);
                    if (this.loadingView != null) {
                        this.loadingView.setVisibility(View.GONE);
                    }
                    if (this.noMoreView != null) {
                        this.noMoreView.setVisibility(View.GONE);
                    }
                    if (this.networkErrorView != null) {
                        this.networkErrorView.setVisibility(View.GONE);
                        return;
                    }
                    return;
                case Loading:
                    setVisibility(View.VISIBLE);
                    setOnClickListener(null);
                    if (this.noMoreView != null) {
                        this.noMoreView.setVisibility(View.GONE);
                    }
                    if (this.networkErrorView != null) {
                        this.networkErrorView.setVisibility(View.GONE);
                    }
                    // ViewStub.inflate replaces the stub in the hierarchy, so it can run only
                    // once; a non-null loadingView records that it already happened.
                    if (this.loadingView == null) {
                        this.loadingView = ((ViewStub) findViewById(IdRes2.loadingStub)).inflate();
                        this.viewSwitcher = (SimpleViewSwitcher) this.loadingView.findViewById(IdRes2.loadingSwitcher);
                        this.loadingText = (TextView) this.loadingView.findViewById(IdRes2.loadingText);
                    }
                    View view = this.loadingView;
                    // With showProgress false the panel gets 8, View.GONE, so the footer is
                    // visible but empty; setState always passes true.
                    if (!showProgress) {
                        i = 8;
                    }
                    view.setVisibility(i);
                    this.viewSwitcher.setVisibility(View.VISIBLE);
                    // A fresh indicator is built on every entry into Loading, so changes to
                    // progressStyle or indicatorColor apply here and the previous one is dropped.
                    this.viewSwitcher.removeAllViews();
                    this.viewSwitcher.addView(createIndicator(this.progressStyle));
                    // A null or empty hint falls back to the string resource.
                    this.loadingText.setText(TextUtils.isEmpty(this.loadingHint) ? getResources().getString(ResIdsMain.footer_loading) : this.loadingHint);
                    this.loadingText.setTextColor(ContextCompat.getColor(getContext(), this.hintTextColor));
                    return;
                case NoMore:
                    setVisibility(View.VISIBLE);
                    setOnClickListener(null);
                    if (this.loadingView != null) {
                        this.loadingView.setVisibility(View.GONE);
                    }
                    if (this.networkErrorView != null) {
                        this.networkErrorView.setVisibility(View.GONE);
                    }
                    // The first entry inflates and caches the stub; later entries make the cached
                    // panel visible again before showProgress decides its final visibility below.
                    if (this.noMoreView == null) {
                        this.noMoreView = ((ViewStub) findViewById(IdRes2.noMoreStub)).inflate();
                        this.noMoreText = (TextView) this.noMoreView.findViewById(IdRes2.noMoreText);
                    } else {
                        this.noMoreView.setVisibility(View.VISIBLE);
                    }
                    View view2 = this.noMoreView;
                    if (!showProgress) {
                        i = 8;
                    }
                    view2.setVisibility(i);
                    this.noMoreText.setText(TextUtils.isEmpty(this.noMoreHint) ? getResources().getString(ResIdsMain.footer_no_more) : this.noMoreHint);
                    this.noMoreText.setTextColor(ContextCompat.getColor(getContext(), this.hintTextColor));
                    return;
                case NetWorkError:
                    setVisibility(View.VISIBLE);
                    if (this.loadingView != null) {
                        this.loadingView.setVisibility(View.GONE);
                    }
                    if (this.noMoreView != null) {
                        this.noMoreView.setVisibility(View.GONE);
                    }
                    if (this.networkErrorView == null) {
                        this.networkErrorView = ((ViewStub) findViewById(IdRes2.networkErrorStub)).inflate();
                        this.networkErrorText = (TextView) this.networkErrorView.findViewById(IdRes2.networkErrorText);
                    } else {
                        this.networkErrorView.setVisibility(View.VISIBLE);
                    }
                    View view3 = this.networkErrorView;
                    if (!showProgress) {
                        i = 8;
                    }
                    view3.setVisibility(i);
                    // Without a hint set, the text comes from the network error string resource.
                    this.networkErrorText.setText(TextUtils.isEmpty(this.networkErrorHint) ? getResources().getString(ResIdsMain.footer_network_error) : this.networkErrorHint);
                    this.networkErrorText.setTextColor(ContextCompat.getColor(getContext(), this.hintTextColor));
                    return;
                default:
                    return;
            }
        }
    }

    public void setNormal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4009, new Class[0], void.class).isSupported) {
            return;
        }
        setState(State.Normal);
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 4011, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (RelativeLayout.LayoutParams) result.result;
        }
        return super.generateLayoutParams(attrs);
    }

    @Override
    public View getFootView() {
        // The footer is itself the view handed out as the list's footer.
        return this;
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4012, new Class[0], ViewOverlay.class);
        if (result.isSupported) {
            return (ViewGroupOverlay) result.result;
        }
        return super.getOverlay();
    }

    public State getState() {
        return this.state;
    }

    public void setHintTextColor(int hintTextColor2) {
        // Expects a color resource id, not a color int.
        this.hintTextColor = hintTextColor2;
    }

    public void setIndicatorColor(int indicatorColor2) {
        // Expects a color int; the next Loading transition passes it to a new indicator.
        this.indicatorColor = indicatorColor2;
    }

    /**
     * Null or empty keeps the built-in resource text.
     */
    public void setLoadingHint(String hint) {
        this.loadingHint = hint;
    }

    public void setNoMoreHint(String noMoreHint2) {
        this.noMoreHint = noMoreHint2;
    }

    public void setNoNetWorkHint(String noNetWorkHint) {
        this.networkErrorHint = noNetWorkHint;
    }

    public void setProgressStyle(int style) {
        this.progressStyle = style;
    }

    public void setState(State status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 4004, new Class[]{State.class}, void.class).isSupported) {
            return;
        }
        // Always asks for the panel to be shown; only updateState can change state with the panel
        // hidden.
        updateState(status, true);
    }

    public void setViewBackgroundColor(int colorId) {
        if (PatchProxy.proxy(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 4003, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // colorId is a resource id, resolved here before being applied.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.state = State.Normal;
        init();
    }
}
