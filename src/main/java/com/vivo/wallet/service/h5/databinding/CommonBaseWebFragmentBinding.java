/*
 * Binds the common_base_web_fragment layout, holding its root RelativeLayout, a LoadingView and a
 * FrameLayout found inside it. inflate calls inflateWithGroup with no parent, which inflates the
 * layout, adds it to the group only when asked, and calls bind. bind checks both child views by id
 * and builds the binding only when both exist. getRoot, inflate, inflateWithGroup and bind each
 * first query PatchProxy with the shared changeQuickRedirect and return its result instead of
 * their own when it is supported.
 */
package com.vivo.wallet.service.h5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.LoadingView;

import app.res4.IdRes2;
import app.res4.LayoutRes2;

/**
 * 视图绑定类
 */
public final class CommonBaseWebFragmentBinding implements ViewBinding {
    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * The same RelativeLayout instance as rootLayout, because bind passes the root view for both.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final FrameLayout frameContainer;

    /**
     * Private; bind is the only caller, and it passes the root view as both layout and layout2.
     */
    private CommonBaseWebFragmentBinding(@NonNull RelativeLayout layout, @NonNull RelativeLayout layout2, @NonNull LoadingView loadingView, @NonNull FrameLayout frameContainer) {
        rootLayout = layout;
        contentLayout = layout2;
        this.loadingView = loadingView;
        this.frameContainer = frameContainer;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // When the proxy result is supported, its value replaces the root returned by
        // getRootLayout.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13064, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static CommonBaseWebFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13061,
                new Class[]{LayoutInflater.class}, CommonBaseWebFragmentBinding.class);
        if (result.isSupported) {
            return (CommonBaseWebFragmentBinding) result.result;
        }
        // A null group with attachToParent false leaves the root without parent layout params and
        // unattached.
        return inflateWithGroup(inflater, null, false);
    }

    @NonNull
    public static CommonBaseWebFragmentBinding inflateWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, group, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 13062,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonBaseWebFragmentBinding.class);
        if (result.isSupported) {
            return (CommonBaseWebFragmentBinding) result.result;
        }
        // The group supplies layout params while attachToRoot stays false, so attaching happens
        // only through the addView below.
        View view = inflater.inflate(LayoutRes2.common_base_web_fragment, group, false);
        // A true attachToParent needs a non-null group, because addView is called on it directly.
        if (attachToParent) {
            group.addView(view);
        }
        return bind(view);
    }


    @NonNull
    public static CommonBaseWebFragmentBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 13063,
                new Class[]{View.class}, CommonBaseWebFragmentBinding.class);
        if (result.isSupported) {
            return (CommonBaseWebFragmentBinding) result.result;
        }
        // loading_view is checked before frame_container, so when both are missing the exception
        // names only loading_view.
        int id = IdRes2.loading_view;
        LoadingView loadingView = ViewBindings.findChildViewById(view, id);
        if (loadingView == null) {
            // getResourceName turns the id into its resource name, so the message names the
            // missing view.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = IdRes2.frame_container;
        FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
        if (frameLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast requires the passed view to be a RelativeLayout; a root of another type throws
        // ClassCastException.
        return new CommonBaseWebFragmentBinding((RelativeLayout) view, (RelativeLayout) view, loadingView, frameLayout);
    }
}
