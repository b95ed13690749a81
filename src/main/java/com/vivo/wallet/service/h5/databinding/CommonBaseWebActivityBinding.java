/*
 * Binds the common_base_web_activity layout, holding its root RelativeLayout together with two
 * WalletToolBar views, a LoadingView, a ProgressBar and a FrameLayout found inside it. inflate
 * calls inflateWithGroup with no parent, which inflates the layout, adds it to the group only when
 * asked, and calls bind. bind looks up the five child views by id in a fixed order and builds the
 * binding only when all of them are present. getRoot, inflate, inflateWithGroup and bind each
 * first query PatchProxy with the shared changeQuickRedirect and return its result when it is
 * supported.
 */
package com.vivo.wallet.service.h5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;

import app.res4.IdRes2;
import app.res4.LayoutRes2;

/**
 * 视图绑定类
 */
public final class CommonBaseWebActivityBinding implements ViewBinding {
    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Holds the same RelativeLayout instance as rootLayout, because bind passes the root view for
     * both parameters.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final WalletToolBar toolBar;

    @NonNull
    public final LoadingView loadingView;

    /**
     * Found by the second_tool_bar id, so it is a separate view from toolBar even though both have
     * the same type.
     */
    @NonNull
    public final WalletToolBar secondToolBar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout frameContainer;

    /**
     * Private; bind is the only caller, and it passes the root view as both layout and layout2.
     */
    private CommonBaseWebActivityBinding(@NonNull RelativeLayout layout, @NonNull RelativeLayout layout2, @NonNull WalletToolBar toolBar, @NonNull LoadingView loadingView, @NonNull WalletToolBar secondToolBar, @NonNull ProgressBar progressBar, @NonNull FrameLayout frameContainer) {
        rootLayout = layout;
        contentLayout = layout2;
        this.toolBar = toolBar;
        this.loadingView = loadingView;
        this.secondToolBar = secondToolBar;
        this.progressBar = progressBar;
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13060, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static CommonBaseWebActivityBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13057,
                new Class[]{LayoutInflater.class}, CommonBaseWebActivityBinding.class);
        if (result.isSupported) {
            return (CommonBaseWebActivityBinding) result.result;
        }
        // Passing a null group means the layout's root gets no layout params from a parent and is
        // never attached.
        return inflateWithGroup(inflater, null, false);
    }

    @NonNull
    public static CommonBaseWebActivityBinding inflateWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, group, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 13058,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonBaseWebActivityBinding.class);
        if (result.isSupported) {
            return (CommonBaseWebActivityBinding) result.result;
        }
        // The group supplies layout params while attachToRoot stays false, so attaching happens
        // only through the addView below.
        View view = inflater.inflate(LayoutRes2.common_base_web_activity, group, false);
        // A true attachToParent needs a non-null group, because addView is called on it without a
        // check.
        if (attachToParent) {
            group.addView(view);
        }
        return bind(view);
    }


    @NonNull
    public static CommonBaseWebActivityBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 13059,
                new Class[]{View.class}, CommonBaseWebActivityBinding.class);
        if (result.isSupported) {
            return (CommonBaseWebActivityBinding) result.result;
        }
        // Lookups run in a fixed order and stop at the first missing id: if tool_bar and
        // progress_bar were both absent, the exception would name only tool_bar.
        int id = IdRes2.tool_bar;
        WalletToolBar toolBar = ViewBindings.findChildViewById(view, id);
        if (toolBar == null) {
            // getResourceName turns the id into its resource name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = IdRes2.loading_view;
        LoadingView loadingView = ViewBindings.findChildViewById(view, id);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = IdRes2.second_tool_bar;
        WalletToolBar toolBar1 = ViewBindings.findChildViewById(view, id);
        if (toolBar1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = IdRes2.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = IdRes2.frame_container;
        FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
        if (frameLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast requires the passed view to be a RelativeLayout; it becomes both rootLayout and
        // contentLayout.
        return new CommonBaseWebActivityBinding((RelativeLayout) view, (RelativeLayout) view, toolBar, loadingView, toolBar1, progressBar, frameLayout);
    }
}
