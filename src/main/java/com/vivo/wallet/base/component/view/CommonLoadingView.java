/*
 * Shows a progress bar with a caption. The constructor inflates the layout, reads an optional
 * description attribute and falls back to a default caption when it is missing. startLoading and
 * stopLoading then drive the bar's animation, while setLoadingDescription replaces the caption and
 * announces it. Each guarded method first asks PatchProxy about the static changeQuickRedirect and
 * returns early when the call is reported as supported, so the body below runs only otherwise.
 */
package com.vivo.wallet.base.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletProgressBar;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.DeviceInfo;

import res.IdRes;
import app.res3.LayoutRes2;
import app.res3.ResIdsAux;
import app.res3.StyleableIds;

/*
 * Wallet通用的普通加载View
 */
@Deprecated
public class CommonLoadingView extends LinearLayout {
    /**
     * Static redirect handed to PatchProxy by every guarded method; a method runs its own body
     * only while PatchProxy reports the call as not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private WalletProgressBar progressBar;
    private TextView descriptionText;

    public CommonLoadingView(Context context) {
        this(context, null);
    }

    public CommonLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout's children directly to this view, which
        // is what lets the findViewById lookups below find them.
        LayoutInflater.from(context).inflate(LayoutRes2.commonLoadingLayout, this, true);
        // The description is read before recycle because a recycled TypedArray can't be used; a
        // missing attribute yields null, which is handled below.
        TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableIds.commonLoadingView);
        String description = array.getString(StyleableIds.commonLoadingViewDescription);
        array.recycle();

        descriptionText = findViewById(IdRes.loadingDescriptionText);
        progressBar = findViewById(IdRes.loadingProgressBar);

        // Night-mode handling is set on the bar right after lookup, before any loading starts.
        DeviceInfo.setNightMode(progressBar, DeviceInfo.defaultNightMode);
        // The caption view may be absent from the layout, hence the null check; a null or empty
        // attribute shows the default loading text.
        if (descriptionText != null) {
            descriptionText.setText(TextUtils.isEmpty(description) ? "正在加载..." : description);
        }
    }

    public void startLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2922, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The progress style is applied through the app-wide context from BaseLib rather than this
        // view's own context.
        progressBar.applyProgressStyle(BaseLib.getContext(), ResIdsAux.commonLoading);
    }

    public void stopLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2923, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        progressBar.stopLoadingAnimation();
    }

    public void setLoadingDescription(String description) {
        if (PatchProxy.proxy(new Object[]{description}, this, changeQuickRedirect, false, 2924, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null or empty text is ignored and the current caption stays. Otherwise the caption is
        // replaced, and the text is passed through CommonUtils.filterNonChinese before being
        // announced, so screen readers speak the filtered form.
        if (!TextUtils.isEmpty(description) && descriptionText != null) {
            descriptionText.setText(description);
            descriptionText.announceForAccessibility(CommonUtils.filterNonChinese(description));
        }
    }

    /**
     * The layout-param and overlay overrides add only the redirect check; otherwise they return
     * what LinearLayout builds.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2926, new Class[0], ViewGroup.LayoutParams.class);
        if (proxy.isSupported) {
            return (LayoutParams) proxy.result;
        }
        return super.generateDefaultLayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 2928, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (proxy.isSupported) {
            return (LayoutParams) proxy.result;
        }
        return super.generateLayoutParams(attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2927, new Class[]{ViewGroup.LayoutParams.class}, ViewGroup.LayoutParams.class);
        if (proxy.isSupported) {
            return (LayoutParams) proxy.result;
        }
        return super.generateLayoutParams(params);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2929, new Class[0], ViewOverlay.class);
        if (proxy.isSupported) {
            return (ViewGroupOverlay) proxy.result;
        }
        return super.getOverlay();
    }
}
