/*
 * Hosts an H5 page inside a home tab. It inflates a title bar over a child BaseWebFragment, feeds
 * that child's callbacks back into itself, and lets the web view's scroll position drive how the
 * title bar fades and shrinks. Once the child reports that the page has finished (onResult), this
 * fragment registers as the web view's scroll listener and applies the page's title-bar settings.
 * Scroll offsets then flow through adjustTitleLayout, and a stopped scroll is snapped to either
 * the expanded or the collapsed state. Three timestamps (first resume, first preloaded show, page
 * loaded) are shared across lifecycle and load callbacks so that one tab-visible-to-loaded
 * duration can be reported. Most methods first hand their arguments to PatchProxy.proxy and, when
 * its result is marked supported, return that result instead of running their own body.
 */
package com.vivo.wallet.service.h5.activity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.transition.Transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.google.gson.Gson;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.divider.VDivider;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.fragment.BaseFragment;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.Helpers;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.resources.utils.TypefaceUtils;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import java.util.HashMap;

import app.api.ServerUrls;

import analytics.DataReporter;

import app.webview.StringCallback;

import webview.PageLoadCallback;

import res.IdRes;
import app.res4.LayoutRes2;

import app.common.AdaptUtils;

import app.sign.SystemAccountCookieHelpers;

import animation5.AnimUtils;

import titlebar.TitleBarUpdateEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 首页tab中承载H5页面的Fragment
 */
public class HomeTabWebFragment extends BaseFragment implements StringCallback, HtmlWebView.ScrollListener {
    /**
     * Read at the top of most methods and passed to PatchProxy.proxy together with that method's
     * arguments; each anonymous class below declares its own copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inflated only on the first onCreateView and kept, so later calls reuse the same view tree.
     */
    protected View rootView;
    protected TextView titleView;
    protected RelativeLayout iconLayout;
    protected ImageView iconView;
    /**
     * Read by initView for web_url and handed unchanged to the child web fragment; initView does
     * nothing while it is null.
     */
    protected Bundle arguments;
    protected VDivider divider;
    protected String tabName;
    protected ConstraintLayout titleBarLayout;
    /**
     * Child fragment that owns the web view, created in initView and added into web_content; most
     * methods here do nothing while it is null.
     */
    public BaseWebFragment webFragment;
    private String webUrl;
    /**
     * When true, the duration is measured from the first show in onHiddenChanged instead of from
     * onResume, and a successful load is paused until that first show.
     */
    private boolean preload = false;
    /**
     * Makes reportTabVisible send the duration at most once per fragment instance.
     */
    private boolean reported;
    /**
     * elapsedRealtime when the page for webUrl first finished loading; 0 means it has not loaded
     * yet.
     */
    private long loadTime;
    /**
     * elapsedRealtime of the first onResume of a tab that is not preloaded; 0 until then.
     */
    private long resumeTime;
    /**
     * elapsedRealtime of the first show of a preloaded tab; while it is 0, onTabLoadSuccess treats
     * the preloaded tab as never shown.
     */
    private long preloadTime;
    /**
     * Set once the child reports a successful load; until then onHiddenChanged does not pause or
     * resume the web view.
     */
    private boolean webLoadSuccess = false;
    /**
     * Passed to the child as its extra params in initView.
     */
    private String initialTitle = "";
    /**
     * Background whose alpha follows scroll: 0 when expanded and 1 when fully collapsed.
     * setupTitleTouch checks for exactly 1.
     */
    private View titleBackground;
    /**
     * Icon size in pixels including padding, set by setIconDrawable on domestic style 16; while it
     * is 0, adjustTitleLayout falls back to its 22dp default.
     */
    private int iconWidth;

