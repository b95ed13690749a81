/*
 * Binds a layout whose root is itself a LoadingIndicatorView, so no child lookups are made.
 * inflate and inflateWithParent inflate that layout and pass it to bind, which only casts the view
 * and wraps it. Each public method except getRootIndicator first defers to PatchProxy and returns
 * its result when isSupported is true.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.pullrefresh.progressindicator.LoadingIndicatorView;

import app.res3.LayoutRes2;

public final class CommonLayoutIndicatorViewBinding implements ViewBinding {
    // Hot-patch hook; when a patch is loaded, PatchProxy may redirect the methods below
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final LoadingIndicatorView rootView;

    /**
     * Same object as rootView: bind passes the one cast view for both, so changes through either
     * field act on a single view.
     */
    @NonNull
    public final LoadingIndicatorView indicatorView;

    private CommonLayoutIndicatorViewBinding(@NonNull LoadingIndicatorView loadingIndicatorView, @NonNull LoadingIndicatorView loadingIndicatorView2) {
        this.rootView = loadingIndicatorView;
        this.indicatorView = loadingIndicatorView2;
    }

    /**
     * Typed access to the root, which avoids casting the View that getRoot returns.
     */
    @NonNull
    public LoadingIndicatorView getRootIndicator() {
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2517, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootIndicator();
    }

    @NonNull
    public static CommonLayoutIndicatorViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 2514,
                new Class[]{LayoutInflater.class}, CommonLayoutIndicatorViewBinding.class);
        if (result.isSupported) {
            return (CommonLayoutIndicatorViewBinding) result.result;
        }
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static CommonLayoutIndicatorViewBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 2515,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                CommonLayoutIndicatorViewBinding.class);
        if (result.isSupported) {
            return (CommonLayoutIndicatorViewBinding) result.result;
        }
        // attachToRoot is false, so the parent only supplies layout parameters; the view joins
        // viewGroup only through addView when z is true, and then viewGroup must be non-null.
        View viewInflate = layoutInflater.inflate(LayoutRes2.common_layout_indicator_view, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static CommonLayoutIndicatorViewBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2516,
                new Class[]{View.class}, CommonLayoutIndicatorViewBinding.class);
        if (result.isSupported) {
            return (CommonLayoutIndicatorViewBinding) result.result;
        }
        // With no IDs to resolve, the only failure checked is a null view, which is reported as a
        // NullPointerException with the message rootView.
        if (view != null) {
            // Any non-null view of another type fails this cast with ClassCastException.
            LoadingIndicatorView loadingIndicatorView = (LoadingIndicatorView) view;
            return new CommonLayoutIndicatorViewBinding(loadingIndicatorView, loadingIndicatorView);
        }
        throw new NullPointerException("rootView");
    }
}