    /**
     * Builds the payload sent to the page in onHiddenChanged; for example, true gives
     * {"hidden":true}. If building the JSON throws, it returns null, and that null is passed on to
     * dispatchToJs.
     */
    private String buildHiddenJson(boolean z) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, patchRedirect, false, 12828, new Class[]{Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("hidden", z);
            return jSONObject.toString();
        } catch (Exception e) {
            LogUtils.e("HomeTabWebFragment", "getOnHiddenChangedData " + this.webUrl, e);
            return null;
        }
    }

    /**
     * Runs the JS callback the child has registered under the clicked view's id. updateTitleBar
     * registers the menu action under iconLayout's id, so tapping the icon runs that action.
     */
    private void onIconClick(View view) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 12848, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseWebFragment baseWebFragment = this.webFragment;
        if (baseWebFragment != null) {
            baseWebFragment.invokeJsCallback(view.getId());
        }
    }

    /**
     * 上报tab可见到页面加载完成的耗时，只上报一次
     */
    private void reportTabVisible() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.reported) {
            return;
        }
        // Called from onResume, onHiddenChanged and the page-load callback, so it is retried as
        // each input arrives; it proceeds only once the load time and one start time both exist.
        if (this.loadTime <= 0) {
            return;
        }
        // Tabs that are not preloaded measure from resumeTime; otherwise preloadTime is used and
        // preload is reported as 1. If neither exists, it returns with reported still false, so a
        // later call can still send. Example: resume at 5000 ms and load at 5800 ms give
        // tab_time_diff 800 and preload 0.
        long j = this.resumeTime;
        long j2 = 0;
        boolean z = false;
        if (j > 0) {
            j2 = this.loadTime - j;
        } else {
            long j3 = this.preloadTime;
            if (j3 <= 0) {
                return;
            } else {
                j2 = this.loadTime - j3;
                z = true;
            }
        }
        // When the page finished before the start time was taken, the difference is negative and
        // is reported as 0.
        if (j2 < 0) {
            j2 = 0;
        }
        // Set before sending, so a repeated call cannot report twice.
        this.reported = true;
        HashMap hashMap = new HashMap();
        hashMap.put("tab_time_diff", String.valueOf(j2));
        hashMap.put("preload", z ? "1" : "0");
        hashMap.put("tab_name", TextUtils.isEmpty(this.tabName) ? "" : this.tabName);
        LogUtils.d("HomeTabWebFragment", "tab trust visible report: " + new Gson().toJson(hashMap));
        // The event timestamp is wall-clock milliseconds, while the duration itself comes from
        // elapsedRealtime.
        DataReporter.trackSingleEvent("00102|033", String.valueOf(System.currentTimeMillis()), "0", hashMap);
    }

    /**
     * On domestic style 16, the drawable's intrinsic size is divided by 3 and then multiplied by
     * density and font scale, and the ImageView is resized to that size plus its padding.
     * Otherwise the drawable is set unchanged. Example: a 96px-wide drawable at density 3 and font
     * scale 1 stays 96px; with 6px left and right padding, the view becomes 108px wide and
     * iconWidth becomes 108.
     */
    private void setIconDrawable(@Nullable ImageView imageView, @Nullable Drawable drawable) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{imageView, drawable}, this, patchRedirect, false, 12829, new Class[]{ImageView.class, Drawable.class}, Void.TYPE).isSupported || getContext() == null || imageView == null || drawable == null) {
            return;
        }
        if (VRomVersionUtils.isDomesticStyle16(getContext())) {
            float f = getResources().getConfiguration().fontScale;
            float f2 = getResources().getDisplayMetrics().density;
            int intrinsicWidth = (int) (drawable.getIntrinsicWidth() / 3.0f * f2 * f);
            int intrinsicHeight = (int) (drawable.getIntrinsicHeight() / 3.0f * f2 * f);
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            // Without layout params there is nothing to resize, so it falls through to a plain
            // setImageDrawable with the scaled bounds already applied.
            if (imageView.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                int paddingRight = intrinsicWidth + imageView.getPaddingLeft() + imageView.getPaddingRight();
                int paddingTop = intrinsicHeight + imageView.getPaddingTop() + imageView.getPaddingBottom();
                layoutParams.width = paddingRight;
                layoutParams.height = paddingTop;
                imageView.setLayoutParams(layoutParams);
                this.iconWidth = paddingRight;
                imageView.setImageDrawable(drawable);
                return;
            }
        }
        imageView.setImageDrawable(drawable);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void setupTitleTouch() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.titleView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ChangeQuickRedirect patchRedirect2 = changeQuickRedirect;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, patchRedirect2, false, 12851, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Touches are consumed only while the background is fully opaque, meaning the bar
                // is collapsed. At any other alpha it returns false and the touch passes through.
                if (HomeTabWebFragment.this.titleBackground.getAlpha() != 1.0f) {
                    return false;
                }
                // Action 1 is ACTION_UP, so lifting a finger on the collapsed title scrolls the
                // page back to the top.
                if (motionEvent.getAction() == 1) {
                    HomeTabWebFragment.this.resetWebScroll();
                }
                return true;
            }
        });
    }

    /**
     * Maps the web view's vertical offset i to the title bar state. The collapse distance is 24dp
     * with useDarkTheme and 17dp otherwise. The fraction i/distance, capped at 1, sets the
     * background and divider alpha and the title scale; offsets of 0 or less restore the expanded
     * state. Example: 17dp at density 3 is 51px, so i = 25 gives alpha about 0.49.
     */
    private void adjustTitleLayout(int i) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 12845, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseWebFragment baseWebFragment = this.webFragment;
        if (baseWebFragment != null && baseWebFragment.fullScreen) {
            this.divider.setVisibility(View.VISIBLE);
            int i2 = this.webFragment.titleHeight;
            if (i2 > 0) {
                this.divider.setBackgroundColor(i2);
            }
        }
        // The dp conversions below need a live activity, so while it is finishing only the divider
        // handling above is applied.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        float dpToPx = WalletUtils.dpToPx(activity, useDarkTheme ? 24.0f : 17.0f);
        float f = i;
        float f2 = f / dpToPx;
        if (f2 > 1.0f) {
            f2 = 1.0f;
        }
        // The three branches cover every i: partly scrolled, at or past the distance, and at or
        // above the top.
        if (i > 0 && f < dpToPx) {
            this.titleBackground.setAlpha(f2);
            this.divider.setAlpha(f2);
        } else if (f >= dpToPx) {
            this.titleBackground.setAlpha(1.0f);
            this.divider.setAlpha(1.0f);
        } else if (i <= 0) {
            this.titleBackground.setAlpha(0.0f);
            this.divider.setAlpha(0.0f);
        }
        if (useDarkTheme) {
            // 标题字号28sp，完全收起时缩放至18sp
            float f3 = 1.0f - f2;
            int dpToPx2 = WalletUtils.dpToPx(activity, 13.0f);
            int dpToPx3 = WalletUtils.dpToPx(activity, 11.0f);
            int dpToPx4 = WalletUtils.dpToPx(activity, 22.0f);
            int dpToPx5 = WalletUtils.dpToPx(activity, 2.0f);
            // With a sized icon, the collapsed size is iconWidth minus 2dp, so the expanded size
            // equals iconWidth; for example, a 108px icon at density 3 collapses to 102px.
            if (this.iconWidth != 0) {
                dpToPx4 = this.iconWidth - dpToPx5;
            }
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.titleView.getLayoutParams();
            ViewGroup.LayoutParams layoutParams = this.iconView.getLayoutParams();
            if (i > 0 && f < dpToPx) {
                // 0.35714287 is 10/28, so full collapse reaches 18/28 = 0.64285713, the value used
                // in the next branch. Halfway (f2 = 0.5) gives a scale of about 0.82 and margins
                // of 6.5dp and 5.5dp.
                setTitleScale(1.0f - (f2 * 0.35714287f));
                marginLayoutParams.topMargin = (int) (dpToPx2 * f3);
                marginLayoutParams.bottomMargin = (int) (f3 * dpToPx3);
                int i3 = (int) (dpToPx4 + dpToPx5 * f3);
                layoutParams.width = i3;
                layoutParams.height = i3;
            } else if (f >= dpToPx) {
                setTitleScale(0.64285713f);
                marginLayoutParams.topMargin = 0;
                marginLayoutParams.bottomMargin = 0;
                layoutParams.width = dpToPx4;
                layoutParams.height = dpToPx4;
            } else if (i <= 0) {
                setTitleScale(1.0f);
                marginLayoutParams.topMargin = dpToPx2;
                marginLayoutParams.bottomMargin = dpToPx3;
                layoutParams.width = dpToPx4 + dpToPx5;
                layoutParams.height = dpToPx4 + dpToPx5;
            }
            this.titleView.requestLayout();
            this.iconView.requestLayout();
        } else {
            // Without useDarkTheme, the title and icon margins stay fixed at 2dp and only the
            // scale changes.
            ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) this.titleView.getLayoutParams();
            int margin = WalletUtils.dpToPx(activity, 2.0f);
            marginLayoutParams2.topMargin = margin;
            marginLayoutParams2.bottomMargin = margin;
            this.titleView.requestLayout();
            ViewGroup.MarginLayoutParams marginLayoutParams3 = (ViewGroup.MarginLayoutParams) this.iconLayout.getLayoutParams();
            marginLayoutParams3.topMargin = margin;
            marginLayoutParams3.bottomMargin = margin;
            this.iconLayout.requestLayout();
            // 0.8181818 is 18/22, so the 22sp title shrinks to an effective 18sp; with
            // useCompactLayout the factor is 1 and the 24sp title keeps its size. Example: f2 =
            // 0.5 gives about 0.909.
            float f4 = useCompactLayout ? 1.0f : 0.8181818f;
            if (i > 0 && f < dpToPx) {
                setTitleScale(1.0f - ((1.0f - f4) * f2));
            } else if (f >= dpToPx) {
                setTitleScale(f4);
            } else if (i <= 0) {
                setTitleScale(1.0f);
            }
        }
        // Reapplies AdaptUtils.applyTextScale after every update, here with featureFlagB, whereas
        // initView uses featureFlagA.
        AdaptUtils.applyTextScale(this.titleView, DeviceInfo.featureFlagB);
    }

    /**
     * Scales about the left edge and the vertical centre, so the title shrinks toward its start; a
     * 60px-tall title gets pivotY 30. Does nothing while the title is hidden or not yet bound.
     */
    private void setTitleScale(float f) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Float(f)}, this, patchRedirect, false, 12846, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = this.titleView;
        if (textView != null && textView.getVisibility() == View.VISIBLE) {
            this.titleView.setPivotX(0.0f);
            this.titleView.setPivotY(this.titleView.getHeight() >> 1);
            this.titleView.setScaleX(f);
            this.titleView.setScaleY(f);
        }
    }

    /**
     * Binds the views, sizes the status-bar spacer, creates the child web fragment with this
     * fragment's arguments and listeners, and adds it to web_content. Returns early when arguments
     * is null, leaving webFragment null so other methods skip their work.
     */
    private void initView() {
        final int statusBarHeight;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12830, new Class[0], Void.TYPE).isSupported || this.arguments == null) {
            return;
        }
        // Stored decoded; onPageLoaded compares it by exact equality with the URL the child
        // reports.
        this.webUrl = ServerUrls.urlDecode(this.arguments.getString("web_url"));
        this.titleBarLayout = (ConstraintLayout) this.rootView.findViewById(IdRes.title_bar_rl);
        this.titleBackground = this.rootView.findViewById(IdRes.title_bg);
        this.divider = (VDivider) this.rootView.findViewById(IdRes.divider);
        this.titleView = (TextView) this.rootView.findViewById(IdRes.page_title);
        this.titleView.setTextSize(1, useCompactLayout ? 24 : 22);
        this.titleView.setTypeface(TypefaceUtils.loadTypeface(this.titleView));
        TalkbackUtils.disableAccessibilityClick(this.titleView);
        AdaptUtils.applyTextScale(this.titleView, DeviceInfo.featureFlagA);
        this.iconLayout = (RelativeLayout) this.rootView.findViewById(IdRes.rl_icon);
        this.iconView = (ImageView) this.rootView.findViewById(IdRes.iv_icon);
        if (!TextUtils.isEmpty(this.tabName)) {
            this.titleView.setText(this.tabName);
        }
        // Starts transparent and expanded; the adjustTitleLayout(0) call below applies the
        // matching scale and margins.
        this.titleBackground.setAlpha(0.0f);
        // Without an activity, the spacer gets height 0 and the title is hidden.
        if (getActivity() != null) {
            statusBarHeight = Helpers.getStatusBarHeight(getActivity());
        } else {
            this.titleView.setVisibility(View.GONE);
            statusBarHeight = 0;
        }
        View findViewById = this.rootView.findViewById(IdRes.status_bar_height_view);
        findViewById.getLayoutParams().height = statusBarHeight;
        findViewById.requestLayout();
        // This later setTextSize is the size that remains: 28sp with useDarkTheme, otherwise 24sp
        // compact or 22sp. adjustTitleLayout's scale factors assume these sizes.
        this.titleView.setTextSize(1, useDarkTheme ? 28 : useCompactLayout ? 24 : 22);
        adjustTitleLayout(0);
        this.webFragment = new BaseWebFragment();
        this.webFragment.setArguments(this.arguments);
        // Passing this as the StringCallback means onResult runs when the child reports that the
        // page finished; scroll tracking starts from there.
        this.webFragment.setPageFinishListener(this);
        this.webFragment.setPreloadMode(this.preload);
        this.webFragment.setExtraParams(this.initialTitle);
        this.webFragment.setPageLoadCallBack(new PageLoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageLoaded(String str) {
                ChangeQuickRedirect patchRedirect2 = changeQuickRedirect;
                if (PatchProxy.proxy(new Object[]{str}, this, patchRedirect2, false, 12849, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the first load of exactly webUrl sets loadTime; loads of other URLs and any
                // later loads are ignored.
                if (HomeTabWebFragment.this.webUrl != null && HomeTabWebFragment.this.webUrl.equals(str) && HomeTabWebFragment.this.loadTime == 0) {
                    HomeTabWebFragment.this.loadTime = SystemClock.elapsedRealtime();
                    HomeTabWebFragment.this.reportTabVisible();
                }
            }
        });
        this.webFragment.setTabLoadListener(new BaseWebFragment.TabLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabLoadSuccess() {
                ChangeQuickRedirect patchRedirect2 = changeQuickRedirect;
                if (PatchProxy.proxy(new Object[0], this, patchRedirect2, false, 12850, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A page that finishes while the tab is hidden, or while it is preloaded and not
                // yet shown, has its web view paused at once; onHiddenChanged resumes it on show.
                HomeTabWebFragment.this.webLoadSuccess = true;
                if ((HomeTabWebFragment.this.isHidden() || (HomeTabWebFragment.this.preload && HomeTabWebFragment.this.preloadTime == 0)) && HomeTabWebFragment.this.webFragment.getWebView() != null) {
                    HomeTabWebFragment.this.webFragment.getWebView().onPause();
                }
            }
        });
        try {
            // commitAllowingStateLoss lets the add proceed even after state has been saved; any
            // exception is only logged, leaving webFragment set but not added.
            getChildFragmentManager().beginTransaction().add(IdRes.web_content, this.webFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtils.e("HomeTabWebFragment", "initView add fragment error ", e);
        }
        this.iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HomeTabWebFragment.this.onIconClick(view);
            }
        });
    }

    /**
     * Loads the image at str with Glide, using the activity if there is one and BaseLib's context
     * otherwise. The listener hides the container view on failure and shows it on success, and
     * returns false in both cases so the target still receives the result; the target then sizes
     * the drawable through setIconDrawable.
     */
    private void loadIcon(final View view, final ImageView imageView, String str) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{view, imageView, str}, this, patchRedirect, false, 12834, new Class[]{View.class, ImageView.class, String.class}, Void.TYPE).isSupported || imageView == null || view == null) {
            return;
        }
        com.bumptech.glide.Glide.with(getActivity() != null ? getActivity() : BaseLib.getContext()).load(str).listener(new RequestListener<Drawable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target2, DataSource dataSource, boolean z) {
                ChangeQuickRedirect patchRedirect2 = changeQuickRedirect;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable, obj, target2, dataSource, new Byte(z ? (byte) 1 : 0)}, this, patchRedirect2, false, 12856, new Class[]{Object.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                return onDrawableReady(drawable, obj, target2, dataSource, z);
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException glideException, Object obj, Target<Drawable> target2, boolean z) {
                ChangeQuickRedirect patchRedirect2 = changeQuickRedirect;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{glideException, obj, target2, new Byte(z ? (byte) 1 : 0)}, this, patchRedirect2, false, 12854, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                view.setVisibility(View.GONE);
                return false;
            }

            public boolean onDrawableReady(Drawable drawable, Object obj, Target<Drawable> target2, DataSource dataSource, boolean z) {
                ChangeQuickRedirect patchRedirect2 = changeQuickRedirect;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable, obj, target2, dataSource, new Byte(z ? (byte) 1 : 0)}, this, patchRedirect2, false, 12855, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                view.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(new CustomTarget() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResourceReady(@NonNull Object obj, @Nullable Transition transition) {
                ChangeQuickRedirect patchRedirect2 = changeQuickRedirect;
                if (PatchProxy.proxy(new Object[]{obj, transition}, this, patchRedirect2, false, 12853, new Class[]{Object.class, Transition.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The raw CustomTarget hands over an Object, so it is cast to Drawable before
                // being applied.
                applyDrawable((Drawable) obj, transition);
            }

            public void applyDrawable(@NonNull final Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                ChangeQuickRedirect patchRedirect2 = changeQuickRedirect;
                if (PatchProxy.proxy(new Object[]{drawable, transition}, this, patchRedirect2, false, 12852, new Class[]{Drawable.class, Transition.class}, Void.TYPE).isSupported) {
                    return;
                }
                HomeTabWebFragment.this.setIconDrawable(imageView, drawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
            }
        });
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), intent}, this, patchRedirect, false, 12838, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseWebFragment baseWebFragment = this.webFragment;
        if (baseWebFragment != null) {
            baseWebFragment.onActivityResult(i, i2, intent);
        }
        super.onActivityResult(i, i2, intent);
    }

    /**
     * Only the vertical offset i2 is used. Both webFragment and titleView must exist, which holds
     * only after initView has run.
     */
    @Override
    public void onScrolled3(int i, int i2, int i3, int i4) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, patchRedirect, false, 12835, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.webFragment != null && this.titleView != null) {
            adjustTitleLayout(i2);
        }
    }

    /**
     * Acts only when RomUtils.isFuntouchOs16 is true and the activity and web view are live.
     */
    @Override
    public void onScrollStopped() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12836, new Class[0], Void.TYPE).isSupported || !RomUtils.isFuntouchOs16() || getActivity() == null || getActivity().isFinishing() || this.webFragment == null || this.webFragment.getWebView() == null) {
            return;
        }
        // Ends any nested scroll still in progress before the position is read and adjusted.
        this.webFragment.getWebView().stopNestedScroll();
        int dpToPx = WalletUtils.dpToPx(getActivity(), 24.0f);
        int webViewScrollY = this.webFragment.getWebView().getWebViewScrollY();
        // 停止滚动时标题栏只停在展开或收起状态
        if (dpToPx > webViewScrollY) {
            if (webViewScrollY > (dpToPx * 2) / 3) {
                animateScrollTo(dpToPx);
            } else if (webViewScrollY > 0) {
                resetWebScroll();
            }
        }
    }

    /**
     * Called when the child's page finishes. It turns on stop-scroll detection and registers this
     * fragment as the scroll listener, so onScrolled3 and onScrollStopped start arriving, then
     * applies the page's title-bar settings.
     */
    @Override
    public void onResult(String str) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{str}, this, patchRedirect, false, 12832, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseWebFragment baseWebFragment = this.webFragment;
        if (baseWebFragment != null && baseWebFragment.getWebView() != null && !this.webFragment.isDetached() && this.webFragment.getActivity() != null && !this.webFragment.getActivity().isFinishing() && this.titleView != null) {
            this.webFragment.getWebView().setListenStopScrolling(true);
            this.webFragment.getWebView().setOnWebviewScrollChangedListener(this);
            updateTitleBar(null);
        }
    }

    /**
     * Asks the child to scroll to the top; used by the collapsed-title tap and by onScrollStopped
     * snapping back.
     */
    public void resetWebScroll() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseWebFragment baseWebFragment = this.webFragment;
        if (baseWebFragment != null) {
            baseWebFragment.backToPageTop();
        }
    }

    /**
     * Animates the web view's scrollY from its current value to i over 1000 ms and stores the
     * animator on the child so onTouchDown can cancel it. Requires webFragment to be set.
     */
    public void animateScrollTo(int i) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 12847, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.webFragment.getWebView() != null) {
            ObjectAnimator ofInt = ObjectAnimator.ofInt(this.webFragment.getWebView(), "scrollY", this.webFragment.getWebView().getScrollY(), i);
            ofInt.setInterpolator(AnimUtils.SMOOTH_OUT);
            ofInt.setDuration(1000L);
            ofInt.start();
            this.webFragment.scrollAnimator = ofInt;
        }
    }

    /**
     * A new touch cancels a running snap animation so it does not compete with the user's drag,
     * and the stored animator is cleared in either case.
     */
    @Override
    public void onTouchDown() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseWebFragment baseWebFragment = this.webFragment;
        if (baseWebFragment != null) {
            Animator animator = baseWebFragment.scrollAnimator;
            if (animator != null) {
                if (animator.isRunning()) {
                    this.webFragment.scrollAnimator.cancel();
                }
                this.webFragment.scrollAnimator = null;
            }
        }
    }

    @Override
    public String getPageName() {
        return "HomeTabWebFragment";
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, 12825, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(LayoutRes2.h5_fragment_tab, viewGroup, false);
        }
        initView();
        setupTitleTouch();
        return this.rootView;
    }

    /**
     * For each show or hide with a live web view: the first show of a preloaded tab records
     * preloadTime and tries the report, and any show syncs account cookies for the current URL.
     * The page always receives onHiddenChanged with {"hidden":...}. Once the page has loaded
     * successfully, the web view is paused on hide and resumed on show.
     */
    @Override
    public void onHiddenChanged(boolean z) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, patchRedirect, false, 12827, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(z);
        if (this.webFragment != null && this.webFragment.getWebView() != null) {
            LogUtils.i("HomeTabWebFragment", String.format("onHiddenChanged hidden=%s , preload=%s, mWebLoadSuccess=%s", Boolean.valueOf(z), Boolean.valueOf(this.preload), Boolean.valueOf(this.webLoadSuccess)));
            if (this.preload && !z && this.preloadTime == 0) {
                this.preloadTime = SystemClock.elapsedRealtime();
                reportTabVisible();
            }
            if (!z) {
                SystemAccountCookieHelpers.syncPreloadCookies(this.webFragment.getWebView().getUrl(), Boolean.FALSE);
            }
            JsBridgeUtil.dispatchToJs(this.webFragment.getWebView(), this.webFragment.getWeexHelper(), "onHiddenChanged", buildHiddenJson(z));
            if (this.webLoadSuccess) {
                if (z) {
                    this.webFragment.getWebView().onPause();
                } else {
                    this.webFragment.getWebView().onResume();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Integer(i), strArr, iArr}, this, patchRedirect, false, 12840, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
        BaseWebFragment baseWebFragment = this.webFragment;
        if (baseWebFragment != null) {
            baseWebFragment.onRequestPermissionsResult(i, strArr, iArr);
        }
    }

    /**
     * Only a tab that is not preloaded measures from onResume, and only its first resume counts.
     */
    @Override
    public void onResume() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12826, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (!this.preload && this.resumeTime == 0) {
            this.resumeTime = SystemClock.elapsedRealtime();
            reportTabVisible();
        }
    }

    /**
     * Runs on the main thread for EventBus TitleBarUpdateEvent and is also called directly with
     * null from onResult. The event is never read; every setting comes from the child fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTitleBar(TitleBarUpdateEvent titleBarEvent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{titleBarEvent}, this, patchRedirect, false, 12833, new Class[]{TitleBarUpdateEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseWebFragment baseWebFragment = this.webFragment;
        // Returns early while the child is not ready or a title view is missing, so the bar keeps
        // its current state.
        if (baseWebFragment == null || baseWebFragment.getWebView() == null || this.webFragment.isDetached() || this.webFragment.getActivity() == null || this.webFragment.getActivity().isFinishing() || this.titleView == null || this.titleBarLayout == null || this.titleBackground == null) {
            return;
        }
        if (this.webFragment.isTitleBarVisible()) {
            this.titleBarLayout.setVisibility(View.VISIBLE);
            int pageStatus = this.webFragment.getTitleBgColor();
            // A color of 0 counts as unset and keeps the current background; the text color below
            // is treated the same way.
            if (pageStatus != 0) {
                this.titleBackground.setBackgroundColor(pageStatus);
            }
            if (this.webFragment.isBackButtonVisible()) {
                String pageTag = this.webFragment.getTitle();
                // An empty title leaves the current text and visibility as they are, such as the
                // tabName set in initView.
                if (!TextUtils.isEmpty(pageTag)) {
                    this.titleView.setVisibility(View.VISIBLE);
                    this.titleView.setText(pageTag);
                }
                int openType = this.webFragment.getTitleTextColor();
                if (openType != 0) {
                    this.titleView.setTextColor(openType);
                }
            } else {
                this.titleView.setVisibility(View.GONE);
            }
            // isImmersive decides whether an icon is shown. The string from getMenuText is the
            // image source given to Glide, and the text from getMenuIcon becomes the icon's
            // accessibility description.
            boolean isShowTitleBar = this.webFragment.isImmersive();
            String pageCategory = this.webFragment.getMenuText();
            if (isShowTitleBar && !TextUtils.isEmpty(pageCategory)) {
                loadIcon(this.iconLayout, this.iconView, pageCategory);
                VViewUtils.setClickAnimByTouchListener(this.iconLayout);
                String pageSubtitle = this.webFragment.getMenuIcon();
                if (!TextUtils.isEmpty(pageSubtitle)) {
                    this.iconView.setContentDescription(pageSubtitle);
                }
                // Binds the menu action under iconLayout's id so onIconClick runs it on tap; the
                // container's visibility is set later by loadIcon's listener.
                this.webFragment.replaceJsCallback(this.iconLayout.getId(), this.webFragment.getMenuAction());
                return;
            }
            // Otherwise the callback is removed and the icon hidden, so a tap can no longer run
            // the previous page's action.
            this.webFragment.removeJsCallback(this.iconLayout.getId());
            this.iconLayout.setVisibility(View.GONE);
            return;
        }
        // When the page wants no title bar, the whole bar is hidden and the icon and callback are
        // left unchanged.
        this.titleBarLayout.setVisibility(View.GONE);
    }
}
